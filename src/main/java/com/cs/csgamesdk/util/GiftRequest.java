/*
 * Fetches the game's gift list and claims a single gift code from the server, both as posts
 * carrying the stored access token. Results reach the caller only on success. Every other outcome
 * either shows a message through CommonUtil.showMessage or is dropped, so callers get no callback
 * for errors, empty lists or a cancelled request.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.entity.GiftBean;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRequest {
    /**
     * The callback gets the list from GiftBean.parseGifts only when code is 1, data is present and
     * card_list has at least one key. A missing or empty card_list shows the no-gifts message
     * instead.
     */
    public static void getAllGifts(Context context, IGiftsCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The empty default lets the request go out even before any token has been stored.
        params.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.gamesdk.example/web/card/center", params, "", new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (jsonObject.getInt("code") == 1 && dataObj != null) {
                        if (dataObj.has("card_list")) {
                            JSONObject cardList = dataObj.getJSONObject("card_list");
                            Log.d("4366", "onResponse: " + cardList);
                            if (cardList.length() > 0) {
                                List<GiftBean> giftBeans = GiftBean.parseGifts(cardList);
                                callback.getGifts(giftBeans);
                            } else {
                                CommonUtil.showMessage(context, "该游戏暂无礼包！！！");
                            }
                        } else {
                            CommonUtil.showMessage(context, "该游戏暂无礼包！！！");
                        }
                    } else {
                        CommonUtil.showMessage(context, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Claims the gift whose card_id is giftId and hands card_code to the callback. A success
     * response without data shows the server's msg instead.
     */
    public static void giftGet(Context context, String giftId, IGiftCodeCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
        params.put("card_id", giftId);
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.gamesdk.example/web/card/get", params, "", new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        if (jsonObject.has("data")) {
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            callback.onGiftCode(dataObj.getString("card_code"));
                        } else {
                            CommonUtil.showMessage(context, jsonObject.getString("msg"));
                        }
                    } else {
                        CommonUtil.showMessage(context, jsonObject.getString("msg"));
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

    /**
     * Receives the parsed gift list, only for a non-empty card_list.
     */
    public interface IGiftsCallback {
        void getGifts(List<GiftBean> gifts);
    }

    /**
     * Receives the claimed code, only when the server returns code 1 with data.
     */
    public interface IGiftCodeCallback {
        void onGiftCode(String code);
    }
}
