/*
 * Gson model for a daily-stock response: a jwcode plus its favoriteList of StockDailyInfo, both
 * private and exposed only through getters.
 */
package com.dradetro.favoritestockdbservice.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockDailyData {

    @SerializedName("favoriteList")
    private List<StockDailyInfo> favoriteList;
    @SerializedName("jwcode")
    private String jwcode;

    public List<StockDailyInfo> getFavoriteList() {
        return favoriteList;
    }

    public String getJwcode() {
        return jwcode;
    }
}
