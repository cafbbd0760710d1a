// Stand-in for the CloudClink device probe SDK (com.cloudclink.CloudClink, outside library, not
// served). No probe service is reached: Start/UserStart only check their arguments, the local IP is
// read from this machine's network interfaces and the emulator check reads android.os.Build.
package com.cloudclink;

import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class CloudClink {

    private String startedKey;

    /** 0 when started, -1 for an empty key. */
    public int Start(String key) {
        if (key == null || key.isEmpty()) {
            return -1;
        }
        startedKey = key;
        return 0;
    }

    public int Stop() {
        startedKey = null;
        return 0;
    }

    /** 0 when the probe was started with this key and a code is given, else -1. */
    public int UserStart(String key, String code) {
        return key != null && key.equals(startedKey) && code != null && !code.isEmpty() ? 0 : -1;
    }

    public String GetLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "127.0.0.1";
    }

    /** 1 on an emulator, 0 otherwise. */
    public static int IsEmulator() {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        return emulator ? 1 : 0;
    }
}
