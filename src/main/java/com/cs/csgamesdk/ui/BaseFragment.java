/*
 * Same template as BaseActivity for fragments: onCreateView runs the hooks, and setContentView
 * here inflates into mRootView instead of setting the activity's content, so findViewById(String)
 * searches only this fragment's tree.
 */
package com.cs.csgamesdk.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Base of the account fragments. onCreateView runs getExtraParams, loadViewLayout, findViewById,
 * setListener, then processLogic, and returns the layout's root.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept from onCreateView so setContentView can inflate with the container's layout params;
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    private ViewGroup mContainer;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = container;
        getExtraParams();
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
        // If loadViewLayout never calls setContentView this is null and the fragment has no view,
        // and findViewById(String) would throw before reaching here.
        return mRootView;
    }

    protected void setContentView(String layoutName) {
        mRootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), layoutName), mContainer, false);
    }

    protected View findViewById(String idName) {
        return mRootView.findViewById(ResourceUtil.getId(getActivity(), idName));
    }

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void processLogic();

    protected abstract void setListener();

    protected abstract void getExtraParams();

    public abstract void onClick(View v);
}
