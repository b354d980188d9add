/*
 * Sorts a stock list in place by one numeric field of each stock's info and returns that same
 * list. rateType 0 leaves the order unchanged, 1 sorts ascending, and any other value sorts
 * descending. columnType selects the field, and unknown names fall back to getRate. Null stocks,
 * stocks without info and NaN values go to the end in either direction.
 */
package com.obranor.hw.util;

import com.dradetro.baseindicator.common.model.Stock;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {
    public static List<Stock> rate(List<Stock> stockList, final int rateType, final String columnType) {
        // A null or empty list is returned as is, before columnType is ever read.
        if (stockList == null || stockList.size() == 0) {
            return stockList;
        }

        if (rateType == 0) {
            return stockList;
        }
        // Collections.sort is stable, so stocks with equal values keep their earlier relative
        // order; the caller's list is reordered.
        Collections.sort(stockList, new Comparator<Stock>() {
            @Override
            public int compare(Stock o1, Stock o2) {
                // Null stocks or null stock info sort after all others instead of
                // throwing.
                boolean missing1 = o1 == null || o1.getStockInfo() == null;
                boolean missing2 = o2 == null || o2.getStockInfo() == null;
                if (missing1 || missing2) {
                    return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
                }
                double rate1;
                double rate2;
                // columnType is compared by equals on every comparison, so it must be non-null
                // once the list has two or more stocks; int or long fields such as open or vol are
                // widened to double.
                if (columnType.equals("COLUME_UP")) {
                    rate1 = o1.getStockInfo().getRate();
                    rate2 = o2.getStockInfo().getRate();
                }else if (columnType.equals("COLUME_UPANDDOWN")) {
                    rate1 = o1.getStockInfo().getRise();
                    rate2 = o2.getStockInfo().getRise();
                }else if (columnType.equals("COLUME_OPEN")) {
                    rate1 = o1.getStockInfo().open;
                    rate2 = o2.getStockInfo().open;
                }else if (columnType.equals("COLUME_HIGH")) {
                    rate1 = o1.getStockInfo().high;
                    rate2 = o2.getStockInfo().high;
                }else if (columnType.equals("COLUME_LOW")) {
                    rate1 = o1.getStockInfo().low;
                    rate2 = o2.getStockInfo().low;
                }else if (columnType.equals("COLUME_CLOSE")) {
                    rate1 = o1.getStockInfo().close;
                    rate2 = o2.getStockInfo().close;
                }else if (columnType.equals("COLUME_VOL")) {
                    rate1 = o1.getStockInfo().vol;
                    rate2 = o2.getStockInfo().vol;
                }else if (columnType.equals("COLUME_MONEY")) {
                    rate1 = o1.getStockInfo().amount;
                    rate2 = o2.getStockInfo().amount;
                }else if (columnType.equals("COLUME_PRECLOSE")) {
                    rate1 = o1.getStockInfo().preClose;
                    rate2 = o2.getStockInfo().preClose;
                }else {
                    rate1 = o1.getStockInfo().getRate();
                    rate2 = o2.getStockInfo().getRate();
                }
                // NaN values sort after all numbers in either direction.
                if (Double.isNaN(rate1) || Double.isNaN(rate2)) {
                    return Double.isNaN(rate1) == Double.isNaN(rate2) ? 0 : (Double.isNaN(rate1) ? 1 : -1);
                }
                // Comparing with < and > instead of subtracting avoids overflow and rounding; for
                // example 3, 1, 2 sort to 1, 2, 3 with rateType 1 and to 3, 2, 1 otherwise, and
                // 0.0 and -0.0 count as equal.
                if (rateType == 1) {
                    if (rate1 < rate2) {
                        return -1;
                    }
                    if (rate1 > rate2) {
                        return 1;
                    }
                    return 0;
                } else {
                    if (rate1 > rate2) {
                        return -1;
                    }
                    if (rate1 < rate2) {
                        return 1;
                    }
                    return 0;
                }
            }
        });
        return stockList;

    }
}
