/*
 * Describes one adjustable indicator parameter: its current value, its default, its minimum and
 * maximum, an introduce text, and whether it may be changed. The setters store any int without
 * comparing it with minValue or maxValue, and no method here reads paramsCanSet. Any range check
 * or editability rule therefore has to be applied by whatever code uses this class.
 */
package com.dradetro.hwquoteinterface.marketsetting.model;

import java.io.Serializable;

public class IndicatorParamsInfo implements Serializable {

    private int defaultValue;
    private int value;
    private String index;
    private String introduce;
    /**
     * With maxValue, gives the bounds for value, though nothing in this class compares value with
     * either one.
     */
    private int minValue;
    private int maxValue;
    /**
     * Read only through getParamsCanSet; this class does not apply it to setValue.
     */
    private boolean paramsCanSet;

    public int getDefaultValue() {
        return defaultValue;
    }

    public int getValue() {
        return value;
    }

    public String getIndex() {
        return index;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public boolean getParamsCanSet() {
        return paramsCanSet;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setParamsCanSet(boolean paramsCanSet) {
        this.paramsCanSet = paramsCanSet;
    }
}
