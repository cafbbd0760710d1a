/*
 * Account settings screen in the floating menu, with rows for password change, phone binding,
 * real-name verification and logout. When its logic runs it requests the current user's profile
 * once and keeps avatar, username, mobile and ID card in fields. The click handler hands those
 * fields to the dialogs it opens. The request is asynchronous, so a click that comes before the
 * response sees the fields still null. Logout is handed to the SDK, after which the hosting
 * activity is closed.
 */
package com.cs.csgamesdk.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.UserInfoResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.CertificationDialog;
import com.cs.csgamesdk.widget.ModifyPasswordDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountManagerFragment extends BaseFragment {

	private RelativeLayout mRlayoutModifyPassword;
	private RelativeLayout mRlayoutBindPhone;
	private Button mBtnLoginOut;
	private AccountManagerListener accountManagerListener;
	private TextView tv_version_name;

    /**
     * Profile values copied from the userInfo response in processLogic. They stay null until a
     * response with code "1" arrives.
     */
    private String avatar;
    private String userName;
    private String mobile;
    private String idCard;
    private RelativeLayout mRlayoutRealname;

    public interface AccountManagerListener {
		void onLogoutListener();
	}

	public void setAccountManagerListener(AccountManagerListener accountManagerListener) {
		this.accountManagerListener = accountManagerListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "rlayout_accountmanager_modifypassword")) {

			ModifyPasswordDialog modifypwd = new ModifyPasswordDialog(getActivity(), avatar, userName, mobile);
			modifypwd.show();

		} else if (v.getId() == ResourceUtil.getId(getActivity(), "rlayout_accountmanager_bindphone")) {
			// The host is cast to FloatButtonOptionsActivity, so this fragment must sit in that
			// activity or this click throws ClassCastException.
			boolean isBindPhone = ((FloatButtonOptionsActivity) getActivity()).getIsBindPhone();
			if (isBindPhone) {
				CommonUtil.showMessage(getActivity(), "已绑定手机，请到福利页面领取专属礼包");
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_accountmanager_loginout")) {
			// The SDK logout receives the activity before it is finished. Closing the activity
			// then takes this fragment with it.
			CSGameSDK.defaultSDK().logout(getActivity());
			getActivity().finish();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "rlayout_accountmanager_realname")) {
		    // Both branches build the same certification dialog and differ only in the boolean
		    // passed to setParams. It is false when the server sent no ID card and the local
		    // is_real_name preference is not "1". It is true when either one is present, e.g. a
		    // stored "1" with an empty ID card still takes the second branch.
		    if (TextUtils.isEmpty(idCard) && !"1".equals(SharedPreferenceUtil.getPreference(getContext(),"is_real_name", ""))) {
                CertificationDialog certf = new CertificationDialog(getActivity(), 1.0F, "");
                certf.setParams(-1, false,0);
                certf.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                certf.show();
            } else {
                CertificationDialog certf = new CertificationDialog(getActivity(), 1.0F, "");
                certf.setParams(-1, true,0);
                certf.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
					}
				});
                certf.show();
            }
		}
	}

	@Override
	protected void findViewById() {
		mRlayoutModifyPassword = (RelativeLayout) findViewById("rlayout_accountmanager_modifypassword");
		mRlayoutBindPhone = (RelativeLayout) findViewById("rlayout_accountmanager_bindphone");
		mBtnLoginOut = (Button) findViewById("btn_accountmanager_loginout");
		tv_version_name = (TextView) findViewById("tv_version_name");
        mRlayoutRealname = (RelativeLayout) findViewById("rlayout_accountmanager_realname");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_account_manager");
	}

	@Override
	protected void processLogic() {
		tv_version_name.setText("版本号1.0.12");

        Map<String, Object> params = new HashMap<String, Object>();
        // The stored access token identifies the user to the server. An absent token is sent as an
        // empty string.
        params.put("access_token", SharedPreferenceUtil.getPreference(getActivity(), "accessToken", ""));

        CS93GameSDKMasterAsyTask.newInstance().doPost(getActivity(), "https://api.gamesdk.example/user/userInfo", params,
                "加载中...", new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        // The body is parsed with fastjson into UserInfoResponse. Only code "1"
                        // copies the profile fields; any other code leaves them unchanged.
                        UserInfoResponse data = JSON.parseObject(response, UserInfoResponse.class);
                        if (data.getCode().equals("1")) {
                            avatar = data.getData().getAvatar();
                            userName = data.getData().getUsername();
                            mobile = data.getData().getMobile();
                            idCard = data.getData().getId_card();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });


	}

	@Override
	protected void setListener() {
		// All four views route to this fragment's onClick, which tells them apart by resource id.
		mRlayoutModifyPassword.setOnClickListener(this);
		mRlayoutBindPhone.setOnClickListener(this);
		mBtnLoginOut.setOnClickListener(this);
        mRlayoutRealname.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {

	}

}
