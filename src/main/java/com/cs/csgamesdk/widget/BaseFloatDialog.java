/*
 * Adds only a constructor that forwards the width scale, so float panels size like any other
 * BaseDialog.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;

/**
 * Base of the float-menu panels (CSFloatDialog, CSFloatWebview); same set-up as BaseDialog.
 */
public abstract class BaseFloatDialog extends BaseDialog {

    public BaseFloatDialog(Context context, float scale) {
        super(context, scale);
    }
}
