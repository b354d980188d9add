/*
 * Renders stock charts offscreen with Robolectric's native graphics and checks them pixel by
 * pixel. buildLayout puts N StockCanvas rows in a StockCanvasLayout inside a fixed-size parent.
 * Tests bind indicator indices to rows and call show or showAll with the bar count. Each indicator
 * StockIndicator computes is passed to toggleDrawer through IndicatorDrawerFactory. render idles
 * the main looper, draws into a bitmap and saves a PNG, and count and rightmost scan a row below
 * its title. Touch helpers send synthetic MotionEvents for the crossline, scrolling and pinching.
 * Market and skin settings overwrite static colour fields, so setUp saves six and tearDown puts
 * them back.
 */
package com.ixvino.android.stockcanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dradetro.baseindicator.GNBankerControllingLine;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.CanvasConfigUtil;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MACDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MAConfig;
import com.ixvino.android.stockdrawer.drawer.config.TrendConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.TrendLadderConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.ZLKPConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VolConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

/**
 * The chart jobs: a StockCanvasLayout with bound StockCanvas rows draws what StockIndicator computes
 * through the drawers IndicatorDrawerFactory hands out, as the stock screens join them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockCanvasLayoutTest {
    private static final int W = 720;
    private static final int H = 1000;

    private Context context;
    private StockCanvasLayout layout;
    /**
     * Rows in the order added, top first; row positions come from the layout pass in buildLayout.
     */
    private final List<StockCanvas> rows = new ArrayList<>();
    /**
     * Holds six static colours in a fixed order that tearDown restores index by index.
     */
    private final int[] saved = new int[6];

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // StockIndicator is initialised before any test calls getInstance.
        StockIndicator.init(context);
        // Saved before any test calls setMarket, changeKlineColor or changeSkin, which rewrite
        // these statics.
        saved[0] = KlineConfig.COLOR_RISING;
        saved[1] = KlineConfig.COLOR_FALLING;
        saved[2] = MACDConfig.COLOR_MACD_RED;
        saved[3] = MACDConfig.COLOR_MACD_GREEN;
        saved[4] = TrendLadderConfig.COLOR_UP;
        saved[5] = TrendLadderConfig.COLOR_DOWN;
    }

    @After
    public void tearDown() {
        KlineConfig.COLOR_RISING = saved[0];
        KlineConfig.COLOR_FALLING = saved[1];
        MACDConfig.COLOR_MACD_RED = saved[2];
        MACDConfig.COLOR_MACD_GREEN = saved[3];
        TrendLadderConfig.COLOR_UP = saved[4];
        TrendLadderConfig.COLOR_DOWN = saved[5];
    }

    /** A layout with the given number of rows of equal weight (the first twice as tall). */
    private void buildLayout(int rowCount) {
        layout = new StockCanvasLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        for (int i = 0; i < rowCount; i++) {
            StockCanvas canvas = new StockCanvas(context);
            // Zero height with weights shares the parent's height: with four rows of weights
            // 2,1,1,1 in 1000 px, the rows come out about 400, 200, 200 and 200 px tall.
            layout.addView(canvas, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, i == 0 ? 2 : 1));
            rows.add(canvas);
        }
        // On a screen the layout always sits in a parent; it asks that parent not to intercept.
        FrameLayout parent = new FrameLayout(context);
        parent.addView(layout, new FrameLayout.LayoutParams(W, H));
        // An exact measure and layout give each row its getTop and getBottom, which the pixel
        // scans depend on before anything is drawn.
        parent.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, W, H);
    }

    /**
     * Builds count bars from close 20, each opening at the previous close. Close adds sin(i/3)*0.8
     * + 0.05, so bar 0 closes at 20.05. High and low sit 0.3 beyond the body, and volume steps
     * 10000 to 13000 by 500 over each 7 bars.
     */
    private static KlineData klineData(int count) {
        List<KlineValue> values = new ArrayList<>();
        double close = 20;
        for (int i = 0; i < count; i++) {
            // A wave with a drift: rising and falling runs of a few bars each.
            double open = close;
            close = open + Math.sin(i / 3.0) * 0.8 + 0.05;
            KlineValue v = new KlineValue();
            v.setDate(String.valueOf(20200101 + i));
            v.setOpen(open);
            v.setClose(close);
            v.setHigh(Math.max(open, close) + 0.3);
            v.setLow(Math.min(open, close) - 0.3);
            v.setPreClose(open);
            v.setVol(10000 + 500 * (i % 7));
            values.add(v);
        }
        Stock stock = new Stock();
        stock.setName("TEST");
        stock.setCode("600000");
        KlineData data = new KlineData();
        data.setStock(stock);
        data.setCycle(6);
        data.setKlineValues(values);
        return data;
    }

    private void showIndicator(int index, KlineData data) {
        // The drawer is looked up by the index in the indicator's own annotation, not by the index
        // asked for.
        StockIndicator.getInstance().getIndicator(index, data, indicator ->
                layout.toggleDrawer(IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator)));
    }

    private Bitmap render(String name) throws Exception {
        // Runs anything posted to the main looper, such as work queued by bind, show or the
        // indicator callbacks, before drawing.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // PNGs go to target/charts relative to the working directory, for looking at by eye; a
        // failed mkdirs shows up as a failing FileOutputStream.
        File dir = new File("target/charts");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** Pixels of exactly this colour in the row below its title bar. */
    private int count(Bitmap bitmap, StockCanvas row, int color) {
        return count(bitmap, row, pixel -> pixel == color);
    }

    /** Matching pixels in the row below its title bar. */
    private int count(Bitmap bitmap, StockCanvas row, IntPredicate match) {
        int n = 0;
        // Starts 2 px below the title height so title text is not counted, and stops before the
        // row's bottom edge.
        for (int y = row.getTop() + (int) row.getTitleHeight() + 2; y < row.getBottom(); y++) {
            for (int x = 0; x < W; x++) {
                if (match.test(bitmap.getPixel(x, y))) n++;
            }
        }
        return n;
    }

    private static boolean bright(int pixel) {
        // Treats near-white as bright: 0xFFFFFFFF passes, while 0xFFE5B000 fails on blue.
        return Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200;
    }

    /** Rightmost x inside the row's frame and below its title holding a matching pixel, or -1. */
    private int rightmost(Bitmap bitmap, StockCanvas row, IntPredicate match) {
        // Scans columns from the right, keeping 2 px off the left, right and bottom edges so frame
        // lines are skipped; the first column holding a match is returned.
        for (int x = W - 3; x >= 2; x--) {
            for (int y = row.getTop() + (int) row.getTitleHeight() + 2; y < row.getBottom() - 2; y++) {
                if (match.test(bitmap.getPixel(x, y))) return x;
            }
        }
        return -1;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are the same instant, with meta
        // state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * K-line screen: candles and the price MA on the main row, volume (with its MA lines), MACD
     * and a special indicator below.
     */
    private KlineData klineChart() {
        // Candles and MA share row 0; the row for each of the other three indicators follows.
        buildLayout(4);
        KlineData data = klineData(120);
        layout.bind(BaseIndicator.INDEX_KLINE, rows.get(0));
        layout.bind(BaseIndicator.INDEX_MA, rows.get(0));
        layout.bind(BaseIndicator.INDEX_VOL, rows.get(1));
        layout.bind(BaseIndicator.INDEX_MACD, rows.get(2));
        layout.bind(BaseIndicator.INDEX_TREND_LADDER, rows.get(3));
        // Lays out the sections for all 120 bars before the drawers are added; only the newest
        // that fit are displayed.
        layout.show(data.getKlineValues().size());
        for (int index : new int[]{BaseIndicator.INDEX_KLINE, BaseIndicator.INDEX_MA, BaseIndicator.INDEX_VOL,
                BaseIndicator.INDEX_MACD, BaseIndicator.INDEX_TREND_LADDER}) {
            showIndicator(index, data);
        }
        return data;
    }

    @Test
    public void klineChartDrawsCandlesVolumeIndicatorsAndReportsTheBarUnderTheCrossline() throws Exception {
        // Chooses the domestic colours before the chart is built, so the drawers pick them up.
        CanvasConfigUtil.setMarket(0, context);
        klineChart();
        Bitmap bitmap = render("kline");

        // Domestic colours: rising candles red, falling green; volume bars in both colours and
        // their MA5 line; MACD bars above and below zero; the trend ladder's up and down steps.
        assertTrue(count(bitmap, rows.get(0), KlineConfig.COLOR_RISING) > 500);
        assertTrue(count(bitmap, rows.get(0), KlineConfig.COLOR_FALLING) > 500);
        assertTrue(count(bitmap, rows.get(0), MAConfig.COLOR_MA5) > 100);
        assertTrue(count(bitmap, rows.get(1), KlineConfig.COLOR_RISING) > 500);
        assertTrue(count(bitmap, rows.get(1), KlineConfig.COLOR_FALLING) > 500);
        assertTrue(count(bitmap, rows.get(1), VolConfig.COLOR_MA5) > 100);
        assertTrue(count(bitmap, rows.get(2), MACDConfig.COLOR_MACD_RED) > 100);
        assertTrue(count(bitmap, rows.get(2), MACDConfig.COLOR_MACD_GREEN) > 100);
        assertTrue(count(bitmap, rows.get(3), TrendLadderConfig.COLOR_UP) > 100);
        assertTrue(count(bitmap, rows.get(3), TrendLadderConfig.COLOR_DOWN) > 100);

        // Only the newest bars fit: the last one ends at the right margin.
        List<StockCanvasLayout.Section> shown = layout.mDisplaySections;
        // The last displayed section is bar 119, the newest of 120.
        assertEquals(119, shown.get(shown.size() - 1).index);
        assertTrue(shown.size() < 120);

        final int[] reported = {-1};
        final boolean[] dismissed = {false};
        layout.setCrossLineIndexChangeListener(index -> reported[0] = index);
        layout.setCrossLineDismissListener(() -> dismissed[0] = true);
        // Tapping at the middle x of the eleventh displayed bar, 50 px into the MACD row, should
        // report that bar's index.
        StockCanvasLayout.Section bar = shown.get(10);
        float y = rows.get(2).getTop() + 50;
        tap(bar.mid, y);
        assertEquals(bar.index, reported[0]);
        assertTrue(layout.mDisplaySections.contains(bar));
        // The crossline is drawn through that bar on every row.
        Bitmap crossed = render("kline-crossline");
        for (StockCanvas row : rows) {
            // Compares 3 px above each row's bottom at the bar's middle and the next pixel over,
            // since a fractional middle can put the line on either column.
            int y0 = row.getBottom() - 3;
            int x0 = (int) bar.mid;
            assertTrue(crossed.getPixel(x0, y0) != bitmap.getPixel(x0, y0)
                    || crossed.getPixel(x0 + 1, y0) != bitmap.getPixel(x0 + 1, y0));
        }
        assertTrue(!dismissed[0]);
        // A second tap at the same spot dismisses the crossline.
        tap(bar.mid, y);
        assertTrue(dismissed[0]);
    }

    @Test
    public void draggingToEitherEndAsksForOlderBarsOrReportsTheNewest() {
        klineChart();
        final int[] asks = {0, 0};
        layout.setLoadMoreKlineDataListener(new StockCanvasLayout.LoadMoreKlineDataListener() {
            @Override
            public void onLoadMoreKlineData() {
                asks[0]++;
            }

            @Override
            public void onLastData() {
                asks[1]++;
            }
        });
        // The view opens on the newest bar: dragging further left stops there.
        touch(MotionEvent.ACTION_DOWN, 400, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(0, asks[0]);
        assertEquals(1, asks[1]);
        // Dragging right scrolls back in time until the oldest bar meets the left edge.
        for (int i = 0; i < 4 && asks[0] == 0; i++) {
            touch(MotionEvent.ACTION_DOWN, 50, 100);
            touch(MotionEvent.ACTION_MOVE, 650, 100);
            touch(MotionEvent.ACTION_UP, 650, 100);
        }
        assertEquals(1, asks[0]);
        assertEquals(0, layout.mDisplaySections.get(0).index);
        assertEquals(0f, layout.mSections.get(0).l, 0.01f);
    }

    @Test
    public void pinchingInOnAChartWithNoBarsYetChangesNothing() {
        buildLayout(1);
        layout.show(0);
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 200, 100);
        // The pointer index is shifted into the action bits, so this is the second finger going
        // down; the move then narrows the gap from 300 px to 200 px with no sections laid out.
        pinch(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 500);
        pinch(now, MotionEvent.ACTION_MOVE, 250, 450);
        assertEquals(0, layout.mSections.size());
    }

    /** A two-finger event, the fingers at these x on one line. */
    private void pinch(long downTime, int action, float x1, float x2) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x1, x2};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // Two pointers with meta and button state 0, x and y precision 1, and device, edge flags,
        // source and flags all 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void chipsOfAOnePriceBarDoNotStallTheChart() throws Exception {
        buildLayout(2);
        KlineData data = klineData(120);
        // The newest bar trades at one price all day (limit up from the open) on heavy volume.
        KlineValue last = data.getKlineValues().get(119);
        // The newest bar gets open, high, low and close all equal, with a volume of 1,000,000, and
        // the last price matches that close.
        last.setOpen(last.getClose());
        last.setHigh(last.getClose());
        last.setLow(last.getClose());
        last.setVol(1000000);
        data.setLtp(last.getClose());
        int chips = 173;
        layout.bind(BaseIndicator.INDEX_KLINE, rows.get(0));
        // Index 173 draws in row 1 while candles stay on row 0; rendering must finish and still
        // draw row 0's rising candles.
        layout.bind(chips, rows.get(1));
        layout.show(data.getKlineValues().size());
        showIndicator(BaseIndicator.INDEX_KLINE, data);
        showIndicator(chips, data);
        Bitmap bitmap = render("chips-one-price");

        assertTrue(count(bitmap, rows.get(0), KlineConfig.COLOR_RISING) > 500);
    }

    @Test
    public void guiXiShenGongScaleTakesInItsCandles() throws Exception {
        buildLayout(1);
        KlineData data = klineData(120);
        int guiXiShenGong = 159;
        layout.bind(guiXiShenGong, rows.get(0));
        layout.show(data.getKlineValues().size());
        showIndicator(guiXiShenGong, data);
        render("guixishengong");

        // The row's scale must take in the highest high and lowest low of every displayed bar.
        double high = -Double.MAX_VALUE;
        double low = Double.MAX_VALUE;
        for (StockCanvasLayout.Section s : layout.mDisplaySections) {
            high = Math.max(high, data.getKlineValues().get(s.index).getHigh());
            low = Math.min(low, data.getKlineValues().get(s.index).getLow());
        }
        assertTrue(rows.get(0).getMaxValue() >= high);
        assertTrue(rows.get(0).getMinValue() <= low);
    }

    @Test
    public void boxIndicatorOnTheFirstDayOfTradingStillShowsItsTitle() throws Exception {
        buildLayout(1);
        KlineData data = klineData(1);
        int box = 128;
        layout.bind(box, rows.get(0));
        layout.show(data.getKlineValues().size());
        showIndicator(box, data);
        Bitmap bitmap = render("box-one-bar");

        int title = 0;
        StockCanvas row = rows.get(0);
        // Scans only the title band of the row; more than 20 near-white pixels means its title
        // text was drawn for a single bar.
        for (int y = row.getTop(); y < row.getTop() + (int) row.getTitleHeight(); y++) {
            for (int x = 0; x < W; x++) {
                if (bright(bitmap.getPixel(x, y))) title++;
            }
        }
        assertTrue(title > 20);
    }

    @Test
    public void aHiddenBankerLineNoLongerSetsTheScale() throws Exception {
        buildLayout(1);
        KlineData data = klineData(120);
        int gnBanker = 108;
        layout.bind(gnBanker, rows.get(0));
        layout.show(data.getKlineValues().size());
        showIndicator(gnBanker, data);
        render("gn-banker");
        // The user hides the first line and the chart is drawn again.
        ZLKPConfig.DISPLAY_DATA1_LINE = BaseConfig.HIDE;
        // The hide flag is static, so finally puts DISPLAY back even if rendering throws.
        try {
            render("gn-banker-hidden");
        } finally {
            ZLKPConfig.DISPLAY_DATA1_LINE = BaseConfig.DISPLAY;
        }

        final GNBankerControllingLine[] line = new GNBankerControllingLine[1];
        // The range of DATA2 and DATA3 alone over the displayed bars, NaN skipped, must equal the
        // row's scale within 1e-9, so the hidden first line no longer widens it.
        StockIndicator.getInstance().getIndicator(gnBanker, data, indicator -> line[0] = (GNBankerControllingLine) indicator);
        double high = -Double.MAX_VALUE;
        double low = Double.MAX_VALUE;
        for (StockCanvasLayout.Section s : layout.mDisplaySections) {
            for (double v : new double[]{line[0].DATA2.get(s.index), line[0].DATA3.get(s.index)}) {
                if (Double.isNaN(v)) continue;
                high = Math.max(high, v);
                low = Math.min(low, v);
            }
        }
        assertEquals(high, rows.get(0).getMaxValue(), 1e-9);
        assertEquals(low, rows.get(0).getMinValue(), 1e-9);
    }

    /**
     * Builds minutes minutes from 09:30 with previous close 20. Price is 20 + sin(i/20)*0.6 and
     * mas is the running mean. Minute 30 reads "10:00", and volume cycles 100 to 280 in steps of
     * 20.
     */
    private static Trend trend(int minutes, int total) {
        Trend trend = new Trend();
        trend.info = new StockInfo();
        trend.info.preClose = 20;
        trend.data = new Trend.Data();
        trend.data.totalMinute = total;
        trend.data.times = new ArrayList<>();
        trend.data.prices = new ArrayList<>();
        trend.data.mas = new ArrayList<>();
        trend.data.vols = new ArrayList<>();
        trend.data.xaxis = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < minutes; i++) {
            double price = 20 + Math.sin(i / 20.0) * 0.6;
            sum += price;
            trend.data.times.add(String.format("%02d:%02d", 9 + (30 + i) / 60, (30 + i) % 60));
            trend.data.prices.add(price);
            trend.data.mas.add(sum / (i + 1));
            trend.data.vols.add(100.0 + i % 10 * 20);
        }
        for (String t : new String[]{"09:30", "10:30", "11:30", "14:00", "15:00"}) trend.data.xaxis.add(t);
        return trend;
    }

    @Test
    public void timeShareChartDrawsTheDaysMinutes() throws Exception {
        buildLayout(2);
        // 120 traded minutes out of a 241-minute day.
        Trend trend = trend(120, 241);
        layout.bind(BaseIndicator.INDEX_TREND_LINE, rows.get(0));
        layout.bind(BaseIndicator.INDEX_TREND_VOL, rows.get(1));
        // showAll lays out a section for each of the 241 minutes, traded or not.
        layout.showAll(trend.data.totalMinute);
        for (int index : new int[]{BaseIndicator.INDEX_TREND_LINE, BaseIndicator.INDEX_TREND_VOL}) {
            StockIndicator.getInstance().getIndicator(index, trend, indicator ->
                    layout.toggleDrawer(IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator)));
        }
        Bitmap bitmap = render("trend");

        // The whole day is laid out; the 120 minutes traded so far fill its first half.
        assertEquals(241, layout.mDisplaySections.size());
        // Section 119 is the last minute with data; the rightmost price and volume pixels must
        // fall between its left edge and one past its right edge.
        StockCanvasLayout.Section last = layout.mSections.get(119);
        // The white price line runs up to the last minute, and so do the volume bars.
        assertTrue(count(bitmap, rows.get(0), StockCanvasLayoutTest::bright) > 300);
        int priceEnd = rightmost(bitmap, rows.get(0), StockCanvasLayoutTest::bright);
        assertTrue(priceEnd >= last.l && priceEnd <= last.r + 1);
        int volEnd = rightmost(bitmap, rows.get(1), pixel -> pixel == TrendConfig.COLOR_LEAD);
        assertTrue(volEnd >= last.l && volEnd <= last.r + 1);
    }

    @Test
    public void marketSettingChangesTheColoursDrawn() throws Exception {
        CanvasConfigUtil.setMarket(0, context);
        klineChart();
        Bitmap domestic = render("kline-domestic");
        StockCanvas macd = rows.get(2);
        // setMarket(0) has set the ladder's up colour to red, and the ladder row draws it.
        assertEquals(Color.RED, TrendLadderConfig.COLOR_UP);
        assertTrue(count(domestic, rows.get(3), Color.RED) > 100);

        // Overseas: MACD bars swap red and green, the ladder turns magenta and cyan.
        CanvasConfigUtil.setMarket(1, context);
        // refresh after the market change; the render that follows shows the new colours.
        layout.refresh();
        Bitmap overseas = render("kline-overseas");
        int swapped = 0;
        // Every pure red or green MACD pixel in the domestic render must be the other colour at
        // the same spot in the overseas render.
        for (int y = macd.getTop() + (int) macd.getTitleHeight() + 2; y < macd.getBottom(); y++) {
            for (int x = 0; x < W; x++) {
                int before = domestic.getPixel(x, y);
                if (before == Color.RED || before == Color.GREEN) {
                    assertEquals(before == Color.RED ? Color.GREEN : Color.RED, overseas.getPixel(x, y));
                    swapped++;
                }
            }
        }
        assertTrue(swapped > 200);
        assertEquals(0, count(overseas, rows.get(3), Color.RED));
        assertTrue(count(overseas, rows.get(3), Color.parseColor("#ff00ff")) > 100);
        assertTrue(count(overseas, rows.get(3), Color.parseColor("#00ffff")) > 100);
    }

    @Test
    public void riseColourAndSkinSettingsChangeTheColoursDrawn() throws Exception {
        buildLayout(2);
        KlineData data = klineData(120);
        int boDongLiang = 165;
        layout.bind(BaseIndicator.INDEX_KLINE, rows.get(0));
        layout.bind(boDongLiang, rows.get(1));
        layout.show(data.getKlineValues().size());
        showIndicator(BaseIndicator.INDEX_KLINE, data);
        showIndicator(boDongLiang, data);
        // A rising bar on screen, and the pixel in the middle of its body.
        StockCanvasLayout.Section bar = null;
        KlineValue value = null;
        for (StockCanvasLayout.Section s : layout.mDisplaySections) {
            value = data.getKlineValues().get(s.index);
            if (value.getClose() - value.getOpen() > 0.3) {
                bar = s;
                break;
            }
        }
        assertNotNull(bar);

        CanvasConfigUtil.changeKlineColor(1);
        CanvasConfigUtil.changeSkin(CanvasConfigUtil.SKIN_BLACK, 1);
        Bitmap greenRise = render("skin-black");
        // The row's y axis maps the body's middle price to a pixel, offset by the row's top in the
        // bitmap.
        int y = rows.get(0).getTop() + (int) rows.get(0).getYaxis((value.getOpen() + value.getClose()) / 2);
        // After changeKlineColor(1) and the black skin, that rising body is drawn green and row 1
        // shows yellow.
        assertEquals(Color.GREEN, greenRise.getPixel((int) bar.mid, y));
        assertTrue(count(greenRise, rows.get(1), Color.YELLOW) > 50);

        CanvasConfigUtil.changeKlineColor(2);
        CanvasConfigUtil.changeSkin(CanvasConfigUtil.SKIN_WHITE, 1);
        layout.refresh();
        Bitmap redRise = render("skin-white");
        // After changeKlineColor(2), the white skin and a refresh, the same body is red and row 1
        // uses #E5B000 instead of yellow.
        assertEquals(Color.RED, redRise.getPixel((int) bar.mid, y));
        assertEquals(0, count(redRise, rows.get(1), Color.YELLOW));
        assertTrue(count(redRise, rows.get(1), Color.parseColor("#E5B000")) > 50);
    }
}
