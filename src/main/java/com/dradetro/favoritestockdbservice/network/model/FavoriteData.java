/*
 * Gson-mapped group entry holding a gid, a gname and a code string, which FavoriteSyncService.add
 * splits on commas and hyphens into individual stocks.
 */
package com.dradetro.favoritestockdbservice.network.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteData {
    @SerializedName("code")
    public String code;
    @SerializedName("gid")
    public String gid;
    @SerializedName("gname")
    public String gname;

    public String getCode() {
        return code;
    }

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }
}
