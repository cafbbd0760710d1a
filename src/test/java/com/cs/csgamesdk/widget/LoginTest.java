/*
 * Runs each login route from Unity's MasterSDKLogin call against the backend stub: registering a
 * generated account, account login, SMS login, automatic login of the last account on a later
 * start, and the one-key path falling back to SMS. Success is judged from UnityPlayer's recorded
 * calls, matched against the exact OnLoginSuccess payload, and from the float ball appearing.
 * launch() restarts the app while keeping stored files and settings, so later logins see what
 * earlier ones saved. Tracking events are read back from the stub by their tag[type].
 */
package com.cs.csgamesdk.widget;

import static com.elteto.unitycallasjar.AccountSteps.logIn;
import static com.elteto.unitycallasjar.AccountSteps.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.cs.csgamesdk.util.DialogStack;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.elteto.unitycallasjar.AccountSteps;
import com.elteto.unitycallasjar.RoleReportTest;
import com.elteto.unitycallasjar.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

/** Jobs 2-6 of issue 10: register, account, SMS, auto and one-key login, each from Unity's MasterSDKLogin. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final BackendStub backend = HostApplication.backend;
    private Host host;

    @Before
    public void noRealNameAsked() {
        // Turns off the real-name step, so no certification form stands between login and Unity.
        backend.realNameOpen = false;
    }

    private static String loginSuccess() {
        // Returns the first recorded call with the success prefix, or null while none has arrived.
        for (String c : UnityPlayer.calls) if (c.startsWith("AndroidSDKListener.OnLoginSuccess(")) return c;
        return null;
    }

    private Map<String, String> tracked(String type) {
        // Returns the first tracked event of the given type, or null if none was sent.
        for (Map<String, String> e : backend.trackingEvents()) if (type.equals(e.get("tag[type]"))) return e;
        return null;
    }

    private void assertLoggedInAs(String name) {
        assertTrue(host.until(() -> loginSuccess() != null, 8000));
        // The payload must hold exactly this user name, a word-character token and a numeric
        // timestamp; the call itself is the failure message.
        assertTrue(loginSuccess(), loginSuccess().matches("AndroidSDKListener\\.OnLoginSuccess\\(\\{\"userName\":\"" + name
                + "\",\"token\":\"\\w+\",\"timestamp\":\\d+\\}\\)"));
        assertNotNull(AccountSteps.csBall(host));
    }

    /** The game started (again) on this device: the process's statics are gone, its files and settings stay. */
    private void launch() {
        host = Host.started();
        assertTrue(host.top() instanceof MainActivity);
    }

    /** The account login screen, its agreement ticked by the server's protocol_select. */
    private void loginScreen() throws Exception {
        host = AccountSteps.loginScreen();
        // The tick comes from the server, so it is polled rather than read at once.
        assertTrue(host.until(() -> ((CheckBox) host.find("cbx_register2_jq_procotol")).isChecked(), 3000));
    }

    /** The first screen of a login on a fresh device: registration. */
    private void registerScreen() throws Exception {
        launch();
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("btn_register2") != null, 5000));
        // The server's protocol_select "1" ticks the agreement.
        assertTrue(host.until(() -> ((CheckBox) host.find("cbx_register2_jq_procotol")).isChecked(), 3000));
    }

    @Test
    public void registerNewAccountLogsIn() throws Exception {
        registerScreen();
        // The registration screen fills in a generated name and password, which are read here so
        // the checks below can use them.
        String name = ((TextView) host.find("et_login_username")).getText().toString();
        String password = ((TextView) host.find("et_login_password")).getText().toString();
        host.click("btn_register2");
        assertLoggedInAs(name);
        assertEquals(password, backend.account(name).password);
        // The tracking session opened and activated with the game's id and channel; the events after the register name the new user.
        host.call("MasterSDKSubmitUserInfo CREATE_ROLE " + RoleReportTest.ROLE);
        assertTrue(host.until(() -> tracked("sdk_role") != null && tracked("sdk_active") != null, 8000));
        assertEquals(name, tracked("sdk_role").get("field[username]"));
        for (String type : new String[]{"sdk_open", "sdk_active"}) {
            // For both sdk_open and sdk_active, game_id and company_id must be 1 and channel_id
            // must be the game params' referer.
            assertEquals(List.of("1", CSGameSDK.mGameParams.getReferer(), "1"), List.of(tracked(type).get("tag[game_id]"),
                    tracked(type).get("tag[channel_id]"), tracked(type).get("tag[company_id]")));
        }
    }

    @Test
    public void registerRefusedWithoutTheAgreementTicked() throws Exception {
        registerScreen();
        String name = ((TextView) host.find("et_login_username")).getText().toString();
        // Clicking the ticked box unticks it.
        host.click("cbx_register2_jq_procotol");
        host.click("btn_register2");
        assertTrue(host.until(() -> "请勾选我已详细阅读并同意用户协议与隐私协议".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The idle gives any register request time to reach the stub before checking that no
        // account was made.
        host.idle(500);
        assertNull(backend.account(name));
        assertNotNull(host.find("btn_register2"));
    }

    @Test
    public void accountLoginShowsServerMessageOnWrongPasswordThenLogsIn() throws Exception {
        backend.addAccount("player01", "secret12", "");
        loginScreen();
        logIn(host, "player01", "wrong99");
        assertTrue(host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(unity("OnLoginSuccess"));
        assertNotNull(host.find("btn_login_login"));
        logIn(host, "player01", "secret12");
        assertLoggedInAs("player01");
    }

    @Test
    public void smsLoginWithTheCodeSent() throws Exception {
        registerScreen();
        host.click("ll_register2_mobile");
        host.type("et_mobile", "13900000001");
        host.click("btn_code");
        assertTrue(host.until(() -> backend.smsCode("13900000001") != null, 5000));
        host.type("et_code", backend.smsCode("13900000001"));
        host.click("btn_mobileLogin");
        assertLoggedInAs("13900000001");
        // The next start logs the phone's account in again by its token.
        launch();
        host.call("MasterSDKLogin");
        // The relaunch shows the auto-login screen with the phone number instead of a form.
        assertTrue(host.until(() -> host.find("login_success_name") != null, 5000));
        assertEquals("13900000001", ((TextView) host.find("login_success_name")).getText().toString());
        assertLoggedInAs("13900000001");
    }

    @Test
    public void autoLoginOfLastAccountThenSwitchAccount() throws Exception {
        backend.addAccount("player05", "secret12", "");
        backend.addAccount("player06", "secret34", "");
        loginScreen();
        logIn(host, "player05", "secret12");
        assertLoggedInAs("player05");
        launch();
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("login_success_name") != null, 5000));
        assertEquals("player05", ((TextView) host.find("login_success_name")).getText().toString());
        assertLoggedInAs("player05");

        launch();
        host.call("MasterSDKLogin");
        // On the third start, switching away from the auto-login opens the login form, prefilled
        // with the last name.
        assertTrue(host.until(() -> host.find("cs_relativeLayout_switch_account") != null, 5000));
        host.click("cs_relativeLayout_switch_account");
        assertEquals("player05", ((TextView) host.find("et_login_username")).getText().toString());
        logIn(host, "player06", "secret34");
        assertLoggedInAs("player06");
        host.idle(1500);
        // After 1.5 s only one success call is recorded, so switching account did not also let
        // player05's auto-login report.
        assertEquals(1, UnityPlayer.calls.stream().filter(c -> c.contains("OnLoginSuccess")).count());
    }

    @Test
    public void oneKeyLoginUnavailableFallsBackToSmsLogin() throws Exception {
        registerScreen();
        // The test device offers no one-key login, so the flag was saved as false.
        assertEquals(false, SharedPreferenceUtil.getPreference(host.main(), "cs_has_sim", true));
        host.click("ll_register2_mobile");
        assertNotNull(host.find("btn_mobileLogin"));
        // A device that reported one-key login before: the auth page does not open, the SMS screen shows.
        host.click("txt_register_back_login");
        // Setting the flag to true stands for a device that reported one-key login earlier.
        SharedPreferenceUtil.savePreference(host.main(), "cs_has_sim", true);
        host.click("ll_register2_mobile");
        assertTrue(host.until(() -> host.find("btn_mobileLogin") != null, 3000));
        // The top of the dialog stack is the SMS login dialog, which shows the fallback was taken.
        assertEquals("MobileLogin2Dialog", DialogStack.getInstance().getTopDialogName());
    }
}
