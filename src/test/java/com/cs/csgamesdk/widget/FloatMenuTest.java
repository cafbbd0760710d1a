/*
 * Exercises the SDK's floating ball after login: finding it on the game window, opening the
 * server-built menu and following each entry to its dialog, activity or web page. The static
 * helpers chain: ball() finds the view, openMenu() taps it and waits until the grid holds items,
 * and tapMenu() clicks an entry by its label and idles. The web-page tests reach into the
 * JavaScript bridges registered on each WebView and call their methods directly. They check the
 * access token each bridge hands out against the page that was loaded.
 */
package com.cs.csgamesdk.widget;

import static com.elteto.unitycallasjar.AccountSteps.loggedIn;
import static com.elteto.unitycallasjar.AccountSteps.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.csgamesdk.js.CSFloatWebviewJSImpl;
import com.cs.csgamesdk.ui.CSFloatWebview;
import com.cs.csgamesdk.util.CSServerActivity;
import com.cs.csgamesdk.util.CSWebViewActivity;
import com.cs.csgamesdk.util.CSWebViewNoTtileBarActivity;
import com.cs.csgamesdk.util.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    /**
     * Static, so the static helpers and the tests all reach the same stub held by HostApplication.
     */
    static BackendStub backend() {
        return HostApplication.backend;
    }

    /** The SDK's float ball over the game (FloatMenuManager's; the master layer's button has a fixed size). */
    static View ball(Host host) {
        ViewGroup decor = (ViewGroup) host.main().getWindow().getDecorView();
        // Only the decor view's direct children are scanned. The first TextView with the label and
        // a content-sized width is the ball; null means no ball, which the logout test relies on.
        for (int i = 0; i < decor.getChildCount(); i++) {
            View v = decor.getChildAt(i);
            if (v instanceof TextView && "菜单".contentEquals(((TextView) v).getText())
                    && v.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) return v;
        }
        return null;
    }

    /** Taps the ball and waits for the server's menu. */
    static GridView openMenu(Host host) {
        // The ball is added after login finishes, so it is polled for up to 3 s before the tap.
        assertTrue(host.until(() -> ball(host) != null, 3000));
        ball(host).performClick();
        // The grid can exist before the server's entries arrive; waiting for a non-zero count
        // makes the returned grid ready for counts and clicks.
        assertTrue(host.until(() -> host.find("gridview_float_dialog") != null
                && ((GridView) host.find("gridview_float_dialog")).getCount() > 0, 5000));
        return (GridView) host.find("gridview_float_dialog");
    }

    static void tapMenu(Host host, String name) {
        // host.click by the entry's label returns false when nothing matches, and the message then
        // names the entry; the 300 ms idle lets the opened screen appear.
        assertTrue("no menu entry " + name, host.click(name));
        host.idle(300);
    }

    @Test
    public void ballOpensServerMenuAndGiftIsClaimed() throws Exception {
        Host host = loggedIn("floatgift");
        GridView grid = openMenu(host);
        // Five entries is what the stub serves for this menu, and the header shows the logged-in
        // name.
        assertEquals(5, grid.getCount());
        assertEquals("floatgift", ((TextView) host.find("cs_float_dialog_username")).getText().toString());
        tapMenu(host, "礼包");
        assertTrue(host.until(() -> host.find("tv_gift_get") != null, 5000));
        assertEquals("新手礼包", ((TextView) host.find("tv_gift_title")).getText().toString());
        assertEquals("领取", ((TextView) host.find("tv_gift_get")).getText().toString());
        host.click("tv_gift_get");
        // The claim button's text changes only once the server has confirmed the claim.
        assertTrue(host.until(() -> "已领".contentEquals(((TextView) host.find("tv_gift_get")).getText()), 5000));
        host.click("layout_get");
        ListView list = (ListView) host.find("lv_gift");
        host.idle(300);
        // The claimed list holds just the one gift claimed above, and its detail text starts with
        // GIFT.
        assertEquals(1, list.getCount());
        assertTrue(((TextView) host.find("tv_bottom_detail")).getText().toString().startsWith("GIFT"));
        // Closing the gifts goes back to the float menu.
        host.click("iv_gift_close");
        assertTrue(host.until(() -> host.find("gridview_float_dialog") != null, 3000));
    }

    @Test
    public void accountManagerBindsPhoneOpensRealNameAndPasswordAndLogsOut() throws Exception {
        Host host = loggedIn("floatacct");
        openMenu(host);
        tapMenu(host, "账号");
        assertTrue(host.until(() -> host.find("tv_account_bind_phone") != null, 3000));
        host.click("tv_account_bind_phone");
        assertNotNull(host.find("et_bind_phone_mobile"));
        host.type("et_bind_phone_mobile", "13800138000");
        host.click("btn_bind_phone_code");
        assertTrue(host.until(() -> backend().smsCode("13800138000") != null, 5000));
        // A wrong code is refused with the server's message and the form stays.
        host.type("et_bind_phone_code", "000000".equals(backend().smsCode("13800138000")) ? "111111" : "000000");
        host.click("btn_bind_phone_submit");
        assertTrue(host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused code leaves the account's mobile empty in the stub.
        assertEquals("", backend().account("floatacct").mobile);
        host.type("et_bind_phone_code", backend().smsCode("13800138000"));
        host.click("btn_bind_phone_submit");
        assertTrue(host.until(() -> "13800138000".equals(backend().account("floatacct").mobile), 5000));
        // After a good bind the form closes by itself, leaving the account manager for the taps
        // that follow.
        assertTrue(host.until(() -> host.find("et_bind_phone_mobile") == null, 3000));

        host.click("tv_account_real_name");
        // For this logged-in account the real-name entry opens the certified view rather than the
        // form.
        assertNotNull(host.find("ll_certf_succ"));
        host.back();
        host.click("tv_account_modify_password");
        assertNotNull(host.find("et_modifypwd_oldpassword"));
        host.back();
        assertTrue(host.click("btn_account_logout"));
        assertTrue(host.until(() -> unity("OnLoginOutSuccess"), 5000));
        // Logging out removes the ball from the game window.
        assertNull(ball(host));
    }

    @Test
    public void noticeServiceAndWebPagesOpenFromMenu() throws Exception {
        Host host = loggedIn("floatweb");
        openMenu(host);
        tapMenu(host, "客服");
        assertEquals(CSServerActivity.class, host.top().getClass());
        // Finishing the activity and idling brings the menu back, so the next label can be tapped.
        host.top().finish();
        host.idle(200);
        tapMenu(host, "公告");
        assertEquals(CSWebViewNoTtileBarActivity.class, host.top().getClass());
        host.top().finish();
        host.idle(200);
        tapMenu(host, "红包");
        assertEquals(CSWebViewActivity.class, host.top().getClass());
        String url = host.top().getIntent().getStringExtra("url");
        // The red packet page comes from the stub's base URL with the access token as a query
        // parameter.
        assertTrue(url, url.startsWith(backend().baseUrl() + "/wap/sdk/packet?access_token="));
        // Its bridge gives the token to the page it opened, not to another site that a link leads to,
        // and a secure page loads no plain-HTTP parts.
        WebView web = (WebView) host.find("server_webview");
        // The activity itself is registered as the bridge under that name.
        CSWebViewActivity bridge = (CSWebViewActivity) shadowOf(web).getJavascriptInterface("CSFloatWebviewJSImpl");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks(); // each page loaded from now on is told to the client
        web.loadUrl(url);
        host.idle(100);
        // Loading the opened URL gives the bridge a token; loading a page on another site below
        // clears it to an empty string.
        assertFalse(bridge.getAccessToken().isEmpty());
        web.loadUrl("https://elsewhere.example/");
        host.idle(100);
        assertEquals("", bridge.getAccessToken());
    }

    @Test
    public void postedNoticeShowsAtLoginAndItsBannerOpensTheNoticePage() throws Exception {
        backend().notice = "周五维护";
        Host host = loggedIn("floatnotice");
        // A posted notice shows both a notice dialog and a banner once login ends, so both views
        // are waited for.
        assertTrue(host.until(() -> host.find("tv_notice_content") != null && host.find("tv_notification_title") != null, 5000));
        assertEquals("周五维护", ((TextView) host.find("tv_notice_content")).getText().toString());
        assertEquals("周五维护", ((TextView) host.find("tv_notification_title")).getText().toString());
        host.click("tv_notification_title");
        host.idle(200);
        assertEquals(CSWebViewNoTtileBarActivity.class, host.top().getClass());
        // The banner opens the stub's notice page in the web activity without a title bar.
        assertEquals(backend().baseUrl() + "/notice.html", host.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void redBagPageBridgeAnswersAndOpensItsDialogs() throws Exception {
        Host host = loggedIn("floatbag");
        // The page is opened directly with the red packet URL rather than through the menu.
        CSFloatWebview page = new CSFloatWebview(host.main(), Constant.SDK_RED_BAG_URL);
        page.show();
        host.idle(200);
        CSFloatWebviewJSImpl js = (CSFloatWebviewJSImpl) shadowOf((WebView) host.find("cs_float_webview"))
                .getJavascriptInterface("CSFloatWebviewJSImpl");
        // getParam returns JSON whose username and access_token match the logged-in account and
        // the bridge's own token.
        JSONObject param = new JSONObject(js.getParam());
        assertEquals("floatbag", param.getString("username"));
        assertEquals(js.getAccessToken(), param.getString("access_token"));
        assertFalse(js.getAccessToken().isEmpty());

        // Invite code: one the server does not know is refused with its message.
        js.fillInvitationCode();
        host.idle(200);
        host.type("et_change_pass_oldpass", "NOPE");
        host.click("btn_change_pass_submit");
        assertTrue(host.until(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNotNull(host.find("et_change_pass_oldpass"));
        host.click("cs_imageview_close");

        // bindMobile opens the bind-phone form, which its own close button then dismisses.
        js.bindMobile();
        host.idle(200);
        assertNotNull(host.find("et_bind_phone_mobile"));
        host.click("iv_bind_phone_close");

        // Real name from the page: on success the WeChat-binding page opens, and closing it shows the account manager.
        js.realNameAuth();
        host.idle(200);
        host.type("et_name", "张三");
        host.type("et_idcard", com.elteto.unitycallasjar.AccountSteps.ADULT_ID);
        host.click("bt_submit");
        assertTrue(host.until(() -> !backend().account("floatbag").idCard.isEmpty(), 5000));
        // After success the certification form is gone while the float web page is still up.
        assertTrue(host.until(() -> host.find("cs_float_webview") != null && host.find("bt_submit") == null, 3000));
        host.click("iv_close");
        // Closing opens the account manager, which is closed in turn to get back to the page.
        assertTrue(host.until(() -> host.find("tv_account_bind_phone") != null, 3000));
        host.click("iv_account_close");

        // closeUI dismisses the float web page itself.
        js.closeUI();
        host.idle(100);
        assertFalse(page.isShowing());

        // The pay page's bridge (CSJSImpl, named "CSImpl" on its WebView).
        host.main().startActivity(new Intent(host.main(), com.cs.csgamesdk.ui.CSGameWebviewActivity.class)
                .putExtra("total_fee", "6").putExtra("username", "floatbag").putExtra("gameID", "1").putExtra("extra_info", "x"));
        assertTrue(host.until(() -> host.top() instanceof com.cs.csgamesdk.ui.CSGameWebviewActivity, 3000));
        // The WebView's id is resolved by resource name, and its bridge is fetched under CSImpl.
        com.cs.csgamesdk.js.CSJSImpl pay = (com.cs.csgamesdk.js.CSJSImpl) shadowOf((WebView) host.top().findViewById(
                host.top().getResources().getIdentifier("webview", "id", host.top().getPackageName()))).getJavascriptInterface("CSImpl");
        // Both bridges hand out the same token for the logged-in account.
        assertEquals(js.getAccessToken(), pay.getAccessToken());
        // The test device reports no WeChat app.
        assertFalse(pay.isWxInstalled());
        pay.showToast("ok");
        host.idle(100);
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        // closeUI with an empty argument finishes the pay activity.
        pay.closeUI("");
        assertTrue(host.until(() -> !(host.top() instanceof com.cs.csgamesdk.ui.CSGameWebviewActivity), 3000));
    }
}
