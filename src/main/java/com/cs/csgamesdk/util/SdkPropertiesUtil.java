/*
 * Reads values from assets/sdk.properties. getSdkProperty returns a raw value, and
 * getSdkDecryptProperty returns a trimmed value run through DecryptUtil. getDataFromConfig falls
 * back to an integer from manifest meta-data when the config value is empty. getProperty decides
 * by length whether a stored value needs decryption. Each call opens and parses the asset file
 * again; nothing is cached.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * sdk.properties配置文件获取解密类
 */
public class SdkPropertiesUtil {
    private static final String TAG = "GameSdk:SdkProperties";

    /**
     * Returns "" when the file cannot be opened or the key is absent; the value is returned as
     * stored, without trimming or decryption.
     */
    public static String getSdkProperty(Context context, String key) {
        Properties pro = new Properties();
        InputStream in;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("sdk.properties");
            pro.load(in);
            in.close();
        } catch (IOException e) {
            Log.e(TAG, "找不到配置文件");
            return "";
        }
        return pro.getProperty(key, "");
    }

    /**
     * Returns "" when the file cannot be opened or the trimmed value is empty; otherwise it
     * returns whatever DecryptUtil.decrypt produces.
     */
    public static String getSdkDecryptProperty(Context context, String key) {
        Properties pro = new Properties();
        InputStream in;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("sdk.properties");
            pro.load(in);
            in.close();
        } catch (IOException e) {
            return "";
        }
        String value = pro.getProperty(key, "").trim();
        Log.d(TAG, " getSdkDecryptProperty() key = " + key);

        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String decryptStr = DecryptUtil.decrypt(value);
        return decryptStr;
    }

    public static String getDataFromConfig(Context context, String configKey, String androidManKey, boolean isEnc) {
        String value;
        if (isEnc) {
            value = getSdkDecryptProperty(context, configKey);
        } else {
            value = getSdkProperty(context, configKey);
        }
        // The meta-data fallback always reads an int: a missing key gives "0", while a null
        // metaData bundle or a failed lookup is caught and leaves "".
        if (TextUtils.isEmpty(value)) {
            value = "";
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                int gameId = info.metaData.getInt(androidManKey);
                value = String.valueOf(gameId);
            } catch (Exception e) {

            }
        }
        return  value;
    }

    /**
     * 读取 sdk.properties中配置项的值，判断值长度是解密还是返回
     *
     * @param context
     * @param key
     * @return
     */
    public static String getProperty(Context context, String key) {
        // A value longer than 33 characters is taken as ciphertext and read again through
        // decryption; for example a 32-character app id is returned unchanged, but a 44-character
        // value is decrypted.
        String originAppId = getSdkProperty(context, key);
        //判断是否加密
        if (originAppId.length() > 33) {
            //加密
            originAppId = getSdkDecryptProperty(context, key);
        }
        return originAppId;
    }
}
