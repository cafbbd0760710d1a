// Stand-in for the Shanyan (Chuanglan) one-key login SDK's OneKeyLoginManager (outside library, not
// served). It answers as a device on which no operator one-key login is available: init and the
// phone pre-fetch report failure, and the auth page never opens, so the callers fall back to their
// other login screens. Answers come on the main thread, as from the real SDK.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    /** Failure code: no operator one-key login on this device. */
    public static final int NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE_RESULT = "{\"message\":\"one-key login not available on this device\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(NOT_AVAILABLE, NOT_AVAILABLE_RESULT);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(NOT_AVAILABLE, NOT_AVAILABLE_RESULT);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    /**
     * loginListener is never called here, since opening always fails; the SDK hands it the login
     * result once its page is open.
     */
    public void openLoginAuth(boolean finishOnLogin, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(NOT_AVAILABLE, NOT_AVAILABLE_RESULT);
            }
        });
    }

    public void finishAuthActivity() {
        // the auth page is never open
    }
}
