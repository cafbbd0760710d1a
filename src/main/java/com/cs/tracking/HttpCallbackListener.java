/*
 * Outcome of a tracking HttpUtil post: the parsed JSON object, or an error text.
 */
package com.cs.tracking;

import org.json.JSONObject;

public interface HttpCallbackListener {
    void callbackSuccess(JSONObject response);

    void callbackError(String error);
}
