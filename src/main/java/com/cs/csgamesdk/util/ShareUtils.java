/*
 * Starts a plain-text share from any context, which is why the new-task flag is always added.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.Intent;

public class ShareUtils {

    /**
     * Shares the text through the app the channel names ("wechat" or "qq"), or through the system
     * chooser for any other channel or when that app is not installed.
     */
    public static void shareText(Context context, String channel, String sourceText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, sourceText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Channel names match regardless of case, so "WeChat" works.
        if ("wechat".equalsIgnoreCase(channel)) {
            intent.setPackage("com.tencent.mm");
        } else if ("qq".equalsIgnoreCase(channel)) {
            intent.setPackage("com.tencent.mobileqq");
        }
        // resolveActivity gives null when the named app is not installed. The package is then
        // cleared and a chooser is started instead, which needs the new-task flag again.
        if (intent.getPackage() == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
