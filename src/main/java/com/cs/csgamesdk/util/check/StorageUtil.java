/*
 * Small helpers for external storage: a check of the write permission, the mounted storage root as
 * a path string, and whole-file text writes and reads. writeFile and readFile pair up because both
 * encode and decode as UTF-8. readFile returns an empty string instead of throwing, and writeFile
 * reports a failure as false.
 */
package com.cs.csgamesdk.util.check;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class StorageUtil {


    /***
     * 检查SD卡权限
     */

    public static boolean verifyStoragePermissions(Context context) {
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //未授权
            return false;
        }
        return true;
    }


    /**
     * 获取sd卡目录
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        // When storage is not mounted, sdDir stays null and the caller gets an empty string rather
        // than null, so callers must test for emptiness before building paths on it.
        return sdDir == null ? "" : sdDir.toString();
    }


    /**
     * 写文件
     */
    public static boolean writeFile(String pathStr, String content) {
        File file = new File(pathStr);
        //不存在创建文件夹和文件
        File fileparent = new File(file.getParent());
        if (!fileparent.exists()) {
            fileparent.mkdirs();
        }
        // A failed createNewFile is only logged; the FileOutputStream below creates the file
        // itself if it can, so a real failure surfaces there and yields false.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedOutputStream out = null;
        try {
            // FileOutputStream opens without append, so an existing file is truncated and its
            // whole content is replaced.
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // A close failure is only logged; once the write and flush have succeeded, the
                    // method still returns true.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读sd文件
     */
    public static String readFile(String pathStr) {
        String result = "";
        File file = new File(pathStr);
        //不存在或者不是文件的话
        if (!file.exists() || !file.isFile()) {
            return result;
        }
        BufferedInputStream in = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of file, which ends the loop; each pass copies up to 1024
            // bytes, so a 2500-byte file takes three passes (1024, 1024, 452).
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If a read error happens, whatever was read before it is still returned. The text is
        // decoded once, as UTF-8 (as writeFile encodes it), so no character is split.
        result = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        return result;
    }
}
