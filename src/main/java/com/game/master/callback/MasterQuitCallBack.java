/*
 * Lets the quit flow report whether the player quit or cancelled.
 */
package com.game.master.callback;

public interface MasterQuitCallBack {
    void quit();

    void cancel();
}
