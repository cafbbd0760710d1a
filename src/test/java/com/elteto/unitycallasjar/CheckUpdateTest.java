/*
 * Runs the update check against the backend stub. A newer server version makes
 * MasterSDKOnCheckUpdate report 1 and turns the next login into a forced-update dialog whose
 * button downloads the package. An equal version, or a request that fails, reports 0. One Host is
 * used throughout, and UnityPlayer.calls is cleared before each later check so the exact string
 * comparisons see only that check's callback.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stub.backend.BackendStub;
import stub.host.Host;
import stub.host.HostApplication;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
    @Test
    public void checkUpdateTellsUnityOneOrZeroAndLoginShowsTheForcedUpdate() throws Exception {
        BackendStub backend = HostApplication.backend;
        // The server's 10 is above the app's 9, which counts as an update. Setting it to 9 later
        // gives the no-update case.
        backend.latestVersionCode = 10;  // the app is version 9
        backend.latestPackageUrl = backend.baseUrl() + "/game-10.apk";
        Host host = Host.started();
        assertTrue(host.top() instanceof MainActivity);
        host.call("MasterSDKOnCheckUpdate");
        assertTrue(host.until(() -> AccountSteps.unity("OnCheckUpdate"), 5000));
        assertEquals("[AndroidSDKListener.OnCheckUpdate(1)]", UnityPlayer.calls.toString());

        // The update found at start stops the login: the update dialog shows instead and stays on back.
        host.call("MasterSDKLogin");
        assertTrue(host.until(() -> host.find("bt_update") != null, 5000));
        assertNull(host.find("btn_register2"));
        // Back leaves the dialog up, so login cannot be reached by dismissing it.
        host.back();
        assertNotNull(host.find("bt_update"));
        // Its button downloads the package the server names and hands it to the installer.
        host.click("bt_update");
        // The button text changes to "立即安装" only after the download completes. The file then holds
        // the stub's body "APK 10".
        assertTrue(host.until(() -> "立即安装".contentEquals(((TextView) host.find("bt_update")).getText()), 5000));
        assertEquals("APK 10", new String(Files.readAllBytes(
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game-10.apk").toPath())));

        backend.latestVersionCode = 9;
        UnityPlayer.calls.clear();
        host.call("MasterSDKOnCheckUpdate");
        assertTrue(host.until(() -> AccountSteps.unity("OnCheckUpdate"), 5000));
        assertEquals("[AndroidSDKListener.OnCheckUpdate(0)]", UnityPlayer.calls.toString());
        // A check only reports the update state; it never logs in.
        assertFalse(AccountSteps.unity("OnLoginSuccess"));

        // A check that fails (the server answers no page) is answered too: no update known.
        SharedPreferenceUtil.savePreference(host.main(), "cs_gamesdk_base_url", backend.baseUrl() + "/gone");
        UnityPlayer.calls.clear();
        host.call("MasterSDKOnCheckUpdate");
        assertTrue(host.until(() -> AccountSteps.unity("OnCheckUpdate"), 5000));
        assertEquals("[AndroidSDKListener.OnCheckUpdate(0)]", UnityPlayer.calls.toString());
    }
}
