package com.game.master.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

public class QRCodeDowload implements View.OnLongClickListener {
    private final Activity mActivity;
    private final WebView mWebview;

    public QRCodeDowload(Activity activity, WebView webview) {
        mActivity = activity;
        mWebview = webview;
    }

    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult htr = mWebview.getHitTestResult();
        if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE && htr.getExtra().contains("cs_wechat_qrcode.jpg")) {
            ImageDowload.loadBitmap(mActivity, htr.getExtra(), null);
        }
        return false;
    }
}
