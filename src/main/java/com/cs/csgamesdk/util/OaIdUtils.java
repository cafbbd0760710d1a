/*
 * Obtains the device OAID through MdidSdkHelper and caches it in the static oaid field, which
 * getOAID returns. initOaid only calls JLibrary.InitEntry and prints any failure. initOAID reports
 * its outcome through the supplied callback.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.cs.csgamesdk.sdk.CSOAIDCallBack;

public class OaIdUtils {

    private static final String TAG = "4366:OaIdUtils";
    /**
     * Stays empty until a supporting device reports an id; the last value reported persists for
     * the life of the process.
     */
    private static String oaid = "";
    private static boolean isOaid = true;
    private static int count = 0;
    private static int tag = 0;

    public static void initOaid(Context context) {
        try {
            Log.e("tag", "oaid初始化");
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The callback fires with the cached oaid even when isSupport is false. An unsupported device
     * therefore gets either an empty string or a value from an earlier call. An exception during
     * init gives an empty string.
     */
    public static void initOAID(Context context, final CSOAIDCallBack callBack) {
        try {
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    Log.d(TAG, "返回值：" + isSupport);
                    if (isSupport) {
                        oaid = idSupplier.getOAID();
                        Log.e(TAG, "获取oaid:" + oaid);
                    }
                    callBack.getOAIDSuccess(oaid);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "exception");
            callBack.getOAIDSuccess("");
        }
    }

    /**
     * Returns only the cached value and never queries the library, so it is empty before initOAID
     * has reported.
     */
    public static String getOAID() {
        Log.d(TAG, "获取oaid:" + oaid);
        return oaid;
    }

}
