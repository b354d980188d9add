/*
 * Drives the draw-line tool of a StockCanvas through simulated taps on a laid-out
 * StockCanvasLayout. setUp measures the view at a fixed pixel size, loads 60 rising K-line bars
 * and turns the K-line drawer on. It then enables drawing and records the click and select
 * callbacks in two lists. Each test picks a LineType, taps at bar positions found by barX, and
 * checks the stored BaseDrawLine list, the selection and the callbacks. Where drawing matters, the
 * test counts exact-colour pixels in a rendered bitmap.
 */
package com.ixvino.android.stockcanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.model.BaseDrawLine;
import com.ixvino.android.stockcanvas.model.BaseDrawLine.LineType;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-line screen's draw-line tool on its main chart: taps place a shape's points, a tap selects
 * the line under it, the last shape can be taken back, and the lines are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawLineToolTest {
    /**
     * Pixel size of the parent frame and of every rendered bitmap. The single chart row fills the
     * full height H.
     */
    private static final int W = 720;
    private static final int H = 600;
    private static final String LINE_COLOR = "#1D8EFF";

    private StockCanvasLayout layout;
    private StockCanvas canvas;
    /**
     * One "TYPE:n" entry per click-listener call, where n is the point number the tool reports.
     */
    private final List<String> clicks = new ArrayList<>();
    /**
     * Every value passed to the select listener, in order.
     */
    private final List<Boolean> selects = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        StockIndicator.init(context);
        layout = new StockCanvasLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        canvas = new StockCanvas(context);
        // Gives the chart the whole height; the layout holds only this one row.
        layout.addView(canvas, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, H));
        FrameLayout parent = new FrameLayout(context);
        parent.addView(layout, new FrameLayout.LayoutParams(W, H));
        // Measures and lays out at exact sizes so the layout has sections with x positions before
        // any tap or barX call.
        parent.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, W, H);

        // 60 bars that each rise 0.1 over the one before. Close is always 0.05 above open, so
        // every candle rises. For example, bar 5 has open 10.5, close 10.55, high 10.8 and low
        // 10.3.
        List<KlineValue> values = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            KlineValue v = new KlineValue();
            v.setDate(String.valueOf(20200101 + i));
            v.setOpen(10 + i * 0.1);
            v.setClose(10.05 + i * 0.1);
            v.setHigh(10.3 + i * 0.1);
            v.setLow(9.8 + i * 0.1);
            v.setPreClose(10 + i * 0.1);
            v.setVol(1000);
            values.add(v);
        }
        Stock stock = new Stock();
        stock.setCode("600000");
        KlineData data = new KlineData();
        data.setStock(stock);
        data.setCycle(2);
        data.setKlineValues(values);
        // Binds the K-line index to the canvas before show and before the indicator arrives, so
        // the toggled drawer has a row to draw in.
        layout.bind(BaseIndicator.INDEX_KLINE, canvas);
        layout.show(values.size());
        // The computed indicator comes back through the callback. Its annotation index selects the
        // drawer from the factory, and toggleDrawer adds it to the layout.
        StockIndicator.getInstance().getIndicator(BaseIndicator.INDEX_KLINE, data, indicator ->
                layout.toggleDrawer(IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator)));
        // Draws once before the draw-line settings are switched on.
        render();

        canvas.setCanDrawLine(true);
        canvas.setDrawLineClickListener((type, num) -> clicks.add(type + ":" + num));
        canvas.setDrawLineSelectListener(selects::add);
        canvas.setDrawingLine(true);
    }

    private Bitmap render() {
        // Runs everything pending on the main looper first, so the drawn bitmap reflects all
        // earlier calls.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time, which makes a tap with no movement.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Counts back from the newest shown bar and returns that section's mid x. For example, 0 gives
     * the rightmost bar and 5 gives the sixth from the right.
     */
    private float barX(int fromNewest) {
        List<StockCanvasLayout.Section> shown = layout.mDisplaySections;
        return shown.get(shown.size() - 1 - fromNewest).mid;
    }

    /**
     * Only exact ARGB matches count, so antialiased edge pixels are missed. That is why the
     * callers use loose thresholds.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void tapsPlaceAStraightLineThatIsDrawnAtItsBarsAndPrices() {
        canvas.setDrawLineType(LineType.STRAIGHT_LINE);
        // Two taps complete a straight line. Its first point lies 20 bars back at y 300, and its
        // end lies 5 bars back at y 200.
        tap(barX(20), 300);
        tap(barX(5), 200);
        // Each tap reports the shape type and the number of the point just placed.
        assertEquals(List.of("STRAIGHT_LINE:1", "STRAIGHT_LINE:2"), clicks);
        assertEquals(1, canvas.getDrawLineList().size());
        BaseDrawLine line = canvas.getDrawLineList().get(0);
        // The stored indices equal the counts passed to barX, so line indices count back from the
        // newest bar.
        assertEquals(20, line.getStartIndex());
        assertEquals(5, line.getEndIndex());
        // The start y keeps the tapped pixel height to within half a pixel.
        assertEquals(300, line.getStartPointY(), 0.5f);
        // The end x sits on the centre of the tapped bar.
        assertEquals(barX(5), line.getEndPointX(), 0.01f);
        // More than 300 pixels in the default line colour show the line was rendered and not only
        // stored.
        assertTrue(count(render(), Color.parseColor(LINE_COLOR)) > 300);

        // The shape is complete: another tap places nothing but looks for a line to select.
        tap(100, 580);
        // The list still holds one line, and no click was reported for the extra tap.
        assertEquals(1, canvas.getDrawLineList().size());
        assertEquals(2, clicks.size());
    }

    @Test
    public void aPassageTakesThreePointsTheOthersTwo() {
        // Each shape gets the same three taps. Two-point shapes are complete after the second tap,
        // so their third tap only searches for a line to select.
        for (LineType type : new LineType[]{LineType.RECTANGLE_LINE, LineType.PERCENTAGR_LINE,
                LineType.GOLDEN_SECTION_LINE, LineType.PASSAGE_LINE}) {
            clicks.clear();
            canvas.setDrawLineType(type);
            tap(barX(30), 350);
            tap(barX(10), 250);
            tap(barX(20), 300);
            List<String> expected = new ArrayList<>(List.of(type + ":1", type + ":2"));
            // Only the passage reports a third point.
            if (type == LineType.PASSAGE_LINE) expected.add(type + ":3");
            assertEquals(type.name(), expected, clicks);
        }
        // One shape per type, stored in the order they were placed, so index 3 is the passage.
        assertEquals(4, canvas.getDrawLineList().size());
        BaseDrawLine passage = canvas.getDrawLineList().get(3);
        // The passage stores its third tap, 20 bars back, as its other index.
        assertEquals(20, passage.getOtherIndex());
        // A golden section anchored on the newest bar draws too.
        canvas.clearDrawLine();
        canvas.setDrawLineType(LineType.GOLDEN_SECTION_LINE);
        // Both points fall on the same bar, so the shape has no width. It must still render in the
        // line colour.
        tap(barX(0), 300);
        tap(barX(0), 200);
        assertTrue(count(render(), Color.parseColor(LINE_COLOR)) > 300);
    }

    @Test
    public void aTapSelectsTheLineUnderItAndTheSelectionIsRestyledHiddenOrRemoved() {
        // Two rectangles that do not overlap. The first spans bars 40 to 30 back at y 400 to 300,
        // the second bars 15 to 5 back at y 250 to 150.
        canvas.setDrawLineType(LineType.RECTANGLE_LINE);
        tap(barX(40), 400);
        tap(barX(30), 300);
        // Setting the type again starts a new shape. Without it, the third tap would only look for
        // a line to select, as the straight-line test shows.
        canvas.setDrawLineType(LineType.RECTANGLE_LINE);
        tap(barX(15), 250);
        tap(barX(5), 150);
        BaseDrawLine first = canvas.getDrawLineList().get(0);
        BaseDrawLine second = canvas.getDrawLineList().get(1);

        // Bar 35 back at y 350 lies inside the first rectangle.
        tap(barX(35), 350);
        assertSame(first, canvas.getSelectLine());
        assertTrue(first.isSelect());
        // One select event so far, reporting true.
        assertEquals(List.of(true), selects);
        // A tap inside the second rectangle moves the selection and clears the first line's flag.
        // The select listener reports true again.
        tap(barX(10), 200);
        assertSame(second, canvas.getSelectLine());
        assertFalse(first.isSelect());

        // Colour and width changes apply only to the selected line; the first keeps the default
        // blue.
        canvas.setSelectLineColor("#FF0000");
        canvas.setSelectLineWidth(BaseDrawLine.LineWidth.Wide.getWidth());
        assertEquals("#FF0000", second.getDrawLineColor());
        assertEquals("#1D8EFF", first.getDrawLineColor());
        // Pure red now marks the selected rectangle in the drawing.
        assertTrue(count(render(), Color.RED) > 300);
        // Hiding the selected line removes every red pixel from the drawing.
        canvas.setSelectLineHide(BaseDrawLine.LINE_HIDE);
        assertEquals(0, count(render(), Color.RED));

        // A tap on empty chart clears the selection.
        tap(barX(46), 50);
        assertNull(canvas.getSelectLine());
        // Clearing the selection reports false after the two true events.
        assertEquals(List.of(true, true, false), selects);

        // Selects the first rectangle again, so removeSelectLine deletes it and leaves only the
        // second.
        tap(barX(35), 350);
        canvas.removeSelectLine();
        assertEquals(List.of(second), canvas.getDrawLineList());
        assertNull(canvas.getSelectLine());
    }

    @Test
    public void undoTakesBackTheLastShapeWholeOrHalfPlaced() {
        // A complete straight line followed by a passage with two of its three points.
        canvas.setDrawLineType(LineType.STRAIGHT_LINE);
        tap(barX(20), 300);
        tap(barX(5), 200);
        canvas.setDrawLineType(LineType.PASSAGE_LINE);
        tap(barX(30), 350);
        tap(barX(10), 250);
        // The half-placed passage already counts as an entry in the list.
        assertEquals(2, canvas.getDrawLineList().size());

        // Revoking removes the unfinished passage whole and leaves the straight line.
        canvas.revokeDrawLine();
        assertEquals(1, canvas.getDrawLineList().size());
        assertEquals(LineType.STRAIGHT_LINE.getType(), canvas.getDrawLineList().get(0).getDrawLineType());
        // The next tap starts the passage afresh.
        clicks.clear();
        tap(barX(20), 300);
        assertEquals(List.of("PASSAGE_LINE:1"), clicks);
        // The fresh passage is back in the list after its first point.
        assertEquals(2, canvas.getDrawLineList().size());

        canvas.revokeDrawLine();
        // Two revokes remove the new passage and then the straight line.
        canvas.revokeDrawLine();
        assertTrue(canvas.getDrawLineList().isEmpty());
        // Revoking on an empty list leaves it empty and does not throw.
        canvas.revokeDrawLine();
        assertTrue(canvas.getDrawLineList().isEmpty());

        // Leaving the drawing mode drops a shape with a point missing.
        canvas.setDrawLineType(LineType.STRAIGHT_LINE);
        tap(barX(20), 300);
        // Leaves drawing mode while only one of the straight line's two points is placed.
        canvas.setDrawingLine(false);
        assertTrue(canvas.getDrawLineList().isEmpty());
    }
}
