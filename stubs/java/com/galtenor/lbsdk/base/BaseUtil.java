// Stand-in for the Lebian download SDK's BaseUtil (outside library, not served).
package com.galtenor.lbsdk.base;

import android.content.Context;

public class BaseUtil {

    public static boolean canUseActivityManager(Context context) {
        return context.getSystemService(Context.ACTIVITY_SERVICE) != null;
    }
}
