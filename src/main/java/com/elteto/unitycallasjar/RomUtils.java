/*
 * Each check reads a vendor property through android.os.SystemProperties.get, reached by
 * reflection, and falls back to comparing the manufacturer name. The checks are independent, so
 * more than one can be true on the same device.
 */
package com.elteto.unitycallasjar;

import android.os.Build;
import android.text.TextUtils;

/**
 * Vendor ROM detection for the pre-P notch paths of NotchScreenTool: a vendor is recognised by its
 * ROM's build property or, failing that, by Build.MANUFACTURER.
 */
public class RomUtils {

    public static boolean isHuawei() {
        return is("ro.build.version.emui", "huawei");
    }

    public static boolean isXiaomi() {
        return is("ro.miui.ui.version.name", "xiaomi");
    }

    public static boolean isVivo() {
        return is("ro.vivo.os.version", "vivo");
    }

    public static boolean isOppo() {
        return is("ro.build.version.opporom", "oppo");
    }

    public static boolean isMeizu() {
        // Meizu also counts when the display id contains "flyme" in any letter case.
        return is("ro.flyme.version.id", "meizu") || getProperty("ro.build.display.id").toLowerCase().contains("flyme");
    }

    private static boolean is(String romProperty, String manufacturer) {
        // Either test alone is enough; the manufacturer comparison ignores case.
        return !TextUtils.isEmpty(getProperty(romProperty)) || manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            // A null value and any failure to reach the class or method both give "", so callers
            // see "not set" instead of an exception.
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
