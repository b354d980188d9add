/*
 * Draws a histogram-and-line pane from GNZLFlowCost data, limited to the last DRAW_SIZE k-lines.
 * calcMaxMin copies the six source series and rescales them: ZLCB to about ±100; VARQ5 to about
 * ±100, with RVARQ5 divided by the same factor; and LLJX, HSL and GJJ by one common factor to
 * about ±50. It then trims the series and sets the pane range. drawCanvas paints a dashed zero
 * line, its own max and min labels, colored bars per section and two lines, and drawSection prints
 * the matching per-section values. Sections whose index is below totalSize minus DRAW_SIZE get no
 * bars, NaN line points and zero title values.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.GNZLFlowCost;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力拐点 indicatorId = 67
 */
@Drawer(id = 67)
public class GNZLFLOWDrawer extends StockBaseDrawer {
    /**
     * Rescaled, trimmed series. drawCanvas reads them by section position, and drawSection reads
     * them by getDisplaySectionIndex.
     */
    private List<Double> zlcbs;

    private List<Double> lljxs;

    private List<Double> hsls;

    private List<Double> vrq5s;

    private List<Double> rvrq5s;

    private List<Double> gjjs;

    /**
     * Number of k-lines in the source data. It keeps its previous value (0 on first use) when the
     * k-line data or its value list is null.
     */
    private int totalSize;

    /**
     * Only the last 240 k-lines are drawn. For example, with totalSize 300 the cutoff is 60, and
     * sections with an index below 60 stay blank.
     */
    private final static int DRAW_SIZE = 240;

    public GNZLFLOWDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        GNZLFlowCost zlflowcb = (GNZLFlowCost) data;
        List<Double> _zlcbs = zlflowcb.ZLCB;
        List<Double> _lljxs = zlflowcb.LLJX;
        List<Double> _hsls = zlflowcb.HSL;
        List<Double> _vrq5s = zlflowcb.VARQ5;
        List<Double> _rvrq5s = zlflowcb.RVARQ5;
        List<Double> _gjjs = zlflowcb.GJJ;

        KlineData klineData = zlflowcb.getKlineData();
        if (klineData != null) {
            List<KlineValue> klineValues = klineData.getKlineValues();
            if (klineValues != null) {
                totalSize = klineValues.size();
            }
        }

        // 将整个列表重新赋一份新值
        List<Double> _zlcbs_new = new ArrayList<>();
        // Working copies: the scaling below writes into these new lists and leaves the
        // GNZLFlowCost lists unchanged.
        List<Double> _lljxs_new = new ArrayList<>();
        List<Double> _hsls_new = new ArrayList<>();
        List<Double> _vrq5s_new = new ArrayList<>();
        List<Double> _rvrq5s_new = new ArrayList<>();
        List<Double> _gjjs_new = new ArrayList<>();

        // The loop bound is the size of ZLCB, so the other five source lists must be at least that
        // long or get throws IndexOutOfBoundsException.
        for (int i = 0; i < _zlcbs.size(); i++) {
            _zlcbs_new.add(_zlcbs.get(i));
            _lljxs_new.add(_lljxs.get(i));
            // HSL is multiplied by 0.4 * 1.5 = 0.6 before it is normalised, so 10 becomes 6.
            _hsls_new.add(_hsls.get(i) * 0.4 * 1.5);
            _vrq5s_new.add(_vrq5s.get(i));
            _rvrq5s_new.add(_rvrq5s.get(i));
            _gjjs_new.add(_gjjs.get(i));

        }
        //计算zlcb
        Double d = calcMaxMin(_zlcbs_new).max;
        Double e = Math.abs(calcMaxMin(_zlcbs_new).min);
        // d is kept when it compares greater than -Double.MAX_VALUE; NaN or negative infinity
        // become -Double.MAX_VALUE.
        d = d > -Double.MAX_VALUE ? d : -Double.MAX_VALUE;
        // f is the larger of max and |min|, so dividing by f/100 maps ZLCB into [-100, 100]. For
        // example, max 40 and min -80 give f 80 and grad 0.8, so -80 becomes -100 and 40 becomes
        // 50.
        Double f = e > d ? e : d;
        double grad = f / 100.0;
        for (int i = 0; i < _zlcbs_new.size(); i++) {
            _zlcbs_new.set(i, _zlcbs_new.get(i) / grad);
        }

        //计算vrq5，rvrq5
        d = calcMaxMin(_vrq5s_new).max;
        e = Math.abs(calcMaxMin(_vrq5s_new).min);
        d = d > -Double.MAX_VALUE ? d : -Double.MAX_VALUE;
        f = e > d ? e : d;
        grad = f / 100.0;
        for (int i = 0; i < _zlcbs_new.size(); i++) {
            _vrq5s_new.set(i, _vrq5s_new.get(i) / grad);
            _rvrq5s_new.set(i, _rvrq5s_new.get(i) / grad);
        }

        // 计算其他数据
        d = calcMaxMin(_lljxs_new).max;
        if (d > -Double.MAX_VALUE) {
            f = d;
        } else {
            f = -Double.MAX_VALUE;
        }

        e = Math.abs(calcMaxMin(_lljxs_new).min);
        if (e > f) {
            f = e;
        }

        d = calcMaxMin(_hsls_new).max;
        if (d > f) {
            f = d;
        }
        e = Math.abs(calcMaxMin(_hsls_new).min);
        if (e > f) {
            f = e;
        }

        d = calcMaxMin(_gjjs_new).max;
        if (d > f) {
            f = d;
        }
        e = Math.abs(calcMaxMin(_gjjs_new).min);

        if (e > f) {
            f = e;
        }
        // Dividing by f/50 maps all three series into [-50, 50]. For example, if HSL's largest
        // magnitude is 30 and the others are smaller, grad is 0.6 and 30 becomes 50.
        grad = f / 50.0;

        for (int i = 0; i < _lljxs_new.size(); i++) {
            _lljxs_new.set(i, _lljxs_new.get(i) / grad);
            _hsls_new.set(i, _hsls_new.get(i) / grad);
            _gjjs_new.set(i, _gjjs_new.get(i) / grad);
        }

        // The scaling factors were computed on the full copies before subList is applied.
        zlcbs = subList(_zlcbs_new);
        lljxs = subList(_lljxs_new);
        hsls = subList(_hsls_new);
        vrq5s = subList(_vrq5s_new);
        rvrq5s = subList(_rvrq5s_new);
        gjjs = subList(_gjjs_new);

        // The pane range is the combined range of the six scaled, trimmed series.
        MaxMin minMax = calcMaxMin(zlcbs, lljxs, hsls, vrq5s, rvrq5s, gjjs);
        max = minMax.max;
        min = minMax.min;

        // Side text is off because drawCanvas writes the max and min labels itself.
        setDisplaySideText(false);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);

        // The extreme values are replaced with 0, so the printed labels read 0 instead of a huge
        // number.
        if (max == -Double.MAX_VALUE) {
            max = 0.0d;
        }

        if (min == Double.MAX_VALUE) {
            min = 0.0d;
        }

        // Dashed gray line at value 0, the baseline that every bar grows from, using a dash
        // pattern of 6 on and 3 off.
        paint.setPathEffect(new DashPathEffect(new float[]{6, 3}, 1));
        canvas.drawLine(1, stockCanvas.getYaxis(0), stockCanvas.getWidth() - 1, stockCanvas.getYaxis(0), paint);

        // reset clears the dash effect and sets the style back to FILL, so the rectangles below
        // are filled.
        paint.reset();
        paint.setColor(Color.GRAY);
        paint.setTextSize(stockCanvas.getSideTextSize(stockCanvas.getContext()));
        // Max is drawn just under the title area and min at the bottom edge of the canvas.
        canvas.drawText("" + NumberUtil.format(stockCanvas.getContext(), max), 0, stockCanvas.getTitleHeight() + getTextHeight(paint), paint);
        canvas.drawText("" + NumberUtil.format(stockCanvas.getContext(), min), 0, stockCanvas.getHeight(), paint);

        // The line inputs are rebuilt on each draw: NaN before the cutoff and the ZLCB or GJJ
        // value after it, so positions stay aligned with sections.
        List<Double> regcorrels = new ArrayList<>();
        List<Double> gjjjs = new ArrayList<>();


        Double lljxx;
        Double hslx;
        Double vrq5x;
        Double rvrq5s;
        float yaxis0y;
        int start = totalSize - DRAW_SIZE;
        StockCanvasLayout.Section section;

        // Bars are drawn in the order blue, red/green, yellow/green, so later bars paint over
        // earlier ones where they overlap.
        for (int i = 0; i < sections.size(); i++) {
            section = sections.get(i);
            if (section.index < start) {
                regcorrels.add(Double.NaN);
                gjjjs.add(Double.NaN);
            } else {
                regcorrels.add(zlcbs.get(i));
                gjjjs.add(this.gjjs.get(i));

                lljxx = lljxs.get(i);
                hslx = hsls.get(i);
                vrq5x = vrq5s.get(i);
                rvrq5s = this.rvrq5s.get(i);
                yaxis0y = stockCanvas.getYaxis(0);

                // The blue bar runs from VARQ5 down to zero and is drawn only when VARQ5 exceeds
                // RVARQ5.
                if (vrq5x > rvrq5s) {
                    paint.setColor(Color.parseColor("#0000ff"));
                    canvas.drawRect(section.l, stockCanvas.getYaxis(vrq5x), section.r, yaxis0y, paint);
                }

                if (lljxx >= 0) {
                    float upperBand = stockCanvas.getYaxis(lljxx);
                    paint.setColor(Color.RED);
                    // keep the bar at least one pixel high
                    float bottom = Math.abs(yaxis0y - upperBand) < 1.0f ? yaxis0y + 1.0f : yaxis0y;
                    canvas.drawRect(section.l, upperBand, section.r, bottom, paint);
                } else {
                    paint.setColor(Color.GREEN);
                    float lowerBand = stockCanvas.getYaxis(lljxx);
                    // Negative values get the same one-pixel minimum, with the bar extended
                    // downward.
                    if (Math.abs(lowerBand - yaxis0y) < 1.0f) {
                        lowerBand += 1.0f;
                    }
                    canvas.drawRect(section.l, yaxis0y, section.r, lowerBand, paint);
                }

                // Yellow for non-negative HSL, green for negative; both bars run from the value to
                // zero.
                if (hslx >= 0) {
                    paint.setColor(Color.YELLOW);
                    canvas.drawRect(section.l, stockCanvas.getYaxis(hslx), section.r, yaxis0y, paint);
                } else {
                    paint.setColor(Color.GREEN);
                    canvas.drawRect(section.l, stockCanvas.getYaxis(hslx), section.r, yaxis0y, paint);
                }
            }
        }

        // Style switches back to STROKE for the two lines: a magenta 2-pixel line for scaled ZLCB,
        // then a 1-pixel light blue line for scaled GJJ.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#ff00ff"));
        paint.setStrokeWidth(2);
        drawLine(canvas, regcorrels, paint);

        // 画浅蓝色的线
        paint.setColor(Color.parseColor("#00EDFF"));
        paint.setStrokeWidth(1);
        drawLine(canvas, gjjjs, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        int sectionLocalIndex = getDisplaySectionIndex(section);
        // Same cutoff as drawCanvas, so sections before it show zero values instead of data.
        int start = totalSize - DRAW_SIZE;
        Title title = new Title();
        title.text = "主力拐点";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        Double d;
        Title title1;

        // Before the cutoff each color label shows 0, and the pink and light blue labels show no
        // value.
        if (section.index < start) {
            title = new Title();
            title.text = "蓝:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
            title.color = Color.parseColor("#195FEE");
            stockCanvas.drawTitle(canvas, title);

            title1 = new Title();
            title1.text = "红:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
            title1.color = Color.parseColor("#FF0000");
            stockCanvas.drawTitle(canvas, title1);

            title = new Title();
            title.text = "黄:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
            title.color = Color.parseColor("#FFFF00");
            stockCanvas.drawTitle(canvas, title);

            title = new Title();
            title.text = "绿:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
            title.color = Color.parseColor("#00FF00");
            stockCanvas.drawTitle(canvas, title);

            title = new Title();
            title.text = "粉:";
            title.color = Color.parseColor("#FF2DFF");
            stockCanvas.drawTitle(canvas, title);

            title1 = new Title();
            title1.text = "浅蓝:";
            title1.color = Color.parseColor("#00EDFF");
            stockCanvas.drawTitle(canvas, title1);

        } else {
            // The blue value is shown only when VARQ5 exceeds RVARQ5, the same condition that
            // draws the blue bar.
            d = vrq5s.get(sectionLocalIndex);
            Double dd = rvrq5s.get(sectionLocalIndex);
            title1 = new Title();
            if (d > dd) {
                title1.text = "蓝:" + NumberUtil.format(stockCanvas.getContext(), vrq5s.get(sectionLocalIndex));
            } else {
                title1.text = "蓝:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
            }

            title1.color = Color.parseColor("#195FEE");
            stockCanvas.drawTitle(canvas, title1);

            // Red shows LLJX when it is non-negative, otherwise 0.
            d = lljxs.get(sectionLocalIndex);
            title1 = new Title();

            if (d >= 0) {
                title1.text = "红:" + NumberUtil.format(stockCanvas.getContext(), lljxs.get(sectionLocalIndex));
            } else {
                title1.text = "红:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
            }
            title1.color = Color.parseColor("#FF0000");
            stockCanvas.drawTitle(canvas, title1);


            d = hsls.get(sectionLocalIndex);
            title1 = new Title();

            // d still holds HSL here, and yellow shows it when it is non-negative.
            if (d >= 0) {
                title1.text = "黄:" + NumberUtil.format(stockCanvas.getContext(), hsls.get(sectionLocalIndex));
            } else {
                title1.text = "黄:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
            }
            title1.color = Color.parseColor("#FFFF00");
            stockCanvas.drawTitle(canvas, title1);

            title1 = new Title();
            // Green shows negative HSL first. If HSL is non-negative it falls back to negative
            // LLJX, otherwise 0. drawCanvas can draw both green bars, but only one value is shown
            // here.
            if (d < 0) {
                title1.text = "绿:" + NumberUtil.format(stockCanvas.getContext(), hsls.get(sectionLocalIndex));
            } else {
                d = lljxs.get(sectionLocalIndex);
                if (d < 0) {
                    title1.text = "绿:" + NumberUtil.format(stockCanvas.getContext(), lljxs.get(sectionLocalIndex));
                } else {
                    title1.text = "绿:" + NumberUtil.format(stockCanvas.getContext(), 0.0d);
                }
            }
            title1.color = Color.parseColor("#00FF00");
            stockCanvas.drawTitle(canvas, title1);

            title = new Title();
            // Pink and light blue show the scaled ZLCB and GJJ values that the two lines plot.
            title.text = "粉:" + NumberUtil.format(stockCanvas.getContext(), zlcbs.get(sectionLocalIndex));
            title.color = Color.parseColor("#FF2DFF");
            stockCanvas.drawTitle(canvas, title);

            title = new Title();
            title.text = "浅蓝:" + NumberUtil.format(stockCanvas.getContext(), gjjs.get(sectionLocalIndex));
            title.color = Color.parseColor("#00EDFF");
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
