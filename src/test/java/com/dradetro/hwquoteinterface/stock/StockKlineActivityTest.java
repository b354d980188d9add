/*
 * Exercises StockKlineActivity under Robolectric, with the quote Server connected to a local
 * StubQuoteServer for the single SGX market and IndicatorDataManager served by a StubBackend.
 * setUp waits for that market's stock list and sets the market authorisation before any screen
 * opens. Tests open the screen through open, switch the ViewPager2 with page, and poll through
 * waitFor until a StockCanvas contains a given drawing id. The K-line style, licence state and
 * MA/MACD config are static, so tearDown resets the first two and the MA and MACD tests restore
 * their config fields in finally. Several tests render a canvas into a bitmap and count pixel
 * colours under native graphics.
 */
package com.dradetro.hwquoteinterface.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.activity.IndicatorDetailActivity;
import com.dradetro.hwquoteinterface.marketsetting.activity.QuotationSettingActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwquoteinterface.stock.activity.HunterTemplateStockActivity;
import com.dradetro.hwquoteinterface.stock.activity.JSTLStockActivity;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.fragment.DayLineFragment;
import com.dradetro.hwquoteinterface.stock.fragment.FenShiFragment;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.model.IndicatorStateResponse;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.generaltools.indicator.IndicatorStateUtil;
import com.ixvino.android.stockcanvas.model.BaseDrawLine;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MACDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MAConfig;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.dradetro.hwloginlib.Steps;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.stub.backend.IndicatorHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.stub.quote.StubQuoteServer;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The stock screen opened with a stand-in stock while the quote client is connected to the
 * stand-in quote server and the HTTP servers point at the stand-in backend, as after the home
 * screen has connected; the Application initialised whole (its own process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAppProcess.class)
public class StockKlineActivityTest {
    /**
     * The one market registered and connected; stock() puts every stock it builds in this market.
     */
    private static final short SGX = 24368;
    private Application app;
    private StubQuoteServer quotes;
    private StubBackend backend;
    private Server server;
    /**
     * Filled from QuoteStateListener callbacks that may run off the test thread, hence the
     * synchronized list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Steps.startBackend(IndicatorDataManager.class);
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        markets.add(new MarketDataDetails(SGX, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        quotes = new StubQuoteServer();
        int port = quotes.start(0);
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
        server.clearCache();
        server.connect("127.0.0.1", port);
        // Only SGX's stockList event is awaited, since it is the only market registered here.
        waitFor("stock list", () -> events.contains("stockList " + SGX));
        // The markets the user has ticked, as the home screen takes them from hc/market/getMarket.
        com.obranor.hw.market.StockMarket.initMarketAuth("{\"data\":[{\"no\":\"0\",\"state\":1}]}");
    }

    @After
    public void tearDown() {
        // KLINE_STYLE and IndicatorStateUtil are static. They are reset here so that a test which
        // changes the style or loads licences does not leak that state into the next test.
        Steps.stopBackend(backend, IndicatorDataManager.class);
        KlineConfig.KLINE_STYLE = KlineConfig.NORMAL;
        IndicatorStateUtil.clear();
        server.close();
        quotes.stop();
    }

    /**
     * Polls every 20 ms for up to 30 s, idling the main looper between polls so posted main-thread
     * work runs, and idles once more after success.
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
     * The code serves as both code and inner code, with a fixed type and market SGX. The index
     * tests then overwrite the type with SGX itself.
     */
    private static Stock stock(String code, String name) {
        Stock stock = new Stock();
        stock.setCode(code);
        stock.setInnerCode(code);
        stock.setName(name);
        stock.setType((short) 24369);
        stock.setMarketType(SGX);
        return stock;
    }

    private ActivityController<StockKlineActivity> open() {
        return open(stock("D05", "DBS"));
    }

    private ActivityController<StockKlineActivity> open(Stock stock) {
        Intent intent = new Intent(app, StockKlineActivity.class);
        intent.putExtra(StockKlineActivity.EXTRA_STOCK, stock);
        return Robolectric.buildActivity(StockKlineActivity.class, intent).setup();
    }

    /**
     * Returns null when no matching fragment is shown, which the waitFor conditions treat as not
     * ready yet.
     */
    private static <T extends Fragment> T fragment(StockKlineActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // the page shown (the pager keeps its neighbours' views too, the other cycles' K-lines)
            if (type.isInstance(f) && f.getView() != null && f.isResumed()) return type.cast(f);
        }
        return null;
    }

    private static StockCanvas canvas(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * Switched without smooth scrolling, then idled so the chosen page's fragment is created and
     * resumed.
     */
    private void page(StockKlineActivity activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.kline_viewPager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Page 1 is the day K-line. The wait ends when its main canvas contains drawing 1 and the
     * lower one drawing 3. The fragment is then looked up again, because the one found inside the
     * lambda is not visible outside it.
     */
    private DayLineFragment dayChart(StockKlineActivity activity) throws InterruptedException {
        page(activity, 1);
        waitFor("day K-line", () -> {
            DayLineFragment day = fragment(activity, DayLineFragment.class);
            return day != null && canvas(day, R.id.stock_canvas1).contains(1) && canvas(day, R.id.stock_canvas2).contains(3);
        });
        return fragment(activity, DayLineFragment.class);
    }

    /**
     * Sends DOWN and then UP at the same point and time, recycling each event after dispatch.
     * There is no MOVE, so the view sees a tap rather than a drag.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aStockShowsItsTimeShareWithTicksAndItsDayKlineWithMaAndVolume() throws Exception {
        StockKlineActivity activity = open().get();

        page(activity, 0);
        waitFor("time-share and ticks", () -> {
            FenShiFragment fenShi = fragment(activity, FenShiFragment.class);
            // The null check comes first, because the page may not have its fragment yet.
            if (fenShi == null || !canvas(fenShi, R.id.stock_canvas1).contains(42)) return false;
            RecyclerView ticks = fenShi.getView().findViewById(R.id.deal_detail_list);
            return ticks.getAdapter() != null && ticks.getAdapter().getItemCount() > 0;
        });
        FenShiFragment fenShi = fragment(activity, FenShiFragment.class);
        // Only drawing 42 on the upper canvas is awaited, so drawing 43 on the lower canvas must
        // already be there by then.
        assertTrue(canvas(fenShi, R.id.stock_canvas2).contains(43));
        // drawn where the screen gives the charts room
        assertTrue(canvas(fenShi, R.id.stock_canvas1).getHeight() > 0 && canvas(fenShi, R.id.stock_canvas2).getHeight() > 0);

        DayLineFragment day = dayChart(activity);
        // Candles and MA on the main chart, volume below, over the stand-in's 60 daily bars
        // (and today's bar from the time-share).
        assertTrue(canvas(day, R.id.stock_canvas1).contains(2));
        StockCanvasLayout layout = day.getView().findViewById(R.id.stock_canvas_layout);
        // mSections holds every bar; at least 60 leaves room for today's extra bar.
        // mDisplaySections is the subset currently shown.
        assertTrue(layout.mSections.size() >= 60);
        assertTrue(canvas(day, R.id.stock_canvas1).getHeight() > 0 && canvas(day, R.id.stock_canvas2).getHeight() > 0);
        assertTrue(layout.mDisplaySections.size() > 20);
    }

    /** An index's time-share (answered by lead) holds a point and a volume a minute, no more than its minute slots. */
    @Test
    public void anIndexShowsItsTimeShareAMinuteAPointWithPerMinuteVolumes() throws Exception {
        Stock index = stock("888888", "HLSTI");
        index.setType(SGX);
        StockKlineActivity activity = open(index).get();

        page(activity, 0);
        waitFor("index time-share", () -> {
            FenShiFragment fenShi = fragment(activity, FenShiFragment.class);
            return fenShi != null && canvas(fenShi, R.id.stock_canvas2).contains(43);
        });
        // The trend is read straight from the shown fragment's mTrend field.
        Trend trend = fragment(activity, FenShiFragment.class).mTrend;
        // At least one price, and never more than totalMinute, one per minute slot.
        assertTrue(trend.data.prices.size() > 0 && trend.data.prices.size() <= trend.data.totalMinute);
        double sum = 0;
        for (double vol : trend.data.vols) {
            assertTrue(vol >= 0);
            sum += vol;
        }
        // The per-minute volumes must add up to the total volume within a relative tolerance of
        // 1e-4. For example, a total of 1,000,000 allows a difference of 100.
        assertEquals(trend.info.vol, sum, trend.info.vol * 1e-4);
    }

    /** The F10 page of a stock is fetched from the server the xjp.backend setting names. */
    @Test
    public void theF10PageOpensForTheStockFromTheBackend() throws Exception {
        StockKlineActivity activity = open().get();
        WebView f10 = activity.findViewById(R.id.f10_webView);
        // Waits until the WebView has been asked to load some URL; the assertions then check which
        // one.
        waitFor("the F10 page", () -> shadowOf(f10).getLastLoadedUrl() != null);
        String url = shadowOf(f10).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("xjp.backend") + "hwF10/"));
        assertTrue(url, url.contains("stockcode=D05"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f10).getVisibility());
    }

    /** Turned to landscape, the list of the stocks the user came from switches the screen to a tapped one. */
    @Test
    public void inLandscapeTheStockListSwitchesTheScreenToATappedStock() throws Exception {
        // This static list is filled before the screen opens, so the landscape list finds both
        // stocks.
        StockListDataUtil.getInstance().setStockList(new ArrayList<>(List.of(stock("D05", "DBS"), stock("O39", "OCBC"))));
        ActivityController<StockKlineActivity> controller = open();
        // The qualifier change takes effect through recreate, which rebuilds the activity with the
        // landscape layout holding land_left_stock_rv.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        StockKlineActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.land_left_stock_rv);
        // Both rows must be counted and position 1 must have a bound holder before it can be
        // clicked.
        waitFor("the stock list", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The header code shows O39 after the click, on the same activity.
        assertEquals("O39", ((TextView) activity.findViewById(R.id.code)).getText().toString());
    }

    /** A stock switched to while the day K-line is still loading shows its own bars, not the other stock's. */
    @Test
    public void aStockSwitchedToWhileItsKlineLoadsShowsItsOwnBars() throws Exception {
        DayLineFragment day = dayChart(open().get());
        // mKlineData is private, so it is read by reflection.
        Field data = DayLineFragment.class.getDeclaredField("mKlineData");
        data.setAccessible(true);
        // Setting D05 first starts a load of its bars.
        day.setStock(stock("D05", "DBS"));
        // DBS's bars come back and wait on the main thread, still undelivered, when OCBC is picked.
        Thread.sleep(200);
        day.setStock(stock("O39", "OCBC"));
        // Polls until the field holds any bars at all; the assertion below then tells whose bars
        // they are.
        waitFor("O39's bars", () -> {
            try { return data.get(day) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        // The stand-in's DBS closes near 36, OCBC's near 15.
        assertTrue(((KlineData) data.get(day)).getKlineValues().get(0).getClose() < 20);
    }

    /** The robot sheet left open over a rotation, its listeners lost, closes rather than crash on a tap. */
    @Test
    public void theRobotSheetOpenOverARotationCloses() throws Exception {
        ActivityController<StockKlineActivity> controller = open();
        controller.get().findViewById(R.id.robot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("chose_intelligent_dialog"));
        // recreate rebuilds the activity while the sheet is still attached.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is gone from the new activity's fragment manager.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("chose_intelligent_dialog"));
    }

    /** The K-line style picked in the quotation settings draws the day chart as its closes, filled below. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theKlineStylePickedInTheSettingsDrawsTheDayChart() throws Exception {
        // The style is changed through the settings screen before the stock screen opens, so the
        // day chart is built with it. tearDown resets KLINE_STYLE to NORMAL afterwards.
        QuotationSettingActivity settings = Robolectric.buildActivity(QuotationSettingActivity.class).setup().get();
        settings.findViewById(R.id.Kline_outline_drawing).performClick();
        StockCanvas main = canvas(dayChart(open().get()), R.id.stock_canvas1);
        // The main canvas is rendered into an ARGB bitmap; the NATIVE graphics mode makes the
        // pixels real.
        Bitmap bitmap = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        main.draw(new Canvas(bitmap));
        int filled = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // A pixel counts as filled when red is below 40 and green and blue are each within
                // 30 of 92 and 129; for example, (10, 100, 140) counts.
                if (Color.red(c) < 40 && Math.abs(Color.green(c) - 92) < 30 && Math.abs(Color.blue(c) - 129) < 30) filled++;
            }
        }
        // More than a fifth of all pixels must be filled; on a 1000×500 canvas that is more than
        // 100,000. The division is integer division.
        assertTrue("filled " + filled, filled > bitmap.getWidth() * bitmap.getHeight() / 5);
    }

    /** What the indicator server and IndicatorDetailActivity set for MA reaches the day chart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theServersMaColourIsDrawnAndALineHiddenInTheSettingsIsNot() throws Exception {
        Map<Field, Integer> saved = new HashMap<>();
        // MAConfig's public fields are static ints. They are saved before the settings screen
        // writes them and restored in finally, so the changed MA settings do not reach other
        // tests.
        for (Field f : MAConfig.class.getFields()) saved.put(f, f.getInt(null));
        try {
            // MA's settings as the indicator server sends them; MA10's box unticked, then saved.
            untickTheSecondLine(27, "MA", "0", 8);

            StockCanvas main = canvas(dayChart(open().get()), R.id.stock_canvas1);
            waitFor("MA on the day K-line", () -> main.contains(2));
            Bitmap chart = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
            main.draw(new Canvas(chart));
            // MA5 in the server's colour (data/indicators.txt), MA20 still drawn, MA10 gone (in neither
            // the server's colour nor the app's own yellow).
            assertTrue(count(chart, Color.parseColor("#808000")) > 100);
            assertTrue(count(chart, Color.MAGENTA) > 100);
            // The sum must be zero, so neither colour may appear in even a single pixel.
            assertEquals(0, count(chart, Color.parseColor("#FFD700")) + count(chart, Color.YELLOW));
        } finally {
            for (Map.Entry<Field, Integer> e : saved.entrySet()) e.getKey().setInt(null, e.getValue());
        }
    }

    /** DEA unticked in MACD's settings is not drawn on the MACD chart, neither its line nor its label. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMacdLineHiddenInTheSettingsIsNotDrawn() throws Exception {
        Map<Field, Integer> saved = new HashMap<>();
        // MACDConfig's static fields are saved and restored in the same way as MAConfig's above.
        for (Field f : MACDConfig.class.getFields()) saved.put(f, f.getInt(null));
        try {
            // The MACD settings screen is expected to list 3 line rows.
            untickTheSecondLine(30, "MACD", "5", 3);

            StockKlineActivity activity = open().get();
            DayLineFragment day = dayChart(activity);
            // choiceIndicatorId(5) replaces the lower chart; contains(5) below confirms the
            // switch.
            activity.choiceIndicatorId(5);
            StockCanvas below = canvas(day, R.id.stock_canvas2);
            waitFor("MACD drawn", () -> below.contains(5));
            Bitmap chart = Bitmap.createBitmap(below.getWidth(), below.getHeight(), Bitmap.Config.ARGB_8888);
            below.draw(new Canvas(chart));
            // DIF in the server's colour, DEA in neither the server's colour nor the app's own yellow.
            assertTrue(count(chart, Color.parseColor("#808000")) > 100);
            assertEquals(0, count(chart, Color.parseColor("#FFD700")) + count(chart, Color.YELLOW));
        } finally {
            for (Map.Entry<Field, Integer> e : saved.entrySet()) e.getKey().setInt(null, e.getValue());
        }
    }

    /** An indicator's settings as the indicator server sends them; its second line's box unticked, then saved. */
    private void untickTheSecondLine(int id, String name, String index, int count) throws InterruptedException {
        // Marked modifiable so the line boxes can be unticked. The screen is then expected to
        // finish after confirm_btn.
        IndicatorInfo indicator = new IndicatorInfo();
        indicator.setIndicatorId(id);
        indicator.setIndicatorName(name);
        indicator.setIndex(index);
        indicator.setModifiable("1");
        Intent intent = new Intent(app, IndicatorDetailActivity.class).putExtra(IndicatorDetailActivity.EXTRA_INDICATOR, indicator);
        IndicatorDetailActivity settings = Robolectric.buildActivity(IndicatorDetailActivity.class, intent).setup().get();
        ViewGroup lines = settings.findViewById(R.id.indicator_tips_container);
        // Waits until all count line rows are present before row 1, the second line, is clicked.
        waitFor(name + "'s lines", () -> lines.getChildCount() == count);
        lines.getChildAt(1).findViewById(R.id.select).performClick();
        settings.findViewById(R.id.confirm_btn).performClick();
        // The settings screen finishing marks the save as done before the caller opens the chart.
        waitFor("saved", settings::isFinishing);
    }

    /**
     * Counts exact ARGB matches, so anti-aliased edges blended into other shades are not counted.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) n++;
            }
        }
        return n;
    }

    /** The draw-line tool is on the landscape screen. */
    @Test
    @Config(qualifiers = "+land")
    public void aLineDrawnByTouchIsKeptAndComesBackWhenTheStockIsOpenedAgain() throws Exception {
        ActivityController<StockKlineActivity> first = open();
        StockKlineActivity activity = first.get();
        DayLineFragment day = dayChart(activity);
        StockCanvas main = canvas(day, R.id.stock_canvas1);
        StockCanvasLayout layout = day.getView().findViewById(R.id.stock_canvas_layout);
        List<StockCanvasLayout.Section> shown = layout.mDisplaySections;
        // The mids of the 20th and the 5th shown sections from the right. For example, with 60
        // sections shown these are indexes 40 and 55.
        float x1 = shown.get(shown.size() - 20).mid;
        float x2 = shown.get(shown.size() - 5).mid;

        activity.findViewById(R.id.draw_line_btn).performClick();
        activity.findViewById(R.id.draw_straight_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two taps, at 60% and then 40% of the canvas height, set the line's two points.
        tap(main, x1, main.getHeight() * 0.6f);
        tap(main, x2, main.getHeight() * 0.4f);
        assertEquals(1, main.getDrawLineList().size());
        // Done, and yes to saving.
        activity.findViewById(R.id.draw_line_finish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first screen is destroyed before the second opens, so the line can only come back
        // from what was saved.
        first.pause().stop().destroy();

        StockKlineActivity again = open().get();
        DayLineFragment reopened = dayChart(again);
        waitFor("the kept line", () -> canvas(reopened, R.id.stock_canvas1).getDrawLineList().size() == 1);
        BaseDrawLine line = canvas(reopened, R.id.stock_canvas1).getDrawLineList().get(0);
        assertEquals(BaseDrawLine.LineType.STRAIGHT_LINE.getType(), line.getDrawLineType());
        // 19 and 4 are how far the tapped sections lie from the last shown one: (size − 1) − (size
        // − 20) = 19 and (size − 1) − (size − 5) = 4.
        assertEquals(19, line.getStartIndex() + line.getNeedMove());
        assertEquals(4, line.getEndIndex() + line.getNeedMove());
    }

    @Test
    public void aPaidIndicatorWithoutLicenceIsRefusedWhileAFreeOneIsDrawn() throws Exception {
        StockKlineActivity activity = open().get();
        DayLineFragment day = dayChart(activity);
        // The indicator licences: refused.
        licences();
        // Checks the state licences() loaded for indicator 51 before the refusal below is tested.
        assertEquals("2", IndicatorStateControlUtil.getState(activity, 51));

        // RedGreenSignal (index 25, hwid 51) is paid: refused with the app's message.
        activity.choiceIndicatorId(25);
        // The toast carries its own view, and the message is read from that view's tips_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dradetro.generaltools.R.id.tips_text);
        assertEquals(app.getString(R.string.indicator_no_permissions), toast.getText().toString());
        // Idled so that any drawing the choice posted would have run before checking that drawing
        // 25 is absent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!canvas(day, R.id.stock_canvas1).contains(25));

        // MACD (index 5) is free: it replaces the volume chart.
        activity.choiceIndicatorId(5);
        waitFor("MACD drawn", () -> canvas(day, R.id.stock_canvas2).contains(5));
    }

    /** The indicator licences, fetched as the home screen fetches them. */
    private void licences() throws InterruptedException {
        // Subscribes to the indicator-state request, waits for the answer and loads its data into
        // IndicatorStateUtil, the static state that tearDown clears. Errors are only printed, so a
        // failed request shows up as this wait timing out.
        AtomicReference<IndicatorStateResponse> licences = new AtomicReference<>();
        IndicatorDataManager.getInstance().getIndicatorState(new HashMap<>(), "", Collections.singletonMap("jwcode", "demo"))
                .subscribe(licences::set, Throwable::printStackTrace);
        waitFor("licences", () -> licences.get() != null);
        IndicatorStateUtil.initIndicator(licences.get().getData());
    }

    /** Taps a function in the stock screen's function dialog. */
    private void function(StockKlineActivity activity, int position) {
        // Opens the function dialog and then clicks the item at the given position in its
        // more_function list. The tests use position 0 for JSTL and position 1 for the hunter
        // templates.
        activity.findViewById(R.id.pop_up_function_window).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView functions = ShadowDialog.getLatestDialog().findViewById(R.id.more_function);
        functions.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the stock screen started, started as Android starts it. */
    private <T extends Activity> T started(Class<T> screen) {
        // Takes the intent the stock screen queued, checks its target class and builds that
        // activity from the same intent, so its extras arrive as in a real start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** With one of its three indicators paid for, the stock screen's JSTL function opens the time-share with it. */
    @Test
    public void theJstlFunctionOpensTheTimeShareWithItsLicensedIndicator() throws Exception {
        IndicatorHandlers.grant("55"); // MultiColorDragonX (index 30): JSTL's pressure line (65)
        StockKlineActivity stockScreen = open().get();
        // Licences are loaded after the grant, so the granted indicator is in the loaded state.
        licences();
        function(stockScreen, 0);
        JSTLStockActivity jstl = started(JSTLStockActivity.class);
        StockCanvasLayout layout = jstl.findViewById(R.id.stockCanvasLayout);
        waitFor("the trend and pressure lines", () -> layout.contains(42) && layout.contains(65));
        assertTrue(layout.mSections.size() > 100);
        // The chart is laid out under the title bar, each of its canvases with a height.
        assertTrue(layout.getTop() >= jstl.findViewById(R.id.stock_detail_title).getBottom());
        for (int id : new int[]{R.id.canvas_qsjt, R.id.canvas_zlxc, R.id.canvas_lcyl}) {
            assertTrue(jstl.findViewById(id).getHeight() > 100);
        }
    }

    /** With none of its three indicators paid for, the JSTL function is refused. */
    @Test
    public void theJstlFunctionIsRefusedWithoutItsIndicators() throws Exception {
        StockKlineActivity stockScreen = open().get();
        licences();
        function(stockScreen, 0);
        assertEquals(app.getString(R.string.hwquote_no_robot_permission), ShadowToast.getTextOfLatestToast());
        // null means the refused function queued no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An index lists its constituents below its chart. */
    @Test
    public void anIndexListsItsConstituents() throws Exception {
        Stock index = stock("888888", "HLSTI");
        index.setType(SGX);
        StockListView samples = open(index).get().findViewById(R.id.sample_list);
        // Exactly 10 constituent rows.
        waitFor("the constituents", () -> samples.getStockList().size() == 10);
    }

    /** A hunter template picked on the stock screen opens its K-line with the template's paid-for indicator. */
    @Test
    public void aHunterTemplatePickedOnTheStockScreenDrawsItsIndicator() throws Exception {
        IndicatorHandlers.grant("62"); // BankerRhythm (index 35), template 106
        StockKlineActivity stockScreen = open().get();
        // The day chart is awaited first, so the stock screen is fully loaded before licences are
        // fetched and the function dialog opens.
        dayChart(stockScreen);
        licences();
        function(stockScreen, 1);
        RecyclerView templates = ShadowDialog.getLatestDialog().findViewById(R.id.template_selected_rv);
        // The third template, at position 2. The click goes on the item's text view, not on the
        // row.
        templates.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.template_type_item_text).performClick();
        StockCanvasLayout layout = started(HunterTemplateStockActivity.class).findViewById(R.id.stockCanvasLayout);
        // Drawings 1 and 35 must both be on the started screen's layout, with at least 60 bars
        // behind them.
        waitFor("the K-line and the template's indicator", () -> layout.contains(1) && layout.contains(35));
        assertTrue(layout.mSections.size() >= 60);
    }
}
