/*
 * Shared helpers that drive a Host through start-up, the account login screen and login, then read
 * what reached Unity by searching the text of UnityPlayer.calls. loggedIn chains them in order: it
 * registers the account on the shared HostApplication.backend, then calls loginScreen, then logIn,
 * then waits for OnLoginSuccess.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import stub.host.Host;
import stub.host.HostApplication;

/** Steps the password, real-name, pay, logout and quit tests share: start the app, open the account login screen, log in. */
public class AccountSteps {
    public static final String ADULT_ID = "11010519491231002X";

    /** A checked 18-digit id card number of someone who turned this age a month ago. */
    public static String idCardOfAge(int years) {
        // The first 17 digits are "110105", the birth date as yyyyMMdd from BASIC_ISO_DATE, and
        // "001". Going back one extra month makes the holder exactly `years` old today.
        String id = "110105" + java.time.LocalDate.now().minusYears(years).minusMonths(1)
                .format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "001";
        // Each digit is multiplied by its weight, and the sum modulo 11 picks the check character
        // from "10X98765432". A remainder of 0 gives '1'; a remainder of 2 gives 'X'.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return id + "10X98765432".charAt(sum % 11);
    }

    public static boolean unity(String method) {
        // Because the name must sit between a dot and "(", only an exact method name matches:
        // unity("OnLogin") would not match OnLoginSuccess(...).
        return UnityPlayer.calls.toString().contains("." + method + "(");
    }

    /** Starts the app (agreeing to the privacy terms) and opens the account login screen with MasterSDKLogin. */
    public static Host loginScreen() throws Exception {
        Host host = Host.started();
        assertTrue(host.top() instanceof MainActivity);
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("ll_register2_account") != null, 5000));
        host.click("ll_register2_account");
        return host;
    }

    /** The platform's float ball (FloatMenuManager's "菜单", drawn with cs_btn_bg) over the game, or null. */
    public static View csBall(Host host) {
        // Only the decor view's direct children are searched. A "菜单" label that is hidden or lacks
        // a StateListDrawable background does not count.
        ViewGroup decor = (ViewGroup) host.main().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View v = decor.getChildAt(i);
            if (v instanceof TextView && "菜单".contentEquals(((TextView) v).getText()) && v.isShown()
                    && v.getBackground() instanceof StateListDrawable) return v;
        }
        return null;
    }

    /** Types name and password and taps 登录 once the screen has ticked the agreement (as the server's setting says). */
    public static void logIn(Host host, String name, String password) {
        // Waits up to 3 s for the agreement box to be absent or ticked. The wait's result is
        // ignored, so typing goes ahead after the timeout too.
        host.until(() -> host.find("cbx_register2_jq_procotol") == null
                || ((CompoundButton) host.find("cbx_register2_jq_procotol")).isChecked(), 3000);
        host.type("et_login_username", name);
        host.type("et_login_password", password);
        host.click("btn_login_login");
    }

    /** A real-named adult account the server knows, logged in until Unity has OnLoginSuccess. */
    public static Host loggedIn(String name) throws Exception {
        return loggedIn(name, ADULT_ID);
    }

    /** An account with this id card ("" for none) logged in until Unity has OnLoginSuccess. */
    public static Host loggedIn(String name, String idCard) throws Exception {
        // The password is always "pass123", which logIn reuses. An idCard of "" leaves the account
        // without a real name.
        HostApplication.backend.addAccount(name, "pass123", "").idCard = idCard;
        Host host = loginScreen();
        logIn(host, name, "pass123");
        assertTrue(host.until(() -> unity("OnLoginSuccess"), 8000));
        return host;
    }
}
