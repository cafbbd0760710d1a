/*
 * Bridges JavaScript in a dialog-hosted WebView to the SDK: page scripts call these methods to
 * close the dialog, read the current player and role data as JSON, open the phone-binding,
 * verification and invite-code dialogs, share text, and launch other apps or links. Most methods
 * use the static CSGameSDK.mContext rather than the dialog, so CSGameSDK must hold its context,
 * and for getParam its game params, before the page calls in. JavaScript interface methods run on
 * a WebView background thread, so the methods that show dialogs or open links post their work to
 * the UI thread first. The webView field is stored but never read here.
 */
package com.cs.csgamesdk.js;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.check.LocalAppChecker;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.ShareUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.WechatUtil;
import com.cs.csgamesdk.widget.BindPhoneDialog;
import com.cs.csgamesdk.widget.CSInviteCodeDialog;
import com.cs.csgamesdk.widget.CertificationDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 悬浮窗WebView中与js交互的类
 */
public class CSFloatWebviewJSImpl {
    /**
     * Dialog hosting the page; it may be null, which closeUI and bindWechat check before
     * dismissing. getAccessToken also reads its context.
     */
    private Dialog mDialog;
    private WebView webView;

    public CSFloatWebviewJSImpl(Dialog dialog,WebView webView){
        this.mDialog = dialog;
        this.webView = webView;
    }


    /**
     * 关闭UI
     */
    @JavascriptInterface
    public void closeUI() {
        // A bridge built without a dialog simply ignores close requests.
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    /**
     * 复制文本到剪贴板
     */
    @JavascriptInterface
    public void copyTextToClipboard(String text) {
        // Uses the global SDK context, not the dialog's context.
        DevicesUtil.copyTextToClipboard(CSGameSDK.mContext,text);
    }

    /**
     * 获取参数
     */
    @JavascriptInterface
    public String getParam(){
        System.out.println("fuck getParam()" );
        // Each role and server value is read from a preference key made of "cs_" plus the output
        // key, defaulting to "", so the page always gets every key even before a role is reported.
        // The stored values must be strings, since each is cast. JSONObject(map) yields one flat
        // object, e.g. {"screens":"horizontal","role_id":"",...}.
        Map<String,String> map = new HashMap<String,String>();
        map.put("screens","horizontal");
        map.put("username", CSGameSDK.userName);
        map.put("role_id",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_id",""));
        map.put("role_name",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_name",""));
        map.put("role_level",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_level",""));
        map.put("role_vip",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_vip",""));
        map.put("role_power",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_power",""));
        // The output key "_server_id" maps to preference key "cs__server_id", following the same
        // "cs_" prefix rule.
        map.put("_server_id",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs__server_id",""));
        map.put("server_name",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_server_name",""));
        map.put("game_id",CSGameSDK.mGameParams.getGameId());
        map.put("create_role_time",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_create_role_time",""));
        map.put("role_first_money",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_first_money",""));
        map.put("role_total_money",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"cs_role_total_money",""));
        // Same "accessToken" preference that getAccessToken reads, without the "cs_" prefix.
        map.put("access_token",(String)SharedPreferenceUtil.getPreference(CSGameSDK.mContext,"accessToken",""));
        // "server_id" is always "1"; the stored server id is sent only under "_server_id".
        map.put("server_id","1");
        return  new JSONObject(map).toString();
    }


    /**
     * 绑定手机号
     */
    @JavascriptInterface
    public void bindMobile() {
        ((Activity)CSGameSDK.mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built inside the runnable so the dialog is created on the UI thread; mContext
                // must be an Activity because of the cast above.
                BindPhoneDialog bindphone = new BindPhoneDialog(CSGameSDK.mContext,false,"","","","from_red_bag");
                bindphone.show();
            }
        });
    }

    /**
     实名认证
     */
    @JavascriptInterface
    public void realNameAuth() {
        ((Activity)CSGameSDK.mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationDialog certf = new CertificationDialog(CSGameSDK.mContext, 1f,"from_red_bag");
                certf.setParams(-1, false, 0);
                // The listener is empty, so closing the verification dialog triggers nothing
                // further.
                certf.setOnDismissListener(new DialogInterface.OnDismissListener()  {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                certf.show();
            }
        });
    }

    /**
     绑定手机号和实名方式
     */
    @JavascriptInterface
    public void bindMobileAndRealName() {
        ((Activity)CSGameSDK.mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BindPhoneDialog bindphone = new BindPhoneDialog(CSGameSDK.mContext,false,"","","","from_red_bag");
                // When the phone dialog closes, for any reason, realNameAuth posts another
                // runnable that shows the verification dialog, so the two dialogs always appear
                // one after the other, never together.
                bindphone.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        realNameAuth();
                    }
                });
                bindphone.show();
            }
        });
    }

    /**
     填写邀请码
     */
    @JavascriptInterface
    public void fillInvitationCode() {
        // Uses the global SDK context rather than the hosting dialog.
        CSInviteCodeDialog csInviteCodeDialog = new CSInviteCodeDialog(CSGameSDK.mContext);
        csInviteCodeDialog.show();
    }

    /**
     * @param channel 渠道
     * @param sourceText 数据
     */
    @JavascriptInterface
    public void shareText(String channel, String sourceText) {
        ShareUtils.shareText(CSGameSDK.mContext, channel, sourceText);
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindWechat() {
        // Only when the check passes does it start WechatUtil.login() and close this dialog so the
        // login flow takes over. Otherwise a long toast is shown and the page stays open.
        if (LocalAppChecker.isWxInstalled(CSGameSDK.mContext)) {
            WechatUtil.login();
            if(mDialog != null){
                mDialog.dismiss();
            }
        } else {
            Toast.makeText(CSGameSDK.mContext, "请安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 返回绑定微信的方式
     */
    @JavascriptInterface
    public String getBindWechatMethod() {
        // Returns "0" when WechatUtil.OPEN is true and "1" otherwise, as a string for the page
        // script.
        return WechatUtil.OPEN?"0":"1";
    }

    /**
     * 跳转微信。
     */
    @JavascriptInterface
    public void goWechat() {
        if (LocalAppChecker.isWxInstalled(CSGameSDK.mContext)) {
            // The package's launch intent is used only for its component, which is copied into a
            // fresh MAIN/LAUNCHER intent.
            Intent launchIntent = CSGameSDK.mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = launchIntent.getComponent();
            intent.setComponent(cn);
            CSGameSDK.mContext.startActivity(intent);
        } else {
            Toast.makeText(CSGameSDK.mContext, "请安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开链接。
     */
    @JavascriptInterface
    public void postUrl(final String apkPath) {
        Log.d("GameSdk", "postUrl: " + apkPath);
        // Posted to the main looper so the activity starts on the UI thread rather than the bridge
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //利用Intent打开链接
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Despite its name, apkPath is parsed as any URI string the page passes.
                intent.setData(Uri.parse(apkPath));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the system to resolve the target only
                // from ACTION_VIEW, the data URI and the BROWSABLE category.
                intent.setComponent(null);
                intent.setSelector(null);
                CSGameSDK.mContext.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public String getAccessToken() {
        Log.d("GameSdk", "getAccessToken: ");
        // Reads the same "accessToken" preference as getParam, but through the dialog's context,
        // so mDialog must be set for this call.
        return (String) SharedPreferenceUtil.getPreference(mDialog.getContext(), "accessToken", "");
    }
}
