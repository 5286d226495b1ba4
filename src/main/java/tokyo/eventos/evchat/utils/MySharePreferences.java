/*
 * Stores a few app-wide values in one private SharedPreferences file through a lazily created,
 * synchronized singleton: a walkthrough flag, a one-shot permission flag and a persistent random
 * UUID. Writes use apply, so they reach disk asynchronously, but later reads see them at once.
 */
package tokyo.eventos.evchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreferences {

    private SharedPreferences sharedPref;
    private static MySharePreferences mInstance = null;
    private static final String SHARED_NAME = "EVENT_CHAT_PROJECT";
    private static final String WALK_THOUGH = "SHOW_WALK_THOUGH";
    private static final String FLAG_PERMISSION = "FLAG_PERMISSION";
    private static final String UUID = "UUID";

    private MySharePreferences(Context mContext) {
        sharedPref = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MySharePreferences getInstance(Context mContext) {
        if (null == mInstance) {
            mInstance = new MySharePreferences(mContext);
        }
        return mInstance;
    }

    public void saveFlagWalkThough() {
        sharedPref.edit().putBoolean(WALK_THOUGH, true).apply();
    }

    public boolean checkFlagWalkThough() {
        return sharedPref.getBoolean(WALK_THOUGH, false);
    }

    boolean checkFlagPermission() {
        // Defaults to true and is then set to false, so the first call ever returns true and every
        // later call returns false.
        boolean result = sharedPref.getBoolean(FLAG_PERMISSION, true);
        sharedPref.edit().putBoolean(FLAG_PERMISSION, false).apply();
        return result;
    }

    public void removeUUID() {
        sharedPref.edit().remove(UUID).apply();
    }

    public String getUUID() {
        String id;
        // A missing or empty value counts as unset, so the first call creates and stores a random
        // UUID and later calls return it until removeUUID.
        if (sharedPref.getString(UUID, "").equals("")) {
            id = java.util.UUID.randomUUID().toString();
            sharedPref.edit().putString(UUID, id).apply();
        } else {
            id = sharedPref.getString(UUID, "");
        }
        return id;

    }

}
