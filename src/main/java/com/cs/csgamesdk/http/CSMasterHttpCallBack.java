/*
 * Two outcomes of one request: onResponse gets the body text, onCancel gets nothing at all.
 */
package com.cs.csgamesdk.http;

/**
 * Answer of a CS93GameSDKMasterAsyTask request: onResponse with the body, or onCancel when there
 * is none (failed or cancelled).
 */
public interface CSMasterHttpCallBack {
    void onResponse(String response);

    void onCancel();
}
