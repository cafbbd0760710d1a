/*
 * Wraps a PopupWindow whose content is inflated by resource name. The constructor fixes the width,
 * a wrap-content height, focus, outside touch and a white background, then calls the subclass
 * hooks.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * A drop-down of the given width. A PopupWindow has no onCreate, so the set-up hooks run in the
 * constructor: loadViewLayout, findViewById, setListener, processLogic. A touch outside closes it.
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    private View mContentView;

    public BasePopupWindow(Context context, int width) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // These hooks run inside the subclass's super() call, before its field initializers and
        // constructor body. They therefore cannot use values the subclass constructor sets, and
        // initialized subclass fields are reassigned afterwards.
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    protected void setContentView(String layoutName) {
        mContentView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, layoutName), null);
        setContentView(mContentView);
    }

    /**
     * Reads mContentView, so loadViewLayout must call setContentView(String) before any lookup by
     * name.
     */
    protected View findViewById(String idName) {
        return mContentView.findViewById(ResourceUtil.getId(mContext, idName));
    }

    public abstract void loadViewLayout();

    public abstract void findViewById();

    public abstract void setListener();

    public abstract void processLogic();

    public abstract void onClick(View v);
}
