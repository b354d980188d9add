/*
 * A plain bean for one indicator's saved settings: a name plus two integer lists, params and
 * display. IndicatorConfigService builds it from stored JSON.
 */
package com.dradetro.hwquoteinterface.util;

import java.util.List;

public class IndicatorConfigInfo {

    private String indicatorName;
    private List<Integer> params;

    private List<Integer> display;

    public List<Integer> getDisplay() {
        return display;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public List<Integer> getParams() {
        return params;
    }

    public void setDisplay(List<Integer> display) {
        this.display = display;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public void setParams(List<Integer> params) {
        this.params = params;
    }
}
