/*
 * Draws a two-line SRSI pane in which each line is switched on by its own GNSRSIConfig flag being
 * equal to BaseConfig.DISPLAY. calcMaxMin casts the data to GNSRSI and trims only the enabled
 * series. drawCanvas strokes only those lines, and drawSection puts only their periods and values
 * in the title. The same flag test is repeated in all three methods, so a series is read only
 * where it was also loaded.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GNSRSI;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.GNSRSIConfig;

import java.util.List;

/**
 * 相对强弱指数 indicatorId = 106
 */
@Drawer(id = 106)
public class GNSRSIDrawer extends StockBaseDrawer {

    /**
     * Assigned only when DISPLAY_RSI_6 equals DISPLAY. Otherwise this class never assigns it and
     * it stays null.
     */
    private List<Double> rsi1;

    private List<Double> rsi2;

    private GNSRSI rsi;

    public GNSRSIDrawer(Object indicato) {
        super(indicato);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        rsi = (GNSRSI) data;
        if (GNSRSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            rsi1 = subList(rsi.RSI1);
        }

        if (GNSRSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            rsi2 = subList(rsi.RSI2);
        }

        MaxMin minMax = calcMaxMin(rsi1, rsi2);
        max = minMax.max;
        min = minMax.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // Stroke style with width 2 makes each drawLine call render a 2-pixel line. Only the color
        // changes between the two series.
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        if (GNSRSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            paint.setColor(GNSRSIConfig.RSI_6);
            drawLine(canvas, rsi1, paint);
        }
        if (GNSRSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            paint.setColor(GNSRSIConfig.RSI_12);
            drawLine(canvas, rsi2, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        //属性值栏
        Title title = new Title();
        // The title text grows with each enabled series. With both flags on it reads SRSI(N1,N2),
        // using the GNSRSI static periods.
        title.text = "SRSI(";
        if (GNSRSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            title.text += GNSRSI.N1;
        }
        if (GNSRSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            title.text += "," + GNSRSI.N2;
        }
        title.text += ")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // Index into the trimmed lists for the section being described. It is used only for the
        // enabled series.
        int sectionLocalIndex = getDisplaySectionIndex(section);
        if (GNSRSIConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " SRSI1: " + NumberUtil.format(stockCanvas.getContext(), rsi1.get(sectionLocalIndex));
            title.color = GNSRSIConfig.RSI_6;
            stockCanvas.drawTitle(canvas, title);
        }
        if (GNSRSIConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " SRSI2: " + NumberUtil.format(stockCanvas.getContext(), rsi2.get(sectionLocalIndex));
            title.color = GNSRSIConfig.RSI_12;
            stockCanvas.drawTitle(canvas, title);
        }
    }

}
