/*
 * Plots the two HULL moving-average series as coloured lines, with per-section value titles.
 * calcMaxMin casts the data, slices HULLMA1 and HULLMA2 to the visible sections and sets max and
 * min from both series together, so the two lines share one scale. drawCanvas and drawSection read
 * those lists, so calcMaxMin must run first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.HULLMA;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.HULLMAConfig;

import java.util.List;

/**
 * Draws the two HULL moving average lines.
 *
 * @ClassName: HULLMADrawer
 */
@Drawer(id = 112)
public class HULLMADrawer extends StockBaseDrawer {
    HULLMA hullma;
    private List<Double> HULLMA1;
    private List<Double> HULLMA2;

    public HULLMADrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 4;
        setDisplaySideText(true);

        hullma = (HULLMA) data;
        HULLMA1 = subList(hullma.HULLMA1);
        HULLMA2 = subList(hullma.HULLMA2);

        // The combined range from both series replaces whatever the base calcMaxMin left in max
        // and min.
        MaxMin ret = calcMaxMin(HULLMA1, HULLMA2);
        max = ret.max;
        min = ret.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(4);
        mPaint.setStyle(Paint.Style.STROKE);

        // One paint serves both lines; only its colour changes between the two drawLine calls, and
        // the stroke width and style carry over.
        mPaint.setColor(HULLMAConfig.COLOR_HULLMA1);
        drawLine(canvas, HULLMA1, mPaint);

        mPaint.setColor(HULLMAConfig.COLOR_HULLMA2);
        drawLine(canvas, HULLMA2, mPaint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title mTitle = new Title();
        mTitle.text = hullma.getName();
        mTitle.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, mTitle);

        // pos picks the values under the selected section. The title colours match the line
        // colours set in drawCanvas, so each label pairs visually with its line.
        int pos = getDisplaySectionIndex(section);

        Title title1 = new Title();
        title1.text = " HMA1(" + HULLMA.R1 + ")" + NumberUtil.format(stockCanvas.getContext(), HULLMA1.get(pos));
        title1.color = HULLMAConfig.COLOR_HULLMA1;
        stockCanvas.drawTitle(canvas, title1);

        Title title2 = new Title();
        title2.text = " HMA2(" + HULLMA.R2 + ")" + NumberUtil.format(stockCanvas.getContext(), HULLMA2.get(pos));
        title2.color = HULLMAConfig.COLOR_HULLMA2;
        stockCanvas.drawTitle(canvas, title2);
    }
}
