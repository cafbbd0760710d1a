package com.game.master.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.cs.csgamesdk.util.DevicesUtil;
import com.game.master.callback.MasterHttpCallBack;
import com.game.master.callback.MasterTypeCallBack;
import com.game.master.http.MasterAsyTask;
import com.game.master.http.MasterHttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUtil {
    private static String switchUpdateType;

    /**
     * 获取App更新url
     *
     * @param activity
     * @param gameId
     */
    public static void checkUpdate(final Activity activity, final String gameId, final MasterTypeCallBack masterCallBack) {
        final String[] url = {null};
        MasterAsyTask.newInstance().doPost(MasterHttp.URL_UPDATE_GAME, buildParams(activity, gameId), new MasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code")) && jsonObject.getJSONObject("data").getString("need_force").equals("1")) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        switchUpdateType = json.getString("is_browser");
                        url[0] = json.getString("package_url");
                    } else {
                        url[0] = null;
                    }
                } catch (JSONException e) {
                    url[0] = null;
                }

                if (url[0] != null) {
                    boolean isFrist = AppPreference.getInstance(activity).getBoolean("isFrist", true);
                    if (isFrist) {
                        String apkname = "update.apk";
                        int index = url[0].lastIndexOf("/");
                        if (index != -1) {
                            apkname = url[0].substring(index + 1);
                        }
                        if (apkname.isEmpty() || ".".equals(apkname) || "..".equals(apkname)
                                || apkname.contains("\\")) {
                            apkname = "update.apk";
                        }
                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "csFile");
                        File file = new File(downloadDir, apkname);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                if (!"1".equals(switchUpdateType)) {
                    masterCallBack.onSuccess(1, url[0]);
                } else {
                    masterCallBack.onSuccess(0, url[0]);
                }
            }

            @Override
            public void onCancel() {
                url[0] = null;
                masterCallBack.onSuccess(1, url[0]);
            }
        });
    }

    public static Map<String, Object> buildParams(Context mContext, String gid) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("device_imei", DevicesUtil.getIMEI(mContext));
        params.put("device_os", "Android " + Build.VERSION.RELEASE);
        params.put("device_brand", DevicesUtil.getBrand());
        params.put("device_model", Build.MODEL);
        params.put("device_network", DevicesUtil.buildNetworkState(mContext));
        params.put("game_id", gid);
        params.put("referer", ConfigUtil.getChannelId(mContext));
        params.put("apk_version_code", DevicesUtil.getVersionCode(mContext) + "");
        return params;
    }
}
