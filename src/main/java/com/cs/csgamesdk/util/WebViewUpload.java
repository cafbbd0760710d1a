/*
 * Chrome client for the SDK's web screens: page progress drives the bar, and a file input opens
 * the gallery. The activity's onActivityResult must pass request 10001 on to
 * uploadImgFromSysPhotos, which answers the page.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress in the bar, and answers a page's file input with a picture
 * picked from the gallery (request 10001; the activity hands the result to
 * uploadImgFromSysPhotos).
 */
public class WebViewUpload extends WebChromeClient {
    public static final int REQUEST_CODE = 10001;
    private ProgressBar mBar;
    private Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public WebViewUpload(ProgressBar bar, Activity activity) {
        mBar = bar;
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mBar.setProgress(newProgress);
        // The bar hides once the page reaches 100 and shows again on the next load.
        mBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request still pending is answered with null first, so the page's earlier input ends as
        // cancelled before the new one is kept.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_CODE);
        // Returning true tells WebView that the app shows the chooser itself and will answer the
        // callback.
        return true;
    }

    public void uploadImgFromSysPhotos(int resultCode, Intent data) {
        if (mFilePathCallback == null) {
            return;
        }
        // A cancelled pick or an empty result answers null, which the page sees as no file.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so that a later result with no pending request is ignored.
        mFilePathCallback = null;
    }
}
