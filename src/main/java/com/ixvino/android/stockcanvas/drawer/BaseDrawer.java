/*
 * Base for chart layers that turn one data object into lines and heading text on a StockCanvas.
 * Calls must come in order: setStockCanvas caches the layout's visible sections, then calcMaxMin
 * in a subclass trims the series to those sections and sets max and min, then draw paints lines
 * through drawCanvas and per-section text through drawSection. The helpers match list positions to
 * section positions, so trimmed lists and sections must cover the same span.
 */
package com.ixvino.android.stockcanvas.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.List;

public abstract class BaseDrawer<T> {
    protected final String TAG = getClass().getSimpleName();
    /**
     * These start at opposite extremes so the first real value replaces each; if every value is
     * NaN or every list is null they keep these values.
     */
    protected double max = -Double.MAX_VALUE;
    protected double min = Double.MAX_VALUE;
    public boolean displaySideText = false;
    protected int priority = 1;
    protected T data;
    protected StockCanvas stockCanvas;
    protected List<StockCanvasLayout.Section> sections;

    public BaseDrawer(T data) {
        this.data = data;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void draw(StockCanvasLayout.Section sec, Canvas canvas) {
        drawCanvas(canvas);
        // 未指定时使用最后一个显示单元
        if (sec == null) {
            // Needs setStockCanvas to have run first; for a null section the last visible one is
            // used, as getDisplaySectionIndex also does.
            sec = sections.get(sections.size() - 1);
        }
        drawSection(canvas, sec);
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }


    public StockCanvas getStockCanvas() {
        return stockCanvas;
    }

    public void setStockCanvas(StockCanvas stockCanvas) {
        this.stockCanvas = stockCanvas;
        // Holds the same list object as the layout's field, so edits made to that list are seen
        // here.
        sections = stockCanvas.mLayout.mDisplaySections;
    }


    protected <T> List<T> subList(List<T> lst) {
        if (sections == null) {
            return lst;
        }
        if (sections.size() == 0) {
            return lst;
        }
        // Cuts the list from the first to the last visible section index, both included. For
        // indices 40 to 59 this is subList(40, 60), 20 items, so position i lines up with
        // sections.get(i).
        return lst.subList(sections.get(0).index, sections.get(sections.size() - 1).index + 1);
    }

    protected <T> List<T> subList(List<T> lst, int l, int r) {
        if (sections == null) {
            return lst;
        }
        if (sections.size() == 0) {
            return lst;
        }
        // l and r are used as given; sections only decides whether to cut at all.
        return lst.subList(l, r);
    }

    protected int getDisplaySectionIndex(StockCanvasLayout.Section sec) {
        if (sections == null) {
            return -1;
        }
        if (sec == null) {
            return sections.size() - 1;
        }
        // A section that is not found falls back to the last visible position, as a null one does.
        int position = sections.size() - 1;
        // Matches by index value, not by identity; with visible indices 40 to 59, a section of
        // index 45 gives position 5.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).index == sec.index) {
                position = i;
                break;
            }
        }
        return position;
    }

    protected abstract void drawCanvas(Canvas canvas);

    public abstract void calcMaxMin();

    protected static MaxMin calcMaxMin(List<Double>... lsts) {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        // Null lists are skipped and NaN values ignored, so gaps do not widen the range.
        for (int i = 0; i < lsts.length; i++) {
            List<Double> datas = lsts[i];
            if (datas == null) {
                continue;
            }
            for (Double f : datas) {
                if (Double.isNaN(f)) {
                    continue;
                }
                max = Math.max(max, f);
                min = Math.min(min, f);
            }
        }
        return new MaxMin(max, min);
    }

    protected void drawHorizontalLine(Canvas canvas, double num, Paint paint) {
        if (sections.size() == 0) {
            return;
        }
        Path path = new Path();
        // The line runs from the left edge of the first visible section to the right edge of the
        // last, at the height the canvas gives for num.
        path.moveTo(sections.get(0).l, stockCanvas.getYaxis(num));
        path.lineTo(sections.get(sections.size() - 1).r,
                stockCanvas.getYaxis(num));
        canvas.drawPath(path, paint);

    }

    protected void drawLine(Canvas canvas, List<Double> lst, Paint paint) {
        if (lst == null) {
            return;
        }
        Path path = new Path();
        boolean isFristEffective = false;
        double val;
        for (int i = 0; i < lst.size(); i++) {
            val = lst.get(i);
            // NaN points are skipped but the path is not broken, so the line joins straight across
            // a gap to the next valid point.
            if (Double.isNaN(val)) {
                continue;
            }
            // Position i of the list is drawn at section i, so the list must not be longer than
            // sections.
            StockCanvasLayout.Section sec = sections.get(i);
            if (isFristEffective) {
                path.lineTo(sec.mid, stockCanvas.getYaxis(val));
            } else {
                path.moveTo(sec.mid, stockCanvas.getYaxis(val));
                isFristEffective = true;
            }
        }
        canvas.drawPath(path, paint);
    }

    protected abstract void drawSection(Canvas canvas, StockCanvasLayout.Section sec);

    public final int getIndex() {
        Drawer d = this.getClass().getAnnotation(Drawer.class);
        // Drawers without the Drawer annotation report index 0.
        if (d == null) {
            return 0;
        }
        return d.id();
    }

    public String toString() {
        return TAG + " index=" + getIndex();
    }

    /**
     * 是否显示侧边色块
     */
    public boolean isDisplaySideText() {
        return displaySideText;
    }

    /**
     * 设置是否显示侧边色块
     */
    public void setDisplaySideText(boolean displaySideText) {
        this.displaySideText = displaySideText;
    }

    /**
     * Cycle codes that getLockSize maps to a lock length.
     */
    public class KlineCycle {

        public static final int FENSHI = 1;
        public static final int DAY = 2;
        public static final int WEEK = 3;
        public static final int MONTH = 4;
        public static final int MIN5 = 5;
        public static final int MIN15 = 6;
        public static final int MIN30 = 7;
        public static final int MIN60 = 8;
    }

    public int getLockSize(int kCycle) {
        // Minute cycles give 30, day gives 20, week and month give 10, and FENSHI or any other
        // code gives 0, which means no locked span.
        int lockSize = 0;
        switch (kCycle) {
            case KlineCycle.MIN5:
            case KlineCycle.MIN15:
            case KlineCycle.MIN30:
            case KlineCycle.MIN60:
                lockSize = 30;
                break;
            case KlineCycle.DAY:
                lockSize = 20;
                break;
            case KlineCycle.WEEK:
            case KlineCycle.MONTH:
                lockSize = 10;
                break;
        }
        return lockSize;
    }
}
