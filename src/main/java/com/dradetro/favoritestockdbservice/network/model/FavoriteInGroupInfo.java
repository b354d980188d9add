/*
 * Gson payload naming one group by gid, plus its codeList string, which replace splits on commas
 * and then on each item's first hyphen.
 */
package com.dradetro.favoritestockdbservice.network.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteInGroupInfo {
    @SerializedName("codeList")
    public String codeList;
    @SerializedName("gid")
    public String gid;

    public String getCodeList() {
        return codeList;
    }

    public String getGid() {
        return gid;
    }
}
