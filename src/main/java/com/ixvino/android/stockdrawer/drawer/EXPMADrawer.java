/*
 * Draws four EXPMA series as lines on one shared scale and titles the panel. calcMaxMin cuts
 * EXPMA1 to EXPMA4 down to the visible range with subList and sets max and min across all four.
 * drawCanvas relies on that range when it maps values to y positions, and drawSection adds a white
 * "EXPMA" title. calcMaxMin has to run before drawCanvas, because the four lists stay null until
 * it does.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.EXPMA;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.EXPMAConfig;

import java.util.List;

@Drawer(id = 8)
public class EXPMADrawer extends StockBaseDrawer {
    private List<Double> ex5;
    private List<Double> ex10;
    private List<Double> ex20;
    private List<Double> ex60;

    public EXPMADrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // Priority is reset on every range calculation rather than set once in the constructor.
        priority = 3;
        EXPMA expma = (EXPMA) data;
        ex5 = subList(expma.EXPMA1);
        ex10 = subList(expma.EXPMA2);
        ex20 = subList(expma.EXPMA3);
        ex60 = subList(expma.EXPMA4);

        // One range covers all four series, so the lines share a single vertical scale.
        MaxMin maxMin = calcMaxMin(ex5, ex10, ex20, ex60);

        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        paint.setColor(EXPMAConfig.COLOR_EX5);
        // Each series is stroked only when it has more than three visible points; with three or
        // fewer, that line is left out.
        if (ex5.size() > 3)
            drawLine(canvas, ex5, paint);

        paint.setColor(EXPMAConfig.COLOR_EX10);
        if (ex10.size() > 3)
            drawLine(canvas, ex10, paint);

        paint.setColor(EXPMAConfig.COLOR_EX20);
        if (ex20.size() > 3)
            drawLine(canvas, ex20, paint);

        paint.setColor(EXPMAConfig.COLOR_EX60);
        if (ex60.size() > 3)
            drawLine(canvas, ex60, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title= new Title();
        title.text = "EXPMA";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
