/*
 * Groups one stock's code, name, type and warning count with a checked flag and a list of
 * WarnStockChild entries. The count is a separate string, so nothing here keeps it equal to the
 * size of the list.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

import java.util.List;

/**
 * 已预警的集合
 */
public class WarnStockGroup {
    /**
     * 股票代码
     */
    private String stockCode;

    /**
     * 股票名称
     */
    private String stockName;

    /**
     * 股票类型
     */
    private String stockType;

    /**
     * 股票设置的预警类型数目
     */
    private String stockWarnNumber;
    /**
     * 是否是选择
     */
    private boolean checked;

    /**
     * Returns the list that is held, not a copy, so edits made through it change this group; it is
     * null until setData runs.
     */
    public List<WarnStockChild> getData() {
        return data;
    }

    private List<WarnStockChild> data;

    public void setData(List<WarnStockChild> data) {
        this.data = data;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockType() {
        return stockType;
    }

    public String getStockWarnNumber() {
        return stockWarnNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The group's checked flag starts false and is independent of the children's checked flags;
     * setting one leaves the others as they were.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setStockWarnNumber(String stockWarnNumber) {
        this.stockWarnNumber = stockWarnNumber;
    }
}
