/*
 * Draws the BIAS panel from BIAS data. calcMaxMin takes the BIAS6, BIAS12 and BIAS24 series and
 * sets one range over all three. drawCanvas strokes them as three colored lines, and drawSection
 * writes a fixed title and each series' value at the selected section. The lists are filled only
 * by calcMaxMin, so it must run before either draw method.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BIAS;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.BIASConfig;

import java.util.List;

/**
 * BIAS指标
 */
@Drawer(id = 11)
public class BIASDrawer extends StockBaseDrawer {

    private List<Double> bias6;
    private List<Double> bias12;
    private List<Double> bias24;


    public BIASDrawer(Object object) {
        super(object);
    }


    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        BIAS bias = (BIAS) data;
        bias6 = this.subList(bias.BIAS6);
        bias12 = this.subList(bias.BIAS12);
        bias24 = this.subList(bias.BIAS24);
        // One shared range puts all three lines on the same vertical scale.
        MaxMin maxMin = calcMaxMin(bias6, bias12, bias24);
        this.max = maxMin.max;
        this.min = maxMin.min;
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // One stroke paint is reused and only its color changes between lines; each color matches
        // the one used for that value in the title.
        paint.setColor(BIASConfig.COLOR_BIAS6);
        this.drawLine(canvas, bias6, paint);

        paint.setColor(BIASConfig.COLOR_BIAS12);
        this.drawLine(canvas, bias12, paint);

        paint.setColor(BIASConfig.COLOR_BIAS24);
        this.drawLine(canvas, bias24, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section currentSection) {
        super.drawSection(canvas, currentSection);
        Title title = new Title();
        title.text = "BIAS(6,12,24)";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // The same index reads all three lists, which are labelled BIAS1 to BIAS3 in the series
        // order 6, 12, 24.
        int index = getDisplaySectionIndex(currentSection);
        Title title1 = new Title();
        title1.text = " BIAS1:" + NumberUtil.format(stockCanvas.getContext(), bias6.get(index));
        title1.color = BIASConfig.COLOR_BIAS6;
        stockCanvas.drawTitle(canvas, title1);

        Title title2 = new Title();
        title2.text = " BIAS2:" + NumberUtil.format(stockCanvas.getContext(), bias12.get(index));
        title2.color = BIASConfig.COLOR_BIAS12;
        stockCanvas.drawTitle(canvas, title2);

        Title title3 = new Title();
        title3.text = " BIAS3:" + NumberUtil.format(stockCanvas.getContext(), bias24.get(index));
        title3.color = BIASConfig.COLOR_BIAS24;
        stockCanvas.drawTitle(canvas, title3);
    }
}
