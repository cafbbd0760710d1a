/*
 * Keeps at most one float-ball view, attached directly to the decor view of the activity behind a
 * given context, through one shared instance. showFloatMenu always calls hideFloatMenu first, so
 * repeated calls never stack balls, even when the activity changes between calls. Each tap on the
 * ball builds a new CSFloatDialog on that same activity. findActivity is package-visible and is
 * also used by NotificationWindowManager to reach the same decor view.
 */
package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * The float ball over the game's screen: shown after login, hidden on logout, quit and destroy. A
 * tap opens the float menu (CSFloatDialog).
 */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    private View mFloatBall;
    private boolean mRegister;

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    /** Whether the account shown was just registered; set by the QQ login bridge. */
    public void setRegister(boolean register) {
        mRegister = register;
    }

    public void showFloatMenu(Context context) {
        hideFloatMenu();
        final Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Inflating with the decor as parent but attachToRoot false gives the view parent-aware
        // layout attributes without adding it; it is added below with explicit params.
        mFloatBall = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "cs_float_menu"), decor, false);
        mFloatBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CSFloatDialog(activity).show();
            }
        });
        // Sized to its content, pinned to the start edge and vertically centred over the game.
        decor.addView(mFloatBall, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloatMenu() {
        if (mFloatBall != null && mFloatBall.getParent() != null) {
            ((ViewGroup) mFloatBall.getParent()).removeView(mFloatBall);
        }
        // Cleared even when the ball was never attached, so a second hide does nothing.
        mFloatBall = null;
    }

    /** The activity behind a context (a dialog's context wraps it), else the SDK's activity. */
    static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a dialog's themed context, until an Activity or a
        // context that wraps nothing is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Fallback when the chain ends in an application or other non-activity context; null makes
        // callers show nothing.
        return CSGameSDK.mContext instanceof Activity ? (Activity) CSGameSDK.mContext : null;
    }
}
