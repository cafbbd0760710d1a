/*
 * Downloads an APK over HTTP into the external Download folder on a background thread, then lets
 * Unity start its installation. DownloadGame stores the URL and file name and moves to the UI
 * thread, where RunDownloadGame builds a Handler on that thread and starts downloadApkThread. The
 * thread sends progress and finish messages back through that Handler, which forwards them to
 * Unity with UnitySendMessage. A partial download is kept as "<name>.tmp", resumed with an HTTP
 * Range request and renamed when complete. InstallApk relies on m_savePath, which only a download
 * run sets, and ends the process after launching the installer.
 */
package com.elteto.unitycallasjar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadAndInstallApk {

    /**
     * Lazily created shared instance that MainActivity calls directly, so Init must have run first
     * or this field is null.
     */
    public static LoadAndInstallApk oLoadAndInstallApk;

    public static LoadAndInstallApk getSingleton() {
        if (oLoadAndInstallApk == null) {
            oLoadAndInstallApk = new LoadAndInstallApk();
        }

        return oLoadAndInstallApk;
    }

    private static final String TAG = "LoadAndInstallApk_kk";

    private Activity _unityActivity;
    
    /**
     * The activity comes from Tools.GetActivity(), so Tools.Init has to run before this call;
     * MainActivity calls them in that order.
     */
    public static void Init(Activity activity)
    {
        getSingleton().getActivity();
    }

    /**
     * Fills _unityActivity only once; later calls keep the first activity.
     */
    public void getActivity() {
        if (_unityActivity == null) {
            _unityActivity = Tools.GetActivity();
        }
    }

    /**
     * Last percentage (0 to 100) sent to Unity. The download thread writes it and the Handler
     * reads it on the UI thread when it handles a DOWNLOAD message, so Unity may receive a newer
     * value than the one current when the message was sent.
     */
    private int m_progress;

    private String m_url;
    private String m_saveName;
    /**
     * Set only inside the download thread, so it stays null until a download has run; isInsideDir
     * then returns false and InstallApk does nothing.
     */
    private String m_savePath;

    /**
     * Built on the UI thread so handleMessage runs there; the download thread only sends messages
     * to it.
     */
    private Handler m_downloadHandler;
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;


    /**
     * A Handler created with no looper argument binds to the calling thread's looper, so creation
     * is moved to the UI thread before RunDownloadGame runs.
     */
    public void DownloadGame(String url, String saveName) {

        m_url = url;
        m_saveName = saveName;

        Log.d(TAG, "DownloadGame;url=" + url + ",m_saveName=" + m_saveName);

        _unityActivity.runOnUiThread(new Runnable() {
            public void run() {

                //下载apk
                RunDownloadGame();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void RunDownloadGame() {

        Log.d(TAG, "RunDownloadGame;1");

        m_downloadHandler = new Handler() {
            public void handleMessage(Message msg) {

                Log.d(TAG, "RunDownloadGame;what=" + msg.what);

                switch (msg.what) {
                    case DOWNLOAD:

                        // Sends the stored percentage as a decimal string, such as "41".
                        UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameProgressValueChangeCallback", String.valueOf(m_progress));
                        break;
                    case DOWNLOAD_FINISH:

                        // "0" means success; failure paths send "-1" to the same callback directly
                        // from the download thread, not through this Handler.
                        UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameCallback", "0");

                        break;
                }
            }
        };

        //下载apk
        new downloadApkThread().start();
    }

    /**
     * Does all network and file I/O off the UI thread. Any exception, including an invalid save
     * name, ends up in the catch below and is reported as "-1".
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {

            try {

                Log.d(TAG, "downloadApkThread;1");
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // The target is always the "Download" folder directly under the external
                    // storage root.
                    m_savePath = sdpath + "Download";

                    Log.d(TAG, "downloadApkThread;2;m_savePath=" + m_savePath);

                    // 创建目录
                    File dir = new File(m_savePath);
                    // Only the last directory level is created; if that fails, opening the output
                    // stream later throws and the catch reports "-1".
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File file = new File(m_savePath, m_saveName);
                    File newfile = new File(m_savePath, m_saveName + ".tmp");
                    // Canonical paths resolve names such as "../x", so a name that leads outside
                    // the Download folder is rejected before any file is read or written.
                    if (!isInsideDir(m_savePath, file)) {
                        throw new IOException("Invalid save name: " + m_saveName);
                    }
                    // A finished file with the same name counts as done: no request is made and
                    // finish is reported at once.
                    if (file.exists()) {
                        m_downloadHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        return;
                    }

                    // 已下载的文件大小
                    int downloadedSize = (int) newfile.length();

                    URL url = new URL(m_url);
                    // 获取连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    // Asks the server to resume after the bytes already in the .tmp file; with
                    // 40000 bytes stored this sends "bytes=40000-", and with no .tmp file the
                    // length is 0, giving "bytes=0-".
                    conn.setRequestProperty("range", "bytes=" + downloadedSize + "-");
                    conn.connect();
                    // Any answer other than 206 carries the whole file, so the count restarts at 0
                    // and the stream opened below overwrites the .tmp file instead of appending.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        // 服务器不支持断点续传，从头下载
                        downloadedSize = 0;
                    }
                    // tempSize holds the bytes already on disk; downloadedSize then becomes the
                    // expected total. For example, 40000 stored plus a Content-Length of 60000
                    // gives 100000, and the output stream appends only when tempSize is above 0.
                    int tempSize = downloadedSize;
                    // 获取文件大小
                    downloadedSize += conn.getContentLength();
                    // 获取输入流
                    InputStream is = conn.getInputStream();
                    // 创建输出流
                    FileOutputStream fos = new FileOutputStream(newfile, tempSize > 0);

                    // Reads the body in 1 KB chunks.
                    byte[] buf = new byte[1024];
                    int len = 0;
                    // Resets progress and sends a first 0 so Unity sees the download start.
                    m_progress = 0;
                    m_downloadHandler.sendEmptyMessage(DOWNLOAD);

                    while (true) {
                        len = is.read(buf);
                        tempSize += len;

                        // The percentage is taken from the running total: after one more chunk,
                        // 41024 of 100000 gives 41. A message is sent only when the whole
                        // percentage rises, so at most about a hundred are sent.
                        int temp = (int) (((float) tempSize / downloadedSize) * 100);
                        if (temp > m_progress) {
                            m_progress = temp;
                            m_downloadHandler.sendEmptyMessage(DOWNLOAD);
                        }

                        // read returns -1 at end of stream; the check comes after the progress
                        // update, so the last update is sent before the loop ends.
                        if (len <= 0) {
                            break;
                        }
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    is.close();

                    // The final name appears only after the whole body is written, which is what
                    // lets the early "file exists" exit treat it as complete.
                    newfile.renameTo(file);

                    m_downloadHandler.sendEmptyMessage(DOWNLOAD_FINISH);

                } else {
                    Log.d(TAG, "downloadApkThread;2;DownloadGameCallback;错误");
                    // Reached when external storage is not mounted; this reports straight from the
                    // download thread.
                    UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameCallback", "-1");
                }

            } catch (Exception e) {
                e.printStackTrace();

                Log.d(TAG, "downloadApkThread;3;DownloadGameCallback;错误");
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameCallback", "-1");
            }
        }
    }

    /**
     * Uses the path and name from the last download. It returns without any callback when the file
     * is missing or m_savePath is still null.
     */
    public void InstallApk() {

        Log.d(TAG, "InstallApk;1;m_savePath=" + m_savePath);

        File file = new File(m_savePath, m_saveName);
        if (!file.exists() || !isInsideDir(m_savePath, file)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.d(TAG, "InstallApk;1;SDK_INT=" + android.os.Build.VERSION.SDK_INT);
        //7.0适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android7.0以上处理Intent.setDataAndType问题
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The authority is the package name plus ".fileProvider". It must match a FileProvider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            String authority = _unityActivity.getBaseContext().getApplicationContext().getPackageName() + ".fileProvider";

            Log.d(TAG, "InstallApk;2;authority=" + authority);

            Uri contentUri = FileProvider.getUriForFile(_unityActivity.getBaseContext(), authority, file);

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }

        // Nothing waits for the install result. After startActivity, "0" goes to Unity and the
        // process kills itself.
        _unityActivity.startActivity(intent);

        UnityPlayer.UnitySendMessage("AndroidSDKListener", "InstallApkCallback", "0");

        //关闭当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void InstallNotification() {

    }

    /**
     * Canonical paths resolve ".." and symlinks. The trailing separator stops "/…/Download2/x"
     * from matching the base "/…/Download". A null path or an I/O error gives false.
     */
    private static boolean isInsideDir(String dirPath, File file) {
        if (dirPath == null) {
            return false;
        }
        try {
            String base = new File(dirPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
