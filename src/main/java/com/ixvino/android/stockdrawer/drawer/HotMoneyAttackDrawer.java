/*
 * Draws signal triangles from a HotMoneyAttack on a fixed range of -5 to 5. drawCanvas reads the
 * DUO and KONG series and, for each section, draws a triangle above zero where DUO is 1 and below
 * zero where KONG is 1, then a yellow zero line. drawSection adds the name as a title. It reads
 * yzcj, which only drawCanvas assigns, so drawCanvas must run first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.HotMoneyAttack;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 36)
public class HotMoneyAttackDrawer extends StockBaseDrawer {

    private HotMoneyAttack yzcj;

    public HotMoneyAttackDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        // The range is fixed and side text is off; the triangles peak at ±3, inside this range.
        max = 5;
        min = -5;
        setDisplaySideText(false);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        yzcj = (HotMoneyAttack) data;
        if (yzcj == null)
            return;
        List<Double> dleft = subList(yzcj.DUO);
        List<Double> kRight = subList(yzcj.KONG);

        Paint paint = new Paint();
        Path path = new Path();
        for (int i = 0; i < dleft.size(); i++) {
            double dleftValue = dleft.get(i);
            // KONG is read at every DUO index, so it needs at least as many entries.
            double drightValue = kRight.get(i);

            StockCanvasLayout.Section section = sections.get(i);
            // triangle above the zero line
            if (dleftValue == 1) {
                paint.setColor(BaseConfig.UP_COLOR);
                // One Path is reused, so it is reset before each triangle.
                path.reset();
                path.moveTo(section.l, stockCanvas.getYaxis(0));
                path.lineTo(section.mid, stockCanvas.getYaxis(3));
                path.lineTo(section.r, stockCanvas.getYaxis(0));
                path.lineTo(section.l, stockCanvas.getYaxis(0));
                canvas.drawPath(path, paint);
            }
            // triangle below the zero line
            if (drightValue == 1) {
                paint.setColor(BaseConfig.DOWN_COLOR);
                path.reset();
                path.moveTo(section.l, stockCanvas.getYaxis(0));
                path.lineTo(section.mid, stockCanvas.getYaxis(-3));
                path.lineTo(section.r, stockCanvas.getYaxis(0));
                path.lineTo(section.l, stockCanvas.getYaxis(0));
                canvas.drawPath(path, paint);
            }
        }

        // The zero line is drawn after the triangles, so it lies over their bases.
        paint.setColor(Color.YELLOW);
        canvas.drawLine(sections.get(0).l, stockCanvas.getYaxis(0), sections.get(sections.size() - 1).r, stockCanvas.getYaxis(0), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = yzcj.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
