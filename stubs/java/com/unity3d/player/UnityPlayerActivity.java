// Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity, outside library,
// not served): an Activity that shows one UnityPlayer stand-in as its content view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    /**
     * Unity's activity also forwards lifecycle events; this only creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
