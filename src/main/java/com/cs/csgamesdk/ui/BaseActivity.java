/*
 * Template for the SDK's activities: onCreate calls five abstract hooks in a fixed order, and the
 * two String helpers resolve layouts and views by resource name through ResourceUtil instead of R
 * constants.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Base of the SDK activities. onCreate runs getExtraParams, loadViewLayout, findViewById,
 * setListener, then processLogic.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook, so subclasses may use mContext in all of them.
        mContext = this;
        getExtraParams();
        // Layout before view lookup: findViewById(String) returns null until a layout is set, and
        // setListener on a null view would throw.
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    protected void setContentView(String layoutName) {
        setContentView(ResourceUtil.getLayoutId(this, layoutName));
    }

    protected View findViewById(String idName) {
        return findViewById(ResourceUtil.getId(this, idName));
    }

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void processLogic();

    protected abstract void setListener();

    protected abstract void getExtraParams();

    public abstract void onClick(View v);
}
