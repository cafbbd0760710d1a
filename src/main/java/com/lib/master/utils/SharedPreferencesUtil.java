/*
 * Turns the JSON text kept in one preferences file back into a JSMasterSaveData, and never hands
 * back null.
 */
package com.lib.master.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

public class SharedPreferencesUtil {

    /** The record saved as JSON text under key in "cs_preference_file"; an empty record if none. */
    public static JSMasterSaveData getSaveData(Context context, String key) {
        String json = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE).getString(key, "");
        // A missing key gives "", which fastjson parses to null; the next line replaces that with
        // an empty record.
        JSMasterSaveData data = JSON.parseObject(json, JSMasterSaveData.class, Feature.SupportNonPublicField);
        return data == null ? new JSMasterSaveData() : data;
    }
}
