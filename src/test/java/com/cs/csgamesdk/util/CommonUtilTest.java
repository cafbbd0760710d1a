/*
 * Tests the saved-account store under the "login4366v2" key and its login dropdown, then
 * StorageUtil's file round trip. The first test logs in two accounts through the screens and adds
 * more with saveLoginAccount. It then checks the newest-first dropdown, deletes a row, and picks a
 * row to fill the login fields. names reads user names out of the dropdown's adapter in row order.
 */
package com.cs.csgamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.check.StorageUtil;
import com.cs.csgamesdk.widget.NewLoginDialog;
import com.elteto.unitycallasjar.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((Account) list.getAdapter().getItem(i)).getUserName());
        return names;
    }

    @Test
    public void loginSavesAccountsTheDropdownListsAndRemoves() throws Exception {
        // older01 is known to the backend but not saved on the device until it logs in below;
        // newer02 is saved by its own login.
        HostApplication.backend.addAccount("older01", "secret11", "").idCard = AccountSteps.ADULT_ID;
        Host host = AccountSteps.loggedIn("newer02");
        // Logging out and back in brings up the login screen, whose protocol box must start
        // checked.
        host.call("MasterSDKLogout");
        host.idle(600);
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("btn_login_login") != null
                && ((CheckBox) host.find("cbx_register2_jq_procotol")).isChecked(), 5000));
        AccountSteps.logIn(host, "older01", "secret11");
        // Both logins are now saved: newer02 and older01.
        assertTrue(host.until(() -> CommonUtil.getAllAccount("login4366v2") != null
                && CommonUtil.getAllAccount("login4366v2").size() == 2, 8000));
        CommonUtil.saveLoginAccount(host.main(), "newer02", "pass123", "login4366v2"); // saved again: newest
        // An account with an empty password is still saved and becomes the last account.
        CommonUtil.saveLoginAccount(host.main(), "nopass03", "", "login4366v2");
        assertEquals("nopass03", CommonUtil.getLastAccountFormGameid("login4366v2").getUserName());

        NewLoginDialog dialog = new NewLoginDialog(host.main());
        dialog.show();
        host.idle(200);
        host.click("img_login_more");
        ListView list = (ListView) host.find("cs_lv_miltiaccount");
        assertEquals(List.of("newer02", "older01"), names(list)); // newest first, only those with a password
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(ResourceUtil.getId(host.main(), "iv_multiaccount_delete")).performClick();
        // Deleting row 0 drops newer02 from both the dropdown and the saved list, which keeps
        // older01 and nopass03, hence size 2.
        assertEquals(List.of("older01"), names(list));
        assertEquals(2, CommonUtil.getAllAccount("login4366v2").size());
        for (Account a : CommonUtil.getAllAccount("login4366v2")) assertTrue(!"newer02".equals(a.getUserName()));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        host.idle(100);
        // Picking a row fills both fields with its saved name and password and closes the
        // dropdown.
        assertEquals("older01", ((TextView) host.find("et_login_username")).getText().toString());
        assertEquals("secret11", ((TextView) host.find("et_login_password")).getText().toString());
        assertNull(host.find("cs_lv_miltiaccount"));
    }

    @Test
    public void accountFileReadsBackEveryCharacterAndTellsAFailedWrite() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "accounts.json");
        // "账号" is 2 characters of 3 UTF-8 bytes each; 400 times gives 2400 bytes, plus 4 for the
        // [" and "].
        String text = "[\"" + "账号".repeat(400) + "\"]"; // 2404 bytes: characters straddle the 1024-byte reads
        assertTrue(StorageUtil.writeFile(file.getPath(), text));
        // Reading back must give the same text, so a character split across two 1024-byte reads
        // has to be rejoined.
        assertEquals(text, StorageUtil.readFile(file.getPath()));
        assertFalse(StorageUtil.writeFile(new File(file, "x").getPath(), text)); // a file is no folder
    }
}
