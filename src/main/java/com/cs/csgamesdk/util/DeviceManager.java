/*
 * A single shared instance whose IMEI lookup passes straight to DevicesUtil.getIMEI, with its
 * permission and empty-string rules.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** The device IMEI, or "" when it can't be read. */
    public String getImei(Context context) {
        return DevicesUtil.getIMEI(context);
    }
}
