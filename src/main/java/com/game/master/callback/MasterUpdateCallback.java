/*
 * Reports whether the forced-update check found an update.
 */
package com.game.master.callback;

public interface MasterUpdateCallback {
    void checkFinish(boolean needUpdate);
}
