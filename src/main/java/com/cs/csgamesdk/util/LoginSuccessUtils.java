/*
 * Runs the bookkeeping after a successful login. It stores user name, first registration time,
 * referer, access token and real-name status in shared preferences, reports the login to AdManager
 * and sets CSGameSDK.userName. The account and password are saved to two account lists on a
 * background thread. It then posts the token to the user notify endpoint, stores the recharge and
 * notice settings returned, and shows the first unread notice if there is one. Finally the float
 * menu is shown whether the request succeeded, failed or was cancelled.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.response.UserNotifyResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.ads.AdManager;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.NotificationWindowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSuccessUtils {
    public static void loginSuccess(Context context, LoginResponse data, String password) {
        SharedPreferenceUtil.savePreference(context, "userName", data.getData().getUsername());
        // reg_time is written only once; later logins leave the first stored value untouched.
        if (TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(context, "reg_time", ""))) {
            String reg_time = data.getData().getReg_time();
            SharedPreferenceUtil.savePreference(context, "reg_time", reg_time);
        }
        AdManager.getInstance().login(context, data.getData().getUsername());
        CSGameSDK.userName = data.getData().getUsername();
        // These saves run off the calling thread, so the account lists may be updated after this
        // method has returned.
        CustomExecutor.asyncTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                CommonUtil.saveLoginAccount(context, data.getData().getUsername(), password, "login4366v2");
                CommonUtil.saveLoginAccount(context, data.getData().getUsername(), password, "loginhistory4366v2");
            }
        });
        SharedPreferenceUtil.savePreference(context, "referer", data.getData().getReferer());
        SharedPreferenceUtil.savePreference(context, "accessToken", data.getData().getAccess_token());
        SharedPreferenceUtil.savePreference(context, "is_real_name", data.getData().getIs_real_name());
        Map<String, Object> params = new HashMap<>();
        // Reads back the token saved just above, so the notify request depends on that save
        // happening first.
        params.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.gamesdk.example/user/notify", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                UserNotifyResponse responseInfo = JSON.parseObject(result, UserNotifyResponse.class);
                // Any other code skips all the recharge and notice settings but still reaches
                // showFloatMenu below.
                if ("1".equals(responseInfo.getCode())) {
                    SharedPreferenceUtil.savePreference(context, "recharge_notify_id", responseInfo.getData().getRecharge_notify_id());
                    SharedPreferenceUtil.savePreference(context, "recharge_notify_open", responseInfo.getData().getRecharge_notify_open());
                    SharedPreferenceUtil.savePreference(context, "recharge_vip_open", responseInfo.getData().getRecharge_vip_open());
                    SharedPreferenceUtil.savePreference(context, "recharge_vip_url", responseInfo.getData().getRecharge_vip_url());
                    SharedPreferenceUtil.savePreference(context, "recharge_qq_notify_id", responseInfo.getData().getRecharge_qq_notify_id());
                    SharedPreferenceUtil.savePreference(context, "recharge_qq_vip_open", responseInfo.getData().getRecharge_qq_vip_open());
                    try {
                        JSONObject json = new JSONObject(result);
                        // read_count serves as the unread count. optInt gives 0 when it is absent,
                        // which takes the else branch and clears the stored ids.
                        int count_notity_unread = json.optJSONObject("data").optJSONObject("notices").optInt("read_count");
                        //设置未读消息
                        SharedPreferenceUtil.savePreference(context, "count_notity_unread", count_notity_unread);
                        //设置公告未读界面跳转地址
                        SharedPreferenceUtil.savePreference(context, "notice_url", json.optJSONObject("data").optJSONObject("notices").optString("notice_url"));
                        if (count_notity_unread > 0) {
                            SharedPreferenceUtil.savePreference(context, "unread_msg_notify_id", json.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("id"));
                            StringBuilder notify_id_list_str = new StringBuilder();
                            // Reparses result to reach notices.list and collects each entry's id
                            // in key-iteration order. For example, ids 7 and 9 build "7,9,", and
                            // the substring drops the trailing comma to store "7,9".
                            JSONObject noticeList = new JSONObject(result).optJSONObject("data").optJSONObject("notices").optJSONObject("list");
                            Iterator<String> iterator = noticeList.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                JSONObject notice = noticeList.getJSONObject(key);
                                notify_id_list_str.append(notice.getString("id") + ",");
                            }
                            SharedPreferenceUtil.savePreference(context, "unread_msg_notify_id_list", notify_id_list_str.toString().substring(0, notify_id_list_str.toString().length() - 1));
                            //显示未读消息
                            NotificationWindowManager noticeManager = new NotificationWindowManager(context);
                            noticeManager.show(json.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("title"), json.optJSONObject("data").optJSONObject("notices").optJSONObject("first").optString("source"));
                        } else {
                            // Clearing both keys stops notice ids saved at an earlier login from
                            // being read as unread now.
                            SharedPreferenceUtil.savePreference(context, "unread_msg_notify_id", "");
                            SharedPreferenceUtil.savePreference(context, "unread_msg_notify_id_list", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after every response, whatever its code.
                FloatMenuManager.getInstance().showFloatMenu(context);
            }

            @Override
            public void onCancel() {
                FloatMenuManager.getInstance().showFloatMenu(context);
            }
        });
    }
}
