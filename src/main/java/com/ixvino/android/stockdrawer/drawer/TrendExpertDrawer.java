/*
 * Draws a trend panel made of seven lines whose segments change colour, a bar per section between
 * two series, and a shaded lock band on the right. calcMaxMin casts the bound data to TrendExpert,
 * passes each series through the inherited subList into the fields below and sets the vertical
 * range. drawCanvas reads only those fields, so calcMaxMin must run before it. drawSection adds
 * the indicator name as a white title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.TrendExpert;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.QSWConfig;

import java.util.List;

@Drawer(id = 39)
public class TrendExpertDrawer extends StockBaseDrawer {

//    指标数据
    private TrendExpert expert;

//    判断各线段颜色用的序列
    private List<Double> ma1;
    /**
     * Each maN/maNRef pair only picks the colour of lineN: a segment ending at point i+1 is drawn
     * in the down colour when maN is below maNRef at i+1.
     */
    private List<Double> ma1Ref;
    private List<Double> ma2;
    private List<Double> ma2Ref;
    private List<Double> ma3;
    private List<Double> ma3Ref;
    private List<Double> ma4;
    private List<Double> ma4Ref;
    private List<Double> ma5;
    private List<Double> ma5Ref;
    private List<Double> ma6;
    private List<Double> ma6Ref;
    private List<Double> ma7;
    private List<Double> ma7Ref;

    /**
     * The y values actually plotted, line1 to line7 as segmented lines, and towerc/rtowerc as the
     * two ends of each bar.
     */
    private List<Double> line1;
    private List<Double> line2;
    private List<Double> line3;
    private List<Double> line4;
    private List<Double> line5;
    private List<Double> line6;
    private List<Double> line7;
    private List<Double> towerc;
    private List<Double> rtowerc;
    private List<Double> colorred;

//    锁定区间的大小
    private int lockSize;

    public TrendExpertDrawer(Object d) {
        super(d);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 4;

        // A ClassCastException is thrown here if the bound data is not a TrendExpert.
        expert = (TrendExpert) data;
        KlineData klineData = expert.getKlineData();
        if (klineData == null) {
            return;
        }
//        计算锁定区间
        if(expert.isLocked()){
            // lockSize is only assigned when the indicator is locked; otherwise it keeps its
            // previous value, which is 0 on a new instance, and the lock band then gets zero
            // width.
            lockSize = getLockSize(klineData.getCycle());
        }
        if (expert == null) {
            return;
        }
        ma1 = subList(expert.A1);
        ma1Ref = subList(expert.A11);
        ma2 = subList(expert.A2);
        ma2Ref = subList(expert.A21);
        ma3 = subList(expert.A3);
        ma3Ref = subList(expert.A31);
        ma4 = subList(expert.A4);
        ma4Ref = subList(expert.A41);
        ma5 = subList(expert.A5);
        ma5Ref = subList(expert.A51);
        ma6 = subList(expert.A6);
        ma6Ref = subList(expert.A61);
        ma7 = subList(expert.A7);
        ma7Ref = subList(expert.A71);
        line1 = subList(expert.Line1);
        line2 = subList(expert.Line2);
        line3 = subList(expert.Line3);
        line4 = subList(expert.Line4);
        line5 = subList(expert.Line5);
        line6 = subList(expert.Line6);
        line7 = subList(expert.Line7);
        towerc = subList(expert.TOWERC);
        rtowerc = subList(expert.RTOWERC);
        colorred = subList(expert.COLORLINERED);

        // The range covers the seven lines and both bar series; the ma/maRef series and colorred
        // do not affect scaling.
        MaxMin maxMin = calcMaxMin(line1, line2, line3, line4, line5, line6, line7, towerc, rtowerc);
        this.max = maxMin.max;
        this.min = maxMin.min;
        setDisplaySideText(true);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        // One Paint serves every loop, so each loop sets its colour again on every pass before it
        // draws.
        Paint paint = new Paint();
        // Each pass draws the segment from point i to point i+1, so the last point adds no segment
        // of its own. Points whose value is NaN, and sections whose index is below 6, are skipped;
        // for example, the section with index 3 draws nothing.
        for (int i = 0; i < line1.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(QSWConfig.COLOR_QUOTATION_UP);
            //线形状
            paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{5, 5, 5, 5}, 1));

            if (Double.isNaN(line1.get(i)) || ((sections != null) && (section.index < 6))) {
                continue;
            }
            if (i < line1.size() - 1) {
                float ax = section.mid;
                float ay = stockCanvas.getYaxis(line1.get(i));
                float bx = sections.get(i + 1).mid;
                float by = stockCanvas.getYaxis(line1.get(i + 1));
                // Example: with ma1 at 9.8 and ma1Ref at 10.0 at point i+1, the segment is drawn
                // in COLOR_QUOTATION_DOWN; with equal values it stays COLOR_QUOTATION_UP.
                if (ma1.get(i+1)<ma1Ref.get(i+1))
                {
                    paint.setColor(QSWConfig.COLOR_QUOTATION_DOWN);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }

        // line2 uses the same segment, skip and colour rules as line1, with ma2/ma2Ref deciding
        // the colour.
        for (int i = 0; i < line2.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(QSWConfig.COLOR_QUOTATION_UP);
            //线形状
            paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{5, 5, 5, 5}, 1));
            if (Double.isNaN(line2.get(i)) || ((sections != null) && (section.index < 6))) {
                continue;
            }
            if (i < line2.size() - 1) {
                float ax = section.mid;
                float ay = stockCanvas.getYaxis(line2.get(i));
                float bx = sections.get(i + 1).mid;
                float by = stockCanvas.getYaxis(line2.get(i + 1));
                if (ma2.get(i+1)<ma2Ref.get(i+1))
                {
                    paint.setColor(QSWConfig.COLOR_QUOTATION_DOWN);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }

        // line3 follows the same scheme, coloured by ma3 against ma3Ref.
        for (int i = 0; i < line3.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(QSWConfig.COLOR_QUOTATION_UP);
            //线形状
            paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{5, 5, 5, 5}, 1));
            if (Double.isNaN(line3.get(i)) || ((sections != null) && (section.index < 6))) {
                continue;
            }
            if (i < line3.size() - 1) {
                float ax = section.mid;
                float ay = stockCanvas.getYaxis(line3.get(i));
                float bx = sections.get(i + 1).mid;
                float by = stockCanvas.getYaxis(line3.get(i + 1));
                if (ma3.get(i+1)<ma3Ref.get(i+1))
                {
                    paint.setColor(QSWConfig.COLOR_QUOTATION_DOWN);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }

        // line4 follows the same scheme, coloured by ma4 against ma4Ref.
        for (int i = 0; i < line4.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(QSWConfig.COLOR_QUOTATION_UP);
            //线形状
            paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{5, 5, 5, 5}, 1));
            if (Double.isNaN(line4.get(i)) || ((sections != null) && (section.index < 6))) {
                continue;
            }
            if (i < line4.size() - 1) {
                float ax = section.mid;
                float ay = stockCanvas.getYaxis(line4.get(i));
                float bx = sections.get(i + 1).mid;
                float by = stockCanvas.getYaxis(line4.get(i + 1));
                if (ma4.get(i+1)<ma4Ref.get(i+1))
                {
                    paint.setColor(QSWConfig.COLOR_QUOTATION_DOWN);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }

        // line5 follows the same scheme, coloured by ma5 against ma5Ref.
        for (int i = 0; i < line5.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(QSWConfig.COLOR_QUOTATION_UP);
            //线形状
            paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{5, 5, 5, 5}, 1));

            if (Double.isNaN(line5.get(i)) || ((sections != null) && (section.index < 6))) {
                continue;
            }
            if (i < line5.size() - 1) {
                float ax = section.mid;
                float ay = stockCanvas.getYaxis(line5.get(i));
                float bx = sections.get(i + 1).mid;
                float by = stockCanvas.getYaxis(line5.get(i + 1));
                if (ma5.get(i+1)<ma5Ref.get(i+1))
                {
                    paint.setColor(QSWConfig.COLOR_QUOTATION_DOWN);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }

        // line6 follows the same scheme, coloured by ma6 against ma6Ref.
        for (int i = 0; i < line6.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(QSWConfig.COLOR_QUOTATION_UP);
            //线形状
            paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{5, 5, 5, 5}, 1));
            if (Double.isNaN(line6.get(i)) || ((sections != null) && (section.index < 6))) {
                continue;
            }
            if (i < line6.size() - 1) {
                float ax = section.mid;
                float ay = stockCanvas.getYaxis(line6.get(i));
                float bx = sections.get(i + 1).mid;
                float by = stockCanvas.getYaxis(line6.get(i + 1));
                if (ma6.get(i+1)<ma6Ref.get(i+1))
                {
                    paint.setColor(QSWConfig.COLOR_QUOTATION_DOWN);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }

        for (int i = 0; i < line7.size(); i++) {
            // Resetting here clears the dash effect left by the earlier loops, so line7 is solid
            // and 2 px wide.
            paint.reset();
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(QSWConfig.COLOR_QUOTATION_UP);
            paint.setStrokeWidth(2);

            if (Double.isNaN(line7.get(i)) || ((sections != null) && (section.index < 6))) {
                continue;
            }
            if (i < line7.size() - 1) {
                float ax = section.mid;
                float ay = stockCanvas.getYaxis(line7.get(i));
                float bx = sections.get(i + 1).mid;
                float by = stockCanvas.getYaxis(line7.get(i + 1));
                if (ma7.get(i+1)<ma7Ref.get(i+1))
                {
                    paint.setColor(QSWConfig.COLOR_QUOTATION_DOWN);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }


        // Bars skip sections with index up to and including 6, one section more than the lines
        // skip.
        for (int i = 0; i < towerc.size(); i++) {
            StockCanvasLayout.Section section = this.sections.get(i);
            if ((sections != null) && (section.index <= 6)) {
                continue;
            }
            paint.setColor(QSWConfig.COLOR_DOWN);
            float FromStock = 0.0f;
            float ToStock = 0.0f;
            // The larger of the two values gives FromStock. The bar is COLOR_UP when towerc is at
            // least rtowerc, and COLOR_DOWN otherwise.
            if (towerc.get(i) >= rtowerc.get(i)) {
                FromStock = stockCanvas.getYaxis(towerc.get(i));
                ToStock = stockCanvas.getYaxis(rtowerc.get(i));
                paint.setColor(QSWConfig.COLOR_UP);
            } else {
                FromStock = stockCanvas.getYaxis(rtowerc.get(i));
                ToStock = stockCanvas.getYaxis(towerc.get(i));
                paint.setColor(QSWConfig.COLOR_DOWN);
            }
            float l = section.l;
            float r = section.r;
            // Very narrow sections are widened to stay visible; for example, l=10 and r=10.5
            // become 10 to 11.5.
            if (r - l < 1) {
                r += 1;
            }
            canvas.drawRect(l, FromStock, r, ToStock, paint);
        }

        // l and r carry the band edges out of the loop; if towerc is empty, both stay 0 and the
        // band has no width.
        float l = 0;
        float r = 0;
//        画锁定区域
        for (int i = 0; i < towerc.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            // Trace with lockSize 3 and last index 100: sections up to 97 set l to the right edge
            // of the final section, section 98 sets l to its own left edge, and 99 and 100 leave l
            // as it is. The band therefore spans sections 98 to 100. With lockSize 0, every
            // section takes the second branch and the band has zero width.
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                l = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                l = sections.get(towerc.size() - 1).r;
            }
            // The right edge is always the right side of the last section.
            r = sections.get(towerc.size() - 1).r;
        }
        // The band runs from max to min, and because it is drawn last, it paints over the lines
        // and bars in that span.
        canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), paint);

    }

    /**
     * Uses expert, so calcMaxMin must have run first, or this fails with a NullPointerException.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = expert.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
