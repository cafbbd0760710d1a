// Stand-in for the Gism (UC) ad conversion SDK's GismEventBuilder (com.gism.sdk, outside library,
// not served): each builder writes down the event it is given.
package com.gism.sdk;

/**
 * Each Builder appends " key=value" to the event name in call order, e.g.
 * onPayEvent().isPaySuccess(true).payAmount(6.0f).build() prints as "pay success=true amount=6.0";
 * unset fields are simply absent.
 */
public class GismEventBuilder {

    public static Builder onRegisterEvent() {
        return new Builder("register");
    }

    public static Builder onPayEvent() {
        return new Builder("pay");
    }

    public static Builder onRoleEVent() {
        return new Builder("role");
    }

    public static Builder onUpgradeEvent() {
        return new Builder("upgrade");
    }

    public static class Event {

        private final String text;

        Event(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static class Builder {

        private final StringBuilder text;

        Builder(String name) {
            text = new StringBuilder(name);
        }

        public Builder isRegisterSuccess(boolean success) {
            text.append(" success=").append(success);
            return this;
        }

        public Builder registerType(String type) {
            text.append(" type=").append(type);
            return this;
        }

        public Builder isPaySuccess(boolean success) {
            text.append(" success=").append(success);
            return this;
        }

        public Builder payAmount(float amount) {
            text.append(" amount=").append(amount);
            return this;
        }

        public Builder level(int level) {
            text.append(" level=").append(level);
            return this;
        }

        public Event build() {
            return new Event(text.toString());
        }
    }
}
