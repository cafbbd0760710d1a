package com.tencent.tmgp.flbyflbytest;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    @Deprecated
    public static final String APPLICATION_ID = "com.tencent.tmgp.flbyflbytest";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "1.0.8";
    public static final String LIBRARY_PACKAGE_NAME = "com.tencent.tmgp.flbyflbytest";
}
