/*
 * Keeps the master layer's reads and typed saves and handles null values itself.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

/**
 * The SDK's name for the master layer's store: the same file, "cs_preference_file".
 */
public class SharedPreferenceUtil extends com.game.master.utils.SharedPreferenceUtil {

    /** A null value (e.g. a referer the server left out) removes the key, so readers get their default. */
    public static void savePreference(Context context, String key, Object value) {
        if (value == null) {
            // Removes straight from the preference file with commit, which writes at once, instead
            // of passing null to the parent's save.
            context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE).edit().remove(key).commit();
        } else {
            com.game.master.utils.SharedPreferenceUtil.savePreference(context, key, value);
        }
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE).contains(key);
    }
}
