/*
 * Plots two series from a ROC indicator, fits the pane to their combined range and writes a legend
 * with each value at the displayed section. calcMaxMin must run first because it fills both lists
 * that drawCanvas and drawSection read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ROC;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.ROCConfig;

import java.util.List;

@Drawer(id = 20)
public class ROCDrawer extends StockBaseDrawer {

    private List<Double> roc6;
    private List<Double> maroc;

    public ROCDrawer(Object data){
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        ROC cci = (ROC)data;
        // Both series are cut to the visible window, so the single index used in drawSection lines
        // up with the shown sections in each list.
        roc6 = subList(cci.ROC);
        maroc = subList(cci.MAROC);

        MaxMin mm = calcMaxMin(roc6, maroc);
        max = mm.max;
        min = mm.min;
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setColor(ROCConfig.COLOR_ROC);

        drawLine(canvas, roc6, p);

        p.setColor(ROCConfig.COLOR_ROCMA);
        drawLine(canvas, maroc, p);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // The legend heading is a fixed string; it is not built from any period fields on the
        // data.
        title.text = "ROC(12,6)";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // One index serves both trimmed lists. No lock masking is applied here, so the values show
        // as stored.
        int j = getDisplaySectionIndex(section);
        double droc6 = roc6.get(j);
        double droc6ma = maroc.get(j);

        title = new Title();
        title.text = " ROC:" + NumberUtil.format(stockCanvas.getContext(), droc6);
        title.color = ROCConfig.COLOR_ROC;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " ROCMA:" + NumberUtil.format(stockCanvas.getContext(), droc6ma);
        title.color = ROCConfig.COLOR_ROCMA;
        stockCanvas.drawTitle(canvas, title);
    }
}
