/*
 * Plots the LN series of a StockProfitJZDLN object as a single solid line over a dashed zero
 * reference line. calcMaxMin stores the series in lnSeries and sets max and min from it alone.
 * drawCanvas draws both lines, and drawSection titles the panel with the name and the selected
 * bar's value. lnSeries is null until calcMaxMin runs, so that call has to come before drawing.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitJZDLN;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 136)
public class StockProfitJZDLNDrawer extends StockBaseDrawer {

    StockProfitJZDLN mStockProfitJZDLN;

    List<Double> lnSeries;

    public StockProfitJZDLNDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mStockProfitJZDLN = (StockProfitJZDLN) data;

        lnSeries = subList(mStockProfitJZDLN.LN);

        // The range is fitted only to lnSeries; the zero reference line plays no part in it.
        MaxMin maxMin = calcMaxMin(lnSeries);
        max = maxMin.max;
        min = maxMin.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // Ten pixels on, ten off: the dash pattern for the zero line only.
        float[] dotted = {10, 10};
        DashPathEffect dotted_paint = new DashPathEffect(dotted, 0);
        paint.setPathEffect(dotted_paint);
        // The line runs edge to edge at the screen position stockCanvas gives for 0.0.
        canvas.drawLine(0, stockCanvas.getYaxis(0.0), canvas.getWidth(), stockCanvas.getYaxis(0.0), paint);

        paint.setStrokeWidth(2);
        // Dropping the dash effect here keeps the series line solid; the wider stroke of 2 also
        // sets it apart from the reference line.
        paint.setPathEffect(null);
        drawLine(canvas, lnSeries, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = mStockProfitJZDLN.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // The value at this index comes from lnSeries, which must be long enough to hold it.
        int index = getDisplaySectionIndex(section);


        title = new Title();
        title.text = NumberUtil.format(stockCanvas.getContext(), lnSeries.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
