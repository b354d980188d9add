/*
 * Draws three series from a StockProfitYDJX indicator as red, black and blue lines, and writes
 * their values at a chosen section as a title row. calcMaxMin must run before drawCanvas or
 * drawSection, because it casts data and fills the three series fields those methods read. Nothing
 * here changes max or min, so the vertical range comes from the base class.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitYDJX;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 132)
public class StockProfitYDJXDrawer extends StockBaseDrawer {

    public StockProfitYDJXDrawer(Object object) {
        super(object);
    }


    StockProfitYDJX mStockProfitYDJX;
    List<Double> YDJX;
    List<Double> PTJX;
    List<Double> JXYD;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // data must be a StockProfitYDJX; any other type throws ClassCastException here.
        mStockProfitYDJX = (StockProfitYDJX) data;
        YDJX = subList(mStockProfitYDJX.YDJX);
        PTJX = subList(mStockProfitYDJX.PTJX);
        JXYD = subList(mStockProfitYDJX.JXYD);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // One Paint is reused and only its colour changes between the three drawLine calls, so
        // every line keeps stroke style and width 2.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.RED);
        drawLine(canvas, YDJX, paint);
        paint.setColor(Color.BLACK);
        drawLine(canvas, PTJX, paint);
        paint.setColor(Color.BLUE);
        drawLine(canvas, JXYD, paint);

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = mStockProfitYDJX.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        // The same index reads all three series, so each list must reach that index or get throws
        // IndexOutOfBoundsException.
        int index = getDisplaySectionIndex(section);

        title = new Title();
        title.text = " 引导均线:" + NumberUtil.format(stockCanvas.getContext(), YDJX.get(index), 3);
        title.color = Color.RED;
        titles.add(title);
        title = new Title();
        title.text = " 普通均线:" + NumberUtil.format(stockCanvas.getContext(), PTJX.get(index), 3);
        title.color = Color.BLACK;
        titles.add(title);
        title = new Title();
        title.text = " 均线引导:" + NumberUtil.format(stockCanvas.getContext(), JXYD.get(index), 3);
        title.color = Color.BLACK;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }

}
