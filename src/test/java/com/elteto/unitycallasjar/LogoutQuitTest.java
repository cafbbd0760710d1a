/*
 * Both tests log in with AccountSteps.loggedIn and use the float ball from csBall as the sign of a
 * live session. Logout and a confirmed quit remove the ball, a cancelled quit keeps it, and a
 * second login brings it back.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LogoutQuitTest {
    @Test
    public void logoutTellsUnityHidesBallAndLoginWorksAgain() throws Exception {
        Host host = AccountSteps.loggedIn("outme");
        assertTrue(host.until(() -> AccountSteps.csBall(host) != null, 5000));
        host.call("MasterSDKLogout");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginOutSuccess"), 5000));
        assertTrue(UnityPlayer.calls.contains("AndroidSDKListener.OnLoginOutSuccess(logout success)"));
        assertNull(AccountSteps.csBall(host));
        // Cleared so the later OnLoginSuccess wait can only be met by the second login.
        UnityPlayer.calls.clear();
        host.call("MasterSDKLogin");
        // After logout the login form appears directly, without the ll_register2_account tap that
        // loginScreen makes.
        assertTrue(host.until(() -> host.find("btn_login_login") != null, 5000));
        AccountSteps.logIn(host, "outme", "pass123");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 8000));
        assertTrue(host.until(() -> AccountSteps.csBall(host) != null, 5000));
    }

    @Test
    public void backOpensQuitDialogCancelStaysConfirmTellsUnity() throws Exception {
        Host host = AccountSteps.loggedIn("quitme");
        host.back();
        assertTrue(host.until(() -> host.find("btn_quit_cancel") != null, 3000));
        host.click("btn_quit_cancel");
        // Cancel closes the dialog and tells Unity nothing.
        assertNull(host.find("btn_quit_confirm"));
        assertFalse(AccountSteps.unity("OnQuitGame"));
        assertNotNull(AccountSteps.csBall(host));
        // A second back must open the dialog again.
        host.back();
        assertTrue(host.until(() -> host.find("btn_quit_confirm") != null, 3000));
        host.click("btn_quit_confirm");
        assertTrue(host.until(() -> AccountSteps.unity("OnQuitGame"), 3000));
        assertTrue(host.until(() -> AccountSteps.csBall(host) == null, 3000));
    }
}
