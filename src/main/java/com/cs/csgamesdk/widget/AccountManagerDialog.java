/*
 * Shows the logged-in account and routes each action to its own dialog. On first show,
 * processLogic fills the name from the cached userName pref. It then posts the saved access token
 * to the user-info endpoint; on a reply with code "1" and data, it overwrites the name and keeps
 * avatar, name, mobile and ID card in fields. onClick reads those fields when it opens the
 * password, phone or real-name dialog, so a tap before the reply arrives passes the empty
 * defaults.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.UserInfoResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Account panel of the float menu: change password, bind a phone, real-name check, switch account.
 * The account's details come from user/userInfo.
 */
public class AccountManagerDialog extends BaseDialog {
    private ImageView mIvClose;
    private TextView mTvUserName;
    private TextView mTvModifyPassword;
    private TextView mTvBindPhone;
    private TextView mTvRealName;
    private Button mBtnLogout;
    private Context mContext;

    /**
     * These start empty rather than null, so the isEmpty checks and the child dialogs get a usable
     * value before the user-info reply arrives; an unsuccessful reply leaves them as they are.
     */
    private String avatar = "";
    private String userName = "";
    private String mobile = "";
    private String idCard = "";

    public AccountManagerDialog(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_account_manager");
    }

    @Override
    protected void findViewById() {
        mIvClose = (ImageView) findViewById("iv_account_close");
        mTvUserName = (TextView) findViewById("tv_account_username");
        mTvModifyPassword = (TextView) findViewById("tv_account_modify_password");
        mTvBindPhone = (TextView) findViewById("tv_account_bind_phone");
        mTvRealName = (TextView) findViewById("tv_account_real_name");
        mBtnLogout = (Button) findViewById("btn_account_logout");
    }

    @Override
    protected void processLogic() {
        // The cached name is shown at once, so the header is not blank while the request runs.
        userName = (String) SharedPreferenceUtil.getPreference(mContext, "userName", "");
        mTvUserName.setText(userName);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", SharedPreferenceUtil.getPreference(mContext, "accessToken", ""));
        CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.USERINFO, params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                UserInfoResponse data = JSON.parseObject(response, UserInfoResponse.class);
                // Any other code, a null parse result or missing data keeps the cached name and
                // the empty fields, and no message is shown.
                if (data != null && "1".equals(data.getCode()) && data.getData() != null) {
                    avatar = data.getData().getAvatar();
                    userName = data.getData().getUsername();
                    mobile = data.getData().getMobile();
                    idCard = data.getData().getId_card();
                    mTvUserName.setText(userName);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void setListener() {
        mIvClose.setOnClickListener(this);
        mTvModifyPassword.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);
        mTvRealName.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_account_close")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_account_modify_password")) {
            new ModifyPasswordDialog(mContext, avatar, userName, mobile).show();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_account_bind_phone")) {
            // The has-phone flag comes from the fetched mobile. An empty value, as before the
            // reply or for an account without a phone, opens the binding form; otherwise the
            // dialog only shows the bound number.
            new BindPhoneDialog(mContext, !TextUtils.isEmpty(mobile), avatar, userName, mobile, "").show();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_account_real_name")) {
            // Either source marks the account as certified: an ID card from the server, or the
            // is_real_name pref equal to "1". Calling equals on the constant also copes with a
            // pref value that is not a String.
            boolean certified = !TextUtils.isEmpty(idCard) || "1".equals(SharedPreferenceUtil.getPreference(mContext, "is_real_name", ""));
            CertificationDialog certf = new CertificationDialog(mContext, 1.0f, "");
            certf.setParams(-1, certified, 0);
            certf.show();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_account_logout")) {
            // The panel is dismissed first, so it is gone before the SDK's logout runs.
            dismiss();
            CSGameSDK.defaultSDK().logout(mContext);
        }
    }
}
