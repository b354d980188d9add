/*
 * One banner entry from getRotationChart, holding an image URL, a target URL and a type; each
 * @SerializedName fixes the Gson JSON key for its field.
 */
package com.dradetro.hwhome.model;

import com.google.gson.annotations.SerializedName;

public class BannerDataItem {

    @SerializedName("directUrl")
    private String directUrl;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("type")
    private int type;

    public String getDirectUrl() {
        return directUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }
}
