/*
 * Shows the name of the account that just logged in and lets the player switch to another account.
 * processLogic fills in the name. The switch-account area tears down the current session step by
 * step, then opens a fresh NewLoginDialog wired to the SDK-wide login callback and game
 * parameters.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.SpConfig;
import com.cs.csgamesdk.util.check.TimeChecker;
import com.cs.tracking.TrackingEntry;

public class CSLoginSuccessDialog extends BaseLoginSuccessDialog {
    private ImageView cs_circle_imageview;
    private RelativeLayout cs_relativeLayout_switch_account;
    private TextView login_success_name;
    private CSCallback<LoginResponse> mCallback;
    private Context mContext;
    private String mUsername;
    private TextView tv_return_accounts;

    public CSLoginSuccessDialog(Context context, String username, CSCallback<LoginResponse> callback) {
        super(context);
        this.mContext = context;
        this.mUsername = username;
        this.mCallback = callback;
    }

    protected void findViewById() {
        this.login_success_name = (TextView) findViewById("login_success_name");
        this.tv_return_accounts = (TextView) findViewById("tv_return_accounts");
        this.cs_circle_imageview = (ImageView) findViewById("cs_circle_imageview");
        this.cs_relativeLayout_switch_account = (RelativeLayout) findViewById("cs_relativeLayout_switch_account");
    }

    protected void processLogic() {
        // The name shown is the username passed to the constructor, unchanged.
        this.login_success_name.setText(this.mUsername);
    }

    protected void setListener() {
        this.cs_relativeLayout_switch_account.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The switch is recorded under the current username before any state is reset.
                TrackingEntry.getInstance().trackCustomEvent(CSLoginSuccessDialog.this.mContext, "account_auto_login_switchaccount", CSLoginSuccessDialog.this.mUsername, "点击自动登录时切换账号");
                FloatMenuManager.getInstance().hideFloatMenu();
                // This step and the next three set the login type to password, mark the game
                // offline, release the time checker and turn auto-login off, all before the
                // replacement login dialog is created.
                SharedPreferenceUtil.savePreference(CSLoginSuccessDialog.this.mContext, "login_type", "password");
                CSGameSDK.defaultSDK().gameOnline(CSLoginSuccessDialog.this.mContext, false);
                TimeChecker.getInstance().release();
                SpConfig.setAutoLogin(CSLoginSuccessDialog.this.mContext, false);
                Log.e("GameSDK", "切换账号");
                NewLoginDialog loginDialog = new NewLoginDialog(CSLoginSuccessDialog.this.mContext);
                // The new dialog reports to CSGameSDK.loginResponseCSCallback and uses the global
                // game parameters rather than anything held by this dialog.
                loginDialog.setCallback(CSGameSDK.loginResponseCSCallback);
                loginDialog.setmGameParams(CSGameSDK.mGameParams);
                loginDialog.show();
                // This dialog is dismissed last, after the replacement dialog has been shown.
                CSLoginSuccessDialog.this.dismiss();
            }
        });
    }

    protected void loadLayout() {
        setContentView("cs_login_success_dialog");
    }

    public void onClick(View view) {
    }
}
