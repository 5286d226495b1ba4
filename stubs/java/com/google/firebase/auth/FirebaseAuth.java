// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth, not served; Google's
// sign-in servers can't be reached). It signs in for real within the app:
// - signInAnonymously makes a new user with a random uid;
// - signInWithCustomToken reads the custom token the app's server made (a JWT whose "uid" claim
//   names the user, decoded with jwtdecode) and signs that user in; a token that can't be decoded,
//   has no uid or has expired fails the task, as Firebase refuses it.
// As the real SDK does, the signed-in user is kept in the app's preferences, so it is still signed in
// after the process restarts. A test can make sign-ins fail, as Firebase does when its servers refuse
// them, by setting signInFailure; it is null (sign-ins work) unless a test sets it.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.auth0.android.jwt.JWT;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final String PREFERENCES = "com.google.firebase.auth.api.Store";
    private static FirebaseAuth instance;

    /** When set (by a test), sign-ins fail with this exception */
    public static volatile Exception signInFailure;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        SharedPreferences store = store();
        if (store == null) {
            return currentUser;
        }
        String uid = store.getString("uid", null);
        if (uid == null) {
            currentUser = null;
        } else if (currentUser == null || !currentUser.getUid().equals(uid)) {
            currentUser = new FirebaseUser(uid, store.getString("provider", "anonymous"));
        }
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (signInFailure != null) {
            return Tasks.forException(signInFailure);
        }
        // Each call makes a new user, whereas Firebase gives back the anonymous user who is
        // already signed in. The uid here is the 32 hex digits of a UUID cut to 28.
        signIn(new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), "anonymous"));
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        if (signInFailure != null) {
            return Tasks.forException(signInFailure);
        }
        try {
            JWT jwt = new JWT(token);
            String uid = jwt.getClaim("uid").asString();
            if (uid == null || uid.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("custom token has no uid"));
            }
            if (jwt.isExpired(0)) {
                return Tasks.forException(new IllegalArgumentException("custom token has expired"));
            }
            signIn(new FirebaseUser(uid, "custom"));
            return Tasks.forResult(new AuthResult(currentUser));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private void signIn(FirebaseUser user) {
        currentUser = user;
        SharedPreferences store = store();
        if (store != null) {
            store.edit().putString("uid", user.getUid()).putString("provider", user.getSignInProvider()).apply();
        }
    }

    /** The preferences of the running application (the real SDK takes it from FirebaseApp) */
    private static SharedPreferences store() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return context != null ? context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
