/*
 * Draws a PSY panel with two lines. calcMaxMin trims the PSY and PSYMA series from the HWPSY data,
 * sets the vertical range to cover both, and enables side text. drawCanvas strokes the two lines
 * in their configured colours. drawSection writes a header built from HWPSY.N and HWPSY.P, then
 * the two values at the displayed bar.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.HWPSY;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.PSYConfig;

import java.util.List;

@Drawer(id = 101)
public class HWPSYDrawer extends StockBaseDrawer {


    private List<Double> psys1;
    private List<Double> psys2;

    public HWPSYDrawer(Object data) {
        super(data);

    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        HWPSY mHWPSY = (HWPSY) data;
        psys1 = subList(mHWPSY.PSY);
        psys2 = subList(mHWPSY.PSYMA);
        // The range covers both series together, so neither line is clipped by the other's scale.
        MaxMin maxMin = calcMaxMin(psys1, psys2);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // No klineValues check here, unlike the other drawers. Drawing relies on calcMaxMin having
        // filled psys1 and psys2.
        Paint p = new Paint();

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setColor(PSYConfig.COLOR_PSY_A);
        drawLine(canvas, psys1, p);
        p.setColor(PSYConfig.COLOR_PSY_B);
        drawLine(canvas, psys2, p);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title titleD = new Title();
        titleD.text = "PSY(" + HWPSY.N + "," + HWPSY.P + ")";
        titleD.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, titleD);

        // Both values below are read at this index from the trimmed lists.
        int displaySectionIndex = getDisplaySectionIndex(section);

        Title psy = new Title();
        psy.text = " PSY" + HWPSY.N + ":" + NumberUtil.format(stockCanvas.getContext(), psys1.get(displaySectionIndex));
        psy.color = PSYConfig.COLOR_PSY_A;
        stockCanvas.drawTitle(canvas, psy);

        Title psyma = new Title();
        psyma.text = " PSY" + HWPSY.P + ":" + NumberUtil.format(stockCanvas.getContext(), psys2.get(displaySectionIndex));
        psyma.color = PSYConfig.COLOR_PSY_B;
        stockCanvas.drawTitle(canvas, psyma);


    }

}
