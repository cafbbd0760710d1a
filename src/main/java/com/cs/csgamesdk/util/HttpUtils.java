/*
 * Builds a form-encoded body from a map, with the pairs in the map's iteration order.
 */
package com.cs.csgamesdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /** "k=v&k=v" with each value URL-encoded in the given encoding (a null value is sent empty). */
    public static String getRequestData(Map<String, String> params, String encode) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The '&' goes only between pairs, so an empty map gives "".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Only values are encoded and keys go in as they are; URLEncoder writes a space as
                // "+", so "a b" becomes "a+b".
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, encode));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
