/*
 * Draws a ladder of bars between the emaa and refb series, with a white ema4 line on top.
 * calcMaxMin stores the three series and their combined range, which drawCanvas then reads, so
 * calcMaxMin must run first. drawSection adds the indicator name as a white title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.TrendLadder;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.TrendLadderConfig;

import java.util.List;

@Drawer(id = 29)
public class TrendLadderDrawer extends StockBaseDrawer {
    private List<Double> refb;
    private List<Double> emma;
    private List<Double> ema4;
    private TrendLadder ladder;

    public TrendLadderDrawer(Object d) {
        super(d);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 4;

        ladder = (TrendLadder) data;
        if (ladder == null) {
            return;
        }
        max = Double.MIN_VALUE;
        min = Double.MAX_VALUE;

        emma = subList(ladder.emaa);
        refb = subList(ladder.refb);
        ema4 = subList(ladder.emam4);

        // All three series set the range, so both the bars and the ema4 line stay inside the
        // panel.
        MaxMin maxMin = calcMaxMin(emma, refb, ema4);
        this.max = maxMin.max;
        this.min = maxMin.min;

        setDisplaySideText(true);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        float fromY = 0;
        float toY = 0;
        // The loop runs over every section and indexes emma and refb by i, so each series needs at
        // least as many entries as there are sections.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // 判断颜色
            if (
                    emma.get(i) > refb.get(i)
            ) {
                // When emaa is above refb the bar is COLOR_UP; a tie goes to the else branch and
                // uses COLOR_DOWN.
                paint.setColor(TrendLadderConfig.COLOR_UP);
                fromY = stockCanvas.getYaxis(emma.get(i));
                toY = stockCanvas.getYaxis(refb.get(i));
            } else {
                paint.setColor(TrendLadderConfig.COLOR_DOWN);
                fromY = stockCanvas.getYaxis(refb.get(i));
                toY = stockCanvas.getYaxis(emma.get(i));
            }

            // Bars are given at least 1 px of height; for example, fromY 50.2 and toY 50.6 become
            // 50.2 to 51.6.
            if (Math.abs(toY - fromY) < 1) {
                toY += 1;
            }
            canvas.drawRect(section.l, fromY, section.r, toY, paint);


        }

        //--------------绘制ema4————
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        float ax = 0;
        float ay = 0;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // The first section only sets the starting point, and each later section draws from
            // the previous point to its own midpoint.
            if (i == 0) {
                ax = section.mid;
                ay = stockCanvas.getYaxis(ema4.get(i));
            } else {
                float bx = section.mid;
                float by = stockCanvas.getYaxis(ema4.get(i));
                canvas.drawLine(ax, ay, bx, by, paint);
                ax = bx;
                ay = by;
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = ladder.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
