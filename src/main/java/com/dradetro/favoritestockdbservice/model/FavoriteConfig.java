/*
 * A Gson-mapped payload of three integers, read from the JSON keys group, codesize and defsize. It
 * arrives as the data part of FavoriteConfigResponse.
 */
package com.dradetro.favoritestockdbservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteConfig implements Serializable {

    /**
     * The SerializedName values, not the field names, must match the server keys. If a key is
     * missing from the JSON, its field stays at 0.
     */
    @SerializedName("group")
    public int group;
    @SerializedName("codesize")
    public int codesize;
    @SerializedName("defsize")
    public int defsize;

    public int getCodesize() {
        return codesize;
    }

    public int getDefsize() {
        return defsize;
    }

    public int getGroup() {
        return group;
    }

    public void setCodesize(int codesize) {
        this.codesize = codesize;
    }

    public void setDefsize(int defsize) {
        this.defsize = defsize;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
