/*
 * Collects a user's real name and ID card number, checks the number's format locally and submits
 * it for real-name verification. After the server accepts it, the dialog marks the user as
 * verified in preferences and refreshes the stored age and anti-addiction settings. It then either
 * hands off to a bind-WeChat web page or switches to its own success panel. setParams must be
 * called before the view hooks run, because findViewById and setListener read the flags it sets. A
 * forced dialog (forceOpen == 1) cannot be closed until verification succeeds.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.Response;
import com.cs.csgamesdk.response.UserInfoResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.CSFloatWebview;
import com.cs.csgamesdk.util.AppUtil;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;
import com.cs.tracking.TrackingEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证输入弹窗
 */
public class CertificationDialog extends BaseDialog {

    private EditText et_name;
    private EditText et_idcard;
    private Button bt_submit;
    /**
     * Auto-close delay in seconds; -1 means the dialog never closes itself.
     */
    private int showTime = -1;
    /**
     * 1 makes the dialog mandatory: the close icon is hidden and back is ignored. 0 allows closing
     * and the timed auto-dismiss; other values allow closing but never start the timer.
     */
    private int forceOpen;
    private ImageView iv_close;
    private RelativeLayout ll_certf_details;
    private RelativeLayout ll_certf_succ;
    /**
     * When true the dialog opens straight on the success panel instead of the input form.
     */
    private boolean isCertf;
    private Context mContext;
    /**
     * Compared with "from_red_bag" after a successful verification to pick the follow-up screen.
     */
    private String mFromFlag;
    /**
     * Kept in a field so the nested user-info request sends the same device id as the verification
     * request.
     */
    private String imei;
    private String giftCode;

    /**
     * The base dialog always gets a fixed 0.9f. Showing the page is tracked against the username
     * stored under "login_username", or "" if none is stored.
     */
    public CertificationDialog(Context context, float scale, String fromFlag) {
        super(context, 0.9f);
        mFromFlag = fromFlag;
        mContext = context;
        TrackingEntry.getInstance().trackCustomEvent(context, "show_realname_page", (String) SharedPreferenceUtil.getPreference(context, "login_username", ""), "显示实名页面");
    }

    /**
     * Stores display options that are read when the view hooks run, so call this before the dialog
     * is shown.
     */
    public void setParams(int time, boolean isCertf, int forceOpen) {
        this.showTime = time;
        this.isCertf = isCertf;
        this.forceOpen = forceOpen;
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by resource name at runtime, so clicks are matched by comparing
        // against ResourceUtil lookups rather than constants.
        if (v.getId() == ResourceUtil.getId(getContext(), "iv_close")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "bt_submit")) {
            checkCertf();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "btn_copy_gift_code")) {
            DevicesUtil.copyTextToClipboard(getContext(), giftCode);
            CommonUtil.showMessage(getContext(), "复制成功，请前往游戏内领取");
        }
    }


    @Override
    protected void findViewById() {
        iv_close = (ImageView) findViewById("iv_close");
        et_name = (EditText) findViewById("et_name");
        et_idcard = (EditText) findViewById("et_idcard");
        bt_submit = (Button) findViewById("bt_submit");
        ll_certf_details = (RelativeLayout) findViewById("ll_certf_details");
        ll_certf_succ = (RelativeLayout) findViewById("ll_certf_succ");

        // Exactly one of the two panels is visible; a verified user never sees the input form.
        if(isCertf){
            ll_certf_details.setVisibility(View.GONE);
            ll_certf_succ.setVisibility(View.VISIBLE);

        }else {
            ll_certf_succ.setVisibility(View.GONE);
            ll_certf_details.setVisibility(View.VISIBLE);
        }

        // Only the close icon is hidden here; the back key is blocked separately in onBackPressed.
        if (forceOpen == 1) {
            iv_close.setVisibility(View.GONE);
        }

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        bt_submit.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The timer starts only for a non-forced dialog with a delay set. For example, showTime 5
        // gives a dismiss after 5 * 1000 = 5000 ms, whichever panel is showing.
        if (showTime != -1 && forceOpen == 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {//showTime秒后关闭弹窗
                @Override
                public void run() {
                    dismiss();
                }
            }, showTime * 1000);
        }

    }

    @Override
    protected void loadLayout() {

        setContentView("cs_dialog_certf");
    }


    /**
     * Both fields are trimmed first. An empty field stops before any tracking, but a badly
     * formatted ID is still tracked as a submission before it is rejected.
     */
    private void checkCertf() {
        String name = et_name.getText().toString().trim();
        String idcard = et_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
            Toast.makeText(getContext(), "请输入姓名或身份证", Toast.LENGTH_SHORT).show();
            return;
        }

        TrackingEntry.getInstance().trackCustomEvent(mContext, "realname_commite", (String) SharedPreferenceUtil.getPreference(mContext, "login_username", ""), "提交实名信息");

        if (!isIDCard(idcard)) {
            Toast.makeText(getContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        checkIdCard(name, idcard);

    }


    /**
     * Accepts an 18-character form or a 15-character form. The 18-character form is a nonzero
     * digit plus five digits, then a century of 18, 19 or 2x/3x, a two-digit year, month 01–12, a
     * day, three digits and a final digit or X/x. The 15-character form drops the century and has
     * two digits before the final character. For example, "1" + five digits + "19" + "90" + "07" +
     * "15" + three digits + "X" matches the first form.
     */
    private boolean isIDCard(String idcard) {
        if (TextUtils.isEmpty(idcard)) {
            return false;
        }
        // Day is 01–09, 11–19, 21–29 via [0-2][1-9], plus 10, 20, 30 and 31, so "00" is rejected.
        // Dates are not checked against the month.
        String regExp = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(idcard);
        return matcher.matches();
    }

    /**
     * 实名认证
     */
    private void checkIdCard(String name, String id) {
        //imei为空时，用唯一id代替
        imei = DeviceManager.getInstance().getImei(mContext);
        // An empty device id falls back to a generated unique id so the request never carries an
        // empty device field.
        if (TextUtils.isEmpty(imei)) {
            imei = UniqueIDUtil.getUniqueId(mContext);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
        params.put("real_name", name);
        params.put("id_card", id);
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        params.put("device_imei", imei);

        // The loading text is shown during this call; the two follow-up requests pass null and
        // show none.
        CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.gamesdk.example/nppa/antiaddict/realNameAuth", params, "正在实名认证...", new CSMasterHttpCallBack() {
            public void onCancel() {
            }

            public void onResponse(String str) {
                Response response = JSON.parseObject(str, Response.class);
                // Both "1" and "2" are treated as success; any other code goes to the message
                // branch below.
                if ("1".equals(response.getCode()) || "2".equals(response.getCode())) {
                    SharedPreferenceUtil.savePreference(getContext(), "is_real_name",
                            "1");
                    // Refreshes the user's age. The UI branch further down does not use this
                    // result.
                    Map<String, Object> params = new HashMap<>();
                    params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
                    params.put("device_imei", imei);
                    CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.gamesdk.example/user/userInfo", params, null, new CSMasterHttpCallBack() {
                        @Override
                        public void onResponse(String data) {
                            UserInfoResponse userInfoResponse = JSON.parseObject(data, UserInfoResponse.class);
                            // A stored age needs an ID card on file; otherwise "cs_user_age" is
                            // set to 0.
                            if (userInfoResponse.getCode().equals("1")) {
                                if (!TextUtils.isEmpty(userInfoResponse.getData().getId_card())) {
                                    SharedPreferenceUtil.savePreference(getContext(),
                                            "cs_user_age",
                                            userInfoResponse.getData().getAge());

                                } else {
                                    SharedPreferenceUtil.savePreference(getContext(), "cs_user_age",
                                            0);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Fetches the anti-addiction config with the same token. Like the user-info
                    // call, the UI branch below does not depend on it.
                    Map<String, Object> antiAddictionParams = new HashMap<>();
                    antiAddictionParams.put("game_id", CSGameSDK.mGameParams.getGameId());
                    antiAddictionParams.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
                    CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.gamesdk.example/nppa/antiaddict/antiAddictionConfig", antiAddictionParams,
                            null, new CSMasterHttpCallBack() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // The raw config response is tracked as the verification
                                        // result before it is parsed.
                                        TrackingEntry.getInstance().trackCustomEvent(mContext, "realname_result", (String) SharedPreferenceUtil.getPreference(mContext, "login_username", ""), response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        String code = jsonObject.optString("code");
                                        if ("1".equals(code)) {
                                            // Stores "gameTime" and "antiAddictionOpen" from
                                            // "data" only when the code is "1"; other codes leave
                                            // the old values. A JSON parse error is printed and
                                            // nothing is saved.
                                            int gameTime = jsonObject.optJSONObject("data").optInt("gameTime");
                                            SharedPreferenceUtil.savePreference(getContext(), "cs_game_time", gameTime);
                                            String antiAddictionOpen = jsonObject.optJSONObject("data").optString("antiAddictionOpen");
                                            SharedPreferenceUtil.savePreference(getContext(), "antiAddictionOpen", antiAddictionOpen);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                    // A verification started from the red-bag flow closes this dialog and opens
                    // the bind-WeChat page instead of showing the success panel.
                    if ("from_red_bag".equals(mFromFlag)) {
                        dismiss();
                        final CSFloatWebview csFloatWebview = new CSFloatWebview(getContext(), Constant.SDK_RED_BAG_BIND_WECHAT_URL);
                        //添加关闭监听
                        csFloatWebview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Closing the web page opens the account manager, so the user
                                // lands back in account settings.
                                AccountManagerDialog accountManagerDialog = new AccountManagerDialog(getContext());
                                accountManagerDialog.show();

                            }
                        });
                        csFloatWebview.show();
                    } else {

                        // Other callers stay in this dialog and switch it to the success panel.
                        AppUtil.appBehavior("9", "实名成功弹窗", "");
                        //已实名状态
                        ll_certf_succ.setVisibility(View.VISIBLE);
                        ll_certf_details.setVisibility(View.GONE);
                        iv_close.setVisibility(View.VISIBLE);
                        // Clearing the forced flag re-enables the back key. The auto-dismiss timer
                        // is not started here because setListener has already run.
                        forceOpen = 0;
                        //实名成功，弹出实名成功的框
                    }
                } else {
                    // On failure the server's message is shown and the form stays open so the user
                    // can correct it and resubmit.
                    CommonUtil.showMessage(getContext(), response.getMsg());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A forced dialog swallows the back key; otherwise the default handling runs.
        if (forceOpen != 1) {
            super.onBackPressed();
        }
    }


}
