/*
 * Drives the market screens under Robolectric against a local StubQuoteServer and a StubBackend.
 * setUp logs in a demo user, registers every code in MARKETS with StockMap, starts both servers
 * and connects the quote Server, then blocks until every market's stock list and the list head
 * have arrived. Each test builds an activity, or hosts a fragment in a bare FragmentActivity,
 * records its controller in started, and polls the view tree through waitFor while the main looper
 * is idled, because answers come in on other threads. The recursive helpers texts, lists, titleOf
 * and titles walk the view tree, and tearDown closes the screens before it stops the servers.
 */
package com.dradetro.hwquoteinterface.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwnews.activity.PersonalPublicNewsActivity;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.QuoteinterfaceDataManager;
import com.dradetro.hwquoteinterface.global.activity.GlobalActivity;
import com.dradetro.hwquoteinterface.quotation.activity.AiInstitutionsDetailActivity;
import com.dradetro.hwquoteinterface.quotation.activity.SecondLevelMarketActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.BlockQuotationActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.ChineseBlockQuotationActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.fragment.ChineseMarketBlockFragment;
import com.dradetro.hwquoteinterface.quotation.fragment.CommonMarketFragment;
import com.dradetro.hwquoteinterface.quotation.fragment.MarketFragment;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteFragmentFactory;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.stub.quote.StubQuoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The market screens against the stand-in quote server and backend: the market tab with the
 * ticked markets and a market's sections, one section in full (sorted by a tapped column, paged).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class MarketScreensTest {
    /**
     * Market types registered with StockMap before connecting. setUp waits for exactly
     * MARKETS.length stockList events, so a code added here must also be answered by the quote
     * server or setUp times out.
     */
    private static final short[] MARKETS = {24368, 24400, 24416, 24432, 24448, 24464, 24480, 24496, 24512, 21056, 24544, 4352, 4608, 4128, 20752, 20768, 20784};
    /**
     * The same array goes to Steps.startBackend and Steps.stopBackend, so every manager created on
     * the backend is also released.
     */
    private static final Class<?>[] DATA_MANAGERS = {IndicatorDataManager.class, QuoteinterfaceDataManager.class};
    private Application app;
    private StubQuoteServer stub;
    private StubBackend backend;
    private Server server;
    /**
     * Filled by the QuoteStateListener callbacks, which may run off the test thread, hence the
     * synchronized list. Iterating a synchronized list is not itself synchronized, which is why
     * the stream in setUp locks it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** Screens started, closed after each test so that their refresh timers stop. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a phone has an ANDROID_ID, which the request headers carry as the machine code
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Cleared after ANDROID_ID is written, so any request parameters it caches are rebuilt
        // from this test's settings.
        RequestParamsUtil.clearCache();
        UserInfo user = new UserInfo();
        user.setJwcode("demo");
        user.setLogined(true);
        UserManager.setLoginUser(app, user);
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        // Every market gets the same flags (false, false, 1). The connect below loads a code table
        // for each one.
        for (short m : MARKETS) markets.add(new MarketDataDetails(m, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        stub = new StubQuoteServer();
        // start(0) returns the port actually bound, and that port is passed to connect below.
        int port = stub.start(0);
        // the data managers are built anew on this backend and forgotten when it stops
        backend = Steps.startBackend(DATA_MANAGERS);
        Account account = new Account();
        account.setUsername("demo");
        // Server comes from getInstance(app) and is shared across tests. The listener records only
        // stock-list and block-file completions into events and ignores the other callbacks.
        server = Server.getInstance(app).setProject(22).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { events.add("stockList " + type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { events.add("block " + type); }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        });
        // Cleared before connecting, so cached state from an earlier test's connection is not
        // carried into this one.
        server.clearCache();
        server.connect("127.0.0.1", port);
        // Only stockList entries are counted, because block events land in the same list. With 17
        // markets the wait ends at the 17th stockList callback; a repeated callback for one market
        // would push the count past 17, and the wait would then time out.
        waitFor("code tables", () -> {
            synchronized (events) {
                return events.stream().filter(e -> e.startsWith("stockList")).count() == MARKETS.length;
            }
        });
        // Also waits for the list-head info keyed COLUME_PRECLOSE, so the screens the tests build
        // find it already in StockMap.
        waitFor("list head", () -> StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE") != null);
    }

    @After
    public void tearDown() {
        // Each screen goes through pause, stop and destroy, and the looper is idled so their
        // posted teardown work runs. Only then are the server, the quote server and the backend
        // shut down.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
        stub.stop();
        Steps.stopBackend(backend, DATA_MANAGERS);
    }

    /**
     * Polls the condition every 20 ms for up to 30 s. The main looper is idled between polls
     * because main-thread work posted by callbacks only runs when idled. A final idle after
     * success lets views bind what just arrived. A timeout throws an AssertionError that names
     * what was awaited.
     */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, depth first, the text of every visible TextView. A view that is not VISIBLE cuts
     * off its whole subtree, so GONE containers and hidden tabs contribute nothing.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    /**
     * Collects StockListView instances without descending into them. Unlike texts, it ignores
     * visibility, so hidden lists are included.
     */
    private static List<StockListView> lists(View v) {
        List<StockListView> out = new ArrayList<>();
        if (v instanceof StockListView) out.add((StockListView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(lists(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static List<String> codes(StockListView list) {
        List<String> out = new ArrayList<>();
        for (Stock s : list.getStockList()) out.add(s.getCode());
        return out;
    }

    @Test
    public void marketTabShowsTheTickedMarketsAndTheChosenMarketsSections() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        started.add(host);
        FragmentActivity activity = host.get();
        // commitNow makes the fragment's view exist before the clicks and lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MarketFragment()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        // no markets are known yet: the market settings (hc/market/getMarket) bring the ticked ones
        root.findViewById(R.id.toolbar_market).performClick();
        waitFor("ticked markets", () -> texts(root).contains(app.getString(R.string.hwquoteinterface_market_hongkong)));
        // Tab texts come from the recycler's visible TextViews in layout order, so index 0 is the
        // first tab.
        List<String> tabs = texts(root.findViewById(R.id.hw_market_recyclerview));
        assertEquals(app.getString(R.string.hwquoteinterface_market_xjp), tabs.get(0));
        assertTrue(tabs.contains(app.getString(R.string.hwquoteinterface_market_gjs)));
        // Singapore first: its index, its boards (equities, bonds, warrants) come from the stand-in
        waitFor("Singapore's sections", () -> allCodes(root).containsAll(java.util.Arrays.asList("S68", "ES3"))
                && allCodes(root).contains("O39"));
        waitFor("Singapore's index", () -> texts(root).stream().anyMatch(t -> t.startsWith("FTSE Singapore Strai")));
    }

    @Test
    public void marketTabsNewsButtonOpensTheMessages() throws Exception {
        // Not made visible, since only the click handler is exercised.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MarketFragment()).commitNow();
        host.get().findViewById(R.id.news_tips).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor("the messages", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PersonalPublicNewsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> allCodes(View root) {
        List<String> out = new ArrayList<>();
        for (StockListView l : lists(root)) out.addAll(codes(l));
        return out;
    }

    /**
     * Depth-first search for the first view whose tag is a TitleConfig with the given table type.
     * It returns null when no header matches, so the callers' performClick needs the column to be
     * present.
     */
    private static View titleOf(View v, String column) {
        if (v.getTag() instanceof TitleConfig && column.equals(((TitleConfig) v.getTag()).getTableType())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = titleOf(((ViewGroup) v).getChildAt(i), column);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts SecondLevelMarketActivity with the section type, market type and a fixed title in its
     * intent. The activity is made visible so its lists lay out, and it is registered for
     * tearDown.
     */
    private ActivityController<SecondLevelMarketActivity> section(int type, short market) {
        Intent intent = new Intent(app, SecondLevelMarketActivity.class)
                .putExtra(SecondLevelMarketActivity.EXTRA_TYPE, type)
                .putExtra(SecondLevelMarketActivity.EXTRA_MARKET_TYPE, market)
                .putExtra(SecondLevelMarketActivity.PARAMS_TITLE_NAME, "section");
        ActivityController<SecondLevelMarketActivity> controller = Robolectric.buildActivity(SecondLevelMarketActivity.class, intent).setup().visible();
        started.add(controller);
        return controller;
    }

    private static double close(Stock s) {
        return s.getStockInfo().close;
    }

    @Test
    public void aSectionInFullIsSortedByATappedColumnAndPaged() throws Exception {
        Activity activity = section(SecondLevelMarketActivity.STOCK_TYPE, (short) 24400).get();
        StockListView list = activity.findViewById(R.id.market_second_level_stock_list_view);
        // Bursa's 22 equities, 20 a page, highest change first
        waitFor("first page", () -> list.getStockList().size() == 20);
        // Copied so the comparison below keeps the first order even if the list's contents are
        // replaced by the re-sort.
        List<Stock> byRate = new ArrayList<>(list.getStockList());
        // Rates must not increase down the 20 rows; equal neighbours are allowed.
        for (int i = 1; i < byRate.size(); i++) {
            assertTrue(byRate.get(i - 1).getStockInfo().rate >= byRate.get(i).getStockInfo().rate);
        }
        // a tap on the price column sorts by price
        titleOf(list, "COLUME_CLOSE").performClick();
        // Either price direction is accepted, since the direction of the first tap is not fixed
        // here. The code order must also differ from the rate order, so a list still in rate order
        // whose prices happen to be monotone does not pass. The size check rejects a page caught
        // half refilled.
        waitFor("sorted by price", () -> {
            List<Stock> l = list.getStockList();
            if (l.size() != 20) return false;
            boolean down = true, up = true;
            for (int i = 1; i < l.size(); i++) {
                down &= close(l.get(i - 1)) >= close(l.get(i));
                up &= close(l.get(i - 1)) <= close(l.get(i));
            }
            return (down || up) && !codesOf(l).equals(codesOf(byRate));
        });
        List<String> firstPage = codesOf(list.getStockList());
        // pulled up at its end, the list asks for the next page: the last two
        for (int id : new int[]{R.id.id_stock_detail_rv, R.id.stock_code_name}) {
            ((RecyclerView) list.findViewById(id)).scrollToPosition(19);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = list.findViewById(R.id.refreshLayout);
        // A synthetic drag on the refresh layout: down at y 400, moves to 250 and then 100, and up
        // at 100, an upward pull of 300 px over 150 ms.
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
        // The second page holds the 22 − 20 = 2 remaining rows, and getNowPage counts from 1, so
        // it reads 2.
        waitFor("second page", () -> list.getStockList().size() == 2);
        assertEquals(2, list.getNowPage());
        // No code from the first page may reappear, so the second page is not a resend of rows
        // already shown.
        for (String code : codesOf(list.getStockList())) assertTrue(!firstPage.contains(code));
    }

    @Test
    public void aRowOpensTheStockScreen() throws Exception {
        Activity activity = section(SecondLevelMarketActivity.STOCK_TYPE, (short) 24400).get();
        StockListView list = activity.findViewById(R.id.market_second_level_stock_list_view);
        waitFor("first page", () -> list.getStockList().size() == 20);
        RecyclerView rows = list.findViewById(R.id.id_stock_detail_rv);
        // At least two rows must be laid out before child 1 can be clicked.
        waitFor("rows laid out", () -> rows.getChildCount() > 1);
        // Read from the model before the click. While the list is unscrolled, child 1 is also
        // adapter position 1.
        String second = list.getStockList().get(1).getCode();
        rows.getChildAt(1).performClick();
        // Read right after the click without idling, from the application's queue of started
        // activities.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity", opened.getComponent().getClassName());
        assertEquals(second, ((Stock) opened.getSerializableExtra("stock")).getCode());
        // switch_index is expected to be 1, the same position as the clicked row.
        assertEquals(1, opened.getIntExtra("switch_index", -1));
    }

    private static List<String> codesOf(List<Stock> stocks) {
        List<String> out = new ArrayList<>();
        for (Stock s : stocks) out.add(s.getCode());
        return out;
    }

    @Test
    public void worldIndexesComeByRegionUnderTheMarketTip() throws Exception {
        ActivityController<GlobalActivity> controller = Robolectric.buildActivity(GlobalActivity.class).setup().visible();
        started.add(controller);
        // The window's decor view, so texts also sees views outside the content area.
        View root = controller.get().getWindow().getDecorView();
        // Europe, America, Asia and the Chinese-speaking markets, each its own group of the stand-in
        waitFor("the four regions", () -> texts(root).containsAll(java.util.Arrays.asList("FTSE 100", "DOW", "Nikkei 225", "Taiex")));
        TextView tip = root.findViewById(R.id.tips_text);
        // The tip text arrives asynchronously, and its container's visibility is checked only
        // after that.
        waitFor("the tip", () -> tip.getText().length() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tips_container).getVisibility());
    }

    @Test
    public void theInstitutionsChartStaysClosedWithoutTheMarketLicence() throws Exception {
        ActivityController<AiInstitutionsDetailActivity> controller = Robolectric.buildActivity(AiInstitutionsDetailActivity.class,
                new Intent(app, AiInstitutionsDetailActivity.class).putExtra(AiInstitutionsDetailActivity.EXTRA_INDICATOR_TYPE, 2)).setup().visible();
        started.add(controller);
        controller.get().findViewById(R.id.click_to_stockkline).performClick();
        // One idle runs the work the click posted before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the market licence (hc/market/getPermis) is refused: a prompt, no chart
        assertEquals(app.getString(R.string.hwquote_no_market_auth), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // null means no activity was started at all.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMarketWithNothingInTheSectionShowsNoData() throws Exception {
        // NYSE (24384) is a market the stand-in holds nothing of
        Activity activity = section(SecondLevelMarketActivity.STOCK_TYPE, (short) 24384).get();
        View noData = activity.findViewById(R.id.no_data_container);
        View loading = activity.findViewById(R.id.qupteinterface_loading);
        // The loading view turning GONE marks that the answer has been handled. The no-data
        // container and the empty list are checked only after that.
        waitFor("the empty answer", () -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        StockListView list = activity.findViewById(R.id.market_second_level_stock_list_view);
        assertEquals(0, list.getStockList().size());
    }
    @Test
    public void hongKongBlockTabsListTheirOwnBlocks() throws Exception {
        // Waits until onBlockFileFinish has reported market 24416, so the block lists have their
        // data when the screen opens.
        waitFor("Hong Kong's blocks", () -> events.contains("block 24416"));
        Intent intent = new Intent(app, BlockQuotationActivity.class).putExtra(BlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 1);
        ActivityController<BlockQuotationActivity> controller = Robolectric.buildActivity(BlockQuotationActivity.class, intent).setup().visible();
        started.add(controller);
        Activity activity = controller.get();
        StockListView list = activity.findViewById(R.id.stock_rank_stock_list_view);
        // Hang Seng blocks: those two blocks ranked, not the whole market
        waitFor("Hang Seng blocks", () -> !list.getStockList().isEmpty());
        // Compared as sets, so only which blocks appear is checked, not their ranking order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("HSFIN", "HSTEC")), new java.util.HashSet<>(codesOf(list.getStockList())));
        // the industry tab: the five Hong Kong industries, the first chosen and its members listed
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.hong_kong_quotation_tablayout)).getTabAt(2).select();
        // Waits for the list to be refilled: a first code that no longer starts with HS means the
        // block rows were replaced by industry members.
        waitFor("industry members", () -> !list.getStockList().isEmpty() && !list.getStockList().get(0).getCode().startsWith("HS"));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.hongkong_industry_recycleview)).getAdapter().getItemCount());
        List<List<String>> industries = java.util.Arrays.asList(java.util.Arrays.asList("00005", "00388"),
                java.util.Arrays.asList("00700", "08083", "09988"), java.util.Arrays.asList("01299", "02318"),
                java.util.Arrays.asList("00883"), java.util.Arrays.asList("00941"));
        List<String> rows = codesOf(list.getStockList());
        // Sorted so the order matches the ascending code lists above. Any one of the five member
        // sets passes, since which industry comes first is not fixed here.
        Collections.sort(rows);
        assertTrue(rows.toString(), industries.contains(rows));
    }

    @Test
    public void aChineseIndustryTabIsSortedByATappedColumn() throws Exception {
        Intent intent = new Intent(app, ChineseBlockQuotationActivity.class).putExtra(ChineseBlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 2);
        ActivityController<ChineseBlockQuotationActivity> controller = Robolectric.buildActivity(ChineseBlockQuotationActivity.class, intent).setup().visible();
        started.add(controller);
        StockListView list = controller.get().findViewById(R.id.stock_rank_stock_list_view);
        // the stand-in's eight industries, highest change first
        waitFor("the industries", () -> list.getStockList().size() == 8);
        // Codes in the first, rate-ordered listing of the eight industries.
        List<String> byRate = codesOf(list.getStockList());
        titleOf(list, "COLUME_CLOSE").performClick();
        waitFor("sorted by price", () -> {
            List<Stock> l = list.getStockList();
            boolean down = true, up = true;
            for (int i = 1; i < l.size(); i++) {
                down &= close(l.get(i - 1)) >= close(l.get(i));
                up &= close(l.get(i - 1)) <= close(l.get(i));
            }
            // The size is checked as well as the order, so a shorter list caught in transit cannot
            // pass by being monotone by chance.
            return l.size() == 8 && (down || up) && !codesOf(l).equals(byRate);
        });
    }

    @Test
    public void chineseIndustryAndRegionCardsListTheirOwnBlocks() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        started.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChineseMarketBlockFragment()).commitNow();
        ViewGroup cards = host.get().findViewById(R.id.block_parent_data_container);
        // concept, industry and region cards in that order; the stand-in's regions are Shanghai
        // and Shenzhen, its concepts new energy, liquor and chips
        List<String> industries = java.util.Arrays.asList("银行", "消费", "保险", "能源", "房地产", "金融", "科技", "医疗");
        // Children 1 and 2 of the container are the industry and region cards, in the order given
        // above. Any one industry name is enough on the first, while the second must show 上海.
        waitFor("the industry and region cards", () -> texts(cards.getChildAt(1)).stream().anyMatch(industries::contains)
                && texts(cards.getChildAt(2)).contains("上海"));
    }

    @Test
    public void marketSectionsShowEachTitleOnce() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        started.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                CommonMarketFragment.newInstance(QuoteFragmentFactory.FRAGMENT_SINGAPORE, (short) 24368)).commitNow();
        View root = host.get().findViewById(android.R.id.content);
        // Singapore's index, blocks and boards: each section one title over its own rows
        waitFor("Singapore's sections", () -> allCodes(root).contains("O39"));
        List<String> titles = new ArrayList<>();
        titles(root, titles);
        assertTrue(titles.toString(), titles.contains(app.getString(R.string.hwquoteinterface_market_index)));
        // The set is as large as the list only when no visible title repeats; the list's text is
        // the failure message.
        assertEquals(titles.toString(), new java.util.HashSet<>(titles).size(), titles.size());
    }

    /**
     * Like texts, this skips hidden subtrees. It collects the views whose id is view_title and
     * casts them to TextView, so every view with that id must be a TextView.
     */
    private static void titles(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.view_title) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
