/*
 * Immutable error code and message passed to MasterCallBack.onFailed.
 */
package com.game.master.entity;

public class MasterErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public MasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Example: code -100103 gives "-100103:" followed by the message.
        return errorCode + ":" + errorMsg;
    }
}
