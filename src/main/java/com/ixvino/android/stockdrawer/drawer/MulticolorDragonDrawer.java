/*
 * Renders a MultiColorDragon indicator on a fixed 0–100 scale. calcMaxMin casts the data, reads
 * the lock length, trims three band series and three average series with subList, and pins the
 * range. drawCanvas stacks a green, yellow and red column per section, draws three lines over
 * them, shades any locked tail and labels 100, 50 and 0. drawSection writes the name and the
 * focused section's values, as zeros where that section is locked. calcMaxMin must run before
 * either draw method, which read the fields it fills.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.MultiColorDragon;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.LCYLConfig;

import java.util.List;

@Drawer(id = 40)
public class MulticolorDragonDrawer extends StockBaseDrawer {
    /**
     * Trimmed in calcMaxMin and read by index in step with sections, so each list has to be at
     * least as long as profits.
     */
    private List<Double> floats;
    private List<Double> profits;
    private List<Double> losses;
    private List<Double> ma2Values;
    private List<Double> ma1Values;
    private List<Double> ma3Values;
    private MultiColorDragon dragon;
    /**
     * Number of trailing sections that are locked, taken from the K-line cycle only when the
     * indicator is locked and has K-line data; while it is 0 every lock branch is off.
     */
    private int lockSize;

    public MulticolorDragonDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        dragon = (MultiColorDragon) data;
        if (dragon.isLocked() && dragon.getKlineData() != null) {
            lockSize = getLockSize(dragon.getKlineData().getCycle());
        }
        floats = subList(dragon.floats);
        profits = subList(dragon.profits);
        losses = subList(dragon.losses);

        ma2Values = subList(dragon.ma2);
        ma1Values = subList(dragon.ma1);
        ma3Values = subList(dragon.ma3);
        // The range is fixed at 0 to 100 rather than fitted to the data, so the three bands share
        // one percentage axis.
        max = 100;
        min = 0;
        setDisplaySideText(false);

    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        Paint paint = new Paint();

        // Each column stacks from the top: green holds losses down from 100, yellow holds floats
        // below that, and red holds profits up from 0; profits 30, losses 20 and floats 50 give
        // bands 100–80, 80–30 and 30–0.
        for (int k = 0; k < profits.size(); k++) {
            float yProfits = stockCanvas.getYaxis(profits.get(k));
            float yLosses =  stockCanvas.getYaxis(max - losses.get(k));
            float yFloat = stockCanvas.getYaxis(max - losses.get(k) - floats.get(k));
            StockCanvasLayout.Section section = sections.get(k);
            float xl = section.l;
            float xr = section.r;
            // A column narrower than one pixel is widened by a pixel so it still shows when
            // sections are dense.
            if (xr - xl < 1) {
                xr = xr + 1;
            }
            paint.setColor(LCYLConfig.COLOR_GREEN);
            canvas.drawRect(xl, stockCanvas.getYaxis(max), xr, yLosses, paint);
            paint.setColor(LCYLConfig.COLOR_YELLOW);
            canvas.drawRect(xl, yLosses, xr, yFloat, paint);
            paint.setColor(LCYLConfig.COLOR_RED);
            canvas.drawRect(xl, yProfits, xr, stockCanvas.getYaxis(min), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFF00FF);
        drawLine(canvas, ma2Values, paint);
        paint.setColor(Color.rgb(162, 10, 153));
        drawLine(canvas, ma1Values, paint);
        paint.setColor(Color.CYAN);
        drawLine(canvas, ma3Values, paint);
        // Finds the left edge of the lock shade: the first locked section (index last+1−lockSize)
        // sets it to its own left edge, and earlier sections set it to the right edge of the last
        // section, which gives zero width when nothing locked is shown. With last index 99 and
        // lockSize 5, section 95 supplies the edge. Later sections leave it alone, so if section
        // 95 is out of view xl stays 0 and the shade starts at the left edge.
        float xl = 0, xr = 0;
        for (int k = 0; k < profits.size(); k++) {
            StockCanvasLayout.Section section = sections.get(k);
            // 锁定: overlay spans the last lockSize sections
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                xl = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                xl = sections.get(profits.size() - 1).r;
            }
            xr = sections.get(profits.size() - 1).r;
        }
        // The shade covers the full height. With no sections in the loop both edges stay 0.
        canvas.drawRect(xl, stockCanvas.getYaxis(max), xr, stockCanvas.getYaxis(min), paint);
        // Reset drops the fill style and lock colour before the midline is stroked.
        paint.reset();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        paint.setColor(Color.WHITE);
        drawHorizontalLine(canvas, 50, paint);
        paint.reset();
        paint.setColor(Color.RED);
        paint.setTextSize(stockCanvas.getSideTextSize(stockCanvas.getContext()));
        // The 100 label moves down one text height so it stays inside the chart. The 0 label sits
        // on the bottom edge and 50.00 sits on the midline.
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max), 0, stockCanvas.getYaxis(max)
                + getTextHeight(paint), paint);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), min), 0, stockCanvas.getYaxis(min), paint);
        canvas.drawText("50.00", 0,
                stockCanvas.getYaxis(max / 2.0), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = dragon.getName();
        title.color = Color.WHITE;

        stockCanvas.drawTitle(canvas, title);

        int displaySectionIndex = getDisplaySectionIndex(section);
        Resources res = stockCanvas.getContext().getResources();
        double p = profits.get(displaySectionIndex);
        double l = losses.get(displaySectionIndex);
        // The yellow value is the remainder: p 30 and l 20 give f 50.
        double f = (100 - p - l);
        // 锁定
        if (section == null) {
            if (lockSize != 0)
                if (sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    p = 0;
                    l = 0;
                    f = 0;
                }
        } else {
            if (lockSize != 0)
                if (section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    p = 0;
                    l = 0;
                    f = 0;
                }
        }

        // Titles follow in the order float, profit, loss, each in its band's colour from
        // drawCanvas.
        Title f_title = new Title();

        f_title.text = res.getString(R.string.f_chips)
                + NumberUtil.format(stockCanvas.getContext(), f);
        f_title.color = LCYLConfig.COLOR_YELLOW;
        stockCanvas.drawTitle(canvas, f_title);
        Title p_title = new Title();
        p_title.text = res.getString(R.string.p_chips)
                + NumberUtil.format(stockCanvas.getContext(), p);
        p_title.color = LCYLConfig.COLOR_RED;
        stockCanvas.drawTitle(canvas, p_title);
        Title l_title = new Title();
        l_title.text = res.getString(R.string.l_chips)
                + NumberUtil.format(stockCanvas.getContext(), l);
        l_title.color = LCYLConfig.COLOR_GREEN;
        stockCanvas.drawTitle(canvas, l_title);
    }
}
