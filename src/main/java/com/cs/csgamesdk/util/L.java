/*
 * Logging is decided by Logger.getLogSwitch() on every call, so turning it on takes effect at
 * once. String.valueOf logs a null message as "null".
 */
package com.cs.csgamesdk.util;

import android.util.Log;

import com.cs.csgamesdk.util.ext.Logger;

/**
 * Log wrapper, silent while the SDK's log switch is off.
 */
public class L {

    public static void e(String tag, String msg) {
        if (Logger.getLogSwitch()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (Logger.getLogSwitch()) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
