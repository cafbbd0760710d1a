// Stand-in for Unity's Android player view (com.unity3d.player.UnityPlayer, outside library, not
// served). No engine runs here: the view is an empty FrameLayout, and UnitySendMessage prints each
// message meant for the game and keeps it for tests to read.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Every message sent to the game so far, as "obj.method(arg)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String obj, String method, String arg) {
        String call = obj + "." + method + "(" + arg + ")";
        calls.add(call);
        System.out.println("Unity <- " + call);
    }

    public void resume() {
        // no engine to resume
    }

    /**
     * Unity's player passes focus changes to its engine; here gaining focus only requests view
     * focus.
     */
    public void windowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            requestFocus();
        }
    }
}
