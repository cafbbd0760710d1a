package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * The VIP gift page: the pref recharge_vip_url (from user/notify) in a WebView.
 */
public class VipGiftDialog extends BaseDialog {
    private ImageView mIvClose;
    private WebView mWebView;

    public VipGiftDialog(Context context) {
        super(context, 0.9f);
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

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void processLogic() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl((String) SharedPreferenceUtil.getPreference(getContext(), "recharge_vip_url", ""));
    }

    @Override
    protected void setListener() {
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
