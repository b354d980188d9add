/*
 * Plots an LWR indicator as two lines on one shared vertical scale and labels the pane with the
 * values at one section. calcMaxMin must run first: it casts the data to LWR, keeps the subList
 * results for LWR1 and LWR2 in fields and sets max and min from both. drawCanvas and drawSection
 * read those fields, so drawing before calcMaxMin finds them null.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.LWR;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.LWRConfig;

import java.util.List;

@Drawer(id = 74)
public class LWRDrawer extends StockBaseDrawer {
    private List<Double> lwr1;
    private List<Double> lwr2;

    public LWRDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        LWR lwr = (LWR) data;
        lwr1 = subList(lwr.LWR1);
        lwr2 = subList(lwr.LWR2);
        // Both series feed one range, so the two lines are drawn against the same max and min.
        MaxMin mm = calcMaxMin(lwr1, lwr2);
        max = mm.max;
        min = mm.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(LWRConfig.COLOR_LWR1);
        // One Paint is reused for both lines, keeping its stroke style and 2px width; only the
        // color changes between them.
        drawLine(canvas, lwr1, paint);

        paint.setColor(LWRConfig.COLOR_LWR2);
        drawLine(canvas, lwr2, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = "LWR";
        title.color = 0xffffffff;
        stockCanvas.drawTitle(canvas, title);

        int index = getDisplaySectionIndex(section);

        title = new Title();
        title.text = "LWR1: " + NumberUtil.format(stockCanvas.getContext(), lwr1.get(index));
        title.color = LWRConfig.COLOR_LWR1;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = "LWR2: " + NumberUtil.format(stockCanvas.getContext(), lwr2.get(index));
        title.color = LWRConfig.COLOR_LWR2;
        stockCanvas.drawTitle(canvas, title);
    }

}
