// Stand-in for the Gism (UC) ad conversion SDK (com.gism.sdk.GismSDK, outside library, not
// served). Nothing is sent anywhere: each call it is told is kept in calls.
package com.gism.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GismSDK {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void init(GismConfig config) {
        calls.add("init(" + config.appId + ", " + config.appName + ", " + config.appChannel + ")");
    }

    public static void onLaunchApp() {
        calls.add("onLaunchApp");
    }

    public static void onExitApp() {
        calls.add("onExitApp");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        calls.add("onEvent(" + event + ")");
    }
}
