/*
 * Null stocks are treated the same as stocks without quote info.
 */
package com.ixvino.android.common.comparator;

import com.dradetro.baseindicator.common.model.Stock;

import java.util.Comparator;

/**
 * Orders stocks by rise rate, highest first. A stock without quote info sorts after every stock
 * that has it, and such stocks keep their relative order under a stable sort.
 */
public class RateComparator implements Comparator<Stock> {
    @Override
    public int compare(Stock o1, Stock o2) {
        boolean missing1 = o1 == null || o1.getStockInfo() == null;
        boolean missing2 = o2 == null || o2.getStockInfo() == null;
        if (missing1 || missing2) {
            // Boolean.compare puts false before true. Missing versus present gives 1, so the
            // missing one sorts later, and two missing stocks give 0.
            return Boolean.compare(missing1, missing2);
        }
        // The operands are swapped for descending order: rates 2.5 and 1.0 put the 2.5 stock
        // first.
        return Double.compare(o2.getStockInfo().getRate(), o1.getStockInfo().getRate());
    }
}
