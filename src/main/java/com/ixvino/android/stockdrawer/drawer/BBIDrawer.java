/*
 * Draws the BBI line panel. calcMaxMin sets the drawing priority, takes the BBI series from the
 * data and sets the range from it. drawCanvas strokes the series, and drawSection writes a fixed
 * BBI title with no values.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BBI;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.BBIConfig;

import java.util.List;

/**
 * BBI指标
 */
@Drawer(id = 7)
public class BBIDrawer extends StockBaseDrawer {

    private List<Double> bbilist;

    public BBIDrawer(Object object) {
        super(object);
    }


    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        this.priority = 3;
        bbilist = this.subList(((BBI) data).BBI);
        MaxMin maxMin = calcMaxMin(bbilist);
        this.max = maxMin.max;
        this.min = maxMin.min;
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(BBIConfig.COLOR_BBI);
        // The line is stroked only when the series has more than 3 points; with 3 or fewer,
        // nothing is drawn here.
        if (this.bbilist.size() > 3)
            this.drawLine(canvas, this.bbilist, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section currentSection) {
        super.drawSection(canvas, currentSection);
        Title title = new Title();
        title.text = "BBI";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
