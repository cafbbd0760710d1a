/*
 * Parses the notice JSON in the public constructor and, once the dialog is shown, renders the
 * title as text and the content as HTML. The protected constructor lets callers supply both
 * directly.
 */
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
    private String mTitle;
    private String mContent;

    public CSBulletinDialog(Context context, String noticeJson) {
        // Defaults are set first, so invalid JSON leaves the default title and empty content
        // instead of null.
        this(context, "公告", "");
        try {
            JSONObject notice = new JSONObject(noticeJson);
            // A missing title keeps the default, and a missing content becomes "" through
            // optString.
            mTitle = notice.optString("title", mTitle);
            mContent = notice.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A notice of this title and HTML content. */
    protected CSBulletinDialog(Context context, String title, String content) {
        super(context, 0.9f);
        mTitle = title;
        mContent = content;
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
        mTvTitle.setText(mTitle);
        // The content goes through Html.fromHtml, so its tags are rendered rather than shown as
        // literal text.
        mTvContent.setText(Html.fromHtml(mContent));
    }

    @Override
    protected void setListener() {
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The OK button is the only view with a listener, so any click closes the dialog.
        dismiss();
    }
}
