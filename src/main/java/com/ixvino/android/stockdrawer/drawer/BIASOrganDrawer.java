/*
 * Draws the BIASOrgan panel with three BIAS lines, the same way as the plain BIAS panel, and adds
 * a lock. When the data is locked, calcMaxMin gets a lock size for the candle cycle. drawCanvas
 * then covers the last lockSize sections with a filled rectangle in the lock color across the full
 * range. drawSection shows 0 for all three values at sections inside that locked tail. calcMaxMin
 * must run first because it sets bias, lockSize and the lists.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BIASOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.BIASOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * 机构BIAS指标
 */
@Drawer(id = 93)
public class BIASOrganDrawer extends StockBaseDrawer {

    private List<Double> bias6;
    private List<Double> bias12;
    private List<Double> bias24;
    private int lockSize;

    private BIASOrgan bias;


    public BIASOrganDrawer(Object object) {
        super(object);
    }


    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        bias = (BIASOrgan) data;
        // lockSize is assigned only when the data is locked and has kline data; otherwise it keeps
        // its previous value, which starts at 0 and disables the lock.
        if (bias.isLocked() && bias.getKlineData() != null) {
            this.lockSize = this.getLockSize(bias.getKlineData().getCycle());
        }
        bias6 = this.subList(bias.BIAS6);
        bias12 = this.subList(bias.BIAS12);
        bias24 = this.subList(bias.BIAS24);

        MaxMin maxMin = calcMaxMin(bias6, bias12, bias24);
        this.max = maxMin.max;
        this.min = maxMin.min;
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(BIASOrganConfig.COLOR_BIAS6);
        this.drawLine(canvas, bias6, paint);

        paint.setColor(BIASOrganConfig.COLOR_BIAS12);
        this.drawLine(canvas, bias12, paint);

        paint.setColor(BIASOrganConfig.COLOR_BIAS24);
        this.drawLine(canvas, bias24, paint);

        float leftX = 0;
        float rightX = 0;
        // Take sections in increasing index, with last index 99 and lockSize 5. Section 95 sets
        // leftX to its own left edge, and sections up to 94 set leftX to the right edge of the
        // last visible section. Sections 96 to 99 leave leftX unchanged, so the rectangle covers
        // 95 to 99. With lockSize 0, leftX ends equal to rightX, which gives a zero-width
        // rectangle. If the first visible section is after 95, leftX stays at 0.
        for (int i = 0; i < bias6.size(); i++) {
            StockCanvasLayout.Section currentSection = this.sections.get(i);
            //绘制锁效果
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (lockSize != 0 && currentSection.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                leftX = currentSection.l;
            } else if (currentSection.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                leftX = sections.get(bias6.size() - 1).r;
            }

            rightX = sections.get(bias6.size() - 1).r;
        }
        canvas.drawRect(leftX, stockCanvas.getYaxis(this.max), rightX, stockCanvas.getYaxis(this.min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section currentSection) {
        super.drawSection(canvas, currentSection);
        Title title = new Title();
        title.text = bias.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int index = getDisplaySectionIndex(currentSection);
        // The values are read before the lock check and may then be overwritten, so the index
        // lookup runs even for locked sections.
        double b6 = bias6.get(index);
        double b12 = bias12.get(index);
        double b24 = bias24.get(index);

        // A null section, marked as moving, is judged by the index of the last visible section;
        // any other section is judged by its own index. Inside the locked tail, for example any
        // index above 94 with last index 99 and lockSize 5, all three values show as 0.
        if (currentSection == null) { //移动中
            if (this.lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                b6 = 0;
                b12 = 0;
                b24 = 0;
            }
        } else {
            if (this.lockSize != 0 && currentSection.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                b6 = 0;
                b12 = 0;
                b24 = 0;
            }
        }
        Title title1 = new Title();
        title1.text = " BIAS1:" + NumberUtil.format(stockCanvas.getContext(), b6);
        title1.color = BIASOrganConfig.COLOR_BIAS6;
        stockCanvas.drawTitle(canvas, title1);

        Title title2 = new Title();
        title2.text = " BIAS2:" + NumberUtil.format(stockCanvas.getContext(), b12);
        title2.color = BIASOrganConfig.COLOR_BIAS12;
        stockCanvas.drawTitle(canvas, title2);

        Title title3 = new Title();
        title3.text = " BIAS3:" + NumberUtil.format(stockCanvas.getContext(), b24);
        title3.color = BIASOrganConfig.COLOR_BIAS24;
        stockCanvas.drawTitle(canvas, title3);
    }
}
