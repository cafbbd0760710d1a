/*
 * Converts dp to pixels; adding 0.5 before truncating rounds, e.g. 10 dp at density 2.625 gives
 * 26.
 */
package com.lib.master.utils;

import android.content.Context;

public class DisplayUtil {

    /** dp to pixels for this device's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
