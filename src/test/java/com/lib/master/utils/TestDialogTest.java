package com.lib.master.utils;

import static com.elteto.unitycallasjar.AccountSteps.unity;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DialogStack;
import com.elteto.unitycallasjar.AccountSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

@RunWith(RobolectricTestRunner.class)
public class TestDialogTest {
    @Before
    public void freshSdkStatics() {
        DialogStack stack = DialogStack.getInstance();
        while (stack.getTopDialogName() != null) stack.pop(stack.getTopDialogName());
        CSGameSDK.isLogined = false;
    }

    static View text(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean tap(Host host, String text) {
        View v = text(host.topWindow(), text);
        if (v == null) return false;
        v.performClick();
        host.idle(200);
        return true;
    }

    @Test
    public void menuShowsRecordsQuitCancelsAndSwitchesAccount() throws Exception {
        Host host = AccountSteps.loggedIn("menuuser");
        TestDialog dialog = TestDialog.createDialog(host.main(), null);
        dialog.show();
        host.idle(200);
        assertTrue(tap(host, "测试记录"));
        assertFalse(dialog.isShowing());
        assertTrue(tap(host, "取消"));

        TestDialog.createDialog(host.main(), null).show();
        host.idle(200);
        assertTrue(tap(host, "退出账号"));
        assertNotNull(host.find("btn_quit_cancel"));
        host.click("btn_quit_cancel");
        assertFalse(unity("OnQuitGame"));

        TestDialog.createDialog(host.main(), null).show();
        host.idle(200);
        assertTrue(tap(host, "切换账号"));
        assertTrue(host.until(() -> unity("OnLoginOutSuccess"), 5000));
    }
}
