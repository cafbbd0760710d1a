/*
 * Pays as a logged-in account by passing the PAY JSON to MasterSDKDoPayBySDK. It then checks the
 * order the backend stub recorded, the pay web page's extras and URL, and the paid-order checker.
 * While the order is unpaid, the checker queries /ad/searchSdkOrder and reports nothing. Once the
 * stub marks the order paid and the main looper's clock moves two minutes on, it reports that
 * order id.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cs.csgamesdk.ui.CSGameWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** The pay JSON GameSDK parses; %s is the Amount. */
    public static final String PAY = "{\"tUser\":{\"RoleName\":\"hero\",\"RoleId\":\"r1\",\"UserName\":\"u\",\"GameLevel\":\"7\","
            + "\"VipLevel\":\"2\",\"ZoneId\":\"s3\",\"ZoneName\":\"zone3\",\"balance\":\"0\"},\"Amount\":\"%s\",\"Ratio\":10,"
            + "\"ProductName\":\"60 gems\",\"ProductId\":\"p60\",\"AppName\":\"game\",\"ZoneId\":\"s3\",\"ZoneName\":\"zone3\","
            + "\"TerminalId\":\"t\",\"ExtraData\":\"cp-order-9\",\"ProductNameNoCount\":\"gems\",\"DeveloperUrl\":\"\",\"Count\":60}";

    private final BackendStub backend = HostApplication.backend;

    @Test
    public void payOpensPayPageWithOrderAndStaysUnpaidUntilBillingSaysPaid() throws Exception {
        Host host = AccountSteps.loggedIn("payme");
        // The JSON follows the method name after a space in the same call string. The format puts
        // "6" in Amount.
        host.call("MasterSDKDoPayBySDK " + String.format(PAY, "6"));
        assertTrue(host.until(() -> host.top() instanceof CSGameWebviewActivity, 5000));
        List<BackendStub.Order> orders = backend.orders();
        assertEquals(1, orders.size());
        assertEquals("payme", orders.get(0).username);
        assertEquals("6", orders.get(0).money);
        Intent page = host.top().getIntent();
        assertEquals("6", page.getStringExtra("total_fee"));
        assertEquals("60 gems", page.getStringExtra("body"));
        assertEquals("payme", page.getStringExtra("username"));
        assertEquals("s3", page.getStringExtra("server"));
        assertEquals("zone3", page.getStringExtra("_server_name"));
        assertEquals("cp-order-9", page.getStringExtra("extra_info"));
        assertEquals("hero", page.getStringExtra("role"));
        assertEquals("r1", page.getStringExtra("role_id"));
        String url = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
        // The amount, username and zone id also reach the page as the amount, username and _sid
        // query parameters.
        assertTrue(url, url.contains("amount=6") && url.contains("username=payme") && url.contains("_sid=s3"));
        // the pay page itself answers nothing to Unity
        assertFalse(AccountSteps.unity("OnDoPayBySDKSuccess") || AccountSteps.unity("OnDoPayBySDKFail"));

        // closing the page unpaid: the paid-order checker asks and finds nothing to report
        host.click("cs_close");
        assertTrue(host.until(() -> backend.paths().contains("/ad/searchSdkOrder"), 8000));
        // The short idle lets any report sent after the query arrive before the test checks that
        // none was sent.
        host.idle(300);
        assertFalse(backend.orders().get(0).paid);
        assertTrue(backend.adOrderReports().isEmpty());

        assertTrue(backend.markPaid(orders.get(0).orderId));
        // Advances the main looper two minutes without real waiting, so work posted with a delay
        // runs now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        assertTrue(host.until(() -> !backend.adOrderReports().isEmpty(), 5000));
        // The reported order_id must be the one the stub created and marked paid.
        assertEquals(orders.get(0).orderId, backend.adOrderReports().get(0).get("order_id"));
    }
}
