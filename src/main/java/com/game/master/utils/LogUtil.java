package com.game.master.utils;

import android.util.Log;

public class LogUtil {

    public class UserName {
        public static final String DEFAULT = "default";
        public static final String TONY = "Sam";
    }

    public static final String TAG = "libMaster";

    private final static int logLevel = 2;

    private static boolean isProLogFlag = false;

    private static boolean cpDebug = true;

    public static void setProLog(boolean isLog) {
        isProLogFlag = isLog;
    }

    public static void setCPLogDebug(boolean isLog) {
        cpDebug = isLog;
    }

    public static void i(String msg) {
        logI(true, UserName.DEFAULT, TAG, msg);
    }

    public static void i(String tag, String msg) {
        logI(false, UserName.DEFAULT, tag, msg);
    }

    public static void i(String userName, String tag, String msg) {
        logI(false, userName, tag, msg);
    }

    public static void d(String msg) {
        logD(true, UserName.DEFAULT, TAG, msg);
    }

    public static void d(String tag, String msg) {
        logD(false, UserName.DEFAULT, tag, msg);
    }

    public static void d(String userName, String tag, String msg) {
        logD(false, userName, tag, msg);
    }

    public static void v(String msg) {
        logV(true, UserName.DEFAULT, TAG, msg);
    }

    public static void v(String tag, String msg) {
        logV(false, UserName.DEFAULT, tag, msg);
    }

    public static void v(String userName, String tag, String msg) {
        logV(false, userName, tag, msg);
    }

    public static void e(String msg) {
        logE(true, UserName.DEFAULT, TAG, msg);
    }

    public static void e(String tag, String msg) {
        logE(false, UserName.DEFAULT, tag, msg);
    }

    public static void e(String userName, String tag, String msg) {
        logE(false, userName, tag, msg);
    }

    public static void i4CP(String msg) {
        logI(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void d4CP(String msg) {
        logD(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void v4CP(String msg) {
        logV(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void e4CP(String msg) {
        logE(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    private static void logI(boolean debug, String userName, String tag, String msg) {
        if (LogUtil.logLevel <= 2 && (isProLogFlag || debug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.i(tag, functionName + " - " + msg);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    private static void logD(boolean debug, String userName, String tag, String msg) {
        if (LogUtil.logLevel <= 2 && (isProLogFlag || debug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.d(tag, functionName + " - " + msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    private static void logV(boolean debug, String userName, String tag, String msg) {
        if (LogUtil.logLevel <= 2 && (isProLogFlag || debug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.v(tag, functionName + " - " + msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }

    private static void logE(boolean debug, String userName, String tag, String msg) {
        if (LogUtil.logLevel <= 2 && (isProLogFlag || debug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.e(tag, functionName + " - " + msg);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    private static String getFunctionName(String userName) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }

            return "@@" + userName + "@@[ " + Thread.currentThread().getName() + ": "
                    + st.getFileName() + ":"
                    + st.getLineNumber() + " "
                    + st.getMethodName() + " ]";
        }

        return null;
    }

}
