/*
 * Decides whether a stock looks suspended: the time is past 09:30 local time, and the quote shows
 * zero volume and amount, with close, high and low either all zero or all equal to the previous
 * close.
 */
package com.solrevik.hwstockdisplayoldtype.util;

import com.dradetro.baseindicator.common.model.Stock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Trading suspension check
 */
public class TPUtil {
    private static final String TIME_START = "09:30";

    public static boolean isTP(Stock stock) {
        return stock != null && stock.getStockInfo() != null && isOpen()
                && ((stock.getStockInfo().close == 0 && stock.getStockInfo().high == 0 && stock.getStockInfo().low == 0) || (stock.getStockInfo().close == stock.getStockInfo().preClose && stock.getStockInfo().high == stock.getStockInfo().preClose && stock.getStockInfo().low == stock.getStockInfo().preClose))
                && stock.getStockInfo().vol == 0 && stock.getStockInfo().amount == 0;
    }

    public static boolean isOpen() {
        SimpleDateFormat simpleDateFormatHm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date start;
        Date now;
        try {
            // Both times pass through the same HH:mm pattern, so only hour and minute are
            // compared. With no end bound, 23:59 still counts as open.
            start = simpleDateFormatHm.parse(TIME_START);
            now = simpleDateFormatHm.parse(simpleDateFormatHm.format(new Date()));
        } catch (ParseException ignored) {
            return false;
        }
        // true only strictly after the market start time
        return now != null && now.after(start);
    }
}
