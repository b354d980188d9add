/*
 * Process-wide holder for one stock list, created lazily on the first getInstance call.
 * setStockList copies elements into the held list, and getStockList returns that same mutable
 * list, so every caller shares and can change it.
 */
package com.obranor.hw.util;

import com.dradetro.baseindicator.common.model.Stock;

import java.util.ArrayList;
import java.util.List;

public class StockListDataUtil {
    private static StockListDataUtil stockListDataUtil;
    private List<Stock> stockList = new ArrayList<>();

    private StockListDataUtil() {

    }

    public static StockListDataUtil getInstance() {
        if (stockListDataUtil == null) {
            stockListDataUtil = new StockListDataUtil();
        }
        return stockListDataUtil;
    }

    public void setStockList(List<Stock> stockList) {
        // Passing the held list back returns early; otherwise clear would empty the source before
        // addAll copied it.
        if (stockList == this.stockList) {
            return;
        }
        this.stockList.clear();
        // A null argument leaves the held list empty.
        if (stockList == null) {
            return;
        }
        this.stockList.addAll(stockList);
    }

    public List<Stock> getStockList() {
        return stockList;
    }
}
