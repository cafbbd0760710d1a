/*
 * Opens TestDialog on a logged-in host after two role reports and walks three of its menu entries,
 * finding buttons by their shown text or view name. The test-record entry closes the menu and
 * lists one record per report in order. Cancelling quit must not tell Unity OnQuitGame. Switching
 * account must end in OnLoginOutSuccess.
 */
package com.lib.master.utils;

import static com.elteto.unitycallasjar.AccountSteps.unity;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.elteto.unitycallasjar.AccountSteps;
import com.elteto.unitycallasjar.RoleReportTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

@RunWith(RobolectricTestRunner.class)
public class TestDialogTest {
    @Test
    public void menuShowsRecordsQuitCancelsAndSwitchesAccount() throws Exception {
        Host host = AccountSteps.loggedIn("menuuser");
        host.call("MasterSDKSubmitUserInfo CREATE_ROLE " + RoleReportTest.ROLE);
        // The second report differs from the first only where ROLE has "hero", so its record can
        // be told apart by roleName:mage.
        host.call("MasterSDKSubmitUserInfo LEVEL_UP " + RoleReportTest.ROLE.replace("hero", "mage"));
        TestDialog dialog = TestDialog.createDialog(host.main(), null);
        dialog.show();
        host.idle(200);
        assertTrue(host.click("测试记录"));
        assertFalse(dialog.isShowing());
        // One record a role report, each with its own fields.
        String records = host.views();
        // The position of the second record's header splits the text. The first report's action
        // and roleName must come before it, and the second's must come after it, which also proves
        // the records keep report order.
        int second = records.indexOf("调用次数:第2次");
        assertTrue(records, records.indexOf("action:CREATE_ROLE") < second && records.indexOf("roleName:hero") < second
                && records.indexOf("action:LEVEL_UP") > second && records.indexOf("roleName:mage") > second);
        assertTrue(records.contains("接口:submitUserInfo") && records.contains("zoneId:s3"));
        assertTrue(host.click("取消"));

        // A fresh dialog is needed each time because choosing an entry closes the menu, as the
        // isShowing check above shows.
        TestDialog.createDialog(host.main(), null).show();
        host.idle(200);
        assertTrue(host.click("退出账号"));
        assertNotNull(host.find("btn_quit_cancel"));
        host.click("btn_quit_cancel");
        assertFalse(unity("OnQuitGame"));

        TestDialog.createDialog(host.main(), null).show();
        host.idle(200);
        assertTrue(host.click("切换账号"));
        assertTrue(host.until(() -> unity("OnLoginOutSuccess"), 5000));
    }
}
