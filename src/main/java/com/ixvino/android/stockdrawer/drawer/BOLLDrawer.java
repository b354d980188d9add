/*
 * Draws a Bollinger band indicator with up to three lines. calcMaxMin runs first: it casts the
 * inherited data to BOLL, keeps the subList result of each line that BOLLConfig marks as
 * displayed, and sets max and min from those lines. drawCanvas then strokes each shown line in its
 * configured color. drawSection writes a header with the BOLL parameters, followed by each shown
 * line's value at the chosen section. The line fields are only filled in calcMaxMin, so it must
 * run before either draw method, and a line hidden by config is never assigned or read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BOLL;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.BOLLConfig;

import java.util.List;

@Drawer(id = 71)
public class BOLLDrawer extends StockBaseDrawer {
    /**
     * Holds the source cast from data, and is replaced on each calcMaxMin.
     */
    private BOLL boll;
    private List<Double> upper;
    private List<Double> mid;
    private List<Double> lower;

    public BOLLDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 3;
        boll = (BOLL) data;
        if (BOLLConfig.DISPLAY_UPPER == BaseConfig.DISPLAY)
            upper = subList(boll.upper);
        if (BOLLConfig.DISPLAY_MID == BaseConfig.DISPLAY)
            mid = subList(boll.mid);
        if (BOLLConfig.DISPLAY_LOWER == BaseConfig.DISPLAY)
            lower = subList(boll.lower);

        // The range is taken from the shown lines. In a Bollinger band, mid sits between upper
        // and lower, so it adds nothing to max or min while they are shown.
        MaxMin maxMin = calcMaxMin(upper, mid, lower);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // Each draw builds a new stroke paint of width 2, and only its color changes between
        // lines. Upper and lower are drawn after mid, so they lie over it where they cross.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        //绘制mid曲线
        if (BOLLConfig.DISPLAY_MID == BaseConfig.DISPLAY) {
            paint.setColor(BOLLConfig.COLOR_MID);
            drawLine(canvas, mid, paint);
        }

        //绘制upper曲线
        if (BOLLConfig.DISPLAY_UPPER == BaseConfig.DISPLAY) {
            paint.setColor(BOLLConfig.COLOR_UPPER);
            drawLine(canvas, upper, paint);
        }

        //绘制lower曲线
        if (BOLLConfig.DISPLAY_LOWER == BaseConfig.DISPLAY) {
            paint.setColor(BOLLConfig.COLOR_LOWER);
            drawLine(canvas, lower, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // For example, an N of 20 and a P of 2 would read BOLL(20,2).
        title.text = "BOLL"
                + "(" + BOLL.N + "," + BOLL.P + ")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        // index selects the value under the chosen section and must be below the size of every
        // shown list.
        int index = getDisplaySectionIndex(section);

        // Values follow the same mid, upper, lower order as the lines, and each is written in its
        // line's color.
        if (BOLLConfig.DISPLAY_MID == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "MID: " + NumberUtil.format(stockCanvas.getContext(),
                    mid.get(index));
            title.color = BOLLConfig.COLOR_MID;
            stockCanvas.drawTitle(canvas, title);
        }
        if (BOLLConfig.DISPLAY_UPPER == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "UPPER: " + NumberUtil.format(stockCanvas.getContext(),
                    upper.get(index));
            title.color = BOLLConfig.COLOR_UPPER;
            stockCanvas.drawTitle(canvas, title);
        }
        if (BOLLConfig.DISPLAY_LOWER == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "LOWER: " + NumberUtil.format(stockCanvas.getContext(),
                    lower.get(index));
            title.color = BOLLConfig.COLOR_LOWER;
            stockCanvas.drawTitle(canvas, title);
        }
    }

}
