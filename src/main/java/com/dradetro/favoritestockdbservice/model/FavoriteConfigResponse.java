/*
 * A Gson-mapped reply to the favorites config request, holding a status code, a message and a
 * FavoriteConfig under the keys code, msg and data.
 */
package com.dradetro.favoritestockdbservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteConfigResponse implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    /**
     * Stays null when the reply has no data key, so callers must check it before reading the
     * config.
     */
    @SerializedName("data")
    public FavoriteConfig data;

    public int getCode() {
        return code;
    }

    public FavoriteConfig getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(FavoriteConfig data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
