/*
 * Opens WebViewActivity with webType, url and cost as intent extras, after moving to the UI
 * thread. The activity comes from Tools.GetActivity() at Init, so Tools.Init must run first.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class MgrPay {

    public static MgrPay oMgrPay;

    public static MgrPay getSingleton() {
        if (oMgrPay == null) {
            oMgrPay = new MgrPay();
        }

        return oMgrPay;
    }

    private static final String TAG = "MgrPay_kk";

    private Activity _unityActivity;

    public static void Init(Activity activity)
    {
        getSingleton().getActivity();
    }

    public void getActivity() {
        if (_unityActivity == null) {
            _unityActivity = Tools.GetActivity();
        }
    }

    /**
     * Can be called from any thread, since the intent is started on the UI thread; only webType,
     * url and cost are passed on.
     */
    public void StartWebView(String webType, String url, String cost, int g) {

        Log.d(TAG, "StartWebView:调用开始");

        _unityActivity.runOnUiThread(new Runnable() {
            public void run() {

                OpenWebview(webType, url, cost);
            }
        });
    }

    public void OpenWebview(String webType, String url, String cost) {

        Log.d(TAG, "StartWebView;11");

        Intent intent = new Intent(_unityActivity, WebViewActivity.class);
        intent.putExtra("webType", webType);
        intent.putExtra("url", url);
        intent.putExtra("cost", cost);
        _unityActivity.startActivity(intent);

        Log.d(TAG, "StartWebView;22");
    }
}
