// Stand-in for Tray's TrayAppPreferences (net.grandcentrix.tray, not served): the app-wide preferences
// kept in SharedPreferences instead of Tray's content provider. As in Tray, every value is stored as a
// string and read back as the type asked for.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.provider.TrayItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TrayAppPreferences {
    private static final String NAME = "tray_app_preferences";

    private final SharedPreferences preferences;

    public TrayAppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Collection<TrayItem> getAll() {
        List<TrayItem> items = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            // Each item carries only its key here, whereas Tray's TrayItem also holds the stored
            // value and its metadata.
            items.add(new TrayItem(key));
        }
        return items;
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
