/*
 * Common code and msg plus a Data holder with the account's avatar, name, mobile, id card and age.
 * data is null until set, and the four text fields stay null until set too, so each needs its own
 * check before use.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of user/userInfo.
 */
public class UserInfoResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String avatar;
        private String username;
        private String mobile;
        private String id_card;
        /**
         * age is an int, unlike the text fields, so it reads 0 when never set.
         */
        private int age;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}
