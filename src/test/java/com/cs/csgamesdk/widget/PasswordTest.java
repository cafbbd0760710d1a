/*
 * Covers the two password routes: finding a forgotten password by SMS from the login screen, and
 * changing it from the float menu's account manager. findPasswordScreen and modifyPasswordScreen
 * each bring a fresh or logged-in host to the right form. The tests then submit good or bad input
 * and check the stub's stored password, the toast, and whether the form stayed or closed. A
 * changed password must also work for the next login.
 */
package com.cs.csgamesdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.elteto.unitycallasjar.AccountSteps;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private final BackendStub backend = HostApplication.backend;

    /** Login screen → 忘记密码 (the typed name carries over) → SMS code → new password, which the login screen takes. */
    private Host findPasswordScreen(String name, String mobile) throws Exception {
        // The account gets the given mobile, which receives the SMS, and ADULT_ID, so no
        // certification interrupts the later login.
        backend.addAccount(name, "oldpass1", mobile).idCard = AccountSteps.ADULT_ID;
        Host host = AccountSteps.loginScreen();
        host.type("et_login_username", name);
        host.click("txt_login_forget_password");
        assertEquals(name, ((TextView) host.find("et_register_username")).getText().toString());
        host.click("btn_mobilefindpwd_validatecode");
        // The stub stores the code per mobile, so polling for it confirms the send reached the
        // server.
        assertTrue(host.until(() -> backend.smsCode(mobile) != null, 5000));
        return host;
    }

    @Test
    public void findPasswordBySmsThenNewPasswordLogsIn() throws Exception {
        Host host = findPasswordScreen("findme", "13800000001");
        host.type("et_register_auth_code", backend.smsCode("13800000001"));
        host.type("et_register_password", "newpass2");
        host.click("btn_register_register");
        assertTrue(host.until(() -> host.find("btn_login_login") != null, 5000));
        assertEquals("newpass2", backend.account("findme").password);
        // The login screen comes back with the new password already filled in.
        assertEquals("newpass2", ((TextView) host.find("et_login_password")).getText().toString());
        AccountSteps.logIn(host, "findme", "newpass2");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 8000));
    }

    @Test
    public void findPasswordWithWrongSmsCodeIsRefused() throws Exception {
        Host host = findPasswordScreen("findme2", "13800000002");
        // Picks whichever fixed code differs from the one sent, so the typed code is always wrong.
        host.type("et_register_auth_code", "000000".equals(backend.smsCode("13800000002")) ? "111111" : "000000");
        host.type("et_register_password", "newpass2");
        host.click("btn_register_register");
        assertTrue(host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused code leaves the old password in place and the form open.
        assertEquals("oldpass1", backend.account("findme2").password);
        assertNotNull(host.find("btn_register_register"));
    }

    /** Float ball → menu → 账号 → 修改密码, for the account logged in. */
    private static Host modifyPasswordScreen(Host host) throws Exception {
        assertTrue(host.until(() -> AccountSteps.csBall(host) != null, 5000));
        AccountSteps.csBall(host).performClick();
        assertTrue(host.until(() -> host.find("gridview_float_dialog") != null
                && ((GridView) host.find("gridview_float_dialog")).getCount() > 0, 5000));
        GridView grid = (GridView) host.find("gridview_float_dialog");
        // Clicks the first grid entry, which opens the account manager.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(host.until(() -> host.find("tv_account_modify_password") != null, 5000));
        host.click("tv_account_modify_password");
        assertNotNull(host.find("btn_modifypwd_modify"));
        return host;
    }

    @Test
    public void modifyPasswordFromAccountManagerThenNewPasswordLogsIn() throws Exception {
        Host host = modifyPasswordScreen(AccountSteps.loggedIn("modme"));
        host.type("et_modifypwd_oldpassword", "pass123");
        host.type("et_modifypwd_newpassword", "newpass3");
        host.type("et_modifypwd_repeatpassword", "newpass3");
        host.click("btn_modifypwd_modify");
        // Waits on the stub rather than the screen, then idles so the success toast has been
        // shown.
        assertTrue(host.until(() -> "newpass3".equals(backend.account("modme").password), 5000));
        host.idle(200);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // the saved account now holds the new password: log out, and the login screen logs in with it
        host.call("MasterSDKLogout");
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("btn_login_login") != null, 5000));
        assertEquals("newpass3", ((TextView) host.find("et_login_password")).getText().toString());
        // Clears the earlier login's success call, so the wait below sees only the new one.
        UnityPlayer.calls.clear();
        AccountSteps.logIn(host, "modme", "newpass3");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 8000));
    }

    @Test
    public void modifyPasswordWithWrongOldPasswordShowsServerMessage() throws Exception {
        Host host = modifyPasswordScreen(AccountSteps.loggedIn("modme2"));
        host.type("et_modifypwd_oldpassword", "wrong99");
        host.type("et_modifypwd_newpassword", "newpass3");
        host.type("et_modifypwd_repeatpassword", "newpass3");
        host.click("btn_modifypwd_modify");
        assertTrue(host.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("pass123", backend.account("modme2").password);
        assertNotNull(host.find("btn_modifypwd_modify"));
    }

    @Test
    public void modifyPasswordAfterSmsLoginOnAFreshDevice() throws Exception {
        // The SMS login to this mobile resolves to smsmod, whose password is then changed.
        backend.addAccount("smsmod", "pass123", "13800000003").idCard = AccountSteps.ADULT_ID;
        Host host = Host.started();
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("ll_register2_mobile") != null, 5000));
        host.click("ll_register2_mobile");
        host.type("et_mobile", "13800000003");
        host.click("btn_code");
        assertTrue(host.until(() -> backend.smsCode("13800000003") != null, 5000));
        host.type("et_code", backend.smsCode("13800000003"));
        host.click("btn_mobileLogin");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 8000));
        // no account was saved for the account login screen: the change still succeeds and closes the form
        modifyPasswordScreen(host);
        host.type("et_modifypwd_oldpassword", "pass123");
        host.type("et_modifypwd_newpassword", "newpass4");
        host.type("et_modifypwd_repeatpassword", "newpass4");
        host.click("btn_modifypwd_modify");
        assertTrue(host.until(() -> "newpass4".equals(backend.account("smsmod").password), 5000));
        assertTrue(host.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The form closes after a successful change.
        assertNull(host.find("btn_modifypwd_modify"));
    }
}
