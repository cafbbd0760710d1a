/*
 * Converts between dp and pixels using the display density.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AbScreenUtils {

    public static int dp2px(Context context, int dp) {
        // Adds 0.5 before truncating, to round: 10 dp at density 2.75 is 27.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen width, in dp when inDp, else in pixels. */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Truncates: 1080 px at density 2.75 is 392.7, reported as 392 dp.
        return inDp ? (int) (dm.widthPixels / dm.density) : dm.widthPixels;
    }
}
