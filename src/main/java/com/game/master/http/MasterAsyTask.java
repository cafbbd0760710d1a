/*
 * Sends one form-encoded POST per task on a background thread and hands the body back on the main
 * thread. MasterBaseSDK.initApplication calls init once, so that requests can be redirected to a
 * base URL saved in preferences. Each caller then takes a fresh task from newInstance and calls
 * doPost, which starts it with execute. The callback belongs only to that task and is cleared
 * after it fires.
 */
package com.game.master.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cs.csgamesdk.http.HttpUtil;
import com.game.master.callback.MasterHttpCallBack;
import com.game.master.utils.LogUtil;
import com.game.master.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Asynchronous form POST to the master server. The answer comes back on the main thread:
 * onResponse(body) for HTTP 200, onCancel() otherwise.
 */
public class MasterAsyTask extends AsyncTask<Object, Void, String> {
    private static final String TAG = "libMaster";
    /**
     * The connect and the read each time out after 15000 ms; either timeout ends in onCancel.
     */
    private static final int TIME_OUT = 15000;
    /** Application context, set by MasterBaseSDK.initApplication; used to read the base URL. */
    private static Context appContext;

    /**
     * Set by doPost and cleared in onPostExecute, so it fires at most once per task.
     */
    private MasterHttpCallBack callBack;

    private MasterAsyTask() {
    }

    public static void init(Context context) {
        // Keeps the application context, so holding it in a static field does not keep an activity
        // alive.
        appContext = context.getApplicationContext();
    }

    /**
     * An AsyncTask can be executed only once, so every request needs a fresh instance from here.
     */
    public static MasterAsyTask newInstance() {
        return new MasterAsyTask();
    }

    public void doPost(String url, Map<String, Object> params, MasterHttpCallBack httpCallBack) {
        this.callBack = httpCallBack;
        // A null map is sent as an empty parameter set. As AsyncTask requires, execute must be
        // called on the main thread.
        execute(url, params == null ? new HashMap<String, Object>() : params);
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            // params[0] is the url and params[1] the map, in the order doPost passes them.
            URL url = new URL(requestUrl((String) params[0]));
            LogUtil.i(TAG, "master request: " + url);
            String body = HttpUtil.prepareParam((Map<String, Object>) params[1]);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setConnectTimeout(TIME_OUT);
            http.setReadTimeout(TIME_OUT);
            http.setUseCaches(false);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = http.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();
            // Any status other than 200 returns null, which onPostExecute reports as onCancel; the
            // error body is not read.
            if (http.getResponseCode() != 200) {
                LogUtil.e(TAG, "master request failed: HTTP " + http.getResponseCode());
                return null;
            }
            InputStream is = http.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until the end of the stream, then decodes the whole body
            // as UTF-8 at once, so multi-byte characters split across chunks stay intact.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(TAG, "master request failed: " + e);
            return null;
        }
    }

    /** The saved base URL followed by the path and query of url; url itself when no base is saved. */
    private static String requestUrl(String url) throws Exception {
        // Before init runs, the base is "" and the url is used unchanged.
        String base = appContext == null ? "" : (String) SharedPreferenceUtil.getPreference(appContext, "cs_gamesdk_base_url", "");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        // getFile keeps the path and the query. For example, with base B, URL_UPDATE_GAME becomes
        // B followed by "/CustomApi/getItem?api_code=forceUpdate". The base is joined as it
        // stands, so a base ending in a slash gives a double slash.
        return base + new URL(url).getFile();
    }

    @Override
    protected void onPostExecute(String result) {
        // Guards against a null callback passed to doPost.
        if (callBack == null) {
            return;
        }
        if (result != null) {
            callBack.onResponse(result);
        } else {
            callBack.onCancel();
        }
        callBack = null;
    }
}
