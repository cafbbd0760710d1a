package com.game.master.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.game.master.callback.CSMasterPrivateCallBack;
import com.game.master.callback.MasterHttpCallBack;
import com.game.master.http.MasterAsyTask;
import com.game.master.http.MasterHttp;
import com.game.master.widget.CSMasterPrivateDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyUtils {

    private static boolean hasShowed = false;

    /**
     * 显示隐私协议内容
     *
     * @param context
     * @param callBack
     */
    public static void showPrivacyDialog(final Context context, final CSMasterPrivateCallBack callBack) {
        Log.e("tag", "showPrivacyDialog-----------");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("api_code", "SdkInitDataConfig");
        MasterAsyTask.newInstance().doPost(MasterHttp.SWITCH_SETTING, map, new MasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "协议框信息返回：" + response);

                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.getInt("code") == 1) {
                        String privacyURL = jb.getJSONObject("data").getString("privacy_agreement");
                        String userAgreementURL = jb.getJSONObject("data").getString("user_agreement");
                        String childURL = jb.getJSONObject("data").getString("child_protection_agreement");

                        if (privacyURL != null && !privacyURL.equals("")) {
                            SharedPreferenceUtil.savePreference(context, "ysxy", privacyURL);
                        }
                        if (userAgreementURL != null && !userAgreementURL.equals("")) {
                            SharedPreferenceUtil.savePreference(context, "yhxy", userAgreementURL);
                        }
                        if (childURL != null && !childURL.equals("")) {
                            SharedPreferenceUtil.savePreference(context, "etyx", childURL);
                        }
                        if (jb.getJSONObject("data").getString("protocol_pop").equals("1")) {//协议框开关
                            if ((boolean) SharedPreferenceUtil.getPreference(context, "cs_is_game_argree", false)) {
                                callBack.onFinish();
                            } else {
                                CSMasterPrivateDialog csMasterPrivateDialog = new CSMasterPrivateDialog(context);
                                csMasterPrivateDialog.show();
                                csMasterPrivateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        SharedPreferenceUtil.savePreference(context, "cs_is_game_argree", true);
                                        callBack.onFinish();
                                    }
                                });
                            }
                        } else {
                            callBack.onFinish();
                        }

                    } else {
                        callBack.onFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFinish();
                }
            }

            @Override
            public void onCancel() {
                Log.e("tag", "onCancel-----------");
                callBack.onFinish();
            }
        });



    }


}
