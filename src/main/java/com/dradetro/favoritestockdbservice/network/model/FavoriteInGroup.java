/*
 * Gson response envelope that pairs a code and msg with a FavoriteInGroupInfo payload, the shape
 * FavoriteSyncService.replace consumes to rebuild one group.
 */
package com.dradetro.favoritestockdbservice.network.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteInGroup {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public FavoriteInGroupInfo data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public FavoriteInGroupInfo getData() {
        return data;
    }
}
