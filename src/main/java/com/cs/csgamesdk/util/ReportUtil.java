/*
 * Collects reporting data about the device and the install. getNetworkType turns the active
 * connection into one of the small NetworkType codes. getChannelId picks a channel id from the
 * first source that gives one: the HumeSDK channel, then ChannelReaderUtil, then the decrypted
 * "referer" in assets/sdk.properties, then a META-INF/mtchannel entry inside the APK. The last
 * step stores the entry name it finds in static fields. The remaining helpers read the version
 * name and an integer MASTER_ID from manifest meta-data.
 */
package com.cs.csgamesdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 参数信息类
 */
public class ReportUtil {
    private static final String TAG = "GameSdk:ReportUtil";

    /**
     * 网络类型
     */
    public static class NetworkType {
        /**
         * The codes are not ordered by speed: Wifi is 3 and Mobile4G is 4, so compare them for
         * equality rather than by size.
         */
        public static final int Unknown = 0;
        public static final int Mobile2G = 1;
        public static final int Mobile3G = 2;
        public static final int Wifi = 3;
        public static final int Mobile4G = 4;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        int netType = NetworkType.Unknown;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network gives Unknown (0).
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();

            // Only LTE counts as 4G; the seven listed subtypes count as 3G, and every other mobile
            // subtype, including ones not listed here, falls to Mobile2G.
            if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = NetworkType.Mobile4G;
            } else if (subType == TelephonyManager.NETWORK_TYPE_1xRTT // 3G
                    || subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_HSPA
                    || subType == TelephonyManager.NETWORK_TYPE_HSUPA
            ) {
                netType = NetworkType.Mobile3G;
            } else {
                netType = NetworkType.Mobile2G;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            // Connection types other than mobile and Wi-Fi, such as Ethernet, stay Unknown.
            netType = NetworkType.Wifi;
        }
        return netType;
    }

    /**
     * Static, so the entry name found by one scan stays set for later calls in the same process;
     * if a later scan finds nothing, the earlier value is still used.
     */
    private static String channelEntry;
    private static String channel;


    /**
     * 获取以前的广点通的渠道号
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static String getChannelId(Context context) {

        // Each source is tried only when the one before yields an empty or null value, and the
        // first non-empty value wins.
        try {
            String gdtCode = "";
            String referer = "";


            //判断是否是头条分包，如果是头条分包，获取到了渠道号
            String channelValue = HumeSDK.getChannel(context);
            Log.e("tag", "头条分包渠道号：" + channelValue);
            if (!TextUtils.isEmpty(channelValue)) {
                return channelValue;
            } else {
                //不是头条渠道号，判断广点通渠道号
                gdtCode = ChannelReaderUtil.getChannel(context);
                Log.e("tag", "广点通分包渠道号：" + gdtCode);
                //判断是否是广点通分包，如果是，返回渠道号
                if (!TextUtils.isEmpty(gdtCode)) {
                    return gdtCode;
                }else{
                    //不是头条渠道号，不是广点通渠道号，读取sdk.properties中的referer
                    referer = getReferer(context);
                    //是的话直接返回
                    if(referer != null){
                        // getReferer returns null for both a missing file and an empty referer, so
                        // any non-null value here is a usable decrypted referer.
                        return referer;
                    }else {
                        //以上都不是，判断是否是老的分包
                        ApplicationInfo appinfo = context.getApplicationInfo();
                        String sourceDir = appinfo.sourceDir;
                        Log.d(TAG, "sourceDir:" + sourceDir);
                        // Last source: open the installed APK as a zip and stop at the first entry
                        // whose name starts with META-INF/mtchannel.
                        ZipFile zipfile = null;
                        try {
                            // 通过ZipFile读取zip包文件
                            zipfile = new ZipFile(sourceDir);
                            Enumeration<?> entries = zipfile.entries();
                            while (entries.hasMoreElements()) {
                                // 获取ZIP文件中的每个条目
                                ZipEntry entry = (ZipEntry) entries.nextElement();
                                String name = entry.getName();
                                // 以META-INF/mtchannel开头的条目
                                if (name.startsWith("META-INF/mtchannel")) {
                                    channelEntry = name;
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (zipfile != null) {
                                try {
                                    zipfile.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if(channelEntry!= null){
                            // The channel is everything after the first underscore; for example
                            // "META-INF/mtchannel_abc_1" splits into a first part of
                            // "META-INF/mtchannel", so the substring from its length plus one is
                            // "abc_1". An entry with no underscore skips this branch and ends in
                            // the empty return below.
                            String[] parts = channelEntry.split("_");
                            if (parts != null && parts.length >= 2) {
                                channel = channelEntry.substring(parts[0].length() + 1);
                                Log.d(TAG, "广告渠道：" + channel);
                                return channelEntry.substring(parts[0].length() + 1);
                            }
                        }else{
                            // Reached only when no matching entry has been found in this process;
                            // an IOException during the scan also leads here unless an earlier
                            // call already set channelEntry.
                            return "";
                        }
                    }


                }
            }
            //以上都不是，返回""
            return "";
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Returns null when assets/sdk.properties cannot be opened or read, and also when the referer
     * value is empty once decrypted.
     */
    private static String getReferer(Context context){
        Properties pro = new Properties();
        InputStream in;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("sdk.properties");
            pro.load(in);
            in.close();
        } catch (IOException e) {
            return null;
        }
        String referer = pro.getProperty("referer", "").trim();
        // The raw value is decrypted before the emptiness check, so a value that decrypts to an
        // empty string also counts as missing.
        referer = DecryptUtil.decrypt(referer);

        if (TextUtils.isEmpty(referer)) {
            referer = null;
        }
        return referer;
    }


    /**
     * 获取app版本名
     *
     * @param c
     * @return
     */
    public static String getVersionName(Context c) {
        // "noVersion" is returned only if the package manager cannot find this app's own package.
        String versionName = "noVersion";
        try {
            PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 从Manifest的meta-data中获取联运gameId
     *
     * @param context
     * @return
     */
    public static String getGameIdFromUnion(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info == null || info.metaData == null) {
            return "";
        }
        // Bundle.getInt gives 0 both for a missing key and for a value that is not an int, and
        // both cases become "".
        int gameIdInt = info.metaData.getInt("MASTER_ID");
        if (gameIdInt == 0) {
            return "";
        }
        Log.d(TAG, "获取Manifest中的gameId==" + gameIdInt);
        return String.valueOf(gameIdInt);
    }
}
