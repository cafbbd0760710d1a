/*
 * Receives the outcome of one MasterAsyTask request on the main thread.
 */
package com.game.master.callback;

public interface MasterHttpCallBack {
    /** The body of an HTTP 200 answer. */
    void onResponse(String response);

    /** No answer: network error, a status other than 200, or the task was cancelled. */
    void onCancel();
}
