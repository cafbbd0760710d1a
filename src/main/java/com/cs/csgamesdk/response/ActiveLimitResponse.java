/*
 * Holds three lists of strings with plain getters and setters; each list stays null until set, and
 * the getters hand out the stored list itself, so a change made through a returned list changes
 * this object too.
 */
package com.cs.csgamesdk.response;

import java.util.ArrayList;

/**
 * The activation blacklist (data of sdk/activateBlacklist): listed IPs, channel ids and IMEIs.
 */
public class ActiveLimitResponse {
    private ArrayList<String> ip;
    private ArrayList<String> channel;
    private ArrayList<String> imei;

    public ArrayList<String> getIp() {
        return ip;
    }

    public void setIp(ArrayList<String> ip) {
        this.ip = ip;
    }

    public ArrayList<String> getChannel() {
        return channel;
    }

    public void setChannel(ArrayList<String> channel) {
        this.channel = channel;
    }

    public ArrayList<String> getImei() {
        return imei;
    }

    public void setImei(ArrayList<String> imei) {
        this.imei = imei;
    }
}
