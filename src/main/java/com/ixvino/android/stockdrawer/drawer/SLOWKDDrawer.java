/*
 * Plots the K and D lines of a SLOWKD indicator over the visible sections, and each line appears
 * only when its SLOWKDConfig display flag is on. calcMaxMin must run first: it stores the
 * indicator, slices the visible part of each enabled series and takes max and min from them.
 * drawCanvas draws the enabled lines with a 2-pixel stroke, and drawSection writes the indicator
 * name, followed by the value of each enabled line at the section's position.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.SLOWKD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SLOWKDConfig;

import java.util.List;

@Drawer(id = 99)
public class SLOWKDDrawer extends StockBaseDrawer {

    public SLOWKDDrawer(Object data) {
        super(data);
    }

    private SLOWKD slowkd;
    /**
     * Null while K display is off; every read of it is guarded by that same flag.
     */
    private List<Double> k;
    /**
     * Null while D display is off, and it is read only under that flag.
     */
    private List<Double> d;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        slowkd = (SLOWKD) data;
        if (SLOWKDConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            k = subList(slowkd.k);
        }
        if (SLOWKDConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            d = subList(slowkd.d);
        }
        // A series whose flag is off is passed to this call as null.
        MaxMin maxMin = calcMaxMin(k, d);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        if (SLOWKDConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            paint.setColor(SLOWKDConfig.COLOR_K);
            drawLine(canvas, k, paint);
        }
        if (SLOWKDConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            paint.setColor(SLOWKDConfig.COLOR_D);
            drawLine(canvas, d, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = slowkd.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        // Converts the section into a position within the visible slices, so both values come from
        // the same point.
        int index = getDisplaySectionIndex(section);
        if (SLOWKDConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            Title titleK = new Title();
            titleK.text = " K:" + NumberUtil.format(stockCanvas.getContext(), k.get(index));
            titleK.color = SLOWKDConfig.COLOR_K;
            stockCanvas.drawTitle(canvas, titleK);
        }
        if (SLOWKDConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            Title titleD = new Title();
            titleD.text = " D:" + NumberUtil.format(stockCanvas.getContext(), d.get(index));
            titleD.color = SLOWKDConfig.COLOR_D;
            stockCanvas.drawTitle(canvas, titleD);
        }
    }
}
