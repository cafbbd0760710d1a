// Stand-in for the Lebian resource download SDK (com.galtenor.lbsdk.LebianSdk, outside library,
// not served). This build is the whole package: there are no extra resources to fetch, so the full
// download is finished at once (100%, 0 bytes). A single file download fetches the URL into the
// resource cache folder.
package com.galtenor.lbsdk;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class LebianSdk {

    private static boolean privacyChecked;
    private static boolean downloadOpen = true;

    public static void setPrivacyChecked(Application application) {
        privacyChecked = true;
    }

    public static void closeDownload(Context context) {
        downloadOpen = false;
    }

    public static void openDownload(Context context) {
        downloadOpen = true;
    }

    public static String getResCachePath(Context context) {
        File dir = new File(context.getFilesDir(), "lebian");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void twiceLoad(Context context) {
        // nothing was downloaded, so there is nothing to load a second time
    }

    public static boolean isDownloadFinished(Context context) {
        return getCurrentDlSize(context) >= getTotalSize(context, true);
    }

    public static void getDownloadProportion(Context context, IDownloadProportionCallback callback) {
        long total = getTotalSize(context, true);
        callback.onDownloadProportion(total == 0 ? 100 : (int) (getCurrentDlSize(context) * 100 / total));
    }

    public static void downloadFullRes(Context context, boolean flag, IDownloadFullResCallback callback) {
        long total = getTotalSize(context, flag);
        callback.onDownloadResult(total == 0 ? 100 : (int) (getCurrentDlSize(context) * 100 / total));
    }

    /** Starts fetching url into the resource cache folder; 0 when started, -1 when refused. */
    public static int singleFileDownload(Context context, final String url) {
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        if (!privacyChecked || !downloadOpen || name.isEmpty() || !url.startsWith("http")) {
            return -1;
        }
        final File target = new File(getResCachePath(context), name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    target.delete();
                }
            }
        }).start();
        return 0;
    }

    public static long getTotalSize(Context context, boolean flag) {
        return 0;
    }

    public static long getCurrentDlSize(Context context) {
        return 0;
    }

    public static void setResExtracting(Context context, boolean flag) {
        // nothing is fetched, so nothing is extracted
    }

    public static boolean isSmallPkg(Context context) {
        return false;
    }
}
