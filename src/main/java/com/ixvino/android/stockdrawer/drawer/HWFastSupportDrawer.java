/*
 * Draws the HWFastSupport indicator: KUAI and SHANG as solid lines, CHENG as segments coloured by
 * comparison with CHENGREF, and a dashed zero reference line. calcMaxMin slices the four series to
 * the visible sections and sets max and min from KUAI, SHANG and CHENG only. CHENGREF therefore
 * affects colour but not the scale. drawCanvas and drawSection read the lists and the max set
 * there, so calcMaxMin must run first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.HWFastSupport;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.HWFastSupportConfig;

import java.util.List;

/**
 * indicator fast price and CHENG
 *
 * @ClassName: HWFastSupportDrawer
 */
@Drawer(id = 116)
public class HWFastSupportDrawer extends StockBaseDrawer {

    private HWFastSupport mFastSupport;

    private List<Double> KUAI;
    private List<Double> SHANG;
    private List<Double> CHENG;
    private List<Double> CHENGREF;

    public HWFastSupportDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mFastSupport = (HWFastSupport) data;
        KUAI = subList(mFastSupport.KUAI);
        SHANG = subList(mFastSupport.SHANG);
        CHENG = subList(mFastSupport.CHENG);
        CHENGREF=subList(mFastSupport.CHENGREF);

        MaxMin ret = calcMaxMin(KUAI, SHANG, CHENG);
        max = ret.max;
        min = ret.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // Without bar data nothing is drawn, not even the zero line.
        if (klineValues == null) {
            return;
        }

        Paint fastPaint = new Paint();
        fastPaint.setStyle(Paint.Style.STROKE);
        fastPaint.setAntiAlias(true);
        fastPaint.setStrokeWidth(3);

        fastPaint.setColor(HWFastSupportConfig.COLOR_KUAI);
        drawLine(canvas, KUAI, fastPaint);

        fastPaint.setColor(HWFastSupportConfig.COLOR_SHANG);
        drawLine(canvas, SHANG, fastPaint);

        for (int i = 0; i < CHENG.size(); i++) {
            StockCanvasLayout.Section section = this.sections.get(i);
            // The bound keeps i + 1 inside klineValues, so n bars yield n - 1 segments, each
            // running from one section's mid to the next.
            if (i < klineValues.size() - 1) {
                float startX = this.sections.get(i).mid;
                float stopX = this.sections.get(i + 1).mid;

                // CHENG segment: green when not below CHENGREF, red otherwise
                if(CHENG.get(i + 1)>=CHENGREF.get(i+1)) {
                    fastPaint.setColor(Color.GREEN);
                }else {
                    fastPaint.setColor(Color.RED);
                }
                canvas.drawLine(startX, stockCanvas.getYaxis(this.CHENG.get(i)), stopX, stockCanvas.getYaxis(this.CHENG.get(i + 1)), fastPaint);
            }
        }

        /** 绘制0线 */
        fastPaint.setColor(BaseConfig.ZERO_COLOR);
        // The dash effect is set only after the solid lines are drawn, so it affects the zero line
        // alone: 10 px on, 10 px off, starting 10 px into the pattern.
        fastPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 10));

        // When max is below zero, the zero level lies above the scale, so the line is drawn at
        // max, the top of the range. For a max of -2.0 it sits at -2.0 rather than off the chart.
        if (max < 0.0) {
            drawHorizontalLine(canvas, this.max, fastPaint);
        } else {
            drawHorizontalLine(canvas, 0.0, fastPaint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title mTitle = new Title();
        mTitle.text = mFastSupport.getName();
        mTitle.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, mTitle);

        // The fast, rise and up titles follow for the section at pos, in that order. CHENG's title
        // uses the COLOR_CHENG config colour, while its segments in drawCanvas are green or red.
        int pos = getDisplaySectionIndex(section);

        Title titleKuai = new Title();
        titleKuai.text = stockCanvas.getContext().getString(R.string.fast_support_fast) + ":" + NumberUtil.format(stockCanvas.getContext(), KUAI.get(pos));
        titleKuai.color = HWFastSupportConfig.COLOR_KUAI;
        stockCanvas.drawTitle(canvas, titleKuai);

        Title titleShang = new Title();
        titleShang.text = stockCanvas.getContext().getString(R.string.fast_support_rise) + ":" + NumberUtil.format(stockCanvas.getContext(), SHANG.get(pos));
        titleShang.color = HWFastSupportConfig.COLOR_SHANG;
        stockCanvas.drawTitle(canvas, titleShang);

        Title titleCheng = new Title();
        titleCheng.text = stockCanvas.getContext().getString(R.string.fast_support_up) + ":" + NumberUtil.format(stockCanvas.getContext(), CHENG.get(pos));
        titleCheng.color = HWFastSupportConfig.COLOR_CHENG;
        stockCanvas.drawTitle(canvas, titleCheng);
    }
}
