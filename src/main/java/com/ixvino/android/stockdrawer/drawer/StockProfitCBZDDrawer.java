/*
 * Draws the StockProfitCBZD indicator as one black line, scaled to the range of its own values,
 * plus a dashed grey horizontal guide. The title row shows the name with N and the value at the
 * section on display. calcMaxMin sets the VALUE series and the range, and it must run before the
 * draw methods read them.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitCBZD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 147)
public class StockProfitCBZDDrawer extends StockBaseDrawer {

    StockProfitCBZD mStockProfitCBZD;
    List<Double> VALUE;

    public StockProfitCBZDDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // data must be a StockProfitCBZD; the range comes only from VALUE, with no fixed levels
        // added.
        mStockProfitCBZD = (StockProfitCBZD) data;
        VALUE = subList(mStockProfitCBZD.VALUE);
        MaxMin mm = calcMaxMin(VALUE);
        this.max = mm.max;
        this.min = mm.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();

        paint.reset();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        drawLine(canvas, VALUE, paint);

        //画横线
        paint.setPathEffect(new DashPathEffect(new float[]{6, 3, 6, 3}, 1));
        // The dash effect and thinner grey stroke are set after the value line is drawn, so only
        // the guide is dashed: 6px on, 3px off, starting at phase 1.
        paint.setColor(Color.rgb(120, 120, 120));
        paint.setStrokeWidth(1.0F);
        drawHorizontalLine(canvas, stockCanvas.getYaxis(0), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title mTitle = new Title();
        // The title shows the name followed by the static N in brackets.
        mTitle.text = mStockProfitCBZD.getName() + "(" + StockProfitCBZD.N + ")";
        mTitle.color = BaseConfig.TITLE_COLOR;
        titles.add(mTitle);

        // Picks the VALUE entry for the section on display, shown to three places.
        int i = getDisplaySectionIndex(section);
        Title mTitle1 = new Title();
        mTitle1.text =  " VALUE: " + NumberUtil.format(stockCanvas.getContext(),
                VALUE.get(i).doubleValue(), 3);
        mTitle1.color = BaseConfig.TITLE_COLOR;
        titles.add(mTitle1);

        stockCanvas.drawTitle(canvas, titles);
    }
}
