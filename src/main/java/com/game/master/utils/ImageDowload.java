/*
 * Saves a remote image to the gallery without blocking the UI. The URL is fetched and decoded on a
 * new thread, and the bitmap is inserted through MediaStore. Control then returns to the
 * activity's UI thread, which shows a toast and hands the URI or an error to the optional
 * callback. A thrown exception and a null decode both end on the same failure path.
 */
package com.game.master.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;

import com.game.master.callback.MasterCallBack;
import com.game.master.entity.MasterErrorInfo;

import java.io.InputStream;
import java.net.URL;

public class ImageDowload {

    /**
     * Downloads the image at url on a background thread and saves it to the gallery. The result
     * is shown as a toast and, when callBack is not null, passed to it (the saved image's URI).
     */
    public static void loadBitmap(final Activity activity, final String url, final MasterCallBack<String> callBack) {
        // Network I/O runs on its own thread because Android refuses network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on any failure, so the toast and the callback below take the failure
                // branch.
                String saved = null;
                try {
                    InputStream is = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // decodeStream returns null for data that is not an image, and then nothing is
                    // inserted.
                    if (bitmap != null) {
                        saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "cs_wechat_qrcode", null);
                    }
                } catch (Exception e) {
                    LogUtil.e("image download failed: " + e);
                }
                final String result = saved;
                // Posted to the UI thread, so the callback also runs there and may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, result != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            if (result != null) {
                                callBack.onSuccess(result);
                            } else {
                                callBack.onFailed(new MasterErrorInfo(-1, "图片保存失败"));
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
