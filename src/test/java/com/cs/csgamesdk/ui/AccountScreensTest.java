/*
 * Drives account screens on Robolectric through Host. Each test opens an activity from the host's
 * main activity and waits with until, up to the given milliseconds, for it to be on top. It then
 * clicks views found by resource name and asserts what appears. The float-options test ends by
 * logging out through the account tab, which must reach Unity as OnLoginOutSuccess and close the
 * options screen.
 */
package com.cs.csgamesdk.ui;

import static com.elteto.unitycallasjar.AccountSteps.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elteto.unitycallasjar.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Test
    public void accountMessagesListTheDeviceAndGame() throws Exception {
        Host host = AccountSteps.loggedIn("msguser");
        host.main().startActivity(new Intent(host.main(), AccountMsgActivity.class));
        assertTrue(host.until(() -> host.top() instanceof AccountMsgActivity, 3000));
        ListView list = (ListView) host.find("lv_account_msg");
        // 12 rows are expected for the device and game details of a logged-in account.
        assertEquals(12, list.getCount());
        host.click("img_floatmenu_back");
        assertTrue(host.until(() -> !(host.top() instanceof AccountMsgActivity), 3000));
    }

    @Test
    public void floatOptionsAccountFragmentAndLoginHistory() throws Exception {
        Host host = AccountSteps.loggedIn("optuser");
        host.main().startActivity(new Intent(host.main(), FloatButtonOptionsActivity.class));
        assertTrue(host.until(() -> host.find("rlayout_accountmanager_realname") != null, 3000));
        // Lets the options screen settle before the first click.
        host.idle(500);
        host.click("rlayout_accountmanager_realname");
        assertNotNull(host.find("ll_certf_succ"));
        // Back returns to the options screen so the next entry can be clicked.
        host.back();
        host.click("rlayout_accountmanager_modifypassword");
        assertNotNull(host.find("et_modifypwd_oldpassword"));
        host.back();
        host.click("tv_float_options_history");
        assertTrue(host.until(() -> host.find("txt_accountfind_username") != null, 3000));
        // The history page shows the account that was just logged in.
        assertEquals("optuser", ((TextView) host.find("txt_accountfind_username")).getText().toString());
        host.click("tv_float_options_account");
        host.click("btn_accountmanager_loginout");
        assertTrue(host.until(() -> unity("OnLoginOutSuccess"), 5000));
        assertTrue(host.until(() -> !(host.top() instanceof FloatButtonOptionsActivity), 3000));
    }

    @Test
    public void payPageStaysOpenOnAVolumeKeyAndBackClosesIt() throws Exception {
        Host host = Host.started();
        host.main().startActivity(new Intent(host.main(), CSGameWebviewActivity.class)
                .putExtra("total_fee", "6").putExtra("username", "payer").putExtra("gameID", "1").putExtra("extra_info", "x"));
        assertTrue(host.until(() -> host.top() instanceof CSGameWebviewActivity, 3000));
        Activity page = host.top();
        // Down and up together make one full volume key press, which the page must ignore.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        host.idle(100);
        assertFalse(page.isFinishing());
        // Back, unlike the volume key, closes the pay page.
        host.back();
        assertTrue(host.until(() -> !(host.top() instanceof CSGameWebviewActivity), 3000));
    }
}
