/*
 * Receives the QQ login result that the login page posts back as JSON and parses it with fastjson
 * into a LoginResponse. It reports success or failure through the callback. On success it also
 * rebuilds the float menu, saves the account and the cookies for mUrl, and closes the
 * QQLoginDialog.
 */
package com.cs.csgamesdk.js;

import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.QQLoginDialog;

/**
 * QQ登录完成后，与js交互的类。
 */
public class QQLoginJSObject {

    private CSCallback<LoginResponse> mCallback;
    private QQLoginDialog mQqLoginDialog;
    private String mUrl;

    public QQLoginJSObject(QQLoginDialog qqLoginDialog, CSCallback<LoginResponse> callback, String url) {

        mCallback = callback;
        this.mQqLoginDialog = qqLoginDialog;
        this.mUrl = url;
    }

    @JavascriptInterface
    public void qqCallback(String msg) {

        try {
            LoginResponse response = JSON.parseObject(msg, LoginResponse.class);
            // Only code "1" counts as success. A null code throws here, and the catch below turns
            // that into onFailure.
            if (response != null && response.getCode().equals("1")) {
                // With no callback, a successful result does nothing else: the menu is not
                // refreshed, nothing is saved and the dialog stays open.
                if (mCallback != null) {
                    mCallback.onSuccess(200, response);
                    // The menu is hidden, marked as not registering, then shown again, so it
                    // rebuilds for the newly logged-in user.
                    FloatMenuManager floatMenuManager = FloatMenuManager.getInstance();
                    floatMenuManager.hideFloatMenu();
                    floatMenuManager.setRegister(false);
                    floatMenuManager.showFloatMenu(mQqLoginDialog.getContext());
                    CommonUtil.saveQQLoginAccount(mQqLoginDialog.getContext(), response.getData().getUsername(), "", "login4366v2");
                    CookieManager cookieManager = CookieManager.getInstance();
                    // The cookie string for mUrl may be null if no cookie was set.
                    String cookieStr = cookieManager.getCookie(mUrl);
                    SharedPreferenceUtil.savePreference(mQqLoginDialog.getContext(), "qqCookie", cookieStr);
                    mQqLoginDialog.dismiss();

                }
            } else {
                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.onFailure();
            }
        }
    }
}
