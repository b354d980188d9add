/*
 * Plots the CR indicator and its four moving averages as lines in one sub-chart, then prints their
 * values for the selected section. calcMaxMin must run first. It casts data to CR, stores the five
 * series taken through subList in fields, and sets the shared max and min from all five together,
 * so every line uses one vertical scale. drawCanvas strokes each stored series with one reused
 * paint and changes only its colour between lines. drawSection writes a white header and then one
 * coloured label per series, all read at the same section index.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.CR;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.CRConfig;

import java.util.List;

/**
 * CR
 */
@Drawer(id = 12)
public class CRDrawer extends StockBaseDrawer {

    public CRDrawer(Object data) {
        super(data);
    }

    /**
     * Holds the CR series taken in calcMaxMin. It is null until calcMaxMin has run, so drawCanvas
     * or drawSection called before then would fail on it.
     */
    private List<Double> crs;

    private List<Double> ma1s;
    private List<Double> ma2s;
    private List<Double> ma3s;
    private List<Double> ma4s;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        CR crData = ((CR) data);
        crs = subList(crData.CR);

        ma1s = subList(crData.MA1);
        ma2s = subList(crData.MA2);
        ma3s = subList(crData.MA3);
        ma4s = subList(crData.MA4);

        // The range is computed over all five series together rather than CR alone, so the
        // averages are scaled on the same axis as CR.
        MaxMin maxmin = calcMaxMin(crs,
                ma1s,
                ma2s,
                ma3s,
                ma4s);
        max = maxmin.max;
        min = maxmin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(final Canvas canvas) {
        // A new stroke paint is made on each draw. Only its colour changes between the five lines,
        // so all of them share the same style and width of 2.
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        // CR
        mPaint.setColor(CRConfig.COLOR_CR);
        drawLine(canvas, crs, mPaint);

        // MA1
        mPaint.setColor(CRConfig.COLOR_MA1);
        drawLine(canvas, ma1s, mPaint);

        // MA2
        mPaint.setColor(CRConfig.COLOR_MA2);
        drawLine(canvas, ma2s, mPaint);


        // MA3
        mPaint.setColor(CRConfig.COLOR_MA3);
        drawLine(canvas, ma3s, mPaint);


        // MA4
        mPaint.setColor(CRConfig.COLOR_MA4);
        drawLine(canvas, ma4s, mPaint);

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = "CR";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // This one index reads all five lists, so each list must hold an entry at it.
        int si = getDisplaySectionIndex(section);

        // CR
        title = new Title();
        // The label colours use the same config constants as the lines, so each value matches the
        // colour of its curve.
        title.text = "CR:" + NumberUtil.format(stockCanvas.getContext(), crs.get(si));
        title.color = CRConfig.COLOR_CR;
        stockCanvas.drawTitle(canvas, title);

        // MA1
        title = new Title();
        title.text = "MA1:" + NumberUtil.format(stockCanvas.getContext(), ma1s.get(si));
        title.color = CRConfig.COLOR_MA1;
        stockCanvas.drawTitle(canvas, title);

        // MA2
        title = new Title();
        title.text = "MA2:" + NumberUtil.format(stockCanvas.getContext(), ma2s.get(si));
        title.color = CRConfig.COLOR_MA2;
        stockCanvas.drawTitle(canvas, title);

        // MA3
        title = new Title();
        title.text = "MA3:" + NumberUtil.format(stockCanvas.getContext(), ma3s.get(si));
        title.color = CRConfig.COLOR_MA3;
        stockCanvas.drawTitle(canvas, title);

        // MA4
        title = new Title();
        title.text = " MA4:" + NumberUtil.format(stockCanvas.getContext(), ma4s.get(si));
        title.color = CRConfig.COLOR_MA4;
        stockCanvas.drawTitle(canvas, title);

    }
}
