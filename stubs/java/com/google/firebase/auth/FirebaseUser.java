// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth, not served).
// Google's token service can't be reached here: getIdToken makes the ID token itself, a JWT
// (HS256 with a key of this process) carrying the claims Firebase puts in one: sub/user_id = uid,
// iat, exp one hour later, and firebase.sign_in_provider.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the user's ID token on the device and caches it until its exp has passed. Firebase Auth
 * instead gets its tokens from Google's token service, signed with RS256. Here the token is signed
 * with HS256 under a key drawn once per class load, and it has no iss or aud claim, so a server
 * that checks Firebase tokens rejects it.
 */
public class FirebaseUser {
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final byte[] SIGNING_KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(SIGNING_KEY);
    }

    private final String uid;
    private final String signInProvider;
    private String idToken;

    FirebaseUser(String uid, String signInProvider) {
        this.uid = uid;
        this.signInProvider = signInProvider;
    }

    public String getUid() {
        return uid;
    }

    String getSignInProvider() {
        return signInProvider;
    }

    /**
     * The ID token of this user; a new one when forceRefresh is set or the current one has expired.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            long now = System.currentTimeMillis() / 1000;
            if (forceRefresh || idToken == null || expiresAt(idToken) <= now) {
                idToken = makeIdToken(now);
            }
            return Tasks.forResult(new GetTokenResult(idToken, claims(idToken)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private String makeIdToken(long now) throws Exception {
        JSONObject header = new JSONObject().put("alg", "HS256").put("typ", "JWT");
        JSONObject payload = new JSONObject()
                .put("sub", uid)
                .put("user_id", uid)
                .put("iat", now)
                .put("auth_time", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS)
                .put("firebase", new JSONObject().put("sign_in_provider", signInProvider));
        String signingInput = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
        return signingInput + "." + encode(mac.doFinal(signingInput.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static JSONObject payload(String token) throws JSONException {
        String part = token.split("\\.")[1];
        return new JSONObject(new String(Base64.decode(part, Base64.URL_SAFE), StandardCharsets.UTF_8));
    }

    private static long expiresAt(String token) throws JSONException {
        return payload(token).getLong("exp");
    }

    private static Map<String, Object> claims(String token) throws JSONException {
        JSONObject payload = payload(token);
        Map<String, Object> claims = new HashMap<>();
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            String key = keys.next();
            claims.put(key, payload.get(key));
        }
        return claims;
    }
}
