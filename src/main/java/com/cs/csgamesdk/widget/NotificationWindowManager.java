/*
 * Each show call inflates a new banner into the decor view of the activity found by
 * FloatMenuManager.findActivity, full width at the top. The banner removes itself after
 * SHOW_MILLIS, or at once on a tap, which also opens CSWebViewNoTtileBarActivity. Calls are
 * independent, so several banners can be on screen together, each with its own timer. When no
 * activity is found, nothing is shown.
 */
package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.csgamesdk.util.CSWebViewNoTtileBarActivity;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * A banner at the top of the game's screen for the first unread notice; it goes away after a few
 * seconds, and a tap opens the notice page (pref notice_url).
 */
public class NotificationWindowManager {
    /**
     * 4000 ms, so a banner stays four seconds unless tapped first.
     */
    private static final long SHOW_MILLIS = 4000;
    private Context mContext;

    public NotificationWindowManager(Context context) {
        mContext = context;
    }

    public void show(String title, String source) {
        final Activity activity = FloatMenuManager.findActivity(mContext);
        if (activity == null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final View banner = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "cs_notification_window"), decor, false);
        ((TextView) banner.findViewById(ResourceUtil.getId(activity, "tv_notification_title"))).setText(title);
        ((TextView) banner.findViewById(ResourceUtil.getId(activity, "tv_notification_source"))).setText(source);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed before the page opens; the delayed removal later finds it already gone
                // and does nothing.
                decor.removeView(banner);
                Intent intent = new Intent(activity, CSWebViewNoTtileBarActivity.class);
                // The URL is read at tap time, so the latest stored value is used; it is empty
                // when unset.
                intent.putExtra("url", (String) SharedPreferenceUtil.getPreference(activity, "notice_url", ""));
                activity.startActivity(intent);
            }
        });
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Posted on the banner itself, so the removal runs on the UI thread.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(banner);
            }
        }, SHOW_MILLIS);
    }
}
