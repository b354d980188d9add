/*
 * Each test starts from the shared StockDB instance, initialised with the Robolectric application
 * and cleared, then writes through StockDB and checks what reads give back: market details, head
 * rows, stocks and an async search.
 */
package com.dradetro.baseindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.HeadInfo;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.Stock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The market database job: StockDB stores what the quote client receives and reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDBTest {
    private StockDB db;

    @Before
    public void setUp() {
        db = StockDB.getInstance();
        db.init(RuntimeEnvironment.getApplication());
        // The instance is shared, so clearing here keeps one test's rows out of the next.
        db.clear();
    }

    private static Stock stock(String innerCode, String nameEN, short marketType) {
        Stock s = new Stock();
        s.setInnerCode(innerCode);
        s.setOrignalcode(innerCode);
        s.setNameEN(nameEN);
        // Every stock gets type 1, the type the find calls below ask for.
        s.setType((short) 1);
        s.setMarketType(marketType);
        return s;
    }

    @Test
    public void marketDetailsAreUpsertedByMarketType() {
        db.updateMarketDetails((short) 0x1100, 7, 20200101);
        // Same market type again: the row is replaced, so token 8 and the later time are read
        // back.
        db.updateMarketDetails((short) 0x1100, 8, 20200102);
        db.updateMarketDetails((short) 0x1200, 9, 20200103);

        MarketDetails details = db.getMarketDetails((short) 0x1100);
        assertEquals(8, details.getToken());
        assertEquals(20200102, details.getMarketTime());
        // A market never written gives null rather than an empty row.
        assertNull(db.getMarketDetails((short) 0));

        db.removeMarketDetails((short) 0x1100);
        assertNull(db.getMarketDetails((short) 0x1100));
        assertEquals(9, db.getMarketDetails((short) 0x1200).getToken());
    }

    @Test
    public void headInfoUpdateChangesTheStoredRow() {
        HeadInfo head = new HeadInfo();
        head.setMarketType((short) 0x1100);
        head.setHeadId(3);
        head.setDataLen(100);
        db.updateMarketHead(head);
        head.setDataLen(200);
        head.setCheckCode(55);
        // Second update of the same head: still one row, now with the new length and check code.
        db.updateMarketHead(head);

        List<HeadInfo> heads = db.getMarketHead((short) 0x1100);
        assertEquals(1, heads.size());
        assertEquals(200, heads.get(0).getDataLen());
        assertEquals(55, heads.get(0).getCheckCode());
    }

    @Test
    public void stocksAreStoredFoundAndSearched() {
        db.saveStock(Arrays.asList(stock("600010", "Baotou Steel", (short) 0x1101),
                stock("600000", "Pufa Bank", (short) 0x1101), stock("000001", "Ping An Bank", (short) 0x1201)));

        assertEquals("Pufa Bank", db.find("600000", (short) 1).getNameEN());
        // find matches on code and type together: the same code with type 2 finds nothing.
        assertNull(db.find("600000", (short) 2));
        List<Stock> shanghai = db.findAll((short) 0x1101);
        assertEquals(2, shanghai.size());
        // 600000 is expected first although it was saved second.
        assertEquals("600000", shanghai.get(0).getInnerCode());

        // Case-insensitive on the English name, sorted by innerCode.
        List<Stock> banks = db.search("BANK");
        // BANK matches Pufa Bank and Ping An Bank but not Baotou Steel.
        assertEquals(2, banks.size());
        assertEquals("000001", banks.get(0).getInnerCode());

        // A detached copy: editing it changes nothing until it is saved again.
        Stock copy = db.find("600010", (short) 1);
        copy.setNameEN("changed");
        assertEquals("Baotou Steel", db.find("600010", (short) 1).getNameEN());
        db.replaceStocks(new ArrayList<>(Arrays.asList(copy)));
        // After the replace the edited name reads back and the count stays 3, so the row was
        // updated, not added.
        assertEquals("changed", db.find("600010", (short) 1).getNameEN());
        assertEquals(3, db.findAll().size());

        // Removing by market 0x1101 drops both of its stocks and leaves the 0x1201 one.
        db.removeStock((short) 0x1101, 0);
        assertEquals(1, db.findAll().size());
    }

    @Test
    public void asyncSearchAnswersOnTheLooper() {
        db.saveStock(stock("600000", "Pufa Bank", (short) 0x1101));
        final List<List<Stock>> answers = new ArrayList<>();
        db.search("600", answers::add);
        // No answer yet: the result isn't delivered during the call.
        assertTrue(answers.isEmpty());
        // Running the main looper's pending work delivers the one answer, whose match on "600"
        // comes from the code, not the name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals("Pufa Bank", answers.get(0).get(0).getNameEN());
    }
}
