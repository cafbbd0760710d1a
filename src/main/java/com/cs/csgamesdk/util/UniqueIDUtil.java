/*
 * Supplies one device id that persists across reinstalls. It is kept in shared preferences and
 * mirrored to a hidden file on external storage. Lookup goes preference, then file, then a server
 * request. Any id that is found or made is written back to both places. When the server gives no
 * usable id, a local one is made as "4366v2_" plus a random UUID. Every path shown reports success
 * with code 1.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.check.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class UniqueIDUtil {
    private final static String TAG="4366:UniqueIDUtil";

    /**
     * Asynchronous form. When a cached or file id exists, the callback runs synchronously before
     * this method returns. Otherwise it runs later from the HTTP callback.
     */
    public static void getUniqueId(final Context context, final CSCallback<String> callBack) {

        /**获取缓存*/
        String uniqueid= (String) SharedPreferenceUtil.getPreference(context, "UNIQUEID4366v2","");
        /**判断sd卡上是否有uniqueid*/
        if (TextUtils.isEmpty(uniqueid)){
            // The file is read only with storage permission and a non-empty external path. Without
            // them, a cleared preference leads to the server request.
            if (StorageUtil.verifyStoragePermissions(context)&&!TextUtils.isEmpty(StorageUtil.getSDPath())){
                uniqueid=StorageUtil.readFile(StorageUtil.getSDPath()+ File.separator+".unique4366v2");

                /**更新缓存*/
                if (!TextUtils.isEmpty(uniqueid)){
                    SharedPreferenceUtil.savePreference(context, "UNIQUEID4366v2",uniqueid);
                }
            }
        }

        /**刷新uniqueid*/
        uniqueid= (String)SharedPreferenceUtil.getPreference(context, "UNIQUEID4366v2","");
        // The preference is read again so both branches above end with one value: the cached id,
        // or the file id just saved.
        Log.d(TAG, "uniqueid:"+uniqueid );
        /**判断是否生成uniqueid*/
        if (!TextUtils.isEmpty(uniqueid)){

            // Rewriting an id that is already known also restores the hidden file if it was
            // deleted while the preference survived.
            storeUniqueId(context,uniqueid);
            callBack.onSuccess(1,uniqueid);
            return;
        }
        /**后端获取*/
        final HashMap<String, Object> params = new HashMap<>();
         // The request body is empty, so the server gets no device details from this map.
         CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.game-portal.example/sdk/makeDeviceUniqueId", params, null,new CSMasterHttpCallBack() {

             @Override
             public void onResponse(String response) {
                 String uniqueId="";
                 try {
                     JSONObject jsonObject=new JSONObject(response);
                     // Only code "1" with a non-empty data.unique_id uses the server id. When data
                     // is absent, optJSONObject gives null, and the resulting exception falls into
                     // the catch, which also makes a local id.
                     if ("1".equals(jsonObject.optString("code"))){
                         if (!TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("unique_id"))){
                             uniqueId=jsonObject.optJSONObject("data").optString("unique_id");
                         }else {
                             /**自设uniqueid*/
                             uniqueId="4366v2_"+ UUID.randomUUID().toString();
                         }
                     }else {
                         /**自设uniqueid*/
                         uniqueId="4366v2_"+ UUID.randomUUID().toString();
                     }
                 }catch (Exception e){
                     /**自设uniqueid*/
                     uniqueId="4366v2_"+ UUID.randomUUID().toString();
                 }
                 // Stored before the callback, so a getUniqueId(Context) call made from inside the
                 // callback already sees the new id.
                 storeUniqueId(context,uniqueId);
                 callBack.onSuccess(1,uniqueId);
             }

             @Override
             public void onCancel() {
                 /**自设uniqueid*/
                 String uniqueId="4366v2_"+ UUID.randomUUID().toString();
                 // A cancelled request still yields a usable id: for example "4366v2_" plus a
                 // 36-character UUID, 43 characters in all.
                 storeUniqueId(context,uniqueId);
                 Log.d(TAG, "onCancel: "+uniqueId);
                 callBack.onSuccess(1,uniqueId);
             }
         });
    }

    /**存储uniqueid*/
    public static void storeUniqueId(Context context,String uniqueId){
        /**刷新缓存*/
        SharedPreferenceUtil.savePreference(context, "UNIQUEID4366v2",uniqueId);
        /**存在本地*/
        String path=StorageUtil.getSDPath();
        // The preference is always updated, but the file is written only when permission and a
        // path are both available.
        if (StorageUtil.verifyStoragePermissions(context)&&!TextUtils.isEmpty(path)){
            StorageUtil.writeFile(path+File.separator+".unique4366v2",uniqueId);
        }
    }

    /**
     * Synchronous form. It never contacts the server and never caches a file value, so it returns
     * the empty string when the preference is empty and the file cannot be read.
     */
    public static String  getUniqueId(Context context){
        String uniqueid= (String) SharedPreferenceUtil.getPreference(context, "UNIQUEID4366v2","");
        /**判断sd卡上是否有uniqueid*/
        if (TextUtils.isEmpty(uniqueid)&&StorageUtil.verifyStoragePermissions(context)&&!TextUtils.isEmpty(StorageUtil.getSDPath())){
            uniqueid=StorageUtil.readFile(StorageUtil.getSDPath()+ File.separator+".unique4366v2");
        }
        return uniqueid;
    }
}
