/*
 * Uses BaseDialog's no-scale constructor, so the window keeps its content-sized default layout.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;

/**
 * Base of the short "welcome back" dialog of auto login; same set-up as BaseDialog, content-sized.
 */
public abstract class BaseLoginSuccessDialog extends BaseDialog {

    public BaseLoginSuccessDialog(Context context) {
        super(context);
    }
}
