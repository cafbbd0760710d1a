// Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action.GDTAction, outside library, not
// served). Nothing is sent anywhere: each call it is told is kept in calls.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String appId, String appKey, ChannelType channelType, String channel) {
        calls.add("init(" + appId + ", " + appKey + ", " + channelType + ", " + channel + ")");
    }

    public static void logAction(String action) {
        calls.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        calls.add(action + " " + params);
    }
}
