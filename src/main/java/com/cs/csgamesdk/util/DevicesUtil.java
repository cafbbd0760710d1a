/*
 * Gathers device and app facts for the SDK's reports, reading each one fresh on every call. Values
 * come from Build, Settings, TelephonyManager, the package manager and the network interfaces.
 * Lookups that can throw or return null become "" (or 0 for the version code), so report code can
 * join the results without null checks. Only the clipboard write is posted to the main thread.
 */
package com.cs.csgamesdk.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts the SDK reports. A value the device does not give (no permission, no SIM) is "".
 */
public class DevicesUtil {

    public static void copyTextToClipboard(final Context context, final String text) {
        // The clipboard is set later on the main thread, not before this returns, so any thread
        // may call it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null text is copied as an empty clip.
                cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            }
        });
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "widthxheight" in pixels. */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Follows the current display metrics, so the two numbers swap with the orientation:
        // "1080x2340" in portrait becomes "2340x1080" in landscape.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the telephony service is missing or no SIM operator name is set.
        return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
    }

    public static String buildNetworkState(Context context) {
        return NetWorkUtil.getNetworkType(context);
    }

    public static int getVersionCode(Context context) {
        try {
            // The versionCode of the app's own PackageInfo; 0 if the lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The manifest meta-data "pay_version", or "". */
    public static String getPayVersion(Context context) {
        return AppUtil.getMetaValue(context, "pay_version");
    }

    public static String getPackgeName(Context context) {
        return context.getPackageName();
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Needs READ_PHONE_STATE, and newer Android gives it to no ordinary app: then "". */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The catch turns a refused permission, which getDeviceId reports as a
            // SecurityException, into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The first IPv4 address of a network interface other than loopback, or "". */
    public static String getPsdnIp() {
        try {
            // Interfaces are walked in the platform's order, so with Wi-Fi and mobile both up the
            // result depends on that order; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }
}
