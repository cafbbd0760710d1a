/*
 * Covers start-up from the splash screen. It checks the privacy dialog the server turns on, that
 * agreeing once is remembered, and the policy link. It also checks that disagreeing ends the
 * start, and that the game still starts when init, activation or agreement-setting answers lack
 * data or report an error. Tests replace stub answers by path through backend.answers before
 * starting a Host, and read backend.paths() to see which requests were sent.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.master.widget.MasterWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationSplashPrivacyDialogThenMainActivityWithSdkInit() throws Exception {
        // new Host().start(0) stops at the privacy dialog. Host.started(), used elsewhere, goes on
        // to MainActivity.
        Host host = new Host().start(0);
        // The server has the privacy popup on: the splash shows it, and the game waits for the answer.
        assertTrue(host.until(() -> host.find("btn_master_agree") != null, 8000));
        assertNotNull(host.find("tv_master_privacy"));
        assertFalse(host.top() instanceof MainActivity);
        assertTrue(host.click("btn_master_agree"));
        assertTrue(host.until(() -> host.top() instanceof MainActivity, 5000));
        // Device activation is only seen after agreeing. A non-empty deviceActivations list shows
        // it was sent.
        assertTrue(host.until(() -> !HostApplication.backend.deviceActivations().isEmpty(), 5000));
        assertEquals(1, host.call("GetNetworkState"));
        assertEquals("4366", host.call("MasterSDKGetChannelName"));
        // Agreed once: the next start goes on to the game without asking again.
        Host again = new Host().start(0);
        assertTrue(again.until(() -> again.top() instanceof MainActivity, 8000));
    }

    @Test
    public void aDeviceOnTheActivationBlacklistIsNotActivated() throws Exception {
        // The blacklist answer lists "default" among its channels. With that answer,
        // /report/deviceActive must never be requested.
        HostApplication.backend.answers.put("/sdk/activateBlacklist", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"channel\":[\"default\"]}}");
        Host host = Host.started();
        assertTrue(host.until(() -> HostApplication.backend.paths().contains("/sdk/activateBlacklist"), 5000));
        host.idle(7500); // past the 6 s wait for the blacklist's answer
        assertFalse(HostApplication.backend.paths().contains("/report/deviceActive"));
    }

    @Test
    public void initAndActivationAnswersWithoutDataLeaveTheGameRunning() throws Exception {
        // These answers carry a string code and no data field, and the activation answer is empty.
        HostApplication.backend.answers.put("/CustomApi/getItem", "{\"code\":\"1\",\"msg\":\"ok\"}");
        HostApplication.backend.answers.put("/CustomApi/getItemByGid", "{\"code\":\"1\",\"msg\":\"ok\"}");
        HostApplication.backend.answers.put("/report/deviceActive", "");
        Host host = Host.started();
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.until(() -> HostApplication.backend.paths().contains("/report/deviceActive"), 5000));
        host.idle(500);
        // GetNetworkState still answering shows MainActivity survived the data-less answers.
        assertEquals(1, host.call("GetNetworkState"));
    }

    @Test
    public void privacyLinksOpenTheServersPagesAndDisagreeingEndsTheStart() throws Exception {
        Host host = new Host().start(0);
        assertTrue(host.until(() -> host.find("btn_master_agree") != null, 8000));
        android.app.Activity splash = host.top();
        host.click("tv_master_privacy");
        assertTrue(host.until(() -> host.top() instanceof MasterWebviewActivity, 3000));
        // The link opens the page under the stub's base URL, passed as the "url" extra.
        assertEquals(HostApplication.backend.baseUrl() + "/agreement/privacy.html", host.top().getIntent().getStringExtra("url"));
        assertTrue(host.click("btn_master_disagree"));
        host.idle(1000);
        // Disagreeing finishes the splash, and MainActivity is never created, so host.main() is
        // null.
        assertTrue(splash.isFinishing());
        assertNull(host.main());
    }

    @Test
    public void theGameStartsWhenTheServerAnswersTheAgreementSettingsWithAnError() throws Exception {
        // Numeric code 0 with a message is the error answer. Start-up must still reach
        // MainActivity.
        HostApplication.backend.answers.put("/CustomApi/getItemByGid", "{\"code\":0,\"msg\":\"维护中\"}");
        Host host = new Host().start(0);
        assertTrue(host.until(() -> host.top() instanceof MainActivity, 8000));
    }
}
