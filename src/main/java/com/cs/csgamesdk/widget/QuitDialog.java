/*
 * Picture, confirm and cancel, with every exit routed through onClick or onKeyDown so the callback
 * always hears the outcome. Confirm dismisses and calls onSuccess(200, "quit"); cancel and back
 * share cancelQuit. Tapping the picture only opens the browser and leaves the dialog open.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Quit confirmation. Confirm reports success to the callback, cancel or back reports failure. The
 * picture (quit_image) opens quit_url in the browser when both are set.
 */
public class QuitDialog extends BaseDialog {
    private ImageView mIvImage;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private String mQuitImage;
    private String mQuitUrl;
    private CSCallback<String> mCallback;
    private Context mContext;

    public QuitDialog(Context context, String quitImage, String quitUrl) {
        super(context, 0.8f);
        mContext = context;
        mQuitImage = quitImage;
        mQuitUrl = quitUrl;
    }

    public void setCallback(CSCallback<String> callback) {
        mCallback = callback;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_quit");
    }

    @Override
    protected void findViewById() {
        mIvImage = (ImageView) findViewById("iv_quit_image");
        mBtnConfirm = (Button) findViewById("btn_quit_confirm");
        mBtnCancel = (Button) findViewById("btn_quit_cancel");
    }

    @Override
    protected void processLogic() {
        // Blocks dismissal by outside touches and back's default handling; onKeyDown handles back
        // itself.
        setCancelable(false);
        if (TextUtils.isEmpty(mQuitImage)) {
            mIvImage.setVisibility(View.GONE);
        } else {
            // Glide loads the picture asynchronously into the view.
            Glide.with(mContext).load(mQuitImage).into(mIvImage);
        }
    }

    @Override
    protected void setListener() {
        mIvImage.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_quit_image")) {
            // An empty or null quit URL makes the tap do nothing.
            if (!TextUtils.isEmpty(mQuitUrl)) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mQuitUrl)));
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_quit_confirm")) {
            dismiss();
            if (mCallback != null) {
                mCallback.onSuccess(200, "quit");
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_quit_cancel")) {
            cancelQuit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelQuit();
            // Returning true consumes back, so the base handling never runs after cancelQuit.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is dismissed before onFailure runs.
     */
    private void cancelQuit() {
        dismiss();
        if (mCallback != null) {
            mCallback.onFailure();
        }
    }
}
