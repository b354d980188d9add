/*
 * Draws the AR and BR lines of ARBR data and writes their values for a chosen section. calcMaxMin
 * trims both series to the visible sections and scales the chart to their shared range. drawCanvas
 * strokes each line in its configured color, and drawSection writes the "ARBR(26)" heading
 * followed by the two values.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ARBR;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.ARBRConfig;

import java.util.List;

@Drawer(id = 10)
public class ARBRDrawer extends StockBaseDrawer {
    private List<Double> ars;
    private List<Double> brs;

    public ARBRDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        ARBR arbr = (ARBR) data;
        // Both lists are trimmed to the visible span, so their positions line up with sections for
        // drawLine and for the value lookup.
        ars = subList(arbr.getArs());
        brs = subList(arbr.getBrs());
        MaxMin maxMin = calcMaxMin(ars, brs);
        max = maxMin.max;
        min = maxMin.min;
        // Each range calculation turns on the side color blocks.
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(ARBRConfig.COLOR_ARS);
        drawLine(canvas, ars, paint);

        paint.setColor(ARBRConfig.COLOR_BRS);
        drawLine(canvas, brs, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section sec) {
        super.drawSection(canvas, sec);
        Title title = new Title();
        title.text = "ARBR(26)";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // A null sec gives the last visible position, so with nothing selected the heading shows
        // the latest visible values.
        int index = getDisplaySectionIndex(sec);
        title = new Title();
        // NumberUtil turns a NaN value into "--" rather than a number.
        title.text = " AR:" + NumberUtil.format(stockCanvas.getContext(), ars.get(index));
        title.color = ARBRConfig.COLOR_ARS;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " BR:" + NumberUtil.format(stockCanvas.getContext(), brs.get(index));
        title.color = ARBRConfig.COLOR_BRS;
        stockCanvas.drawTitle(canvas, title);
    }
}
