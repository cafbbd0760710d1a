/*
 * Verifies a login token with the server and hands the account name from its reply to the
 * callback.
 */
package com.cs.csgamesdk.util.request;

import android.content.Context;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkCheck {

    public static void checkLogin(final Context context, String token, final CSCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        try {
            // The token is URL-encoded before it goes into the query; if encoding throws,
            // session_id is left out and the request is still sent.
            params.put("session_id", URLEncoder.encode(token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CS93GameSDKMasterAsyTask.newInstance().doGet(context, Constant.LOGIN_CHECK, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    // optString yields an empty string when LOGIN_ACCOUNT is missing, so the
                    // callback still gets code 200; a reply that is not JSON is only logged, and
                    // then the callback is never called, nor is it called on onCancel.
                    String username = data.optString("LOGIN_ACCOUNT");
                    if (callback != null)
                        callback.onSuccess(200, username);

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
