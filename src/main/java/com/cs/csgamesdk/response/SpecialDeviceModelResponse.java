/*
 * Common code and msg plus a Data holder with a list of strings in items; data and items are null
 * until set, so a lookup of one entry must guard both before calling contains.
 */
package com.cs.csgamesdk.response;

import java.util.List;

/**
 * Answer of the special device model list.
 */
public class SpecialDeviceModelResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }
    }
}
