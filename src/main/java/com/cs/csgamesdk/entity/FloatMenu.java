/*
 * A mutable holder for one float-menu entry: image, name, url, id, app_type and fun_code. All of
 * them are Strings that start null and change only through their setters. No value is checked or
 * parsed here, so callers have to deal with null or empty entries themselves.
 */
package com.cs.csgamesdk.entity;

/**
 * One entry of the float menu (sdk/sdkMenu).
 */
public class FloatMenu {
    private String image;
    private String name;
    private String url;
    private String id;
    private String app_type;
    private String fun_code;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getFun_code() {
        return fun_code;
    }

    public void setFun_code(String fun_code) {
        this.fun_code = fun_code;
    }
}
