/*
 * Lazily creates one shared instance that holds an Activity and forwards notch queries to
 * NotchTools.getFullScreenTools(). Init or getActivity must run first. It fetches the Activity
 * from Tools.GetActivity() and applies the full-screen setup. Every other instance method except
 * getBrand and isNotchSupportVersion reads that stored Activity's window.
 */
package com.elteto.unitycallasjar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.kk.notchtools.NotchTools;

public class NotchScreenManager {
    public static NotchScreenManager oNotchScreenManager;
    private static final String TAG = "KK_Tools_Notch";
    private Activity _unityActivity;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static NotchScreenManager getSingleton() {
        if (oNotchScreenManager == null) {
            oNotchScreenManager = new NotchScreenManager();
        }
        return oNotchScreenManager;
    }


    public void getActivity() {

        // Only the first call fetches the Activity; later calls reuse it but still repeat the
        // full-screen setup below.
        if (_unityActivity == null) {
            _unityActivity = Tools.GetActivity();
        }

        NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(_unityActivity);
    }

    public int[] getNotchSize() {
        // Index 0 stays 0; only the height at index 1 is filled in.
        int [] size =new int[]{0,0};
        Log.d(TAG,"UseNew NotchSize getNotchSize: ");
        size[1] = NotchTools.getFullScreenTools().getNotchHeight(_unityActivity.getWindow());
        return size;
    }

    /**
     * The argument is not used; the Activity comes from Tools.GetActivity() inside getActivity.
     */
    public static void Init(Activity unityActivity) {
        getSingleton().getActivity();
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public int getAndroidPHeight() {
        return NotchTools.getFullScreenTools().getNotchHeight(_unityActivity.getWindow());
    }

    public String getBrand() {
        return Build.BRAND.toLowerCase();
    }

    public boolean isNotch() {
        return NotchTools.getFullScreenTools().isNotchScreen(_unityActivity.getWindow());
    }

    public boolean isNotchSupportVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public boolean isNotch_AndroidP() {
        return NotchTools.getFullScreenTools().isNotchScreen(_unityActivity.getWindow());
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the full-screen setup only when the window gains focus, not when it loses it.
        if (hasFocus) {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(_unityActivity);
        }
    }
}
