/*
 * Adds a Data holder with two text fields, key and group_wechat_guide, to the common code and msg;
 * data stays null until set, so callers check it before reading either field, and both fields are
 * null until set too.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of user/gameGroupQQ.
 */
public class GameGroupQQResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String key;
        private String group_wechat_guide;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getGroup_wechat_guide() {
            return group_wechat_guide;
        }

        public void setGroup_wechat_guide(String group_wechat_guide) {
            this.group_wechat_guide = group_wechat_guide;
        }
    }
}
