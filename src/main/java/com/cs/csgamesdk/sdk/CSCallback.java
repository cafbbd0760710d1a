/*
 * Generic pair of outcomes: T is the data type the success path delivers.
 */
package com.cs.csgamesdk.sdk;

/**
 * Result of an SDK call: onSuccess with a status and the data, or onFailure.
 */
public interface CSCallback<T> {
    void onSuccess(int status, T data);

    void onFailure();
}
