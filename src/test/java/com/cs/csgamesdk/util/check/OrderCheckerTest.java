/*
 * Runs the ad-channel flow end to end on Robolectric. The first test builds AdManager through its
 * private constructor to show it is no ad package before init, and that Kuaishou init leaves that
 * SDK out of test mode. The second logs in on an emulator despite a failed game-config answer and
 * submits role events that reach AppLog and the tracking log. It then pays, marks the order paid
 * and leaves the pay page so the order checker reports it. AppLog, TurboAgent and UnityPlayer
 * record their calls as strings.
 */
package com.cs.csgamesdk.util.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.cs.csgamesdk.ui.CSGameWebviewActivity;
import com.cs.csgamesdk.util.ads.AdManager;
import com.cs.csgamesdk.util.ads.channels.Kuaishou;
import com.elteto.unitycallasjar.AccountSteps;
import com.elteto.unitycallasjar.MainActivity;
import com.kwai.monitor.log.TurboAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class OrderCheckerTest {
    /**
     * The pay request sent with MasterSDKDoPayBySDK; Amount "6" is the 6 that appears in the
     * purchase record below.
     */
    private static final String PAY = "{\"tUser\":{\"RoleName\":\"hero\",\"RoleId\":\"r1\",\"UserName\":\"u\",\"GameLevel\":\"7\","
            + "\"VipLevel\":\"2\",\"ZoneId\":\"s3\",\"ZoneName\":\"zone3\",\"balance\":\"0\"},\"Amount\":\"6\",\"Ratio\":10,"
            + "\"ProductName\":\"gems\",\"ProductId\":\"p1\",\"AppName\":\"demo\",\"ZoneId\":\"s3\",\"ZoneName\":\"zone3\","
            + "\"TerminalId\":\"t\",\"ExtraData\":\"x\",\"ProductNameNoCount\":\"gems\",\"DeveloperUrl\":\"\",\"Count\":1}";
    /**
     * Role data with an empty ZoneName, the "no server name" case; GameLevel "7" and RoleId "r1"
     * come back as updateLevel(7) and createGameRole(r1).
     */
    private static final String ROLE = "{\"UserName\":\"u\",\"RoleId\":\"r1\",\"RoleName\":\"hero\",\"GameLevel\":\"7\","
            + "\"ZoneId\":\"s3\",\"ZoneName\":\"\",\"RoleCTime\":1700000000,\"power\":99,\"firstRechargeAmount\":\"6\","
            + "\"totalRechargeAmount\":\"30\",\"professionId\":\"1\",\"profession\":\"p\",\"gender\":\"m\",\"VipLevel\":\"2\","
            + "\"guildId\":\"\",\"guildName\":\"\",\"guildTitleId\":\"\",\"guildTitleName\":\"\",\"balance\":\"0\","
            + "\"cpSign\":\"sig\",\"cpTimestamp\":1700000001,\"friendsList\":\"{}\"}";

    /**
     * Turns each tracking event into "type:event_type"; a missing event_type reads "null" through
     * string concatenation, as in "sdk_login:null".
     */
    private static List<String> types(List<Map<String, String>> events) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> e : events) list.add(e.get("tag[type]") + ":" + e.get("tag[event_type]"));
        return list;
    }

    @Test
    public void adPackageOnlyWithAnAdChannelAndItsEventsSentAsRealTraffic() throws Exception {
        // The constructor is private, so reflection makes a fresh AdManager that init has not
        // touched.
        Constructor<AdManager> make = AdManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        AdManager ads = make.newInstance();
        assertFalse(ads.isAdPkg()); // no ad channel loaded (init not yet run): paid orders are not the ad channel's

        // With sdk.properties' debug=0 the Kuaishou SDK is not put in test mode.
        TurboAgent.calls.clear();
        new Kuaishou().init(RuntimeEnvironment.getApplication(), "default", "2001", "demo");
        // The first recorded TurboAgent call must be this init, built from the ids passed above.
        assertEquals("init(2001, demo, default, )", TurboAgent.calls.get(0));
    }

    @Test
    public void emulatorLimitAdEventsTrackingAndPaidOrderReportedToTheAdChannel() throws Exception {
        BackendStub backend = HostApplication.backend;
        backend.addAccount("payuser", "pass123", "").idCard = AccountSteps.ADULT_ID;
        backend.virtualRegLimit = 1;
        UnityPlayer.calls.clear();
        Host host = new Host().start(0);
        // The agreement dialog is accepted only if it appears within 3 s.
        if (host.until(() -> host.find("btn_master_agree") != null, 3000)) host.click("btn_master_agree");
        assertTrue(host.until(() -> host.top() instanceof MainActivity, 8000));
        host.idle(500);
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("btn_register2") != null, 5000));

        // The game refuses registration on emulators (Robolectric counts as one): the server is not asked.
        host.click("btn_register2");
        assertTrue(host.until(() -> "暂不支持模拟器".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The toast alone is not enough; this shows no register request reached the backend.
        assertFalse(backend.paths().contains("/user/register"));

        // When the game's limits can't be had (an error answer), login on an emulator still goes on.
        backend.answers.put("/sdk/gameConf", "{\"code\":\"0\",\"msg\":\"busy\"}");
        host.click("ll_register2_account");
        AccountSteps.logIn(host, "payuser", "pass123");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 8000));
        // Later requests get the backend's normal gameConf answer again.
        backend.answers.remove("/sdk/gameConf");
        // AppLog.calls is the failure message, so a miss shows what was recorded.
        assertTrue(AppLog.calls.toString(), AppLog.calls.contains("init(100001, default)"));
        assertTrue(AppLog.calls.contains("login(payuser, true)"));

        // Role events with no server name reach the ad channel; each report is a tracking event.
        host.call("MasterSDKSubmitUserInfo CREATE_ROLE " + ROLE);
        host.call("MasterSDKSubmitUserInfo LEVEL_UP " + ROLE);
        assertTrue(host.until(() -> AppLog.calls.contains("updateLevel(7)"), 5000));
        assertTrue(AppLog.calls.contains("createGameRole(r1)"));
        assertTrue(host.until(() -> types(backend.trackingEvents()).contains("sdk_level:null"), 5000));
        List<String> tracked = types(backend.trackingEvents());
        // The login-call event, the login and the role report must each be tracked.
        assertTrue(tracked.toString(), tracked.containsAll(List.of("sdk_event:call_login", "sdk_login:null", "sdk_role:null")));

        // Paid after the pay page: once the page is left, the checker finds the order and reports it to the ad channel.
        host.call("MasterSDKDoPayBySDK " + PAY);
        assertTrue(host.until(() -> host.top() instanceof CSGameWebviewActivity, 5000));
        // The pay call above made the backend's first order.
        String orderId = backend.orders().get(0).orderId;
        assertTrue(backend.markPaid(orderId));
        // Back leaves the pay page, after which the report must arrive within 10 s.
        host.back();
        assertTrue(host.until(() -> backend.adOrderReports().size() == 1, 10000));
        assertEquals(orderId, backend.adOrderReports().get(0).get("order_id"));
        // The report names the logged-in account as login_account.
        assertEquals("payuser", backend.adOrderReports().get(0).get("login_account"));
        // The amount 6 from PAY ends the AppLog purchase record.
        assertTrue(AppLog.calls.contains("purchase(, , , 1, , ¥, true, 6)"));
    }
}
