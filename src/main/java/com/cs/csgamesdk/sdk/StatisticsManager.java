/*
 * Two static lookups that turn missing values into empty strings, so callers can put them straight
 * into request maps.
 */
package com.cs.csgamesdk.sdk;

import android.content.Context;

import com.cs.csgamesdk.util.ReportUtil;

/**
 * Values sent beside a login or register for the statistics of the channel.
 */
public class StatisticsManager {

    /**
     * The channel id of this package (see ReportUtil.getChannelId).
     */
    public static String getReferer(Context context) {
        String referer = ReportUtil.getChannelId(context);
        // A null channel id becomes "", so the referer parameter is always present as text.
        return referer == null ? "" : referer;
    }

    /**
     * The ad parameter of the game params, "" when there is none.
     */
    public static String getAdParam(Context context) {
        // Null before CSGameSDK.init runs or when the game params carry no ad param.
        if (CSGameSDK.mGameParams == null || CSGameSDK.mGameParams.getAd_param() == null) {
            return "";
        }
        return CSGameSDK.mGameParams.getAd_param();
    }
}
