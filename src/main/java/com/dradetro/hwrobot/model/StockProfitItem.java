/*
 * One chart series made of a title, a color string, a list of Integer dates and a list of Float
 * values. The lists are stored and returned as given, with no copying and no check that their
 * lengths match.
 */
package com.dradetro.hwrobot.model;

import java.util.List;

public class StockProfitItem {

    private String color;
    private List<Integer> dates;
    private String title;
    private List<Float> values;

    public String getColor() {
        return color;
    }

    public List<Integer> getDates() {
        return dates;
    }

    public String getTitle() {
        return title;
    }

    public List<Float> getValues() {
        return values;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDates(List<Integer> dates) {
        this.dates = dates;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValues(List<Float> values) {
        this.values = values;
    }
}
