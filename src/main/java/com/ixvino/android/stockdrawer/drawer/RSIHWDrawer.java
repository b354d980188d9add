/*
 * Draws two series from an RSIHW indicator, each switched on by its RSIHWConfig flag, fits the
 * pane to them and writes a legend. calcMaxMin fills the lists that drawCanvas and drawSection
 * then read. All three methods test the same flags, so a disabled series stays null and is never
 * touched. The heading reads SRSI with the periods, and the value labels are STOCK and HLINDEX.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.RSIHW;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.RSIHWConfig;

import java.util.List;

@Drawer(id = 102)
public class RSIHWDrawer extends StockBaseDrawer {

    private List<Double> rsi1;
    private List<Double> rsi2;

    private RSIHW rsi;

    public RSIHWDrawer(Object data){
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        rsi = (RSIHW)data;

        if (RSIHWConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            rsi1 = subList(rsi.RSI1);
        }
        if (RSIHWConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            rsi2 = subList(rsi.RSI2);
        }
        // Disabled series are passed here as null.
        MaxMin mm = calcMaxMin(rsi1, rsi2);
        max = mm.max;
        min = mm.min;

        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint p = new Paint();
        p.setStrokeWidth(2);
        p.setStyle(Paint.Style.STROKE);

        if (RSIHWConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            p.setColor(RSIHWConfig.RSI_6);
            drawLine(canvas, rsi1, p);
        }

        if (RSIHWConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            p.setColor(RSIHWConfig.RSI_12);
            drawLine(canvas, rsi2, p);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // Period numbers come from the static RSIHW.N1 and RSIHW.N2 and appear only for displayed
        // series.
        title.text = "SRSI(";

        if (RSIHWConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            title.text += RSIHW.N1;
        }
        if (RSIHWConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            title.text += ("," + RSIHW.N2);
        }

        title.text +=")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        double drsi1;
        double drsi2;

        // The same index reads both lists. No lock masking is applied, so the values show as
        // stored.
        int i = getDisplaySectionIndex(section);

        // STOCK shows the first series and HLINDEX the second, each in its line's colour.
        if (RSIHWConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            drsi1 = rsi1.get(i);
            title = new Title();
            title.text = " STOCK: " + NumberUtil.format(stockCanvas.getContext(), drsi1);
            title.color = RSIHWConfig.RSI_6;
            stockCanvas.drawTitle(canvas, title);
        }

        if (RSIHWConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            drsi2 = rsi2.get(i);
            title = new Title();
            title.text = " HLINDEX: " + NumberUtil.format(stockCanvas.getContext(), drsi2);
            title.color = RSIHWConfig.RSI_12;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
