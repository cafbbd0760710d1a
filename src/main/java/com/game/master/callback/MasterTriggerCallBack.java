/*
 * Reports, as a number, what a pay-page trigger did.
 */
package com.game.master.callback;

public interface MasterTriggerCallBack {
    /** 1 = the web pay page was opened, 2 = nothing was done. */
    void onFinish(int code);
}
