/*
 * Hosts the web payment page for one order. onCreate runs initData, which turns the order extras
 * from the launching intent plus device and app identifiers into the page URL's query string. It
 * then runs initView, which builds the WebView, and only after both does it load the URL with a
 * Referer header. Navigation is routed by scheme: payment and chat app schemes go to external
 * apps, http links reload in place with the same header, and one page path closes the activity.
 * Every destroy triggers an order check.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.js.CSJSImpl;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.HttpUtils;
import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SdkPropertiesUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;
import com.cs.csgamesdk.util.check.OrderChecker;
import com.cs.tracking.TrackingEntry;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSGameWebviewActivity extends Activity {

    private static final String TAG = "GameSDK:WebviewActivity";
    private CSJSImpl jsImpl;
    private String user_id;
    private String username;
    private String amount;
    private String gameId;
    private String zoneId;
    private String extraData;
    private String gameAlias;
    private WebView contentWebView;
    private String webUrl;
    private TextView cancel;
    private TextView tv_title;
    private String _server_name;
    /**
     * Set once the weixin pay intent starts, so that onResume closes the activity when the user
     * returns from that app.
     */
    private boolean isCreateorder = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to come
        // before initView's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initData fills webUrl and initView assigns contentWebView, and both must finish before
        // the load below.
        initData();
        initView();

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "https://api.gamesdk.example/");
        contentWebView.loadUrl(webUrl, extraHeaders);

        contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                // A URL containing last_server.php closes the payment screen instead of loading.
                if (url.contains("last_server.php")) {
                    finish();
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If no app handles the scheme, startActivity throws and a toast asks the user
                    // to install the app. On success the close button is hidden.
                    try {
                        Log.d(TAG, "to alipay " + url);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        cancel.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        Toast.makeText(CSGameWebviewActivity.this, "请安装支付宝客户端", Toast.LENGTH_LONG).show();
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Log.d(TAG, "to wxpay " + url);
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                        // Records that an external pay app was opened, so returning to this
                        // activity finishes it.
                        isCreateorder = true;
                    } catch (final Exception e) {
                        Log.e(TAG, e.toString());
                        Toast.makeText(CSGameWebviewActivity.this, "请安装微信客户端", Toast.LENGTH_LONG).show();
                    }
                } else if (url.startsWith("mqqapi://forward/url?")) {
                    try {
                        Log.d(TAG, "to mqqapi  " + url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CSGameWebviewActivity.this, "请安装QQ客户端", Toast.LENGTH_LONG).show();
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://api.gamesdk.example/");
                    view.loadUrl(url, extraHeaders);
                }
                // Returning true means the WebView never navigates on its own; every load goes
                // through the branches above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

        });
    }

    private void initData() {
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        username = intent.getStringExtra("username");
        amount = intent.getStringExtra("total_fee");
        gameId = intent.getStringExtra("gameID");
        zoneId = intent.getStringExtra("server");
        _server_name = intent.getStringExtra("_server_name");
        extraData = intent.getStringExtra("extra_info");
        gameAlias = intent.getStringExtra("game");
        // Order values are gathered as strings and turned into the query string by
        // HttpUtils.getRequestData with UTF-8.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        params.put("username", username);
        params.put("amount", amount);
        params.put("gid", gameId);
        params.put("union", "1");
        params.put("_sid", zoneId);
        params.put("_server_name", _server_name);
        // extra_info is URL-encoded on its own here, before getRequestData builds the whole query.
        params.put("extra_info", URLEncoder.encode(extraData));
        params.put("role", intent.getStringExtra("role"));
        params.put("role_id", intent.getStringExtra("role_id"));
        params.put("pay_key", "1");
        // An empty pay version from DevicesUtil falls back to "1".
        if (TextUtils.isEmpty(DevicesUtil.getPayVersion(this))) {
            params.put("version", "1");
        } else {
            params.put("version", DevicesUtil.getPayVersion(this));
        }
        params.put("cp", "9377");

        // Device and app identifiers go into one JSON object that travels as the data parameter. A
        // missing IMEI is replaced by UniqueIDUtil's id.
        JSONObject data = new JSONObject();
        try {
            data.put("referer", CSGameSDK.mGameParams.getReferer());
            data.put("package", DevicesUtil.getPackgeName(this));
            data.put("appId", getAdid(this));
            data.put("appKey", getAppkey(this));
            String device_imei = DeviceManager.getInstance().getImei(this);
            if (TextUtils.isEmpty(device_imei)) {
                device_imei = UniqueIDUtil.getUniqueId(this);
            }
            data.put("imei", device_imei);
            data.put("device_oaid", OaIdUtils.getOAID());
            data.put("serial", DevicesUtil.getSerialNumber());
            data.put("openudid", DevicesUtil.getAndroidId(this));
            params.put("data", data.toString());
            webUrl = "https://assets.gamesdk.example/pay/pay.html?" + HttpUtils.getRequestData(params, "utf-8");

        } catch (JSONException e) {
            webUrl = "https://assets.gamesdk.example/pay/pay.html?" + HttpUtils.getRequestData(params, "utf-8");
        }
        Log.d(TAG, "initData: " + webUrl);
        // The full pay URL, including the device identifiers in it, is sent as a custom tracking
        // event under the username.
        TrackingEntry.getInstance().trackCustomEvent(this, "pay_weburl", username, webUrl);
    }


    private void initView() {
        setContentView(ResourceUtil.getLayoutId(this, "cs_pay_webview"));
        contentWebView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
        cancel = (TextView) findViewById(ResourceUtil.getId(this, "cs_close"));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        contentWebView.setVerticalScrollBarEnabled(true);
        contentWebView.setHorizontalScrollBarEnabled(true);

        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content mode exists only from Lollipop on. Compatibility mode lets an https page
        // load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        jsImpl = new CSJSImpl(this, contentWebView);
        // The page reaches the app through the CSImpl bridge, which is given this activity and the
        // WebView.
        contentWebView.addJavascriptInterface(jsImpl, "CSImpl");

    }


    public void miniAppPay() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After an external pay app was launched, coming back here closes the screen instead of
        // showing the page again.
        if (isCreateorder) {
            finish();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the listed external cashier pages close the activity instead of stepping back,
        // and other pages step back through history. With no history, back also closes the
        // activity. Only non-back keys reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWebView.canGoBack()) {
            String backUrl = contentWebView.getUrl();
            if (backUrl.startsWith("https://mclient.alipay.com/service/rest.htm?")
                    || backUrl.startsWith("https://mclient.alipay.com/cashier/mobilepay.htm?")
                    || backUrl.startsWith("https://statecheck.swiftpass.cn/pay/wappay?token_id")) {
                finish();
            } else {
                contentWebView.goBack(); // goBack()表示返回WebView的上一页面
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
        // payCheck runs on every destroy, however the screen was closed.
        OrderChecker.getInstance().payCheck();
        // The WebView is destroyed and its field cleared last, so nothing may use contentWebView
        // after this point.
        contentWebView.removeAllViews();
        contentWebView.destroy();
        contentWebView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result intent is handled. A resultCode of "success", compared without
        // case, shows the paid message and anything else the unpaid one, then the activity closes
        // either way.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String respCode = bundle.getString("resultCode");
            if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                // 提示消息
                // 支付成功
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
            } else {
                // 支付失败
                Toast.makeText(this, "未支付", Toast.LENGTH_LONG).show();
            }
            super.onActivityResult(requestCode, resultCode, data);

            finish(); // 返回开发者页面
        }
    }

    private String getAdid(Context context) {
        // The config key string is passed as both name arguments; the app key below is read the
        // same way.
        return SdkPropertiesUtil.getDataFromConfig(context, "APPGAME_ADID", "APPGAME_ADID", true);
    }

    private String getAppkey(Context context) {
        return SdkPropertiesUtil.getDataFromConfig(context, "TT_APPKEY", "TT_APPKEY", true);
    }

}
