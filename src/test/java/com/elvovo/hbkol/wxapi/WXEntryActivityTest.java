/*
 * Checks that a WeChat auth reply sent to a logged-in host makes the backend bind WeChat and opens
 * the account screen for that same user. WXEntryActivity must then leave the top of the stack.
 */
package com.elvovo.hbkol.wxapi;

import static com.elteto.unitycallasjar.AccountSteps.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.HostApplication;
import stub.host.WeChat;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void authReplyBindsWeChatThenShowsAccountManager() throws Exception {
        Host host = loggedIn("wxuser");
        host.main().startActivity(WeChat.authReply(host.main(), "WXCODE1"));
        // The screen may appear later, so the test polls up to 5 seconds for it before it checks
        // the backend path list.
        assertTrue(host.until(() -> host.find("tv_account_bind_phone") != null, 5000));
        assertTrue(HostApplication.backend.paths().contains("/RedBag/wechat/androidAuthBind"));
        assertEquals("wxuser", ((android.widget.TextView) host.find("tv_account_username")).getText().toString());
        assertTrue(host.until(() -> !(host.top() instanceof WXEntryActivity), 2000));
    }
}
