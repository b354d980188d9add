/*
 * Draws an indicator panel on a fixed 0 to 100 vertical scale from a MuShengMan data object.
 * calcMaxMin casts the data, copies the model's series into fields and sets the scale; drawCanvas
 * and drawSection then read those fields, so calcMaxMin has to run before either of them.
 * drawCanvas paints flag bands, bars between two value series, two optional lines, right-aligned
 * hint texts, max/min labels and reference lines at 10, 50 and 90. drawSection builds the title
 * row from the two line series at the displayed section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.MuShengMan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.MuShengManConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 牧盛曼指标绘制
 */
@Drawer(id = 110)
public class MuShengManDrawer extends StockBaseDrawer {

    /**
     * Only hands the data to the base drawer; it is read as a MuShengMan later, in calcMaxMin.
     */
    public MuShengManDrawer(Object data) {
        super(data);
    }

    /**
     * These series are filled in calcMaxMin through subList, and drawCanvas reads each one with
     * the same index it uses for sections, so their entries must line up with the visible
     * sections.
     */
    List<Double> maichuA;
    List<Double> upRectFlags;
    List<Double> topBreakFlags;
    List<Double> ZOUSHI;
    List<Double> hsjbValue;

    List<Double> jiaweixian;
    List<Double> genshengu;
    List<Double> difengsheng;
    List<Double> valueB1;
    List<Double> valueB2;
    /**
     * The empty lists below are replaced in calcMaxMin by the model's own lists; drawCanvas reads
     * only the last entry of each.
     */
    List<Double> shortBuyFlags = new ArrayList<Double>();// 短线抢筹
    List<Double> shortEscapeFlags = new ArrayList<Double>();// 短线出逃
    List<Double> stockStrongerThanMarket = new ArrayList<Double>();// 个股强于大盘
    List<Double> marketWeakFlags = new ArrayList<Double>();// 大盘弱小心做
    List<Double> stockWeakerThanMarket = new ArrayList<Double>();// 个股弱于大盘
    List<Double> holdWaitFlags = new ArrayList<Double>();// 持股待涨
    List<Double> reduceFlags = new ArrayList<Double>();// 下跌减仓
    List<Double> consolidationFlags = new ArrayList<Double>();// 盘整阶段
    List<Double> wildMarketFlags = new ArrayList<Double>();// 狂飙行情

    MuShengMan mMuShengMan;

    @Override
    public void calcMaxMin() {
        // The base calculation runs first, and max and min are then overwritten further down, so
        // the values set here are what this panel uses.
        super.calcMaxMin();

        mMuShengMan = (MuShengMan) this.data;

        genshengu = subList(mMuShengMan.genshengu);
        difengsheng = subList(mMuShengMan.difengsheng);

        valueB1 = subList(mMuShengMan.B1A);
        valueB2 = subList(mMuShengMan.B2A);

        upRectFlags = subList(mMuShengMan.hsjb);
        hsjbValue = subList(mMuShengMan.hsjbValue);

        maichuA = subList(mMuShengMan.maichuA);

        jiaweixian = subList(mMuShengMan.jiaweixian);

        topBreakFlags = subList(mMuShengMan.VTDTJ);
        ZOUSHI = subList(mMuShengMan.ZOUSHI);

        // Assigned without subList, so these lists keep the model's full length and their last
        // entry is the one checked for hint text.
        shortBuyFlags = mMuShengMan.DXQC;
        shortEscapeFlags = mMuShengMan.DXCT;
        stockStrongerThanMarket = mMuShengMan.GGQYDP;
        marketWeakFlags = mMuShengMan.DPR;
        holdWaitFlags = mMuShengMan.CGDZ;
        stockWeakerThanMarket = mMuShengMan.GGRYDP;
        reduceFlags = mMuShengMan.XDJC;
        consolidationFlags = mMuShengMan.PZJD;
        wildMarketFlags = mMuShengMan.KBHQ;

        // 手动定义坐标系
        max = 100.0;
        min = 0.0;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // With no kline values, only what the base class drew stays on the canvas.
        if (klineValues == null) return;

        // One Paint is shared by every phase below; it is reset between phases because style,
        // width and color would otherwise carry over.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(3);

        // Filled block from the zero level up to the hsjbValue level wherever the hsjb flag at
        // that index is positive.
        p.setColor(MuShengManConfig.COLOR_UP_RECT);
        for (int i = 0; i < upRectFlags.size(); i++) {
            if (upRectFlags.get(i) > 0) {
                StockCanvasLayout.Section s = sections.get(i);

                canvas.drawRect(s.l, stockCanvas.getYaxis(hsjbValue.get(i)),
                    s.r, stockCanvas.getYaxis(0), p);
            }
        }

        p.setColor(MuShengManConfig.COLOR_DOWN_RECT);
        // Fixed-level bands: 90 to 100 for maichuA, 6 to 18 for jiaweixian, 80 to 100 for
        // topBreakFlags. The last two share a color and range with the first, so a later band
        // paints over an earlier one where they meet.
        for (int i = 0; i < maichuA.size(); i++) {
            if (maichuA.get(i) > 0) {
                StockCanvasLayout.Section s = sections.get(i);

                canvas.drawRect(s.l, stockCanvas.getYaxis(100), s.r,
                    stockCanvas.getYaxis(90), p);
            }
        }

        p.setColor(MuShengManConfig.COLOR_UP_RECT);
        for (int i = 0; i < jiaweixian.size(); i++) {
            if (jiaweixian.get(i) > 0) {
                StockCanvasLayout.Section s = sections.get(i);

                canvas.drawRect(s.l, stockCanvas.getYaxis(18), s.r,
                    stockCanvas.getYaxis(6), p);
            }
        }

        p.setColor(MuShengManConfig.COLOR_DOWN_RECT);
        for (int i = 0; i < topBreakFlags.size(); i++) {
            if (topBreakFlags.get(i) > 0) {
                StockCanvasLayout.Section s = sections.get(i);

                canvas.drawRect(s.l, stockCanvas.getYaxis(100), s.r,
                    stockCanvas.getYaxis(80), p);
            }
        }

        // 走势: 空心框
        p.setColor(MuShengManConfig.COLOR_DOWN_RECT);
        // Outline only. The box spans the section width centred on mid plus 2 px each side, e.g.
        // l=10, r=20, mid=15 gives 8 to 22.
        p.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < ZOUSHI.size(); i++) {
            if (ZOUSHI.get(i) > 0) {
                StockCanvasLayout.Section s = sections.get(i);

                canvas.drawRect((s.mid - ((s.r - s.l) / 2)) - 2,
                    stockCanvas.getYaxis(100),
                    s.mid + ((s.r - s.l) / 2) + 2,
                    stockCanvas.getYaxis(95), p);
            }
        }

        // Clears the STROKE style so the bars below are filled. Antialias and width are set again
        // because reset clears them too.
        p.reset();
        p.setAntiAlias(true);
        p.setStrokeWidth(3);

        // 绘制柱形图
        for (int i = 0; i < valueB1.size(); i++) {
            // Bar between B1 and B2, with the larger value passed as the top edge. For example,
            // B1=60 and B2=40 gives an up-colored bar from 60 down to 40; the reverse gives a
            // down-colored bar. Equal values draw nothing.
            if ((valueB1.get(i) - valueB2.get(i)) > 0) {
                p.setColor(MuShengManConfig.COLOR_UP_RECT);
                StockCanvasLayout.Section section = sections.get(i);
                canvas
                    .drawRect(section.l,
                        stockCanvas.getYaxis(valueB1.get(i)), section.r,
                        stockCanvas.getYaxis(valueB2.get(i)), p);

            } else if ((valueB1.get(i) - valueB2.get(i)) < 0) {
                p.setColor(MuShengManConfig.COLOR_DOWN_RECT);
                StockCanvasLayout.Section section = sections.get(i);
                canvas.drawRect(section.l,
                    stockCanvas.getYaxis(valueB2.get(i)), section.r,
                    stockCanvas.getYaxis(valueB1.get(i)), p);

            }
        }
        p.reset();
        // Back to stroke style so drawLine draws open polylines rather than filled shapes.
        p.setStyle(Paint.Style.STROKE);

        // 绘制根深固线
        if (MuShengManConfig.DISPLAY_GENSHENGU_LINE == BaseConfig.DISPLAY) {
            p.setStrokeWidth(3);
            p.setColor(MuShengManConfig.COLOR_GENSHENGU_LINE);
            drawLine(canvas, genshengu, p);
        }

        // 绘制地风升线
        if (MuShengManConfig.DISPLAY_DIFENGSHENG_LINE == BaseConfig.DISPLAY) {
            // Drawn at double the width of the other line.
            p.setStrokeWidth(6);
            p.setColor(MuShengManConfig.COLOR_DIFENGSHENG_LINE);
            drawLine(canvas, difengsheng, p);
        }

        // 提示文字只在最后一根K线可见时绘制
        boolean isLast = false;
        // Hints are shown only when the last visible section is the layout's last section. The
        // text size is set only in that case, which is the only case where any hint is drawn.
        if ((sections.get(sections.size() - 1) != null)
            && (sections.get(sections.size() - 1).index == stockCanvas.mLayout
                .getLastSectionIndex())) {
            p.reset();
            p.setTextSize(stockCanvas.getResources().getDimensionPixelSize(
                R.dimen.stock_canvas_textSize));
            isLast = true;
        }

        // 短线抢筹
        if (isLast && shortBuyFlags.get(shortBuyFlags.size() - 1) > 0) {
            p.setColor(Color.RED);
            canvas.drawText("短线抢筹！", stockCanvas.getWidth()
                - getTextWidth("短线抢筹！", p), stockCanvas.getYaxis(100)
                + getTextHeight(p), p);
        }

        // 短线出逃
        if (isLast && shortEscapeFlags.get(shortEscapeFlags.size() - 1) > 0) {
            p.setColor(MuShengManConfig.COLOR_DOWN_RECT);
            canvas.drawText("短线出逃！", stockCanvas.getWidth()
                - getTextWidth("短线出逃！", p), stockCanvas.getYaxis(100)
                + getTextHeight(p), p);
        }

        // 个股强于大盘
        if (isLast
            && stockStrongerThanMarket.get(stockStrongerThanMarket.size() - 1) > 0) {
            p.setColor(Color.parseColor("#ff00ff"));
            canvas.drawText("个股强于大盘！", stockCanvas.getWidth()
                - getTextWidth("个股强于大盘！", p), stockCanvas.getYaxis(50), p);
        }

        // 大盘弱小心做
        if (isLast && marketWeakFlags.get(marketWeakFlags.size() - 1) > 0) {
            p.setColor(Color.parseColor("#99ffcc"));
            canvas.drawText("大盘弱小心做！", stockCanvas.getWidth()
                - getTextWidth("大盘弱小心做！", p), stockCanvas.getYaxis(50)
                - getTextHeight(p), p);
        }

        // 个股弱于大盘
        if (isLast
            && stockWeakerThanMarket.get(stockWeakerThanMarket.size() - 1) > 0) {
            p.setColor(MuShengManConfig.COLOR_DPR_COLOR);
            canvas.drawText("个股弱于大盘！", stockCanvas.getWidth()
                - getTextWidth("个股弱于大盘！", p), stockCanvas.getYaxis(50), p);
        }

        // 持股待涨
        if (isLast && holdWaitFlags.get(holdWaitFlags.size() - 1) > 0) {
            p.setColor(Color.parseColor("#ff9900"));
            canvas.drawText("持股待涨！", stockCanvas.getWidth()
                - getTextWidth("持股待涨！", p), stockCanvas.getYaxis(0)
                - getTextHeight(p), p);
        }

        // 下跌减仓
        if (isLast && reduceFlags.get(reduceFlags.size() - 1) > 0) {
            p.setColor(Color.parseColor("#0099ff"));
            canvas.drawText("下跌减仓！", stockCanvas.getWidth()
                - getTextWidth("下跌减仓！", p), stockCanvas.getYaxis(0)
                - getTextHeight(p), p);
        }

        // 盘整阶段
        if (isLast && consolidationFlags.get(consolidationFlags.size() - 1) > 0) {
            p.setColor(Color.parseColor("#0099ff"));
            canvas.drawText("盘整阶段！", stockCanvas.getWidth()
                - getTextWidth("盘整阶段！", p), stockCanvas.getYaxis(0)
                - getTextHeight(p), p);
        }

        // 狂飙行情
        if (isLast && wildMarketFlags.get(wildMarketFlags.size() - 1) > 0) {
            p.setColor(Color.RED);
            canvas.drawText("狂飙行情！", stockCanvas.getWidth()
                - getTextWidth("狂飙行情！", p), stockCanvas.getYaxis(0)
                - getTextHeight(p), p);
        }

        // The max label's baseline is pushed down one text height so the label sits below the top
        // edge. The min label sits on the 0 level. Both use a fixed 30 px text size.
        p.reset();
        // 绘制最大值和最小值
        p.setTextSize(30);
        p.setColor(BaseConfig.RED_COLOR);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max),
            stockCanvas.getPosition().left,
            stockCanvas.getYaxis(max) + stockCanvas.getTextHeight(p), p);
        p.setColor(BaseConfig.GREEN_COLOR);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), min),
            stockCanvas.getPosition().left, stockCanvas.getYaxis(min), p);

        // 绘制坐标系
        p.reset();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3);
        if (MuShengManConfig.DISPLAY_AXIS_LINE == BaseConfig.DISPLAY) {
            // 一条实轴
            p.setColor(BaseConfig.ZERO_COLOR);
            drawHorizontalLine(canvas, 50, p);
        }
        if (MuShengManConfig.DISPLAY_GUIDE_LINE == BaseConfig.DISPLAY) {
            p.setColor(BaseConfig.DASH_LINE_COLOR);
            // 两条虚轴
            drawHorizontalLine(canvas, 10, p);
            drawHorizontalLine(canvas, 90, p);
        }

        // 绘制轴上数字
        p.reset();
        p.setTextSize(30);
        if (MuShengManConfig.DISPLAY_AXIS_LINE == BaseConfig.DISPLAY) {
            p.setColor(BaseConfig.ZERO_COLOR);
            canvas.drawText("50", stockCanvas.getPosition().left,
                stockCanvas.getYaxis(50), p);
        }
        if (MuShengManConfig.DISPLAY_GUIDE_LINE == BaseConfig.DISPLAY) {
            p.setColor(BaseConfig.DASH_LINE_COLOR);
            canvas.drawText("10", stockCanvas.getPosition().left,
                stockCanvas.getYaxis(10), p);
            canvas.drawText("90", stockCanvas.getPosition().left,
                stockCanvas.getYaxis(90), p);
        }
    }

    /**
     * Appends the indicator name, then the enabled line values at the displayed section, to the
     * base titles list, and draws them in that order.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = mMuShengMan.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // This index reads into the subList-ed genshengu and difengsheng lists, so it must fall
        // within their range.
        int displaySectionIndex = getDisplaySectionIndex(section);

        if (MuShengManConfig.DISPLAY_GENSHENGU_LINE == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " 根深固:"
                + NumberUtil.format(stockCanvas.getContext(),
                    genshengu.get(displaySectionIndex));
            title.color = MuShengManConfig.COLOR_GENSHENGU_LINE;
            titles.add(title);
        }

        if (MuShengManConfig.DISPLAY_DIFENGSHENG_LINE == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " 地风升:"
                + NumberUtil.format(stockCanvas.getContext(),
                    difengsheng.get(displaySectionIndex));
            title.color = MuShengManConfig.COLOR_DIFENGSHENG_LINE;
            titles.add(title);
        }

        stockCanvas.drawTitle(canvas, titles);
    }

}
