/*
 * Every call reads the whole JSON object from preferences, changes it and writes it all back,
 * under class-wide synchronization so that concurrent saves are not lost. checkOrderId looks only
 * at presence, not age, so an old record still counts until clearExpireOrder has run.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Orders already reported to the ad SDK, kept in the preference "report_order_ids" as
 * {orderId: {"amount": ..., "time": ms}} so that each order is reported once. A record expires
 * after seven days.
 */
public class SdkReportOrderUtil {
    private static final String KEY = "report_order_ids";
    /**
     * 604,800,000 ms.
     */
    private static final long EXPIRE_MS = 7L * 24 * 60 * 60 * 1000;

    public static synchronized boolean checkOrderId(Context context, String orderId) {
        return orderId != null && read(context).has(orderId);
    }

    public static synchronized void saveOrderIdAndAmount(Context context, String orderId, String payMoney) {
        JSONObject orders = read(context);
        try {
            orders.put(orderId, new JSONObject().put("amount", payMoney).put("time", System.currentTimeMillis()));
        } catch (JSONException e) {
            return;
        }
        SharedPreferenceUtil.savePreference(context, KEY, orders.toString());
    }

    public static synchronized void clearExpireOrder(Context context) {
        JSONObject orders = read(context);
        long now = System.currentTimeMillis();
        for (Iterator<String> it = orders.keys(); it.hasNext(); ) {
            JSONObject order = orders.optJSONObject(it.next());
            // A record with no time reads as 0 and is dropped, as is any value that is not an
            // object. One saved 8 days ago is removed, and one saved 6 days ago is kept.
            if (order == null || now - order.optLong("time") > EXPIRE_MS) {
                it.remove();
            }
        }
        SharedPreferenceUtil.savePreference(context, KEY, orders.toString());
    }

    private static JSONObject read(Context context) {
        try {
            // Unreadable stored text starts an empty set instead of failing.
            return new JSONObject((String) SharedPreferenceUtil.getPreference(context, KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
