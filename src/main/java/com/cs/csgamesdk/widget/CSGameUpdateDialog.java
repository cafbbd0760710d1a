/*
 * Runs a forced update from one button whose action depends on state. Once mApkFile is set, it
 * reinstalls; with status 0, it opens mFileUrl in a browser; otherwise it disables itself and
 * downloads on a background thread. That thread streams the file to disk and posts progress and
 * completion back to the main looper, where mApkFile is set and install launches the package
 * installer. setStatus and setFileUrl must be called before the button is pressed.
 */
package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Forced update; it cannot be closed. Status 0 opens the apk url in the browser; otherwise the apk
 * is downloaded into Download/ (its path saved as pref updataFile) and handed to the installer.
 */
public class CSGameUpdateDialog extends BaseDialog {
    private TextView mTvHint;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private Button mBtnUpdate;
    private Activity mActivity;
    /**
     * Only 0 is treated specially; any other value selects the in-app download.
     */
    private int mStatus;
    private String mFileUrl;
    private File mApkFile;

    public CSGameUpdateDialog(Activity activity) {
        super(activity, 0.8f);
        mActivity = activity;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    @Override
    protected void loadLayout() {
        setContentView("csgame_update_dialog");
    }

    @Override
    protected void findViewById() {
        mTvHint = (TextView) findViewById("tv_update_hint");
        mProgressBar = (ProgressBar) findViewById("fm_update_probar");
        mTvProgress = (TextView) findViewById("tv_update_probar");
        mBtnUpdate = (Button) findViewById("bt_update");
    }

    @Override
    protected void processLogic() {
        // Not cancelable, so back and outside taps leave it open, and no close control is wired.
        setCancelable(false);
        mTvHint.setText("发现新版本，请更新后进入游戏");
    }

    @Override
    protected void setListener() {
        mBtnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checked first, so after a finished download a tap always reinstalls rather than
        // downloading again.
        if (mApkFile != null) {
            install();
        } else if (mStatus == 0) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mFileUrl)));
        } else {
            // The button is disabled during the download so a second tap cannot start another
            // thread; it is re-enabled on success or failure.
            mBtnUpdate.setEnabled(false);
            download();
        }
    }

    private void download() {
        // Created here on the main looper, so UI updates posted from the worker thread run where
        // views may be touched.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = mFileUrl.substring(mFileUrl.lastIndexOf('/') + 1);
                // The file is named after the last URL segment; a URL ending in '/' gives an empty
                // name and falls back to update.apk.
                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name.isEmpty() ? "update.apk" : name);
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(mFileUrl).openConnection();
                    // getContentLength returns -1 when the server sends no length; the percent
                    // then stays 0 until completion sets 100.
                    final long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Multiplying before dividing keeps precision: 500000 of 2000000 bytes
                        // gives 50000000/2000000 = 25.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // There is one post per read, so progress updates as often as the buffer
                        // fills.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setProgress(percent);
                                mTvProgress.setText(percent + "%");
                            }
                        });
                    }
                    out.close();
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned on the main thread, where onClick reads it, and only after
                            // the file is fully written.
                            mApkFile = file;
                            SharedPreferenceUtil.savePreference(mActivity, "updataFile", file.getAbsolutePath());
                            mProgressBar.setProgress(100);
                            mTvProgress.setText("100%");
                            mBtnUpdate.setText("立即安装");
                            mBtnUpdate.setEnabled(true);
                            // The installer opens at once. The button now reads install, so a
                            // later tap reopens it through the mApkFile branch.
                            install();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtil.showMessage(mActivity, "下载失败，请重试");
                            mBtnUpdate.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, passing file URIs to other apps throws an exception, so a
            // FileProvider content URI is used instead. The authority must match a provider
            // declared under that name.
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", mApkFile);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mApkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
