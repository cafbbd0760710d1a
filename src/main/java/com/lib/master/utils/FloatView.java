/*
 * Builds the float button lazily on the first showFloat and adds it to the activity's decor view;
 * later calls only make it visible. A tap hides the button and opens TestDialog with the account
 * FloatViewManager holds. The dialog's dismiss listener calls showFloat again, which reuses the
 * same view. One instance is kept, and it is replaced whenever a different context asks for it.
 */
package com.lib.master.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.master.widget.FloatViewManager;

/**
 * The master float button, laid over the activity's window at the left edge. A tap hides it and
 * opens the menu (TestDialog); the button comes back when the menu closes.
 */
public class FloatView {
    private static FloatView instance;
    private final Context context;
    private TextView button;

    private FloatView(Context context) {
        this.context = context;
    }

    public static synchronized FloatView getInstance(Context context) {
        // Compared by reference: a new activity gets a fresh instance whose button has not been
        // added yet.
        if (instance == null || instance.context != context) {
            instance = new FloatView(context);
        }
        return instance;
    }

    public void showFloat() {
        // Built and added only once per instance, so repeated calls never stack buttons on the
        // decor view.
        if (button == null) {
            // 44 dp square, converted so the button keeps its size across densities.
            int size = DisplayUtil.dip2px(context, 44);
            button = new TextView(context);
            button.setText("菜单");
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xCC1E88E5);
            button.setBackground(shape);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.setVisibility(View.GONE);
                    TestDialog.createDialog(context, FloatViewManager.getInstance().getCSMasterGotUserInfo())
                            .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Reuses the existing button, so this only makes it visible
                                    // again.
                                    showFloat();
                                }
                            }).show();
                }
            });
            // The context must be an Activity, or this cast throws ClassCastException.
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decor.addView(button, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        button.setVisibility(View.VISIBLE);
    }
}
