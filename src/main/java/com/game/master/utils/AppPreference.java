/*
 * Wraps the master layer's private SharedPreferences file in a lazily created, process-wide
 * singleton.
 */
package com.game.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The master layer's own preference file. */
public class AppPreference {
    private static AppPreference instance;
    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("master_app_preference", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreference getInstance(Context context) {
        // Being synchronized keeps two threads from creating two instances. Only the first
        // caller's context matters, and its application context is the one kept.
        if (instance == null) {
            instance = new AppPreference(context);
        }
        return instance;
    }

    public void setUserName(String userName) {
        // apply updates memory at once and writes to disk in the background, so a read that
        // follows sees the new value.
        preferences.edit().putString("userName", userName).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Returns defValue when the key was never written.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
