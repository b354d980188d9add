package com.dradetro.hwquoteinterface.network.model;

import com.google.gson.annotations.SerializedName;
import com.dradetro.generaltools.indicator.IndicatorStateEntity;

import java.util.List;

/**
 * Gson-mapped reply for getIndicatorState, carrying a code, a message and a list of
 * IndicatorStateEntity. There are no setters, and any field missing from the JSON keeps its Java
 * default.
 */
public class IndicatorStateResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<IndicatorStateEntity> data;

    public int getCode() {
        return code;
    }

    public List<IndicatorStateEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
