/*
 * Draws the MACD indicator with DIFF and DEA as lines and the MACD values as vertical bars around
 * zero. Each part is shown only when its MACDConfig display flag equals BaseConfig.DISPLAY.
 * calcMaxMin fills only the lists whose flag is on and computes one range from them, leaving the
 * others null. drawCanvas and drawSection check the same flags before touching a list, so a hidden
 * series is never read. The header names the SHORT, LONG and MID periods from MACD.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.MACD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MACDConfig;

import java.util.List;

@Drawer(id = 5)
public class MACDDrawer extends StockBaseDrawer {
    private List<Double> difs;// DIFF
    private List<Double> dems;// DEA
    private List<Double> oscs;// MACD

    public MACDDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        MACD macd = (MACD) data;
        if (MACDConfig.DISPLAY_DIFF == BaseConfig.DISPLAY)
            difs = subList(macd.difs);
        if (MACDConfig.DISPLAY_DEA == BaseConfig.DISPLAY)
            dems = subList(macd.dems);
        if (MACDConfig.DISPLAY_MACD == BaseConfig.DISPLAY)
            oscs = subList(macd.oscs);
        // The shown series set the range so the bars and the lines share one scale.
        MaxMin mm = calcMaxMin(difs, dems, oscs);
        max = mm.max;
        min = mm.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // The lines and the bars share one stroke Paint 2px wide; only the color changes per
        // series or per bar.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        if (MACDConfig.DISPLAY_DIFF == BaseConfig.DISPLAY) {
            paint.setColor(MACDConfig.COLOR_DIFF);
            drawLine(canvas, difs, paint);
        }
        if (MACDConfig.DISPLAY_DEA == BaseConfig.DISPLAY) {
            paint.setColor(MACDConfig.COLOR_DEA);
            drawLine(canvas, dems, paint);
        }
        if (MACDConfig.DISPLAY_MACD == BaseConfig.DISPLAY) {
            // Bars start at position 1, so the first section gets none. Each bar is a line at the
            // section's mid x from the value to the zero level; for example, osc 0.5 draws from
            // y(0.5) to y(0).
            for (int i = 1; i < oscs.size(); i++) {
                StockCanvasLayout.Section section = sections.get(i);
                double osc = oscs.get(i);
                // Positive values are red, and zero and negative values are green.
                if (osc > 0) {
                    paint.setColor(MACDConfig.COLOR_MACD_RED);
                } else {
                    paint.setColor(MACDConfig.COLOR_MACD_GREEN);
                }
                canvas.drawLine(section.mid, stockCanvas.getYaxis(osc), section.mid, stockCanvas.getYaxis(0), paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = "MACD(" + MACD.SHORT + "," + MACD.LONG + "," + MACD.MID + ")";
        title.color = 0xffffffff;
        stockCanvas.drawTitle(canvas, title);

        // The labels show values at this section's display index, one for each visible series, in
        // DIFF, DEA, MACD order.
        int index = getDisplaySectionIndex(section);

        if (MACDConfig.DISPLAY_DIFF == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " DIFF:" + NumberUtil.format(stockCanvas.getContext(), difs.get(index));
            title.color = MACDConfig.COLOR_DIFF;
            stockCanvas.drawTitle(canvas, title);
        }
        if (MACDConfig.DISPLAY_DEA == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " DEA:" + NumberUtil.format(stockCanvas.getContext(), dems.get(index));
            title.color = MACDConfig.COLOR_DEA;
            stockCanvas.drawTitle(canvas, title);
        }
        if (MACDConfig.DISPLAY_MACD == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " MACD:" + NumberUtil.format(stockCanvas.getContext(), oscs.get(index));
            // The label color follows the same sign rule as the bars.
            if (oscs.get(index) > 0) {
                title.color = MACDConfig.COLOR_MACD_RED;
            } else {
                title.color = MACDConfig.COLOR_MACD_GREEN;
            }
            stockCanvas.drawTitle(canvas, title);
        }
    }

}
