/*
 * Draws an HWSevenChange panel. calcMaxMin trims four series and sets the range from the MAHIGH
 * and MALOW lines only. drawCanvas strokes those two lines, then writes the integer part of each
 * positive A6 value above its bar's high and each positive B6 value below its bar's low. Labels
 * are kept inside the drawing area. drawSection writes the indicator's name as the title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.HWSevenChange;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.HWSevenChangeConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 117)
public class HWSevenChangeDrawer extends StockBaseDrawer {


    HWSevenChange mSevenChange;
    public List<Double> A6 = new ArrayList<>();
    public List<Double> B6 = new ArrayList<>();
    public List<Double> MAHIGH = new ArrayList<>();
    public List<Double> MALOW = new ArrayList<>();


    public HWSevenChangeDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mSevenChange = (HWSevenChange) data;
        A6 = subList(mSevenChange.A6);
        B6 = subList(mSevenChange.B6);
        MAHIGH = subList(mSevenChange.MAHIGH);
        MALOW = subList(mSevenChange.MALOW);
        // Only the two moving lines set the range. The A6/B6 labels are placed at kline highs and
        // lows, which can fall outside it, hence the clamping in drawCanvas.
        MaxMin maxMin = calcMaxMin(MAHIGH, MALOW);
        max = maxMin.max;
        min = maxMin.min;
        priority = 4;
        setDisplaySideText(true);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        if (klineValues == null) return;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(3);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(HWSevenChangeConfig.COLOR_HIGH);
        drawLine(canvas, MAHIGH, p);

        p.setColor(HWSevenChangeConfig.COLOR_LOW);
        drawLine(canvas, MALOW, p);

        p.setTextSize(30);
        // Each A6 label is centred on its section, with its baseline at the bar's high.
        for (int i = 0; i < A6.size(); i++) {
            if (A6.get(i) > 0) {
                p.setColor(HWSevenChangeConfig.COLOR_HIGH_TEXT);
                float y =stockCanvas.getYaxis( klineValues.get(i).getHigh());
                String text = String.valueOf(A6.get(i).intValue());
                // If the text would rise into the title strip, it drops one text height below the
                // point instead. For example, y 40, text height 30 and title height 50 give 10 <
                // 50, so the baseline moves to 70.
                if(y - getTextHeight(p) < stockCanvas.getTitleHeight()){
                    canvas.drawText(text, sections.get(i).mid - getTextWidth(text, p) / 2, y + getTextHeight(p), p);
                }else {
                    canvas.drawText(text, sections.get(i).mid - getTextWidth(text, p) / 2, y, p);
                }
            }
        }

        // Each B6 label is drawn one text height below the bar's low, so the text hangs under the
        // point.
        for (int i = 0; i < B6.size(); i++) {
            if (B6.get(i) > 0) {
                p.setColor(HWSevenChangeConfig.COLOR_LOW_TEXT);
                float y =  stockCanvas.getYaxis(klineValues.get(i).getLow());
                String text = String.valueOf(B6.get(i).intValue());
                // If that baseline would pass the bottom of the content area (content height +
                // title height), the label is pinned to that bottom edge instead.
                if(y + getTextHeight(p) > stockCanvas.getContentHeight() + stockCanvas.getTitleHeight()){
                    canvas.drawText(String.valueOf(B6.get(i).intValue()), sections.get(i).mid - getTextWidth(text, p) / 2, stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), p);
                }else {
                    canvas.drawText(String.valueOf(B6.get(i).intValue()), sections.get(i).mid - getTextWidth(text, p) / 2, y + getTextHeight(p), p);
                }
            }
        }

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        // Only the name is drawn here; this panel shows no per-bar values in its title.
        super.drawSection(canvas, section);
        Title titleName = new Title();
        titleName.text = mSevenChange.getName();
        titleName.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, titleName);
    }
}
