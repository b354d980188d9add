/*
 * Connects the Server quote client to a StubQuoteServer on a free port. setUp waits for the
 * market's stock list and the COLUME_PRECLOSE list head, then places a StockListView with two
 * title columns in a bare Activity. The view's page requests are only recorded in pageRequests. A
 * tapped title calls ask, which sends the six CODES through Server.listData and puts the answer,
 * ordered by SortUtil.rate, back into the view. Tests poll the main looper through waitFor,
 * compare the shown names with orders computed from the stub's data file, and drive pull gestures
 * with drag.
 */
package com.solrevik.hwstockdisplayoldtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.SortUtil;
import com.obranor.hw.util.StockMap;
import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.solrevik.stub.quote.StubQuoteServer;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * StockListView in the started app, fed by the quote client from the stand-in quote server as a
 * list screen joins it: its page requests and a tapped title go to the screen, whose answer fills
 * the rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class StockListViewTest {
    /**
     * MARKET is registered in StockMap and passed to listData; STOCK_TYPE is set on every stock
     * that ask sends.
     */
    private static final short MARKET = 24368;
    private static final short STOCK_TYPE = 24369;
    private static final String[] CODES = {"D05", "O39", "U11", "Z74", "C6L", "BN4"};

    private StubQuoteServer stub;
    private Server server;
    private StockListView view;
    /**
     * Filled by the QuoteStateListener and polled by waitFor, hence a concurrent list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /** Each requestData call: page number. */
    private final List<Integer> pageRequests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // StockDB is initialised and MARKET is registered with StockMap before the client
        // connects.
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        markets.add(new MarketDataDetails(MARKET, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        stub = new StubQuoteServer();
        int port = stub.start(0);
        Account account = new Account();
        account.setUsername("demo");
        server = Server.getInstance(app).setProject(1).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { events.add("stockList " + type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        });
        // clearCache comes before connect; the two waits then hold until the client reports the
        // stock list for MARKET and can resolve the COLUME_PRECLOSE head.
        server.clearCache();
        server.connect("127.0.0.1", port);
        waitFor("stock list", () -> events.contains("stockList " + MARKET));
        waitFor("list head", () -> StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE") != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StockListView(activity);
        activity.setContentView(view);
        List<TitleConfig> titles = new ArrayList<>();
        // Two columns, so each detail row gets two children, and index 1 (Change %, COLUME_UP) is
        // the title the sort test taps.
        titles.add(new TitleConfig().setTableName("Last").setTableType("COLUME_CLOSE"));
        titles.add(new TitleConfig().setTableName("Change %").setTableType("COLUME_UP"));
        view.configTitleList(titles);
        view.setStockViewRequestData(new IStockViewRequestData() {
            @Override
            public void requestData(int page, int count, TitleConfig titleConfig, EnumSortType sortType) {
                pageRequests.add(page);
            }
        });
        view.setSortTypeChangeListener(new ISortTypeChangeListener() {
            @Override
            public void sortTypeChange(TitleConfig titleConfig, EnumSortType sortType) {
                // The screen asks for its stocks and orders them by the tapped column.
                ask(list -> view.clearAndAppendDataAndResetPage(
                        SortUtil.rate(list, sortType.getCode(), titleConfig.getTableType())));
            }
        });
        // Runs pending main looper work so the view is laid out before each test starts.
        idle();
    }

    @After
    public void tearDown() {
        server.close();
        stub.stop();
    }

    /**
     * Polls for up to 30 s and idles the main looper on every round so posted UI work runs; the
     * final idle runs work posted during the last check before the caller asserts.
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Answer {
        void onList(List<Stock> list);
    }

    /**
     * Builds new Stock objects for CODES, each using its code as the inner code. The listData
     * callback forwards every call, pushed or not, so answer may run more than once.
     */
    private void ask(Answer answer) {
        List<Stock> asked = new ArrayList<>();
        for (String code : CODES) {
            Stock s = new Stock();
            s.setCode(code);
            s.setInnerCode(code);
            s.setType(STOCK_TYPE);
            s.setMarketType(MARKET);
            asked.add(s);
        }
        server.listData(asked, MARKET, false, (list, isPush) -> answer.onList(list));
    }

    /** The stock names the code column shows, top down. */
    private List<String> shownNames() {
        // Reads the laid-out children only, so all six rows must fit on screen for the size waits
        // to pass.
        RecyclerView codes = view.findViewById(R.id.stock_code_name);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < codes.getChildCount(); i++) {
            names.add(((TextView) codes.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The stand-in's data line "kind|code|..." after the code. */
    private static String data(String kind, String code) throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/com/solrevik/stub/quote/data/quotes.txt"), StandardCharsets.UTF_8)) {
            // Drops the prefix "kind|code|": for "day" and "D05" that is 3 + 3 + 2 separators, 8
            // characters.
            if (line.startsWith(kind + "|" + code + "|")) return line.substring(kind.length() + code.length() + 2);
        }
        throw new AssertionError("no " + kind + " line for " + code);
    }

    /** The names of the stocks sent ordered by today's change in the stand-in's data (last minute price over the last close). */
    private static List<String> namesByChange(List<Stock> sent, boolean descending) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        for (Stock stock : sent) {
            // preClose is the fifth comma-separated field of the last day entry, and last is the
            // first slash-separated field of the last minute entry; a move from 10 to 10.5 gives a
            // change of 0.05.
            String[] days = data("day", stock.getCode()).split(";");
            double preClose = Double.parseDouble(days[days.length - 1].split(",")[4]);
            String[] min = data("min", stock.getCode()).split(";");
            double last = Double.parseDouble(min[min.length - 1].split("/")[0]);
            rows.add(new Object[]{stock.getName(), (last - preClose) / preClose});
        }
        Comparator<Object[]> byChange = Comparator.comparingDouble(r -> (Double) r[1]);
        // List.sort is stable, so stocks with equal change keep the order they were sent in.
        rows.sort(descending ? byChange.reversed() : byChange);
        List<String> names = new ArrayList<>();
        for (Object[] r : rows) names.add((String) r[0]);
        return names;
    }

    @Test
    public void showsTheServersRowsAndSortsByATappedColumn() throws Exception {
        AtomicReference<List<Stock>> sent = new AtomicReference<>();
        ask(list -> {
            // Keeps a copy of the answer as it arrived, for the expected names here and for the
            // sort checks later.
            sent.set(new ArrayList<>(list));
            view.clearAndAppendDataAndResetPage(list);
        });
        // Names come from the server's answer, and the shown order must equal the order sent.
        waitFor("rows", () -> shownNames().size() == CODES.length);
        List<String> expected = new ArrayList<>();
        for (Stock s : sent.get()) expected.add(s.getName());
        assertEquals(expected, shownNames());
        RecyclerView details = view.findViewById(R.id.id_stock_detail_rv);
        assertEquals(CODES.length, details.getChildCount());
        ViewGroup firstRow = details.getChildAt(0).findViewById(R.id.id_detail_item_ll);
        // One child per configured title.
        assertEquals(2, firstRow.getChildCount());

        ViewGroup titles = view.findViewById(R.id.id_dynamic_title);
        View changeTitle = titles.getChildAt(1);
        // The first tap is expected to sort by change in descending order, the second in ascending
        // order.
        changeTitle.performClick();
        waitFor("sorted rows", () -> shownNames().equals(safe(() -> namesByChange(sent.get(), true))));
        changeTitle.performClick();
        waitFor("rows sorted the other way", () -> shownNames().equals(safe(() -> namesByChange(sent.get(), false))));
    }

    private interface Source {
        List<String> get() throws Exception;
    }

    /**
     * Wraps checked exceptions in an AssertionError so that namesByChange can run inside a
     * BooleanSupplier.
     */
    private static List<String> safe(Source source) {
        try {
            return source.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A synthetic vertical drag: a down event at fromY, ten moves 16 ms apart in equal steps, and
     * an up event at 200 ms, all at the target's horizontal middle. For example, 20 to 200 moves
     * in 18-pixel steps.
     */
    private void drag(View target, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f;
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    @Test
    public void pullingDownRefreshesAndPullingUpAtTheEndLoadsTheNextPage() throws Exception {
        // Two rows per page, and the first page shows the first two rows of the answer.
        view.setOnePageItemCount(2);
        ask(list -> view.clearAndAppendDataAndResetPage(list.subList(0, 2)));
        waitFor("first page", () -> shownNames().size() == 2);
        View refresh = view.findViewById(R.id.refreshLayout);
        float density = refresh.getResources().getDisplayMetrics().density;

        // Coordinates are scaled by density so the pull is 180 dp down, starting 20 dp from the
        // top.
        drag(refresh, 20 * density, 200 * density);
        waitFor("refresh request", () -> pageRequests.size() == 1);
        assertEquals(Integer.valueOf(1), pageRequests.get(0));

        AtomicBoolean answered = new AtomicBoolean();
        ask(list -> {
            // clearAndAppendData answers the refresh without resetting the page. The upward drag
            // after it must request page 2 and leave the view at page 2 in load-more mode.
            view.clearAndAppendData(list.subList(0, 2));
            answered.set(true);
        });
        waitFor("refresh answered", answered::get);
        drag(refresh, 200 * density, 20 * density);
        waitFor("load-more request", () -> pageRequests.size() == 2);
        assertEquals(Integer.valueOf(2), pageRequests.get(1));
        assertEquals(2, view.getNowPage());
        assertTrue(view.isLoadMore());
    }
}
