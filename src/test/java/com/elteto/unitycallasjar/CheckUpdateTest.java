package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
    @Test
    public void checkUpdateTellsUnityOneOrZeroAndLoginShowsTheForcedUpdate() throws Exception {
        BackendStub backend = HostApplication.backend;
        backend.latestVersionCode = 10;  // the app is version 9
        backend.latestPackageUrl = backend.baseUrl() + "/game-10.apk";
        UnityPlayer.calls.clear();
        Host host = new Host().start(0);
        if (host.until(() -> host.find("btn_master_agree") != null, 3000)) host.click("btn_master_agree");
        assertTrue(host.until(() -> host.top() instanceof MainActivity, 8000));
        host.idle(500);
        host.call("MasterSDKOnCheckUpdate");
        assertTrue(host.until(() -> AccountSteps.unity("OnCheckUpdate"), 5000));
        assertEquals("[AndroidSDKListener.OnCheckUpdate(1)]", UnityPlayer.calls.toString());

        // The update found at start stops the login: the update dialog shows instead and stays on back.
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("bt_update") != null, 5000));
        assertNull(host.find("btn_register2"));
        host.back();
        assertNotNull(host.find("bt_update"));

        backend.latestVersionCode = 9;
        UnityPlayer.calls.clear();
        host.call("MasterSDKOnCheckUpdate");
        assertTrue(host.until(() -> AccountSteps.unity("OnCheckUpdate"), 5000));
        assertEquals("[AndroidSDKListener.OnCheckUpdate(0)]", UnityPlayer.calls.toString());
        assertFalse(AccountSteps.unity("OnLoginSuccess"));
    }
}
