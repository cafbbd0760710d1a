/*
 * Exposes an Activity to page JavaScript: scripts can finish it, read the stored access token,
 * show toasts, check whether the apps tested by LocalAppChecker are installed, and start
 * miniAppPay on the host. Every lookup uses the activity passed in, and miniAppPay needs that
 * activity to be a CSGameWebviewActivity.
 */
package com.cs.csgamesdk.js;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cs.csgamesdk.ui.CSGameWebviewActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.check.LocalAppChecker;

/**
 * webview中与js交互的类
 */
public class CSJSImpl {
    private Activity mActivity;
    private WebView webView;

    public CSJSImpl(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void closeUI(final String value) {
        if (mActivity != null) {
            mActivity.finish();
        }
    }


    @JavascriptInterface
    public String getAccessToken() {
        return (String) SharedPreferenceUtil.getPreference(mActivity, "accessToken", "");
    }


    @JavascriptInterface
    public void showToast(final String msg) {
        CommonUtil.showToast(mActivity, msg);
    }

    @JavascriptInterface
    public boolean isWxInstalled() {
        // The check runs twice per call, once for the log line and once for the result.
        Log.d("GameSdk", "isWxInstalled: " + LocalAppChecker.isWxInstalled(mActivity));
        return LocalAppChecker.isWxInstalled(mActivity);
    }

    @JavascriptInterface
    public boolean isAliPayInstalled() {
        Log.d("GameSdk", "isAliPayInstalled: " + LocalAppChecker.isAliPayInstalled(mActivity));
        return LocalAppChecker.isAliPayInstalled(mActivity);
    }

    @JavascriptInterface
    public void miniAppPay() {
        Log.e("tag", "miniAppPay");
        ((CSGameWebviewActivity) mActivity).miniAppPay();
    }
}
