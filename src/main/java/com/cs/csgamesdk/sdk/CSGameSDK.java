/*
 * Routes a game's calls to the platform layer: each public method forwards either to the
 * IPlatformSdk held in sdk or to a static request helper, and several also post an EventBusUtil
 * message. init has to come first, because it fills mContext and mGameParams, which helpers such
 * as AppUtil and StatisticsManager read statically. login and quit wrap the caller's callback, so
 * the LOGIN or QUIT event goes out before the caller hears of the result.
 */
package com.cs.csgamesdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.cs.csgamesdk.entity.CSGamePayInfo;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.util.ReportUtil;
import com.cs.csgamesdk.util.check.TimeChecker;
import com.cs.csgamesdk.util.event.EventBusUtil;
import com.cs.csgamesdk.util.event.EventMessage;
import com.cs.csgamesdk.util.event.EventType;
import com.cs.csgamesdk.util.request.SdkActive;
import com.cs.csgamesdk.util.request.SdkOnline;
import com.cs.csgamesdk.util.request.SdkReport;

/**
 * Entry point of the platform SDK. The state the screens share is kept in the static fields; the
 * calls go to PlatformSdk (through ProxySdk) and to the request classes.
 */
public class CSGameSDK {

    /** The Activity passed to init. */
    public static Context mContext;
    /**
     * Null until init; StatisticsManager.getAdParam and AppUtil.appBehavior fall back to "" when
     * it is.
     */
    public static GameParams mGameParams;
    public static String userName;
    public static String user_id;
    public static boolean isLogined = false;
    public static LogoutListener listener;
    /** The login callback the login screens report through; set by login. */
    public static CSCallback<LoginResponse> loginResponseCSCallback;

    private static CSGameSDK instance;

    /**
     * Every forwarding method below goes through this one ProxySdk around a PlatformSdk, created
     * with the singleton.
     */
    private final IPlatformSdk sdk = new ProxySdk(new PlatformSdk());

    private CSGameSDK() {
    }

    public static CSGameSDK defaultSDK() {
        // Checked once without the lock and again inside it, so two first callers that race still
        // construct only one instance.
        if (instance == null) {
            synchronized (CSGameSDK.class) {
                if (instance == null) {
                    instance = new CSGameSDK();
                }
            }
        }
        return instance;
    }

    public interface LogoutListener {
        void onLogout();
    }

    /**
     * mContext and mGameParams are set first: PlatformSdk.init posts INIT, whose handlers read them.
     */
    public void init(Activity activity, GameParams gameParams) {
        mContext = activity;
        mGameParams = gameParams;
        sdk.init(activity, gameParams);
    }

    /** 激活 */
    public void dataActive(Activity activity) {
        SdkActive.active(activity);
    }

    public String getChannel(Context context) {
        // Same value that StatisticsManager.getReferer sends, except that a null channel stays
        // null here.
        return ReportUtil.getChannelId(context);
    }

    /**
     * Opens the login flow. Every successful login, whichever screen ends it, posts LOGIN before
     * the caller's callback is told.
     */
    public void login(Context context, final CSCallback<LoginResponse> callback) {
        // Stored in the static field, not only passed on, so the login screens can report through
        // it; each login call replaces it, so only the latest caller is told.
        loginResponseCSCallback = new CSCallback<LoginResponse>() {
            @Override
            public void onSuccess(int status, LoginResponse data) {
                // A success without data still reaches the caller but posts no LOGIN.
                if (data != null && data.getData() != null) {
                    EventBusUtil.post(new EventMessage<>(EventType.LOGIN, data.getData()));
                }
                // callback is used with no null check, so a null callback throws a
                // NullPointerException here.
                callback.onSuccess(status, data);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        };
        sdk.login(context, loginResponseCSCallback);
    }

    /**
     * 登录后的防沉迷校验: the age check at once, then the periodic time check (released again on
     * logout and quit).
     */
    public void checkLogin() {
        TimeChecker.getInstance().init();
    }

    public void doPay(Activity activity, CSGamePayInfo payInfo, CSCallback<String> callback) {
        sdk.pay(activity, payInfo);
        // PAY is posted right after sdk.pay returns, with a null payload.
        EventBusUtil.post(new EventMessage<>(EventType.PAY, null));
    }

    public void reportRole(Activity activity, Entrydata entrydata) {
        sdk.submitRoleInfo(activity, entrydata);
    }

    public void gameOnline(Context context, boolean isLogin) {
        SdkOnline.gameOnline(context, isLogin);
    }

    public void enterdata(Activity activity, Entrydata entrydata) {
        SdkReport.enter(activity, entrydata);
    }

    public void logout(Context context) {
        sdk.logout(context);
    }

    public void setOnLogoutListener(LogoutListener l) {
        // Only one listener is kept; a later call replaces the earlier one, and passing null
        // clears it.
        listener = l;
    }

    /**
     * The quit dialog's confirm posts QUIT, which clears the session, before the caller quits.
     */
    public void quit(Context context, final CSCallback<String> callback) {
        sdk.quit(context, new CSCallback<String>() {
            @Override
            public void onSuccess(int status, String data) {
                EventBusUtil.post(new EventMessage<>(EventType.QUIT, null));
                callback.onSuccess(status, data);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    public void onResume(Context context) {
        // The lifecycle and permission methods below only forward to sdk, with their arguments
        // unchanged.
        sdk.onResume(context);
    }

    public void onPause(Context context) {
        sdk.onPause(context);
    }

    public void onStop(Context context) {
        sdk.onStop(context);
    }

    public void onDestroy(Context context) {
        sdk.onDestroy(context);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void deliverGoodsSuccess() {
        sdk.deliverGoods();
    }
}
