/*
 * Groups a list of DataChild rows under a single stockType string; the setters store the given
 * list reference as is and nothing is checked.
 */
package com.dradetro.hwrobot.ui.robotmirage.modal;

import java.util.List;

public class Data {

    private List<DataChild> dataChild;
    private String stockType;

    public List<DataChild> getDataChild() {
        return dataChild;
    }

    public void setDataChild(List<DataChild> dataChild) {
        this.dataChild = dataChild;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }
}
