/*
 * A spinner dialog that cannot be cancelled, whose label is kept in mTitle so it can be applied
 * once the view is found.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A spinner with a label, shown while a page opens. The label may be set before or after show().
 */
public class ProgressDialog extends BaseDialog {
    private TextView mTvTitle;
    /**
     * Starts empty, so processLogic sets an empty label when no title was given.
     */
    private String mTitle = "";

    public ProgressDialog(Context context) {
        super(context);
    }

    public void setProgressDialogTitle(String title) {
        mTitle = title;
        // Before the views are found only mTitle is stored; processLogic applies it later.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_progress");
    }

    @Override
    protected void findViewById() {
        mTvTitle = (TextView) findViewById("tv_progress_title");
    }

    @Override
    protected void processLogic() {
        // Back and outside touches don't close it; whoever showed it must dismiss it.
        setCancelable(false);
        mTvTitle.setText(mTitle);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
