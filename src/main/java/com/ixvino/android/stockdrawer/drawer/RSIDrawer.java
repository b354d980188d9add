/*
 * Draws up to three RSI series, each switched on by its RSIConfig display flag, fits the pane to
 * them and writes a legend with their periods and current values. calcMaxMin, drawCanvas and
 * drawSection guard each series with the same three flag checks, so a hidden series' list is never
 * filled and never read. calcMaxMin has to run first because the other two methods use the lists
 * it fills.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.RSI;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.RSIConfig;

import java.util.List;

@Drawer(id = 6)
public class RSIDrawer extends StockBaseDrawer {
    /**
     * Each list stays null while its display flag is off; any new code that reads one must test
     * the same flag first.
     */
    private List<Double> rsi1;
    private List<Double> rsi2;
    private List<Double> rsi3;

    public RSIDrawer(Object data){
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        RSI rsi = (RSI) data;

        if (RSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            rsi1 = subList(rsi.RSI1);
        }
        if (RSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            rsi2 = subList(rsi.RSI2);
        }
        if (RSIConfig.DISPLAY_RSI_24 == BaseConfig.DISPLAY) {
            rsi3 = subList(rsi.RSI3);
        }

        // Hidden series reach calcMaxMin as null.
        MaxMin mm = calcMaxMin(rsi1, rsi2, rsi3);
        max = mm.max;
        min = mm.min;

        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint p = new Paint();
        p.setStrokeWidth(2);
        p.setStyle(Paint.Style.STROKE);

        if (RSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            p.setColor(RSIConfig.RSI_6);
            drawLine(canvas, rsi1, p);
        }

        if (RSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            p.setColor(RSIConfig.RSI_12);
            drawLine(canvas, rsi2, p);
        }

        if (RSIConfig.DISPLAY_RSI_24 == BaseConfig.DISPLAY) {
            p.setColor(RSIConfig.RSI_24);
            drawLine(canvas, rsi3, p);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // The heading lists the periods of the shown series from RSI.N1, RSI.N2 and RSI.N3. With
        // all three flags on it reads RSI(N1,N2,N3): the first period has no comma in front of it,
        // and each later one takes one.
        title.text = "RSI(";

        if (RSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            title.text += RSI.N1;
        }
        if (RSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            title.text += ("," + RSI.N2);
        }
        if (RSIConfig.DISPLAY_RSI_24 == BaseConfig.DISPLAY) {
            title.text += ("," + RSI.N3);
        }

        title.text +=")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        double drsi1;
        double drsi2;
        double drsi3;

        // One index serves all three lists because each was trimmed to the same visible window.
        int i = getDisplaySectionIndex(section);

        // Each value label repeats its series' flag check, because the list behind a hidden series
        // is null.
        if (RSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            drsi1 = rsi1.get(i);
            title = new Title();
            title.text = " RSI" + RSI.N1 + ":" + NumberUtil.format(stockCanvas.getContext(), drsi1);
            title.color = RSIConfig.RSI_6;
            stockCanvas.drawTitle(canvas, title);
        }

        if (RSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            drsi2 = rsi2.get(i);
            title = new Title();
            title.text = " RSI" + RSI.N2 + ":" + NumberUtil.format(stockCanvas.getContext(), drsi2);
            title.color = RSIConfig.RSI_12;
            stockCanvas.drawTitle(canvas, title);
        }

        if (RSIConfig.DISPLAY_RSI_24 == BaseConfig.DISPLAY){
            drsi3 = rsi3.get(i);
            title = new Title();
            title.text = " RSI" + RSI.N3 + ":" + NumberUtil.format(stockCanvas.getContext(), drsi3);
            title.color = RSIConfig.RSI_24;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
