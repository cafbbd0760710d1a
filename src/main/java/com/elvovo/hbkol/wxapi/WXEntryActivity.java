/*
 * Receives WeChat SDK callbacks: on creation and on each new intent it passes the intent to the
 * WeChat API object, which then calls onResp. A successful authorization response carries a code,
 * which is posted together with two values read from shared preferences. Whatever the reply, the
 * account manager dialog then opens, and the server message is toasted when the reply code is not
 * "1". Each onResp call ends by finishing the activity, and the static CSGameSDK.mContext, not
 * this activity, supplies the app ID lookup, the preferences and the dialog context.
 */
package com.elvovo.hbkol.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.WechatUtil;
import com.cs.csgamesdk.widget.AccountManagerDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app ID is read under the key wechatAppID; the false argument turns off the SDK's
        // signature check.
        api = WXAPIFactory.createWXAPI(this, WechatUtil.getProperties(CSGameSDK.mContext, "wechatAppID"), false);//创建一个result activity 的 api，方法handleIntent来处理intent

        // A failure while handling the launching intent is only printed.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this newest one rather than the
        // one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK is acted on; any other error code, such as a cancelled or denied
        // authorization, goes straight to finish.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { //登录回调
                    //用户换取access_token的code，仅在ErrCode为0时有效
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;

                    // Both preference values default to an empty string when nothing is stored, so
                    // the request is still sent with empty fields.
                    Map<String, Object> params = new HashMap<>();
                    params.put("user_code", SharedPreferenceUtil.getPreference(CSGameSDK.mContext, "cs_red_bag_invite_code", ""));
                    params.put("wechat_code", code);
                    params.put("access_token", SharedPreferenceUtil.getPreference(CSGameSDK.mContext, "accessToken", ""));
                    CS93GameSDKMasterAsyTask.newInstance().doPost(
                            this, "https://api.sdk.example/RedBag/wechat/androidAuthBind", params,
                            null, new CSMasterHttpCallBack() {
                                @Override
                                public void onResponse(String result) {
                                    Response res = JSON.parseObject(result, Response.class);
                                    // The dialog opens on every reply, success or failure.
                                    AccountManagerDialog manager = new AccountManagerDialog(CSGameSDK.mContext);
                                    manager.show();
                                    if (!res.getCode().equals("1")) {
                                        CommonUtil.showToast(CSGameSDK.mContext, res.getMsg());
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
                break;
            default:
                break;
        }
        // Runs on every path, right after doPost returns; the callback draws its dialog and toast
        // on CSGameSDK.mContext, not on this finished activity.
        finish();
    }

}
