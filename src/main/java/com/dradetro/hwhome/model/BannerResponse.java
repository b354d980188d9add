/*
 * Envelope of the getRotationChart response, with data holding a list of BannerDataItem; page is
 * typed as a plain Object, so Gson fills it with whatever generic map, list or primitive the JSON
 * holds.
 */
package com.dradetro.hwhome.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("page")
    private Object page;
    @SerializedName("data")
    private List<BannerDataItem> data;

    public int getCode() {
        return code;
    }

    public List<BannerDataItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Object getPage() {
        return page;
    }

}
