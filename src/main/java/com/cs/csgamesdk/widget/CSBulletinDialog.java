package com.cs.csgamesdk.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launch notice after login: the "title" and "content" (HTML) of the sdk/notice reply's data.
 */
public class CSBulletinDialog extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnOk;
    private String mNoticeJson;

    public CSBulletinDialog(Context context, String noticeJson) {
        super(context, 0.9f);
        mNoticeJson = noticeJson;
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
        try {
            JSONObject notice = new JSONObject(mNoticeJson);
            mTvTitle.setText(notice.optString("title", "公告"));
            mTvContent.setText(Html.fromHtml(notice.optString("content")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
