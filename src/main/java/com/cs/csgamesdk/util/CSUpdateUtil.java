/*
 * Asks the server whether the game must be force-updated and reports the answer to a callback.
 * checkUpdate sends a POST off the main thread. buildParams gathers device, channel and game
 * fields, prepareParam turns them into a form body, and readStream collects the reply for JSON
 * parsing. The worker step stores the reply's is_browser value in the static switchUpdateType, and
 * the main-thread step then reads it to choose the callback code, so both halves share that field.
 * When an update is forced, an older package with the same file name is deleted from external
 * storage before the callback runs.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CSUpdateUtil {
    private static String switchUpdateType;

    /**
     * 检测版本
     *
     * 回调code：is_browser为"1"时返回0，否则返回1；
     * 结果为强制更新的apk下载地址，无需更新或请求失败时为null
     */
    public static void checkUpdate(final Activity activity, final String gameId, final CSCallback<String> callback){
        // A one-element array lets the anonymous task write the result, because a captured local
        // must be final.
        final String[] apkPath = new String[1];
        // doInBackground runs on a worker thread and its return value goes to onPostExecute on the
        // main thread, so the callback is invoked on the main thread.
        new AsyncTask<Void, Void, String>(){



            @Override
            protected String doInBackground(Void... voids) {
                // Reset on every run so that an is_browser value left by an earlier check cannot
                // change this check's callback code.
                switchUpdateType = null;
                try {
                    String baseUrl = (String) SharedPreferenceUtil.getPreference(activity, "cs_gamesdk_base_url", "");
                    // With no stored base URL the constant is used whole. Otherwise the constant's
                    // path and query (URL.getFile) are appended to the stored base, so only the
                    // scheme and host part is replaced.
                    URLConnection conn = new URL(baseUrl.isEmpty() ? Constant.URL_UPDATE_GAME : baseUrl + new URL(Constant.URL_UPDATE_GAME).getFile()).openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) conn;
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Charset","UTF-8");
                    httpURLConnection.connect();
                    HashMap<String,Object> param = buildParams(activity,gameId);
                    // Keys go in unchanged and values are URL-encoded, giving a form-style body
                    // that is written below as UTF-8.
                    String paramStr = prepareParam(param);
                    L.e("tag","url："+Constant.URL_UPDATE_GAME+paramStr);
                    DataOutputStream networkParams = new DataOutputStream(httpURLConnection.getOutputStream());
                    networkParams.write(paramStr.getBytes(StandardCharsets.UTF_8));
                    networkParams.flush();
                    networkParams.close();
                    // Any status other than 200 yields null without reading the body.
                    if (httpURLConnection.getResponseCode() == 200){
                        InputStream inputStream = httpURLConnection.getInputStream();
                        byte[] bytes = readStream(inputStream);
                        String s = new String(bytes,StandardCharsets.UTF_8);
                        Log.e("tag", "更新数据返回："+s);
                        JSONObject jsonObject = new JSONObject(s);
                        // A package URL is returned only when code is "1" and data.need_force is
                        // "1". A missing key makes getString throw, and the catch below also turns
                        // that into null.
                        if ("1".equals(jsonObject.getString("code"))){
                            if (jsonObject.getJSONObject("data").getString("need_force").equals("1")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                switchUpdateType = data.getString("is_browser");
                                //apk下载地址
                                apkPath[0] = data.getString("package_url");
                            }else {
                                apkPath[0] = null;
                            }
                        }else{
                            apkPath[0] = null;
                        }
                    }else {
                        apkPath[0] = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apkPath[0] = null;
                }
                return apkPath[0];
            }

            @Override
            protected void onPostExecute(String s) {
                if(s != null){
                    //初次比较版本的标识
                    boolean isFrist = (boolean) SharedPreferenceUtil.getPreference(activity, "isFrist", true);
                    if (isFrist){
                        String apkName = "update.apk";
                        // The file name is the text after the last slash, so a package_url ending
                        // in "/pkg/game_v2.apk" gives "game_v2.apk". With no slash the name stays
                        // "update.apk".
                        int i = s.lastIndexOf("/");
                        if (i != -1){
                            apkName = s.substring(i+1);
                        }
                        //本地sd卡上用于存放apk的文件夹，删除已存在的旧安装包
                        File dir = new File(Environment.getExternalStorageDirectory(),"csFile");
                        File file = new File(dir, apkName);
                        if (file.exists()){
                            file.delete();
                        }
                    }
                }
                // Code 0 is used only when is_browser was exactly "1". A null result
                // (switchUpdateType still null) or any other value gives code 1, e.g. need_force
                // "1" with is_browser "0" calls onSuccess(1, url).
                if (!"1".equals(switchUpdateType)){
                    callback.onSuccess(1,s);
                }else {
                    callback.onSuccess(0,s);
                }
            }
        }.execute();
    }
    /**
     * 构造请求参数
     *
     * @param context 上下文
     */
    public static HashMap<String,Object> buildParams(Context context,String gameId) {
        // HashMap keeps no fixed key order, so the order of fields in the body can vary between
        // runs.
        HashMap<String,Object> param = new HashMap<>();
        param.put("referer_param",StatisticsManager.getReferer(context));
        param.put("ad_param",StatisticsManager.getAdParam(context));
        param.put("platform","android");
        param.put("device_imei", DeviceManager.getInstance().getImei(context));
        param.put("device_os","Android "+Build.VERSION.RELEASE);
        param.put("device_brand", DevicesUtil.getBrand());
        param.put("device_model", Build.MODEL);
        param.put("device_network",NetWorkUtil.getNetworkType(context));
        param.put("game_id",gameId);
        // A null referer is sent as an empty string rather than the text "null".
        param.put("referer",CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
        param.put("sdk_version","13");
        param.put("apk_version_code",DevicesUtil.getVersionCode(context)+"");
        return param;
    }
    /**
     * 组装网络请求参数
     *
     * @param paramMap 参数
     * @return
     */
    private static String prepareParam(Map<String, Object> paramMap) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        if (paramMap.isEmpty()) {
            return "";
        } else {
            for (String key : paramMap.keySet()) {
                // String.valueOf turns a null value into the text "null" before encoding.
                // {platform=android, game_id=7} gives "platform=android&game_id=7" or the reverse,
                // depending on map order.
                String value = URLEncoder.encode(String.valueOf(paramMap.get(key)), "UTF-8");
                // An empty buffer means this is the first pair, so no leading "&" is added.
                if (sb.length() < 1) {
                    sb.append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
            }
            return sb.toString();
        }
    }
    /**
     * 将输入流转换成字节数组
     *
     * @param inputStream 输入流
     * @return
     * @throws Exception
     */
    private static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads 1024-byte chunks until read returns -1. An empty body gives an empty array, which
        // then fails JSON parsing, so checkUpdate returns null.
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        inputStream.close();
        bos.close();
        return data;
    }
}
