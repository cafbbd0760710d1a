/*
 * Logs in a minor and counts the anti-addiction game-limit requests: one at login and a second
 * after five minutes of main-looper time. A third comes only if play is still allowed. Whether
 * play is allowed is worked out from the current clock by the rule the backend applies.
 */
package com.cs.csgamesdk.util.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elteto.unitycallasjar.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Collections;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class TimeCheckerTest {
    private static final String LIMIT = "/nppa/antiaddict/antiAddictionGameLimit";

    @Test
    public void aMinorIsCheckedAtLoginAndEveryFiveMinutesUntilPlayIsRefused() throws Exception {
        BackendStub backend = HostApplication.backend;
        backend.addAccount("kiduser", "pass123", "").idCard = "110105201401011231";
        Host host = AccountSteps.loginScreen();
        AccountSteps.logIn(host, "kiduser", "pass123");
        assertTrue(host.until(() -> AccountSteps.unity("OnLoginSuccess"), 8000));
        assertTrue(host.until(() -> backend.paths().contains(LIMIT), 5000));
        // The stand-in lets minors play only on Friday to Sunday from 20:00 to 21:00.
        LocalDateTime t = LocalDateTime.now();
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, so >= 5 means Friday to Sunday;
        // hour 20 covers 20:00 to 20:59.
        boolean allowed = t.getDayOfWeek().getValue() >= 5 && t.getHour() == 20;
        host.idle(500);
        // The refusal message is on screen exactly when play is not allowed.
        assertEquals(!allowed, host.views().contains("未成年人仅可在周五、周六、周日20时至21时进行游戏"));

        // Advancing the main looper by five minutes runs the periodic check once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(host.until(() -> Collections.frequency(backend.paths(), LIMIT) == 2, 5000));
        // A refusal ends the periodic check; while play is allowed it goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        host.idle(1500);
        assertEquals(allowed ? 3 : 2, Collections.frequency(backend.paths(), LIMIT));
    }
}
