// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth, not served; Google's
// sign-in servers can't be reached). It signs in for real within the app process:
// - signInAnonymously makes a new user with a random uid;
// - signInWithCustomToken reads the custom token the app's server made (a JWT whose "uid" claim
//   names the user, decoded with jwtdecode) and signs that user in; a token that can't be decoded,
//   has no uid or has expired fails the task, as Firebase refuses it.
// The signed-in user lasts as long as the process (the real SDK keeps it on disk).
package com.google.firebase.auth;

import com.auth0.android.jwt.JWT;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), "anonymous");
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        try {
            JWT jwt = new JWT(token);
            String uid = jwt.getClaim("uid").asString();
            if (uid == null || uid.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("custom token has no uid"));
            }
            if (jwt.isExpired(0)) {
                return Tasks.forException(new IllegalArgumentException("custom token has expired"));
            }
            currentUser = new FirebaseUser(uid, "custom");
            return Tasks.forResult(new AuthResult(currentUser));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
