/*
 * Reports a device activation to the server, gated by a server-side blacklist. active schedules
 * the activation task on a shared executor as a 6-second fallback, then asks for the blacklist;
 * whichever path claims the scheduled future first decides whether the task runs. The task reads
 * the "data_active" preference and, while it is false, calls doActive, which gets a unique ID,
 * builds a signed and RSA-encrypted device report, and posts it. Only a reply with code "1" sets
 * "data_active" to true, so a failed report is retried on a later call to active.
 */
package com.cs.csgamesdk.util.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.response.ActiveLimitResponse;
import com.cs.csgamesdk.response.Response;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.ReportUtil;
import com.cs.csgamesdk.util.RsaTool;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;
import com.cs.tracking.TrackingEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活
 */
public class SdkActive {
    private static final String TAG = "GameSdk:SdkActive";
    /**
     * One executor is shared by every call to active; both the timed fallback and the immediate
     * submissions run here, on plain threads from this factory whose default names show in the log
     * at the start of each run.
     */
    private static ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(0, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r);
        }
    });

    /**
     * Asks the server for a blacklist and runs the activation task on its answer; any branch other
     * than a listed IP, channel id or IMEI runs it. Without an answer within 6 seconds the task
     * runs then, and an answer after that runs nothing more.
     * Each run checks "data_active" first, so once a report succeeds, later runs do nothing.
     */
    public static void active(Context context) {

        Runnable activeTask = new Runnable() {
            @Override
            public void run() {
                Boolean active = (Boolean) SharedPreferenceUtil.getPreference(context, "data_active", false);
                Log.d(TAG, "report go " + active + "  " + Thread.currentThread().getName());
                if (!active) {
                    Log.i(TAG, "run: do report");
                    doActive(context);
                }

            }
        };

        // The fallback is scheduled before the request is sent, so a request that ends in
        // onCancel, which does nothing, still leads to the task running after 6 seconds.
        final ScheduledFuture<?> noAnswer = executorService.schedule(activeTask,6, TimeUnit.SECONDS);
        Log.d(TAG, "active: " + Thread.currentThread().getName());

        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.sdk.example/sdk/activateBlacklist", null, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // cancel(false) fails once the fallback has started or has already been cancelled;
                // returning here keeps the task to one run per call to active, whether the timer
                // or the reply got there first.
                if (!noAnswer.cancel(false)) {
                    return;
                }
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("code") != 1) {
                            Log.w(TAG, "active onFailure ");
                            executorService.submit(activeTask);
                        } else {
                            String dataContent = jsonObject.optString("data");
                            String msg = jsonObject.optString("msg");
                            // A data value that is a JSON array carries no blacklist object, so
                            // the task runs as if nothing were blocked.
                            if(dataContent.startsWith("[")){
                                Log.w(TAG, "active onSuccess null");
                                executorService.submit(activeTask);

                            }else {
                                ActiveLimitResponse data = JSON.parseObject(dataContent,ActiveLimitResponse.class);
                                Log.w(TAG, "active onSuccess ");

                                String ip = DevicesUtil.getPsdnIp();
                                String channel = ReportUtil.getChannelId(context);
                                String imei = DevicesUtil.getIMEI(context);
                                // All three values must pass; if any one is listed, the task is
                                // not submitted, and because the timer was already cancelled
                                // above, nothing runs for this call.
                                if (checkUseful(ip, data.getIp()) && checkUseful(channel, data.getChannel()) && checkUseful(imei, data.getImei())) {
                                    executorService.submit(activeTask);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.w(TAG, "active onException ");
                        executorService.submit(activeTask);
                    }
                } else {
                    Log.w(TAG, "active onException ");
                    executorService.submit(activeTask);
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 如果黑名单为空
     * 当前值不在黑名单内
     */
    private static boolean checkUseful(String current, ArrayList<String> blackLists) {
        // Also true when current is empty; for example, "100" checked against ["100", "200"] gives
        // false, and checked against ["200"] gives true.
        if (TextUtils.isEmpty(current) || blackLists == null || blackLists.size() == 0 || !blackLists.contains(current)) {
            return true;
        }
        return false;

    }


    /**
     * Runs on an executor thread from the activation task. The report is built only after
     * UniqueIDUtil calls back, and onFailure ends the attempt with a log line, with no retry until
     * active is called again.
     */
    private static void doActive(final Context context) {

        UniqueIDUtil.getUniqueId(context, new CSCallback<String>() {
            @Override
            public void onSuccess(int code, String message) {
                Map<String, Object> params = new HashMap();

                // Keeps the first 10 digits of the millisecond clock, which are whole seconds:
                // 1700000000123 becomes "1700000000".
                String time = ("" + System.currentTimeMillis()).substring(0, 10);
                String referer = CSGameSDK.mGameParams.getReferer();
                String device_imei = DeviceManager.getInstance().getImei(context);
                // Devices without an IMEI fall back to the synchronous unique ID, and that value
                // is both sent and signed.
                if (TextUtils.isEmpty(device_imei)) {
                    device_imei = UniqueIDUtil.getUniqueId(context);
                }
                String game = CSGameSDK.mGameParams.getGameId();
                params.put("do", "device_data");
                String key = "YOUR_ACTIVE_SIGN_KEY";
                params.put("time", time);
                // The signature is MD5 over the key, game, device_imei, referer and time joined in
                // that order; changing any of these fields after this line makes the sent values
                // disagree with the sign.
                params.put("sign", MD5.getMD5(key + game + device_imei + referer + time));
                params.put("game", CSGameSDK.mGameParams.getGameId());
                params.put("platform", 3);
                params.put("device_imei", device_imei);
                params.put("device_oaid", OaIdUtils.getOAID());
                params.put("device_brand", DevicesUtil.getBrand());
                params.put("referer", referer);
                params.put("ad_param", CSGameSDK.mGameParams.getAd_param());
                params.put("device_model", DevicesUtil.getPhoneModel());
                params.put("device_resolution", DevicesUtil.getDisplay(context));
                params.put("device_os", DevicesUtil.getSysVersion());
                params.put("device_carrier", DevicesUtil.getCarrierType(context));
                params.put("device_network", DevicesUtil.buildNetworkState(context));

                String paramStr = HttpUtil.prepareParam(params);
                Log.e("tag", "激活参数：" + paramStr);
                //rsa加密
                Map<String, Object> paramsNew = new HashMap<String, Object>();
                // The whole parameter string is RSA-encrypted into one data field; the timestamp
                // here is in milliseconds, unlike the seconds value inside the encrypted payload.
                paramsNew.put("data", RsaTool.encrypt(paramStr));
                paramsNew.put("timestamp", "" + System.currentTimeMillis());
                CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.sdk.example/report/deviceActive", paramsNew, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        Response data = JSON.parseObject(response, Response.class);
                        // Only code "1" marks the device as activated; any other code, a null
                        // parse result or onCancel leaves "data_active" false, so a later call to
                        // active reports again.
                        if (data != null && "1".equals(data.getCode())) {
                            Log.e("tag", "激活游戏成功");
                            SharedPreferenceUtil.savePreference(context, "data_active", true);
                            TrackingEntry.getInstance().trackActiveEvent(context);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e("tag", "激活游戏失败");
                    }
                });
            }

            @Override
            public void onFailure() {
                Log.e("csgame", "设备激活失败");
            }
        });


    }
}
