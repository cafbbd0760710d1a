/*
 * Loads the page address stored in preference "yhxy", or an empty address when that preference is
 * absent.
 */
package com.cs.csgamesdk.util;

/**
 * The user agreement page of the float menu (pref "yhxy").
 */
public class CSAgreementActivity extends CSWebViewActivity {

    @Override
    protected void processLogic() {
        loadWebview((String) SharedPreferenceUtil.getPreference(this, "yhxy", ""));
    }
}
