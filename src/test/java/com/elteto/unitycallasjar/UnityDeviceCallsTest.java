/*
 * Calls MainActivity's Unity-facing methods through Host.call, mostly after started(), which
 * clears UnityPlayer.calls so each test compares exactly the callbacks it caused. Download tests
 * serve files from a loopback HttpServer held in files and stopped after every test. Robolectric
 * shadows supply the Wi-Fi info, battery broadcast, package and activity managers, toasts and
 * process-kill records that the calls read or produce. Some methods are called on MainActivity
 * directly, where Host.call's looper run would consume a result before the test can read it.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.host.Host;
import stub.host.HostApplication;

/** Unity's device, download, notch, Lebian, CloudClink and app calls on MainActivity (issue 10 jobs 17-22). */
@RunWith(RobolectricTestRunner.class)
public class UnityDeviceCallsTest {
    /**
     * 300000 zero bytes served as /game.apk. Only the downloaded length is checked against it.
     */
    private static final byte[] APK = new byte[300000];
    /**
     * Set by fileServer and stopped by stopServer. It stays null in tests that never start a
     * server.
     */
    private HttpServer files;

    /** Splash, privacy, MainActivity, with nothing yet said to Unity. */
    private static Host started() throws Exception {
        Host host = Host.started();
        assertTrue(host.top() instanceof MainActivity);
        UnityPlayer.calls.clear();
        return host;
    }

    /** A file server on loopback (a download site): /game.apk is there, anything else is 404. */
    private String fileServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the returned base URL.
        // A backlog of 0 means the system default.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so /gone.apk falls outside this one and gets
        // the default 404 that the failure test relies on.
        files.createContext("/game.apk", ex -> {
            // The length is sent up front as APK.length, so the client knows the full size before
            // reading.
            ex.sendResponseHeaders(200, APK.length);
            ex.getResponseBody().write(APK);
            // Closing the exchange ends the response. The client would otherwise keep waiting for
            // more body.
            ex.close();
        });
        files.start();
        return "http://127.0.0.1:" + files.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stops with no delay so each test's server and port are released before the next test
        // starts.
        if (files != null) files.stop(0);
    }

    @Test
    public void lebianDownloadCallsAnswerUnity() throws Exception {
        Host host = started();
        host.call("LeBianGetDownloadProportion");
        host.call("LeBianDownloadFullRes true");
        // Both Lebian progress queries answer 100 at once, as exactly these two callbacks in this
        // order.
        assertEquals(Arrays.asList("AndroidSDKListener.OnLBSDKDownloadProportionCB(100)",
                "AndroidSDKListener.OnLBSDKDownFullResCB(100)"), UnityPlayer.calls);
        assertEquals(true, host.call("LeBianIsDownloadFinished"));
        String url = HostApplication.backend.baseUrl() + "/agreement/res.html";
        // The single-file download lands in the cache path under the URL's last segment, res.html.
        File res = new File((String) host.call("LeBianGetResCachePath"), "res.html");
        assertEquals(0, host.call("LeBianSingleFileDownload " + url));
        // The call returns 0 right away while the file arrives asynchronously, so the test waits
        // for a non-empty file.
        assertTrue(host.until(() -> res.length() > 0, 3000));
        host.call("LeBianCloseLeBianDownload");
        // After LeBianCloseLeBianDownload the same request is refused with -1 until
        // LeBianOpenDownload allows it again.
        assertEquals(-1, host.call("LeBianSingleFileDownload " + url));
        host.call("LeBianOpenDownload");
        assertEquals(0, host.call("LeBianSingleFileDownload " + url));
    }

    @Test
    public void notchQueriesOnAScreenWithoutCutout() throws Exception {
        Host host = started();
        // NotchScreenManager.Init laid the game out full screen, into the cutout area
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                host.main().getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The screen has no cutout, so both the new and the _Old queries report no notch and a
        // size of {0, 0}.
        assertEquals(false, host.call("IsNotch"));
        assertEquals(false, host.call("IsNotch_Old"));
        assertArrayEquals(new int[]{0, 0}, (int[]) host.call("GetNotchSize"));
        assertArrayEquals(new int[]{0, 0}, (int[]) host.call("GetNotchSize_Old"));
        // getBrand_Old answers Build.BRAND in lower case.
        assertEquals(Build.BRAND.toLowerCase(), host.call("getBrand_Old"));
        assertEquals(true, host.call("IsNotchSupportVersion_Old"));
    }

    @Test
    public void deviceCalls() throws Exception {
        Host host = started();
        Application app = RuntimeEnvironment.getApplication();
        // A brightness set with ChangeAppBrightness reads back as the same 100 through
        // GetAppBrightness.
        host.call("ChangeAppBrightness 100");
        assertEquals(100, host.call("GetAppBrightness 0"));
        assertEquals(1, host.call("GetNetworkState"));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setRssi(-50);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // GetObtainWifiInfo returns the SSID at index 0 and the RSSI as text at index 2.
        String[] info = (String[]) host.call("GetObtainWifiInfo");
        assertEquals("home", info[0]);
        assertEquals("-50", info[2]);
        // Level 40 of scale 80 gives 40 * 100 / 80 = 50 percent, and the charging status gives 1,
        // hence {50, 1}.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 80).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertArrayEquals(new int[]{50, 1}, (int[]) host.call("GetMonitorBatteryState"));
        // Everything after the method name, spaces included, becomes the clipboard text.
        host.call("setClipBoardString invite 42");
        assertEquals("invite 42", host.call("getClipBoardString"));

        // LoadBytes reads an asset by name. The sdk.properties asset contains referer=default.
        assertTrue(new String((byte[]) host.call("LoadBytes sdk.properties")).contains("referer=default"));
        File shot = new File(app.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) host.call("LoadFile " + shot));
        // Copies the file into the public Pictures folder and broadcasts a media-scan intent for
        // its URI. Both happen asynchronously, so each is awaited.
        host.call("SaveTextureToLocal " + shot);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot.png");
        assertTrue(host.until(() -> saved.length() == 3, 3000));
        assertTrue(host.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(saved).equals(i.getData())), 1000));

        // Answers 0 until the package manager resolves a VIEW intent for the scheme, and 1 once a
        // ResolveInfo is registered for that exact intent.
        assertEquals(0, host.call("CheckAppInstallByUrl weixin://"));
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), wechat);
        assertEquals(1, host.call("CheckAppInstallByUrl weixin://"));

        String page = HostApplication.backend.baseUrl() + "/agreement/pay";
        host.call("OpenWebView " + page);
        assertTrue(host.until(() -> host.top() instanceof WebViewActivity, 2000));
        assertEquals(page, host.top().getIntent().getStringExtra("url"));
        // The arguments are split on spaces: "2" becomes webType, page + "2" the url, and "6" the
        // cost.
        host.call("StartWebView 2 " + page + "2 6");
        assertTrue(host.until(() -> page.concat("2").equals(host.top().getIntent().getStringExtra("url")), 2000));
        assertEquals("2", host.top().getIntent().getStringExtra("webType"));
        assertEquals("6", host.top().getIntent().getStringExtra("cost"));

        host.call("TestChannelInit");
        // TestChannelInit shows the channel name in a toast, the same "4366" that
        // MasterSDKGetChannelName returns.
        assertEquals("channel: 4366", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadGameThenInstallApkThroughFileProvider() throws Exception {
        String base = fileServer();
        Host host = started();
        // a part left by an earlier download; this server ignores the range and sends the whole file
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // A 1000-byte partial is written first. The finished file must still be exactly APK.length
        // long, so that partial is not counted in the result.
        Files.write(new File(download, "game.apk.tmp").toPath(), new byte[1000]);
        host.call("DownloadGame " + base + "/game.apk game.apk");
        assertTrue(host.until(() -> UnityPlayer.calls.toString().contains("DownloadGameCallback"), 8000));
        List<String> calls = new ArrayList<>(UnityPlayer.calls);
        // Earlier progress values vary, so only the last two callbacks are checked: progress 100,
        // then result 0.
        assertEquals("AndroidSDKListener.DownloadGameProgressValueChangeCallback(100)", calls.get(calls.size() - 2));
        assertEquals("AndroidSDKListener.DownloadGameCallback(0)", calls.get(calls.size() - 1));
        assertEquals(APK.length, new File(Environment.getExternalStorageDirectory(), "Download/game.apk").length());

        UnityPlayer.calls.clear();
        // called directly: Host.call would run the looper and hand the installer intent on before it is read
        host.main().InstallApk();
        // getNextStartedActivity returns the installer intent that InstallApk started.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed over as a content URI under the app's FileProvider authority, with
        // read permission granted so the installer can open it.
        assertEquals("content://com.tencent.tmgp.flbyflbytest.fileProvider/download/game.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(Collections.singletonList("AndroidSDKListener.InstallApkCallback(0)"), UnityPlayer.calls);
        // then the process is killed (Robolectric's Process records it; the JVM goes on)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void missingAssetFileOrDownloadAnswersNullOrFailure() throws Exception {
        String base = fileServer();
        Host host = started();
        // A missing asset and a missing file both answer null.
        assertNull(host.call("LoadBytes no/such.asset"));
        assertNull(host.call("LoadFile /no/such/file"));
        host.call("DownloadGame " + base + "/gone.apk gone.apk");
        assertTrue(host.until(() -> !UnityPlayer.calls.isEmpty(), 5000));
        // A 404 gives DownloadGameCallback(-1) as the only call, with no progress callback before
        // it.
        assertEquals(Collections.singletonList("AndroidSDKListener.DownloadGameCallback(-1)"), UnityPlayer.calls);
        // Clears any earlier kill record, so the check below sees only what this InstallApk did.
        // With no downloaded game.apk, nothing is started and nothing is killed.
        ShadowProcess.clearKilledProcesses();
        host.main().InstallApk();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void cloudClinkProbeStartedByMainActivity() throws Exception {
        Host host = started();
        // A start returns 0 while the probe that MainActivity started is running, and -1 after
        // CloudClinkSDKStop.
        assertEquals(0, host.call("CloudClickSDKUserStart code1"));
        assertTrue(((String) host.call("CloudClickSDKGetLocalIp")).matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertEquals(0, host.call("CloudClickSDKIsEmulator"));
        host.call("CloudClinkSDKStop");
        assertEquals(-1, host.call("CloudClickSDKUserStart code1"));
    }

    @Test
    public void appCallsSplashQuitTrampolineAndRestart() throws Exception {
        Host host = started();
        MainActivity main = host.main();
        // GetIntegerXML answers 1234, and GetXmlClientId answers the same value as a string for
        // the MASTER_ID key.
        assertEquals(1234, host.call("GetIntegerXML"));
        assertEquals("1234", host.call("GetXmlClientId MASTER_ID"));
        // The first child of the content view is the player view. The splash view is added to it
        // and removed from it.
        ViewGroup player = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        Thread unity = new Thread(main::ShowSplash); // Unity calls from its own thread
        unity.start();
        unity.join();
        // ShowSplash from another thread reaches the view only after the main looper runs, so the
        // test idles before counting children.
        host.idle(100);
        assertEquals(1, player.getChildCount());
        host.call("HideSplash");
        assertEquals(0, player.getChildCount());
        host.call("QuitApp 1");
        // QuitApp tells Unity OnQuitGame and nothing more.
        assertEquals(Collections.singletonList("AndroidSDKListener.OnQuitGame()"), UnityPlayer.calls);
        // ExitGame is only System.exit(0): not called here

        Application app = RuntimeEnvironment.getApplication();
        // With a task whose base activity is MainActivity, starting KuaijiePayActivity brings the
        // running game forward and leaves main on top. With an empty task list, it starts a fresh
        // MainActivity instead.
        ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
        game.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(game));
        app.startActivity(new Intent(app, KuaijiePayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.idle(300);
        assertSame(main, host.top());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        app.startActivity(new Intent(app, KuaijiePayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.until(() -> host.top() instanceof MainActivity && host.top() != main, 3000));

        ShadowProcess.clearKilledProcesses();
        // RestartApp kills the process and starts SplashActivity, which getNextStartedActivity
        // returns.
        main.RestartApp();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(new ComponentName(app, SplashActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
    }
}
