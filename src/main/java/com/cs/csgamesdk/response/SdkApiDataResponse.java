/*
 * Common code and msg plus a Data holder whose single is_open flag is text; both data and the flag
 * are null until set.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of sdk/sdkApiData.
 */
public class SdkApiDataResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String is_open;

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }
    }
}
