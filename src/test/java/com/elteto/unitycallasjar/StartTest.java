package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationSplashThenMainActivityWithSdkInit() throws Exception {
        Host host = new Host().start(0);
        assertTrue(host.until(() -> host.top() instanceof MainActivity, 8000));
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.until(() -> !HostApplication.backend.deviceActivations().isEmpty(), 5000));
        assertEquals(1, host.call("GetNetworkState"));
        assertEquals("4366", host.call("MasterSDKGetChannelName"));
    }
}
