/*
 * Robolectric tests that run the quote client `Server` against a `StubQuoteServer` on a loopback
 * port and check its results against the stub's data file. `setUp` initialises `StockDB`,
 * registers `MARKET` with `StockMap`, starts the stub on a free port and configures `Server` with
 * project 1, account "demo" and a state listener that logs events as strings. Most tests call
 * `connectAndLoad` first. They then issue one request whose callback stores its result in an
 * `AtomicReference`, and poll with `waitFor`, which also runs the main looper. Expected values are
 * recomputed from `quotes.txt` by the `data`, `lines`, `minutes` and `lastClose` helpers, and
 * `tearDown` restores `Server.DATA_SIZE` before closing both ends.
 */
package com.obranor.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.BlockType;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.KlineCycle;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.receiver.HeartCheckReceiver;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.solrevik.stub.quote.StubQuoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The quote client's jobs against the stand-in quote server. Expected values come from the
 * stand-in's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteClientTest {
    /**
     * `MARKET` is the market registered in `setUp` and sent with requests. `STOCK_TYPE` is
     * `MARKET` + 1, so masking it with 0xFFF0 gives `MARKET`, which is the test the market filters
     * below apply to the data file's type column.
     */
    private static final short MARKET = 24368;
    private static final short STOCK_TYPE = 24369;
    private Application app;
    /**
     * Reassigned by the reconnect test, so `tearDown` stops whichever stub instance is running at
     * the end.
     */
    private StubQuoteServer stub;
    private int port;
    private Server server;
    /**
     * Holds strings such as "stockList 24368" or "block 24368" built by the listener below; the
     * synchronized wrapper makes each listener `add` and each polling `contains` atomic.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * `onCPFileFinish` and `onPromptMessage` record nothing, so no test can wait on those events.
     */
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
        markets.add(new MarketDataDetails(MARKET, false, false, 1));
        // Only registered markets produce a "stockList <type>" event; the Shanghai block test
        // registers a second market before connecting for this reason.
        StockMap.getInstance().addMarketDetails(markets);
        stub = new StubQuoteServer();
        // Port 0 lets the stub pick a free port; the returned port is what `connect` uses and what
        // the reconnect test restarts the stub on.
        port = stub.start(0);
        // The setters chain, so each returns the `Server` it was called on.
        server = Server.getInstance(app).setProject(1).setAccount(account("demo")).setQuoteStateListener(stateListener);
        // StockDB outlives a test, the files of the block package don't: start from no cache.
        server.clearCache();
    }

    @After
    public void tearDown() {
        // `DATA_SIZE` is static and the ranking test lowers it to 3; resetting it here keeps a
        // failed ranking test from changing page sizes for later tests.
        Server.DATA_SIZE = 20;
        server.close();
        stub.stop();
    }

    private static Account account(String user) {
        Account account = new Account();
        account.setUsername(user);
        return account;
    }

    /**
     * Polls every 20 ms for up to 30 seconds and fails with an `AssertionError` naming `what`.
     * Each round idles the main looper so callbacks posted there can run and change the condition.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after success drains anything queued right after the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Connects and waits until the stock list and the list head have been loaded. */
    private void connectAndLoad() throws InterruptedException {
        // The two waits run in order: first the stock list of `MARKET`, then the list heads in
        // `StockMap`, which the `columns` helper looks up.
        server.connect("127.0.0.1", port);
        waitFor("stock list", () -> events.contains("stockList " + MARKET));
        waitFor("list head", () -> StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE") != null);
    }

    /**
     * Code and inner code are the same string, and each stock built here carries `STOCK_TYPE` and
     * `MARKET`.
     */
    private static Stock stock(String code) {
        Stock s = new Stock();
        s.setCode(code);
        s.setInnerCode(code);
        s.setType(STOCK_TYPE);
        s.setMarketType(MARKET);
        return s;
    }

    /** The fields of the stand-in's data line "kind|code|..." after the code. */
    private static String data(String kind, String code) throws Exception {
        // The path is relative to the working directory and the file is reread on each call. The
        // prefix includes the trailing "|", so "D05" cannot match a longer code such as "D050".
        // The substring skips both separators: for "exright|D05|20261013,0.1,0,0,0.75" it returns
        // "20261013,0.1,0,0,0.75".
        for (String line : Files.readAllLines(Paths.get("stubs/com/solrevik/stub/quote/data/quotes.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith(kind + "|" + code + "|")) return line.substring(kind.length() + code.length() + 2);
        }
        throw new AssertionError("no " + kind + " line for " + code);
    }

    /** Today's minutes of a stock: {price, volume} each. */
    private static double[][] minutes(String code) throws Exception {
        // Entries are separated by ";" and each is "price/volume", so "10.2/300" becomes {10.2,
        // 300}.
        String[] m = data("min", code).split(";");
        double[][] out = new double[m.length][];
        for (int i = 0; i < m.length; i++) {
            String[] pv = m[i].split("/");
            out[i] = new double[]{Double.parseDouble(pv[0]), Double.parseDouble(pv[1])};
        }
        return out;
    }

    /** The close of the last day before today. */
    private static double lastClose(String code) throws Exception {
        // Days are separated by ";" and fields by ","; field 4 of the last day is taken as the
        // close.
        String[] days = data("day", code).split(";");
        return Double.parseDouble(days[days.length - 1].split(",")[4]);
    }

    /**
     * Connects, then checks that a heartbeat sent with `heart` gets its reply callback.
     */
    @Test
    public void heartbeatIsAnswered() throws Exception {
        connectAndLoad();
        assertTrue(events.contains("connected"));
        assertTrue(server.isConnected());
        AtomicBoolean heart = new AtomicBoolean();
        server.heart(() -> heart.set(true));
        waitFor("heartbeat reply", heart::get);
    }

    /**
     * Account "nobody" is refused by the stub, so only "failed" may be logged, with no "connected"
     * and no stock list.
     */
    @Test
    public void refusedLoginReportsFailure() throws Exception {
        server.setAccount(account("nobody"));
        server.connect("127.0.0.1", port);
        waitFor("login answer", () -> events.contains("failed"));
        assertFalse(events.contains("connected"));
        assertFalse(events.contains("stockList " + MARKET));
    }

    /**
     * A plain `ServerSocket` (backlog 1) stands in for the stub so the raw login frame can be
     * read.
     */
    @Test
    public void loginSendsTheAccountsPassword() throws Exception {
        Account account = account("demo");
        account.setPassword("123456");
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setAccount(account).connect("127.0.0.1", listener.getLocalPort());
            try (Socket client = listener.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                byte[] head = new byte[8];
                in.readFully(head);
                // the frame after the head: the data head, then the user (32 chars) and the password (70)
                byte[] frame = new byte[ByteBuffer.wrap(head, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(frame);
                // ISO-8859-1 maps every byte to one char, so the ASCII user and password can be
                // found regardless of padding bytes.
                String sent = new String(frame, StandardCharsets.ISO_8859_1);
                assertTrue(sent.contains("demo"));
                assertTrue(sent.contains("123456"));
            }
        }
    }

    /**
     * Stops the stub, waits until the client notices, then restarts the stub on the same port and
     * drives `HeartCheckReceiver` directly.
     */
    @Test
    public void heartbeatRoundsReconnectAfterTheServerDrops() throws Exception {
        connectAndLoad();
        stub.stop();
        waitFor("link marked broken", () -> !server.isConnected());
        // Assigning the field lets `tearDown` stop this restarted stub.
        stub = new StubQuoteServer();
        stub.start(port);
        HeartCheckReceiver receiver = new HeartCheckReceiver();
        // An unanswered heartbeat round is followed by a round that reconnects.
        for (int round = 0; round < 3 && !server.isConnected(); round++) {
            // The receiver is invoked directly up to three times, 500 ms apart, and the loop ends
            // early once a round has reconnected.
            receiver.onReceive(app, new Intent(app, HeartCheckReceiver.class));
            Thread.sleep(500);
        }
        waitFor("reconnected", server::isConnected);
    }

    /**
     * Asks for one stock's realtime data; `close` must equal its last minute price and `preClose`
     * its last day's close.
     */
    @Test
    public void realtimeDataForAListOfStocks() throws Exception {
        connectAndLoad();
        List<Stock> asked = new ArrayList<>();
        asked.add(stock("O39"));
        AtomicReference<List<Stock>> result = new AtomicReference<>();
        server.listData(asked, MARKET, false, (list, isPush) -> result.set(list));
        waitFor("list data", () -> result.get() != null);
        assertEquals(1, result.get().size());
        Stock ocbc = result.get().get(0);
        assertEquals("O39", ocbc.getCode());
        assertEquals("OCBC", ocbc.getName());
        double[][] min = minutes("O39");
        assertEquals(min[min.length - 1][0], ocbc.getStockInfo().close, 1e-3);
        assertEquals(lastClose("O39"), ocbc.getStockInfo().preClose, 1e-3);
    }

    @Test
    public void timeShareVolumesAndTicks() throws Exception {
        connectAndLoad();
        AtomicReference<Trend> trend = new AtomicReference<>();
        AtomicReference<List<StockTick>> ticks = new AtomicReference<>();
        server.getTrend(stock("D05"), false, new QuoteListener.TrendListener() {
            public void onTrend(Trend data) { trend.set(data); }
            public void onTick(List<StockTick> data) { ticks.set(data); }
        });
        waitFor("trend and ticks", () -> trend.get() != null && ticks.get() != null);
        double[][] min = minutes("D05");
        // each minute's volume is the difference of the cumulative totals
        assertEquals(min[1][1], trend.get().data.vols.get(1), 1e-3);
        assertEquals(min[2][1], trend.get().data.vols.get(2), 1e-3);
        assertTrue(ticks.get().size() > 0);
        // The last tick's price must equal today's last minute price.
        assertEquals(min[min.length - 1][0], ticks.get().get(ticks.get().size() - 1).getM_lNewPrice(), 1e-3);
    }

    @Test
    public void sectorSamplesFromTheBlockFile() throws Exception {
        connectAndLoad();
        waitFor("block file", () -> events.contains("block " + MARKET));
        Stock block = stock("BK0101");
        AtomicReference<List<Stock>> result = new AtomicReference<>();
        // Only the non-push answer is kept, so the assertions concern the reply to this request.
        server.getSectorSamples(block, 1, (list, isPush) -> { if (!isPush) result.set(list); });
        waitFor("samples", () -> result.get() != null);
        List<String> names = new ArrayList<>();
        for (Stock s : result.get()) names.add(s.getName());
        // the banks of the data file: D05, O39 and U11
        assertEquals(3, names.size());
        assertTrue(names.containsAll(java.util.Arrays.asList("DBS", "OCBC", "UOB")));
    }

    /**
     * Requests finance, ex-rights and block membership one after another, waiting for each answer
     * before the next request.
     */
    @Test
    public void financeExRightsAndBlocksOfAStock() throws Exception {
        connectAndLoad();
        Stock dbs = stock("D05");
        AtomicReference<CWData> cw = new AtomicReference<>();
        AtomicReference<List<FxjChuQuanData>> exRights = new AtomicReference<>();
        AtomicReference<List<StockAlignBlock>> blocks = new AtomicReference<>();
        server.getCWData(dbs, cw::set);
        waitFor("finance", () -> cw.get() != null);
        server.getExRightData(dbs, exRights::set);
        waitFor("ex-rights", () -> exRights.get() != null);
        server.getStockAlignBlock(dbs, blocks::set);
        waitFor("blocks", () -> blocks.get() != null);

        String[] figures = data("cw", "D05").split(",");
        // Field 7 of the "cw" line is the value expected in `perShare`.
        assertEquals(Double.parseDouble(figures[7]), cw.get().perShare, 1e-3);
        // exright|D05|20261013,0.1,0,0,0.75: bonus 0.1, cash 0.75 a share
        assertEquals(1, exRights.get().size());
        assertEquals(20261013, exRights.get().get(0).m_lDate);
        // The multiplier is 1 + bonus, so a 0.1 bonus gives 1.1.
        assertEquals(1.1, exRights.get().get(0).m_fMulit, 1e-6);
        assertEquals(0.75, exRights.get().get(0).m_fXJHL, 1e-6);
        // block|D05|Bank:BK0101:hy|Singapore:BK9001:dy
        assertEquals("BK0101", blocks.get().get(0).getBlockInfos().get(0).getBlockCode());
        assertEquals(BlockType.INDUSTRY, blocks.get().get(0).getBlockInfos().get(0).getBlockType());
        assertEquals(BlockType.REGION, blocks.get().get(0).getBlockInfos().get(1).getBlockType());
    }

    @Test
    public void intradayKlinesCheckTodaysBars() throws Exception {
        connectAndLoad();
        List<KlineData> reports = Collections.synchronizedList(new ArrayList<>());
        // Ten five-minute bars are requested, which matches the ten values asserted; `reports`
        // collects every callback so both reports can be counted.
        server.getKline(stock("D05"), KlineCycle.MIN5, Exright.Style.NORMAL, 0, 10, reports::add);
        // the history first, then again once today's bars have come; the stand-in's history already
        // ends with today's last bar, so none is added twice
        waitFor("today's bars", () -> reports.size() == 2);
        List<KlineValue> values = reports.get(1).getKlineValues();
        double[][] min = minutes("D05");
        assertEquals(10, values.size());
        assertEquals(min[min.length - 1][0], values.get(values.size() - 1).getClose(), 1e-3);
        // intraday dates lose the century: MMddHHmm after the year
        assertEquals(8, values.get(0).getDate().length());
    }

    /** The lines of the stand-in's data file of one kind, split at "|". */
    private static List<String[]> lines(String kind) throws Exception {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/com/solrevik/stub/quote/data/quotes.txt"), StandardCharsets.UTF_8)) {
            // Splitting at the escaped "\\|" puts the kind in element 0 and, for "stock" lines,
            // the type in 1, the code in 2 and the name in 3.
            if (line.startsWith(kind + "|")) lines.add(line.split("\\|"));
        }
        return lines;
    }

    /** The codes of the stand-in's stocks of one code type. */
    private static String[] codesOfType(short type) throws Exception {
        List<String> codes = new ArrayList<>();
        // `Short.parseShort` on column 1 must match `type` exactly, so `STOCK_TYPE` selects only
        // that one code type.
        for (String[] l : lines("stock")) if (Short.parseShort(l[1]) == type) codes.add(l[2]);
        return codes.toArray(new String[0]);
    }

    /** The list columns of these flags, as the newer screens name them (an unknown flag gives null). */
    private static List<TableHeadInfo> columns(String... flags) {
        List<TableHeadInfo> columns = new ArrayList<>();
        // A null entry is kept in place, so the list keeps the same positions as `flags`.
        for (String flag : flags) columns.add(StockMap.getInstance().getTableHeadInfo(flag));
        return columns;
    }

    /**
     * Today's last minute price of a stock.
     */
    private static double last(String code) throws Exception {
        double[][] min = minutes(code);
        return min[min.length - 1][0];
    }

    /**
     * Keeps the order of `stocks`, so list equality checks both membership and sorting.
     */
    private static List<String> codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock s : stocks) codes.add(s.getCode());
        return codes;
    }

    /** The codes of the stand-in's Singapore stocks sorted by their last price, ascending. */
    private static List<String> byLastPrice(String... codes) {
        List<String> sorted = new ArrayList<>(Arrays.asList(codes));
        // `last` throws a checked exception, which a comparator lambda cannot, so it is rethrown
        // as `AssertionError`.
        sorted.sort(Comparator.comparingDouble(c -> { try { return last(c); } catch (Exception e) { throw new AssertionError(e); } }));
        return sorted;
    }

    /**
     * Pages through the ranking of `STOCK_TYPE`, then ranks every Singapore board in one page.
     */
    @Test
    public void rankingSortedByAColumnAPageAtATimeWithTheColumnsAsked() throws Exception {
        connectAndLoad();
        // Three rows a page: three pages cover between 7 and 9 stocks, which the size check below
        // ensures; eight stocks would come as 3, 3 and 2.
        Server.DATA_SIZE = 3;
        List<String> expected = byLastPrice(codesOfType(STOCK_TYPE));
        assertTrue(expected.size() > 6 && expected.size() <= 9);
        List<TableHeadInfo> columns = columns("COLUME_CODE", "COLUME_NAME", "COLUME_TYPE", "COLUME_CLOSE", "COLUME_AMPLITUDE");
        List<List<Stock>> pages = new ArrayList<>();
        for (int page = 1; page <= 3; page++) {
            AtomicReference<List<Stock>> result = new AtomicReference<>();
            // group 1: the Singapore stocks (24369), ascending by the last price
            server.getRanking(MARKET, page, 1, 1, "COLUME_CLOSE", columns, (list, isPush) -> { if (!isPush) result.set(list); });
            waitFor("page " + page, () -> result.get() != null);
            pages.add(result.get());
        }
        assertEquals(expected.subList(0, 3), codes(pages.get(0)));
        assertEquals(expected.subList(3, 6), codes(pages.get(1)));
        // The last page holds whatever is left after the first six.
        assertEquals(expected.subList(6, expected.size()), codes(pages.get(2)));
        Stock first = pages.get(0).get(0);
        String code = expected.get(0);
        assertEquals(last(code), first.getStockInfo().close, 1e-3);
        // COLUME_AMPLITUDE, beyond the first columns: today's range in percent of the last close
        double high = 0, low = Double.MAX_VALUE;
        for (double[] m : minutes(code)) {
            high = Math.max(high, m[0]);
            low = Math.min(low, m[0]);
        }
        // For example, a high of 10.2, a low of 9.8 and a last close of 10 give (0.4 × 100) / 10 =
        // 4.0.
        assertEquals((high - low) * 100 / lastClose(code), first.getStockInfo().amplitude, 1e-2);
        assertEquals(STOCK_TYPE, first.getType());

        // every stock board of Singapore ("sg"), not the index, descending by the last price
        List<String> boards = new ArrayList<>();
        for (String[] l : lines("stock")) {
            short type = Short.parseShort(l[1]);
            // Keeps codes whose upper twelve bits equal `MARKET` and whose low four bits are not
            // 0, 0xC or 0xE.
            if ((type & 0xFFF0) == MARKET && (type & 0xF) != 0 && (type & 0xF) != 0xC && (type & 0xF) != 0xE) boards.add(l[2]);
        }
        List<String> top = byLastPrice(boards.toArray(new String[0]));
        java.util.Collections.reverse(top);
        short[] codeTypes = com.obranor.hw.main.util.IndexUtil.getRankingAllCodeType("sg", com.obranor.hw.util.StockTypeUtil.StockType.STOCK);
        // Back to 20 rows so a single page holds every board; the argument 2 asks for the
        // descending order that the reversed `top` list expects.
        Server.DATA_SIZE = 20;
        AtomicReference<List<Stock>> all = new AtomicReference<>();
        server.getRanking(codeTypes, 1, 2, "COLUME_CLOSE", columns, (list, isPush) -> { if (!isPush) all.set(list); });
        waitFor("all boards", () -> all.get() != null);
        assertEquals(top, codes(all.get()));
    }

    /**
     * Sorts three listed stocks by their rise, then repeats the request with an unknown sort
     * column.
     */
    @Test
    public void listOfCodesSortedByAColumnOrLeftInOrderForAnUnknownOne() throws Exception {
        connectAndLoad();
        List<Stock> asked = new ArrayList<>(Arrays.asList(stock("Z74"), stock("D05"), stock("C6L")));
        // an unknown column is left out of the request, the others still line up
        List<TableHeadInfo> columns = columns("COLUME_CODE", "COLUME_NOSUCH", "COLUME_NAME", "COLUME_CLOSE", "COLUME_UPANDDOWN");
        AtomicReference<List<Stock>> byRise = new AtomicReference<>();
        server.listData(asked, MARKET, false, 2, "COLUME_UPANDDOWN", columns, (list, isPush) -> byRise.set(list));
        waitFor("sorted list", () -> byRise.get() != null);
        List<String> expected = new ArrayList<>(Arrays.asList("Z74", "D05", "C6L"));
        // Sorting by close minus last ascending is rise descending: a rise of +0.5 comes before
        // -0.2.
        expected.sort(Comparator.comparingDouble(c -> { try { return lastClose(c) - last(c); } catch (Exception e) { throw new AssertionError(e); } }));
        assertEquals(expected, codes(byRise.get()));
        Stock top = byRise.get().get(0);
        // The rise is last minus last close.
        assertEquals(last(top.getCode()) - lastClose(top.getCode()), top.getStockInfo().rise, 1e-3);
        assertEquals("SingTel", byRise.get().get(codes(byRise.get()).indexOf("Z74")).getName());

        AtomicReference<List<Stock>> unsorted = new AtomicReference<>();
        // With an unknown sort column, the stocks come back in the order asked, and the close
        // column behind the null entry is still filled.
        server.listData(asked, MARKET, false, 2, "COLUME_NOSUCH", columns, (list, isPush) -> unsorted.set(list));
        waitFor("unsorted list", () -> unsorted.get() != null);
        assertEquals(Arrays.asList("Z74", "D05", "C6L"), codes(unsorted.get()));
        assertEquals(last("C6L"), unsorted.get().get(2).getStockInfo().close, 1e-3);
    }

    @Test
    public void samplesOfABlockFileOrABlockNameSortedAndPaged() throws Exception {
        connectAndLoad();
        // The first request is answered from the block file, so its event must have been logged
        // first.
        waitFor("block file", () -> events.contains("block " + MARKET));
        List<TableHeadInfo> columns = columns("COLUME_CODE", "COLUME_NAME", "COLUME_TYPE", "COLUME_CLOSE");
        AtomicReference<List<Stock>> samples = new AtomicReference<>();
        server.getSectorSamples(stock("BK0101"), 1, 2, "COLUME_CLOSE", columns, (list, isPush) -> { if (!isPush) samples.set(list); });
        waitFor("samples", () -> samples.get() != null);
        List<String> banks = byLastPrice("D05", "O39", "U11");
        java.util.Collections.reverse(banks);
        assertEquals(banks, codes(samples.get()));

        // block "Bank" of the server, every market's banks, by name, two a page
        AtomicReference<List<Stock>> named = new AtomicReference<>();
        // Page 2 with two rows a page, ascending by name, so the expected names are positions 2
        // and 3 of the sorted list.
        server.getSectorSamples("Bank", MARKET, 2, 2, 1, "COLUME_NAME", columns, (list, isPush) -> { if (!isPush) named.set(list); });
        waitFor("named block", () -> named.get() != null);
        List<String> names = new ArrayList<>();
        for (Stock s : named.get()) names.add(s.getName());
        List<String> bankCodes = new ArrayList<>();
        // Block entries look like "Bank:BK0101:hy"; joining the columns back and searching for
        // "|Bank:" finds stocks in a block named Bank, and column 1 is the stock code.
        for (String[] l : lines("block")) if (String.join("|", l).contains("|Bank:")) bankCodes.add(l[1]);
        List<String> bankNames = new ArrayList<>();
        for (String[] l : lines("stock")) if (bankCodes.contains(l[2])) bankNames.add(l[3]);
        // `sort(null)` uses the names' natural String order.
        bankNames.sort(null);
        assertEquals(bankNames.subList(2, 4), names);
    }

    /** The change in percent of today's last price over the last close; 0 for one without quotes today. */
    private static double changeRate(String code) throws Exception {
        for (String[] l : lines("min")) {
            // The first "min" line for the code decides; for example, last 10.5 and last close 10
            // give 5.0.
            if (l[1].equals(code)) return (last(code) - lastClose(code)) * 100 / lastClose(code);
        }
        return 0;
    }

    @Test
    public void blocksSortedByTheirChangeEachWithItsLeadingStock() throws Exception {
        // the self-defined blocks are Shanghai's: its code table is loaded too
        StockMap.getInstance().addMarketDetail(new MarketDataDetails((short) 4352, false, false, 1));
        connectAndLoad();
        waitFor("Shanghai's stock list", () -> events.contains("stockList 4352"));
        List<String> blocks = new ArrayList<>(Arrays.asList(codesOfType((short) 4366)));
        // The negated rate sorts blocks by change descending.
        blocks.sort(Comparator.comparingDouble(c -> { try { return -changeRate(c); } catch (Exception e) { throw new AssertionError(e); } }));
        AtomicReference<List<Stock>> sectors = new AtomicReference<>();
        // Descending by COLUME_UP.
        server.getSector(columns("COLUME_CODE", "COLUME_NAME", "COLUME_TYPE", "COLUME_UP"), 1, 2, "COLUME_UP", (list, isPush) -> sectors.set(list));
        waitFor("blocks", () -> sectors.get() != null);
        assertEquals(blocks, codes(sectors.get()));

        // each block's leader: its Shanghai member that rose most (none for a block without one)
        List<String> shanghai = new ArrayList<>();
        // Shanghai codes are those whose type masked with 0xFFF0 equals 4352.
        for (String[] l : lines("stock")) if ((Short.parseShort(l[1]) & 0xFFF0) == 4352) shanghai.add(l[2]);
        for (Stock block : sectors.get()) {
            // a list row's name is the code table's, Chinese ones too
            assertEquals(server.find(block.getCode(), block.getType()).getName(), block.getName());
            String best = null;
            for (String[] l : lines("block")) {
                // A stock counts as a member only if its block line names this block and its code
                // is in Shanghai's list.
                if (!String.join("|", l).contains("|" + block.getName() + ":") || !shanghai.contains(l[1])) continue;
                // The strict comparison keeps the first member in file order when two rise
                // equally.
                if (best == null || changeRate(l[1]) > changeRate(best)) best = l[1];
            }
            // A block without a Shanghai member must have no leader at all.
            assertEquals(best, block.getMaxUpRateStock() == null ? null : block.getMaxUpRateStock().getCode());
        }
    }

    @Test
    public void blocksComeWithTheirLeadersWhoseCodeTableIsNotLoaded() throws Exception {
        // only Singapore's code table is loaded; the self-defined blocks and their leaders are Shanghai's
        connectAndLoad();
        AtomicReference<List<Stock>> sectors = new AtomicReference<>();
        server.getSector(columns("COLUME_CODE", "COLUME_NAME", "COLUME_TYPE", "COLUME_UP"), 1, 2, "COLUME_UP", (list, isPush) -> sectors.set(list));
        waitFor("blocks", () -> sectors.get() != null);
        // Compared as sets because only membership is checked here, not order.
        assertEquals(new java.util.HashSet<>(Arrays.asList(codesOfType((short) 4366))), new java.util.HashSet<>(codes(sectors.get())));
        // At least one block must still carry a leader even though that leader's code table was
        // never loaded.
        assertTrue(sectors.get().stream().anyMatch(block -> block.getMaxUpRateStock() != null));
    }

    /**
     * Checks the tick callback variant that carries the code, then the full stock list of
     * `MARKET`.
     */
    @Test
    public void trendTicksCarryTheCodeAndAMarketListsItsStocks() throws Exception {
        connectAndLoad();
        AtomicReference<String> tickCode = new AtomicReference<>();
        AtomicReference<List<StockTick>> ticks = new AtomicReference<>();
        // This `getTrend` variant with an `int` argument reports through `onTick(String, List)`,
        // which receives the stock code.
        server.getTrend(stock("D05"), 2, new QuoteListener.TrendListener() {
            public void onTrend(Trend data) { }
            public void onTick(String code, List<StockTick> data) { tickCode.set(code); ticks.set(data); }
        });
        waitFor("ticks", () -> ticks.get() != null);
        assertEquals("D05", tickCode.get());
        assertEquals(last("D05"), ticks.get().get(ticks.get().size() - 1).getM_lNewPrice(), 1e-3);

        AtomicReference<List<Stock>> stocks = new AtomicReference<>();
        server.getStockList(MARKET, stocks::set);
        waitFor("stock list", () -> stocks.get() != null);
        List<String> inMarket = new ArrayList<>();
        for (String[] l : lines("stock")) if ((Short.parseShort(l[1]) & 0xFFF0) == MARKET) inMarket.add(l[2]);
        List<String> codes = codes(stocks.get());
        // Equal size together with `containsAll` means the list has exactly the file's codes for
        // the market, given no duplicates.
        assertEquals(inMarket.size(), codes.size());
        assertTrue(codes.containsAll(inMarket));
    }
}
