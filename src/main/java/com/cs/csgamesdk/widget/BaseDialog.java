/*
 * Sizes the window and drives the subclass hooks from onCreate. The String overloads turn resource
 * names into ids through ResourceUtil, so layouts and views are looked up by name instead of by
 * generated constants.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Base of the SDK dialogs. Nothing touches views in the constructor: subclasses set their fields
 * after super() and some dialogs are used without being shown, so the set-up hooks run in
 * onCreate, on the first show(): loadLayout, findViewById, processLogic, then setListener.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /** Window width as a share of the screen's shorter side; 0 keeps the content's width. */
    private float mScale;
    /**
     * When set, the window fills the screen and mScale is ignored.
     */
    private boolean mIsFullscreen;

    public BaseDialog(Context context, float scale) {
        super(context);
        mScale = scale;
    }

    public BaseDialog(Context context, boolean isFullscreen) {
        super(context);
        mIsFullscreen = isFullscreen;
    }

    /**
     * With neither flag set, the window keeps its default layout and is sized by its content.
     */
    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before loadLayout sets the content view, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadLayout();
        Window window = getWindow();
        // A transparent window background means only the layout draws the dialog's background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mIsFullscreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (mScale > 0) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Using the shorter side keeps the width stable across orientations. For example, on a
            // 1080x2340 screen with scale 0.9, the width is (int)(1080*0.9) = 972 px in both
            // orientations.
            window.setLayout((int) (Math.min(dm.widthPixels, dm.heightPixels) * mScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Views are looked up only after the layout is set, and listeners are attached only after
        // processLogic has filled the views.
        findViewById();
        processLogic();
        setListener();
    }

    protected void setContentView(String layoutName) {
        setContentView(ResourceUtil.getLayoutId(getContext(), layoutName));
    }

    protected View findViewById(String idName) {
        return findViewById(ResourceUtil.getId(getContext(), idName));
    }

    protected abstract void loadLayout();

    protected abstract void findViewById();

    protected abstract void processLogic();

    protected abstract void setListener();

    public abstract void onClick(View v);
}
