/*
 * Signals that a step has finished, with no result attached.
 */
package com.game.master.callback;

public interface CSMasterPrivateCallBack {
    void onFinish();
}
