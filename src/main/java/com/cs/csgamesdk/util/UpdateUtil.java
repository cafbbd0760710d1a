/*
 * One shared holder filled by the update callback: checkUpdate starts the check, and readers later
 * poll getData and getStatus. Until the callback answers, and after a failure, data stays null and
 * status 0.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;

import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * The forced update found at init (CSUpdateUtil.checkUpdate): data is the apk url, or null when
 * there is none; status is CSUpdateUtil's code (0 = open in the browser, 1 = download in the app).
 */
public class UpdateUtil {
    private static final UpdateUtil INSTANCE = new UpdateUtil();

    /**
     * Volatile so that values written on the callback's thread are seen by the threads that read
     * them.
     */
    private volatile String data;
    private volatile int status;

    public static UpdateUtil getInstance() {
        return INSTANCE;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static void checkUpdate(Activity activity) {
        // CSGameSDK.mGameParams must be set before this is called.
        CSUpdateUtil.checkUpdate(activity, CSGameSDK.mGameParams.getGameId(), new CSCallback<String>() {
            @Override
            public void onSuccess(int status, String data) {
                INSTANCE.status = status;
                INSTANCE.data = data;
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
