/*
 * Gson-mapped envelope for an indicator list reply. Deserialization fills the code, msg and data
 * fields, which have getters only; data stays null when the reply has no data field.
 */
package com.dradetro.hwquoteinterface.network.model;

import com.google.gson.annotations.SerializedName;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;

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

    public List<IndicatorListEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
