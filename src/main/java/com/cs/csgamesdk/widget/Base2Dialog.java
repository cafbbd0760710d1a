/*
 * Records the dialog's simple class name on DialogStack in onStart and removes it in onStop, so
 * the entry exists exactly while the dialog is visible.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;

import com.cs.csgamesdk.util.DialogStack;

/**
 * A BaseDialog whose class name is on DialogStack while it shows, so a second login screen is not
 * opened over it (CheckLoginInterceptor).
 */
public abstract class Base2Dialog extends BaseDialog {

    public Base2Dialog(Context context, float scale) {
        super(context, scale);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Two instances of the same class push the same name.
        DialogStack.getInstance().push(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogStack.getInstance().pop(getClass().getSimpleName());
    }
}
