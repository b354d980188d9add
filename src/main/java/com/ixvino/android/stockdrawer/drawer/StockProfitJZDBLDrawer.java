/*
 * Draws one indicator panel from a StockProfitJZDBL object. calcMaxMin copies its BL series and
 * fits the vertical range to it. drawCanvas then draws a dashed zero reference line and the series
 * as a solid line, and drawSection titles the panel with the indicator name and the value at the
 * chosen bar. profitRatio is assigned only in calcMaxMin, so that call must come before any
 * drawing.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitJZDBL;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 137)
public class StockProfitJZDBLDrawer extends StockBaseDrawer {

    StockProfitJZDBL mStockProfitJZDBL;

    List<Double> profitRatio;

    public StockProfitJZDBLDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mStockProfitJZDBL = (StockProfitJZDBL) data;

        profitRatio = subList(mStockProfitJZDBL.BL);

        // The range comes from this one series alone; nothing here forces zero into it.
        MaxMin maxMin = calcMaxMin(profitRatio);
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
        // Dash pattern: 10 pixels drawn, then 10 skipped, starting at phase 0.
        float[] dotted = {10, 10};
        DashPathEffect dotted_paint = new DashPathEffect(dotted, 0);
        paint.setPathEffect(dotted_paint);
        // Spans the full canvas width at the screen y that stockCanvas returns for the value 0.
        canvas.drawLine(0, stockCanvas.getYaxis(0.0), canvas.getWidth(), stockCanvas.getYaxis(0.0), paint);

        paint.setStrokeWidth(2);
        // Clearing the path effect makes the series solid; without it, the series would inherit
        // the dash pattern from the zero line.
        paint.setPathEffect(null);
        drawLine(canvas, profitRatio, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = mStockProfitJZDBL.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        int index = getDisplaySectionIndex(section);


        title = new Title();
        // A bare number with the precision argument 3, placed right after the name title.
        title.text = NumberUtil.format(stockCanvas.getContext(), profitRatio.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
