// Stand-in for the bytedance Hume channel reader (com.bytedance.hume.readapk, outside library, not
// served). This build is not a Toutiao sub-package, so it carries no channel: the answer is "".
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
