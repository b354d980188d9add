/*
 * Plots OBV and its moving average as two lines on a range fitted to both, with a header naming
 * OBV and giving both values for the focused section. calcMaxMin must run first because it trims
 * the series and sets max and min for the lines and side text.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.OBV;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.OBVConfig;

import java.util.List;

@Drawer(id = 18)
public class OBVDrawer extends StockBaseDrawer {
    private List<Double> obvs;
    private List<Double> obvMa;

    public OBVDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        OBV macd = (OBV) data;
        // subList trims each series to the span the drawer shows, so list positions line up with
        // sections.
        obvs = subList(macd.OBV);
        obvMa = subList(macd.OBVMA);
        // The range is computed over both lists together so neither line is clipped.
        MaxMin maxMin = calcMaxMin(obvs, obvMa);
        this.max = maxMin.max;
        this.min = maxMin.min;
        // Side text is on here because the range varies with the data, unlike the fixed-scale
        // drawers.
        setDisplaySideText(true);

    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        // Without an OBV series the chart body is left empty.
        if (obvs == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(OBVConfig.COLOR_OBV);
        drawLine(canvas, obvs, paint);

        paint.setColor(OBVConfig.COLOR_OBVMA);
        drawLine(canvas, obvMa, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = "OBV";
        title.color = Color.WHITE;

        stockCanvas.drawTitle(canvas, title);
        // Both header values are read at the one index getDisplaySectionIndex returns for the
        // focused section.
        int displaySectionIndex = getDisplaySectionIndex(section);
        Title title1 = new Title();
        title1.text = "OBV:"
                + NumberUtil.format(stockCanvas.getContext(), obvs.get(displaySectionIndex));
        title1.color = OBVConfig.COLOR_OBV;

        stockCanvas.drawTitle(canvas, title1);
        Title title2 = new Title();
        title2.text = "MAOBV:"
                + NumberUtil.format(stockCanvas.getContext(), obvMa.get(displaySectionIndex));
        title2.color = OBVConfig.COLOR_OBVMA;

        stockCanvas.drawTitle(canvas, title2);
    }
}
