/*
 * Saves a picture of the dialog's whole window to the device's media store, named "account_" plus
 * the current time in ms. Nothing is saved when the dialog has no window or its decor view has no
 * size yet, as before layout.
 */
package com.cs.csgamesdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

public class ScreenUtils {

    /** Draws the dialog's window and saves the picture to the gallery. */
    public static void screenShot(Context context, Dialog dialog) {
        if (dialog.getWindow() == null) {
            return;
        }
        View view = dialog.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "account_" + System.currentTimeMillis(), "account");
    }
}
