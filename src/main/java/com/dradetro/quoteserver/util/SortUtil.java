/*
 * Sorts a stock list in place by one numeric quote column and returns the same list. viewType sets
 * the order: 0 leaves the list untouched, 1 sorts ascending and any other value sorts descending.
 * columnType names the StockInfo field to compare and falls back to the rate. Entries with no
 * stock or no StockInfo, and entries whose value is NaN, go to the end in both directions.
 */
package com.dradetro.quoteserver.util;

import com.dradetro.baseindicator.common.model.Stock;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {

    public static List<Stock> rate(List<Stock> list, final int viewType,
                                   final String columnType) {
        // Null and empty lists are returned unchanged, so a null argument returns null.
        if (list == null || list.size() == 0) {
            return list;
        }

        if (viewType == 0) {
            return list;
        }

        Collections.sort(list, new Comparator<Stock>() {

            @Override
            public int compare(Stock lhs, Stock rhs) {
                boolean lhsMissing = lhs == null || lhs.getStockInfo() == null;
                boolean rhsMissing = rhs == null || rhs.getStockInfo() == null;
                // At least one side is missing: two missing entries compare equal, otherwise the
                // missing side is greater and sorts after, e.g. (null, x) returns 1.
                if (lhsMissing || rhsMissing)
                    return Boolean.compare(lhsMissing, rhsMissing);
                double lhsRate = 0.0;
                double rhsRate = 0.0;

                // Names must match exactly; an unknown name falls back to the rate, as COLUME_UP
                // does, and a null columnType throws NullPointerException on the first comparison.
                if (columnType.equals("COLUME_UP")) {
                    lhsRate = lhs.getStockInfo().getRate();
                    rhsRate = rhs.getStockInfo().getRate();
                } else if (columnType.equals("COLUME_UPANDDOWN")) {
                    // 涨跌
                    lhsRate = lhs.getStockInfo().getRise();
                    rhsRate = rhs.getStockInfo().getRise();
                } else if (columnType.equals("COLUME_OPEN")) {
                    // 今开
                    lhsRate = lhs.getStockInfo().open;
                    rhsRate = rhs.getStockInfo().open;
                } else if (columnType.equals("COLUME_HIGH")) {
                    // 最高
                    lhsRate = lhs.getStockInfo().high;
                    rhsRate = rhs.getStockInfo().high;
                } else if (columnType.equals("COLUME_LOW")) {
                    // 最低
                    lhsRate = lhs.getStockInfo().low;
                    rhsRate = rhs.getStockInfo().low;
                } else if (columnType.equals("COLUME_CLOSE")) {
                    // 最新
                    lhsRate = lhs.getStockInfo().close;
                    rhsRate = rhs.getStockInfo().close;
                } else if (columnType.equals("COLUME_VOL")) {
                    // 总量
                    lhsRate = lhs.getStockInfo().vol;
                    rhsRate = rhs.getStockInfo().vol;
                } else if (columnType.equals("COLUME_MONEY")) {
                    // 金额
                    lhsRate = lhs.getStockInfo().amount;
                    rhsRate = rhs.getStockInfo().amount;
                } else if (columnType.equals("COLUME_PRECLOSE")) {
                    // 收盘
                    lhsRate = lhs.getStockInfo().preClose;
                    rhsRate = rhs.getStockInfo().preClose;
                } else {
                    lhsRate = lhs.getStockInfo().getRate();
                    rhsRate = rhs.getStockInfo().getRate();
                }

                // NaN makes both < and > false, so it would compare equal to every value and break
                // the comparator's ordering; placing NaN after all numbers keeps the order
                // consistent.
                if (Double.isNaN(lhsRate) || Double.isNaN(rhsRate)) {
                    return Boolean.compare(Double.isNaN(lhsRate), Double.isNaN(rhsRate));
                }
                // Equal values return 0, and Collections.sort is stable, so ties keep their
                // previous order.
                if (viewType == 1) {
                    // 以下const_ascending
                    if (lhsRate < rhsRate) {
                        return (-1);
                    } else if (lhsRate > rhsRate) {
                        return (1);
                    } else {

                        return (0);
                    }
                } else {
                    // 以下CONST_DECENDING
                    if (lhsRate > rhsRate) {

                        return (-1);
                    } else if (lhsRate < rhsRate) {
                        return (1);
                    } else {

                        return (0);
                    }
                }
            }
        });

        return list;
    }
}
