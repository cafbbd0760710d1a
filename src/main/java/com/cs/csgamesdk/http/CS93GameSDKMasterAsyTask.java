/*
 * A single-use AsyncTask that sends one request to the SDK server and returns the first body
 * answered with HTTP 200. It tries up to three base URLs. doPost or doGet stores the context and
 * callback and starts the task. doInBackground keeps only the path of the given URL and puts a
 * base URL in front of it, preferring the one saved after the last success. onPostExecute runs on
 * the main thread, dismisses the optional progress dialog, and passes the body to onResponse, or
 * calls onCancel when every attempt failed.
 */
package com.cs.csgamesdk.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * AsyncTask allows one execute per instance, so each request needs a new instance from
 * newInstance().
 */
public class CS93GameSDKMasterAsyTask extends AsyncTask<Object, Void, String> {


    // 要修改
    public static final String BASE_URL_1 = "要修改https://api-a.example" ;
    //要修改
    public static final String BASE_URL_2 = "要修改https://api-b.example";
    //要修改
    public static final String BASE_URL_3 = "要修改https://api-c.example";

    /**
     * This order is the fallback sequence: each retry takes the first base URL not yet tried.
     */
    public static final String[] BASE_URLS = new String[]{BASE_URL_1,BASE_URL_2,BASE_URL_3};
    static final String COOKIES_HEADER = "Set-Cookie";
    private static final String TAG = "Network_Request";
    /**
     * Equal to the number of base URLs, so each base gets at most one attempt per task.
     */
    private static final int MAX_RETRY_TIME = 3;

    private ProgressDialog progressDialog;
    private CSMasterHttpCallBack callBack;

    private Context mContext;

    /**
     * Counts attempts in this task's only doInBackground; at 0 the saved base URL may be used.
     */
    private int retryCount;
    /**
     * Used only as the connect timeout, in milliseconds: 50000 ms is 50 s.
     */
    private static final int TIME_OUT = 50000;


    /**
     * Static, so all tasks in the process share it; any cookies it holds go out as the Cookie
     * header.
     */
    static CookieManager msCookieManager = new CookieManager();


    /**
     * Private, so instances are made only through newInstance().
     */
    private CS93GameSDKMasterAsyTask(){

    }

    public static CS93GameSDKMasterAsyTask newInstance(){
        return new CS93GameSDKMasterAsyTask();
    }

    /**
     * Reads the stream to its end in 1 KB chunks, then closes it. A 2500-byte body takes reads of
     * 1024, 1024 and 452 bytes before read returns -1.
     */
    private static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        inputStream.close();
        bos.close();
        return data;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * With tipsString null no progress dialog is shown; otherwise the dialog is created on the
     * calling thread and onPostExecute dismisses it. A null map becomes an empty HashMap because
     * doInBackground casts params[1] to HashMap. Any other Map type fails that cast inside the
     * try, so every attempt fails and the callback gets onCancel.
     */
    public void doPost(Context context, String url, Map<String, Object> map, String tipsString, CSMasterHttpCallBack httpCallBack) {
        this.mContext = context;
        this.callBack = httpCallBack;
        if (tipsString != null) {
            //显示加载进度框
            progressDialog = ProgressDialog.show(mContext, null, tipsString);
        }
        execute(url, map == null ? new HashMap<String, Object>() : map, "POST");
    }

    /**
     * Like doPost without a progress dialog; the parameters are appended to the URL after "?".
     */
    public void doGet(Context context, String url, Map<String, Object> map, CSMasterHttpCallBack httpCallBack) {
        this.mContext = context;
        this.callBack = httpCallBack;
        execute(url, map == null ? new HashMap<String, Object>() : map, "GET");
    }

    /**
     * Installs a new TLS context, with default key and trust managers, as the process-wide default
     * HTTPS socket factory. It runs before every attempt and applies to every HttpsURLConnection
     * opened afterwards in the app.
     */
    private void setSocketFactory() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        String str = null;
        // A mutable copy, so each used base can be removed. The loop ends when a body arrives,
        // three attempts are spent, or no base URL is left.
        List<String> availableUrls = new LinkedList<String>(Arrays.asList(BASE_URLS));
        //最多尝试三次，如果第一次成功，就会break,不会重试
        while (str == null && retryCount < MAX_RETRY_TIME && availableUrls.size() >0 ) {
            // Cancellation is checked only between attempts; a request already under way runs to
            // its end.
            if (isCancelled()) {
                str = null;
                break;
            }
            try {
                String url = (String)params[0];
                // Only the path survives: a URL with path /user/login and query x=1 becomes
                // "/user/login". The caller's host and query are dropped, and a malformed URL
                // gives "".
                url = getPath(url);
                String cs_gamesdk_base_url = "";
                // The first attempt uses the base saved after the last success, or BASE_URLS[0]
                // when none is saved or the saved value is empty. Later attempts take the first
                // base still in availableUrls.
                if(retryCount == 0){
                    if(SharedPreferenceUtil.contains(mContext,"cs_gamesdk_base_url")){
                        cs_gamesdk_base_url = (String) SharedPreferenceUtil.getPreference(mContext,"cs_gamesdk_base_url","");
                        if(TextUtils.isEmpty(cs_gamesdk_base_url)){
                            cs_gamesdk_base_url = BASE_URLS[0];
                        }
                    }else{
                        cs_gamesdk_base_url = BASE_URLS[0];
                    }
                }else{
                    cs_gamesdk_base_url = availableUrls.get(0);
                }
                url = cs_gamesdk_base_url + url;
                // Example: if the saved base is BASE_URL_2, attempt 0 uses it and removes it,
                // attempt 1 uses BASE_URL_1 and attempt 2 uses BASE_URL_3. A saved base that is
                // not in the array removes nothing.
                availableUrls.remove(cs_gamesdk_base_url);
                String paramStr = "";
                // The login, register and deviceActive endpoints, matched on the full URL, get a
                // body from HttpUtil.JSONParams and the JSON and Is-Encrypt headers below. Every
                // other request goes through HttpUtil.prepareParam.
                if(url.equals("https://api-pt.game.example/user/login") || url.equals("https://api-pt.game.example/user/register") || url.equals("https://api-pt.game.example/report/deviceActive")){
                    paramStr = HttpUtil.JSONParams((HashMap<String, Object>) params[1]);
                }else{
                    paramStr = HttpUtil.prepareParam((HashMap<String, Object>) params[1]);
                }
                L.e(TAG, "第" + retryCount + "次请求");
                L.e(TAG, "请求URL：" + url);
                //执行请求
                HttpURLConnection http = null ;
                setSocketFactory();
                String method = (String) params[2];
                if("POST".equals(method)){
                    http = (HttpURLConnection) new URL(url).openConnection();
                    http.setRequestMethod("POST");
                    http.setDoOutput(true);
                }else if("GET".equals(method)){
                    http = (HttpURLConnection) new URL(url + "?" + paramStr).openConnection();
                    http.setRequestMethod("GET");
                }
                if(msCookieManager.getCookieStore().getCookies().size() > 0) {
                    //While joining the Cookies, use ',' or ';' as needed. Most of the server are using ';'
                    http.setRequestProperty("Cookie", TextUtils.join(";",  msCookieManager.getCookieStore().getCookies()));
                }
                if(url.equals("https://api-pt.game.example/user/login") || url.equals("https://api-pt.game.example/user/register") || url.equals("https://api-pt.game.example/report/deviceActive")){
                    http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    http.setRequestProperty("Is-Encrypt", "1");
                }
                http.setConnectTimeout(TIME_OUT);
                http.setUseCaches(false);
                http.setInstanceFollowRedirects(true);
                http.setRequestProperty("Charset", "UTF-8");
                http.connect();
                if("POST".equals(method)){
                    DataOutputStream dos = new DataOutputStream(http.getOutputStream());

                    // The parameter string is written as UTF-8 bytes, matching the Charset header.
                    dos.write(paramStr.getBytes(StandardCharsets.UTF_8));
                    dos.flush();
                    dos.close();
                }
                // Only 200 counts as success; any other status drops the body and the loop moves
                // to the next base. On 200 the base is saved, so the next task starts with it.
                if (http.getResponseCode() == 200) {
                    SharedPreferenceUtil.savePreference(mContext,"cs_gamesdk_base_url",cs_gamesdk_base_url);
                    InputStream is = http.getInputStream();
                    byte buffer[] = readStream(is);
                    str = new String(buffer, StandardCharsets.UTF_8);
                    L.e(TAG, "请求成功");

                }else{
                    L.e(TAG, "请求失败");
                    str = null;
                }
            } catch (ProtocolException e) {
                L.e(TAG, "CS93GameSDKMasterAsyTask-ProtocolException");
                e.printStackTrace();
                str = null;
            } catch (IOException e) {
                L.e(TAG, "CS93GameSDKMasterAsyTask-IOException");
                e.printStackTrace();
                str = null;
            } catch (Exception e) {
                str = null;
                L.e(TAG, "CS93GameSDKMasterAsyTask-Exception" +e.toString());
                e.printStackTrace();
            }
            // Counted after every attempt, success or not; after a success str is non-null, so the
            // loop stops anyway.
            retryCount += 1;
        }
        // null when every attempt failed or the task was cancelled.
        return str;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A cancelled task gets no onResponse here; onCancelled reports it instead.
        if (callBack != null  && !isCancelled()) {
            L.i(TAG,"网络请求:onPostExecute");
            if(result != null){
                try {
                    // The body is checked before the callback. A code field of 45555 shows the
                    // expired-token toast, sets login_type back to password and logs out through
                    // CSGameSDK, and the callback still gets the same body afterwards. A body that
                    // is not JSON skips this check and still reaches onResponse.
                    JSONObject obj = new JSONObject(result);
                    String code = obj.optString("code");
                    if("45555".equals(code)){
                        Toast.makeText(mContext,"token失效，请重新登录！",Toast.LENGTH_LONG).show();
                        //失败清理数据
                        SharedPreferenceUtil.savePreference(mContext,"login_type","password");
                        CSGameSDK.defaultSDK().logout(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onResponse(result);
            }else{
                callBack.onCancel();
            }

            // Cleared so the callback fires at most once and the task no longer holds it.
            this.callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // callBack is already null if onPostExecute has run, so onCancel fires at most once per
        // task.
        if (callBack != null) {
            L.e(TAG,"网络请求:onCancelled()");
            callBack.onCancel();
            this.callBack = null;
        }
    }

    /**
     * Returns "" for a malformed URL, so that request goes to the base URL alone.
     */
    private String getPath(String url){

        String path = "";
        try {
            URL u = new URL(url);
            path = u.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return  path ;
    }

    private String getHost(String url){

        String hostUrl = "";
        try {
            URL u = new URL(url);

            String host = u.getHost();
            String protocal = u.getProtocol();
            hostUrl = protocal +"://"+host ;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return  hostUrl ;
    }

}
