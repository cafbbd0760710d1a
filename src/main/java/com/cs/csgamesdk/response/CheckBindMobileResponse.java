/*
 * Adds a nested Data holder to the common code and msg; the binding flag is text, and data is null
 * until set, so check it before reading the flag.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of user/checkBindMobile.
 */
public class CheckBindMobileResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String is_bind_mobile;

        public String getIs_bind_mobile() {
            return is_bind_mobile;
        }

        public void setIs_bind_mobile(String is_bind_mobile) {
            this.is_bind_mobile = is_bind_mobile;
        }
    }
}
