/*
 * Opens the agreement URL stored under the pref named by the intent's type extra.
 */
package com.cs.csgamesdk.widget;

import com.cs.csgamesdk.util.CSWebViewActivity;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * An agreement page: extra "type" is "yhxy" (user agreement) or "ysxy" (privacy policy); its URL
 * is the pref of that name, saved at start-up (PrivacyUtils).
 */
public class Agreement extends CSWebViewActivity {

    @Override
    protected void processLogic() {
        String type = getIntent().getStringExtra("type");
        // A missing extra falls back to the user agreement; an unknown key yields the empty
        // default.
        loadWebview((String) SharedPreferenceUtil.getPreference(this, type == null ? "yhxy" : type, ""));
    }
}
