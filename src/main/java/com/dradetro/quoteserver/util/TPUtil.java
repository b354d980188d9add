/*
 * Decides from a stock's quote snapshot whether it counts as suspended.
 */
package com.dradetro.quoteserver.util;

import com.dradetro.baseindicator.common.model.Stock;

/**
 * 停牌
 *
 */
public class TPUtil {

    public static boolean isTP(Stock stock) {
        // True only if stock info is present, volume and amount are zero, and close, high and low
        // are all zero or all equal preClose.
        if (stock != null && stock.getStockInfo() != null && (stock.getStockInfo().close==0 && stock.getStockInfo().high==0 && stock.getStockInfo().low==0 || (stock.getStockInfo().close == stock.getStockInfo().preClose
                && stock.getStockInfo().high == stock.getStockInfo().preClose
                && stock.getStockInfo().low == stock.getStockInfo().preClose)) && stock.getStockInfo().vol == 0 && stock.getStockInfo().amount == 0) {
            return true;
        } else {
            return false;
        }
    }
}
