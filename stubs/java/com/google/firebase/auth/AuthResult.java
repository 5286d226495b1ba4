// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth, not served):
// the result of a sign-in made by the FirebaseAuth stand-in.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
