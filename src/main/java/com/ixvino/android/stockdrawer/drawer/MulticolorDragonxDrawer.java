/*
 * Renders a MultiColorDragonX indicator on a fixed 0–100 scale, built directly on BaseDrawer.
 * calcMaxMin casts the data, reads the lock length and trims the band and average series.
 * drawCanvas stacks yellow, red and green per section, builds three average paths and labels 100,
 * 50 and 0. drawSection writes the name and the focused section's values. Locked trailing sections
 * are left blank rather than shaded: each drawing loop stops at the first one, and the header
 * shows zeros for it. calcMaxMin must run first because the draw methods read the fields it sets.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.MultiColorDragonX;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.special.LCYLConfig;

import java.util.List;

@Drawer(id = 30)
public class MulticolorDragonxDrawer extends BaseDrawer<Object> {
    private List<Double> floats;
    private List<Double> profits;
    private List<Double> losses;
    private List<Double> ma2Values;
    private List<Double> ma1Values;
    private List<Double> ma3Values;
    private MultiColorDragonX dragon;
    private int lockSize;

    public MulticolorDragonxDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        // No super.calcMaxMin call comes first here. The cast throws ClassCastException if data is
        // of another type.
        dragon = (MultiColorDragonX) data;
        if (dragon.isLocked() && dragon.getKlineData() != null) {
            // lockSize is only written when the indicator is locked and has K-line data; otherwise
            // it keeps its value, 0 by default.
            lockSize = getLockSize(dragon.getKlineData().getCycle());
        }
        floats = subList(dragon.floats);
        profits = subList(dragon.profits);
        losses = subList(dragon.losses);
        ma2Values = subList(dragon.ma2);
        ma1Values = subList(dragon.ma1);
        ma3Values = subList(dragon.ma3);
        // The range is pinned to 0–100 so the band values read as percentages of the column
        // height.
        max = 100;
        min = 0;
        setDisplaySideText(false);

    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        Paint paint = new Paint();
        for (int k = 0; k < profits.size(); k++) {
            // The geometry matches the shaded drawer: green hangs from 100 for the losses, yellow
            // lies below it for the floats, and red rises from 0 for the profits.
            float yProfits = stockCanvas.getYaxis(profits.get(k));
            float yLosses = stockCanvas.getYaxis(max - losses.get(k));
            float yFloat = stockCanvas.getYaxis(max - losses.get(k) - floats.get(k));
            StockCanvasLayout.Section section = sections.get(k);
            float xl = section.l;
            float xr = section.r;
            // Sub-pixel columns get one extra pixel so they stay visible.
            if (xr - xl < 1) {
                xr = xr + 1;
            }
            // 锁定: stop at the locked trailing sections
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                break;
            }
            paint.setColor(LCYLConfig.COLOR_YELLOW);
            canvas.drawRect(xl, yLosses, xr, yFloat, paint);
            paint.setColor(LCYLConfig.COLOR_RED);
            canvas.drawRect(xl, yProfits, xr, stockCanvas.getYaxis(min), paint);
            paint.setColor(LCYLConfig.COLOR_GREEN);
            canvas.drawRect(xl, stockCanvas.getYaxis(max), xr, yLosses, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFF00FF);
        // The first non-NaN value of each average starts the Path with moveTo and later ones
        // extend it with lineTo. A NaN is skipped, so the line bridges the gap instead of
        // breaking. A null list draws nothing.
        if (ma2Values != null) {
            Path path = new Path();
            boolean first = true;
            for (int i = 0; i < ma2Values.size(); i++) {
                Double v = ma2Values.get(i);
                if (v.isNaN()) {
                    continue;
                }
                StockCanvasLayout.Section section = sections.get(i);
                // 锁定
                if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    break;
                }
                if (!first) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(v));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(v));
                    first = false;
                }
            }
            canvas.drawPath(path, paint);
        }
        // The second average is built the same way in its own colour.
        paint.setColor(Color.rgb(162, 10, 153));
        if (ma1Values != null) {
            Path path = new Path();
            boolean first = true;
            for (int i = 0; i < ma1Values.size(); i++) {
                Double v = ma1Values.get(i);
                if (v.isNaN()) {
                    continue;
                }
                StockCanvasLayout.Section section = sections.get(i);
                // 锁定
                if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    break;
                }
                if (!first) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(v));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(v));
                    first = false;
                }
            }
            canvas.drawPath(path, paint);
        }
        // The third average is built the same way in cyan.
        paint.setColor(Color.CYAN);
        if (ma3Values != null) {
            Path path = new Path();
            boolean first = true;
            for (int i = 0; i < ma3Values.size(); i++) {
                Double v = ma3Values.get(i);
                if (v.isNaN()) {
                    continue;
                }
                StockCanvasLayout.Section section = sections.get(i);
                // 锁定
                if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    break;
                }
                if (!first) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(v));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(v));
                    first = false;
                }
            }
            canvas.drawPath(path, paint);
        }

        // Reset clears the 4-pixel stroke and colour before the midline is drawn at width 3.
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        paint.setColor(Color.WHITE);
        drawHorizontalLine(canvas, 50, paint);
        paint.reset();
        paint.setColor(Color.RED);
        paint.setTextSize(stockCanvas.getSideTextSize(stockCanvas.getContext()));
        // The max label sits one text height below the top so it is not clipped. The min label
        // sits on the bottom edge and 50.00 on the midline.
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max), 0, stockCanvas.getYaxis(max)
                + getTextHeight(paint), paint);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), min), 0, stockCanvas.getYaxis(min), paint);
        canvas.drawText("50.00", 0,
                stockCanvas.getYaxis(max / 2.0), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        Title title = new Title();
        title.text = dragon.getName();
        title.color = Color.WHITE;

        stockCanvas.drawTitle(canvas, title);
        int displaySectionIndex = getDisplaySectionIndex(section);
        Resources res = stockCanvas.getContext().getResources();
        // p and l are boxed, and f is what remains of 100: p 30 and l 20 give 50.
        Double p = profits.get(displaySectionIndex);
        Double l = losses.get(displaySectionIndex);
        double f = (100 - p - l);
        // 锁定
        if (section == null) {
            if (lockSize != 0)
                if (sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    p = 0.0;
                    l = 0.0;
                    f = 0.0;
                }
        } else {
            if (lockSize != 0)
                if (section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    p = 0.0;
                    l = 0.0;
                    f = 0.0;
                }
        }
        // Titles go float, profit, loss, each tinted to match its band.
        Title f_title = new Title();

        f_title.text = res.getString(R.string.f_chips)
                + NumberUtil.format(stockCanvas.getContext(), f);
        f_title.color = LCYLConfig.COLOR_YELLOW;
        stockCanvas.drawTitle(canvas, f_title);
        Title p_title = new Title();
        p_title.text = res.getString(R.string.p_chips)
                + NumberUtil.format(stockCanvas.getContext(), p);
        p_title.color = LCYLConfig.COLOR_RED;
        stockCanvas.drawTitle(canvas, p_title);
        Title l_title = new Title();
        l_title.text = res.getString(R.string.l_chips)
                + NumberUtil.format(stockCanvas.getContext(), l);
        l_title.color = LCYLConfig.COLOR_GREEN;
        stockCanvas.drawTitle(canvas, l_title);
    }

    /**
     * Gives the height of one text line at the paint's current size. Ascent is negative, so
     * descent − ascent is the full span, rounded up: ascent −28.3 and descent 7.4 give 36.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }
}
