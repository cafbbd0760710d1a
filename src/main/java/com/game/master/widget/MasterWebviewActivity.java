/*
 * Opens the page named by the Intent's "url" extra in a full-screen WebView with JavaScript on,
 * and hands long presses to QRCodeDowload.
 */
package com.game.master.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.master.utils.QRCodeDowload;

/**
 * Web page of the master layer (web pay, QQ member page). Loads extra "url"; a long press on the
 * WeChat QR code saves it.
 */
public class MasterWebviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnLongClickListener(new QRCodeDowload(this, webView));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
