/*
 * Opens SDK dialogs by constructing them directly on the game's MainActivity instead of through a
 * Unity call, then taps their buttons against the backend stub. Each test starts the host with
 * started(), shows one dialog and idles the main looper so it lays out. Results are checked
 * through toasts, view lookups by resource name, saved preferences and the stub's request log.
 */
package com.cs.csgamesdk.widget;

import static com.elteto.unitycallasjar.AccountSteps.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.elteto.unitycallasjar.AccountSteps;
import com.elteto.unitycallasjar.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

/** Screens that only a direct call opens: each opens and its buttons do their work. */
@RunWith(RobolectricTestRunner.class)
public class DirectScreensTest {
    private final BackendStub backend = HostApplication.backend;

    /** The app started, the privacy terms agreed, the game's screen up. */
    static Host started() {
        Host host = Host.started();
        // The dialogs below are built on host.main(), so the test stops here if the privacy step
        // left another activity on top.
        assertTrue(host.top() instanceof MainActivity);
        return host;
    }

    @Test
    public void loginDialogRefusesWrongPasswordThenLogsIn() throws Exception {
        // addAccount returns the stored account; giving it ADULT_ID keeps certification from
        // interrupting the login.
        backend.addAccount("olduser", "pass123", "").idCard = AccountSteps.ADULT_ID;
        Host host = started();
        new LoginDialog(host.main()).show();
        // Idling 200 ms lets the shown dialog lay out before its views are looked up by name.
        host.idle(200);
        AccountSteps.logIn(host, "olduser", "wrong99");
        // The wrong password leaves the login button on screen, and the same dialog then takes the
        // second try.
        assertTrue(host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNotNull(host.find("btn_login_login"));
        AccountSteps.logIn(host, "olduser", "pass123");
        assertTrue(host.until(() -> host.find("btn_login_login") == null, 5000));
        // A good login sets the SDK's static flag and saves the account name under the userName
        // preference.
        assertTrue(CSGameSDK.isLogined);
        assertEquals("olduser", SharedPreferenceUtil.getPreference(host.main(), "userName", ""));
    }

    @Test
    public void smsPairLogsInWithTheTextedCode() throws Exception {
        Host host = started();
        host.call("MasterSDKLogin");
        host.idle(500);
        new CSMobileLogin(host.main()).show();
        host.idle(200);
        host.type("et_login_phone", "13900139000");
        host.click("btn_mobile_login_step1");
        assertTrue(host.until(() -> host.find("cs_edit_auth_code") != null, 5000));
        // once the countdown has run out, the get-code button sends a new code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.click("cs_btn_get_auth_code");
        // Two sends are expected: one from the step-one button and one from the resend after the
        // countdown.
        assertTrue(host.until(() -> Collections.frequency(backend.paths(), "/user/sendLoginRSms") == 2, 5000));
        host.type("cs_edit_auth_code", backend.smsCode("13900139000"));
        host.click("btn_mobile_login_step2");
        assertTrue(host.until(() -> unity("OnLoginSuccess"), 8000));
        // The payload passed to Unity carries the phone number as the user name; the whole call
        // log is the failure message.
        assertTrue(UnityPlayer.calls.toString(), UnityPlayer.calls.toString().contains("\"userName\":\"13900139000\""));
        assertNull(host.find("cs_edit_auth_code"));
    }

    @Test
    public void chooseLoginNeedsTheAgreementThenOpensEachLogin() throws Exception {
        Host host = started();
        ChooseLoginDialog choose = new ChooseLoginDialog(host.main());
        choose.show();
        host.idle(200);
        ((CheckBox) host.find("cbx_register_jq_procotol")).setChecked(false);
        host.click("cs_choose_login_tv_login");
        assertEquals("请勾选我已详细阅读并同意用户协议与隐私协议", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isShowing());
        ((CheckBox) host.find("cbx_register_jq_procotol")).setChecked(true);
        host.click("cs_choose_login_tv_login");
        assertFalse(choose.isShowing());
        assertNotNull(host.find("btn_login_login"));
        // Each chosen login screen is dismissed with back and a fresh chooser is shown, since
        // choosing closes the previous one.
        host.back();
        new ChooseLoginDialog(host.main()).show();
        host.idle(200);
        host.click("cs_choose_login_tv_mobile_login");
        assertNotNull(host.find("et_mobile_login_phone"));
        host.back();
        new ChooseLoginDialog(host.main()).show();
        host.idle(200);
        host.click("cs_choose_login_tv_register");
        assertTrue(host.until(() -> host.find("et_register_account") != null, 3000));
    }

    @Test
    public void giftDialogOpensBindPhoneAndSaysWhatTheGameLacks() throws Exception {
        Host host = AccountSteps.loggedIn("giftold");
        host.idle(500);
        new GiftDialog(host.main()).show();
        host.idle(500);
        host.click("lv_wechat_public");
        assertEquals("游戏暂未创建微信公众号", ShadowToast.getTextOfLatestToast());
        host.click("lv_bind_mobile");
        assertNull(host.find("lv_bind_mobile"));
        assertNotNull(host.find("et_bind_phone_mobile"));
    }

    @Test
    public void giftDialogOpensWhenTheGroupLookupFails() throws Exception {
        // The stub answers the group lookup with code 0 and a busy message; the dialog must still
        // open and its other entries still work.
        backend.answers.put("/user/gameGroupQQ", "{\"code\":\"0\",\"msg\":\"服务器繁忙，请稍后重试\"}");
        Host host = AccountSteps.loggedIn("giftfail");
        host.idle(500);
        new GiftDialog(host.main()).show();
        // Waiting for the request means the failed answer has arrived before the entries are
        // tapped.
        assertTrue(host.until(() -> backend.paths().contains("/user/gameGroupQQ"), 3000));
        host.idle(500);
        host.click("lv_wechat_public");
        assertEquals("游戏暂未创建微信公众号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteCodeDialogFullScreenAsksForTheCode() throws Exception {
        Host host = started();
        // Submitting with the field empty gets the toast, and the code field stays on screen.
        new CSInviteCodeDialog(host.main(), true).show();
        host.idle(200);
        host.click("btn_change_pass_submit");
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.find("et_change_pass_oldpass"));
    }
}
