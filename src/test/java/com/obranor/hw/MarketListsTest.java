/*
 * Connects the Server singleton to a StubQuoteServer for two markets and checks the lists the
 * quote screens page through: ranking pages of a market group and a Hong Kong block's samples.
 * setUp does all the connecting: it registers both markets, clears the cache, connects, and waits
 * for both stock lists and the list head before any test asks. The state listener logs only
 * stock-list and block-file completions into a synchronized list, which the tests poll and the
 * timeout message prints.
 */
package com.obranor.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.solrevik.stub.quote.StubQuoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The market lists of the quote client (ranking pages of a market's group, a Hong Kong block's
 * samples) against the stand-in quote server's data for the markets the quote screens list.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketListsTest {
    private static final short MALAYSIA = 24400;
    private static final short HONG_KONG = 24416;
    /**
     * The stock-list event for Hong Kong arrives under this number, not under HONG_KONG.
     */
    private static final short HONG_KONG_DELAYED = 28512;
    private StubQuoteServer stub;
    private int port;
    private Server server;
    /**
     * Synchronized because the listener may add from a thread other than the test's.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        markets.add(new MarketDataDetails(MALAYSIA, false, false, 1));
        markets.add(new MarketDataDetails(HONG_KONG, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        stub = new StubQuoteServer();
        port = stub.start(0);
        Account account = new Account();
        account.setUsername("demo");
        server = Server.getInstance(app).setProject(1).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { events.add("stockList " + type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { events.add("block " + type); }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        });
        // Without clearing, files cached by an earlier test could skip the loading these waits
        // depend on.
        server.clearCache();
        server.connect("127.0.0.1", port);
        // Hong Kong, with no real-time rights, is loaded under its delayed sign
        waitFor("stock lists", () -> events.contains("stockList " + MALAYSIA) && events.contains("stockList " + HONG_KONG_DELAYED));
        // The ranking answers fill list columns, so the test waits until StockMap has the table
        // head as well.
        waitFor("list head", () -> StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE") != null);
    }

    @After
    public void tearDown() {
        server.close();
        stub.stop();
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // The events logged so far go into the message to show how far loading got.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " " + events);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition, so callbacks posted alongside the awaited one are
        // delivered too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Stock> ranking(short market, int page, int group) throws InterruptedException {
        AtomicReference<List<Stock>> result = new AtomicReference<>();
        // Only the first answer is kept; pushed updates are ignored.
        QuoteListener.RankingListener lsn = (list, isPush) -> { if (!isPush) result.set(list); };
        // Hong Kong has its own ranking call; every other market goes through getRanking.
        if (market == HONG_KONG) server.getHongKongRankingData(page, group, lsn);
        else server.getRanking(market, page, group, lsn);
        waitFor("ranking page " + page, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void rankingOfAMarketGroupComesInSortedPages() throws Exception {
        // Bursa's equities (group 0): 22 in the data file, pages of 20, highest change first
        List<Stock> first = ranking(MALAYSIA, 1, 0);
        List<Stock> second = ranking(MALAYSIA, 2, 0);
        assertEquals(20, first.size());
        assertEquals(2, second.size());
        // The pages are joined so that the sort check below also spans the boundary between them.
        List<Stock> all = new ArrayList<>(first);
        all.addAll(second);
        Set<String> codes = new LinkedHashSet<>();
        for (int i = 0; i < all.size(); i++) {
            Stock s = all.get(i);
            codes.add(s.getCode());
            assertEquals(24401, s.getType());
            // Checks a non-increasing rate from one stock to the next, including from page 1's
            // last to page 2's first.
            if (i > 0) assertTrue(all.get(i - 1).getStockInfo().rate >= s.getStockInfo().rate);
        }
        // 22 distinct codes out of 22 rows means no stock appears on both pages.
        assertEquals(22, codes.size());
    }

    @Test
    public void hongKongGroupsAndBlocksAnswerFromTheirMembers() throws Exception {
        // group 0 is the main board with the growth board, group 1 the warrants
        Set<String> board = new LinkedHashSet<>();
        for (Stock s : ranking(HONG_KONG, 1, 0)) board.add(s.getCode());
        // LinkedHashSet equality is set equality, so only membership is checked here, not the
        // ranking order.
        assertEquals(new LinkedHashSet<>(Arrays.asList("00700", "00005", "00941", "01299", "09988", "00388", "02318", "00883", "08083")), board);
        // The warrants group has two members.
        assertEquals(2, ranking(HONG_KONG, 1, 1).size());

        // Block samples need Hong Kong's block file, reported under HONG_KONG itself.
        waitFor("block file", () -> events.contains("block " + HONG_KONG));
        AtomicReference<List<Stock>> connect = new AtomicReference<>();
        // The block is named by the string "HCG" rather than by a Stock.
        server.getBlockSamples("HCG", 1, (list, isPush) -> { if (!isPush) connect.set(list); });
        waitFor("red chips", () -> connect.get() != null);
        Set<String> redChips = new LinkedHashSet<>();
        for (Stock s : connect.get()) redChips.add(s.getCode());
        // The samples compare as a set, so their order is not checked.
        assertEquals(new LinkedHashSet<>(Arrays.asList("00941", "00883")), redChips);
    }
}
