/*
 * Two-tab screen built on BaseActivity: processLogic shows AccountManagerFragment first, and each
 * tab click swaps the content area for a fresh fragment. Fragments are replaced without a back
 * stack, so Back leaves the activity rather than returning to the previous tab.
 */
package com.cs.csgamesdk.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * Account options page with two tabs: account management (AccountManagerFragment) and the login
 * history (AccountFindFragment).
 */
public class FloatButtonOptionsActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvAccount;
    private TextView mTvHistory;

    public boolean getIsBindPhone() {
        // True only when the stored "is_bind_mobile" preference is exactly "1"; a missing value
        // reads as "" and gives false.
        return "1".equals(SharedPreferenceUtil.getPreference(this, "is_bind_mobile", ""));
    }

    @Override
    protected void loadViewLayout() {
        setContentView("cs_activity_float_options");
    }

    @Override
    protected void findViewById() {
        mImgBack = (ImageView) findViewById("img_float_options_back");
        mTvAccount = (TextView) findViewById("tv_float_options_account");
        mTvHistory = (TextView) findViewById("tv_float_options_history");
    }

    @Override
    protected void processLogic() {
        showFragment(new AccountManagerFragment());
    }

    @Override
    protected void setListener() {
        mImgBack.setOnClickListener(this);
        mTvAccount.setOnClickListener(this);
        mTvHistory.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name on each click, the same way the views were found; a view with
        // none of the three ids is ignored.
        if (v.getId() == ResourceUtil.getId(this, "img_float_options_back")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(this, "tv_float_options_account")) {
            showFragment(new AccountManagerFragment());
        } else if (v.getId() == ResourceUtil.getId(this, "tv_float_options_history")) {
            showFragment(new AccountFindFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // Each tap builds a new fragment and replaces whatever the container holds, so tapping the
        // current tab again recreates it and drops its state.
        getFragmentManager().beginTransaction().replace(ResourceUtil.getId(this, "fl_float_options_content"), fragment).commit();
    }
}
