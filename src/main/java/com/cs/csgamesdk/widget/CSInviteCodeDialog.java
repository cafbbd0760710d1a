/*
 * Collects an invite code and binds it to the signed-in player by posting it to the server. The
 * layout hooks look views up by resource name. All of the request work sits in the submit
 * listener: it builds the form from the SDK's game parameters and the saved access token, then
 * reads the JSON reply and either closes the dialog on success or shows the server's message.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class CSInviteCodeDialog extends BaseDialog {
    private Button mBtnSubmit;
    private ImageView cs_imageview_close;
    private EditText mEtInviteCode;
    private Context mContext;

    /**
     * Passes the fullscreen flag straight to BaseDialog, while the other constructor passes a
     * 0.75f argument instead.
     */
    public CSInviteCodeDialog(Context context, boolean isFullscreen) {
        super(context, isFullscreen);
        this.mContext = context;
    }

    public CSInviteCodeDialog(Context context) {
        super(context, 0.75f);
        this.mContext = context;
    }

    protected void findViewById() {
        this.cs_imageview_close = (ImageView) findViewById("cs_imageview_close");
        this.mBtnSubmit = (Button) findViewById("btn_change_pass_submit");
        // The ids reuse change-password names; the invite code is typed into the view named
        // et_change_pass_oldpass.
        this.mEtInviteCode = (EditText) findViewById("et_change_pass_oldpass");
    }

    protected void processLogic() {
    }

    protected void setListener() {
        this.cs_imageview_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CSInviteCodeDialog.this.dismiss();
            }
        });
        this.mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String invitecode = CSInviteCodeDialog.this.mEtInviteCode.getText().toString();
                // An empty entry stops here with a prompt, and nothing is sent.
                if (TextUtils.isEmpty(invitecode)) {
                    CommonUtil.showToast(CSInviteCodeDialog.this.mContext, "请填写邀请码");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    // Concatenating with an empty string turns the game id into a String value for
                    // the form.
                    params.put("game_id", "" + CSGameSDK.mGameParams.getGameId());
                    params.put("code", invitecode);
                    // The token is read from the accessToken preference at click time, so it
                    // reflects whatever was last saved there.
                    params.put("access_token", SharedPreferenceUtil.getPreference(CSInviteCodeDialog.this.getContext(), "accessToken", ""));
                    String url = "https://api.gamesdk.example/RedBag/user/bindCode";
                    CS93GameSDKMasterAsyTask.newInstance().doPost(CSInviteCodeDialog.this.getContext(), url, params, null, new CSMasterHttpCallBack() {
                        public void onResponse(String response) {
                            Response value = JSON.parseObject(response, Response.class);
                            // Only the string code "1" counts as success. Any other code shows the
                            // server's msg and leaves the dialog open, so the player can correct
                            // the code and submit again.
                            if (value.getCode().equals("1")) {
                                CommonUtil.showToast(CSInviteCodeDialog.this.mContext, "提交成功，请关闭本页面重新打开以领取礼包");
                                CSInviteCodeDialog.this.dismiss();
                                return;
                            }
                            Toast.makeText(CSInviteCodeDialog.this.getContext(), value.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // A cancelled request leaves the dialog open and shows no message.
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    protected void loadLayout() {
        setContentView("cs_invite_code_dialog");
    }

    public void onClick(View v) {
    }
}
