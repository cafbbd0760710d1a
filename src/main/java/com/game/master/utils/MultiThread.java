package com.game.master.utils;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultiThread extends Thread {
    private final long start;
    private final long end;
    private final String filePath;
    private final String urlPath;
    // 已下载的总大小
    private long sum = 0;
    private boolean flag = true;
    private final int threadId;
    private final Activity activity;

    public MultiThread(Activity activity, int threadId, long start, long end, String urlPath,
                       String filePath) {
        super();
        this.start = start;
        this.end = end;
        this.urlPath = urlPath;
        this.filePath = filePath;
        this.threadId = threadId;
        this.activity = activity;
    }

    public long getSum() {
        return sum;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(urlPath);
            URLConnection connection = url.openConnection();
            connection.setAllowUserInteraction(true);

            // 开始请求
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            InputStream is = connection.getInputStream();

            // 开始下载
            byte[] buf = new byte[1024 * 100];
            int read = -1;

            File file = new File(filePath);
            RandomAccessFile raf = new RandomAccessFile(file, "rw");

            raf.seek(start);

            for (read = is.read(buf); flag && read != -1 && !isInterrupted(); read = is.read(buf)) {
                sum += read;
                raf.write(buf, 0, read);
                AppPreference.getInstance(activity).putLong("thread" + threadId, start + sum);
            }
            raf.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
