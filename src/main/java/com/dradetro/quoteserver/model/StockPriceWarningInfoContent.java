/*
 * Bundles a code and a type with the list of warning entries that belong to them.
 */
package com.dradetro.quoteserver.model;

import java.util.List;

public class StockPriceWarningInfoContent {
    private String code;
    private int type;
    /**
     * Has no initializer, so it stays null until setStockPriceWarningInfos is called; callers must
     * check for null before iterating.
     */
    private List<StockPriceWarningInfo> mStockPriceWarningInfos;

    public String getCode() {
        return code;
    }

    public List<StockPriceWarningInfo> getStockPriceWarningInfos() {
        return mStockPriceWarningInfos;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStockPriceWarningInfos(List<StockPriceWarningInfo> mStockPriceWarningInfos) {
        this.mStockPriceWarningInfos = mStockPriceWarningInfos;
    }

    public void setType(int type) {
        this.type = type;
    }
}
