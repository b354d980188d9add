/*
 * A mark and url pair with a getter and setter for each field, so it can be read from and written
 * to JSON.
 */
package com.dradetro.hwpersonalcenterlib.model;

/**
 * One outside link of the app's settings (saved as a JSON list by GeneralSettingUtil): the mark
 * that names it ("lxwm", "zhzx", "fwqx", "hwfx", ...) and its url.
 */
public class OutLinksInfo {
    private String mark;
    private String url;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
