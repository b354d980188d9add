/*
 * Draws a bar per minute for intraday volume, with a shaded block over the call-auction minutes
 * and dashed vertical grid lines. calcMaxMin reads the Trend out of the TrendVol data into a field
 * and sets the vertical range. drawCanvas and drawSection then read that field and range, so
 * calcMaxMin must run before them. The range's floor is zero and its top comes from the volume
 * list. drawSection shows that top as a white title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.TrendVol;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.TrendConfig;

import java.util.List;

@Drawer(id = 43)
public class TrendVolDrawer extends BaseDrawer<Object> {

    /**
     * Set on each calcMaxMin call. While it is null, drawCanvas returns without drawing anything.
     */
    private Trend trend;

    public TrendVolDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        trend = ((TrendVol) data).getTrend();
        if (trend == null) return;
        // With no data or volume list, max and min keep whatever values they already hold.
        if(trend.data!=null && trend.data.vols!=null) {
            MaxMin maxMin = super.calcMaxMin(trend.data.vols);
            max = maxMin.max;
            // The floor is pinned to zero whatever minimum the list has, so every bar rises from
            // the same zero line that drawCanvas uses as its base.
            min = 0;
        }
        super.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        if (trend == null) return;
        Trend.Data data = trend.data;
        // The cover block is painted before the bars so the bars appear on top of it.
        if (trend.callAuctionCount != 0) {//需要画集合竞价块
            drawCoverBlock(canvas);
        }
        if (data == null) {
            drawVerticalLine(canvas);
            return;
        }
        // 画出每分钟的成交量柱
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TrendConfig.COLOR_LEAD);

        List<Double> vols = data.vols;
        if (vols != null) {
            for (int i = 0; i < vols.size(); i++) {
                // Bar i uses section i, so sections must hold at least as many entries as vols.
                StockCanvasLayout.Section s = sections.get(i);
                float y = stockCanvas.getYaxis(vols.get(i));
                // The base is the y position of zero, which matches min = 0 from calcMaxMin.
                float min2 = stockCanvas.getYaxis(0);
                // Insetting each side by half a pixel leaves a one-pixel gap between neighbouring
                // bars.
                canvas.drawRect(s.l + 0.5f, y, s.r - 0.5f, min2, paint);
            }
        }
        drawVerticalLine(canvas);
    }

    /**
     * The block fills from the middle of section 0 to the middle of section callAuctionCount, from
     * the title's bottom to the canvas bottom. For example, callAuctionCount 10 covers the mid of
     * section 0 to the mid of section 10.
     */
    private void drawCoverBlock(Canvas canvas) {
        float w = 0;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TrendConfig.COLOR_COVER);
        w = sections.get(0).mid;
        float next = sections.get(trend.callAuctionCount).mid;
        canvas.drawRect(w, stockCanvas.getTitleHeight(), next, stockCanvas.getHeight(), paint);
    }

    private void drawVerticalLine(Canvas canvas) {
        if (trend.data == null) return;
        List<String> xaxis = trend.data.xaxis;
        // Without a call auction, the width is split into xaxis.size()-1 equal gaps, and the first
        // and last labels get no line. For example, width 600 and 5 labels give perWidth 150, with
        // lines at 150, 300 and 450.
        if (trend.callAuctionCount == 0) {
            float w = canvas.getWidth();
            float c=xaxis.size()-1;
            // With after-trading minutes, the spaced area ends at the mid of the last section
            // before them, and the gap count drops by one.
            if(trend.afterTradingCount!=0){
                w=sections.get(sections.size()-1-trend.afterTradingCount).mid;
                c=xaxis.size()-2;
            }
            float perWidth = w / c;
            Paint paint = new Paint();
            paint.setColor(TrendConfig.COLOR_VERTICAL_LINE);
            // The dash pattern is 6 px on and 3 px off, with a phase of 1.
            DashPathEffect pathEffect = new DashPathEffect(new float[]{6, 3}, 1);
            for (int i = 0; i < xaxis.size(); i++) {
                if (i == 0) {
                    continue;
                }
                if (i == xaxis.size() - 1) {
                    continue;
                }
                paint.setPathEffect(pathEffect);
                float startX = (i) * perWidth;
                float startY = stockCanvas.getTitleHeight();
                float stopX = (i) * perWidth;
                float stopY = stockCanvas.getHeight();
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
        } else {
            // With a call auction, spacing starts at the mid of section callAuctionCount, where
            // the cover block ends, and the remaining width is split into xaxis.size()-2 gaps.
            float w =(canvas.getWidth() - sections.get(trend.callAuctionCount).mid);
            int count=xaxis.size()-2;
            if(trend.afterTradingCount!=0){
                w=(sections.get(sections.size()-1-trend.afterTradingCount).mid- sections.get(trend.callAuctionCount).mid);
                count=xaxis.size()-3;
            }
            float perWidth = w / count;
            Paint paint = new Paint();
            paint.setColor(TrendConfig.COLOR_VERTICAL_LINE);
            DashPathEffect pathEffect = new DashPathEffect(new float[]{6, 3}, 1);
            for (int i = 0; i < xaxis.size(); i++) {
                if (i == 1) {
                    paint.setPathEffect(pathEffect);
                    float startX = (sections.get(trend.callAuctionCount).mid);
                    float startY = stockCanvas.getTitleHeight();
                    float stopX = (sections.get(trend.callAuctionCount).mid);
                    float stopY = stockCanvas.getHeight();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                    continue;
                }
                paint.setPathEffect(pathEffect);
                // Label i sits i-1 gaps after the auction boundary. For example, a boundary at 80
                // and perWidth 100 put label 3 at 280.
                float startX = (sections.get(trend.callAuctionCount).mid + (i - 1) * perWidth);
                float startY = stockCanvas.getTitleHeight();
                float stopX = (sections.get(trend.callAuctionCount).mid + (i - 1) * perWidth);
                float stopY = stockCanvas.getHeight();
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        Title title = new Title();
        // The top-value title is drawn only when max differs from -Double.MAX_VALUE, which is
        // compared here as the unset marker.
        if(max != -Double.MAX_VALUE){
            title.text = NumberUtil.format(stockCanvas.getContext(), max);
            title.color = Color.WHITE;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
