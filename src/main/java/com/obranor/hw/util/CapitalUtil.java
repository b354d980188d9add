/*
 * Loads one company's table from the asset capital_<company>.dbf into a static map keyed by stock
 * code, and looks values up by a Stock's inner code. init must run before get; each init clears
 * the map first, so only the latest company's data is kept.
 */
package com.obranor.hw.util;

import android.content.Context;

import com.dradetro.baseindicator.common.model.Stock;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class CapitalUtil {
    private static final String TAG = "CapitalUtil";
    private static Map<String, Double> capitals = new HashMap<>();

    public static void init(Context context, String company) {
        // Clearing first means a failed open leaves the map empty, while an IOException part way
        // through keeps the records already read.
        capitals.clear();
        try {
            InputStream inputStream = context.getAssets().open("capital_" + company + ".dbf");
            DbfReader reader = new DbfReader(inputStream);
            DbfRecord rec;
            while ((rec = reader.read()) != null) {
                String code = rec.getString("GPDM");
                // LTG is scaled by one million, so a stored 1.5 becomes 1500000.0; a repeated code
                // keeps the last record's value.
                double value = rec.getBigDecimal("LTG").doubleValue() * 1000000;
                capitals.put(code, value);
            }
            reader.close();
        } catch (IOException e) {
            // missing or unreadable asset: leave the map empty
        }
    }

    public static double get(Stock stock) {
        // Integer.MIN_VALUE is returned as a sentinel when the stock, its inner code or its entry
        // is missing, so callers must check for it.
        if (stock != null && stock.getInnerCode() != null && capitals.containsKey(stock.getInnerCode())) {
            return capitals.get(stock.getInnerCode());
        }
        return Integer.MIN_VALUE;
    }
}
