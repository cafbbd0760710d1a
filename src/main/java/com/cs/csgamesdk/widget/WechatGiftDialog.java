package com.cs.csgamesdk.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * How to follow the game's WeChat official account for its gift (group_wechat_guide of
 * user/gameGroupQQ).
 */
public class WechatGiftDialog extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnOk;
    private String mWechatGuide;

    public WechatGiftDialog(Context context, String wechatGuide) {
        super(context, 0.9f);
        mWechatGuide = wechatGuide;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_notice");
    }

    @Override
    protected void findViewById() {
        mTvTitle = (TextView) findViewById("tv_notice_title");
        mTvContent = (TextView) findViewById("tv_notice_content");
        mBtnOk = (Button) findViewById("btn_notice_ok");
    }

    @Override
    protected void processLogic() {
        mTvTitle.setText("微信公众号礼包");
        mTvContent.setText(Html.fromHtml(mWechatGuide == null ? "" : mWechatGuide));
    }

    @Override
    protected void setListener() {
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
