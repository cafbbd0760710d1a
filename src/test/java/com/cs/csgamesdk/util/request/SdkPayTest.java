/*
 * Checks SdkPay's pay-limit gate from a logged-in host. pay waits past the 3 s throttle, sends a
 * pay request with the given amount, and waits until the backend has been asked for the pay limit.
 * A refused pay must toast the server's message, create no order and not open the pay page.
 */
package com.cs.csgamesdk.util.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.csgamesdk.ui.CSGameWebviewActivity;
import com.elteto.unitycallasjar.AccountSteps;
import com.elteto.unitycallasjar.PayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;
import stub.host.HostApplication;

/** The pay-limit gate in front of the pay page (SdkPay.payLimit) and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {
    private static void pay(Host host, String amount) throws Exception {
        host.idle(3000); // MasterSDK2 drops a pay within 3 s of the last
        host.call("MasterSDKDoPayBySDK " + String.format(PayTest.PAY, amount));
        assertTrue(host.until(() -> HostApplication.backend.paths().contains("/nppa/antiaddict/antiAddictionPayLimit"), 5000));
        host.idle(500);
    }

    @Test
    public void minorOverTheLimitIsRefusedWithServerMessageUnderItPays() throws Exception {
        // The ID card of a 12-year-old, so the per-payment limit applies.
        Host host = AccountSteps.loggedIn("kid", AccountSteps.idCardOfAge(12));
        pay(host, "60");
        assertEquals("根据国家规定，8至16周岁的用户单次充值不得超过50元", ShadowToast.getTextOfLatestToast());
        assertTrue(HostApplication.backend.orders().isEmpty());
        assertFalse(host.top() instanceof CSGameWebviewActivity);
        // 30 is under the limit, so this pay opens the page and makes the only order.
        pay(host, "30");
        assertTrue(host.until(() -> host.top() instanceof CSGameWebviewActivity, 5000));
        assertEquals(1, HostApplication.backend.orders().size());
    }

    @Test
    public void notRealNamedIsRefusedAndAskedForRealName() throws Exception {
        HostApplication.backend.realNameOpen = false;
        // An empty ID card leaves the account without real-name verification.
        Host host = AccountSteps.loggedIn("anon", "");
        pay(host, "6");
        assertEquals("根据国家规定，需完成实名认证后才能充值", ShadowToast.getTextOfLatestToast());
        // bt_submit belongs to the real-name form that the refusal opens.
        assertNotNull(host.find("bt_submit"));
        assertTrue(HostApplication.backend.orders().isEmpty());
        assertFalse(host.top() instanceof CSGameWebviewActivity);
    }
}
