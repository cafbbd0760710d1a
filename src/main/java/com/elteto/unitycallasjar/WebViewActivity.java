/*
 * Shows one web page full screen in a WebView built in code. It loads the intent's "url" extra
 * with JavaScript and DOM storage on. Back steps through the page history, and the WebView is
 * destroyed along with the activity.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page opened by MgrPay.OpenWebview: a WebView that loads the extra "url" and keeps its links
 * inside. Back goes back through the page history, then closes the page.
 */
public class WebViewActivity extends Activity {
    private static final String TAG = "WebViewActivity_kk";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // webType and cost are only logged here; nothing else in this activity reads them.
        Log.d(TAG, "webType=" + getIntent().getStringExtra("webType") + ",cost=" + getIntent().getStringExtra("cost"));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes tapped links load inside this WebView instead of being
        // handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
