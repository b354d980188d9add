/*
 * Holds one display cell's text and color, defaulting to a "--" placeholder in the shared
 * unchanged color from StockListColorConfig.
 */
package com.solrevik.hwstockdisplayoldtype.config;

public class DetailDataBean {
    String text;
    int color;


    public DetailDataBean() {
        this.text = "--";
        color = StockListColorConfig.colorUnChanging;
    }

    public DetailDataBean(String text, int color) {
        this.text = text;
        this.color = color;
    }

    /**
     * Restores the same defaults as the no-argument constructor, so a reused bean shows the
     * placeholder again.
     */
    public void reSet() {
        this.text = "--";
        color = StockListColorConfig.colorUnChanging;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public DetailDataBean setColor(int color) {
        this.color = color;
        return this;
    }

    public DetailDataBean setText(String text) {
        this.text = text;
        return this;
    }


}
