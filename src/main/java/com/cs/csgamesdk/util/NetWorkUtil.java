/*
 * Turns ReportUtil's network type constant into the lower-case label reports send; any other
 * constant gives "unknown".
 */
package com.cs.csgamesdk.util;

import android.content.Context;

public class NetWorkUtil {

    /** "wifi", "4g", "3g", "2g" or "unknown", from ReportUtil.getNetworkType. */
    public static String getNetworkType(Context context) {
        switch (ReportUtil.getNetworkType(context)) {
            case ReportUtil.NetworkType.Wifi:
                return "wifi";
            case ReportUtil.NetworkType.Mobile4G:
                return "4g";
            case ReportUtil.NetworkType.Mobile3G:
                return "3g";
            case ReportUtil.NetworkType.Mobile2G:
                return "2g";
            default:
                return "unknown";
        }
    }
}
