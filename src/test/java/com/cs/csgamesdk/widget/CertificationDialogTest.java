/*
 * Drives the real-name certification that the backend stub asks for after an account without an ID
 * card logs in, using a Robolectric host and the AccountSteps helpers. The shared helper logs in
 * and stops at the certification form. Each test then submits the form and checks two things: the
 * ID card stored in the stub, and whether Unity hears OnLoginSuccess, which happens only once the
 * form is closed.
 */
package com.cs.csgamesdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elteto.unitycallasjar.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class CertificationDialogTest {
    private final BackendStub backend = HostApplication.backend;

    /** An account without a real name logs in; the server asks for one. */
    private Host certificationAfterLogin(String name) throws Exception {
        // The account's idCard is not set here, so it stays empty (the wrong-ID test reads back an
        // empty string) and the server asks for a real name.
        backend.addAccount(name, "pass123", "");
        Host host = AccountSteps.loginScreen();
        AccountSteps.logIn(host, name, "pass123");
        assertTrue(host.until(() -> host.find("bt_submit") != null, 8000));
        // Login success is held back from Unity while the certification form is open.
        assertFalse(AccountSteps.unity("OnLoginSuccess"));
        return host;
    }

    @Test
    public void forcedRealNameAfterLoginThenLoginReachesUnity() throws Exception {
        backend.realNameForced = true;
        Host host = certificationAfterLogin("realme");
        // Forced mode shows no close button, and the back press below leaves the form on screen.
        assertNull(host.find("iv_close"));
        host.back();
        assertNotNull(host.find("bt_submit"));
        host.type("et_name", "张三");
        host.type("et_idcard", AccountSteps.ADULT_ID);
        host.click("bt_submit");
        assertTrue(host.until(() -> host.find("iv_close") != null, 5000));
        assertEquals(AccountSteps.ADULT_ID, backend.account("realme").idCard);
        assertNull(host.find("bt_submit"));
        // Certification alone does not report the login; only closing the success view lets
        // OnLoginSuccess through.
        assertFalse(AccountSteps.unity("OnLoginSuccess"));
        host.click("iv_close");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 5000));
    }

    @Test
    public void wrongIdCardRefusedWithServerMessageClosingUnforcedStillLogsIn() throws Exception {
        Host host = certificationAfterLogin("fakeme");
        host.type("et_name", "张三");
        // Keeps the first 17 characters of ADULT_ID and makes the last one 1, a number the backend
        // refuses.
        host.type("et_idcard", AccountSteps.ADULT_ID.substring(0, 17) + "1");
        host.click("bt_submit");
        assertTrue(host.until(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused number is never stored, so the account's idCard is still the empty string it
        // started with.
        assertEquals("", backend.account("fakeme").idCard);
        assertNotNull(host.find("bt_submit"));
        host.click("iv_close");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 5000));
    }
}
