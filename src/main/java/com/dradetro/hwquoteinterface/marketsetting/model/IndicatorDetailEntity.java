/*
 * Holds one indicator's id, name and introduce text, together with its list of display entries and
 * its list of parameter entries. It implements Serializable so it can travel in an Intent extra.
 * Serializing it also serializes both lists, so the elements (IndicatorDisplayInfo,
 * IndicatorParamsInfo) and the List implementations stored in it must be serializable for this to
 * succeed.
 */
package com.dradetro.hwquoteinterface.marketsetting.model;

import java.io.Serializable;
import java.util.List;

public class IndicatorDetailEntity implements Serializable {

    private String id;
    private String name;
    private String introduce;
    /**
     * One IndicatorDisplayInfo per display line, each with its own color, visibility and
     * editability flags.
     */
    private List<IndicatorDisplayInfo> indicatorDisplay;
    /**
     * One IndicatorParamsInfo per adjustable parameter, each with its value, default and bounds.
     */
    private List<IndicatorParamsInfo> indicatorParams;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<IndicatorDisplayInfo> getIndicatorDisplay() {
        return indicatorDisplay;
    }

    public List<IndicatorParamsInfo> getIndicatorParams() {
        return indicatorParams;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIndicatorDisplay(List<IndicatorDisplayInfo> indicatorDisplay) {
        this.indicatorDisplay = indicatorDisplay;
    }

    public void setIndicatorParams(List<IndicatorParamsInfo> indicatorParams) {
        this.indicatorParams = indicatorParams;
    }
}
