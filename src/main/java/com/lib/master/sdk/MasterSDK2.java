/*
 * Bridges the master SDK interface onto CSGameSDK.defaultSDK(): lifecycle, login, pay,
 * role-report, logout and quit calls are forwarded to it, most after the base class has handled
 * them. Login has two steps: the CS login yields a username plus access_token and timestamp, which
 * onGotUserInfo verifies before user fields are stored, the float view is shown and the caller is
 * told. initGameActivity has to run first, since it initialises CSGameSDK from the sdk config map
 * and keeps the activity used by verification, payment and role reports. Payment reuses the
 * username and user id saved at login.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.cs.csgamesdk.entity.CSGamePayInfo;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.SdkPropertiesUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.game.master.api.MasterBaseSDK;
import com.game.master.callback.MasterCallBack;
import com.game.master.callback.MasterQuitCallBack;
import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.game.master.http.MasterHttp;
import com.game.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;
import com.game.master.utils.LogUtil;
import com.game.master.widget.FloatViewManager;
import com.game.master.widget.MasterWebviewActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterSDK2 extends MasterBaseSDK {
    private static MasterSDK2 instance = null;
    /**
     * Channel name returned by getChannelName and passed to onGotUserInfo during login
     * verification.
     */
    private final String CHANNEL_NAME = "4366";
    private static String channel;
    /**
     * CS user id, set only after onGotUserInfo succeeds, and sent as userId with every channel
     * payment.
     */
    private String mUserId;
    /**
     * CS login username, set as soon as CS login succeeds even if verification later fails;
     * returned by getUsername and sent with payments.
     */
    private String csUsername;
    /**
     * Verified username, replaced by a non-empty oldUsername from the verification extra; used
     * when building the web payment URL and its param extra.
     */
    private String userName;
    private boolean isRegister = false;
    /**
     * Parsed from the switchpay config entry in onCreate.
     */
    private static boolean switchPay = false;
    /**
     * Activity given to initGameActivity; login verification, payment, web payment and role
     * reports use it, so it is null until that method has run.
     */
    private Activity sdkActivity;

    public MasterSDK2() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two racing threads from each building one.
     */
    public static MasterSDK2 getInstance() {
        if (instance == null) {
            synchronized (MasterSDK2.class) {
                if (instance == null) {
                    instance = new MasterSDK2();
                }
            }
        }
        return instance;
    }

    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        this.sdkActivity = activity;
        GameParams gameParams = new GameParams();
        gameParams.setGameId(configInfo.getSdkConfigMap().get("gameId"));
        gameParams.setGame(configInfo.getSdkConfigMap().get("gameName"));
        Log.e("tag", "gameid:" + configInfo.getSdkConfigMap().get("gameId"));
        gameParams.setReferer("");
        // Only the exact string "1" turns each optional flag on, so a missing entry, "0" or "true"
        // leaves the GameParams default.
        if (!TextUtils.isEmpty(configInfo.getSdkConfigMap().get("sdkPayReportOpen")) && "1".equals(configInfo.getSdkConfigMap().get("sdkPayReportOpen"))) {
            gameParams.setSdk_pay_report_open(true);
        }
        if (!TextUtils.isEmpty(configInfo.getSdkConfigMap().get("sdk_special_report_open")) && "1".equals(configInfo.getSdkConfigMap().get("sdk_special_report_open"))) {
            gameParams.setSdk_special_report_open(true);
        }
        if (!TextUtils.isEmpty(configInfo.getSdkConfigMap().get("sdk_red_bag_open")) && "1".equals(configInfo.getSdkConfigMap().get("sdk_red_bag_open"))) {
            gameParams.setSdk_red_bag_open(true);
        }
        CSGameSDK.defaultSDK().init(activity, gameParams);

        CSGameSDK.defaultSDK().dataActive(activity);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The channel is looked up with mActivity from the base class, not with the context
        // argument.
        channel = CSGameSDK.defaultSDK().getChannel(mActivity);
        try {
            // Boolean.valueOf gives true only for "true" in any letter case, so "1" or a missing
            // entry gives false; the catch also falls back to false if reading the config throws.
            switchPay = Boolean.valueOf(configInfo.getSdkConfigMap().get("switchpay"));
        } catch (Exception e) {
            switchPay = false;
        }
        // Stores the UniqueIDUtil device id under a fixed preference key on every create,
        // overwriting any earlier value.
        SharedPreferenceUtil.savePreference(context, "UNIQUEID4366v2", UniqueIDUtil.getUniqueId(context));
    }

    public void login(Context context, final MasterCallBack<MasterGotUserInfo> callBack) {
        super.login(context, callBack);
        Log.e("TEST","---------------33---------------------");
        // The CS SDK runs its own login; success starts server-side verification, while failure
        // reports code -100101 to the caller.
        CSGameSDK.defaultSDK().login(context, new CSCallback<LoginResponse>() {
            @Override
            public void onSuccess(int status, final LoginResponse data) {
                // Stored before verification, so getUsername returns it even when onGotUserInfo
                // later fails.
                csUsername = data.getData().getUsername();
                Map<String, String> map = new HashMap<>();
                map.put("access_token",data.getData().getAccess_token());
                map.put("timestamp",data.getData().getTimestamp());

                // sdkActivity rather than the context argument is passed here, so initGameActivity
                // must already have run.
                onGotUserInfo(sdkActivity, getChannelName(), map, new MasterCallBack<MasterGotUserInfo>() {
                    @Override
                    public void onSuccess(MasterGotUserInfo csMasterGotUserInfo) {
                        Log.e("tag", "Get user information success");
                        userName = csMasterGotUserInfo.getUserName();
                        // The user id comes from the CS login response, not from the verified
                        // info.
                        mUserId = data.getData().getUser_id();
                        String extra = csMasterGotUserInfo.getExtra();
                        isRegister = csMasterGotUserInfo.getRegister();
                        // Example: extra {"oldUsername":"abc"} replaces both userName and the
                        // info's user name with abc before the float view and caller see it; an
                        // empty or absent oldUsername, or unparsable extra, keeps the verified
                        // name.
                        if (!TextUtils.isEmpty(extra)) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(extra);
                                if (json.has("oldUsername")) {
                                    if (!TextUtils.isEmpty(json.getString("oldUsername"))) {
                                        userName = json.getString("oldUsername");
                                        csMasterGotUserInfo.setUserName(json.getString("oldUsername"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The float view gets the final user info and is shown before the caller's
                        // onSuccess, and the CS checkLogin runs last.
                        FloatViewManager.getInstance().setCSMasterGotUserInfo(csMasterGotUserInfo);
                        FloatViewManager.getInstance().showFloatView(mActivity);
                        callBack.onSuccess(csMasterGotUserInfo);
                        CSGameSDK.defaultSDK().checkLogin();
                    }

                    @Override
                    public void onFailed(MasterErrorInfo masterErrorInfo) {
                        Log.e("tag", "Get user information faile");
                        // Verification errors reach the caller unchanged.
                        callBack.onFailed(masterErrorInfo);
                    }
                });
            }

            @Override
            public void onFailure() {
                Log.e("tag", "login cancel");
                callBack.onFailed(new MasterErrorInfo(-100101, "登陆取消"));
            }
        });
    }

    @Override
    public void doPayBySDK(Context context, MasterCpPayInfo masterCpPayInfo, MasterCallBack<Bundle> masterPayCallBack) {
        // When timeOut(startTime) is false the request is only logged, and neither the base class
        // nor the pay callback is called.
        if (!timeOut(startTime)) {
            Log.e("libMaster", "支付操作频繁");
        }else{
            super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
            channelPay(masterCpPayInfo, masterPayCallBack);
        }
    }

    /**
     * Maps the game's pay info onto CSGamePayInfo and starts CS payment on sdkActivity; the CS
     * result string becomes the order id under key_order_id, and any failure becomes code -100201.
     */
    private void channelPay(final MasterCpPayInfo masterCpPayInfo, final MasterCallBack<Bundle> masterPayCallBack) {
        String total_fee = masterCpPayInfo.getAmount();
        String body = masterCpPayInfo.getProductName();
        // Username and user id come from the last login, not from the pay info.
        String userId = mUserId;
        String server = masterCpPayInfo.getZoneId();
        String game = configInfo.getSdkConfigMap().get("gameName");
        String gameID = configInfo.getSdkConfigMap().get("gameId");
        String extra_info = masterCpPayInfo.getExtraData();
        Log.e("tag", "  server" + server + "extra_info:" + extra_info);

        CSGamePayInfo payinfo = new CSGamePayInfo();
        payinfo.setTotal_fee(total_fee);//充值金额
        payinfo.setBody(body);//商品名称
        payinfo.setUsername(csUsername);//游戏登入时的用户名
        payinfo.setUserId(userId);//游戏登入时的userId
        payinfo.setServer(server);//区服ID
        payinfo.setGame(game);//游戏名称
        payinfo.setGameID(gameID);//游戏Id
        payinfo.setServer_name(masterCpPayInfo.getZoneName());

        payinfo.setExtra_info(extra_info);//透传参数
        // getCpUserInfo must return non-null, since role name and id are read from it directly.
        payinfo.setRoleName(masterCpPayInfo.getCpUserInfo().getRoleName());
        payinfo.setRoleId(masterCpPayInfo.getCpUserInfo().getRoleId());

        CSGameSDK.defaultSDK().doPay(sdkActivity, payinfo, new CSCallback<String>() {
            @Override
            public void onSuccess(int status, final String data) {

                Bundle bundle = new Bundle();
                bundle.putString("key_order_id", data);
                masterPayCallBack.onSuccess(bundle);
            }

            @Override
            public void onFailure() {
                masterPayCallBack.onFailed(new MasterErrorInfo(-100201, "支付失败"));
            }
        });
    }

    /**
     * Opens MasterWebviewActivity on a URL built from MasterHttp.URL_OFFICIAL plus the verified
     * userName, amount, app id, zone and extra data appended as they are; the same fields also
     * travel as a JSON string in the param extra.
     */
    private void h5pay(MasterCpPayInfo masterCpPayInfo) {
        try {
            String amount = masterCpPayInfo.getAmount();
            String gid = ConfigUtil.getAppgameAppId(sdkActivity);
            String zoneid = masterCpPayInfo.getZoneId();
            String extra_info = masterCpPayInfo.getExtraData();
            // This local variable hides the static channel field and fixes the cp value for this
            // URL.
            String channel = "yyb";
            String url = MasterHttp.URL_OFFICIAL + "username=" + userName + "&amount=" + amount + "&gid=" + gid + "&_server=" + zoneid + "&union=" + 1 + "&extra_info=" + extra_info + "&cp=" + channel;
            Log.e("libMaster", "url:" + url);
            Intent intent = new Intent(sdkActivity, MasterWebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("channel", channel);
            JSONObject param = new JSONObject();
            param.put("userName", userName);
            param.put("amount", amount);
            param.put("zoneId", zoneid);
            param.put("extra_info", extra_info);

            intent.putExtra("param", param.toString());

            sdkActivity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Online time is not forwarded to the CS SDK in either overload.
     */
    @Override
    public void submitUserOnlineTime(Context context, int userOnlineTime) {
    }

    @Override
    public void submitUserOnlineTime(Context context, int userOnlineTime, int totalOnlineTime) {
    }

    @Override
    public void submitUserInfo(final Context context, final MasterGameAction action, final MasterPlatformSubUserInfo userInfo) {
        LogUtil.i("==========submitUserInfo==========" + action);
        // One record for TestDialog's 测试记录: the call, the screen, the debug setting and the role's fields.
        com.alibaba.fastjson.JSONObject record = (com.alibaba.fastjson.JSONObject) JSON.toJSON(userInfo, new SerializeConfig(true));
        record.put("method", "submitUserInfo");
        record.put("screen", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        record.put("debug", "1".equals(SdkPropertiesUtil.getSdkProperty(context, "debug")));
        record.put("action", action.name());
        // friend copies friendsList from the serialised info, and is null when that field is
        // absent.
        record.put("friend", record.get("friendsList"));
        // Each call writes under a new key because the counter is post-incremented, e.g. count 3
        // gives key submitUserInfo3 and leaves count at 4.
        SharedPreferenceUtil.savePreference(context, "submitUserInfo" + MasterApplication.count++, record.toJSONString());

        // Kept only when non-empty, so an empty zone never overwrites a stored one.
        if (!TextUtils.isEmpty(userInfo.getZoneId())) {
            SharedPreferenceUtil.savePreference(context, "js_zone_id", userInfo.getZoneId());
        }


        // Only these three actions send a role report, typed create, enter or levelup; it is
        // posted to mActivity's UI thread but passes sdkActivity to the CS SDK.
        if (action == MasterGameAction.CREATE_ROLE || action == MasterGameAction.LOGIN || action == MasterGameAction.LEVEL_UP) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String report_type = "";
                    if (action == MasterGameAction.CREATE_ROLE) {
                        report_type = "create";
                    } else if (action == MasterGameAction.LOGIN) {
                        report_type = "enter";
                    } else if (action == MasterGameAction.LEVEL_UP) {
                        report_type = "levelup";
                    }
                    CSGameSDK.defaultSDK().reportRole(sdkActivity, new Entrydata(report_type, userInfo.getRoleId(), userInfo.getRoleName(),
                            userInfo.getGameLevel(), userInfo.getVipLevel(), userInfo.getPower() + "",
                            userInfo.getFirstRechargeAmount(), userInfo.getTotalRechargeAmount(), userInfo.getZoneId(),
                            userInfo.getZoneName(), userInfo.getRoleCTime() + "", userInfo.getCpSign(), userInfo.getCpTimestamp() + ""));
                }
            });
        }

        // ENTER_SERVER marks the player online in the CS SDK on the calling thread.
        if (action == MasterGameAction.ENTER_SERVER) {
            CSGameSDK.defaultSDK().gameOnline(context, true);
        }
        // enterdata is posted for every action, including those already reported above, with an
        // empty type.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata("", userInfo.getRoleId(), userInfo.getRoleName(),
                        userInfo.getGameLevel(), userInfo.getVipLevel(), userInfo.getPower() + "",
                        userInfo.getFirstRechargeAmount(), userInfo.getTotalRechargeAmount(), userInfo.getZoneId(),
                        userInfo.getZoneName(), userInfo.getRoleCTime() + "", userInfo.getCpSign(), userInfo.getCpTimestamp() + ""));
            }
        });
    }

    @Override
    public void destroySDK(Context context) {
        // destroySDK and onDestroy both end in the CS onDestroy, so calling both forwards it
        // twice.
        super.destroySDK(context);
        CSGameSDK.defaultSDK().onDestroy(context);
    }

    /**
     * Reports that a platform quit UI exists; quit hands the exit choice to the CS SDK.
     */
    @Override
    public boolean hadPlatformQuitUI() {
        return true;
    }

    @Override
    public void logout(Context context) {
        super.logout(context);
        CSGameSDK.defaultSDK().logout(context);
    }

    @Override
    public void setLogoutCallback(final MasterCallBack<String> logoutCallback) {
        super.setLogoutCallback(logoutCallback);
        CSGameSDK.defaultSDK().setOnLogoutListener(new CSGameSDK.LogoutListener() {
            @Override
            public void onLogout() {
                if (logoutCallback != null) {
                    Log.d("4366", "onLogout: ");
                    logoutCallback.onSuccess("logout success");
                }
            }
        });
    }

    @Override
    public String[] getConfigKeys() {
        // Keys loaded into the sdk config map; this class reads gameName, gameId, switchpay and
        // the three flag keys, while appName and grade are not read here.
        return new String[]{"gameName", "appName", "gameId", "grade", "switchpay", "sdkPayReportOpen", "sdk_special_report_open", "sdk_red_bag_open"};//初始化sdkConfig

    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getUsername() {
        return csUsername;
    }

    @Override
    public String getPlatformVersion() {
        return "v1.0.0";
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        CSGameSDK.defaultSDK().onResume(context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        CSGameSDK.defaultSDK().onPause(context);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        CSGameSDK.defaultSDK().onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        CSGameSDK.defaultSDK().onDestroy(context);
    }

    @Override
    public void quit(Context context, final MasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        // CS success maps to quitCallBack.quit and failure to quitCallBack.cancel.
        CSGameSDK.defaultSDK().quit(context, new CSCallback<String>() {
            @Override
            public void onSuccess(int status, String data) {
                quitCallBack.quit();
            }

            @Override
            public void onFailure() {
                quitCallBack.cancel();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Permission results go to the base class first, then to the CS SDK.
        CSGameSDK.defaultSDK().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void deliverGoodsSuccess(MasterCpPayInfo masterCpPayInfo) {
        super.deliverGoodsSuccess(masterCpPayInfo);
        // The CS SDK is notified without any of the pay details.
        CSGameSDK.defaultSDK().deliverGoodsSuccess();
    }
}
