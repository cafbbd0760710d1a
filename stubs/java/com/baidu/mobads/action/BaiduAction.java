// Stand-in for the Baidu OCPC action SDK (com.baidu.mobads.action.BaiduAction, outside library,
// not served). Nothing is sent anywhere: each call it is told is kept in calls.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each call only appends one line to calls, e.g. init(ctx, 42, "k") adds "init(42, k)"; the
 * Context arguments are ignored.
 */
public class BaiduAction {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void setPrintLog(boolean printLog) {
        calls.add("setPrintLog(" + printLog + ")");
    }

    public static void init(Context context, long appId, String appKey) {
        calls.add("init(" + appId + ", " + appKey + ")");
    }

    public static void setActivateInterval(Context context, int days) {
        calls.add("setActivateInterval(" + days + ")");
    }

    public static void setPrivacyStatus(int status) {
        calls.add("setPrivacyStatus(" + status + ")");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions) + ", "
                + Arrays.toString(grantResults) + ")");
    }

    public static void setOaid(String oaid) {
        calls.add("setOaid(" + oaid + ")");
    }

    public static void logAction(String action) {
        calls.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        calls.add(action + " " + params);
    }
}
