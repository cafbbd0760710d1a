/*
 * Static lookups that each tracking event reads fresh, with nothing cached. OS, brand and model
 * come straight from Build, network, resolution and carrier from the SDK's NetWorkUtil and
 * DevicesUtil, memory from ActivityManager, and the id from UniqueIDUtil with an Android-id
 * fallback.
 */
package com.cs.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;

/**
 * The device facts each tracking event carries.
 */
public class TrackingUtil {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkType(Context context) {
        return NetWorkUtil.getNetworkType(context);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Total memory in MB. */
    public static String getDeviceMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes; dividing by 1024*1024 gives whole MB, so 3221225472 bytes gives
        // "3072".
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    public static String getDeviceResolution(Context context) {
        return DevicesUtil.getDisplay(context);
    }

    public static String getDeviceCarrier(Context context) {
        return DevicesUtil.getCarrierType(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The SDK's device unique id, else the Android id. */
    public static String getUuid(Context context) {
        String id = UniqueIDUtil.getUniqueId(context);
        // A null or empty unique id falls back to the Android id.
        return TextUtils.isEmpty(id) ? DevicesUtil.getAndroidId(context) : id;
    }

    public static int getScreenWidth(Context context) {
        // Taken from the current display metrics, so width and height follow the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
