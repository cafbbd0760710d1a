/*
 * Sends analytics events for a game app from one shared instance to a fixed HTTP endpoint. Each
 * public track method puts its event's "field[...]" entries into a TreeMap, and netLogic adds the
 * common "tag[...]" device and app entries and a timestamp before posting it through HttpUtil.
 * start stores the game, channel and company ids that every later event carries and turns on the
 * isRun flag. init starts a background thread that posts an sdk_online heartbeat every 60 seconds
 * while isRun is true, using the last username and server_id stored by the other track calls. The
 * lifecycle callbacks onStop, onResume and onDestroy only flip isRun, so the heartbeat pauses and
 * resumes but its thread keeps running.
 */
package com.cs.tracking;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TrackingEntry {

    private static final String TAG = "TrackingEntry";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a half-built instance.
     */
    private static volatile TrackingEntry instance = null;

    private final String host = "https://tracking.example/metrics-httpserver/v1/pointBase";
    private String channelId;
    private String companyId;
    private String gameId;
    /**
     * Written by start and the lifecycle callbacks on the caller's thread and read by the
     * heartbeat thread on every pass, hence volatile.
     */
    private volatile boolean isRun;
    private String oaid = "";
    /**
     * username and server_id are written by the track methods and read by the heartbeat thread,
     * hence volatile; heartbeats send the initial values until a login, register, logout,
     * enter-game or role call stores real ones.
     */
    private volatile String username = "";
    private volatile String server_id = "";
    private boolean isCurrentRunningForeground = true;
    private Thread heartThread;

    private TrackingEntry(){
    }

    public static TrackingEntry getInstance(){

        // The outer check skips the lock once the instance exists; the inner check under the lock
        // stops two threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (TrackingEntry.class) {
                if (instance == null) {
                    instance = new TrackingEntry();
                    Log.e(TAG, ">>>>>>>>>>>>>>>>>>> new TrackingEntry");
                }
            }
        }
        return instance;
    }

    public void setOaid(String oaid){
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>setOaid");
        this.oaid = oaid;
    }

    /**
     * 初始化数据
     * @param context
     */
    public void start(Context context,String gameId, String channelId,String companyId){
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>start");
        this.channelId = channelId;
        this.companyId = companyId;
        this.gameId = gameId;
        // start must come before the other track calls, because until it runs companyId, channelId
        // and gameId are null and every event would carry null tags.
        isRun = true;
        netLogic(context, "sdk_open", null);
    }

    /**
     * 初始化心跳线程
     * @param context
     */
    public void init(final Context context){
        //线程循环发送心跳
        if(heartThread == null){
            // The thread is created at most once per instance; later init calls reuse it, and the
            // isAlive check below avoids calling start twice, which Thread rejects with
            // IllegalThreadStateException.
            heartThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop never exits: while isRun is false it only skips the send and still
                    // wakes every 60000 ms, and an interrupt is printed and ignored.
                    while(true){
                        if (isRun){
                            Log.e("heartbeat", "------------------------------------heartbeat------------");
                            // A new map is built on every pass because netLogic adds its common
                            // entries to the map it is given.
                            Map<String, Object> pMap = new TreeMap<>();
                            pMap.put("field[username]", username);
                            pMap.put("field[server_id]", server_id);
                            netLogic(context, "sdk_online", pMap);
                        }
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        if (!heartThread.isAlive()){
            heartThread.start();
        }
    }

    /**
     * 激活数据
     * @param context
     */
    public void trackActiveEvent(Context context) {
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackActiveEvent");
        netLogic(context, "sdk_active", null);
    }

    /**
     * 登录数据
     * @param context
     * @param username 账号id
     */
    public void trackLoginEvent(Context context, String username) {
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackLoginEvent");
        // Stored so later heartbeats carry this account; logout also stores the name it is passed
        // instead of clearing it.
        this.username = username;
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        netLogic(context, "sdk_login", pMap);
    }

    /**
     * 注册数据
     * @param context
     * @param username 账号id
     */
    public void trackRegistEvent(Context context, String username) {
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackRegistEvent");
        this.username = username;
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        netLogic(context, "sdk_reg", pMap);
    }

    /**
     * 退出登录
     * @param context
     * @param username 账号id
     */
    public void trackLogoutEvent(Context context, String username) {
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackLogoutEvent");
        this.username = username;
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        netLogic(context, "sdk_logout", pMap);
    }

    /**
     * 进入游戏
     * @param context
     * @param username 账号id
     * @param server_id 服务器id
     */
    public void trackEnterGameEvent(Context context, String username, String server_id) {
        // Only server_id is stored here; the stored username is left as the last login, register
        // or logout set it.
        this.server_id = server_id;
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackEnterGameEvent");
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        pMap.put("field[server_id]", server_id);
        netLogic(context, "sdk_enter_game", pMap);
    }

    /**
     * 创建角色
     * @param context
     * @param username 账号id
     * @param roleId 角色id
     * @param roleName 角色名字
     * @param serverId 服务器id
     */
    public void trackCreateRoleEvent(Context context, String username, String roleId, String roleName, String serverId) {
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackCreateRoleEvent");
        this.server_id = serverId;
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        pMap.put("field[role_id]", roleId);
        pMap.put("field[role_name]", roleName);
        pMap.put("field[server_id]", serverId);
        netLogic(context, "sdk_role", pMap);
    }

    /**
     * 角色升级
     * @param context
     * @param username
     * @param roleId
     * @param roleName
     * @param serverId
     * @param roleLevel
     * @param roleVip
     */
    public void trackRoleLevelUpEvent(Context context, String username, String roleId, String roleName, String serverId, String roleLevel, String roleVip) {
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackRoleLevelUpEvent");
        this.server_id = serverId;
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        pMap.put("field[role_id]", roleId);
        pMap.put("field[role_name]", roleName);
        pMap.put("field[server_id]", serverId);
        pMap.put("field[role_level]", roleLevel);
        pMap.put("field[role_vip]", roleVip);
        netLogic(context, "sdk_level", pMap);
    }

    /**
     * 下单
     * @param context
     * @param username 账号id
     * @param orderId 订单id
     */
    public void trackMakeOrderEvent(Context context, String username, String orderId) {
        // Order events change no stored state, so heartbeats are unaffected.
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>trackMakeOrderEvent");
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        pMap.put("field[order_id]", orderId);
        netLogic(context, "sdk_order", pMap);
    }

    /**
     * The common entries are written into the caller's map after the event's own entries, so any
     * event key with the same name would be overwritten; a null map is replaced by an empty
     * TreeMap, as for sdk_open and sdk_active.
     */
    private void netLogic(Context context, String type, Map<String, Object> pMap){
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>请求网络  type=" + type);
        if(pMap == null){
            pMap = new TreeMap<>();
        }
        pMap.put("table", "sdk_dot");
        pMap.put("tag[type]",          type);
        pMap.put("tag[company_id]",          companyId);
        pMap.put("tag[channel_id]",          channelId);
        pMap.put("tag[sdk_ver]",             "1.0.0");
        pMap.put("tag[game_id]",             gameId);
        pMap.put("tag[os_version]",          TrackingUtil.getOsVersion());
        pMap.put("tag[network]",             TrackingUtil.getNetworkType(context));
        pMap.put("tag[device_brand]",        TrackingUtil.getDeviceBrand());
        pMap.put("tag[device_memory]",       TrackingUtil.getDeviceMemory(context));
        pMap.put("tag[device_resolution]",   TrackingUtil.getDeviceResolution(context));
        pMap.put("tag[device_carrier]",      TrackingUtil.getDeviceCarrier(context));
        pMap.put("field[device_model]",      TrackingUtil.getDeviceModel());
        pMap.put("field[device_code]",       TrackingUtil.getUuid(context));
        pMap.put("field[device_oaid]",       this.oaid);
        pMap.put("field[screen_width]",      TrackingUtil.getScreenWidth(context));
        pMap.put("field[screen_height]",     TrackingUtil.getScreenHeight(context));
        pMap.put("field[ad_param]",          "");
        // Client clock in milliseconds since the epoch, sent as a string.
        pMap.put("field[time]",          	  System.currentTimeMillis()+"");

        // The request is fire-and-forget: a success only logs the reply and an error is dropped,
        // with no retry.
        HttpUtil.sendPostRequest(host, pMap, new HttpCallbackListener() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                Log.e("SDK_DOT", paramObject.toString());
            }

            @Override
            public void callbackError(String error) {

            }
        });
    }

    /**
     * Unlike the other events, the caller's event type goes in as a tag entry while the event type
     * sent to netLogic is always sdk_event.
     */
    public void trackCustomEvent(Context context, String eventType, String username, String eventContent){
        Map<String, Object> pMap = new TreeMap<>();
        pMap.put("field[username]", username);
        pMap.put("field[event_content]", eventContent);
        pMap.put("tag[event_type]",     eventType);
        netLogic(context, "sdk_event", pMap);
    }

    /**
     * 系统方法进入后台回调
     * @param context
     */
    public void onStop(Context context){

        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>onStop");
        // 判断app在后台还是前台
        isCurrentRunningForeground = isRunningForeground(context);
        if (!isCurrentRunningForeground){
            isRun = false;
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * 系统方法进入前台回调
     * @param context
     */
    public void onResume(Context context){
        // Set unconditionally, even if start was never called, in which case heartbeats go out
        // with null game, channel and company tags.
        isRun = true;
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>onResume");
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
    }

    /**
     * 系统方法销毁回调
     * @param context
     */
    public void onDestroy(Context context){

        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>onDestroy");
        // Stops heartbeat sends only; the thread itself stays alive and resumes sending if
        // onResume sets isRun again.
        isRun = false;
    }

    /**
     * APP是在前台还是后台状态
     * @param context
     * @return
     */
    public  boolean isRunningForeground (Context context)  {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // True only for a process at IMPORTANCE_FOREGROUND whose name equals the app's main
        // process name, so a foreground secondary process of the app counts as background.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos)  {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)  {
                if (appProcessInfo.processName.equals(context.getApplicationInfo().processName))  {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the support library's runtime permission check for READ_PHONE_STATE.
     */
    private static boolean isPhoneStateGranted(Context context) {
        //判断是否有读取手机状态权限
        boolean result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>权限result="+result);
        return result;
    }

    private boolean hasReadPhonePermission(Context context) {
        PackageManager pm = context.getPackageManager();
        // Asks PackageManager whether the package holds READ_PHONE_STATE.
        boolean granted = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()));
        if (granted) {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>有权限");
            return true;
        } else {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>没有权限");
            return false;
        }
    }

    private boolean checkPermission(Context context, String permissionName) {
        boolean result = false;
        // On Android M and later the check calls Context.checkSelfPermission by reflection, and
        // any failure there yields false; earlier releases ask PackageManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer)method.invoke(context, permissionName);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        Log.e(TAG, ">>>>>>>>>>>>>>>>>>>权限result="+result);
        return result;
    }
}
