/*
 * Carries a login answer: the common code and msg plus a LoginResponseData holding the account,
 * its token and its real-name and phone-binding state. CSGameSDK.login posts this inner object
 * with EventType.LOGIN only when both the response and its data are non-null, and hands the whole
 * response to the caller either way.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of user/login (and the other logins).
 */
public class LoginResponse extends Response {
    private LoginResponseData data;

    public LoginResponseData getData() {
        return data;
    }

    public void setData(LoginResponseData data) {
        this.data = data;
    }

    /**
     * Plain holder; every field except age is text and stays null until set.
     */
    public static class LoginResponseData {
        private String username;
        private String access_token;
        /**
         * timestamp is kept as text, so any arithmetic on it needs a parse first.
         */
        private String timestamp;
        private String user_id;
        private String referer;
        private String reg_time;
        private String is_real_name;
        private String is_bind_mobile;
        /**
         * age is the only int here, so when it is never set it reads as 0, not null, and that
         * cannot be told apart from a zero that was set.
         */
        private int age;
        private String id_card;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getReferer() {
            return referer;
        }

        public void setReferer(String referer) {
            this.referer = referer;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(String is_real_name) {
            this.is_real_name = is_real_name;
        }

        public String getIs_bind_mobile() {
            return is_bind_mobile;
        }

        public void setIs_bind_mobile(String is_bind_mobile) {
            this.is_bind_mobile = is_bind_mobile;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }
    }
}
