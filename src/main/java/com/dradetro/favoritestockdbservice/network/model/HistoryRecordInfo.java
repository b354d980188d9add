/*
 * Gson payload holding a list of history strings, an int index, a type string and userData entries
 * of FavoriteData, the list form FavoriteSyncService.add takes.
 */
package com.dradetro.favoritestockdbservice.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryRecordInfo {

    @SerializedName("history")
    public List<String> history;
    /**
     * A primitive int, so if "index" is absent from the JSON the field keeps its default of 0
     * rather than null.
     */
    @SerializedName("index")
    public int index;
    @SerializedName("type")
    public String type;
    @SerializedName("userData")
    public List<FavoriteData> userData;

    public List<String> getHistory() {
        return history;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public List<FavoriteData> getUserData() {
        return userData;
    }
}
