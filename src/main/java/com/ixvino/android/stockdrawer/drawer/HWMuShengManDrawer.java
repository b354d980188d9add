/*
 * Draws an indicator panel on a fixed 0–100 scale from an HWMuShengMan data object. calcMaxMin
 * must run first: it trims the per-bar series with subList, takes the signal lists whole and fixes
 * the range. drawCanvas then paints, in order: bands at the top, B1A/B2A bars, white blocks near
 * the bottom, and two lines. For non-index stocks whose newest bar is on screen, it also adds
 * right-aligned text labels keyed on the last value of each signal list. drawSection writes the
 * panel name and the two line values for the displayed bar.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.HWMuShengMan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.HWMuShengManConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 118)
public class HWMuShengManDrawer extends StockBaseDrawer {

    /**
     * Set in calcMaxMin; drawCanvas reads its stock type and drawSection reads its name.
     */
    HWMuShengMan mMuShengMan;

    public HWMuShengManDrawer(Object data) {
        super(data);
    }

    /**
     * Start empty and are replaced in calcMaxMin by the data object's lists without trimming. Only
     * their last element is read, and every check tests size() > 0 first, so an empty list draws
     * no label.
     */
    List<Double> DXQC = new ArrayList<>();  //抢庄线:>0
    List<Double> DXCT = new ArrayList<>();  //逃顶线:>0
    List<Double> GGQYDP = new ArrayList<>();//个股强于大盘
    List<Double> DPR = new ArrayList<>();  //大盘弱时段
    List<Double> GGRYDP = new ArrayList<>();//个股弱于大盘 ：>0

    List<Double> CGDZ = new ArrayList<>();  //持股待涨
    List<Double> XDJC = new ArrayList<>(); //下跌加仓
    List<Double> PZJD = new ArrayList<>();  //盘整阶段
    List<Double> KBHQ = new ArrayList<>();


    /**
     * Trimmed by subList so that index i lines up with sections.get(i). The drawing loops run to
     * each list's size and call sections.get(i), so these lists must not be longer than sections.
     */
    List<Double> genshengu;
    List<Double> difengsheng;
    List<Double> B1A;
    List<Double> B2A;
    List<Double> hsjb;
    List<Double> hsjbValue;
    List<Double> maichuA;
    List<Double> jiaweixian;
    List<Double> VTDTJ;
    List<Double> ZOUSHI;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mMuShengMan = (HWMuShengMan) data;
        genshengu = subList(mMuShengMan.genshengu);
        difengsheng = subList(mMuShengMan.difengsheng);

        B1A = subList(mMuShengMan.B1A);
        B2A = subList(mMuShengMan.B2A);
        hsjb = subList(mMuShengMan.hsjb);
        hsjbValue = subList(mMuShengMan.hsjbValue);
        maichuA = subList(mMuShengMan.maichuA);

        jiaweixian = subList(mMuShengMan.jiaweixian);
        VTDTJ = subList(mMuShengMan.VTDTJ);
        ZOUSHI = subList(mMuShengMan.ZOUSHI);


        DXQC = mMuShengMan.DXQC;
        DXCT = mMuShengMan.DXCT;
        GGQYDP = mMuShengMan.GGQYDP;
        DPR = mMuShengMan.DPR;
        CGDZ = mMuShengMan.CGDZ;

        GGRYDP = mMuShengMan.GGRYDP;
        XDJC = mMuShengMan.XDJC;
        PZJD = mMuShengMan.PZJD;
        KBHQ = mMuShengMan.KBHQ;
        // Fixed range, whatever the data. The band heights (100-10, 100-20, 100-5) and the block
        // span 22..2 in drawCanvas are written against this 0–100 scale.
        this.max = 100;
        this.min = 0;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // No kline data yet, so nothing is drawn, not even the max/min labels.
        if (klineValues == null) return;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(3);
        //绘制卖出区域
         p.setColor(HWMuShengManConfig.COLOR_DOWN_RECT);
         for (int i = 0; i < maichuA.size(); i++) {
             if (maichuA.get(i) > 0) {
                 StockCanvasLayout.Section section = sections.get(i);
                 // Each bar with a positive maichuA gets a filled band the full width of its
                 // section, running from 100 down to 90.
                 canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(100 - 10), p);
             }
         }
        //绘制VT区域
        p.setColor(HWMuShengManConfig.COLOR_DOWN_RECT);
        for (int i = 0; i < VTDTJ.size(); i++) {
            if (VTDTJ.get(i) > 0) {
                StockCanvasLayout.Section section = sections.get(i);
                // VTDTJ bands are centred on the section mid, two item widths wide, and run from
                // 100 down to 80. They are painted over the maichuA bands in the same colour.
                canvas.drawRect(section.mid - stockCanvas.getLayout().getSectionItemWidth() , stockCanvas.getYaxis(100), section.mid + stockCanvas.getLayout().getSectionItemWidth(), stockCanvas.getYaxis(100 - 20), p);
            }
        }
        //绘制走势区域
        p.setColor(HWMuShengManConfig.COLOR_DOWN_RECT);
        // Style switches to STROKE here, so ZOUSHI rectangles are outlines, four item widths wide,
        // from 100 down to 95.
        p.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < ZOUSHI.size(); i++) {
            if (ZOUSHI.get(i) > 0) {
                StockCanvasLayout.Section section = sections.get(i);
                canvas.drawRect(section.mid - stockCanvas.getLayout().getSectionItemWidth() * 2, stockCanvas.getYaxis(100), section.mid + stockCanvas.getLayout().getSectionItemWidth() * 2, stockCanvas.getYaxis(100 - 5), p);
            }
        }
        //绘制B1B2
        p.reset();
        // The reset before this line cleared the STROKE style back to fill, so anti-aliasing and
        // stroke width are set again for the bars below.
        p.setAntiAlias(true);
        p.setStrokeWidth(3);
        for (int i = 0; i < B1A.size(); i++) {
            // Colour follows the sign of B1A − B2A. For example, B1A 60 and B2A 40 give an
            // up-colour bar between y(60) and y(40). Equal values draw nothing. B2A is read at the
            // same index, so it must be at least as long as B1A.
            if (B1A.get(i) - B2A.get(i) > 0) {
                p.setColor(HWMuShengManConfig.COLOR_UP_RECT);
                StockCanvasLayout.Section section = sections.get(i);
                canvas.drawRect(section.l, stockCanvas.getYaxis(B1A.get(i)), section.r, stockCanvas.getYaxis(B2A.get(i)), p);
            } else if (B1A.get(i) - B2A.get(i) < 0) {
                p.setColor(HWMuShengManConfig.COLOR_DOWN_RECT);
                StockCanvasLayout.Section section = sections.get(i);
                // Arguments are swapped relative to the first branch, so the larger of the two
                // values is always passed as the rectangle's top.
                canvas.drawRect(section.l, stockCanvas.getYaxis(B2A.get(i)), section.r, stockCanvas.getYaxis(B1A.get(i)), p);
            }
        }
        // White, still in fill style, for the blocks that follow.
        p.setColor(Color.WHITE);
        //绘制加仓小方块
         for (int i = 0; i < jiaweixian.size(); i++) {
             if (jiaweixian.get(i) > 0) {
                 StockCanvasLayout.Section section = sections.get(i);
                 // Sections narrower than 5 get a block as wide as the section; others get one a
                 // third as wide. A width of 12 gives halfWidth 2, so the block is 4 wide.
                 float halfWidth = section.r - section.l < 5 ? ((section.r - section.l) / 2) : ((section.r - section.l) / 6);
                 // Each block spans 22 down to 2 on the 0–100 scale, centred on the section mid.
                 canvas.drawRect(section.mid - halfWidth, stockCanvas.getYaxis(22), section.mid + halfWidth, stockCanvas.getYaxis(2), p);
             }
         }

        //绘制线条
        p.reset();
        // A second reset drops the white fill. Both lines are stroked, and difengsheng is drawn
        // twice as thick (6) as genshengu (3).
        p.setStrokeWidth(3);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(HWMuShengManConfig.COLOR_GENSHENGU_LINE);
        drawLine(canvas, genshengu, p);
        p.setStrokeWidth(6);
        p.setColor(HWMuShengManConfig.COLOR_DIFENGSHENG_LINE);
        drawLine(canvas, difengsheng, p);

        //绘制标记
        //判断当前是否指数
        if (!isIndex(mMuShengMan.getKlineData().getStock().getType())) {//绘制文字标签
            // True only when the last visible section is the layout's last section, i.e. the
            // newest bar is on screen. The text paint is reset and sized only in that case, and
            // every label below also requires it.
            boolean hasLastSection = false;
            if (sections.get(sections.size() - 1) != null && sections.get(sections.size() - 1).index == stockCanvas.mLayout.getLastSectionIndex()) {
                hasLastSection = true;
                p.reset();
                p.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stock_canvas_textSize));

            }
            //绘制 抢筹 抢庄线:>0
             if (hasLastSection && DXQC.size() > 0 && DXQC.get(DXQC.size() - 1) > 0) {
                 // Labels are right-aligned with x = canvas width − text width. The DXQC and DXCT
                 // labels sit one text height below y(100).
                 p.setColor(Color.RED);
                 canvas.drawText(stockCanvas.getContext().getString(R.string.s_grab_chips), stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.s_grab_chips), p), stockCanvas.getYaxis(100) + getTextHeight(p), p);
             }
            //绘制 跑路 逃顶线:>0
             if (hasLastSection && DXCT.size() > 0 && DXCT.get(DXCT.size() - 1) > 0) {
                 p.setColor(HWMuShengManConfig.COLOR_DOWN_RECT);
                 canvas.drawText(stockCanvas.getContext().getString(R.string.short_term_escape), stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.short_term_escape), p), stockCanvas.getYaxis(100) + getTextHeight(p), p);
             }
            //绘制 个股强于大盘 ：>0
            if (hasLastSection && GGQYDP.size() > 0 && GGQYDP.get(GGQYDP.size() - 1) > 0) {
                // The GGQYDP and GGRYDP labels have their baseline at y(50). The DPR label is one
                // text height higher.
                p.setColor(Color.parseColor("#ff00ff"));
                canvas.drawText(stockCanvas.getContext().getString(R.string.individual_stocks_stronger_than_the_market), stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.individual_stocks_stronger_than_the_market), p), stockCanvas.getYaxis(50), p);
            }
            //绘制 大盘弱时段 ：>0
            if (hasLastSection && DPR.size() > 0 && DPR.get(DPR.size() - 1) > 0) {
                p.setColor(Color.parseColor("#99ffcc"));
                canvas.drawText(stockCanvas.getContext().getString(R.string.cautious_to_trade_in_weak_market) , stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.cautious_to_trade_in_weak_market), p), stockCanvas.getYaxis(50) - getTextHeight(p), p);
            }
            //绘制GGRYDP  个股弱于大盘 ：>0
            if (hasLastSection && GGRYDP.size() > 0 && GGRYDP.get(GGRYDP.size() - 1) > 0) {
                p.setColor(HWMuShengManConfig.COLOR_DPR_COLOR);
                canvas.drawText(stockCanvas.getContext().getString(R.string.individual_stocks_weaker_than_the_market), stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.individual_stocks_weaker_than_the_market), p), stockCanvas.getYaxis(50), p);
            }
            //绘制CGDZ  持股待涨 ：>0
            if (hasLastSection && CGDZ.size() > 0 && CGDZ.get(CGDZ.size() - 1) > 0) {
                // The CGDZ, XDJC and PZJD labels sit two text heights above y(0). The KBHQ label
                // sits one text height above y(0).
                p.setColor(Color.parseColor("#ff9900"));
                canvas.drawText(stockCanvas.getContext().getString(R.string.hold_shares_to_rise) , stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.hold_shares_to_rise), p), stockCanvas.getYaxis(0) - getTextHeight(p) * 2, p);
            }
            //绘制 下跌加仓
            if (hasLastSection && XDJC.size() > 0 && XDJC.get(XDJC.size() - 1) > 0) {
                p.setColor(Color.parseColor("#0099ff"));
                canvas.drawText(stockCanvas.getContext().getString(R.string.decrease_positions_after_fall) , stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.decrease_positions_after_fall), p), stockCanvas.getYaxis(0) - getTextHeight(p) * 2, p);
            }
            //绘制 盘整阶段
            if (hasLastSection && PZJD.size() > 0 && PZJD.get(PZJD.size() - 1) > 0) {
                p.setColor(Color.parseColor("#0099ff"));
                canvas.drawText(stockCanvas.getContext().getString(R.string.consolidation_stage) , stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.consolidation_stage), p), stockCanvas.getYaxis(0) - getTextHeight(p) * 2, p);
            }
            //绘制 KBHQ
            if (hasLastSection && KBHQ.size() > 0 && KBHQ.get(KBHQ.size() - 1) > 0) {
                p.setColor(Color.RED);
                canvas.drawText(stockCanvas.getContext().getString(R.string.crazy_rise_stage) , stockCanvas.getWidth() - getTextWidth(stockCanvas.getContext().getString(R.string.crazy_rise_stage), p), stockCanvas.getYaxis(0) - getTextHeight(p), p);
            }
        }
        // Paint is reset again so that the max/min labels use size 30 whatever happened above.
        // With max 100 and min 0, these always show the formatted 100 and 0.
        p.reset();
        p.setTextSize(30);
        p.setColor(BaseConfig.UP_COLOR);
        // The max label is shifted down one text height so it sits below the top edge. The min
        // label's baseline is y(min) itself.
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(),max), stockCanvas.getPosition().left, stockCanvas.getYaxis(max) + stockCanvas.getTextHeight(p), p);
        p.setColor(BaseConfig.DOWN_COLOR);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(),min), stockCanvas.getPosition().left, stockCanvas.getYaxis(min), p);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        // The panel name is drawn first, then the two line values, each in its line's colour.
        super.drawSection(canvas, section);
        Title titleName = new Title();
        titleName.text = mMuShengMan.getName();
        titleName.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, titleName);
        // Both values are read at this index from the trimmed series, so it must be within their
        // bounds.
        int displaySectionIndex = getDisplaySectionIndex(section);
        Title Buy = new Title();
        Buy.text = stockCanvas.getContext().getString(R.string.chips_depth_line) + ":" + NumberUtil.format(stockCanvas.getContext(),genshengu.get(displaySectionIndex));

        Buy.color = HWMuShengManConfig.COLOR_GENSHENGU_LINE;
        stockCanvas.drawTitle(canvas, Buy);
        Title Sell = new Title();
        Sell.text = stockCanvas.getContext().getString(R.string.wealth_growth_line) + ":" + NumberUtil.format(stockCanvas.getContext(),difengsheng.get(displaySectionIndex));
        Sell.color = HWMuShengManConfig.COLOR_DIFENGSHENG_LINE;
        stockCanvas.drawTitle(canvas, Sell);
    }


}
