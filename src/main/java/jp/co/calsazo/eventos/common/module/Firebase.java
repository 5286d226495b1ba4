/*
 * Signs the app into Firebase Authentication and stores the resulting ID token, the user's uid and
 * the instance ID token in EVPreference. signIn chooses a path: an existing user goes straight to
 * tokenRefresh, a device with no stored uid signs in anonymously, and a device with a stored uid
 * but no session asks CustomTokenApi for a custom token. Every successful path ends in
 * tokenRefresh, which forces a fresh ID token and then calls deviceCode. The caller's
 * SignInListener hears success only after both tokens are stored. All results arrive
 * asynchronously on Task callbacks.
 */
package jp.co.calsazo.eventos.common.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import jp.co.calsazo.eventos.api.base.CustomTokenApi;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.preference.EVPreference;

public class Firebase {
    private static final String TAG = Firebase.class.getSimpleName();
    private String fbToken;

    /**
     * Returns the last ID token stored by tokenRefresh without contacting Firebase.
     */
    public static String getToken(Context context){
        return EVPreference.getFirebaseToken(context);
    }

    public static void signIn(@NonNull SignInListener listener) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // FirebaseAuth keeps a signed-in user across app restarts, so this is the usual path after
        // the first launch.
        if(mAuth.getCurrentUser() != null) {
            tokenRefresh(mAuth.getCurrentUser(), listener);
        } else {
            String firebaseId = EVPreference.getFirebaseId(ApplicationController.getInstance());
            // A stored uid means this device has signed in before. In that case the server-issued
            // custom token is used instead of creating a new anonymous user.
            if(firebaseId == null || firebaseId.isEmpty()) {
                mAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> authResultTask) {
                        // A failed task is neither successful nor canceled, so it is handled only
                        // by the failure listener below, while cancellation is handled only here.
                        // Each outcome therefore reports onFail once.
                        if (authResultTask.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            if (user != null) {
                                tokenRefresh(user, listener);
                            } else {
                                DebugLog.d(TAG, "FirebaseToken:失敗B\n");
                                listener.onFail();
                            }

                        } else if (authResultTask.isCanceled()) {
                            DebugLog.d(TAG, "FirebaseToken:失敗C\n");
                            listener.onFail();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        DebugLog.d(TAG, "FirebaseToken:失敗D\n" + e.getMessage());
                        listener.onFail();
                    }
                });
            } else {
                customTokenSignIn(listener);
            }
        }
    }

    public static void customTokenSignIn(@NonNull SignInListener listener) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        new jp.co.calsazo.eventos.api.base.CustomTokenApi()
                .setSuccessListener(result -> {
                    jp.co.calsazo.eventos.api.base.CustomTokenApi.ResponseModel data = (jp.co.calsazo.eventos.api.base.CustomTokenApi.ResponseModel) result;
                    mAuth.signInWithCustomToken(data.custom_token)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {

                                @Override
                                public void onComplete(@NonNull Task<AuthResult> authResultTask) {
                                    if (authResultTask.isSuccessful()) {
                                        FirebaseUser user = mAuth.getCurrentUser();
                                        if (user != null) {
                                            tokenRefresh(user, listener);
                                        } else {
                                            DebugLog.d(TAG, "FirebaseCustomToken:失敗B\n");
                                            listener.onFail();
                                        }
                                    } else if (authResultTask.isCanceled()) {
                                        DebugLog.d(TAG, "FirebaseCustomToken:失敗C\n");
                                        listener.onFail();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    DebugLog.d(TAG, "FirebaseCustomToken:失敗D\n" + e.getMessage());
                                    listener.onFail();
                                }
                            });
                })
                .setFailureListener(result -> {
                    // Clearing the stored uid before retrying sends signIn down the anonymous
                    // branch when there is no current user, so the retry does not loop back into
                    // this API.
                    EVPreference.putFirebaseId(ApplicationController.getInstance(), "");
                    Firebase.signIn(listener);
                })
                .send();
    }

    public static void tokenRefresh(@NonNull FirebaseUser user, @NonNull SignInListener listener) {
        // The uid is stored before the token request, so it stays saved even if the refresh below
        // fails.
        EVPreference.putFirebaseId(ApplicationController.getInstance(), user.getUid());
        // Passing true forces a new ID token from the server rather than a cached one.
        user.getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String fbToken = task.getResult().getToken();
                            // A null or empty token counts as a failure.
                            if (fbToken != null && fbToken.length() > 0) {
                                EVPreference.putFirebaseToken(ApplicationController.getInstance(), fbToken);
                                // Success is reported only once the device token has also been
                                // fetched. The caller receives the ID token, while the device
                                // token is only stored.
                                Firebase.deviceCode(new DeviceTokenListener() {
                                    @Override
                                    public void onSuccess(String deviceToken) {
                                        listener.onSuccess(fbToken);
                                    }

                                    @Override
                                    public void onFail() {
                                        listener.onFail();
                                    }
                                });
                            } else {
                                DebugLog.d(TAG, "FirebaseToken:失敗A\n");
                                listener.onFail();
                            }
                        } else {
                            // This task has no separate failure listener, so both failure and
                            // cancellation land here.
                            task.getException();
                            listener.onFail();
                        }

                    }
                });
    }

    /**
     * Fetches the Firebase instance ID token, stores it, and then hands it to the listener.
     * Completion and failure are split the same way as in signIn.
     */
    public static void deviceCode(@NonNull DeviceTokenListener listener) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            EVPreference.putFirebaseDeviceToken(ApplicationController.getInstance(), task.getResult().getToken());
                            listener.onSuccess(task.getResult().getToken());
                        } else if (task.isCanceled()) {
                            DebugLog.d(TAG, "FirebaseDeviceToken:失敗C\n");
                            listener.onFail();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        DebugLog.d(TAG, "FirebaseDeviceToken:失敗D\n" + e.getMessage());
                        listener.onFail();
                    }
                });
    }

    /**
     * Follows the same completion path as customTokenSignIn, but signs in with a literal token
     * instead of one fetched from CustomTokenApi.
     */
    public static void testCustomToken(@NonNull SignInListener listener) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithCustomToken("")
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> authResultTask) {
                        if (authResultTask.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            if (user != null) {
                                tokenRefresh(user, listener);
                            } else {
                                DebugLog.d(TAG, "FirebaseCustomToken:失敗B\n");
                                listener.onFail();
                            }
                        } else if (authResultTask.isCanceled()) {
                            DebugLog.d(TAG, "FirebaseCustomToken:失敗C\n");
                            listener.onFail();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        DebugLog.d(TAG, "FirebaseCustomToken:失敗D\n" + e.getMessage());
                        listener.onFail();
                    }
                });
    }

    /**
     * onSuccess receives the Firebase ID token; onFail carries no detail.
     */
    public interface SignInListener {
        void onSuccess(String token);

        void onFail();
    }

    /**
     * onSuccess receives the instance ID token fetched by deviceCode.
     */
    public interface DeviceTokenListener {
        void onSuccess(String token);

        void onFail();
    }
}
