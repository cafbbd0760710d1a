/*
 * Reports payments and pay-related checks to the SDK server, all as asynchronous posts through
 * CS93GameSDKMasterAsyTask. payData sends one finished payment. reportOrder fetches the account's
 * orders and queues each one on a main-looper Handler, whose callback runs reportDelay.
 * reportDelay forwards the purchase to AdManager at most once per order id, tracked by
 * SdkReportOrderUtil, and then acknowledges the order through reportToServer. payLimit gates a
 * payment behind a limit check and, for accounts not marked real-name, a certification check.
 * Every request reads static CSGameSDK state and saved preferences, so those must be set first.
 */
package com.cs.csgamesdk.util.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.CSGamePayInfo;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.ReportOrder;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.SdkReportOrderUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.ads.AdManager;
import com.cs.csgamesdk.widget.CertificationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkPay {

    /**
     * Runs on the main thread and only handles what == 1, whose obj is a ReportOrder. It passes
     * CSGameSDK.mContext, not the context given to reportOrder, so that static context must still
     * be set when a delayed message fires.
     */
    private static final Handler REPORT_HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                SdkPay.reportDelay(CSGameSDK.mContext, (ReportOrder) msg.obj);
            }
        }
    };

    public static void payData(Context context, Entrydata entrydata, String pay_time, String order_id, String pay_way, String pay_money, String game_coin, String pay_ip) {
        // Epoch seconds as a string: the first ten digits of the millisecond time, e.g.
        // 1234567890123 becomes 1234567890. This holds only while the millisecond value has 13
        // digits.
        String time = (System.currentTimeMillis() + "").substring(0, 10);
        String referer = CSGameSDK.mGameParams.getReferer();
        String device_imei = DeviceManager.getInstance().getImei(context);
        String game = CSGameSDK.mGameParams.getGameId();
        String key = "YOUR_ENTER_GAME_KEY";
        HashMap<String, Object> params = new HashMap<>();
        params.put("do", "payment");
        params.put("username", CSGameSDK.userName);
        params.put("time", time);
        // MD5 of key, game id, IMEI, referer and seconds timestamp, concatenated in that order.
        // Changing any of these values or their order changes the sign.
        params.put("sign", MD5.getMD5(key + game + device_imei + referer + time));
        params.put("device_imei", device_imei);
        params.put("device_oaid", OaIdUtils.getOAID());
        params.put("referer", referer);
        params.put("pay_time", pay_time);
        params.put("order_id", order_id);
        params.put("pay_way", pay_way);
        params.put("pay_money", pay_money);
        params.put("game_coin", game_coin);
        params.put("game", CSGameSDK.mGameParams.getGameId());
        if (CSGameSDK.mGameParams != null) {
            params.put("_server", CSGameSDK.mGameParams.getDeveloperServer() == null ? "" : CSGameSDK.mGameParams.getDeveloperServer());
            // Overwrites the referer put earlier and turns a null referer into an empty string,
            // while the signature above concatenated the raw value.
            params.put("referer", CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
        }
        params.put("pay_ip", pay_ip);
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.PAY_DATA, params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String s) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reads the login account and referer from saved preferences rather than from CSGameSDK, and
     * queues nothing unless the response code is "1".
     */
    public static void reportOrder(Context context){
        HashMap<String, Object> mapParams = new HashMap<>();
        String platform = "4366";
        // A millisecond timestamp, unlike the ten-digit seconds in payData. The sign covers only
        // platform, timestamp and the secret.
        String timestamp = System.currentTimeMillis() +"";
        String sCredential = "YOUR_ORDER_SECRET";
        mapParams.put("act","orders");
        mapParams.put("login_account",SharedPreferenceUtil.getPreference(context, "userName", ""));
        mapParams.put("pay_game_id",CSGameSDK.mGameParams.getGameId());
        mapParams.put("referer",SharedPreferenceUtil.getPreference(context, "referer", ""));
        mapParams.put("platform",platform);
        mapParams.put("timestamp",timestamp);
        mapParams.put("sign", MD5.getMD5(platform + timestamp + sCredential));
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.SDK_ORDER_SEARCH, mapParams, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String json) {
                List<ReportOrder> dataList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if ("1".equals(jsonObject.optString("code"))){
                        // Orders arrive as an object keyed by id under data.data_list, so each
                        // key's value is parsed into a ReportOrder. A missing data or data_list
                        // throws here, and the catch below swallows it.
                        Iterator iterator = jsonObject.optJSONObject("data").optJSONObject("data_list").keys();
                        while(iterator.hasNext()){
                            String key = (String) iterator.next();
                            ReportOrder reportOrder = JSON.parseObject(jsonObject.getJSONObject("data").getJSONObject("data_list").getJSONObject(key).toString(), ReportOrder.class);
                            dataList.add(reportOrder);
                        }
                        if (dataList.size() > 0){
                            for (int i = 0; i < dataList.size(); i++){
                                Message msg = REPORT_HANDLER.obtainMessage(1, dataList.get(i));
                                // For any ad type other than 2, every order is sent at once. With
                                // type 2, order i waits i minutes, so order 0 goes at once and
                                // order 2 after 120000 ms.
                                if (AdManager.getInstance().getAdType() != 2) {
                                    msg.sendToTarget();
                                }else {
                                    // ad type 2: space the reports one minute apart
                                    REPORT_HANDLER.sendMessageDelayed(msg,i * 60 * 1000L);
                                }

                            }
                        }

                    }
                } catch (Exception e) {
                    // Queueing starts only after the loop, so a parse failure on any entry leaves
                    // every order of this response unqueued.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Marks that a payment has been seen. It calls AdManager.purchase only when SdkReportOrderUtil
     * has no record of the order id, then saves the id and amount so a later fetch of the same
     * order skips it. reportToServer is called every time, even for an order already reported
     * locally.
     */
    private static void reportDelay(Context context, ReportOrder reportOrder) {
        if (!SharedPreferenceUtil.contains(context, "is_pay_already")) {
            SharedPreferenceUtil.savePreference(context, "is_pay_already", "1");
        }
        boolean isReportAlready = SdkReportOrderUtil.checkOrderId(context, reportOrder.getOrder_id());
        if (!isReportAlready) {
            L.e("tag", "媒体SDK付费上报");
            // Integer.parseInt throws on an empty or non-numeric product number, which ends this
            // call before the order id is saved or the server is told.
            AdManager.getInstance().purchase(reportOrder.getPay_money(), reportOrder.getOrder_id(), reportOrder.getProduct_name(),
                    Integer.parseInt(reportOrder.getProduct_number()), reportOrder.getPay_way());
            SdkReportOrderUtil.saveOrderIdAndAmount(context, reportOrder.getOrder_id(), reportOrder.getPay_money());
        }
        reportToServer(context, reportOrder);
    }

    /**
     * Acknowledges one order id. It is signed the same way as reportOrder, with a fresh
     * millisecond timestamp, and its response is ignored.
     */
    private static void reportToServer(Context context, ReportOrder reportOrder){
        HashMap<String, Object> mapParams = new HashMap<>();

        String platform = "4366";
        String timestamp = System.currentTimeMillis() +"";
        String sCredential = "YOUR_ORDER_SECRET";
        mapParams.put("act","report");
        mapParams.put("login_account",SharedPreferenceUtil.getPreference(context, "userName", ""));
        mapParams.put("order_id",reportOrder.getOrder_id());
        mapParams.put("platform",platform);
        mapParams.put("timestamp",timestamp);
        mapParams.put("referer",SharedPreferenceUtil.getPreference(context, "referer", ""));
        mapParams.put("sign",MD5.getMD5(platform + timestamp + sCredential));
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.SDK_ORDER_REPORT, mapParams, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String json) {
            }

            @Override
            public void onCancel() {

            }


        });
    }

    /**
     * Runs runnable only when the payment may proceed. With code "1", an account whose saved
     * is_real_name is "1" passes straight through, and otherwise a second request decides. A parse
     * error or cancellation at either step also runs runnable. A refusing code shows a toast and
     * never runs it.
     */
    public static void payLimit(final Context context, final CSGamePayInfo payinfo, final Runnable runnable){
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("game_id", CSGameSDK.mGameParams.getGameId());
        mapParams.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
        mapParams.put("order_money", payinfo.getTotal_fee());

        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.game-platform.example/nppa/antiaddict/antiAddictionPayLimit", mapParams, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if ("1".equals(jsonObject.optString("code"))){
                        if ("1".equals((String) SharedPreferenceUtil.getPreference(context, "is_real_name", ""))){
                            runnable.run();
                        }else {
                            Map<String, Object> mapParams = new HashMap<>();
                            mapParams.put("game_id", CSGameSDK.mGameParams.getGameId());
                            mapParams.put("access_token", SharedPreferenceUtil.getPreference(context, "accessToken", ""));
                            mapParams.put("order_money", payinfo.getTotal_fee());

                            CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.game-platform.example/Sdk/payRealNameAuth", mapParams, null, new CSMasterHttpCallBack() {
                                @Override
                                public void onResponse(String json) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        // When certification is open, the dialog is shown and
                                        // runnable is not run. is_force from the response is
                                        // passed to setParams as the forcing value.
                                        if ("1".equals(jsonObject.optString("code")) && "1".equals(jsonObject.optJSONObject("data").optString("is_open"))){
                                            CertificationDialog certf = new CertificationDialog(context, 1.0F, "");
                                            int forceOpen = jsonObject.optJSONObject("data").optInt("is_force");
                                            certf.setParams(-1, false, forceOpen);
                                            certf.show();
                                        }else {
                                            runnable.run();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        runnable.run();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    runnable.run();
                                }
                            });
                        }

                    }else {
                        CommonUtil.showToast(context, jsonObject.optString("msg"));
                        // Code -2000 also opens the certification dialog with a forcing value of
                        // 0. Any other refusing code only shows the server message.
                        if ("-2000".equals(jsonObject.optString("code"))){
                            CertificationDialog certf = new CertificationDialog(context, 1.0F, "");
                            certf.setParams(-1, false, 0);
                            certf.show();
                        }
                    }
                } catch (JSONException e) {
                    runnable.run();
                }
            }

            @Override
            public void onCancel() {
                runnable.run();
            }
        });


    }
}
