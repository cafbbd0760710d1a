/*
 * Reports the forced-update check: how to update and from where.
 */
package com.game.master.callback;

public interface MasterTypeCallBack {
    /** type 1 = update inside the app, 0 = through the browser; url is null when no update is needed. */
    void onSuccess(int type, String url);
}
