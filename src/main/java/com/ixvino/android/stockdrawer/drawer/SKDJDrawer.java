/*
 * Plots the K and D lines of an SKDJ indicator over the visible sections, and each line is shown
 * only when its SKDJConfig display flag is on. calcMaxMin must run before drawing: it stores the
 * indicator, slices the visible part of each enabled series and sets max and min from those
 * slices. drawCanvas draws the enabled lines with a 2-pixel stroke, and drawSection writes a title
 * with the parameters, followed by the values at the section's position.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.SKDJ;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SKDJConfig;

import java.util.List;

@Drawer(id = 98)
public class SKDJDrawer extends StockBaseDrawer {

    public SKDJDrawer(Object data) {
        super(data);
    }

    private SKDJ skdj;
    /**
     * Stays null while K display is off; every read of it is guarded by that same flag.
     */
    private List<Double> k;
    /**
     * Stays null while D display is off, and it is read only under that flag.
     */
    private List<Double> d;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        skdj = (SKDJ) data;
        if (SKDJConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            k = subList(skdj.k);
        }
        if (SKDJConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            d = subList(skdj.d);
        }
        // A series whose flag is off reaches this call as null.
        MaxMin maxMin = calcMaxMin(k, d);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2.0F);
        paint.setStyle(Paint.Style.STROKE);
        if (SKDJConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            paint.setColor(SKDJConfig.COLOR_K);
            drawLine(canvas, k, paint);
        }
        if (SKDJConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            paint.setColor(SKDJConfig.COLOR_D);
            drawLine(canvas, d, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        // The title is the indicator name followed by N and M, comma-separated, inside
        // parentheses.
        title.text = skdj.getName() + "(" + SKDJ.N + "," + SKDJ.M + ")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        // Converts the section into a position within the visible slices, so K and D are read at
        // the same point.
        int index = getDisplaySectionIndex(section);
        if (SKDJConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            Title titleK = new Title();
            titleK.text = " K:" + NumberUtil.format(stockCanvas.getContext(), k.get(index));
            titleK.color = SKDJConfig.COLOR_K;
            stockCanvas.drawTitle(canvas, titleK);
        }
        if (SKDJConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            Title titleD = new Title();
            titleD.text = " D:" + NumberUtil.format(stockCanvas.getContext(), d.get(index));
            titleD.color = SKDJConfig.COLOR_D;
            stockCanvas.drawTitle(canvas, titleD);
        }

    }
}
