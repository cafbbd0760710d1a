// Stand-in for the Ocean Engine (bytedance) AppLog SDK's game events (outside library, not
// served): each event is kept in AppLog.calls.
package com.bytedance.applog;

/**
 * Each event adds one line to AppLog.calls, interleaved with AppLog's own entries;
 * onEventLogin("phone", true) adds "login(phone, true)".
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.calls.add("register(" + method + ", " + success + ")");
    }

    public static void onEventLogin(String method, boolean success) {
        AppLog.calls.add("login(" + method + ", " + success + ")");
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean success, int currencyAmount) {
        AppLog.calls.add("purchase(" + contentType + ", " + contentName + ", " + contentId + ", " + contentNumber + ", "
                + paymentChannel + ", " + currency + ", " + success + ", " + currencyAmount + ")");
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.calls.add("createGameRole(" + roleId + ")");
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.calls.add("updateLevel(" + level + ")");
    }
}
