/*
 * Builds request bodies from parameter maps, either as URL-encoded form text or as the text of one
 * JSON object; form building runs every value through the private encode helper.
 */
package com.cs.csgamesdk.http;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    /**
     * 组装网络请求参数: "k=v&k=v". Values may be of any type (String.valueOf; null gives "") and are
     * URL-encoded, so a value such as base64 text keeps its '+' and '/' through form parsing.
     */
    public static String prepareParam(Map<String, Object> paramMap) {
        StringBuilder sb = new StringBuilder();
        // Pairs follow the map's iteration order, so a HashMap gives no fixed order; keys go in
        // unencoded, and {a: "x y", b: null} yields "a=x+y&b=".
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            Object value = entry.getValue();
            sb.append(entry.getKey()).append("=").append(encode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    /**
     * The map as the text of one JSON object.
     */
    public static String JSONParams(HashMap<String, Object> params) {
        return new JSONObject(params).toString();
    }

    private static String encode(String value) {
        try {
            // URLEncoder writes a space as '+' and '/' as %2F; UTF-8 is a standard Java charset,
            // so the fallback that returns the raw value does not run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
