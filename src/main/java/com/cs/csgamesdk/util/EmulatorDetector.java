/*
 * Decides whether the device looks like an emulator. If it does, the code asks the server's game
 * configuration whether login or registration should be limited on such devices. Both public entry
 * points go through check, which runs the asynchronous isEmulator. Only on a positive result does
 * it post the game id to Constant.GAME_CONF and read virtual_login_limit or virtual_reg_limit from
 * data.game.GameOftenConfig. The verdict is probed once per process and stored in shared
 * preferences under EMULATOR_CHECKED; once isChecked is set, later calls read that stored value
 * instead of probing again.
 */
package com.cs.csgamesdk.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.emultor.EasyProtectorLib;
import com.cs.csgamesdk.util.emultor.EmulatorCheckCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmulatorDetector {
    /**
     * Preference key for the cached verdict; it is read only after isChecked has become true in
     * this process.
     */
    private static final String EMULATOR_CHECKED = "emulator_checked";
    /**
     * Static, so it resets with the process. The stored preference outlives it but is ignored
     * until the first probe of a new process sets the flag again.
     */
    private static boolean isChecked;
    /**
     * Values of the flag passed to check; they choose which server limit decides the answer.
     */
    private static final int login = 0;
    private static final int register = 1;

    /**
     * Receives true when the requested action should be blocked.
     */
    public interface DetectCallback {
        void hasLimited(boolean limited);
    }

    public static void isRegisterLimited(final Context context, final EmulatorDetector.DetectCallback detectCallback) {
        check(context, detectCallback, register);
    }

    public static void isLoginLimited(final Context context, final EmulatorDetector.DetectCallback detectCallback) {
        check(context, detectCallback, login);
    }

    /**
     * A null context or callback returns without ever calling back, so callers must not wait on it
     * then. A non-emulator is answered false without any network call.
     */
    private static void check(final Context context, final EmulatorDetector.DetectCallback detectCallback, final int flag) {
        if (context == null || detectCallback == null) return;

        isEmulator(context, new IEmulatorChecker() {
            @Override
            public void isEmulator(boolean isEmulator) {
                Log.d("4366", "模拟器：" + isEmulator);
                if (!isEmulator) {
                    detectCallback.hasLimited(false);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("game_id", CSGameSDK.mGameParams.getGameId());
                    CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.GAME_CONF, params, null, new CSMasterHttpCallBack() {
                        @Override
                        public void onResponse(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // optString turns a numeric code of 1 into "1", so both JSON forms
                                // count as success here.
                                if ("1".equals(jsonObject.optString("code"))) {
                                    // optInt yields 0 for a missing field, so only an explicit 1
                                    // limits. For example, virtual_login_limit 1 with
                                    // virtual_reg_limit 0 blocks login but lets registration
                                    // through.
                                    int virtual_login_limit = jsonObject.optJSONObject("data").optJSONObject("game").optJSONObject("GameOftenConfig").optInt("virtual_login_limit");
                                    int virtual_reg_limit = jsonObject.optJSONObject("data").optJSONObject("game").optJSONObject("GameOftenConfig").optInt("virtual_reg_limit");
                                    if (flag == login) {
                                        detectCallback.hasLimited(virtual_login_limit == 1);
                                    } else if (flag == register) {
                                        detectCallback.hasLimited(virtual_reg_limit == 1);
                                    }
                                } else {
                                    // A non-success code falls back to the same policy as the
                                    // failure paths: login is allowed, registration is limited.
                                    detectCallback.hasLimited(flag == register);
                                }
                            } catch (Exception e) {
                                if (flag == login) {
                                    detectCallback.hasLimited(false);
                                } else if (flag == register) {
                                    detectCallback.hasLimited(true);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            // As when the answer can't be read: login goes on, register is limited.
                            detectCallback.hasLimited(flag == register);
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronous variant that probes on the calling thread. The OR chain stops at the first probe
     * that returns true, so later probes and their logging are skipped.
     */
    public static boolean isEmulator(Context context) {
        boolean isEmu;
        if (isChecked) {
            isEmu = (boolean) SharedPreferenceUtil.getPreference(context, EMULATOR_CHECKED, false);
        } else {
            isChecked = true;
            isEmu = EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
                @Override
                public void findEmulator(String emulatorInfo) {
                    Log.d("4366", "设备信息: " + emulatorInfo);
                }
            }) || checkPlatform() || checkFlavor() || checkFile() || notHasBlueTooth() || !supportCameraFlash(context);
            SharedPreferenceUtil.savePreference(context, EMULATOR_CHECKED, isEmu);
        }
        return isEmu;
    }

    /**
     * Asynchronous variant. On the first call the probes run on CustomExecutor.asyncTaskExecutor,
     * and the verdict is saved before isChecked is set. A cached verdict is delivered at once on
     * the caller's thread; a fresh one arrives later on the main thread.
     */
    public static void isEmulator(final Context context, final IEmulatorChecker checker) {
        if (isChecked) {
            boolean isEmu = (boolean) SharedPreferenceUtil.getPreference(context, EMULATOR_CHECKED, false);
            checker.isEmulator(isEmu);
        } else {
            CustomExecutor.asyncTaskExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    final boolean isEmu = EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
                        @Override
                        public void findEmulator(String emulatorInfo) {
                            Log.d("4366", "设备信息: " + emulatorInfo);
                        }
                    }) || checkPlatform() || checkFlavor() || checkFile() || notHasBlueTooth() || !supportCameraFlash(context);
                    SharedPreferenceUtil.savePreference(context, EMULATOR_CHECKED, isEmu);
                    isChecked = true;
                    // Posting to the main looper makes checker run on the main thread rather than
                    // on the executor thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            checker.isEmulator(isEmu);
                        }
                    });
                }
            });

        }
    }

    /**
     * The call sites negate this, so a device without a camera flash feature counts as an
     * emulator.
     */
    private static boolean supportCameraFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Returns true when there is no default adapter or its name is empty. An exception is treated
     * as having Bluetooth, so a failure here never flags an emulator.
     */
    private static boolean notHasBlueTooth() {
        try {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba != null) {
                if (!TextUtils.isEmpty(ba.getName())) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Lower-cases ro.hardware and matches it exactly against a fixed list. A missing or empty
     * property is never a match.
     */
    private static boolean checkPlatform() {
        String hardware = getProperty("ro.hardware");
        if (hardware == null) return false;
        String tempValue = hardware.toLowerCase();
        Log.w("4366", "ro.hardware: " + tempValue);
        switch (tempValue) {
            case "ttvm_x86":
            case "ttvm":
            case "nox":
            case "mumu":
            case "cancro":
            case "intel":
            case "vbox":
            case "vbox86":
            case "android_x86":
                return true;
        }
        return false;
    }

    /**
     * Same approach for ro.build.flavor. Only exact matches count, so a flavor with any extra
     * suffix is not flagged.
     */
    private static boolean checkFlavor() {
        String flavor = getProperty("ro.build.flavor");
        if (flavor == null) return false;
        String tempValue = flavor.toLowerCase();
        Log.w("4366", "ro.build.flavor: " + tempValue);
        switch (tempValue) {
            case "aosp_shamu-user":
            case "aosp-user":
            case "vbox":
            case "sdk_gphone":
                return true;
        }
        return false;
    }

    /**
     * Paths are tried in order, and the first one that exists returns true, so only that path is
     * logged.
     */
    private static boolean checkFile() {
        String[] filePath = new String[]{
                "/sys/module/vboxguest",
                "/sys/module/vboxsf",
                "/system/app/com.mumu.launcher/com.mumu.launcher.apk",
                "/system/bin/TianTian.ini",
                "/system/bin/microvirtd",
                "/system/priv-app/com.bluestacks.settings/com.bluestacks.settings.apk",
                "/storage/emulated/0/Android/data/com.bignox.app.store.hd",
                "/init.shamu.rc"
        };
        for (String path : filePath) {
            File file = new File(path);
            if (file.exists()) {
                Log.w("4366", "checkFile: " + path);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for /sys/module/bstinput in the output of a find over /sys.
     */
    private static boolean isLanDie() {
        return checkFileByCommond("find /sys -name bst*", "/sys/module/bstinput");
    }

    /**
     * Runs the command, waits for it to exit, then reads its standard output and reports whether
     * that contains fileName. On an I/O error or interruption the output stays empty and the
     * result is false.
     */
    private static boolean checkFileByCommond(String commond, String fileName) {
        String output = "";
        try {
            Process p = Runtime.getRuntime().exec(commond);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            p.waitFor();

            StringBuffer sb = new StringBuffer(1024);
            char[] cbuf = new char[4096];
            int rc = 0;
            while ((rc = reader.read(cbuf)) > 0) {
                sb.append(cbuf, 0, rc);
            }
            reader.close();
            output = sb.toString();
            Log.w("4366", "test: " + output);

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return output.length() != 0 && output.contains(fileName);
    }

    /**
     * Reflection is used because SystemProperties is a hidden platform class. A reflection failure
     * and an empty value both give null, so callers treat unset and unreadable alike.
     */
    private static String getProperty(String propName) {
        String property = null;
        try {
            // Read the system property via reflection on android.os.SystemProperties
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, propName);
            if (value != null) {
                property = (String) value;
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(property))
            property = null;
        return property;
    }

    /**
     * Receives the verdict from the asynchronous isEmulator.
     */
    public interface IEmulatorChecker {
        void isEmulator(boolean isEmulator);
    }

}
