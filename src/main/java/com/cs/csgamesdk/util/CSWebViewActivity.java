/*
 * Shows a web page in a WebView and lets that page call back into the app through a JavaScript
 * bridge named CSFloatWebviewJSImpl. processLogic takes the address from the "url" intent extra
 * and hands it to loadWebview. loadWebview configures the view, registers this activity as the
 * bridge, and installs a WebViewClient that records each page's address in pageUrl. It also sets a
 * WebViewUpload chrome client, whose picker result comes back through onActivityResult.
 * getAccessToken compares pageUrl with url and gives the stored token only to pages with the same
 * scheme and host, and postUrl opens an address in another app.
 */
package com.cs.csgamesdk.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.BaseActivity;

public class CSWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private String url;
    private ImageView back;
    private ProgressBar bar;
    private WebViewUpload chromeClient;
    /** The page the web view shows now (the bridge is called on another thread). */
    private volatile String pageUrl;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findViewById() {
        mWebView = (WebView) findViewById("server_webview");
        back = (ImageView) findViewById("img_back");
        bar = (ProgressBar)findViewById("myProgressBar");
    }

    @Override
    protected void processLogic() {
        url = getIntent().getStringExtra("url");
        loadWebview(url);
    }
    public void toggleHideyBar() {

        // The UI options currently enabled are represented by a bitfield.
        // getSystemUiVisibility() gives us that bitfield.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        boolean isImmersiveModeEnabled =
                ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE) == uiOptions);
        if (isImmersiveModeEnabled) {
            Log.e("TAG", "Turning immersive mode mode off. ");
        } else {
            Log.e("TAG", "Turning immersive mode mode on.");
        }

        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= 14) {
            // Each XOR flips its flag, so calling the method twice restores the original bits.
            // Flags that the running platform level lacks are left alone.
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= 16) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= 18) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }
    @Override
    protected void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("cs_webview_vip_server");
    }

    @Override
    protected void getExtraParams() {

    }
    @SuppressLint("AddJavascriptInterface")
    public void loadWebview(String url){
        // Stored so that getAccessToken compares pages against the address actually loaded here.
        this.url = url;
        WebSettings webSetting = mWebView.getSettings();
        //支持 js
        webSetting.setJavaScriptEnabled(true);
        //顺应内容调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true);
        //支持缩放
        webSetting.setSupportZoom(true);
        //启用DOM存储
        webSetting.setDomStorageEnabled(true);
        //缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用或禁用WebView访问文件数据
        webSetting.setAllowFileAccess(true);
        //支持viewport
        webSetting.setUseWideViewPort(true);
        //支持在父窗口开启子窗口
        webSetting.setSupportMultipleWindows(true);
        //设置加载图片
        webSetting.setBlockNetworkImage(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        //与js关联
        mWebView.addJavascriptInterface(this,"CSFloatWebviewJSImpl");
        if (Build.VERSION.SDK_INT >= 21) {
            // An https page will not load http sub-resources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient(){
            //http(s)链接在当前webView中打开，其他链接不由webView加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Returning true stops the WebView from loading the link, and nothing else is done
                // with it, so only http and https addresses open in place.
                return !url.startsWith("http") && !url.startsWith("https");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded.
                handler.cancel();
            }
        });

        chromeClient = new WebViewUpload(bar,this);
        mWebView.setWebChromeClient(chromeClient);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only for the chrome client's own request code, and only after loadWebview has
        // created the client.
        if (requestCode == WebViewUpload.REQUEST_CODE && chromeClient != null){
            chromeClient.uploadImgFromSysPhotos(resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @JavascriptInterface
    public void postUrl(final String apkPath) {
        Log.d("4366","ac postUrl: "+apkPath);
        // Bridge methods are called on a WebView background thread, so the intent is started from
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The page's string becomes the intent data, so the app that handles it depends on
                // the URI's scheme.
                intent.setData(Uri.parse(apkPath));
                CSGameSDK.mContext.startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public String getAccessToken() {
        Log.d("4366","ac getAccessToken: ");
        // Only a page of the site this screen opened gets the token, not one a link led to.
        Uri page = Uri.parse(String.valueOf(pageUrl)), own = Uri.parse(String.valueOf(url));
        // The authority includes the port. If url was opened over https on host A, a page on host
        // B, or on host A over http, gets "" instead of the token.
        if (!TextUtils.equals(page.getScheme(), own.getScheme()) || !TextUtils.equals(page.getAuthority(), own.getAuthority())) {
            return "";
        }
        return (String) SharedPreferenceUtil.getPreference(this,"accessToken",
                "");
    }
}
