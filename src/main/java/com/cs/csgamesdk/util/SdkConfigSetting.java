/*
 * Sets a protocol-agreement checkbox from the server. doAgreementSettingRequest posts the game id
 * and the api code "SdkInitDataConfig" to Constant.SWITCH_SETTING. When the reply arrives, the
 * callback ticks the checkbox if data.protocol_select is "1" and clears it for any other value.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigSetting {
    public static void doAgreementSettingRequest(Context mContext, final CheckBox mCheckBox){
        Map<String, Object> mapAgreement = new HashMap<String, Object>();
        // CSGameSDK.mGameParams must already be set; if it is null, this line throws before any
        // request is made.
        mapAgreement.put("game_id", CSGameSDK.mGameParams.getGameId());
        mapAgreement.put("api_code", "SdkInitDataConfig");

        CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.SWITCH_SETTING, mapAgreement, null, new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                Log.e("tag", "data:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // The result is not used; a missing "data" object or "protocol_select" field
                    // throws JSONException, and the catch below handles it.
                    json.getJSONObject("data").getString("protocol_select");
                    //protocol_select 为 1 时默认勾选协议
                    if(json.getJSONObject("data").getString("protocol_select").equals("1")){
                        mCheckBox.setChecked(true);
                    }else {
                        mCheckBox.setChecked(false);
                    }
                } catch (JSONException e) {
                    // A reply that is malformed or incomplete is only logged, and the checkbox
                    // keeps its current state.
                    Log.e("tag", "json解析错误");
                }
            }

            @Override
            public void onCancel() {
                Log.e("tag", "请求取消");
            }
        });

    }
}
