package com.game.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences pre = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        if (value instanceof Integer) {
            edit.putInt(key, (int) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (long) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (float) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            edit.putString(key, String.valueOf(value));
        } else throw new IllegalArgumentException("不能存储这种类型");
        edit.commit();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences pre = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
        Object result;
        if (defaultValue instanceof Integer) {
            result = pre.getInt(key, (int) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = pre.getLong(key, (long) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = pre.getFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = pre.getBoolean(key, (boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            result = pre.getString(key, String.valueOf(defaultValue));
        } else throw new IllegalArgumentException("不能得到这种类型");

        return result;
    }

}
