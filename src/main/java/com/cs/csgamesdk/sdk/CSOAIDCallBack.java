/*
 * Single method that receives the looked-up OAID text.
 */
package com.cs.csgamesdk.sdk;

/**
 * Receives the OAID lookup result ("" when there is none).
 */
public interface CSOAIDCallBack {
    void getOAIDSuccess(String oaid);
}
