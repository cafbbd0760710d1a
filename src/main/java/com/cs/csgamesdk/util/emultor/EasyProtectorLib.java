/*
 * Scores six emulator signs, from the Build fields and the light sensor, at one point each. A
 * device counts as an emulator at two points or more, so a single odd value on a real phone is not
 * enough.
 */
package com.cs.csgamesdk.util.emultor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * Emulator check from the build properties and the sensors a phone has.
 */
public class EasyProtectorLib {

    /** True when the device looks like an emulator; the callback gets the facts it looked at. */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        // String.valueOf turns a missing field into "null", so the lower-case checks never see
        // null.
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        String model = String.valueOf(Build.MODEL).toLowerCase();
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        String product = String.valueOf(Build.PRODUCT).toLowerCase();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean noLightSensor = sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
        int suspect = 0;
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox")) suspect++;
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")) suspect++;
        if (hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")) suspect++;
        if (product.startsWith("sdk") || product.contains("emulator") || product.contains("vbox")) suspect++;
        if ("Genymotion".equalsIgnoreCase(Build.MANUFACTURER)) suspect++;
        if (noLightSensor) suspect++;
        // The callback gets the raw values and the score on every check, whatever the result.
        if (callback != null) {
            callback.findEmulator("fingerprint=" + Build.FINGERPRINT + ", model=" + Build.MODEL + ", hardware=" + Build.HARDWARE
                    + ", product=" + Build.PRODUCT + ", manufacturer=" + Build.MANUFACTURER + ", lightSensor=" + !noLightSensor
                    + ", suspect=" + suspect);
        }
        // A phone with no light sensor scores 1 and passes; hardware "ranchu" with product
        // "sdk_gphone" scores 2 and is flagged.
        return suspect >= 2;
    }
}
