/*
 * Gson response envelope that pairs a code and msg string with a HistoryRecordInfo payload read
 * from the "data" key.
 */
package com.dradetro.favoritestockdbservice.network.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteHistoryRecordInfo {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public HistoryRecordInfo data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public HistoryRecordInfo getData() {
        return data;
    }
}
