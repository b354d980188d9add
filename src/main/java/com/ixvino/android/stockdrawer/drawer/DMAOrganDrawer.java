/*
 * Draws the DMA difference line and its average, but when the data is locked it masks the last
 * lockSize sections with a filled rectangle and zeroes their labels. calcMaxMin casts data once
 * into the dma field, derives lockSize from the chart cycle, fills both series and sets the shared
 * max and min. drawCanvas strokes the two lines first and paints the mask afterwards, so the mask
 * covers them. drawSection reads lockSize to decide whether to show real values or zeros.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DMAOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.DMAOrganConfig;

import java.util.List;

/**
 * DMA（机构版），锁定的末尾区间用遮罩覆盖，数值显示为0
 */
@Drawer(id = 94)
public class DMAOrganDrawer extends StockBaseDrawer {

    public DMAOrganDrawer(Object data) {
        super(data);
    }

    private List<Double> ddds;

    private List<Double> amas;

    private DMAOrgan dma;

    /**
     * Holds the number of trailing sections to hide. It is set only when the data is locked and
     * has kline data, and a value of 0 turns off both the mask and the zeroing.
     */
    private int lockSize;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        dma = ((DMAOrgan) data);
        if (dma.isLocked() && null != dma.getKlineData()) {
            lockSize = getLockSize(dma.getKlineData().getCycle());
        }
        ddds = subList(dma.DIF);
        amas = subList(dma.DIFMA);

        MaxMin maxmin = calcMaxMin(ddds,
                amas);
        max = maxmin.max;
        min = maxmin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(final Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        // DDD
        mPaint.setColor(DMAOrganConfig.COLOR_DDD);
        drawLine(canvas, ddds, mPaint);

        // AMA
        mPaint.setColor(DMAOrganConfig.COLOR_AMA);
        drawLine(canvas, amas, mPaint);

        float x1 = 0;
        float x2 = 0;
        // This loop finds the mask's left edge x1. For example, with last section index 99 and
        // lockSize 3, section 97 sets x1 to its left edge, earlier sections set it to the last
        // right edge, and sections 98 and 99 leave it alone, so the mask spans sections 97 to 99.
        // With lockSize 0 every section takes the second branch, so x1 equals x2 and the rectangle
        // has no width.
        for (int i = 0; i < ddds.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            mPaint.setColor(BaseConfig.LOCK_COLOR);
            mPaint.setStyle(Paint.Style.FILL);
            if (0 != lockSize && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                x1 = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                x1 = sections.get(ddds.size() - 1).r;
            }
            x2 = sections.get(ddds.size() - 1).r;

        }
        // The mask runs vertically from the y of max to the y of min, so it covers the whole
        // plotted range of both lines.
        canvas.drawRect(
                x1,
                stockCanvas.getYaxis(max),
                x2,
                stockCanvas.getYaxis(min),
                mPaint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title t = new Title();
        t.text = dma.getName();
        t.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, t);
        int si = getDisplaySectionIndex(section);

        double dddValue = ddds.get(si);
        double ama = amas.get(si);
        double ddd = 0;
        // A null section falls back to the index of the last section in the list. For example,
        // with last index 99 and lockSize 3, index 97 is above 96, so DDD stays 0 and AMA is set
        // to 0. Index 96 is not above 96, so it shows the real values.
        if (null == section ? 0 != lockSize
                && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize
                : 0 != lockSize && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize
                ) {
            ama = 0;
        } else {
            ddd = dddValue;
        }

        // DDD
        t = new Title();
        t.text = " DDD:" + NumberUtil.format(stockCanvas.getContext(), ddd);
        t.color = DMAOrganConfig.COLOR_DDD;
        stockCanvas.drawTitle(canvas, t);

        // AMA
        t = new Title();
        t.text = " AMA:" + NumberUtil.format(stockCanvas.getContext(), ama);
        t.color = DMAOrganConfig.COLOR_AMA;
        stockCanvas.drawTitle(canvas, t);
    }
}
