package com.obranor.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.KlineCycle;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.receiver.HeartCheckReceiver;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The quote client's jobs against a local peer that answers the frames.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteClientTest {
    private Application app;
    private QuotePeer peer;
    private Server server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private final QuoteStateListener stateListener = new QuoteStateListener() {
        public void onStockListFinish(short type) { events.add("stockList " + type); }
        public void onCPFileFinish(short type) { }
        public void onBlockFileFinish(short type) { events.add("block " + type); }
        public void onConnectSuccess() { events.add("connected"); }
        public void onConnectFailed() { events.add("failed"); }
        public void onPromptMessage(int type, String message) { }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        markets.add(new MarketDataDetails(QuotePeer.MARKET, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        peer = new QuotePeer();
        Account account = new Account();
        account.setUsername("tester");
        server = Server.getInstance(app).setProject(1).setAccount(account).setQuoteStateListener(stateListener);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        peer.close();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Connects and waits until the stock list and the list head have been loaded. */
    private void connectAndLoad() throws InterruptedException {
        server.connect("127.0.0.1", peer.port());
        waitFor("stock list", () -> events.contains("stockList " + QuotePeer.MARKET));
        waitFor("list head", () -> StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE") != null);
    }

    private Stock stock(String code) {
        Stock s = new Stock();
        s.setCode(code);
        s.setInnerCode(code);
        s.setType(QuotePeer.STOCK_TYPE);
        s.setMarketType(QuotePeer.MARKET);
        return s;
    }

    @Test
    public void connectLogsInLoadsStockListAndAnswersHeartbeat() throws Exception {
        connectAndLoad();
        assertTrue(events.contains("connected"));
        assertTrue(server.isConnected());
        Stock dbs = server.find("D05", QuotePeer.STOCK_TYPE);
        assertNotNull(dbs);
        assertEquals("DBS", dbs.getName());
        assertEquals(QuotePeer.MARKET, dbs.getMarketType());
        assertEquals(1000.0, StockMap.getInstance().getStockDivisor(QuotePeer.STOCK_TYPE), 0);
        assertEquals(7, StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE").getValueID());

        AtomicBoolean heart = new AtomicBoolean();
        server.heart(() -> heart.set(true));
        waitFor("heartbeat reply", heart::get);
        assertEquals(1, peer.count(0));
    }

    @Test
    public void refusedLoginReportsFailure() throws Exception {
        peer.loginState = '1';
        server.connect("127.0.0.1", peer.port());
        waitFor("login answer", () -> events.contains("failed"));
        assertFalse(events.contains("connected"));
        assertEquals(0, peer.count(-24055));
    }

    @Test
    public void heartbeatRoundsReconnectAfterThePeerDrops() throws Exception {
        connectAndLoad();
        peer.drop();
        waitFor("link marked broken", () -> !server.isConnected());
        HeartCheckReceiver receiver = new HeartCheckReceiver();
        // An unanswered heartbeat round is followed by a round that reconnects.
        for (int round = 0; round < 3 && peer.count(-24060) < 2; round++) {
            receiver.onReceive(app, new Intent(app, HeartCheckReceiver.class));
            Thread.sleep(500);
        }
        waitFor("second login", () -> peer.count(-24060) == 2);
        waitFor("reconnected", server::isConnected);
    }

    @Test
    public void realtimeDataForAListOfStocks() throws Exception {
        connectAndLoad();
        List<Stock> asked = new ArrayList<>();
        asked.add(stock("O39"));
        AtomicReference<List<Stock>> result = new AtomicReference<>();
        server.listData(asked, QuotePeer.MARKET, false, (list, isPush) -> result.set(list));
        waitFor("list data", () -> result.get() != null);
        assertEquals(1, result.get().size());
        Stock ocbc = result.get().get(0);
        assertEquals("O39", ocbc.getCode());
        assertEquals("OCBC", ocbc.getName());
        assertEquals(12.45, ocbc.getStockInfo().close, 1e-6);
        assertEquals(12.5, ocbc.getStockInfo().preClose, 1e-6);
    }

    @Test
    public void rankingListComesWithItsTableHead() throws Exception {
        connectAndLoad();
        AtomicReference<List<Stock>> result = new AtomicReference<>();
        server.getRanking(QuotePeer.MARKET, 1, 1, (list, isPush) -> { if (!isPush) result.set(list); });
        waitFor("ranking", () -> result.get() != null);
        assertEquals(2, result.get().size());
        assertEquals("DBS", result.get().get(0).getName());
        assertEquals(35.12, result.get().get(0).getStockInfo().close, 1e-6);
        assertEquals("OCBC", result.get().get(1).getName());
    }

    @Test
    public void klineByCycle() throws Exception {
        connectAndLoad();
        AtomicReference<KlineData> result = new AtomicReference<>();
        server.getKline(stock("D05"), KlineCycle.DAY, Exright.Style.NORMAL, 0, 3, result::set);
        waitFor("k-lines", () -> result.get() != null);
        List<KlineValue> values = result.get().getKlineValues();
        assertEquals(3, values.size());
        assertEquals("20261211", values.get(1).getDate());
        assertEquals(35.1, values.get(1).getOpen(), 1e-6);
        assertEquals(35.3, values.get(1).getClose(), 1e-6);
        // each bar's previous close is the close before it
        assertEquals(35.2, values.get(1).getPreClose(), 1e-6);
        assertEquals(1001.0, values.get(1).getVol(), 1e-6);
    }

    @Test
    public void timeShareTrendWithTicks() throws Exception {
        connectAndLoad();
        AtomicReference<Trend> trend = new AtomicReference<>();
        AtomicReference<List<StockTick>> ticks = new AtomicReference<>();
        server.getTrend(stock("D05"), false, new QuoteListener.TrendListener() {
            public void onTrend(Trend data) { trend.set(data); }
            public void onTick(List<StockTick> data) { ticks.set(data); }
        });
        waitFor("trend and ticks", () -> trend.get() != null && ticks.get() != null);
        assertEquals(35.0, trend.get().info.open, 1e-6);
        assertEquals(35.12, trend.get().info.close, 1e-6);
        assertEquals(Arrays.asList(35.0, 35.1, 35.12), trend.get().data.prices);
        // minute volumes are the differences of the cumulative totals
        assertEquals(Arrays.asList(100.0, 150.0, 150.0), trend.get().data.vols);
        // the first tick only serves as the reference of the second
        assertEquals(2, ticks.get().size());
        assertEquals(35.1, ticks.get().get(0).getM_lNewPrice(), 1e-6);
        assertEquals(150, ticks.get().get(1).getM_lCurrent(), 1e-6);
    }

    @Test
    public void sectorSamplesFromTheBlockFile() throws Exception {
        connectAndLoad();
        waitFor("block file", () -> events.contains("block " + QuotePeer.MARKET));
        Stock block = stock(QuotePeer.BLOCK);
        AtomicReference<List<Stock>> result = new AtomicReference<>();
        server.getSectorSamples(block, 1, (list, isPush) -> { if (!isPush) result.set(list); });
        waitFor("samples", () -> result.get() != null);
        assertEquals(2, result.get().size());
        assertEquals("DBS", result.get().get(0).getName());
        assertEquals("OCBC", result.get().get(1).getName());
    }
}
