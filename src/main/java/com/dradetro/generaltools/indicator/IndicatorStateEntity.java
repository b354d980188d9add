/*
 * Gson model of one indicator entry, holding string show, state and type values under an id. The
 * id is read from the JSON key "mId", or from the alternate keys "zbid" or "id".
 * IndicatorStateUtil uses that id as the key into its maps.
 */
package com.dradetro.generaltools.indicator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndicatorStateEntity {

    @Expose
    @SerializedName(value = "mId", alternate = {"zbid", "id"})
    private String mId;

    @SerializedName("show") // 是否显示
    private String show;

    @SerializedName("state") // 状态(解锁、免费、锁定)
    private String state;

    @SerializedName("type")
    private String type;


    public String getId() {
        return mId;
    }

    public String getShow() {
        return show;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }
}
