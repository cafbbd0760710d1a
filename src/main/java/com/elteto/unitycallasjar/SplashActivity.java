/*
 * Shows a splash screen that does nothing before the splash. Once the splash finishes, it opens
 * MainActivity and finishes itself, so back navigation does not return to it.
 */
package com.elteto.unitycallasjar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lib.master.sdk.MasterSplashActivity;

public class SplashActivity extends MasterSplashActivity {
    @Override
    public void onSplashBefore(Context context, Bundle bundle) {
    }

    @Override
    public void onSplashFinish() {
        Log.d("KK_ASSplashActivity", "onSplashFinish: ");
        // 闪屏页结束，跳转到主界面
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
