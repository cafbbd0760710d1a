/*
 * Loads the given URL in a WebView with JavaScript and DOM storage on, and exposes a
 * QQLoginJSObject to the page under the name "QQLoginJSObject". That object receives this dialog,
 * the callback and the URL. The close icon is the only view with a listener; it dismisses the
 * dialog and reports failure.
 */
package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cs.csgamesdk.js.QQLoginJSObject;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;

/**
 * QQ login page in a WebView. The page reports the login through QQLoginJSObject.qqCallback, which
 * calls the callback and closes this dialog.
 */
public class QQLoginDialog extends BaseDialog {
    private ImageView mIvClose;
    private WebView mWebView;
    private String mUrl;
    private CSCallback<LoginResponse> mCallback;

    public QQLoginDialog(Context context, String url, CSCallback<LoginResponse> callback) {
        super(context, 0.9f);
        mUrl = url;
        mCallback = callback;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_webview");
    }

    @Override
    protected void findViewById() {
        mIvClose = (ImageView) findViewById("iv_webview_close");
        mWebView = (WebView) findViewById("wv_dialog_webview");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void processLogic() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Added before loadUrl so the interface is present when the first page runs its scripts.
        mWebView.addJavascriptInterface(new QQLoginJSObject(this, mCallback, mUrl), "QQLoginJSObject");
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void setListener() {
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click arriving here is the close icon, the only view given this listener.
        dismiss();
        if (mCallback != null) {
            mCallback.onFailure();
        }
    }
}
