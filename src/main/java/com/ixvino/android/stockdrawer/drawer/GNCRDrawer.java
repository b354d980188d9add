/*
 * Draws the CR indicator pane: the CR series plus four moving-average lines. calcMaxMin casts the
 * shared data to GNCR, keeps the five trimmed series in fields and sets max and min to the range
 * that covers all of them. drawCanvas then strokes each series in its GNCRConfig color, and
 * drawSection prints the parameter title followed by the five values at the selected section. The
 * fields are assigned only in calcMaxMin, so it must run before either draw method reads them.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GNCR;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.GNCRConfig;

import java.util.List;

/**
 * 能量指标 indicatorId = 62
 */
@Drawer(id = 62)
public class GNCRDrawer extends StockBaseDrawer {

    /**
     * Trimmed CR series. Like the four MA lists below, drawSection reads it at the index from
     * getDisplaySectionIndex, so all five must cover that index.
     */
    private List<Double> crs;

    private List<Double> ma1s;

    private List<Double> ma2s;

    private List<Double> ma3s;

    private List<Double> ma4s;

    private GNCR crData;

    public GNCRDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // The cast throws ClassCastException if the indicator data is not a GNCR.
        crData = (GNCR) data;
        crs = subList(crData.CR);
        ma1s = subList(crData.MA1);
        ma2s = subList(crData.MA2);
        ma3s = subList(crData.MA3);
        ma4s = subList(crData.MA4);
        // The range is taken across all five series together, so every line is drawn on the same
        // vertical scale.
        MaxMin minMax = calcMaxMin(crs, ma1s, ma2s, ma3s, ma4s);
        max = minMax.max;
        min = minMax.min;

        setDisplaySideText(true);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        // One stroke Paint is reused and only its color changes between the five drawLine calls,
        // so the width of 2 applies to every line.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(GNCRConfig.COLOR_CR);
        drawLine(canvas, crs, paint);
        paint.setColor(GNCRConfig.COLOR_MA1);
        drawLine(canvas, ma1s, paint);
        paint.setColor(GNCRConfig.COLOR_MA2);
        drawLine(canvas, ma2s, paint);
        paint.setColor(GNCRConfig.COLOR_MA3);
        drawLine(canvas, ma3s, paint);
        paint.setColor(GNCRConfig.COLOR_MA4);
        drawLine(canvas, ma4s, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        //属性值栏
        Title title = new Title();
        // The title lists the five static periods from GNCR in order, separated by commas, inside
        // CR( ).
        title.text = "CR(" + GNCR.N + "," + GNCR.M1 + "," + GNCR.M2 + "," + GNCR.M3 + "," + GNCR.M4 + ")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int sectionLocalIndex = getDisplaySectionIndex(section);

        title = new Title();
        title.text = " CR:" + NumberUtil.format(stockCanvas.getContext(), crs.get(sectionLocalIndex));
        title.color = GNCRConfig.COLOR_CR;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " MA1:" + NumberUtil.format(stockCanvas.getContext(), ma1s.get(sectionLocalIndex));
        title.color = GNCRConfig.COLOR_MA1;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " MA2:" + NumberUtil.format(stockCanvas.getContext(), ma2s.get(sectionLocalIndex));
        title.color = GNCRConfig.COLOR_MA2;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " MA3:" + NumberUtil.format(stockCanvas.getContext(), ma3s.get(sectionLocalIndex));
        title.color = GNCRConfig.COLOR_MA3;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " MA4:" + NumberUtil.format(stockCanvas.getContext(), ma4s.get(sectionLocalIndex));
        title.color = GNCRConfig.COLOR_MA4;
        stockCanvas.drawTitle(canvas, title);
    }

}
