/*
 * Plots PSY and its average as two lines on a range fitted to both series. The header carries the
 * static N and P of PSY and the focused section's values. calcMaxMin must run first to trim the
 * series and set max and min.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.PSY;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.PSYConfig;

import java.util.List;

@Drawer(id = 19)
public class PSYDrawer extends StockBaseDrawer {
    private List<Double> psys1;
    private List<Double> psys2;

    public PSYDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        PSY macd = (PSY) data;
        // The trimmed lists line up with sections by position, which drawLine and drawSection rely
        // on.
        psys1 = subList(macd.PSY);
        psys2 = subList(macd.PSYMA);
        // The range is taken over both lists so the two lines share one scale without clipping.
        MaxMin maxMin = calcMaxMin(psys1, psys2);
        this.max = maxMin.max;
        this.min = maxMin.min;
        setDisplaySideText(true);

    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // One paint with a 2-pixel stroke serves both lines; only the colour changes between them.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(PSYConfig.COLOR_PSY_A);
        drawLine(canvas, psys1, paint);
        paint.setColor(PSYConfig.COLOR_PSY_B);
        drawLine(canvas, psys2, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        // The title text is built from the static fields PSY.N and PSY.P, so every instance shows
        // the same parameters.
        title.text = "PSY(" + PSY.N +"," + PSY.P+")";
        title.color = Color.WHITE;

        stockCanvas.drawTitle(canvas, title);
        // Both values are read at the index getDisplaySectionIndex returns for the focused
        // section.
        int displaySectionIndex = getDisplaySectionIndex(section);
        Title title1 = new Title();
        title1.text = " PSY:"
                + NumberUtil.format(stockCanvas.getContext(), psys1.get(displaySectionIndex));
        title1.color = PSYConfig.COLOR_PSY_A;

        stockCanvas.drawTitle(canvas, title1);
        Title title2 = new Title();
        title2.text = " PSYMA:"
                + NumberUtil.format(stockCanvas.getContext(), psys2.get(displaySectionIndex));
        title2.color = PSYConfig.COLOR_PSY_B;

        stockCanvas.drawTitle(canvas, title2);
    }
}
