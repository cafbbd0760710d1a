/*
 * Adds a Data holder with three switches to the common code and msg; data is null until set, so
 * callers check it before reading any switch.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of RedBag/config/game.
 */
public class RedbagConfigResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The switches are text, not booleans, so a check compares strings; each is null until
         * set.
         */
        private String redbagSwitch;
        private String shareSwitch;
        private String codeSwitch;

        public String getRedbagSwitch() {
            return redbagSwitch;
        }

        public void setRedbagSwitch(String redbagSwitch) {
            this.redbagSwitch = redbagSwitch;
        }

        public String getShareSwitch() {
            return shareSwitch;
        }

        public void setShareSwitch(String shareSwitch) {
            this.shareSwitch = shareSwitch;
        }

        public String getCodeSwitch() {
            return codeSwitch;
        }

        public void setCodeSwitch(String codeSwitch) {
            this.codeSwitch = codeSwitch;
        }
    }
}
