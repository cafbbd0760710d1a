/*
 * Runs the SDK's start-up calls once per process, in this order: OAID, the ad manager, the one-key
 * login init, then the phone-number pre-fetch after that init. A host Application that subclasses
 * this and overrides onCreate must call super.onCreate(), or none of these calls run.
 */
package com.cs.csgamesdk.application;

import android.app.Application;

import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.ShanyanSDKUtil;
import com.cs.csgamesdk.util.ads.AdManager;

/**
 * Application base of the platform SDK: the start-up work the SDK expects to have run before its
 * first screen (OAID library, ad channel, one-key login and its pre-fetch of the phone number).
 */
public class CSApplication extends Application {

    /** How many submitUserInfo records the test dialog lists. */
    public static int count;

    @Override
    public void onCreate() {
        super.onCreate();
        OaIdUtils.initOaid(this);
        AdManager.getInstance().init(this);
        ShanyanSDKUtil.init(this);
        ShanyanSDKUtil.getPhoneInfo(this);
    }
}
