/*
 * Draws a bar chart from a BankerRhythm source. In each section, VAR1 is compared with REFVAR1 and
 * VAR2 with REFVAR2, and the gap between each pair is filled in up_color or down_color. calcMaxMin
 * keeps subList results of the four series and adds 50 and -50 to the range, so the dashed guide
 * lines fit. drawCanvas then adds a zero line with a 0.00 label and dashed yellow lines at 50 and
 * -50. drawSection writes only the source name.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.BankerRhythm;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.ZLJZConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力节奏绘制器
 *
 */
@Drawer(id = 35)
public class BankerRhythmDrawer extends StockBaseDrawer {

    private BankerRhythm zljz;
    private List<Double> VAR1;
    private List<Double> VAR2;
    private List<Double> REFVAR1;
    private List<Double> REFVAR2;

    public BankerRhythmDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        zljz = (BankerRhythm) data;
        // A null source returns before the lists and the range are assigned.
        if (zljz == null) {
            return;
        }

        VAR1 = subList(zljz.VAR1);
        VAR2 = subList(zljz.VAR2);
        REFVAR1 = subList(zljz.REFVAR1);
        REFVAR2 = subList(zljz.REFVAR2);

        // 保证±50参考线在显示范围内
        List<Double> fake = new ArrayList<>();
        fake.add(50d);
        fake.add(-50d);
        // Example: if every series lies between -20 and 30, the range still spans at least -50 to
        // 50.
        MaxMin maxMin = calcMaxMin(VAR1, VAR2, REFVAR1, REFVAR2, fake);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.reset();
        // Each section i reads index i of all four lists, so the other three lists and sections
        // must each be at least as long as VAR1.
        for (int i = 0; i < VAR1.size(); i++) {
            double var1Value = VAR1.get(i);
            double var2Value = VAR2.get(i);
            double refVar1 = REFVAR1.get(i);
            double refVar2 = REFVAR2.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            // When a value equals its reference, none of that pair's tests match and nothing is
            // drawn for it.
            if (refVar1 < var1Value) {
                paint.setColor(ZLJZConfig.up_color);
                float max = stockCanvas.getYaxis(var1Value);
                float min = stockCanvas.getYaxis(refVar1);
                // When max does not exceed min by at least 1, max is lowered by 1 before drawing.
                // For example, a max of 100.4 and a min of 100.0 give a rect from 99.4 to 100.0.
                if ((max - min) < 1) {
                    max -= 1;
                }
                canvas.drawRect(section.l, max, section.r, min, paint);
            }
            if (refVar1 > var1Value) {
                paint.setColor(ZLJZConfig.down_color);
                float max = stockCanvas.getYaxis(refVar1);
                float min = stockCanvas.getYaxis(var1Value);
                if ((max - min) < 1) {
                    max -= 1;
                }
                canvas.drawRect(section.l, max, section.r, min, paint);
            }
            // The VAR2 pair uses the opposite color rule from VAR1: a reference above its value is
            // drawn in up_color.
            if (refVar2 > var2Value) {
                paint.setColor(ZLJZConfig.up_color);
                float max = stockCanvas.getYaxis(refVar2);
                float min = stockCanvas.getYaxis(var2Value);
                if ((max - min) < 1) {
                    max -= 1;
                }
                canvas.drawRect(section.l, max, section.r, min, paint);
            }
            if (refVar2 < var2Value) {
                paint.setColor(ZLJZConfig.down_color);
                float max = stockCanvas.getYaxis(var2Value);
                float min = stockCanvas.getYaxis(refVar2);
                if ((max - min) < 1) {
                    max -= 1;
                }
                canvas.drawRect(section.l, max, section.r, min, paint);
            }
        }
        paint.setColor(ZLJZConfig.up_color);
        // The zero line runs from the first section's left edge to the last section's right edge,
        // while the dashed lines below use the canvas position edges.
        canvas.drawLine(sections.get(0).l, stockCanvas.getYaxis(0),
                sections.get(sections.size() - 1).r, stockCanvas.getYaxis(0),
                paint);
        paint.setColor(Color.GRAY);
        paint.setTextSize(ZLJZConfig.text_size);
        canvas.drawText("0.00", stockCanvas.getPosition().left,
                stockCanvas.getYaxis(0), paint);

        paint.setColor(Color.YELLOW);
        // The dash pattern is 10 on and 10 off with a phase of 10. The effect stays on the paint,
        // so both guide lines after it are dashed.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 10));
        canvas.drawLine(stockCanvas.getPosition().left, stockCanvas.getYaxis(50),
                stockCanvas.getPosition().right, stockCanvas.getYaxis(50),
                paint);
        canvas.drawLine(stockCanvas.getPosition().left, stockCanvas.getYaxis(-50),
                stockCanvas.getPosition().right, stockCanvas.getYaxis(-50),
                paint);

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // Only the name is drawn; no series values are shown for the chosen section.
        title.text = zljz.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

    }
}
