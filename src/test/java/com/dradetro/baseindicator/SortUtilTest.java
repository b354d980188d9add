/*
 * Builds stocks that carry only a code and a rate, sorts them with SortUtil.rate both ways, and
 * compares the resulting codes.
 */
package com.dradetro.baseindicator;

import static org.junit.Assert.assertEquals;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.ixvino.android.common.util.SortUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sector sample list the quote client shows: the sector first, its stocks by rise rate.
 */
public class SortUtilTest {

    private static Stock stock(String code, double rate) {
        Stock s = new Stock();
        s.setInnerCode(code);
        StockInfo info = new StockInfo();
        info.rate = rate;
        s.setStockInfo(info);
        return s;
    }

    /**
     * Reduces a list to its codes so a whole order compares in one assertEquals.
     */
    private static List<String> codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock s : stocks) {
            codes.add(s.getInnerCode());
        }
        return codes;
    }

    @Test
    public void sectorStaysFirstAndStocksGoByRateDescending() {
        // The sector has the lowest rate, -1, so it leads only when the flag keeps it first.
        List<Stock> list = Arrays.asList(stock("sector", -1), stock("a", 1.5), stock("b", 3.2), stock("c", -0.4));
        assertEquals(Arrays.asList("sector", "b", "a", "c"), codes(SortUtil.rate(list, true)));
        // With false the sector is sorted like any stock and lands last.
        assertEquals(Arrays.asList("b", "a", "c", "sector"), codes(SortUtil.rate(list, false)));
        // The caller's list keeps its order.
        assertEquals(Arrays.asList("sector", "a", "b", "c"), codes(list));
    }
}
