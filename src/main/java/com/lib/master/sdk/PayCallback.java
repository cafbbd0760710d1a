/*
 * Carries the game's pay callback for one doPayBySDK call in a final field set once.
 */
package com.lib.master.sdk;

import android.os.Bundle;

import com.game.master.callback.MasterCallBack;

/** Holds the game's pay callback of one doPayBySDK call. */
class PayCallback {
    final MasterCallBack<Bundle> masterPayCallBack;

    PayCallback(MasterCallBack<Bundle> masterPayCallBack) {
        this.masterPayCallBack = masterPayCallBack;
    }
}
