package com.game.master.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.util.DevicesUtil;
import com.game.master.callback.MasterHttpCallBack;
import com.game.master.callback.MasterTriggerCallBack;
import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.pay.MasterPayWay;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.http.MasterAsyTask;
import com.game.master.http.MasterHttp;
import com.game.master.widget.MasterWebviewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterUtil {

    private static final String orderid = "";

    private static boolean isContrastTimeReturn;

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void setUserName(Context context, String userName) {
        AppPreference.getInstance(context).setUserName(userName);
    }


    /**
     * @param context          上下文
     * @param channelName      渠道名称
     * @param userName         用户名
     * @param registerTime     注册时间
     * @param pay_times        支付状态
     * @param masterCpPayInfo  支付信息
     * @param csMasterCallBack 回调
     */
    public static void trigger(Context context, String channelName, String userName, Long registerTime, int pay_times, MasterCpPayInfo masterCpPayInfo, final MasterTriggerCallBack csMasterCallBack) {
        String sp_switch = ConfigUtil.getSWP(context);
        if (!"1".equals(sp_switch)) {
            csMasterCallBack.onFinish(FAIL_CODE);
            return;
        }
        csMasterCallBack.onFinish(FAIL_CODE);
    }

    /**
     * @param context
     * @param channelName
     * @param csMasterGotUserInfo
     * @param csMasterCallBack
     */
    public static void getInfo(Context context, final String channelName, MasterGotUserInfo csMasterGotUserInfo, MasterTriggerCallBack csMasterCallBack) {
        String sp_switch = ConfigUtil.getSWP(context);
        if (!"1".equals(sp_switch)) {
            csMasterCallBack.onFinish(FAIL_CODE);
            return;
        }
        csMasterCallBack.onFinish(FAIL_CODE);
    }

    /**
     * 用户登录以后调用接口
     *
     * @param context       上下文
     * @param channelName   渠道名称
     * @param registerTime  注册时间
     */
    public static Map<String, Object> getLoginInfo(Context context, final String channelName, Long registerTime) {
        final Map<String, Object> LoginInfoMap = new HashMap<>(); //定义一个集合，装载开关信息

        // 获取后台配置信息
        String url = MasterHttp.URL_SWITCH_PAY;
        Map<String, Object> params = new HashMap<>();
        params.put("do", "filter_data");
        params.put("name", "union_config");
        params.put("postfix", "union_config");
        params.put("map[title]", ConfigUtil.getAppgameAppId(context));
        params.put("cp", channelName);
        MasterAsyTask.newInstance().doPost(url, params, new MasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = null;
                    JSONArray array = new JSONArray(response);
                    String gameId;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        gameId = json.getString("title");
                        if (gameId.equals(ConfigUtil.getAppgameAppId(context))) {
                            jsonObject = json;
                            break;
                        }
                    }
                    if (jsonObject == null) {
                        return;
                    }

                    String isSwitch = jsonObject.getString("url");
                    int maxAmount = Integer.valueOf(jsonObject.getString("thumb"));
                    String cp = jsonObject.getString("title");
                    Long currentTime = Long.valueOf(jsonObject.getString("timestamp"));
                    String version = jsonObject.getString("ext2");
                    int set_times;
                    if (TextUtils.isEmpty(jsonObject.getString("ext3"))) {
                        set_times = 0;
                    } else {
                        set_times = Integer.valueOf(jsonObject.getString("ext3"));
                    }

                    if (TextUtils.isEmpty(jsonObject.getString("ext1"))) {
                        isContrastTimeReturn = true;
                    } else {
                        Long contrastTime = Long.valueOf(jsonObject.getString("ext1"));
                        isContrastTimeReturn = (currentTime - registerTime) > contrastTime;
                    }
                    LoginInfoMap.put("isSwitch", isSwitch);
                    LoginInfoMap.put("maxAmount", maxAmount);
                    LoginInfoMap.put("version", version);
                    LoginInfoMap.put("isContrastTimeReturn", isContrastTimeReturn);
                    LoginInfoMap.put("set_times", set_times);
                } catch (JSONException e) {
                    Log.e("tag", "解析错误");
                }
            }

            @Override
            public void onCancel() {
                return;
            }
        });
        return LoginInfoMap;
    }

    /**
     * @param map              自定义的集合,包含各个参数
     * @param context          上下文
     * @param userName         用户名
     * @param channelName      渠道名称
     * @param pay_times        支付状态
     * @param masterCpPayInfo  支付信息
     * @param csMasterCallBack 回调
     */
    public static void triggerWay(final Map<String, Object> map, final Context context, final String userName, final String channelName, int pay_times, MasterCpPayInfo masterCpPayInfo, final MasterTriggerCallBack csMasterCallBack) {
        final String isSwitch = (String) map.get("isSwitch");
        final int maxAmount = (Integer) map.get("maxAmount");//适用金额
        boolean isContrastTimeReturn = (Boolean) map.get("isContrastTimeReturn");//超过间歇时间返回
        final String version = (String) map.get("version");//适用版本
        final Integer set_times = (Integer) map.get("set_times");//创建角色次数
        // 弹出开关
        if (isSwitch.equals("click")) {
            MasterPayWay pay = new MasterPayWay(context, channelName, masterCpPayInfo, null);
            String url = MasterHttp.getUrlPay();
            MasterAsyTask.newInstance().doPost(url, pay.build(), new MasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("status").equals("0")) {
                            Float money = Float.valueOf(json.getString("checksum"));
                            int paytimes = 0;
                            if (json.has("times")) {
                                if (json.getString("times") == null || json.getInt("times") == 0) {
                                    paytimes = 0;
                                } else {
                                    paytimes = json.getInt("times");
                                }
                            }

                            if ((money > maxAmount || money == maxAmount) && isContrastTimeReturn) {
                                if (!TextUtils.isEmpty(version)) {
                                    if (DevicesUtil.getVersionCode(context) > Integer.valueOf(version)) {
                                        csMasterCallBack.onFinish(FAIL_CODE);
                                        return;
                                    }
                                }
                                if (set_times > paytimes) {
                                    csMasterCallBack.onFinish(FAIL_CODE);
                                    return;
                                }
                                String url = MasterHttp.URL_OFFICIAL + "username=" + encodeParam(userName) + "&amount=" + encodeParam(masterCpPayInfo.getAmount()) + "&gid=" + encodeParam(ConfigUtil.getAppgameAppId(context)) + "&_server=" + encodeParam(masterCpPayInfo.getZoneId()) + "&union=1&extra_info=" + encodeParam(masterCpPayInfo.getExtraData()) + "&cp=" + encodeParam(channelName);
                                Intent intent = new Intent(context, MasterWebviewActivity.class);
                                JSONObject obj = new JSONObject();
                                obj.put("userName", userName);
                                obj.put("amount", masterCpPayInfo.getAmount());
                                obj.put("zoneId", masterCpPayInfo.getZoneId());
                                obj.put("extra_info", masterCpPayInfo.getExtraData());
                                intent.putExtra("url", url);
                                intent.putExtra("param", obj.toString());
                                intent.putExtra("channel", channelName);
                                context.startActivity(intent);
                                csMasterCallBack.onFinish(SUCCESS_CODE);
                            } else {
                                csMasterCallBack.onFinish(FAIL_CODE);
                            }
                        }
                    } catch (JSONException e) {
                        csMasterCallBack.onFinish(FAIL_CODE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    csMasterCallBack.onFinish(FAIL_CODE);
                    return;
                }
            });

        }
    }


    private static String encodeParam(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private static final int SUCCESS_CODE = 1;
    private static final int FAIL_CODE = 2;
    private static final int CREATE_FAIL_CODE = -1;
}
