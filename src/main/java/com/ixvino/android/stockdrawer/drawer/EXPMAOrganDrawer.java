/*
 * Draws the same four EXPMA lines as the plain EXPMA drawer, then shades the locked bars at the
 * right end of the chart. calcMaxMin keeps the EXPMAOrgan data in a field and reads a lock size
 * from the kline cycle when the data is locked. It then trims the four series and sets one shared
 * range. drawCanvas strokes the lines first and fills the locked band afterwards. drawSection
 * titles the panel with the data's own name, so it needs calcMaxMin to have assigned the expma
 * field.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.EXPMAOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.EXPMAOrganConfig;

import java.util.List;

@Drawer(id = 88)
public class EXPMAOrganDrawer extends StockBaseDrawer {
    private EXPMAOrgan expma;
    private List<Double> ex5;
    private List<Double> ex10;
    private List<Double> ex20;
    private List<Double> ex60;
    /**
     * Count of trailing sections treated as locked. It is assigned only when the data is locked
     * and has kline data; otherwise it keeps its previous value, which is 0 at first.
     */
    private int lockSize;

    public EXPMAOrganDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        expma = (EXPMAOrgan) data;
        if (expma.isLocked() && expma.getKlineData() != null) {
            lockSize = getLockSize(expma.getKlineData().getCycle());
        }
        ex5 = subList(expma.EXPMA1);
        ex10 = subList(expma.EXPMA2);
        ex20 = subList(expma.EXPMA3);
        ex60 = subList(expma.EXPMA4);

        MaxMin maxMin = calcMaxMin(ex5, ex10, ex20, ex60);

        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        paint.setColor(EXPMAOrganConfig.COLOR_EX5);
        if (ex5.size() > 3)
            drawLine(canvas, ex5, paint);

        paint.setColor(EXPMAOrganConfig.COLOR_EX10);
        if (ex10.size() > 3)
            drawLine(canvas, ex10, paint);

        paint.setColor(EXPMAOrganConfig.COLOR_EX20);
        if (ex20.size() > 3)
            drawLine(canvas, ex20, paint);

        paint.setColor(EXPMAOrganConfig.COLOR_EX60);
        if (ex60.size() > 3)
            drawLine(canvas, ex60, paint);

        // Shade the locked area at the end of the chart
        float startX = 0;
        float endX = 0;
        // Example with last section index 99 and lockSize 3: section 97 sets startX to its own
        // left edge, and sections 98 and 99 leave it alone. Sections up to 96 set startX to the
        // right edge of the last visible section. So the band covers 97 to 99 when 97 is visible,
        // and has zero width when it is not or when lockSize is 0. endX always ends as that right
        // edge.
        for (int i = 0; i < ex5.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // The paint switches to fill only after all four lines are stroked, so the lines stay
            // outlines and the rectangle is solid.
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if(lockSize != 0 && section.index == (stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize))
                startX = section.l;
            else if(section.index <= (stockCanvas.mLayout.getLastSectionIndex() - lockSize))
                startX = sections.get(ex5.size()-1).r;
            endX = sections.get(ex5.size()-1).r;
        }
        // The fill runs from below the title to the bottom of the canvas. When startX equals endX,
        // the rectangle has no width and nothing shows.
        canvas.drawRect(startX, stockCanvas.getTitleHeight(), endX, stockCanvas.getHeight(), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title= new Title();
        title.text = expma.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
