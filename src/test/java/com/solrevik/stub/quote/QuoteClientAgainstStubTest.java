/*
 * Tests the quote client end to end against the stub servers. The connect activity is started
 * without a known server, takes the quote server from the backend's list, and must finish with
 * RESULT_OK. The test then asks the connected Server singleton for k-lines, a ranking and a trend,
 * and compares each answer with QuoteData, the data the stub serves. tearDown closes the singleton
 * and clears both system properties, because these outlive the test in the JVM.
 */
package com.solrevik.stub.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.obranor.hw.ConnectDataServerActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.KlineCycle;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.solrevik.stub.backend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * ConnectDataServerActivity, started as BaseConnectActivity starts it without a server, finds the
 * stand-in quote server through the stand-in backend's server list, logs in and loads the codes;
 * the quote client (com.obranor.hw.Server) then gets its data from it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteClientAgainstStubTest {
    private StubQuoteServer stub;
    private StubBackend backend;

    @After
    public void tearDown() {
        Server.getInstance(RuntimeEnvironment.getApplication()).close();
        if (stub != null) stub.stop();
        if (backend != null) backend.stop();
        System.clearProperty("xjp.backend");
        System.clearProperty("xjp.quote.port");
    }

    /**
     * Idles without moving the looper's clock, so only posts that are already due run; it polls
     * every 20 ms for up to 30 seconds.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsThroughTheServerListAndServesTheClient() throws Exception {
        stub = new StubQuoteServer();
        int port = stub.start(0);
        // The expected values for code D05 in market 24369, read from the same data the stub
        // serves.
        QuoteData data = QuoteData.load();
        QuoteData.Sec dbs = data.find((short) 24369, "D05");

        Application app = RuntimeEnvironment.getApplication();
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        markets.add(new MarketDataDetails((short) 24368, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        backend = new StubBackend();
        System.setProperty("xjp.backend", "http://127.0.0.1:" + backend.start(0) + "/");
        // The stub quote server's port is published so that the backend's server list can name it.
        System.setProperty("xjp.quote.port", String.valueOf(port));
        Account account = new Account();
        account.setUsername("demo");
        Intent intent = new Intent(app, ConnectDataServerActivity.class);
        intent.putExtra("project", 22);
        intent.putExtra("version", "1.0");
        intent.putExtra("account", account);
        // setup() runs create, start and resume, which begins the connect and the code load.
        ConnectDataServerActivity activity = Robolectric.buildActivity(ConnectDataServerActivity.class, intent).setup().get();
        // The activity finishing marks the end of connecting and loading; the result code then
        // tells whether it succeeded.
        waitFor("connected and loaded", activity::isFinishing);
        assertEquals(ConnectDataServerActivity.RESULT_OK, shadowOf(activity).getResultCode());
        Server server = Server.getInstance(app);
        assertTrue(server.isConnected());
        Stock stock = server.find("D05", (short) 24369);
        assertNotNull(stock);
        assertEquals("DBS", stock.getName());

        AtomicReference<KlineData> kline = new AtomicReference<>();
        // Asks for five DAY k-lines from offset 0 in the NORMAL exright style; the callback stores
        // the answer.
        server.getKline(stock, KlineCycle.DAY, Exright.Style.NORMAL, 0, 5, kline::set);
        waitFor("k-lines", () -> kline.get() != null);
        assertEquals(5, kline.get().getKlineValues().size());
        // The fifth and last bar, at index 4, must close at the security's last price.
        assertEquals(dbs.last(), kline.get().getKlineValues().get(4).getClose(), 1e-3);

        // The ranking is requested only after the list head has arrived.
        waitFor("list head", () -> StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE") != null);
        List<QuoteData.Sec> gainers = data.inMarket((short) 24369);
        // Sorting by change rate, highest first, gives the expected order: rates 0.03, -0.01 and
        // 0.05 become 0.05, 0.03, -0.01.
        gainers.sort((x, y) -> Double.compare(y.changeRate(), x.changeRate()));
        AtomicReference<List<Stock>> ranking = new AtomicReference<>();
        // Pushed updates are ignored; only a direct answer is kept.
        server.getRanking((short) 24368, 1, 1, (list, isPush) -> { if (!isPush) ranking.set(list); });
        waitFor("ranking", () -> ranking.get() != null);
        // The ranking must hold every security of market 24369 in the data, led by the biggest
        // gainer at its last price.
        assertEquals(gainers.size(), ranking.get().size());
        assertEquals(gainers.get(0).name, ranking.get().get(0).getName());
        assertEquals(gainers.get(0).last(), ranking.get().get(0).getStockInfo().close, 1e-3);

        AtomicReference<Trend> trend = new AtomicReference<>();
        server.getTrend(stock, false, new QuoteListener.TrendListener() {
            public void onTrend(Trend data) { trend.set(data); }
            public void onTick(List<StockTick> data) { }
        });
        waitFor("trend", () -> trend.get() != null);
        // There is one trend point per minute price in the data, and the trend's close and
        // previous close must match the security's.
        assertEquals(dbs.minPrice.length, trend.get().data.prices.size());
        assertEquals(dbs.last(), trend.get().info.close, 1e-3);
        assertEquals(dbs.preClose(), trend.get().info.preClose, 1e-3);
    }
}
