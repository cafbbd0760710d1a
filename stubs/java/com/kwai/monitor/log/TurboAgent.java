// Stand-in for the Kuaishou ad-monitor SDK's TurboAgent (com.kwai.monitor.log, outside library,
// not served). Nothing is sent anywhere: each call it is told is kept in calls.
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * init queries the OAIDProxy once and records its answer, or null without one; page events record
 * only the activity's simple class name.
 */
public class TurboAgent {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void init(TurboConfig config) {
        String oaid = config.oaidProxy == null ? null : config.oaidProxy.getOAID();
        calls.add("init(" + config.appId + ", " + config.appName + ", " + config.appChannel + ", " + oaid + (config.debug ? ", test mode" : "") + ")");
    }

    public static void onAppActive() {
        calls.add("onAppActive");
    }

    public static void onRegister() {
        calls.add("onRegister");
    }

    public static void onPageResume(Activity activity) {
        calls.add("onPageResume(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onPagePause(Activity activity) {
        calls.add("onPagePause(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onPay(double amount) {
        calls.add("onPay(" + amount + ")");
    }

    public static void onGameCreateRole(String roleName) {
        calls.add("onGameCreateRole(" + roleName + ")");
    }

    public static void onGameUpgradeRole(int level) {
        calls.add("onGameUpgradeRole(" + level + ")");
    }
}
