/*
 * Each call starts its own thread, form-encodes the params with the SDK's HttpUtil.prepareParam,
 * and posts them. A status other than 200 reports "HTTP " plus the code. Any exception, such as a
 * timeout, a bad URL or a body that is not a JSON object, reports the exception's text. target
 * swaps the host part for the stored base URL when one is present.
 */
package com.cs.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Posts the params as a form on a new thread and hands the JSON answer to the listener (on that
     * thread). Like the SDK's requests, the URL's path goes to the base URL of the preference
     * "cs_gamesdk_base_url" when one is set.
     */
    public static void sendPostRequest(final String url, final Map<String, Object> params, final HttpCallbackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String body = com.cs.csgamesdk.http.HttpUtil.prepareParam(params);
                    conn = (HttpURLConnection) new URL(target(url)).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // 10 s each for connecting and for reading; a timeout lands in the catch and
                    // becomes a callbackError.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Any status but 200, including other 2xx codes, is an error, and the body is
                    // not read.
                    if (conn.getResponseCode() != 200) {
                        listener.callbackError("HTTP " + conn.getResponseCode());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // Reads 1 KB chunks until end of stream, so the whole reply is buffered before
                    // parsing.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    // Decoded as UTF-8; a reply that is not a JSON object throws and is reported
                    // through the catch.
                    listener.callbackSuccess(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    listener.callbackError(String.valueOf(e));
                } finally {
                    if (conn != null) {
                        // Runs on success, on error and after the early return alike.
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String target(String url) throws Exception {
        Context context = CSGameSDK.mContext;
        // Without a context no preference can be read, so the URL is used as given.
        String base = context == null ? "" : (String) SharedPreferenceUtil.getPreference(context, "cs_gamesdk_base_url", "");
        // Only the path is kept: base B and a url whose path is /track/event give B +
        // "/track/event", dropping the url's host, port and query.
        return TextUtils.isEmpty(base) ? url : base + new URL(url).getPath();
    }
}
