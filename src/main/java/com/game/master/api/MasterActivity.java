package com.game.master.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the game's splash activity. It sets no content view, so subclasses may still request
 * window features in onCreate.
 */
public abstract class MasterActivity extends Activity {

    /** Runs in onCreate before the splash layout is chosen. */
    public abstract void onSplashBefore(Context context, Bundle bundle);

    /** Runs when the splash (and the privacy dialog) is over. */
    public abstract void onSplashFinish();
}
