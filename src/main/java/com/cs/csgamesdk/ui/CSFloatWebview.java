/*
 * Floating dialog that shows a web page with a JavaScript bridge. The URL given to the constructor
 * is loaded when processLogic runs. Links are kept inside the same WebView, and pages with
 * certificate errors are not loaded. The back key walks the page history before closing the
 * dialog.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cs.csgamesdk.js.CSFloatWebviewJSImpl;
import com.cs.csgamesdk.widget.BaseFloatDialog;

public class CSFloatWebview extends BaseFloatDialog {

    private WebView cs_float_webview;
    private ImageView mIvClose;
    private CSFloatWebviewJSImpl csFloatWebviewJS;
    private String mURL;


    public CSFloatWebview(Context context, String url) {
        super(context, 0.93F);
        this.mURL = url;
    }


    @Override
    protected void findViewById() {
        cs_float_webview = (WebView) findViewById("cs_float_webview");
        mIvClose = (ImageView) findViewById("iv_close");
    }

    @Override
    protected void processLogic() {
        cs_float_webview.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = cs_float_webview.getSettings();
        // Text is drawn at 95 percent. JavaScript must stay enabled for the bridge object added
        // below to be callable from the page.
        webSettings.setTextZoom(95);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBlockNetworkImage(false);
        csFloatWebviewJS = new CSFloatWebviewJSImpl(this, cs_float_webview);
        // Pages call into the app through the object named CSFloatWebviewJSImpl, which is given
        // this dialog and the WebView.
        cs_float_webview.addJavascriptInterface(csFloatWebviewJS, "CSFloatWebviewJSImpl");
        cs_float_webview.setVerticalScrollBarEnabled(true);
        cs_float_webview.setHorizontalScrollBarEnabled(true);
        cs_float_webview.loadUrl(mURL);
        cs_float_webview.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("GameSDK", "shouldOverrideUrlLoading: " + url);
                // Every navigation is loaded into this same WebView by hand, so links never leave
                // for an outside browser.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on any certificate error, which leaves
                // that page unshown.
                handler.cancel();
            }
        });


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_float_webview");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //获取返回键事件
        boolean isBack;
        // With history, back goes to the previous page; without it, back closes the dialog. Either
        // way the key counts as handled, and all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (cs_float_webview.canGoBack()) {
                cs_float_webview.goBack();
                isBack = true;
            } else {
                dismiss();
                isBack = true;
            }
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }



}
