/*
 * Drives one logged-in host through the master layer's user-center calls with host.call, passing
 * arguments after a space and checking the string each call returns. Member info must echo the
 * token found in the text of UnityPlayer.calls. Gift code and online time must add no backend
 * request. The member UI must open MasterWebviewActivity with the given url, and after
 * MasterSDKDestroySDK member info must be "{}".
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.master.widget.MasterWebviewActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Test
    public void userCenterMemberInfoChannelGiftQqPageOnlineTimeAndDestroy() throws Exception {
        BackendStub backend = HostApplication.backend;
        Host host = AccountSteps.loggedIn("centeruser");
        String login = UnityPlayer.calls.toString();
        // The (?s) flag lets .* run across line breaks in the recorded calls, so the whole text
        // collapses to the captured value; for text holding "token":"abc" the result is abc. If no
        // token field is present, replaceAll leaves the text unchanged, and the next assert fails.
        String token = login.replaceAll("(?s).*\"token\":\"([^\"]*)\".*", "$1");
        assertEquals("{\"openId\":\"centeruser\",\"openKey\":\"" + token + "\",\"channel\":4366}", host.call("MasterSDKOnGetMemberInfo"));
        assertEquals("4366", host.call("MasterSDKGetChannelName"));

        // No user center here: the call tells Unity nothing.
        assertEquals(false, host.call("MasterSDKHadUserCenter"));
        host.call("MasterSDKOnUserCenter");
        assertFalse(AccountSteps.unity("OnUserCenterSuccess") || AccountSteps.unity("OnUserCenterFail"));

        // Gift code and online time stop in the master layer: nothing reaches the server.
        host.idle(500);
        // The baseline is taken after idling, so requests still in flight from login are not
        // counted. Only the count is compared, so any new request on any path fails the check.
        int before = backend.paths().size();
        host.call("MasterSDKSubmitGiftCode GIFT123");
        host.call("MasterSDKSubmitUserOnlineTime 60 600");
        host.idle(500);
        assertEquals(before, backend.paths().size());

        host.call("MasterSDKOnGetMemberUI http://127.0.0.1:1/qq");
        // Polls up to 3 seconds because the activity may start later; only the url extra is
        // checked, not any page content.
        assertTrue(host.until(() -> host.top() instanceof MasterWebviewActivity, 3000));
        assertEquals("http://127.0.0.1:1/qq", host.top().getIntent().getStringExtra("url"));

        host.call("MasterSDKDestroySDK");
        host.idle(300);
        assertEquals("{}", host.call("MasterSDKOnGetMemberInfo"));
    }
}
