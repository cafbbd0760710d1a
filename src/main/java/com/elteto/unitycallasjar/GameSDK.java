/*
 * Bridges Unity and the master SDK: Unity calls into the singleton, and each result returns as a
 * UnitySendMessage to the AndroidSDKListener object with a method name and a string payload such
 * as an error code, JSON text or 1/0. Init must run first, since it caches the Unity activity,
 * stores the SDK instance and sets the static bInitOK flag. Pay, role submission and login check
 * that flag, while the lifecycle and account forwarders use masterSDK directly. Login, logout, the
 * update check, back press and SDK teardown are posted to the UI thread through the cached
 * activity. Pay and role data arrive as JSON strings and are turned into SDK objects, with JSON
 * failures logged instead of thrown.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.master.callback.MasterCallBack;
import com.game.master.callback.MasterQuitCallBack;
import com.game.master.callback.MasterUpdateCallback;
import com.game.master.contacts.MasterGameAction;
import com.game.master.entity.MasterErrorInfo;
import com.game.master.entity.member.MasterMemberInfo;
import com.game.master.entity.pay.MasterCpPayInfo;
import com.game.master.entity.user.MasterCpUserInfo;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.entity.user.MasterPlatformSubUserInfo;
import com.lib.master.sdk.MasterSDK2;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameSDK
{
    static String TAG = "kk_GameSDK";
    /**
     * Static, so it does not belong to one instance; only Init sets it, right after
     * initGameActivity, and it guards doPayBySDK, submitUserInfo and login.
     */
    private static boolean bInitOK = false;
    /**
     * Filled lazily by getActivity and then handed to the SDK lifecycle and account calls;
     * runOnUiThread is also posted through it.
     */
    private Activity _unityActivity;
    /**
     * Owner of the SDK's game-activity init and of both quit UIs, the platform one and the local
     * AlertDialog.
     */
    private MainActivity _mMainActivity;
    public static GameSDK oGameSDk = null;
    /**
     * Null until Init runs, so any method that uses it without checking bInitOK needs Init to have
     * run first.
     */
    public MasterSDK2 masterSDK;
    /**
     * Written only by loginCallBack: true on login success, false on login failure.
     */
    public boolean bIsLogin = false;

    /**
     * Creates the instance on the first call and returns that same one afterwards; Init reaches
     * its fields through oGameSDk right after this call.
     */
    public static GameSDK getSingleton()
    {
        if(oGameSDk == null)
        {
            oGameSDk = new GameSDK();
        }

        return oGameSDk;
    }

    /**
     * Asks Tools only while nothing is cached, so once a non-null activity is stored, later calls
     * keep it.
     */
    public void getActivity()
    {
        if(_unityActivity == null)
        {
            _unityActivity = Tools.GetActivity();
        }
    }

    /**
     * Order matters: the activity is cached first so that onCreate receives it, initGameActivity
     * runs before bInitOK turns true, and the logout callback is registered last so that every
     * later logout result reaches Unity.
     */
    public static void Init(MainActivity activity)
    {
        GameSDK.getSingleton().getActivity();
        GameSDK.oGameSDk._mMainActivity = activity.GetMainActivity();
        GameSDK.oGameSDk.masterSDK = MasterSDK2.getInstance();

        GameSDK.oGameSDk.masterSDK.initGameActivity(GameSDK.oGameSDk._mMainActivity);
        bInitOK = true;

        GameSDK.oGameSDk.masterSDK.onCreate(GameSDK.oGameSDk._unityActivity);

        GameSDK.oGameSDk.masterSDK.setLogoutCallback(new MasterCallBack<String>() {
            @Override
            public void onFailed(MasterErrorInfo errorInfo)
            {
                // Failure payload is the numeric error code as text, e.g. code 7 is sent as "7";
                // success passes the SDK's string unchanged.
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnLoginOutFail", errorInfo.getErrorCode() + "");
            }

            @Override
            public void onSuccess(String result)
            {
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnLoginOutSuccess", result);
            }
        });
    }

    /**
     * Forwards account-switch results: failure sends the error code as text to
     * OnCSMaterSwitchFail, success sends an empty string to OnCSMaterSwitchSuccess, so Unity gets
     * no user data from it.
     */
    private MasterCallBack<MasterGotUserInfo> switchCallback = new MasterCallBack<MasterGotUserInfo>()
    {

        @Override
        public void onFailed(MasterErrorInfo errorInfo)
        {
            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnCSMaterSwitchFail", errorInfo.getErrorCode() + "");
        }

        @Override
        public void onSuccess(MasterGotUserInfo userInfo)
        {
            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnCSMaterSwitchSuccess", "");
        }
    };


    /**
     * 用户登录回调
     */
    private MasterCallBack<MasterGotUserInfo> loginCallBack = new MasterCallBack<MasterGotUserInfo>()
    {
        @Override
        public void onSuccess(MasterGotUserInfo userInfo)
        {
            bIsLogin = true;
            // The success payload is the JSON text built by getUserInfoToString, not the SDK
            // object itself.
            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnLoginSuccess", getUserInfoToString(userInfo));

        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo)
        {
            bIsLogin = false;
            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnLoginFail", errorInfo.getErrorCode() + "");
        }
    };

    /**
     * Builds the JSON by concatenation: a null userName or token becomes an empty string and the
     * timestamp is written unquoted, e.g. name ann, null token and timestamp 42 give
     * {"userName":"ann","token":"","timestamp":42}.
     */
    private String getUserInfoToString(MasterGotUserInfo userInfo)
    {
        return "{" +
                "\"userName\":" + "\"" + (userInfo.getUserName() == null ? "" : userInfo.getUserName()) + "\"," +
                "\"token\":" + "\"" + (userInfo.getToken() == null ? "" : userInfo.getToken()) + "\"," +
                "\"timestamp\":" + userInfo.getTimestamp() +
                "}";
    }

    /**
     * After the SDK hears of the destroy, ExitGame calls System.exit(0), so this call does not
     * return to its caller.
     */
    public void onDestroy(Context context)
    {
        masterSDK.onDestroy
                (
                        _unityActivity
                );
        ExitGame();
    }

    //支付
    public void doPayBySDK(String payInfo)
    {
        // Parsed here for the log line; bad JSON still yields a MasterCpPayInfo carrying the
        // fields set before the failure, so the logging step gets an object.
        MasterCpPayInfo csPayInfo = jsonToCSMasterCpPayInfo(payInfo);
        Log.d(TAG, csPayInfo.toString());
        // Before Init, the pay request is dropped and Unity receives neither OnDoPayBySDKSuccess
        // nor OnDoPayBySDKFail.
        if(bInitOK)
        {
            masterSDK.doPayBySDK(
                    _unityActivity, //上下文
                    //Activity
                    jsonToCSMasterCpPayInfo(payInfo),
                    //CskPayInfo
                    new MasterCallBack<Bundle>()
                    {
                        @Override
                        public void onFailed(MasterErrorInfo errorInfo)
                        {
                            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnDoPayBySDKFail", errorInfo.getErrorCode() + "");
                        }

                        @Override
                        public void onSuccess(Bundle orderID)
                        {
                            // Sends the bundle's key_order_id string; when the key is absent
                            // getString returns null, and the concatenation turns it into the text
                            // "null".
                            UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnDoPayBySDKSuccess", orderID.getString("key_order_id") + "");
                        }
                    });                            //结果回调
        }

    }

    //弹出退出
    protected void quit(Activity context)
    {
        // Uses the platform's own quit UI when the SDK reports one, otherwise a local confirm
        // dialog; either confirm path calls QuitApp(1), which tears down the SDK and then sends
        // OnQuitGame, while cancel sends nothing to Unity.
        if(masterSDK.hadPlatformQuitUI())
        {
            masterSDK.quit
                    (
                            _mMainActivity, //上下文
                            new MasterQuitCallBack()
                            {
                                @Override
                                public void cancel()
                                {
                                    //the user has canceled the Quit
                                }

                                @Override
                                public void quit()
                                {
                                    //the user has confirmed to Quit
                                    QuitApp(1);
                                }
                            }                             //确定退出三方平台
                    );
        }
        else
        {
            //show you custom Quit Dialog
            new AlertDialog.Builder(_mMainActivity)
                    .setTitle("确认退出游戏？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            QuitApp(1);
                            //退出应用
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            //取消游戏退出
                        }
                    })
                    .show();
        }
    }

    //游戏退出
    public void onQuit()
    {
        //destroy the SDK
        destroySDK();
        //let the game activity finish, after the SDK is destroyed on the UI thread
        _unityActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // destroySDK posted its runnable before this one, so the SDK teardown runs first:
                // called on the UI thread both run at once in call order, called elsewhere both
                // are queued in that order; finish and then System.exit(0) end the process.
                _unityActivity.finish();
                //then the game exit
                System.exit(0);
            }
        });
    }

    /**
     * 上报游戏里相关的角色信息
     *
     * @param action   角色行为枚举名
     * @param userInfo 角色信息 JSON
     */
    public void submitUserInfo(String action, String userInfo)
    {
        // valueOf needs the exact enum constant name and throws IllegalArgumentException
        // otherwise; this and the JSON parse happen before the bInitOK check, so a bad action
        // throws even when Init has not run.
        MasterGameAction gameAction = MasterGameAction.valueOf(action);
        MasterPlatformSubUserInfo csUserInfo = jsonToCSMasterUserInfo(userInfo);
        if(bInitOK)
        {
            masterSDK.submitUserInfo(_unityActivity, gameAction, csUserInfo);
        }
    }

    /**
     * 获取用户帐号的openid、openkey和渠道
     */
    public String onGetMemberInfo()
    {
        // A null member info is returned as the text "{}", not as null.
        MasterMemberInfo memberInfo = masterSDK.onGetMemberInfo(_unityActivity);

        String mi;
        if(memberInfo != null)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            // openId and openKey are strings, channel a number: {"openId":"abc","openKey":"k","channel":3}.
            sb.append("\"openId\":\"" + memberInfo.getOpenId() + "\"");
            sb.append(",\"openKey\":\"" + memberInfo.getOpenKey() + "\"");
            sb.append(",\"channel\":" + memberInfo.getChannel());
            sb.append("}");
            mi = sb.toString();
        }
        else
        {
            mi = "{}";
        }
        return mi;
    }

    /**
     * 进入游戏社区
     */
    public void onUserCenter()
    {
        //check
        if(hadUserCenter())
        {
            // Runs only when the platform has a user center; otherwise nothing happens and Unity
            // receives neither OnUserCenterSuccess nor OnUserCenterFail.
            masterSDK.onUserCenter(new MasterCallBack<String>()
            {
                @Override
                public void onFailed(MasterErrorInfo errorInfo)
                {
                    UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnUserCenterFail", errorInfo.getErrorCode() + "");
                }

                @Override
                public void onSuccess(String result)
                {
                    UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnUserCenterSuccess", result);
                }
            });                            //结果回调
        }
    }

    /**
     * 获取当前平台的渠道标识
     */
    public String getChannelName()
    {
        return masterSDK.getChannelName();
    }

    public void getUserAge()
    {

    }

    public void setAntiAddictTimeLimited(long timeLimitSec, int showPopDialog)
    {

    }

    /**
     * Hands the permission result to the SDK with the cached Unity activity in place of the
     * activity argument.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        masterSDK.onRequestPermissionsResult
                (
                        _unityActivity,
                        requestCode,
                        permissions,
                        grantResults
                );
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data)
    {
        // The context argument is not passed on; the SDK gets the cached Unity activity with the
        // request and result codes unchanged.
        masterSDK.onActivityResult
                (
                        _unityActivity,
                        requestCode,
                        resultCode,
                        data
                );
    }

    /**
     * Makes the same quit choice as quit, but inside a runnable posted to the UI thread, so both
     * the SDK quit UI and the AlertDialog are created on that thread even when this is called from
     * elsewhere.
     */
    public void onBackPressed()
    {

        _unityActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //弹出退出确认界面
                if(masterSDK.hadPlatformQuitUI())
                {
                    masterSDK.quit
                            (
                                    _mMainActivity, //上下文
                                    new MasterQuitCallBack()
                                    {
                                        @Override
                                        public void cancel()
                                        {
                                            //the user has canceled the Quit
                                        }

                                        @Override
                                        public void quit()
                                        {
                                            //the user has confirmed to Quit
                                            QuitApp(1);
                                        }
                                    }                             //确定退出三方平台
                            );
                }
                else
                {
                    //show you custom Quit Dialog
                    new AlertDialog.Builder(_mMainActivity)
                            .setTitle("确认退出游戏？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    QuitApp(1);
                                    //退出应用
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    //取消游戏退出
                                }
                            })
                            .show();
                }
            }
        });
    }

    public void setScreenCapturer()
    {

    }

    //登录
    public void login()
    {
        _unityActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // bInitOK is read when the runnable runs, not when login is called; if Init has
                // still not run by then, no login starts and loginCallBack never fires.
                if(bInitOK)
                {
                    masterSDK.login(_unityActivity, loginCallBack);
                }
            }
        });
    }

    public void onConfigurationChanged(Context context, Configuration newConfig)
    {
        // Like the other lifecycle forwarders below, this passes the cached Unity activity rather
        // than the given context and needs masterSDK set by Init.
        masterSDK.onConfigurationChanged
                (
                        _unityActivity,
                        newConfig
                );
    }


    public void onPause(Context context)
    {
        masterSDK.onPause(_unityActivity);
    }

    public void onNewIntent(Context context, Intent intent)
    {
        masterSDK.onNewIntent
                (
                        _unityActivity,
                        intent
                );
    }

    public void onStart(Context context)
    {
        masterSDK.onStart(_unityActivity);
    }

    public void onStop(Context context)
    {
        masterSDK.onStop(_unityActivity);
    }

    public void onResume(Context context)
    {
        masterSDK.onResume(_unityActivity);
    }

    public void onRestart(Context context)
    {
        masterSDK.onRestart(_unityActivity);
    }

    public void onSaveInstanceState(Context context, Bundle outState)
    {
        masterSDK.onSaveInstanceState
                (
                        _unityActivity,
                        outState
                );
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Only the focus flag is forwarded; no activity is passed here.
        masterSDK.onWindowFocusChanged(hasFocus);
    }

    public void logout()
    {
        _unityActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The result comes back through the logout callback that Init registered, as
                // OnLoginOutSuccess or OnLoginOutFail; bIsLogin is not touched here.
                masterSDK.logout(_unityActivity);
            }
        });
    }

    public void submitUserOnlineTime(int CallBackTime, int CheckTimeID)
    {
        masterSDK.submitUserOnlineTime
                (
                        _unityActivity,
                        CallBackTime,
                        CheckTimeID

                );
    }

    /*****
     * 检查更新，结果以 1/0 发给 Unity
     ****************/
    public void onCheckUpdate()
    {
        // The check only starts when the UI thread runs this runnable, so onCheckUpdate returns
        // before any OnCheckUpdate message is sent.
        _unityActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                masterSDK.onCheckUpdate(_unityActivity, new MasterUpdateCallback()
                {
                    @Override
                    public void checkFinish(boolean needUpdate)
                    {
                        UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnCheckUpdate", (needUpdate ? 1 : 0) + "");
                    }
                });
            }
        });
    }

    public void QuitApp(int type)
    {
        // Type 1 tears the SDK down before Unity is told; any other value only sends OnQuitGame.
        if(type == 1)
        {
            destroySDK();
        }
        // When QuitApp runs off the UI thread, destroySDK has only queued its work, so this
        // message can reach Unity before the teardown has run.
        UnityPlayer.UnitySendMessage("AndroidSDKListener", "OnQuitGame", "");

    }

    public void ExitGame()
    {
        // Ends the process at once, without finishing the activity or destroying the SDK first.
        System.exit(0);
    }

    public void destroySDK()
    {
        // Runs the teardown right away when already on the UI thread, otherwise queues it, so a
        // caller on another thread may carry on before the SDK is destroyed.
        _unityActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                masterSDK.destroySDK
                        (
                                _unityActivity
                        );
            }
        });
    }

    /*****
     * 是否支持用户中心；返回true，则表示可用
     ****************/
    public boolean hadUserCenter()
    {
        return masterSDK.hadUserCenter();
    }


    //CSMasterCpPayInfo
    public MasterCpPayInfo jsonToCSMasterCpPayInfo(String jsonstr)
    {
        if(jsonstr != null)
        {
            // A leading byte-order mark (U+FEFF) is dropped so the text handed to the parser
            // starts at the JSON itself.
            if(jsonstr.startsWith("\ufeff"))
            {
                jsonstr = jsonstr.substring(1);
            }
        }
        MasterCpPayInfo cskpayinfo = new MasterCpPayInfo();
        MasterCpUserInfo.Builder player = new MasterCpUserInfo.Builder();
        try
        {
            JSONObject payJson = new JSONObject(jsonstr);
            // Keys are read in order, and a missing one throws JSONException and stops filling:
            // e.g. with Ratio absent, cpUserInfo and Amount are set but ProductName and every
            // field after it stay unset.
            JSONObject userJson = payJson.getJSONObject("tUser");

            player.setRoleName(userJson.getString("RoleName"));
            player.setRoleId(userJson.getString("RoleId"));
            player.setUserName(userJson.getString("UserName"));
            player.setGameLevel(userJson.getString("GameLevel"));
            player.setVipLevel(userJson.getString("VipLevel"));
            player.setZoneId(userJson.getString("ZoneId"));
            player.setZoneName(userJson.getString("ZoneName"));
            player.setBalance(userJson.getString("balance"));
            cskpayinfo.setCpUserInfo(player.build());//1

            cskpayinfo.setAmount(payJson.getString("Amount"));//3
            // Ratio and Count are read with getInt; the other values are read with getString.
            cskpayinfo.setRatio(payJson.getInt("Ratio"));//4
            cskpayinfo.setProductName(payJson.getString("ProductName"));//5
            cskpayinfo.setProductId(payJson.getString("ProductId"));//6
            cskpayinfo.setAppName(payJson.getString("AppName"));//7
            cskpayinfo.setZoneId(payJson.getString("ZoneId"));//8
            cskpayinfo.setZoneName(payJson.getString("ZoneName"));//9
            cskpayinfo.setTerminalId(payJson.getString("TerminalId"));//10
            cskpayinfo.setExtraData(payJson.getString("ExtraData"));//11
            cskpayinfo.setProductNameNoCount(payJson.getString("ProductNameNoCount"));//12
            cskpayinfo.setDeveloperUrl(payJson.getString("DeveloperUrl"));//13
            cskpayinfo.setCount(payJson.getInt("Count"));//14
            return cskpayinfo;
        }
        catch(Exception e)
        {
            Log.d(TAG, e.toString());
        }
        // Reached only after a failure; the partly filled object is returned instead of null.
        return cskpayinfo;
    }

    //CSUserInfo
    public MasterPlatformSubUserInfo jsonToCSMasterUserInfo(String jsonstr)
    {
        if(jsonstr != null)
        {
            if(jsonstr.startsWith("\ufeff"))
            {
                jsonstr = jsonstr.substring(1);
            }
        }
        //创建一个player对象
        MasterPlatformSubUserInfo.Builder player = new MasterPlatformSubUserInfo.Builder();

        JSONObject player_Json = null;
        try
        {
            // As with pay info, filling stops at the first missing key: e.g. without power, fields
            // up to RoleCTime are set while power through friendsList stay unset, yet build still
            // runs.
            player_Json = new JSONObject(jsonstr);

            player.setUserName(player_Json.getString("UserName"));//1
            player.setRoleId(player_Json.getString("RoleId"));//2
            player.setRoleName(player_Json.getString("RoleName"));//3
            player.setGameLevel(player_Json.getString("GameLevel"));//4
            player.setZoneId(player_Json.getString("ZoneId"));//5
            player.setZoneName(player_Json.getString("ZoneName"));//6

            // RoleCTime and cpTimestamp are read as long values, power as an int, and the rest as
            // strings.
            player.setRoleCTime(player_Json.getLong("RoleCTime"));//7
            player.setPower(player_Json.getInt("power"));//8
            player.setFirstRechargeAmount(player_Json.getString("firstRechargeAmount"));//9
            player.setTotalRechargeAmount(player_Json.getString("totalRechargeAmount"));//10
            player.setProfessionId(player_Json.getString("professionId"));//11
            player.setProfession(player_Json.getString("profession"));//12
            player.setGender(player_Json.getString("gender"));//13
            player.setVipLevel(player_Json.getString("VipLevel"));//14
            player.setGuildId(player_Json.getString("guildId"));//15
            player.setGuildName(player_Json.getString("guildName"));//16
            player.setGuildTitleId(player_Json.getString("guildTitleId"));//17
            player.setGuildTitleName(player_Json.getString("guildTitleName"));//18
            player.setBalance(player_Json.getString("balance"));//19


            player.setCpSign(player_Json.getString("cpSign"));
            player.setCpTimestamp(player_Json.getLong("cpTimestamp"));

            // friendsList is read as text and parsed again by getFriendList; if the key is absent
            // this line throws and the builder keeps no friend list.
            ArrayList<Map<String, Object>> friendslist = getFriendList(player_Json.getString("friendsList"));

            player.setFriendsList(friendslist);

        }
        catch(Exception e)
        {
            Log.d(TAG, e.toString());
        }

        // build runs whether or not parsing succeeded, so the caller gets an object even for bad
        // JSON.
        return player.build();

    }

    //解析好友
    private ArrayList<Map<String, Object>> getFriendList(String val)
    {

        if(val != null)
        {
            if(val.startsWith("\ufeff"))
            {
                val = val.substring(1);
            }
        }
        ArrayList<Map<String, Object>> friendslist = new ArrayList<Map<String, Object>>();

        JSONObject player_Json = null;
        JSONObject friendsJson = null;
        try
        {
            // The outer text must be an object whose tPlayerId value is itself JSON text of the
            // friends object; that inner text gets its own byte-order-mark strip and parse.
            player_Json = new JSONObject(val);
            val = player_Json.getString("tPlayerId");

            if(val != null)
            {
                if(val.startsWith("\ufeff"))
                {
                    val = val.substring(1);
                }
            }

            try
            {
                // The inner try keeps friends read before a failure: with three entries but key
                // "2" missing, friend 1 is added, the loop stops at 2, and a one-element list is
                // returned.
                friendsJson = new JSONObject(val);
                //好友以 "1".."n" 为键
                for(int i = 0; i < friendsJson.length(); ++i)
                {
                    JSONObject friend = friendsJson.getJSONObject((i + 1) + "");

                    Map<String, Object> map = new HashMap<String, Object>();
                    // Source keys are renamed for the SDK: sPlayerId to roleid, nIntimacy to
                    // intimacy, nNexusId to nexusid, all kept as strings.
                    map.put("roleid", friend.getString("sPlayerId"));
                    map.put("intimacy", friend.getString("nIntimacy"));
                    map.put("nexusid", friend.getString("nNexusId"));
                    friendslist.add(map);
                }
            }
            catch(Exception e)
            {
                Log.d(TAG, e.toString());
            }

        }
        catch(Exception e)
        {
            Log.d(TAG, e.toString());
        }
        // An empty list, not null, is returned when the outer parse fails.
        return friendslist;
    }

    public void onGetQQMemberUI(String url)
    {
        masterSDK.onGetQQMemberUI(url);
    }

    public void submitGiftCode(String giftCode)
    {
        masterSDK.submitGiftCode
                (
                        _unityActivity,
                        giftCode
                );
    }

}
