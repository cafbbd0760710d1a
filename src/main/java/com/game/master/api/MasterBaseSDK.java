/*
 * Holds the master layer's shared state and the default behaviour behind every game call.
 * initApplication stores the config and fills it from sdk.properties, and initGameActivity keeps
 * the activity used to open web pages. onGotUserInfo trades a platform login for a master account,
 * which is kept until logout or destroySDK and is read back by onGetMemberInfo. Each pay call
 * stamps startTime so that timeOut can tell a repeated tap. Channel subclasses supply the abstract
 * reporting, quit and naming methods, and the lifecycle hooks do nothing at this level.
 */
package com.game.master.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.csgamesdk.util.SdkPropertiesUtil;
import com.game.master.callback.MasterCallBack;
import com.game.master.callback.MasterHttpCallBack;
import com.game.master.callback.MasterQuitCallBack;
import com.game.master.callback.MasterTypeCallBack;
import com.game.master.callback.MasterUpdateCallback;
import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.MasterConfig;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.member.MasterMemberInfo;
import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.game.master.http.MasterAsyTask;
import com.game.master.http.MasterHttp;
import com.game.master.utils.ConfigUtil;
import com.game.master.utils.LogUtil;
import com.game.master.utils.UpdateUtil;
import com.game.master.widget.MasterWebviewActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The master layer's side of every game call. A channel SDK extends it, calls super first and
 * then hands the call to its platform.
 */
public abstract class MasterBaseSDK {
    /** Two pays closer together than this are taken as one repeated tap. */
    private static final long PAY_INTERVAL = 3000;

    /** The game's config; its sdk config map holds the values of getConfigKeys(). */
    protected MasterConfig configInfo;
    /**
     * Set by initGameActivity and used by onGetQQMemberUI to start the web page, so
     * initGameActivity must run before that call.
     */
    protected Activity mActivity;
    /** When the last pay request started (ms). */
    protected long startTime;
    /** The master account of the current login; null before login. */
    private MasterGotUserInfo gotUserInfo;

    /**
     * Runs in Application.onCreate. Keeps the config and fills its sdk config map with each of
     * getConfigKeys() from assets sdk.properties ("" when a key is missing).
     */
    public void initApplication(Application application, MasterConfig config) {
        // Must run before any request, so that MasterAsyTask can read the saved base URL; a
        // request sent before it goes to the MasterHttp URL exactly as written.
        MasterAsyTask.init(application);
        configInfo = config;
        // getConfigKeys() comes from the channel subclass; a key listed twice is read twice, and
        // the map keeps a single entry for it.
        for (String key : getConfigKeys()) {
            configInfo.getSdkConfigMap().put(key, SdkPropertiesUtil.getProperty(application, key));
        }
    }

    public void initGameActivity(Activity activity) {
        mActivity = activity;
    }

    public void onCreate(Context context) {
        LogUtil.i("onCreate channel " + getChannelName() + " " + getPlatformVersion());
    }

    public void login(Context context, MasterCallBack<MasterGotUserInfo> callBack) {
        LogUtil.i("login");
    }

    /**
     * Exchanges the platform's login (params: access_token, timestamp) for the master account.
     * The server answers {code, msg, data:{username, token, timestamp, is_register, extra}};
     * code 1 is success.
     */
    protected void onGotUserInfo(Activity activity, String channelName, Map<String, String> params, final MasterCallBack<MasterGotUserInfo> callBack) {
        // Copies the platform parameters, so the caller's map is left unchanged. game_id and cp
        // are put afterwards, so they replace any same-named keys in params.
        Map<String, Object> map = new HashMap<String, Object>(params);
        map.put("game_id", ConfigUtil.getAppgameAppId(activity));
        map.put("cp", channelName);
        MasterAsyTask.newInstance().doPost(MasterHttp.URL_USER_INFO, map, new MasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code reads as 0, so anything but 1 fails with -100102. The
                    // server's msg is used when present and the default text otherwise; for
                    // example, code 0 with msg "x" fails with "x".
                    if (json.optInt("code") != 1) {
                        callBack.onFailed(new MasterErrorInfo(-100102, json.optString("msg", "获取用户信息失败")));
                        return;
                    }
                    // getJSONObject and getString throw when data or username is missing, and the
                    // catch turns that into the same -100102 failure. token and extra fall back to
                    // "" and timestamp to 0. Only an is_register of "1" marks a new account.
                    JSONObject data = json.getJSONObject("data");
                    gotUserInfo = new MasterGotUserInfo(data.getString("username"), data.optString("token"),
                            data.optLong("timestamp"), "1".equals(data.optString("is_register")), data.optString("extra"));
                } catch (Exception e) {
                    callBack.onFailed(new MasterErrorInfo(-100102, "获取用户信息失败"));
                    return;
                }
                // Called outside the try, so an exception thrown by the game's success handler is
                // not reported as a failed login.
                callBack.onSuccess(gotUserInfo);
            }

            @Override
            public void onCancel() {
                // Every missing answer (network error or a status other than 200) becomes -100103.
                callBack.onFailed(new MasterErrorInfo(-100103, "网络错误"));
            }
        });
    }

    /** True when the last pay request is at least PAY_INTERVAL old. */
    protected boolean timeOut(long startTime) {
        // Example: for a pay started at 10000 ms, the result is false at 12500 (2500 ms elapsed)
        // and true from 13000 on.
        return System.currentTimeMillis() - startTime >= PAY_INTERVAL;
    }

    public void doPayBySDK(Context context, MasterCpPayInfo masterCpPayInfo, MasterCallBack<Bundle> masterPayCallBack) {
        // Stamps the start of this pay for timeOut. This base version does nothing else and never
        // calls the callback.
        startTime = System.currentTimeMillis();
    }

    /**
     * Two overloads; the second also carries the total online time.
     */
    public abstract void submitUserOnlineTime(Context context, int userOnlineTime);

    public abstract void submitUserOnlineTime(Context context, int userOnlineTime, int totalOnlineTime);

    /**
     * Reports one role event (see MasterGameAction) together with that role's data.
     */
    public abstract void submitUserInfo(Context context, MasterGameAction action, MasterPlatformSubUserInfo userInfo);

    public void destroySDK(Context context) {
        // Dropping the account makes onGetMemberInfo return null until the next successful login.
        gotUserInfo = null;
    }

    public abstract boolean hadPlatformQuitUI();

    public abstract void quit(Context context, MasterQuitCallBack quitCallBack);

    public void logout(Context context) {
        // As in destroySDK, onGetMemberInfo returns null from here until onGotUserInfo succeeds
        // again.
        gotUserInfo = null;
    }

    /**
     * Does nothing at this level; the callback is not stored.
     */
    public void setLogoutCallback(MasterCallBack<String> logoutCallback) {
    }

    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getUsername();

    public abstract String getPlatformVersion();

    /** The logged-in account: open id = user name, open key = token; null before login. */
    public MasterMemberInfo onGetMemberInfo(Activity activity) {
        if (gotUserInfo == null) {
            return null;
        }
        // Example: user name "u1" with token "t1" on channel "c" gives open id "u1", open key "t1"
        // and channel "c".
        return new MasterMemberInfo(gotUserInfo.getUserName(), gotUserInfo.getToken(), getChannelName());
    }

    /** The master layer has no user center of its own; the platform's float menu is used. */
    public boolean hadUserCenter() {
        return false;
    }

    public void onUserCenter(MasterCallBack<String> callBack) {
        // Always fails with -100301, which matches hadUserCenter() returning false.
        callBack.onFailed(new MasterErrorInfo(-100301, "没有用户中心"));
    }

    /** Asks the master server whether a forced update exists for this game. */
    public void onCheckUpdate(Activity activity, final MasterUpdateCallback callback) {
        UpdateUtil.checkUpdate(activity, ConfigUtil.getAppgameAppId(activity), new MasterTypeCallBack() {
            @Override
            public void onSuccess(int type, String url) {
                // Any non-null url counts as a needed update, whether type is 1 or 0; a null url
                // means no update.
                callback.checkFinish(url != null);
            }
        });
    }

    /** Opens the QQ member page in the master web view. */
    public void onGetQQMemberUI(String url) {
        Intent intent = new Intent(mActivity, MasterWebviewActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }

    public void submitGiftCode(Context context, String giftCode) {
        // Only logs the code at this level.
        LogUtil.i("submitGiftCode " + giftCode);
    }

    /**
     * This hook and the lifecycle hooks below do nothing at this level; they are left for a
     * channel subclass to override.
     */
    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Does nothing at this level.
     */
    public void deliverGoodsSuccess(MasterCpPayInfo masterCpPayInfo) {
    }
}
