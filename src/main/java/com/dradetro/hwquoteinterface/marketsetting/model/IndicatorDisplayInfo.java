/*
 * Describes one display line of an indicator: its index, its current color and visibility, the
 * default color and visibility, a tip text, and whether its color and its visibility may each be
 * changed. It only stores and returns these values. Nothing in this class enforces the can-set
 * flags or compares current values with their defaults, so any such rule must live in whatever
 * code reads them.
 */
package com.dradetro.hwquoteinterface.marketsetting.model;

import java.io.Serializable;

public class IndicatorDisplayInfo implements Serializable {

    private String index;
    private String color;
    /**
     * Flags whether the display value may be changed; the setter stores any value regardless of
     * this.
     */
    private boolean displayCanSet;
    /**
     * Flags whether the color may be changed; the setter stores any value regardless of this.
     */
    private boolean colorCanSet;
    /**
     * Default counterpart of display; the two are kept as independent fields.
     */
    private boolean defaultDisplay;
    private boolean display;

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean getDisplay() {
        return display;
    }

    /**
     * Default counterpart of color; both are plain strings with no format check here.
     */
    private String defaultColor;
    private String itemTip;

    public String getIndex() {
        return index;
    }

    public String getColor() {
        return color;
    }

    public boolean getDisplayCanSet() {
        return displayCanSet;
    }

    public boolean getColorCanSet() {
        return colorCanSet;
    }

    public boolean getDefaultDisplay() {
        return defaultDisplay;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getItemTip() {
        return itemTip;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDisplayCanSet(boolean displayCanSet) {
        this.displayCanSet = displayCanSet;
    }

    public void setColorCanSet(boolean colorCanSet) {
        this.colorCanSet = colorCanSet;
    }

    public void setDefaultDisplay(boolean defaultDisplay) {
        this.defaultDisplay = defaultDisplay;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setItemTip(String itemTip) {
        this.itemTip = itemTip;
    }
}
