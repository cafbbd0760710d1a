/*
 * Looks up the master layer's settings for a Context by handing each lookup to ReportUtil or
 * SdkPropertiesUtil. Nothing is cached or held between calls, so every call reads afresh and the
 * methods can be called in any order.
 */
package com.game.master.utils;

import android.content.Context;

import com.cs.csgamesdk.util.ReportUtil;
import com.cs.csgamesdk.util.SdkPropertiesUtil;

/** The master layer's settings: manifest meta-data MASTER_ID and assets sdk.properties. */
public class ConfigUtil {

    /** The union (master) game id, manifest meta-data MASTER_ID; "" when it is not set. */
    public static String getAppgameAppId(Context context) {
        return ReportUtil.getGameIdFromUnion(context);
    }

    /** The pay-switch flag, sdk.properties "switchpay". */
    public static String getSWP(Context context) {
        return SdkPropertiesUtil.getProperty(context, "switchpay");
    }

    /** The channel (referer) id of this package. */
    public static String getChannelId(Context context) {
        return ReportUtil.getChannelId(context);
    }
}
