/*
 * Fetches two server-side config items for the current game and caches them in shared preferences:
 * config stores the quit image and link, and getItem stores the protocol_select value. Both are
 * fire-and-forget, and a failure leaves whatever was stored before untouched.
 */
package com.cs.csgamesdk.util.request;

import android.content.Context;
import android.text.TextUtils;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInit {
    public static void config(final Context context){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_code", "QuitSdkConfig");
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.sdk.example/CustomApi/getItem", params,null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString turns a numeric or a string code into text, so 1 and "1" both
                    // pass; the write also needs a data object with a non-empty quit_image.
                    if ("1".equals(jsonObject.optString("code")) && jsonObject.optJSONObject("data") != null && !TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("quit_image")))
                    {
                        SharedPreferenceUtil.savePreference(context, "quit_image", jsonObject.optJSONObject("data").optString("quit_image"));
                        // quit_url is saved along with quit_image even when it is empty, so the
                        // two keys always come from the same reply.
                        SharedPreferenceUtil.savePreference(context, "quit_url", jsonObject.optJSONObject("data").optString("quit_url"));
                    }


                } catch (JSONException e) {
                    // A reply that is not JSON lands here and is only logged, so the cached values
                    // stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void getItem(final Context context){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("api_code", "SdkInitDataConfig");
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.sdk.example/CustomApi/getItemByGid", params, null,new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Same gate as config: code "1", a data object and a non-empty
                    // protocol_select; an empty value never overwrites the cached one.
                    if ("1".equals(jsonObject.optString("code")) && jsonObject.optJSONObject("data") != null && !TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("protocol_select")))
                    {
                        SharedPreferenceUtil.savePreference(context, "protocol_select", jsonObject.optJSONObject("data").optString("protocol_select"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
