/*
 * Renders one indicator panel from a StockProfitHYZSY data object. calcMaxMin pulls three series
 * out of it and sets the vertical range. drawCanvas plots two of those series as lines and marks
 * flagged bars with a text label, and drawSection writes the indicator name and the selected bar's
 * two values as titles. The series fields are assigned only in calcMaxMin, so it must run before
 * either drawing method, or those methods read null lists.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitHYZSY;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 146)
public class StockProfitHYZSYDrawer extends StockBaseDrawer {

    /**
     * Taken from the DGB field and plotted in black; its values also set the vertical position of
     * each flag label.
     */
    List<Double> ratio1;
    List<Double> bigRatio;
    /**
     * Per-bar flags from D1; only an entry equal to 1 gets a label.
     */
    List<Double> breakFlags;


    StockProfitHYZSY mStockProfitHYZSY;


    public StockProfitHYZSYDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mStockProfitHYZSY = (StockProfitHYZSY) data;

        ratio1 = subList(mStockProfitHYZSY.DGB);
        bigRatio = subList(mStockProfitHYZSY.BI1);
        breakFlags = subList(mStockProfitHYZSY.D1);

        // The range covers both plotted series, so neither line is scaled out of the panel; the
        // flag series is not plotted, so it stays out of the range.
        MaxMin maxMin = calcMaxMin(bigRatio, ratio1);
        max = maxMin.max;
        min = maxMin.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        paint.reset();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        drawLine(canvas, ratio1, paint);

        paint.setColor(Color.RED);
        drawLine(canvas, bigRatio, paint);


        // Reset drops the stroke style and width used for the lines, so the label text is drawn
        // filled.
        paint.reset();
        paint.setTextSize(stockCanvas.getStockInfoSize());
        paint.setColor(Color.rgb(255, 0, 128));

        // Loops over sections, so breakFlags and ratio1 need at least as many entries as there are
        // sections. The comparison unboxes the Double, so 1.0 matches and a null entry throws.
        for (int index = 0; index < sections.size(); index++) {
            if (breakFlags.get(index) == 1) {
                // Subtracting half the text width centres the label on the bar midpoint. Adding
                // half the text height lowers the baseline, so the label sits around the ratio1
                // point rather than wholly above it.
                canvas.drawText("活破", sections.get(index).mid - getTextWidth("活破", paint) / 2, stockCanvas.getYaxis(ratio1.get(index)) + getTextHeight(paint)/2, paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = mStockProfitHYZSY.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        int index = getDisplaySectionIndex(section);

        title = new Title();
        // Shows the BI1 value before the DGB value, both formatted with the precision argument 3.
        title.text = " 大个比: " + NumberUtil.format(stockCanvas.getContext(), bigRatio.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 比1: " + NumberUtil.format(stockCanvas.getContext(), ratio1.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
