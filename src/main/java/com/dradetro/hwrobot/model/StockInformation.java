/*
 * Holds the parsed stock-row reply: a code kept as text and the list of StockInfos rows; both are
 * null until their setters run.
 */
package com.dradetro.hwrobot.model;

import java.util.List;

/**
 * A list of robot stock rows (l_chooseStock.robot).
 */
public class StockInformation {

    private String code;
    private List<StockInfos> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<StockInfos> getData() {
        return data;
    }

    public void setData(List<StockInfos> data) {
        this.data = data;
    }
}
