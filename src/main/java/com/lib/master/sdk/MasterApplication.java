/*
 * Application subclass that only runs the CS game SDK application's own onCreate.
 */
package com.lib.master.sdk;

import com.cs.csgamesdk.application.CSApplication;

public class MasterApplication extends CSApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
