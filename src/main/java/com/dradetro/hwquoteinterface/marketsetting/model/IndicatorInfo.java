/*
 * Represents one indicator in a category list. Its four fields are mapped by Gson from the JSON
 * keys of the same names. IndicatorChildAdapter reads modifiable to choose the settings icon and
 * splits indicatorName to pick a language-specific label.
 */
package com.dradetro.hwquoteinterface.marketsetting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 指标
 */
public class IndicatorInfo implements Serializable {

    @SerializedName("index")
    private String index;
    @SerializedName("indicatorId")
    private int indicatorId;
    @SerializedName("indicatorName")
    private String indicatorName;
    @SerializedName("modifiable")
    private String modifiable;

    public String getIndex() {
        return index;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public String getModifiable() {
        return modifiable;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public void setModifiable(String modifiable) {
        this.modifiable = modifiable;
    }
}
