/*
 * Shows an agreement dialog that can't be cancelled; onCreate wires its three links and two
 * buttons by looking up resources by name in the host package. Each link reads its URL from shared
 * preferences under its key and opens it in MasterWebviewActivity, or is hidden when no URL is
 * stored. Agree only dismisses the dialog. Disagree finishes the owning activity, but only when
 * the dialog was built with one.
 */
package com.game.master.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.game.master.utils.SharedPreferenceUtil;

/**
 * The user agreement / privacy dialog of the splash. Its links open the agreement URLs that
 * PrivacyUtils saved (prefs "yhxy", "ysxy", "etyx"). Agreeing dismisses it (the caller counts a
 * dismiss as agreement); disagreeing closes the activity that shows it.
 */
public class CSMasterPrivateDialog extends Dialog {
    /**
     * Used for resource lookup, preferences and starting activities; only an Activity context lets
     * disagree close anything.
     */
    private final Context context;

    public CSMasterPrivateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getResId("csmaster_private_dialog", "layout"));
        // Back and outside taps are ignored, so the dialog ends only through the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindLink("tv_master_user_agreement", "yhxy");
        bindLink("tv_master_privacy", "ysxy");
        bindLink("tv_master_child", "etyx");
        findViewById(getResId("btn_master_agree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(getResId("btn_master_disagree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other context the tap does nothing and the dialog stays open.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    private void bindLink(String viewName, String prefKey) {
        final String url = (String) SharedPreferenceUtil.getPreference(context, prefKey, "");
        View link = findViewById(getResId(viewName, "id"));
        // A missing key yields the "" default, which hides the link instead of opening an empty
        // page.
        if (TextUtils.isEmpty(url)) {
            link.setVisibility(View.GONE);
            return;
        }
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MasterWebviewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Resolves by name in the app's own package; getIdentifier returns 0 when the name is not
     * there.
     */
    private int getResId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
