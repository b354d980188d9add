/*
 * Draws one indicator panel from a StockProfitJZDCB object. calcMaxMin copies its CB series into
 * costBasis and fits max and min to it. drawCanvas lays a dashed zero line across the panel and
 * then draws costBasis solid on top. drawSection shows the name with the static r1 value in
 * parentheses, followed by costBasis at the selected bar. Both drawing methods read costBasis,
 * which is set only in calcMaxMin.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitJZDCB;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 135)
public class StockProfitJZDCBDrawer extends StockBaseDrawer {

    StockProfitJZDCB mStockProfitJZDCB;

    List<Double> costBasis;

    public StockProfitJZDCBDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mStockProfitJZDCB = (StockProfitJZDCB) data;

        costBasis = subList(mStockProfitJZDCB.CB);

        // Only costBasis decides the range, so the zero line's position depends on whether that
        // range reaches zero.
        MaxMin maxMin = calcMaxMin(costBasis);
        max = maxMin.max;
        min = maxMin.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Alternating 10-pixel dash and 10-pixel gap, phase 0.
        float[] dotted = {10, 10};
        DashPathEffect dotted_paint = new DashPathEffect(dotted, 0);
        paint.setPathEffect(dotted_paint);
        canvas.drawLine(0, stockCanvas.getYaxis(0.0), canvas.getWidth(), stockCanvas.getYaxis(0.0), paint);

        // The dash effect is removed before the series is drawn, so only the zero line is dashed.
        paint.setPathEffect(null);
        paint.setStrokeWidth(2);
        drawLine(canvas, costBasis, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // r1 is read as a static field of the data class, so it is the same for every instance and
        // every bar.
        title.text = mStockProfitJZDCB.getName() + "(" + StockProfitJZDCB.r1 + ")";
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // The resulting index reads costBasis, so it must fall within that list's size.
        int index = getDisplaySectionIndex(section);

        title = new Title();
        title.text = NumberUtil.format(stockCanvas.getContext(), costBasis.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
