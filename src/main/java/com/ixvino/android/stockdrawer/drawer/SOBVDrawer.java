/*
 * Plots SOBV and its moving average over the visible sections, and both lines are always drawn.
 * calcMaxMin slices the visible part of each series and sets max and min across both of them, so
 * neither line leaves the plot's vertical range. drawSection writes a fixed title and then both
 * values at the section's position, coloured with OBVConfig's OBV and OBVMA colours.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.SOBV;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.OBVConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SOBVConfig;

import java.util.List;

@Drawer(id = 72)
public class SOBVDrawer extends StockBaseDrawer {

    public SOBVDrawer(Object data) {
        super(data);
    }

    private List<Double> sobvs;
    private List<Double> sobvMa;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        SOBV sobv = (SOBV) data;
        sobvs = subList(sobv.SOBV);
        sobvMa = subList(sobv.SOBVMA);
        // The range covers both series, so each line is scaled against the same max and min.
        MaxMin maxMin = calcMaxMin(sobvs, sobvMa);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setColor(SOBVConfig.COLOR_SOBV);
        drawLine(canvas, sobvs, paint);
        paint.setColor(SOBVConfig.COLOR_SOBVMA);
        drawLine(canvas, sobvMa, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = "SOBV";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        // Converts the section into a position within the visible slices, so both values come from
        // the same point.
        int index = getDisplaySectionIndex(section);
        Title percentTitle = new Title();
        percentTitle.text = "SOBV:" + NumberUtil.format(stockCanvas.getContext(), sobvs.get(index));
        percentTitle.color = OBVConfig.COLOR_OBV;
        stockCanvas.drawTitle(canvas, percentTitle);
        Title titleMa = new Title();
        titleMa.text = "MASOBV:" + NumberUtil.format(stockCanvas.getContext(), sobvMa.get(index));
        titleMa.color = OBVConfig.COLOR_OBVMA;
        stockCanvas.drawTitle(canvas, titleMa);
    }
}
