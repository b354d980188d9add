/*
 * Top-level holder pairing the zbName and zbJJ strings with a list of Data groups, each holding
 * its own DataChild rows; accessors store and return values unchanged.
 */
package com.dradetro.hwrobot.ui.robotmirage.modal;

import java.util.List;

public class StockData {

    private String zbName;
    private String zbJJ;
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getZbName() {
        return zbName;
    }

    public void setZbName(String zbName) {
        this.zbName = zbName;
    }

    public String getZbJJ() {
        return zbJJ;
    }

    public void setZbJJ(String zbJJ) {
        this.zbJJ = zbJJ;
    }


}
