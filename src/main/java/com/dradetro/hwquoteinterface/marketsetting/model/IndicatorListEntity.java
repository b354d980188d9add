/*
 * Groups a title with the indicators shown under it, mapped by Gson from the keys title and
 * indicatorList. IndicatorAdapter binds one row per instance.
 */
package com.dradetro.hwquoteinterface.marketsetting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 指标分类
 */
public class IndicatorListEntity implements Serializable {

    @SerializedName("indicatorList")
    private List<IndicatorInfo> indicatorList;
    @SerializedName("title")
    private String title;

    public List<IndicatorInfo> getIndicatorList() {
        return indicatorList;
    }

    public String getTitle() {
        return title;
    }

    public void setIndicatorList(List<IndicatorInfo> indicatorList) {
        this.indicatorList = indicatorList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
