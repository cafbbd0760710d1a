/*
 * Holds the master server's endpoint URLs that callers pass to MasterAsyTask. Once a base URL is
 * saved, only the path and query of each of these URLs are used.
 */
package com.game.master.http;

/**
 * Master server endpoints. MasterAsyTask drops the host written here and sends each request to
 * the base URL kept in preference "cs_gamesdk_base_url", followed by the path (and query).
 */
public class MasterHttp {
    private static final String BASE_URL = "https://api.gameplatform.example/";

    /** Web pay page; the query parameters follow directly. */
    public static String URL_OFFICIAL = "http://pay.example/pay.php?";
    /** Agreement URLs and the agreement pop-up switch ({code, data}). */
    public static String SWITCH_SETTING = BASE_URL + "CustomApi/getItemByGid";
    /** Forced-update check ({code, data:{need_force,is_browser,package_url}}). */
    public static String URL_UPDATE_GAME = BASE_URL + "CustomApi/getItem?api_code=forceUpdate";
    /** Union pay switch settings (a JSON array). */
    public static String URL_SWITCH_PAY = BASE_URL + "union/config";
    /** Exchanges the platform access token for the master account ({code, msg, data}). */
    public static String URL_USER_INFO = BASE_URL + "union/userInfo";

    /** Pay record of a user ({status, checksum, times}). */
    public static String getUrlPay() {
        // Built on each call from the same BASE_URL, so it follows the same path-and-query rule as
        // the fields.
        return BASE_URL + "union/payRecord";
    }
}
