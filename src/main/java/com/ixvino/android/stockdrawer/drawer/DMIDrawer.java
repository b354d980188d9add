/*
 * Plots the four DMI series, PDI, MDI, ADX and ADXR, as lines in one sub-chart and labels their
 * values for the selected section. calcMaxMin must run before drawing. It casts data to DMI, keeps
 * each series in a field, and sets one max and min across all four, so they share a vertical
 * scale. drawCanvas reuses one stroke paint and only swaps its colour for each line. drawSection
 * prints a fixed white header, then one label per series, each coloured to match its line.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DMI;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.DMIConfig;

import java.util.List;

/**
 * 动态指标 DMI
 */
@Drawer(id = 16)
public class DMIDrawer extends StockBaseDrawer {

    public DMIDrawer(Object data) {
        super(data);
    }

    /**
     * These series are filled by calcMaxMin through subList, and all four are null until it runs.
     */
    private List<Double> pdis;
    private List<Double> mdis;
    private List<Double> adxs;
    private List<Double> adxrs;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        DMI dmiData = ((DMI) data);
        pdis = subList(dmiData.PDI);
        mdis = subList(dmiData.MDI);
        adxs = subList(dmiData.ADX);
        adxrs = subList(dmiData.ADXR);

        // Taking the range over all four series puts every line on one axis, so their values can
        // be compared directly.
        MaxMin maxmin = calcMaxMin(pdis,
                mdis,
                adxs,
                adxrs);
        max = maxmin.max;
        min = maxmin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(final Canvas canvas) {
        // A single paint with stroke width 2 is shared by the four lines, and only its colour is
        // reset before each line.
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        // PDI
        mPaint.setColor(DMIConfig.COLOR_PDIS);
        drawLine(canvas, pdis, mPaint);
        // MDI
        mPaint.setColor(DMIConfig.COLOR_MDIS);
        drawLine(canvas, mdis, mPaint);
        // ADX
        mPaint.setColor(DMIConfig.COLOR_ADXS);
        drawLine(canvas, adxs, mPaint);
        // ADXR
        mPaint.setColor(DMIConfig.COLOR_ADXRS);
        drawLine(canvas, adxrs, mPaint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title t = new Title();
        // The periods in this header are fixed text and are not read from the data.
        t.text = "DMI(14,6)";
        t.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, t);

        // Each list is read at this same index, so all four must hold an entry for it.
        int si = getDisplaySectionIndex(section);

        // PDI
        t = new Title();
        t.text = " PDI:" + NumberUtil.format(stockCanvas.getContext(), pdis.get(si));
        t.color = DMIConfig.COLOR_PDIS;
        stockCanvas.drawTitle(canvas, t);

        // MDI
        t = new Title();
        t.text = " MDI:" + NumberUtil.format(stockCanvas.getContext(), mdis.get(si));
        t.color = DMIConfig.COLOR_MDIS;
        stockCanvas.drawTitle(canvas, t);

        // ADX
        t = new Title();
        t.text = " ADX:" + NumberUtil.format(stockCanvas.getContext(), adxs.get(si));
        t.color = DMIConfig.COLOR_ADXS;
        stockCanvas.drawTitle(canvas, t);

        // ADXR
        t = new Title();
        t.text = " ADXR:" + NumberUtil.format(stockCanvas.getContext(), adxrs.get(si));
        t.color = DMIConfig.COLOR_ADXRS;
        stockCanvas.drawTitle(canvas, t);

    }
}
