/*
 * Common code and msg plus a Data holder whose single is_send flag is text; data and the flag are
 * both null until set.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of user/sendFindPasswordSms.
 */
public class SendFindPasswordSmsResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String is_send;

        public String getIs_send() {
            return is_send;
        }

        public void setIs_send(String is_send) {
            this.is_send = is_send;
        }
    }
}
