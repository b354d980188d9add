/*
 * Classifies a stock as TP when its quote shows no trading. Close, high and low must all be zero
 * or all equal previous close, and volume and amount must both be zero.
 */
package com.obranor.hw.util;

import com.dradetro.baseindicator.common.model.Stock;

/**
 * 鉴别TP股票
 */
public class TPUtil {

    /**
     * 是否是TP股
     *
     * @param stock
     * @return
     */
    public static boolean isTP(Stock stock) {
        if (stock == null)
            return false;
        if (stock.getStockInfo() == null)
            return false;
        // A null stock or null quote counts as not TP. preClose 10 with close, high and low at 10
        // and zero volume and amount gives true.
        if ((stock.getStockInfo().close == 0D && stock.getStockInfo().high == 0D && stock.getStockInfo().low == 0D)
                || (stock.getStockInfo().close == stock.getStockInfo().preClose
                        && stock.getStockInfo().high == stock.getStockInfo().preClose
                        && stock.getStockInfo().low == stock.getStockInfo().preClose)) {
            if (stock.getStockInfo().vol == 0.0 && stock.getStockInfo().amount == 0.0) {
                return true;
            }
        }
        return false;
    }

}
