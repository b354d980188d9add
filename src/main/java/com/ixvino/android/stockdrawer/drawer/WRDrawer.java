/*
 * Plots up to two WR series from a WR data object as lines in a chart pane. Each series is shown
 * only when its WRConfig display flag equals BaseConfig.DISPLAY. calcMaxMin must run before
 * drawing, because it slices the enabled series into the wrs and wrs2 fields and sets the pane's
 * max and min from them. drawCanvas and drawSection then read those same fields to draw the lines
 * and the per-section value labels.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.WR;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.WRConfig;

import java.util.List;

@Drawer(id = 23)
public class WRDrawer extends StockBaseDrawer {

    /**
     * Visible slice of data.WR, set by calcMaxMin only while the first series is enabled, and read
     * by both drawing methods.
     */
    private List<Double> wrs;
    private List<Double> wrs2;

    public WRDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        WR data = (WR) this.data;

        // A disabled series is not sliced in this call, so its field keeps whatever it already
        // held when it is passed to calcMaxMin(wrs, wrs2).
        if(WRConfig.DISPLAY_M1==BaseConfig.DISPLAY)
            wrs = subList(data.WR);

        if(WRConfig.DISPLAY_M2==BaseConfig.DISPLAY)
            wrs2 = subList(data.WR2);

        MaxMin maxMin = calcMaxMin(wrs, wrs2);

        max = maxMin.max;
        min = maxMin.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        if(WRConfig.DISPLAY_M1==BaseConfig.DISPLAY){
            paint.setColor(WRConfig.COLOR_WR);
            drawLine(canvas, wrs, paint);
        }

        if(WRConfig.DISPLAY_M2==BaseConfig.DISPLAY){
            paint.setColor(WRConfig.COLOR_WR2);
            drawLine(canvas, wrs2, paint);
        }
    }


    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // The header lists the periods of the enabled series, separated by a comma when both are
        // on, and falls back to plain WR when neither is.
        if(WRConfig.DISPLAY_M1==BaseConfig.DISPLAY&&WRConfig.DISPLAY_M2==BaseConfig.DISPLAY){
            title.text = "WR(" + WR.M1 + "," + WR.M2 + ")";
        }else if(WRConfig.DISPLAY_M1==BaseConfig.DISPLAY){
            title.text = "WR(" + WR.M1 + ")";
        }else if(WRConfig.DISPLAY_M2==BaseConfig.DISPLAY){
            title.text = "WR(" + WR.M2 + ")";
        }else{
            title.text = "WR";
        }
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // The index from getDisplaySectionIndex is applied directly to the sliced lists, and each
        // label shows that entry of an enabled series.
        int index = getDisplaySectionIndex(section);
        if(WRConfig.DISPLAY_M1==BaseConfig.DISPLAY) {
            Title title1 = new Title();
            title1.text = "WR1:" + NumberUtil.format(stockCanvas.getContext(), wrs.get(index));
            title1.color = WRConfig.COLOR_WR;
            stockCanvas.drawTitle(canvas, title1);
        }

        if(WRConfig.DISPLAY_M2==BaseConfig.DISPLAY){
            Title title2 = new Title();
            title2.text = "WR2:" + NumberUtil.format(stockCanvas.getContext(), wrs2.get(index));
            title2.color = WRConfig.COLOR_WR2;
            stockCanvas.drawTitle(canvas, title2);
        }
    }
}
