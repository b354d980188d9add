/*
 * Draws the DMA difference line and its average in one sub-chart, then labels them for the
 * selected section. calcMaxMin must run first. It casts data to DMA, fills both fields, and sets
 * one max and min for the pair, which drawCanvas uses as the shared scale. drawSection writes a
 * fixed white header followed by the two values at the section index.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DMA;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.DMAConfig;

import java.util.List;

/**
 * 平均线差DMA
 */
@Drawer(id = 15)
public class DMADrawer extends StockBaseDrawer {

    public DMADrawer(Object data) {
        super(data);
    }

    private List<Double> ddds;
    private List<Double> amas;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        DMA dmaData = ((DMA) data);
        // DIF is stored as ddds and shown under the label DDD, and DIFMA is stored as amas and
        // shown under AMA, both in the lines and in the section labels.
        ddds = subList(dmaData.DIF);
        amas = subList(dmaData.DIFMA);

        MaxMin maxmin = calcMaxMin(ddds,
                amas);
        max = maxmin.max;
        min = maxmin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(final Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        // DDD
        mPaint.setColor(DMAConfig.COLOR_DDD);
        drawLine(canvas, ddds, mPaint);

        // AMA
        mPaint.setColor(DMAConfig.COLOR_AMA);
        drawLine(canvas, amas, mPaint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title t = new Title();
        // The periods in this header are fixed text and are not read from the data.
        t.text = "DMA(10,50,10)";
        t.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, t);

        // The same index reads both lists, so both must hold an entry at it.
        int si = getDisplaySectionIndex(section);

        // DDD
        t = new Title();
        t.text = " DDD:" + NumberUtil.format(stockCanvas.getContext(), ddds.get(si));
        t.color = DMAConfig.COLOR_DDD;
        stockCanvas.drawTitle(canvas, t);

        // AMA
        t = new Title();
        t.text = " AMA:" + NumberUtil.format(stockCanvas.getContext(), amas.get(si));
        t.color = DMAConfig.COLOR_AMA;
        stockCanvas.drawTitle(canvas, t);

    }
}
