/*
 * Shows the account login dialog and runs every login path that starts from it: a typed or saved
 * account with a password, a phone number used as the account (by stored token or by password),
 * and mobile captcha login when a caller sets that flag. User actions arrive in onClick, and an
 * emulator check gates both login and registration. login(Context, String, String) builds the
 * credential and device parameters, encrypts them and posts them. A successful reply fans out into
 * preferences, CSGameSDK static fields, the caller's callback, a delayed ad conversion report, a
 * notification fetch and a real-name check; a failed one reports failure and may switch a phone
 * account from token to password login. The password field holds the secret actually sent while
 * the text box may only show a mask, and a broadcast receiver active between onStart and onStop
 * refreshes the box when the shown account's password changes.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.response.SdkApiDataResponse;
import com.cs.csgamesdk.response.SpecialDeviceModelResponse;
import com.cs.csgamesdk.response.UserNotifyResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.ui.FindPasswordActivity;
import com.cs.csgamesdk.util.AppUtil;
import com.cs.csgamesdk.util.CSServerActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.CustomExecutor;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.MobileLoginUtils;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.RsaTool;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;
import com.cs.csgamesdk.util.ads.AdManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends BaseDialog {

    /**
     * Secret that login() actually sends. It is kept apart from the text box because a saved
     * account shows only a mask there, and the TextWatcher added in setListener overwrites it with
     * the box text on every change.
     */
    private String password;

    private EditText mEtUserName;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private TextView mTxtForgetPwd;
    private TextView mTxtRegister;
    private ImageView mImgLoginMore;
    private RelativeLayout mRlayoutUserName;
    private ImageView mImgQQLogin;
    private TextView mTxtService;
    private TextView mTxtMobileLogin;

    private CSCallback<LoginResponse> mCallback;
    /**
     * When true, the show listener starts login() as soon as the dialog appears, using whatever
     * account initAccount prefilled.
     */
    private boolean mIsAutoLogin;
    private Account mLastLoginAccount;
    /**
     * Non-null exactly while the receiver is registered; both register and unregister check it, so
     * neither runs twice in a row.
     */
    private ModifyPasswordReceiver modifyPasswordReceiver;
    /**
     * Marks a login made right after registration. Success then also reaches
     * CSGameSDK.loginResponseCSCallback and sets the registered preference to false; failure calls
     * that callback's onFailure.
     */
    private boolean isRegister = false;
    /**
     * Switches the request to the captcha form (mobile, captcha_code, uuid) and turns on saving
     * the access token from the reply.
     */
    private boolean isMobileLogin = false;
    /**
     * Dialog supplied through setMobileLoginDialog; it is dismissed after a successful mobile
     * login and after a successful login that follows registration.
     */
    private Dialog dialog;
    /**
     * Game settings; processLogic reassigns this from CSGameSDK.mGameParams, so a value set
     * earlier through setmGameParams is replaced when that runs.
     */
    private GameParams mGameParams;
    private Context mContext;
    private boolean isTokenfailure = false;
    /**
     * Set when the request carried a stored access_token instead of a password, so a failed reply
     * is reported as an expired token rather than as the server's message.
     */
    private boolean isMobileLoginbyToken = false;

    /**
     * Passes 0.9f to BaseDialog and keeps the context for toasts, preferences and starting
     * activities from inside callbacks.
     */
    public LoginDialog(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    public void setCallback(CSCallback<LoginResponse> callback) {
        mCallback = callback;
    }

    public void setIsAutoLogin(boolean isAutoLogin) {
        mIsAutoLogin = isAutoLogin;
    }

    public void setIsRegister(boolean register) {
        this.isRegister = register;
    }

    public void setIsMobileLogin(boolean mobileLogin) {
        this.isMobileLogin = mobileLogin;
    }

    public void setMobileLoginDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by comparing the clicked id with ids looked up by resource name
        // through ResourceUtil at click time.
        if (v.getId() == ResourceUtil.getId(
                getContext(), "btn_login_login")) {
            login();

        } else if (v.getId() == ResourceUtil.getId(
                getContext(), "txt_login_register")) {
            accessRegister();

        } else if (v.getId() == ResourceUtil.getId(
                getContext(), "img_login_more")) {
            multiAccountShow();

        } else if (v.getId() == ResourceUtil.getId(
                getContext(), "txt_login_forget_password")) {
            accessForgetPassword();

        } else if (v.getId() == ResourceUtil.getId(
                getContext(), "img_login_qqlogin")) {
            //qq登录
            qqLogin();
        } else if (v.getId() == ResourceUtil.getId(
                getContext(), "txt_login_service")) {
            //客服
            Intent intent = new Intent(mContext, CSServerActivity.class);
            mContext.startActivity(intent);

        } else if (v.getId() == ResourceUtil.getId(
                getContext(), "txt_moblie_login")) {
            //手机登录
            dismiss();
            // This dialog is dismissed before the mobile login dialog is shown, so only one login
            // screen stays on top.
            CSMobileLogin mobileLogin = new CSMobileLogin(mContext);
            mobileLogin.show();
        }

    }

    //qq登陆
    private void qqLogin() {
        // The query part is built already percent-encoded (%3D for the equals sign, %26 for the
        // ampersand), so it is appended to Constant.QQ_LOGIN as a single piece.
        String url = Constant.QQ_LOGIN;
        String params = null;
        if (mGameParams != null) {
            String server = mGameParams.getJQServer();
            if (!TextUtils.isEmpty(server)) {
                // A non-empty JQServer goes under the key server; for example game id 101 and
                // server s1 start the string as gid%3D101%26server%3Ds1%26referer%3D followed by
                // the referer.
                params = "gid%3D" + mGameParams.getGameId() + "%26" + "server%3D" + server + "%26" + "referer%3D" + mGameParams.getReferer() + "%26platform%3D" + mGameParams.getPlatform() + "%26device_imei%3D" + mGameParams.getDevice_imei() + "%26device_model%3D" + DevicesUtil.getPhoneModel() + "%26ad_param%3D" + mGameParams.getAd_param();
            } else {
                // Without a JQServer the developer server is sent instead, under the key _server.
                params = "gid%3D" + mGameParams.getGameId() + "%26" + "_server%3D" + mGameParams.getDeveloperServer() + "%26" + "referer%3D" + mGameParams.getReferer() + "%26platform%3D" + mGameParams.getPlatform() + "%26device_imei%3D" + mGameParams.getDevice_imei() + "%26device_model%3D" + DevicesUtil.getPhoneModel() + "%26ad_param%3D" + mGameParams.getAd_param();
            }
        }
        url = url.concat(params);
        // The new dialog receives mCallback so the result of that login reaches the same caller;
        // this dialog closes right after showing it.
        QQLoginDialog qqLoginDialog = new QQLoginDialog(getContext(), url, mCallback);
        qqLoginDialog.show();
        dismiss();
    }

    private void multiAccountShow() {
        // The arrow icon points up while the saved-account popup is open; the dismiss listener
        // below turns it back down.
        mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(),
                "cs_login_moreup"));

        // The popup is given the width of the username row so the list lines up directly beneath
        // it.
        MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getContext(),
                mRlayoutUserName.getWidth());
        pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(Account account) {
                if (account != null) {
                    mEtUserName.setText(account.getUserName());
                    // The mask is set first and password after it: setText fires the TextWatcher,
                    // which copies the box text into password, so the reverse order would leave
                    // the mask as the secret to send.
                    mEtPassword.setText("*******");
                    password = account.getPassword();
                }
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(),
                        "cs_login_moredown"));
            }
        });
        pop.showAsDropDown(mRlayoutUserName);
    }

    /**
     * Account to prefill; when it is null, initAccount falls back to the last account saved under
     * login4366v2.
     */
    public void setLastLoginAccount(Account account) {
        mLastLoginAccount = account;
    }

    private void accessForgetPassword() {
        Intent forgetPassword = new Intent(getContext(), FindPasswordActivity.class);
        // The trimmed user name is handed to the password recovery page so it can start with that
        // account.
        String userName = mEtUserName.getText().toString().trim();
        forgetPassword.putExtra("userName", userName);
        // NEW_TASK lets startActivity succeed when the dialog's context is not an Activity.
        forgetPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(forgetPassword);
    }

    private void accessRegister() {
        // Registration opens only if the emulator check reports no limit; otherwise a toast
        // appears and this dialog stays open.
        EmulatorDetector.isRegisterLimited(getContext(), new EmulatorDetector.DetectCallback() {
            @Override
            public void hasLimited(boolean isLimit) {
                if (isLimit) {
                    Toast.makeText(getContext(), "暂不支持模拟器", Toast.LENGTH_SHORT).show();
                } else {
                    // This dialog closes first, and the register dialog gets mCallback so a login
                    // it produces reaches the same caller.
                    LoginDialog.this.dismiss();
                    RegisterDialog register = new RegisterDialog(getContext());
                    register.setCallback(mCallback);
                    register.show();
                }

            }
        });

    }

    /**
     * Builds one of three credential sets, adds device and game fields, encrypts the whole set and
     * posts it; everything that follows a reply happens inside the response callback.
     */
    public void login(Context context, String userName, String password) {
        String device_imei = DeviceManager.getInstance().getImei(context);
        // When no IMEI is available the id from UniqueIDUtil is used, so a device id is still
        // sent.
        if (TextUtils.isEmpty(device_imei)) {
            device_imei = UniqueIDUtil.getUniqueId(context);
        }
        String device_model = android.os.Build.MODEL;// 设备型号
        String device_os = "Android " + Build.VERSION.RELEASE;
        String device_network = NetWorkUtil.getNetworkType(context);
        String referer = StatisticsManager.getReferer(context);
        String ad_param = StatisticsManager.getAdParam(context);
        String app_id = AppUtil.getMetaValue(context, "app_id");

        String url = "https://api.game-platform.example/user/login";
        Map<String, Object> params = new HashMap<>();
        // Branch choice: with isMobileLogin false and a user name such as player01 that is not a
        // phone number, username and password are sent; with isMobileLogin true the password
        // argument is the captcha and a fresh random UUID goes with it on every call; a phone
        // number with isMobileLogin false goes to the third branch.
        if (!isMobileLogin && !CommonUtil.isPhoneNum(context, userName)) {
            //账号密码登录
            params.put("username", userName);
            params.put("password", password);
        } else if (isMobileLogin) {
            //手机验证码登录
            params.put("mobile", userName);
            params.put("captcha_code", password);
            params.put("uuid", UUID.randomUUID().toString());
        } else {
            //手机号作为账号登录
            if (!TextUtils.isEmpty(MobileLoginUtils.getMobileLoginToken(userName)) && !(boolean) SharedPreferenceUtil.getPreference(context, "mobile_login_by_token", false)) {
                //如果token不为空,执行token登录
                params.put("access_token", MobileLoginUtils.getMobileLoginToken(userName));
                // Remembered for the failure handling below, which then shows the expired-token
                // message and sets mobile_login_by_token.
                isMobileLoginbyToken = true;
            } else {
                params.put("username", userName);
                params.put("password", password);
            }
        }
        // Device fields are added in every branch, after the credentials.
        params.put("device_imei", device_imei);
        params.put("device_oaid", OaIdUtils.getOAID());
        params.put("platform", "android");
        params.put("device_os", device_os);
        params.put("device_brand", DevicesUtil.getBrand());
        params.put("device_model", device_model);
        params.put("device_network", device_network);
        params.put("sdk_version", "13");
        // Without game params the request carries neither referer nor game_id; when params exist,
        // null values are sent as empty strings.
        if (mGameParams != null) {
            params.put("referer", mGameParams.getReferer() == null ? "" : mGameParams.getReferer());
            params.put("game_id", mGameParams.getGameId() == null ? "" : mGameParams.getGameId());
        }
        // The full parameter set is serialised by HttpUtil.prepareParam and RSA-encrypted into a
        // single data field; only that field and a millisecond timestamp are posted.
        String paramStr = HttpUtil.prepareParam(params);
        Map<String,Object> paramsNew = new HashMap<>();
        paramsNew.put("data",RsaTool.encrypt(paramStr));
        paramsNew.put("timestamp",System.currentTimeMillis()+"");

        // This post passes a loading message as its fourth argument, where the other posts in this
        // file pass null.
        CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), url,
                paramsNew, "正在登录...", new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String content) {
                        //解析json
                        final LoginResponse data = JSON.parseObject(content, LoginResponse.class);
                        // A null parse result ends handling with a network error toast; mCallback
                        // is not called in that case.
                        if (data == null) {
                            Toast.makeText(mContext, "网络出错请稍后重试", Toast.LENGTH_LONG).show();
                        } else {

                            // Code "1" means success; every other code takes the failure branch
                            // and then the message block further down.
                            if (data.getCode().equals("1")) {
                                //满足条件时延迟上报转化
                                if (mGameParams.isSdk_special_report_open()) {
                                    //是否已付费
                                    boolean is_pay_already = "1".equals(SharedPreferenceUtil.getPreference(context, "is_pay_already", ""));
                                    // Ad type 1: after 900000 ms (15 minutes) a signed report is
                                    // posted with the login's referer, game id and user name.
                                    if (AdManager.getInstance().getAdType() == 1 && !is_pay_already && !"1".equals(SharedPreferenceUtil.getPreference(context, "toutiao_sdk_special_report", ""))) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs on the thread of the Handler created in this
                                                // callback, and reads data, userName and mGameParams
                                                // as captured at login time.
                                                HashMap<String, Object> params = new HashMap<>();
                                                //获取imei
                                                String device_imei = DeviceManager.getInstance().getImei(context);
                                                if (TextUtils.isEmpty(device_imei)) {
                                                    // Same device id fallback as at the start of login.
                                                    device_imei = UniqueIDUtil.getUniqueId(context);
                                                }
                                                //平台标识暂时写死
                                                String platform = "4366";
                                                String timestamp = System.currentTimeMillis() + "";
                                                String prekey = "YOUR_REPORT_SECRET";
                                                //生成参数
                                                params.put("referer", data.getData().getReferer());
                                                params.put("game_id", mGameParams.getGameId());
                                                params.put("username", userName);
                                                params.put("device_model", DevicesUtil.getPhoneModel());
                                                params.put("device_code", device_imei);
                                                params.put("device_oaid", OaIdUtils.getOAID());
                                                params.put("platform", platform);
                                                params.put("timestamp", timestamp);
                                                // The signature is the MD5 of platform, timestamp
                                                // and prekey joined in that order, so changing any
                                                // of them or their order changes sign.
                                                params.put("sign", MD5.getMD5(platform + timestamp + prekey));
                                                //提交服务端
                                                CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.TOUTIAO_SDK_SPECIAL_REPORT, params, null, new CSMasterHttpCallBack() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        // The flag is saved only when the report gets a
                                                        // response, so a cancelled post leaves it unset and
                                                        // a later login schedules the report again.
                                                        SharedPreferenceUtil.savePreference(mContext, "toutiao_sdk_special_report", "1");
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        }, 900000);
                                    } else if (AdManager.getInstance().getAdType() == 2 && !is_pay_already && !"1".equals(SharedPreferenceUtil.getPreference(context, "gdt_sdk_special_report", ""))) {
                                        // Ad type 2: after the same delay a list of device models
                                        // is fetched, and a report is made only when this device's
                                        // model is in it.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.SDK_SPECIAL_REPORT_DEVICE_MODEL, null, null, new CSMasterHttpCallBack() {
                                                    @Override
                                                    public void onResponse(String response) {

                                                        try {
                                                            String deviceModel = DevicesUtil.getPhoneModel();
                                                            SpecialDeviceModelResponse data = JSON.parseObject(response, SpecialDeviceModelResponse.class);
                                                            // The purchase event and the flag need code "1", a
                                                            // non-null data object and the current model in
                                                            // items; any exception in parsing or checking is
                                                            // caught and printed.
                                                            if ("1".equals(data.getCode()) && data.getData() != null && data.getData().getItems().contains(deviceModel)) {
                                                                //如果命中就上报
                                                                AdManager.getInstance().purchase("6", "", "钻石", 0, "");
                                                                SharedPreferenceUtil.savePreference(mContext, "gdt_sdk_special_report", "1");
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        }, 900000);
                                    }
                                }
                                // Mobile captcha login: the outside dialog closes and the returned
                                // access_token is stored in preferences and through
                                // CommonUtil.saveMobileLoginAccount together with the number.
                                if (isMobileLogin) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    //获取返回值中access_token并添加到数据库中
                                    try {
                                        // The reply is parsed again with org.json; a missing data
                                        // object or access_token throws JSONException, which is
                                        // printed and skips only this block, while the general
                                        // success steps below still run.
                                        JSONObject jsonResp = new JSONObject(content);
                                        int code = jsonResp.getInt("code");
                                        if (code == 1) {
                                            JSONObject mobileLoginData = jsonResp.getJSONObject("data");
                                            // A registration event goes to AdManager only when
                                            // is_register is present and equal to "1".
                                            if (mobileLoginData.has("is_register") && mobileLoginData.getString("is_register").equals("1")) {
                                                AdManager.getInstance().register(context, "mobile");
                                            }
                                            SharedPreferenceUtil.savePreference(mContext, "login_type", "mobile");
                                            //保存token到sp中
                                            SharedPreferenceUtil.savePreference(mContext, "login_token", mobileLoginData.getString("access_token"));
                                            CommonUtil.saveMobileLoginAccount(userName, "", "mobilelogin4366v2", "mobile", mobileLoginData.getString("access_token"));
                                            SharedPreferenceUtil.savePreference(mContext, "mobile_user", userName);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Both keys store the typed name, which may be a phone number.
                                SharedPreferenceUtil.savePreference(context, "userName", userName);
                                SharedPreferenceUtil.savePreference(context, "login_username", userName);

                                //保存用户注册时间
                                String reg_time = (String) SharedPreferenceUtil.getPreference(context, "reg_time", "");
                                if (TextUtils.isEmpty(reg_time)) {
                                    reg_time = data.getData().getReg_time();
                                    SharedPreferenceUtil.savePreference(context, "reg_time", reg_time);
                                }
                                AdManager.getInstance().login(context, data.getData().getUsername());
                                LoginDialog.this.registerTime = data.getData().getReg_time();

                                // The caller hears success before the account is saved and before
                                // this dialog is dismissed.
                                if (mCallback != null)
                                    mCallback.onSuccess(200, data);
                                // A login that follows registration also notifies the global
                                // callback, but only when it is set, and then closes the outside
                                // dialog.
                                if (isRegister && CSGameSDK.loginResponseCSCallback != null) {
                                    CSGameSDK.loginResponseCSCallback.onSuccess(200, data);
                                    //注册成功后直接登录游戏
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                }

                                // Static fields on CSGameSDK hold the user name and, a few steps
                                // below, the logged-in flag.
                                CSGameSDK.userName = userName;
                                //异步保存登录账号
                                CustomExecutor.asyncTaskExecutor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtil.saveLoginAccount(context, userName, password, "login4366v2");
                                        CommonUtil.saveLoginAccount(context, userName, password, "loginhistory4366v2");
                                    }
                                });
                                LoginDialog.this.dismiss();
                                //设置静态变量，以便查询是否登录
                                CSGameSDK.isLogined = true;
                                if (isRegister) {
                                    // After registration the registered preference is reset to
                                    // false once the login succeeds.
                                    SharedPreferenceUtil.savePreference(mContext, "registered", false);
                                }

                                // Values from the reply are stored first; accessToken is then read
                                // back from preferences as the token for the notify request.
                                SharedPreferenceUtil.savePreference(mContext, "referer", data.getData().getReferer());
                                SharedPreferenceUtil.savePreference(mContext, "accessToken", data.getData().getAccess_token());
                                SharedPreferenceUtil.savePreference(mContext, "is_real_name", data.getData().getIs_real_name());
                                Map<String, Object> params = new HashMap<>();
                                params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
                                // game_id comes from CSGameSDK.mGameParams here, not from this
                                // dialog's mGameParams.
                                params.put("game_id", CSGameSDK.mGameParams.getGameId());
                                Log.e("tag", "gameid的值：" + CSGameSDK.mGameParams.getGameId());
                                // Fetches recharge and notice settings; the float menu is shown
                                // whether this request answers or is cancelled.
                                CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.game-platform.example/user/notify",
                                        params, null, new CSMasterHttpCallBack() {
                                            @Override
                                            public void onResponse(String cont) {
                                                UserNotifyResponse data = JSON.parseObject(cont, UserNotifyResponse.class);
                                                // Settings are saved only for code "1"; any other
                                                // code goes straight to showing the float menu.
                                                if ("1".equals(data.getCode())) {
                                                    SharedPreferenceUtil.savePreference(mContext, "recharge_notify_id", data.getData().getRecharge_notify_id());
                                                    SharedPreferenceUtil.savePreference(mContext, "recharge_notify_open", data.getData().getRecharge_notify_open());
                                                    SharedPreferenceUtil.savePreference(mContext, "recharge_vip_open", data.getData().getRecharge_vip_open());
                                                    SharedPreferenceUtil.savePreference(mContext, "recharge_vip_url", data.getData().getRecharge_vip_url());
                                                    SharedPreferenceUtil.savePreference(mContext, "recharge_qq_notify_id", data.getData().getRecharge_qq_notify_id());
                                                    SharedPreferenceUtil.savePreference(mContext, "recharge_qq_vip_open", data.getData().getRecharge_qq_vip_open());
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(cont);
                                                        // read_count decides the branch below; optInt gives
                                                        // 0 when it is missing, which clears both stored
                                                        // notice ids.
                                                        int read_count = jsonObject.optJSONObject("data").optJSONObject("notices").optInt("read_count");
                                                        SharedPreferenceUtil.savePreference(mContext, "count_notity_unread", read_count);
                                                        //设置公告链接
                                                        SharedPreferenceUtil.savePreference(mContext, "notice_url", jsonObject.optJSONObject("data").optJSONObject("notices").optString("notice_url"));
                                                        // 有未读消息时
                                                        if (read_count > 0) {
                                                            //设置id为登录下发消息id
                                                            SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id", jsonObject.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("id"));
                                                            //收集所有未读消息id
                                                            StringBuilder allNotifyIds = new StringBuilder();
                                                            // The object is parsed again from the raw text, and
                                                            // each entry under notices.list contributes its id
                                                            // followed by a comma.
                                                            JSONObject idList = new JSONObject(cont).optJSONObject("data").optJSONObject("notices").optJSONObject("list");
                                                            Iterator<String> keys = idList.keys();
                                                            while (keys.hasNext()) {
                                                                String key = keys.next();
                                                                allNotifyIds.append(idList.getJSONObject(key).getString("id") + ",");
                                                            }
                                                            // The trailing comma is cut off; for example ids 12
                                                            // and 15 build "12,15," and are saved as "12,15".
                                                            SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id_list", allNotifyIds.toString().substring(0, allNotifyIds.toString().length() - 1));
                                                            // 弹出消息通知
                                                            new NotificationWindowManager(mContext).show(jsonObject.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("title"), jsonObject.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("source"));
                                                        } else {
                                                            SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id", "");
                                                            SharedPreferenceUtil.savePreference(mContext, "unread_msg_notify_id_list", "");
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                FloatMenuManager.getInstance().showFloatMenu(mContext);
                                            }

                                            @Override
                                            public void onCancel() {
                                                FloatMenuManager.getInstance().showFloatMenu(mContext);

                                            }
                                        });
                                // The real-name check runs whenever is_real_name is not "1",
                                // including when it is null.
                                if (!"1".equals(data.getData().getIs_real_name())) {
                                    //未实名则发送请求，判断实名认证是否开启
                                    reqCertification();
                                }
                            } else {
                                // Failure goes to the caller and, for a login after registration,
                                // to the global login callback too.
                                if (mCallback != null) {
                                    mCallback.onFailure();
                                }
                                if (isRegister) {
                                    CSGameSDK.loginResponseCSCallback.onFailure();
                                }

                            }
                            // Failure message: a token attempt shows the expired-token toast, sets
                            // mobile_login_by_token so this phone account next logs in by
                            // password, and calls the global callback's onFailure; any other
                            // failure shows the server's msg.
                            if (!data.getCode().equals("1")) {
                                if (isMobileLoginbyToken) {
                                    Toast.makeText(context, "token失效，请重新输入手机密码登录，密码请查看注册短信！", Toast.LENGTH_LONG).show();
                                    SharedPreferenceUtil.savePreference(context, "mobile_login_by_token", true);
                                    CSGameSDK.loginResponseCSCallback.onFailure();
                                } else {
                                    //提示登录失败的信息
                                    CommonUtil.showMessage(context,
                                            data.getMsg());
                                }
                            }

                        }
                    }

                    // A cancelled login post tells no callback and leaves this dialog open.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Two chained requests decide which real-name dialog appears: the first (action 1) asks
     * whether certification is on at all, the second (ForceRealNameAuth) whether it is forced.
     */
    private void reqCertification() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "1");
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.game-platform.example/sdk/sdkApiData",
                params, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String content) {
                        SdkApiDataResponse data = JSON.parseObject(content, SdkApiDataResponse.class);
                        // Nothing is shown when the first reply is not code "1" with is_open "1",
                        // or when the first request is cancelled.
                        if ("1".equals(data.getCode()) && "1".equals(data.getData().getIs_open())) {
                            //查询是否强制实名认证
                            Map<String, Object> forceRealNameParams = new HashMap<>();
                            forceRealNameParams.put("api_code", "ForceRealNameAuth");
                            forceRealNameParams.put("game_id", CSGameSDK.mGameParams.getGameId());
                            CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.game-platform.example/CustomApi/getItem",
                                    forceRealNameParams, null, new CSMasterHttpCallBack() {
                                        @Override
                                        public void onResponse(String content) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(content);
                                                // Forced case: the dialog is built with 1.0f and
                                                // setParams ends with 1; a reply with any other code
                                                // or is_open gets the dialog built with 0.0f and
                                                // ending with 0.
                                                if ("1".equals(jsonObject.optString("code")) && "1".equals(jsonObject.optJSONObject("data").optString("is_open"))) {
                                                    CertificationDialog certf = new CertificationDialog(mContext, 1.0f, "");
                                                    certf.setParams(-1, false, 1);
                                                    certf.show();
                                                } else {
                                                    //如果返回null或者is_open不为1，弹出非强制认证弹窗
                                                    CertificationDialog certf = new CertificationDialog(mContext, 0.0f, "");
                                                    certf.setParams(-1, false, 0);
                                                    certf.show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        // Cancelling the second request still shows the non-forced
                                        // dialog, unlike a cancelled first request, which shows
                                        // nothing.
                                        @Override
                                        public void onCancel() {
                                            //请求取消时弹出非强制认证弹窗
                                            CertificationDialog certf = new CertificationDialog(mContext, 0.0f, "");
                                            certf.setParams(-1, false, 0);
                                            certf.show();
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Registration time taken from the latest successful reply; set on every successful login.
     */
    private String registerTime;

    private void login() {
        // The emulator check gates login the same way it gates registration, with a toast when
        // limited.
        EmulatorDetector.isLoginLimited(getContext(), new EmulatorDetector.DetectCallback() {
            @Override
            public void hasLimited(boolean isLimit) {
                if (isLimit) {
                    Toast.makeText(getContext(), "暂不支持模拟器", Toast.LENGTH_SHORT).show();
                } else {
                    // 账号
                    String userName = mEtUserName.getText().toString().trim();
                    // The text box is not read for the secret; the password field is sent, kept in
                    // step by the TextWatcher or filled from a saved account.
                    login(getContext(), userName, password);
                }

            }
        });


    }

    @Override
    protected void findViewById() {
        // Each view is resolved by its resource name in the layout that loadLayout sets.
        mEtUserName = (EditText) findViewById("et_login_username");
        mEtPassword = (EditText) findViewById("et_login_password");
        mBtnLogin = (Button) findViewById("btn_login_login");
        mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
        mTxtRegister = (TextView) findViewById("txt_login_register");
        mImgLoginMore = (ImageView) findViewById("img_login_more");
        mTxtService = (TextView) findViewById("txt_login_service");
        mTxtMobileLogin = (TextView) findViewById("txt_moblie_login");
        mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");
        mImgQQLogin = (ImageView) findViewById("img_login_qqlogin");

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
    }

    @Override
    protected void processLogic() {
        // Game params are taken from the SDK static each time the content is built, then the
        // account is prefilled.
        mGameParams = CSGameSDK.mGameParams;
        initAccount(mLastLoginAccount);
    }

    public void setmGameParams(GameParams gameParams) {
        mGameParams = gameParams;
    }

    private void initAccount(Account lastLoginAccount) {
        // A given account fills the name and the mask, with the real secret kept in password.
        if (lastLoginAccount != null) {
            String userName = lastLoginAccount.getUserName();
            password = lastLoginAccount.getPassword();
            mEtUserName.setText(userName);
            mEtPassword.setText("*******");
        } else {
            // With no given account, the last entry saved under login4366v2 is tried once, and
            // only if its password is non-empty; otherwise both boxes stay empty.
            Account account = CommonUtil.getLastAccountFormGameid("login4366v2");
            if (account != null && !TextUtils.isEmpty(account.getPassword())) {
                initAccount(account);
            }
        }
    }

    @Override
    protected void setListener() {
        // All clickable views share onClick, which tells them apart by id.
        mBtnLogin.setOnClickListener(this);
        mTxtRegister.setOnClickListener(this);
        mImgLoginMore.setOnClickListener(this);
        mTxtForgetPwd.setOnClickListener(this);
        mImgQQLogin.setOnClickListener(this);
        mTxtService.setOnClickListener(this);
        mTxtMobileLogin.setOnClickListener(this);

        mEtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the password box, including a programmatic setText, overwrites
                // password with the box text.
                password = s.toString();
            }
        });

        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Auto login goes through the same emulator check as a tap on the login button.
                if (mIsAutoLogin)
                    login();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_login");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver exists only while the dialog is started, so password-change broadcasts are
        // handled only in that window.
        registerModifyPasswordReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterModifyPasswordReceiver();
    }

    private void registerModifyPasswordReceiver() {

        if (modifyPasswordReceiver == null) {
            modifyPasswordReceiver = new ModifyPasswordReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cs.csgamesdk.modifypasswordreceiver");
            // From TIRAMISU the NOT_EXPORTED flag keeps broadcasts from other apps out; older
            // versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(modifyPasswordReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(modifyPasswordReceiver, intentFilter);
            }
        }
    }

    private void unregisterModifyPasswordReceiver() {
        if (modifyPasswordReceiver != null) {
            getContext().unregisterReceiver(modifyPasswordReceiver);
            // Cleared after unregistering so the next onStart registers a fresh receiver.
            modifyPasswordReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back tells the caller the login failed and then falls through to the default key
        // handling; with no callback only the default runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCallback != null) {
            mCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }

    class ModifyPasswordReceiver extends BroadcastReceiver {
        public static final String TAG = "BindPhoneReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the custom modify-password action is handled; a null intent is ignored.
            if (intent == null || !intent.getAction().equals("com.cs.csgamesdk.modifypasswordreceiver"))
                return;

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String modifyUserName = bundle.getString("userName");
                String modifyPassword = bundle.getString("password");
                String curUserName = mEtUserName.getText().toString().trim();
                // The box is refreshed only when the changed account is the one currently typed
                // in; a missing user name in the extras never matches, and setText also updates
                // password through the TextWatcher.
                if (curUserName.equals(modifyUserName))
                    mEtPassword.setText(modifyPassword);
            }
        }
    }
}
