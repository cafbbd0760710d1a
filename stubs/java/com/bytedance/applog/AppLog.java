// Stand-in for the Ocean Engine (bytedance) AppLog attribution SDK (outside library, not served).
// Nothing is sent anywhere: each call it and GameReportHelper are told is kept in calls.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, InitConfig config) {
        calls.add("init(" + config.appId + ", " + config.channel + ")");
    }

    public static void setUserUniqueID(String id) {
        calls.add("setUserUniqueID(" + id + ")");
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }
}
