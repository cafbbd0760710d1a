/*
 * Common code and msg plus the list of FloatMenu entries; the list is null until set, and the
 * getter returns the stored list itself.
 */
package com.cs.csgamesdk.response;

import com.cs.csgamesdk.entity.FloatMenu;

import java.util.List;

/**
 * Answer of sdk/sdkMenu: the float menu's entries.
 */
public class MenuResponse extends Response {
    private List<FloatMenu> data;

    public List<FloatMenu> getData() {
        return data;
    }

    public void setData(List<FloatMenu> data) {
        this.data = data;
    }

}
