/*
 * Draws the BL series of StockProfitCJLBL as a single anti-aliased black line scaled to its own
 * minimum and maximum. The title row shows the indicator name and the value at the section on
 * display, to three places. calcMaxMin fills proportionValues, which both draw methods then read,
 * so it must come first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitCJLBL;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 138)
public class StockProfitCJLBLDrawer extends StockBaseDrawer {

    StockProfitCJLBL mStockProfitCJLBL;
    List<Double> proportionValues;

    public StockProfitCJLBLDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // data must be a StockProfitCJLBL; its BL series becomes proportionValues and alone sets
        // the vertical range.
        mStockProfitCJLBL = (StockProfitCJLBL) data;
        proportionValues = subList(mStockProfitCJLBL.BL);
        MaxMin mm = calcMaxMin(proportionValues);
        this.max = mm.max;
        this.min = mm.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        // Anti-aliasing smooths the edges of the 2px line.
        paint.setAntiAlias(true);
        drawLine(canvas, proportionValues, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = mStockProfitCJLBL.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // The value at the section on display follows the name with no label, formatted to three
        // places.
        int i = getDisplaySectionIndex(section);
        Title mTitle1 = new Title();
        mTitle1.text = NumberUtil.format(stockCanvas.getContext(), proportionValues.get(i).doubleValue(), 3);
        mTitle1.color = BaseConfig.TITLE_COLOR;
        titles.add(mTitle1);

        stockCanvas.drawTitle(canvas, titles);
    }
}
