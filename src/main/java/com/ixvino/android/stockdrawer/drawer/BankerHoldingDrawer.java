/*
 * Draws two layered bar-and-line series from a BankerHoldingPositionLine source. In each section,
 * one bar spans ZLCC to ZLCC+DT in up_color or down_color, with a white line through the ZLCC
 * values. A second bar spans XGMCC to XGMCC+DT1 in retail_up or retail_down, with a line through
 * XGMCC in the options color. calcMaxMin builds the range by hand from the bar ends and turns the
 * side text off. drawSection writes ZLCC and XGMCC at the chosen section, divided by 1000 when the
 * market is MARKET_HW.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.BankerHoldingPositionLine;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.special.ZJCCXConfig;

import java.util.List;

/**
 * 庄家持仓线绘制器
 *
 */
@Drawer(id = 32)
public class BankerHoldingDrawer extends StockBaseDrawer {
    private List<Double> DT;
    private List<Double> XGMCC;
    private List<Double> ZLCC;
    private List<Double> DT1;
    private BankerHoldingPositionLine zjccx;

    public BankerHoldingDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        zjccx = (BankerHoldingPositionLine) data;
        // A null source returns before any list or the range is assigned.
        if(zjccx == null){
            return;
        }
        DT = subList(zjccx.DT);
        ZLCC = subList(zjccx.ZLCC);
        DT1 = subList(zjccx.DT1);
        XGMCC = subList(zjccx.XGMCC);

        // Seeding both bounds from DT's first value always keeps that value inside the range, even
        // though the loop never tests DT alone. An empty DT throws here.
        double max_ = DT.get(0);
        double min_ = max_;

        // max takes the bar tops ZLCC+DT and XGMCC+DT1. min takes ZLCC, XGMCC, ZLCC+DT and XGMCC+DT1.
        // Example: ZLCC=10 with DT=-3 gives a bar from 7 to 10, so min drops to at least 7.
        for (int i = 0; i < DT.size(); i++) {
            // All four lists are read at each index up to DT's size, so ZLCC, DT1 and XGMCC must
            // be at least that long.
            double DTi = DT.get(i);
            double ZLCCi = ZLCC.get(i);
            double DT1i = DT1.get(i);
            double XGCCi = XGMCC.get(i);

            if (DTi + ZLCCi > max_) {
                max_ = DTi + ZLCCi;
            }

            if (ZLCCi < min_) {
                min_ = ZLCCi;
            }

            if (DTi + ZLCCi < min_) {
                min_ = DTi + ZLCCi;
            }

            if (DT1i + XGCCi > max_) {
                max_ = DT1i + XGCCi;
            }

            if (XGCCi < min_) {
                min_ = XGCCi;
            }

            if (DT1i + XGCCi < min_) {
                min_ = DT1i + XGCCi;
            }
        }

        max = max_;
        min = min_;
        setDisplaySideText(false);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        Path path = new Path();

        boolean b = false;
        // b records whether the path has started: the first section moves to its midpoint, and
        // each later one draws a line to its own midpoint.
        for(int i = 0; i < ZLCC.size(); i++){
            double ZLCCi = ZLCC.get(i);
            double DTi = DT.get(i);

            StockCanvasLayout.Section s = sections.get(i);
            if(b){
                path.lineTo(s.mid, stockCanvas.getYaxis(ZLCCi));
            } else {
                path.moveTo(s.mid, stockCanvas.getYaxis(ZLCCi));
                b = true;
            }

            // The two y arguments swap with DT's sign, so the first one always comes from the
            // larger of ZLCC and ZLCC+DT. A DT of 0 takes the down branch and gives a rect of zero
            // height.
            if(DTi > 0){
                paint.setColor(ZJCCXConfig.up_color);
                canvas.drawRect(s.l,
                        stockCanvas.getYaxis(ZLCCi + DTi),
                        s.r,
                        stockCanvas.getYaxis(ZLCCi),
                        paint);
            } else {
                paint.setColor(ZJCCXConfig.down_color);
                canvas.drawRect(s.l, stockCanvas.getYaxis(ZLCCi), s.r, stockCanvas.getYaxis(ZLCCi + DTi), paint);
            }
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        // This switches back to fill for the second set of bars, because stroking the first line
        // left the paint in stroke style.
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        b = false;
        // This repeats the first pass with XGMCC and DT1, pairing values with sections by
        // position.
        for(int i = 0; i < XGMCC.size(); i++){
            double XGMCCi = XGMCC.get(i);
            double DT1i = DT1.get(i);
            StockCanvasLayout.Section s = sections.get(i);
            if(b){
                path.lineTo(s.mid, stockCanvas.getYaxis(XGMCCi));
            } else {
                path.moveTo(s.mid, stockCanvas.getYaxis(XGMCCi));
                b = true;
            }

            if(DT1i > 0){
                paint.setColor(ZJCCXConfig.retail_up);
                canvas.drawRect(s.l, stockCanvas.getYaxis(XGMCCi + DT1i), s.r, stockCanvas.getYaxis(XGMCCi), paint);
            } else {
                paint.setColor(ZJCCXConfig.retail_down);
                canvas.drawRect(s.l, stockCanvas.getYaxis(XGMCCi), s.r, stockCanvas.getYaxis(XGMCCi + DT1i), paint);
            }
        }
        paint.setColor(ZJCCXConfig.options);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = zjccx.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        int index = getDisplaySectionIndex(section);

        Resources res = stockCanvas.getContext().getResources();
        title = new Title();
        double ZLCC_ = ZLCC.get(index);
        // Example: under MARKET_HW, a ZLCC of 25000 is shown as 25.
        if (MarketUtil.market == MarketUtil.MARKET_HW) {
            ZLCC_ /= 1000;
        }
        title.text = res.getString(R.string.zlcc)
                + NumberUtil.format(
                stockCanvas.getContext(), ZLCC_);
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        double xgmcc = XGMCC.get(index);
        if (MarketUtil.market == MarketUtil.MARKET_HW) {
            xgmcc /= 1000;
        }
        title.text = res.getString(R.string.shcc)
                + NumberUtil.format(stockCanvas.getContext(), xgmcc);
        title.color = Color.GRAY;
        stockCanvas.drawTitle(canvas, title);
    }

}
