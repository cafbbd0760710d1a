/*
 * Logs in with a phone number: it asks the server for an SMS code, then passes the phone and code
 * to NewLoginDialog. The protocol checkbox must be checked before login proceeds, and every change
 * to it is stored through SpConfig. Call setLoginCallback before the user acts. The callback goes
 * on to NewLoginDialog, to Register2Dialog when going back, and gets onFailure on the back key.
 * Most user actions also send a tracking event.
 */
package com.cs.csgamesdk.dialog2

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.cs.csgamesdk.annotations.CheckedChange
import com.cs.csgamesdk.annotations.Click
import com.cs.csgamesdk.annotations.Content
import com.cs.csgamesdk.annotations.ViewField
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask
import com.cs.csgamesdk.http.CSMasterHttpCallBack
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.sdk.CSCallback
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.AppUtil
import com.cs.csgamesdk.util.AuthCodeTimer
import com.cs.csgamesdk.util.CommonUtil
import com.cs.csgamesdk.util.SdkConfigSetting
import com.cs.csgamesdk.util.SpConfig
import com.cs.csgamesdk.widget.Agreement
import com.cs.csgamesdk.widget.NewLoginDialog
import com.cs.tracking.TrackingEntry
import org.json.JSONException
import org.json.JSONObject

@Content("cs_dialog_mobile_login2")
class MobileLogin2Dialog(private val mContext: Context) : AbsDialog(mContext) {

    @ViewField("btn_code")
    private var mBtnCode: Button? = null

    @ViewField("et_code")
    private var mEtCode: EditText? = null

    @ViewField("et_mobile")
    private var mEtMobile: EditText? = null

    @ViewField("cbx_register2_jq_procotol")
    private var mCheckBox: CheckBox? = null

    private var mLoginCallback: CSCallback<LoginResponse>? = null
    private var mTimer: AuthCodeTimer? = null


    fun setLoginCallback(callback: CSCallback<LoginResponse>?) {
        mLoginCallback = callback
    }

    /**
     * The timer is created only once, so a repeated initViews keeps the existing timer bound to
     * the code button rather than adding a second one.
     */
    override fun initViews() {
        if (mTimer == null) {
            mTimer = AuthCodeTimer(60000, 1000, mBtnCode)
        }
        TrackingEntry.getInstance().trackCustomEvent(getContext(), "show_mobile_page", "", "\u663e\u793a\u624b\u673a\u767b\u5f55\u9875");
        SdkConfigSetting.doAgreementSettingRequest(mContext, mCheckBox);
    }

    @Click(["btn_code"])
    private fun sendCode(v: View) {
        TrackingEntry.getInstance().trackCustomEvent(getContext(), "mobile_click_sendsms", "", "\u70b9\u51fb\u624b\u673a\u767b\u5f55\u53d1\u9001\u77ed\u4fe1");
        goAuthCode()
    }

    @Click(["btn_mobileLogin"])
    private fun mobileLogin(v: View) {
        // An unchecked protocol box stops login before any tracking or validation. mCheckBox must
        // be bound by now, or the !! throws.
        if (!mCheckBox!!.isChecked) {
            CommonUtil.showMessage(mContext, "\u8bf7\u52fe\u9009\u6211\u5df2\u8be6\u7ec6\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u534f\u8bae")
            return
        }
        TrackingEntry.getInstance().trackCustomEvent(getContext(), "mobile_click_login", "", "\u70b9\u51fb\u624b\u673a\u767b\u5f55")
        AppUtil.appBehavior("11", "\u70b9\u624b\u673a\u767b\u5f55", mEtMobile!!.getText().toString())
        val authCode = mEtCode!!.text.toString()
        // Only a code accepted by CommonUtil.checkAuthCode goes further. The game params, callback
        // and mobile flag are set on NewLoginDialog before login is called, and this dialog is
        // handed over afterward.
        if (CommonUtil.checkAuthCode(mContext, authCode)) {
            val loginDialog = NewLoginDialog(mContext)
            loginDialog.setmGameParams(CSGameSDK.mGameParams)
            loginDialog.setCallback(mLoginCallback)
            loginDialog.setIsMobileLogin(true)
            loginDialog.login(mContext, mEtMobile!!.getText().toString(), authCode)
            loginDialog.setMobileLoginDialog(this)

        }
    }

    @Click(["txt_register_back_login"])
    private fun back(v: View) {
        // Dismisses this dialog and opens Register2Dialog with the same login callback, so a login
        // finished there still reaches the original caller.
        dismiss()
        TrackingEntry.getInstance().trackCustomEvent(getContext(), "mobile_click_back", "", "\u70b9\u51fb\u624b\u673a\u767b\u5f55\u8fd4\u56de")
        Register2Dialog(getContext()).apply {
            setLoginCallback(mLoginCallback)
        }.show()
    }

    @Click(["tv_register2_jq_protocol", "tv_register2_ys_protocol"])
    private fun protocol(v: View?) {
        // The request type defaults to "yhxy". It switches to "ysxy" when the tapped view's text
        // contains the matched substring, and is then sent to Agreement as the "type" extra.
        var type = "yhxy"
        val protocol = (v as TextView).text.toString()
        if (protocol.contains("\u9690\u79c1")) {
            type = "ysxy"
        }
        showNoticeDialog(type)
    }

    @CheckedChange(["cbx_register2_jq_procotol"])
    private fun protocolChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Stores the new state. Setting the box to the value it already has does not fire this
        // listener again, because CompoundButton ignores unchanged states.
        SpConfig.storeProtocolState(mContext, isChecked)
        mCheckBox!!.setChecked(isChecked)
    }

    private fun showNoticeDialog(type: String) {
        Intent().run {
            setClass(getContext(), Agreement::class.java)
            putExtra("type", type)
            getContext().startActivity(this)
        }
    }

    private fun goAuthCode() {
        AppUtil.appBehavior("3", "\u70b9\u53d1\u9001\u77ed\u4fe1", mEtMobile!!.getText().toString())
        val phone = mEtMobile!!.getText().toString()
        // No request is sent unless CommonUtil.checkPhone accepts the number.
        if (CommonUtil.checkPhone(mContext, phone)) {
            val params = HashMap<String, Any>()
            params.put("mobile", phone)
            // Timestamp in seconds
            var timeStamp = System.currentTimeMillis().toString()
            // Keeps the first 10 digits of the millisecond clock. For example, 1700000000123
            // becomes 1700000000, which holds while the millisecond count has 13 digits.
            timeStamp = timeStamp.substring(0, 10)
            params.put("timestamp", timeStamp)
            CS93GameSDKMasterAsyTask.newInstance().doPost(
                mContext,
                "https://api.gamesdk.example/user/sendLoginRSms",
                params, "",
                object : CSMasterHttpCallBack {
                    // Reply handling: code 1 with data.is_send 1 records the behavior, shows a
                    // toast and starts the timer. Code 1 with any other is_send shows a failure
                    // toast. Any other code shows the server's msg. Unparsable JSON or a missing
                    // field only prints a stack trace.
                    override fun onResponse(rsp: String) {
                        Log.e("tag", "\u8fd4\u56de\u503c\uff1a$rsp")
                        TrackingEntry.getInstance()
                            .trackCustomEvent(
                                getContext(), "mobile_sendsms_result", "",
                                rsp
                            )
                        try {
                            // "data" is read only for code 1, so an error reply without a data
                            // object still shows the server's "msg".
                            val jsonRsp = JSONObject(rsp)
                            val code = jsonRsp.getInt("code")
                            if (code == 1) {
                                val isSend = jsonRsp.getJSONObject("data").getInt("is_send")
                                if (isSend == 1) {
                                    AppUtil.appBehavior("10", "\u77ed\u4fe1\u53d1\u9001\u6210\u529f", mEtMobile!!.getText().toString())
                                    Toast.makeText(
                                        mContext,
                                        "\u53d1\u9001\u6210\u529f",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    // The countdown starts only after the server confirms the
                                    // send. Failed or rejected requests leave the timer idle.
                                    mTimer!!.start()
                                } else {
                                    Toast.makeText(
                                        mContext,
                                        "\u53d1\u9001\u77ed\u4fe1\u5931\u8d25",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            } else {
                                val msg = jsonRsp.getString("msg")
                                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                    override fun onCancel() {
                    }
                }
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On the back key, the login callback, if one is set, gets onFailure before the default
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLoginCallback != null) {
            mLoginCallback?.onFailure()
        }
        return super.onKeyDown(keyCode, event)
    }
}
