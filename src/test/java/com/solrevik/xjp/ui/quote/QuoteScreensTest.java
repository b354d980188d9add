/*
 * Runs the quote screens under Robolectric against a local stub quote server and a stub HTTP
 * backend, after a fixed login, device ID and market list are in place. setUp connects the Server
 * singleton and blocks until every market's code table has arrived. Each test opens a screen,
 * waits on the main looper for rows, then acts on the views and checks the result. Every started
 * activity controller is kept so tearDown can destroy it before the server and stubs shut down.
 */
package com.solrevik.xjp.ui.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwrobot.RobotsIronTest;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.stub.quote.StubQuoteServer;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.xjp.ui.quote.activity.MalaysiaBanKuaiActivity;
import com.solrevik.xjp.ui.quote.activity.QuoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The older quote screen on the stand-in quote server: a market's index list (a row opens the
 * chart on it, the list handed on to page through), and Hong Kong's own tabs and blocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class QuoteScreensTest {
    /**
     * Market type codes passed both to StockMap and to the code-table wait, which needs exactly
     * MARKETS.length stockList events.
     */
    private static final short[] MARKETS = {24368, 24400, 24416, 24432, 24448, 24464, 24480, 24496, 24512, 21056, 24544};
    private Application app;
    private StubQuoteServer stub;
    private StubBackend backend;
    private Server server;
    /**
     * Filled by the quote listener and read by waitFor's condition, so it is wrapped as a
     * synchronized list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every controller built by a test goes here so tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device ID is fixed before the request-parameter cache is cleared on the next line,
        // so parameters are rebuilt on first use.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        RequestParamsUtil.clearCache();
        UserInfo user = new UserInfo();
        user.setJwcode("demo");
        user.setLogined(true);
        UserManager.setLoginUser(app, user);
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        for (short m : MARKETS) markets.add(new MarketDataDetails(m, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        stub = new StubQuoteServer();
        int port = stub.start(0);
        backend = new StubBackend();
        // start(0) reuses the port picked by the first start in this JVM, so HTTP clients built in
        // an earlier test still reach it.
        System.setProperty("xjp.backend", "http://127.0.0.1:" + backend.start(0) + "/");
        Account account = new Account();
        account.setUsername("demo");
        server = Server.getInstance(app).setProject(22).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { events.add("stockList " + type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        });
        // Cached server data is cleared before connecting, so the code tables are fetched again
        // and the wait below sees a fresh stockList event for each market.
        server.clearCache();
        server.connect("127.0.0.1", port);
        // Counts with ==, so a market reported twice pushes the count past 11 and the wait runs
        // out at 30 s.
        waitFor("code tables", () -> events.stream().filter(e -> e.startsWith("stockList")).count() == MARKETS.length);
    }

    @After
    public void tearDown() {
        // Activities are torn down first, then the looper is drained, so queued callbacks run
        // while the server is still open.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
        stub.stop();
        backend.stop();
        System.clearProperty("xjp.backend");
    }

    /**
     * Polls every 20 ms for up to 30 s. Each round idles the main looper so posted UI work runs,
     * and time-out raises an AssertionError naming what was awaited.
     */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The market type is set before setup, so it is in place while setup runs the activity through
     * create, start and resume.
     */
    private QuoteActivity quote(short market) {
        server.setCurrentMarketType(market);
        ActivityController<QuoteActivity> c = Robolectric.buildActivity(QuoteActivity.class).setup();
        started.add(c);
        return c.get();
    }

    @Test
    public void indexListOpensTheChartOnARow() throws Exception {
        QuoteActivity activity = quote((short) 24368);
        ListView list = activity.findViewById(R.id.listview);
        waitFor("index rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int rows = list.getAdapter().getCount();
        Stock first = (Stock) list.getAdapter().getItem(0);
        // The list is given a size so it lays out child rows, which performItemClick needs to
        // click row 0.
        list.layout(0, 0, 720, 2000);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockKlineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getCode(), ((Stock) next.getSerializableExtra(StockKlineActivity.EXTRA_STOCK)).getCode());
        // The whole row list is handed to StockListDataUtil for paging in the chart, so its size
        // equals the adapter count.
        assertEquals(rows, StockListDataUtil.getInstance().getStockList().size());
    }

    @Test
    public void hongKongHasItsOwnTabsAndBlocks() throws Exception {
        QuoteActivity activity = quote((short) 24416);
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(5, tabs.getTabCount());
        // Tab index 1 is selected. Idling afterwards lets the selection listener swap in the block
        // list.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView names = activity.findViewById(R.id.stock_code_name);
        waitFor("block rows", () -> names.getAdapter() != null && names.getAdapter().getItemCount() > 0);
        assertTrue(names.getAdapter().getItemCount() > 0);
    }

    @Test
    public void malaysianSectorsLoadMoreAsksForTheNextPage() throws Exception {
        ActivityController<MalaysiaBanKuaiActivity> c = Robolectric.buildActivity(MalaysiaBanKuaiActivity.class).setup();
        started.add(c);
        MalaysiaBanKuaiActivity activity = c.get();
        RecyclerView names = activity.findViewById(R.id.stock_code_name);
        waitFor("sector rows", () -> names.getAdapter().getItemCount() > 0);
        int firstPage = names.getAdapter().getItemCount();
        // Fewer than 20 rows shows the stub returned less than a full page.
        assertTrue(firstPage < 20);
        // the stand-in holds less than a page; pull up as on a full first page
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Clears the no-more-data state that the short first page set, so the pull-up below still
        // triggers a load.
        refresh.resetNoMoreData();
        // Clears recorded toasts, so the wait below ends only when a new toast appears.
        ShadowToast.reset();
        RobotsIronTest.pullUp(refresh);
        waitFor("page 2", () -> ShadowToast.getTextOfLatestToast() != null);
        // page 2 starts after the stand-in's rows: nothing more, not page 1 again
        assertEquals(activity.getString(R.string.noDataFound), ShadowToast.getTextOfLatestToast());
        // The empty second page clears the adapter instead of keeping the first page's rows.
        assertEquals(0, names.getAdapter().getItemCount());
    }
}
