/*
 * Keeps one shared list of stocks that callers replace with setStockList and read with
 * getStockList; the list object stays the same and only its contents change.
 */
package com.dradetro.quoteserver.util;

import com.dradetro.baseindicator.common.model.Stock;

import java.util.ArrayList;
import java.util.List;

public class StockListDataUtil {
    private static StockListDataUtil stockListDataUtil;

    private List<Stock> stockList = new ArrayList<Stock>();

    private StockListDataUtil() {
    }

    public static StockListDataUtil getInstance() {
        if (stockListDataUtil == null) {
            stockListDataUtil = new StockListDataUtil();
        }
        return stockListDataUtil;
    }

    public void setStockList(List<Stock> stockList) {
        // Passing back the list from getStockList must return early, because clear would empty the
        // source before addAll; a null argument only clears.
        if (stockList == this.stockList) {
            return;
        }
        this.stockList.clear();
        if (stockList == null) {
            return;
        }
        this.stockList.addAll(stockList);
    }

    public List<Stock> getStockList(){
        // The live internal list is returned, so a later setStockList changes what earlier callers
        // hold.
        return stockList;
    }
}
