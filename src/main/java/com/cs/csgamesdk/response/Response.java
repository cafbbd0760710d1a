/*
 * Base of the answer classes here; code is a String, so success is tested as text, e.g.
 * "1".equals(getCode()), and null means the field was never set.
 */
package com.cs.csgamesdk.response;

/**
 * The common answer of the platform backend: code ("1" for success) and msg.
 */
public class Response {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
