/*
 * Holds a notify answer in two levels: Data keeps six text fields for the recharge notices and
 * four NotifyPoint entries, and NotifyPoint pairs a red_point_open switch with a notify_id. Every
 * field, including data and each NotifyPoint, is null until set, so reading one red point takes
 * three checks: data, the entry, then its switch. All the switches are text, so a test compares
 * strings rather than reading a boolean.
 */
package com.cs.csgamesdk.response;

/**
 * Answer of user/notify: the switches of the recharge notices and the red points of the float menu.
 */
public class UserNotifyResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * All six recharge fields are text; the recharge_qq_ pair has its own id and switch, apart
         * from recharge_notify_id and recharge_vip_open, and recharge_vip_url is only stored, not
         * checked here.
         */
        private String recharge_notify_id;
        private String recharge_notify_open;
        private String recharge_vip_open;
        private String recharge_vip_url;
        private String recharge_qq_notify_id;
        private String recharge_qq_vip_open;
        /**
         * The four menu entries share the NotifyPoint type, so code that reads one red point reads
         * the others the same way.
         */
        private NotifyPoint questions;
        private NotifyPoint redbag;
        private NotifyPoint game_notice;
        private NotifyPoint card;

        public String getRecharge_notify_id() {
            return recharge_notify_id;
        }

        public void setRecharge_notify_id(String recharge_notify_id) {
            this.recharge_notify_id = recharge_notify_id;
        }

        public String getRecharge_notify_open() {
            return recharge_notify_open;
        }

        public void setRecharge_notify_open(String recharge_notify_open) {
            this.recharge_notify_open = recharge_notify_open;
        }

        public String getRecharge_vip_open() {
            return recharge_vip_open;
        }

        public void setRecharge_vip_open(String recharge_vip_open) {
            this.recharge_vip_open = recharge_vip_open;
        }

        public String getRecharge_vip_url() {
            return recharge_vip_url;
        }

        public void setRecharge_vip_url(String recharge_vip_url) {
            this.recharge_vip_url = recharge_vip_url;
        }

        public String getRecharge_qq_notify_id() {
            return recharge_qq_notify_id;
        }

        public void setRecharge_qq_notify_id(String recharge_qq_notify_id) {
            this.recharge_qq_notify_id = recharge_qq_notify_id;
        }

        public String getRecharge_qq_vip_open() {
            return recharge_qq_vip_open;
        }

        public void setRecharge_qq_vip_open(String recharge_qq_vip_open) {
            this.recharge_qq_vip_open = recharge_qq_vip_open;
        }

        public NotifyPoint getQuestions() {
            return questions;
        }

        public void setQuestions(NotifyPoint questions) {
            this.questions = questions;
        }

        public NotifyPoint getRedbag() {
            return redbag;
        }

        public void setRedbag(NotifyPoint redbag) {
            this.redbag = redbag;
        }

        public NotifyPoint getGame_notice() {
            return game_notice;
        }

        public void setGame_notice(NotifyPoint game_notice) {
            this.game_notice = game_notice;
        }

        public NotifyPoint getCard() {
            return card;
        }

        public void setCard(NotifyPoint card) {
            this.card = card;
        }
    }

    /**
     * Static, so it needs no enclosing UserNotifyResponse to be created; both fields are text and
     * null until set.
     */
    public static class NotifyPoint {
        private String red_point_open;
        private String notify_id;

        public String getRed_point_open() {
            return red_point_open;
        }

        public void setRed_point_open(String red_point_open) {
            this.red_point_open = red_point_open;
        }

        public String getNotify_id() {
            return notify_id;
        }

        public void setNotify_id(String notify_id) {
            this.notify_id = notify_id;
        }
    }
}
