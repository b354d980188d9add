/*
 * Plots a two-series indicator: the YJ values are filled red bars standing on the canvas bottom,
 * and the CXX values are a blue line. calcMaxMin must run before drawing, because it sets both
 * lists and fits max and min to both series together. drawSection prints the indicator name and
 * both values at the selected bar.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.PowerMountain;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id=55)
public class PowerMountainDrawer extends StockBaseDrawer {
    PowerMountain powerMountain;
    private List<Double> magma;
    private List<Double> sustainedLine;

    public PowerMountainDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        powerMountain = (PowerMountain) data;
        magma = subList(powerMountain.YJ);
        sustainedLine = subList(powerMountain.CXX);
        // The inherited helper returns one range covering both series, so the bars and the line
        // share a scale.
        MaxMin max = calcMaxMin(magma, sustainedLine);
        this.max = max.max;
        this.min = max.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        for (int i=0; i<magma.size(); i++) {
            double val = magma.get(i);
            StockCanvasLayout.Section s = sections.get(i);
            // NaN values and values at or below -150 draw no bar at all.
            if (!Double.isNaN(val) && val > -150){
                float top = stockCanvas.getYaxis(val);
                // A bar under one pixel tall is raised by one pixel so a value near the minimum
                // still shows. For example, a bottom of 400 and a top of 399.6 give a top of
                // 398.6.
                if (stockCanvas.getBottom() - top < 1) {
                    top = top - 1;
                }
                canvas.drawRect(s.l, top, s.r, stockCanvas.getBottom(), paint);
            }
        }
        paint.setColor(Color.parseColor("#007FFF"));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        drawLine(canvas, sustainedLine, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section){
        super.drawSection(canvas, section);
        // Maps the selected section to its index in magma and sustainedLine.
        int index = getDisplaySectionIndex(section);
        Title t = new Title();
        t.text = powerMountain.getName();
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        Title t1 = new Title();
        // Label colors match the drawing: red for the bars, #007FFF for the line.
        t1.text = " 岩浆: " + NumberUtil.format(stockCanvas.getContext(), magma.get(index));
        t1.color = Color.RED;
        titles.add(t1);

        Title t2 = new Title();
        t2.text = " 持续线: " + NumberUtil.format(stockCanvas.getContext(), sustainedLine.get(index));
        t2.color = Color.parseColor("#007FFF");
        titles.add(t2);
        stockCanvas.drawTitle(canvas, titles);
    }
}
