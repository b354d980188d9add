/*
 * Holds the data part of the getAd response; the fields have no setters, so their values arrive
 * only through deserialization from matching JSON names.
 */
package com.dradetro.hwhome.model;

public class AdDataInfo {

    private String activeDetailUrl;
    private int changeId;
    private String imagePath;
    private int showTime;
    private int state;

    public String getActiveDetailUrl() {
        return activeDetailUrl;
    }

    public int getChangeId() {
        return changeId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getState() {
        return state;
    }
}
