/*
 * Wraps the Shanyan one-key phone login. init registers the app id and sets the static OPEN flag.
 * getPhoneInfo pre-fetches the number only when OPEN is true and saves whether it succeeded as the
 * "cs_has_sim" preference. openLoginActivity shows a progress dialog, applies the UI configs and
 * opens the auth page. Its listeners then fall back to the SDK's mobile-login or register dialogs,
 * or pass the returned token to NewLoginDialog. getProperties reads and decrypts a value from
 * assets/sdk.properties.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.cs.csgamesdk.dialog2.MobileLogin2Dialog;
import com.cs.csgamesdk.dialog2.Register2Dialog;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.widget.NewLoginDialog;
import com.cs.csgamesdk.widget.ProgressDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

public class ShanyanSDKUtil {
    private static IWXAPI api;
    private static ProgressDialog progressDialog;
    /**
     * Set only by init; getPhoneInfo does nothing while it is false.
     */
    public static boolean OPEN = false;

    public static void init(final Context context) {
        String appid = "YOUR_SHANYAN_APP_ID";
        // The app id is a fixed literal, so whether OPEN becomes true depends only on that
        // constant.
        if (TextUtils.isEmpty(appid)) {
            Log.e("stat", "Shanyan init  null");
            OPEN = false;
        } else {
            Log.e("stat", "Shanyan init not null");
            OPEN = true;
            OneKeyLoginManager.getInstance().init(context, appid, new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                    Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                    System.out.println("Shanyan init success");
                }
            });
        }
    }

    public static void getPhoneInfo(final Context context) {
        if (OPEN) {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                    // Saved as true only when the pre-fetch returns code 1022; any other code
                    // saves false.
                    SharedPreferenceUtil.savePreference(context, "cs_has_sim", 1022 == code);
                }
            });
        }
    }

    public static void openLoginActivity(final Context context, final CSCallback<LoginResponse> mCallback) {
        // Static, so each call replaces the dialog from the previous call; both listeners below
        // dismiss whichever dialog is current.
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setProgressDialogTitle("加载中...");
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig(context.getApplicationContext(), mCallback), ConfigUtils.getLandscapeUi(context.getApplicationContext(), mCallback));
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Code 1000 means the auth page opened, as the log text says; any other code
                // dismisses the progress dialog and falls back to the mobile-login dialog.
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The fallback dialogs are built on CSGameSDK.mContext, not on the context
                    // passed in, so that field must be set before this method runs.
                    MobileLogin2Dialog login2Dialog = new MobileLogin2Dialog(CSGameSDK.mContext);
                    login2Dialog.setLoginCallback(mCallback);
                    login2Dialog.show();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // 1011 is logged as the user pressing back on the auth page, and it leads to the
                // register dialog; codes other than 1011 and 1000 are only logged.
                if (1011 == code) {
                    Register2Dialog register2Dialog = new Register2Dialog(CSGameSDK.mContext);
                    register2Dialog.setLoginCallback(mCallback);
                    register2Dialog.show();
                    Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                } else if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + code + "   _result==" + result);
                    // If the result is not valid JSON, the token stays "", and login below is
                    // still called with that empty token.
                    String token = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        token = jsonObject.optString("token");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    NewLoginDialog loginDialog = new NewLoginDialog(CSGameSDK.mContext);
                    loginDialog.setmGameParams(CSGameSDK.mGameParams);
                    loginDialog.setCallback(mCallback);
                    loginDialog.setIsLocalMobileLogin(true);
                    // The username argument is empty; the one-key token alone is passed as the
                    // credential.
                    loginDialog.login(CSGameSDK.mContext, "", token);
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                }
            }
        });
    }

    /**
     * Returns null, not "", when the file cannot be read or the trimmed value is empty; otherwise
     * it returns the decrypted value.
     */
    public static String getProperties(Context context, String key) {
        Properties pro = new Properties();
        InputStream in;
        String returnStr = null;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("sdk.properties");
            pro.load(in);
            in.close();

        } catch (IOException e) {
            return returnStr;
        }
        if(!TextUtils.isEmpty(pro.getProperty(key, "").trim())){
            returnStr = DecryptUtil.decrypt(pro.getProperty(key, "").trim());
        }

        return returnStr;
    }

}
