package com.solrevik.hwhistorybrowse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hlhistorybrowsedbservice.model.History;
import com.dradetro.hlhistorybrowsedbservice.service.HistoryService;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.FavouritesStandIns;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The recently viewed stocks with live quotes, the last opened first; clearing empties the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class HistoryBrowseActivityTest {
    private FavouritesStandIns standIns;
    private ActivityController<HistoryBrowseActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standIns = new FavouritesStandIns().start(app);
        HistoryService.getInstance().deleteAll();
    }

    @After
    public void tearDown() {
        // Only the first test assigns controller; the second builds its activity without keeping
        // it, so the null check is needed.
        if (controller != null) controller.pause().stop().destroy();
        HistoryService.getInstance().deleteAll();
        standIns.stop();
    }

    /**
     * Saves one History row for user "demo"; time is the browse time that sets the row's place in
     * the list.
     */
    private static void viewed(String code, int type, long time) {
        History h = new History();
        h.setStockCode(code);
        h.setStockType((short) type);
        h.setJwCode("demo");
        h.setBrowserTime(time);
        HistoryService.getInstance().save(h);
    }

    @Test
    public void theLastOpenedStockComesFirstWithItsQuoteAndClearingEmptiesTheList() throws Exception {
        // D05 is viewed twice, at 1000 and 4000, so three distinct stocks are expected: D05 by its
        // latest time 4000, then O39 at 3000, then 600000 at 2000, which gives "D05 O39 600000".
        viewed("D05", 24369, 1000);
        viewed("600000", 4353, 2000);
        viewed("O39", 24369, 3000);
        viewed("D05", 24369, 4000);

        controller = Robolectric.buildActivity(HistoryBrowseActivity.class).setup();
        HistoryBrowseActivity activity = controller.get();
        StockListView list = activity.findViewById(R.id.stock_list_view);
        // The quotes fill in after setup, so this waits for exactly three stocks; each one must
        // then carry a close above zero.
        FavouritesBackend.await("the quotes", () -> list.getStockList() != null && list.getStockList().size() == 3);
        StringBuilder codes = new StringBuilder();
        for (Stock s : list.getStockList()) {
            codes.append(s.getCode()).append(' ');
            assertTrue(s.getCode(), s.getStockInfo().close > 0);
        }
        assertEquals("D05 O39 600000", codes.toString().trim());

        // Clearing needs the confirm button in the latest dialog; the result is checked in both
        // the store and the view, with the empty-state container shown.
        activity.findViewById(R.id.clean_up_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(0, HistoryService.getInstance().findAllHistory("demo").size());
        assertEquals(0, list.getStockList().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_container).getVisibility());
    }

    /** Opening a stock's screen records it in the user's browse history. */
    @Test
    public void openingAStockScreenSavesItInTheHistory() {
        Stock ocbc = new Stock();
        ocbc.setCode("O39");
        ocbc.setInnerCode("O39");
        ocbc.setType((short) 24369);
        ocbc.setMarketType(FavouritesStandIns.SGX);
        // Taken before the screen opens, so the saved browse time must be at or after it.
        long before = System.currentTimeMillis();
        // The Stock goes in as EXTRA_STOCK; setup runs the screen through create, start and
        // resume, after which exactly one history row is expected.
        Robolectric.buildActivity(StockKlineActivity.class, new Intent(RuntimeEnvironment.getApplication(), StockKlineActivity.class)
                .putExtra(StockKlineActivity.EXTRA_STOCK, ocbc)).setup();
        List<History> viewed = HistoryService.getInstance().findAllHistory("demo");
        assertEquals(1, viewed.size());
        assertEquals("O39", viewed.get(0).getStockCode());
        assertEquals(24369, viewed.get(0).getStockType());
        assertTrue(viewed.get(0).getBrowserTime() >= before);
    }
}
