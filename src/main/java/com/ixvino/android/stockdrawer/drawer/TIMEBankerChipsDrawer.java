/*
 * Draws an intraday indicator from a TimeBankerChips object as two overlaid bar series, zlin in
 * red and zlfresh in green. Each bar fills its section from the value's y down to the chart
 * bottom. Titles show both values at the selected section. calcMaxMin must run before drawing: it
 * caches both lists and sets max and min over them together, so both series share one scale.
 * drawCanvas shades the call-auction part when its count is non-zero, and drawSection clamps the
 * section index to the data.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.TimeBankerChips;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.TrendConfig;

import java.util.List;

/**
 * 庄家筹码指标图形
 */
@Drawer(id = 64)
public class TIMEBankerChipsDrawer extends BaseDrawer<Object> {


    /**
     * Set in calcMaxMin; drawCoverBlock and drawSection read this field, while drawCanvas checks a
     * local cast instead.
     */
    private TimeBankerChips chipsIndicator;
    private List<Double> zlin;
    private List<Double> zlrefresh;

    public TIMEBankerChipsDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        chipsIndicator = (TimeBankerChips) this.data;

        zlin = chipsIndicator.zlin;
        zlrefresh = chipsIndicator.zlfresh;


        // One max/min over both lists keeps red and green bars on the same y scale.
        MaxMin maxMin = calcMaxMin(zlin, zlrefresh);
        this.max = maxMin.max;
        this.min = maxMin.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        // 显示侧边文字
        setDisplaySideText(true);
        try {
            TimeBankerChips chipsIndicator = (TimeBankerChips) this.data;
            if(chipsIndicator==null){
                return;
            }

            // Shading is drawn first, so the bars paint over it.
            if (chipsIndicator.getTrend().callAuctionCount != 0) {
                drawCoverBlock(canvas);
            }

            Paint paint = new Paint();
            StockCanvasLayout.Section section;
            for (int i = 0; i < zlin.size(); i++) {

                section = sections.get(i);
                paint.setColor(Color.RED);
                canvas.drawRect(section.l, stockCanvas.getYaxis(zlin.get(i)), section.r, stockCanvas.getBottom(), paint);
            }
            paint.reset();
            // Green bars are drawn after red, so where both cover a section, green is on top.
            for (int i = 0; i < zlrefresh.size(); i++) {
                section = sections.get(i);
                paint.setColor(Color.GREEN);
                canvas.drawRect(section.l, stockCanvas.getYaxis(zlrefresh.get(i)), section.r, stockCanvas.getBottom(), paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    private void drawCoverBlock(Canvas canvas) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(TrendConfig.COLOR_COVER);
        // Covers from the first section's mid to the mid of the section at index callAuctionCount,
        // full height below the title.
        canvas.drawRect(sections.get(0).mid, stockCanvas.getTitleHeight(), sections.get(chipsIndicator.getTrend().callAuctionCount).mid, stockCanvas.getHeight(), p);
    }


    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        Title title = new Title();
        title.text = chipsIndicator.getName() + " ";
        title.color = Color.rgb(0xFF, 0xFF, 0xFF);
        stockCanvas.drawTitle(canvas, title);

        int position = this.getDisplaySectionIndex(section);
        // Example: position 150 with 100 values becomes 99, so a crosshair past the data shows the
        // last value.
        if (position >= zlin.size()) {
            position = zlin.size() - 1;
        }

        Resources res = stockCanvas.getContext().getResources();
        // With an empty list only the name title is drawn.
        if (zlin.size() > 0) {
            title = new Title();
            title.text =  chipsIndicator.getName() + ":" + NumberUtil.format(stockCanvas.getContext(), zlin.get(position));
            title.color = Color.RED;
            stockCanvas.drawTitle(canvas, title);

            title = new Title();
            title.text = " " + res.getString(R.string.zlxp) + NumberUtil.format(stockCanvas.getContext(), zlrefresh.get(position));
            title.color = Color.GREEN;
            stockCanvas.drawTitle(canvas, title);
        }
    }

}
