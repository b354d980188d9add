/*
 * Draws one WVAD series from a WVAD object as a single stroked line and labels the section passed
 * to drawSection with its value. calcMaxMin slices the series into wvads and sets the pane's max
 * and min from it alone. drawCanvas and drawSection read that field, so calcMaxMin has to run
 * first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.WVAD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.WVADConfig;

import java.util.List;

@Drawer(id = 24)
public class WVADDrawer extends StockBaseDrawer {

    private List<Double> wvads;

    public WVADDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        // The cast requires data to be a WVAD; any other type throws ClassCastException here.
        wvads = subList(((WVAD) data).WVAD);

        MaxMin maxMin = calcMaxMin(wvads);

        max = maxMin.max;
        min = maxMin.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(WVADConfig.COLOR_WVAD);
        drawLine(canvas, wvads, paint);
    }


    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = "WVAD ";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int index = getDisplaySectionIndex(section);

        // The value label carries no name prefix, because the header title, with its trailing
        // space, supplies it.
        Title title1 = new Title();
        title1.text = NumberUtil.format(stockCanvas.getContext(), wvads.get(index));
        title1.color = WVADConfig.COLOR_WVAD;
        stockCanvas.drawTitle(canvas, title1);
    }
}
