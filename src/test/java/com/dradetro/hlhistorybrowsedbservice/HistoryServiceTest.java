/*
 * Saves browse records for two users through the HistoryService singleton, then checks that each
 * user's list is kept apart, that a stock seen again appears once with its latest time, newest
 * first, and that deleteAll removes every user's records.
 */
package com.dradetro.hlhistorybrowsedbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradetro.hlhistorybrowsedbservice.model.History;
import com.dradetro.hlhistorybrowsedbservice.service.HistoryService;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The browse history as the stock screen saves it and the history screen lists and clears it, in
 * the started app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class HistoryServiceTest {

    /**
     * Builds one record; only the user, the stock code and the browse time vary, and the stock
     * type is fixed.
     */
    private static History history(String jwcode, String code, long time) {
        History h = new History();
        h.setJwCode(jwcode);
        h.setStockCode(code);
        h.setStockType((short) 24369);
        h.setBrowserTime(time);
        return h;
    }

    @Test
    public void theLastViewedStockIsListedFirstOnceAndDeleteAllEmptiesTheList() {
        HistoryService service = HistoryService.getInstance();
        service.save(history("u1", "D05", 1000));
        service.save(history("u1", "O39", 2000));
        service.save(history("u2", "U11", 3000));
        // This is the same user and stock as the first save, with a later time, so the list keeps
        // one D05 entry with time 4000, ahead of O39 at 2000.
        service.save(history("u1", "D05", 4000));

        List<History> list = service.findAllHistory("u1");
        assertEquals(2, list.size());
        assertEquals("D05", list.get(0).getStockCode());
        assertEquals(4000, list.get(0).getBrowserTime());
        assertEquals("O39", list.get(1).getStockCode());
        // u2's record is not merged into u1's list.
        assertEquals(1, service.findAllHistory("u2").size());

        service.deleteAll();
        assertTrue(service.findAllHistory("u1").isEmpty());
        assertTrue(service.findAllHistory("u2").isEmpty());
    }
}
