package com.ixvino.android.common.comparator;

import com.dradetro.baseindicator.common.model.Stock;

import java.util.Comparator;

/**
 * Orders stocks by rise rate, highest first. A stock without quote info compares equal to every
 * other, so the stable sort leaves it where it was.
 */
public class RateComparator implements Comparator<Stock> {
    @Override
    public int compare(Stock o1, Stock o2) {
        if (o1 == null || o2 == null || o1.getStockInfo() == null || o2.getStockInfo() == null) {
            return 0;
        }
        return Double.compare(o2.getStockInfo().getRate(), o1.getStockInfo().getRate());
    }
}
