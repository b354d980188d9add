/*
 * Draws a six-line MIKE panel from the six series of the MIKE data. calcMaxMin slices all six and
 * sets one shared max and min, and drawCanvas strokes each in its own MIKEConfig colour.
 * drawSection only writes a white "MIKE" title, with no per-section values. No display flags
 * apply, so every series is sliced and drawn on each pass.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.MIKE;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.MIKEConfig;

import java.util.List;

@Drawer(id = 9)
public class MIKEDrawer extends StockBaseDrawer {

    /**
     * Slices of WEKR, MIDR and STOR, then WEKS, MIDS and STOS. They are assigned only in
     * calcMaxMin, which must run before drawCanvas reads them.
     */
    private List<Double> wrs;
    private List<Double> mrs;
    private List<Double> srs;
    private List<Double> wss;
    private List<Double> mss;
    private List<Double> sss;

    public MIKEDrawer(Object obj) {
        super(obj);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        this.priority = 3;
        MIKE ind = (MIKE) data;
        wrs = subList(ind.WEKR);
        mrs = subList(ind.MIDR);
        srs = subList(ind.STOR);

        wss = subList(ind.WEKS);
        mss = subList(ind.MIDS);
        sss = subList(ind.STOS);

        // All six lists feed one max and min, so the upper and lower lines share the panel's
        // single vertical scale.
        MaxMin maxMin = calcMaxMin(wrs, mrs, srs, wss, mss, sss);
        max = maxMin.max;
        min = maxMin.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // A single stroke Paint of width 2 is reused, and only its colour changes between lines,
        // so later lines are painted over earlier ones.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 设置为画线模式
        paint.setStrokeWidth(2f);// 设置线的宽度

        paint.setColor(MIKEConfig.COLOR_WRS);
        drawLine(canvas, wrs, paint);

        paint.setColor(MIKEConfig.COLOR_MRS);
        drawLine(canvas, mrs, paint);

        paint.setColor(MIKEConfig.COLOR_SRS);
        drawLine(canvas, srs, paint);

        paint.setColor(MIKEConfig.COLOR_WSS);
        drawLine(canvas, wss, paint);

        paint.setColor(MIKEConfig.COLOR_MSS);
        drawLine(canvas, mss, paint);

        paint.setColor(MIKEConfig.COLOR_SSS);
        drawLine(canvas, sss, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title mike = new Title();
        mike.text = "MIKE";
        mike.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, mike);
    }

}
