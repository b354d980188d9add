/*
 * Envelope for the indicator-category response, with a status code, a message and the category
 * list, all filled by Gson from the keys code, msg and data. It has no setters, and unlike the
 * other models it does not implement Serializable.
 */
package com.dradetro.hwquoteinterface.marketsetting.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndicatorListResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<IndicatorListEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<IndicatorListEntity> getData() {
        return data;
    }
}
