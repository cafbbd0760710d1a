/*
 * Init must run before anything else: it creates the single oTools and stores the activity and the
 * clipboard service that GetActivity and every instance method use. Brightness changes and the
 * toast are posted to the UI thread, and image saving runs on its own thread; the other methods
 * run on the caller's thread. Web pages and the channel name come from MgrPay.oMgrPay and
 * GameSDK.oGameSDk. LoadBytes reads through MainActivity.assetManager, so the activity given to
 * Init must be a MainActivity for it.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Device helpers for the Unity calls of MainActivity. Init keeps the Unity activity, which every
 * other bridge class takes through GetActivity.
 */
public class Tools {

    /**
     * Replaced on every Init; callers reach the instance through this field.
     */
    public static Tools oTools;
    private static final String TAG = "KK_Tools";

    private Activity _unityActivity;
    private ClipboardManager _clipboard;

    public static void Init(Activity activity) {
        oTools = new Tools();
        oTools._unityActivity = activity;
        oTools._clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static Activity GetActivity() {
        return oTools._unityActivity;
    }

    /** brightness 0-255 sets the window's brightness; a negative value gives it back to the system. */
    public void changeAppBrightness(final int brightness) {
        // Window attributes are changed on the UI thread, so the new brightness applies after this
        // method returns.
        _unityActivity.runOnUiThread(new Runnable() {
            public void run() {
                WindowManager.LayoutParams lp = _unityActivity.getWindow().getAttributes();
                // Scales 0-255 to the window's 0-1 factor: 128 becomes about 0.50;
                // BRIGHTNESS_OVERRIDE_NONE lets the system setting apply again.
                lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
                _unityActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /** The window's brightness 0-255, or the system's while the window sets none. */
    public int getAppBrightness() {
        float value = _unityActivity.getWindow().getAttributes().screenBrightness;
        // A window override is a 0-1 factor: 0.5 gives round(127.5) = 128. A negative value means
        // no override is set.
        if (value >= 0) {
            return Math.round(value * 255);
        }
        // The system setting is already on the 0-255 scale; 255 is returned if it can't be read.
        return Settings.System.getInt(_unityActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** As Unity's NetworkReachability: 0 no network, 1 mobile data, 2 Wi-Fi or another local network. */
    public int getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) _unityActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected network other than TYPE_MOBILE, such as Wi-Fi or Ethernet, gives 2.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 2;
    }

    /** 1 when an installed app opens the url (e.g. "weixin://"), else 0. */
    public int CheckAppInstallByUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(_unityActivity.getPackageManager()) != null ? 1 : 0;
    }

    /** {SSID, signal level 0-4, RSSI in dBm} of the current Wi-Fi connection. */
    public String[] GetObtainWifiInfo() {
        WifiManager wm = (WifiManager) _unityActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // The platform reports the SSID in double quotes; they are stripped.
        String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        // Five buckets give levels 0 to 4; the raw RSSI follows as the third entry.
        return new String[]{ssid, String.valueOf(WifiManager.calculateSignalLevel(info.getRssi(), 5)), String.valueOf(info.getRssi())};
    }

    /** {battery level in percent, 1 when charging or full else 0}. */
    public int[] GetMonitorBatteryState() {
        // With a null receiver this only returns the last sticky battery broadcast and registers
        // nothing, so nothing needs unregistering.
        Intent battery = _unityActivity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            // With no sticky broadcast the result is 0 percent, not charging.
            return new int[]{0, 0};
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Integer percent: level 45 of scale 50 gives 90; a scale of 0 or below returns the raw
        // level.
        return new int[]{scale > 0 ? level * 100 / scale : level, charging ? 1 : 0};
    }

    /** The bytes of an asset (a path inside the apk's assets), or null when it can't be read. */
    public byte[] LoadBytes(String path) {
        try {
            // The cast requires the Init activity to be a MainActivity; a missing asset raises
            // IOException and gives null.
            return readAll(((MainActivity) _unityActivity).assetManager.open(path));
        } catch (IOException e) {
            Log.d(TAG, "LoadBytes: " + e);
            return null;
        }
    }

    /** The bytes of a file on the device, or null when it can't be read. */
    public byte[] LoadFile(String path) {
        try {
            // readAll closes the stream once it is fully read.
            return readAll(new FileInputStream(path));
        } catch (IOException e) {
            Log.d(TAG, "LoadFile: " + e);
            return null;
        }
    }

    /** Copies the image at url (http(s) or a local file) into the public Pictures folder and has it scanned into the gallery. */
    public void SaveTextureToLocal(final String url) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Any url starting with "http", which includes https, is downloaded; anything
                    // else is read as a file path.
                    InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url);
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The result is ignored; if the folder is missing and can't be made, opening
                    // the file fails with an IOException.
                    dir.mkdirs();
                    String name = new File(Uri.parse(url).getPath()).getName();
                    // The name is the last segment of the url's path; a path with no name gets the
                    // current millis plus ".png". An existing file with the same name is
                    // overwritten.
                    File file = new File(dir, name.isEmpty() ? System.currentTimeMillis() + ".png" : name);
                    OutputStream out = new FileOutputStream(file);
                    out.write(readAll(in));
                    out.close();
                    // The media-scanner broadcast makes the new file appear in the gallery.
                    _unityActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    Log.d(TAG, "SaveTextureToLocal: " + file);
                } catch (IOException e) {
                    Log.d(TAG, "SaveTextureToLocal: " + e);
                }
            }
        }).start();
    }

    public void OpenWebView(String url) {
        // Same as the three-argument form with an empty type and cost.
        OpenWebView("", url, "");
    }

    public void OpenWebView(String webType, String url, String cost) {
        // Delegates to the MgrPay singleton on the caller's thread.
        MgrPay.oMgrPay.StartWebView(webType, url, cost, 0);
    }

    /** Shows the channel the master SDK was started with. */
    public void TestChannelInit() {
        // Read on the caller's thread; only the toast is posted to the UI thread.
        final String channel = GameSDK.oGameSDk.getChannelName();
        Log.d(TAG, "TestChannelInit: " + channel);
        _unityActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(_unityActivity, "channel: " + channel, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getClipBoardString() {
        ClipData clip = _clipboard.getPrimaryClip();
        // An empty clipboard gives "" rather than null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns a non-text item, such as a URI, into
        // text.
        return clip.getItemAt(0).coerceToText(_unityActivity).toString();
    }

    public void setClipBoardString(String str) {
        // The label "text" only describes the clip and is not part of the copied data.
        _clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // read blocks until at least one byte arrives, so the loop ends at end of stream, when
        // read returns -1.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        // The stream is closed here, so callers hand it over.
        in.close();
        return out.toByteArray();
    }
}
