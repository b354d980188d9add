/*
 * Draws the crosshair information block that k-line indicator drawers share, laid over the chart
 * for the bar under the crosshair. calcMaxMin must run first: it casts the drawer's data to a
 * BaseIndicator and caches its KlineData and the sublist of bars that drawSection indexes by
 * display section. draw empties the per-frame titles before the base drawer renders. drawSection
 * then lets only the last displayed indicator paint the block, so stacked indicators draw it once.
 * drawInfoBlock lays out labels and coloured values, switching line count and colours on
 * MarketUtil.market, then writes the selected bar's date at the bottom, centred on the crosshair
 * but kept inside the view.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class StockBaseDrawer extends BaseDrawer<Object> {

	/**
	 * Set from the drawer's data in calcMaxMin; drawSection compares its annotation index with the
	 * last displayed indicator.
	 */
	private BaseIndicator indicator;
    /**
     * Bars that drawInfoBlock reads by getDisplaySectionIndex; assigned only when the KlineData
     * and its value list are both non-null, otherwise the previous list stays.
     */
    public  List<KlineValue> klineValues;
	/**
	 * Its stock type picks which change figures are shown, and its cycle decides whether the
	 * bottom date gets the history-trend marker.
	 */
	private KlineData klineData;
	/**
	 * The titles one frame's drawSection hands to StockCanvas.drawTitle; emptied before each draw.
	 */
	protected List<Title> titles = new ArrayList<>();

	public StockBaseDrawer(Object data) {
		super(data);
	}

	@Override
	public void draw(StockCanvasLayout.Section sec, Canvas canvas) {
		// Cleared first so the list starts empty for the frame the base drawer is about to render.
		titles.clear();
		super.draw(sec, canvas);
	}

	/**
	 * Paints nothing in the whole-canvas pass; this class draws only per section in drawSection.
	 */
	@Override
	protected void drawCanvas(Canvas canvas) {
	}

	/**
	 * The cycle id of the k-line data (KlineCycle.getCycleId()).
	 */
	protected int getCycle() {
		return klineData.getCycle();
	}

	/**
	 * Linear search over KlineCycle.values() for the id equal to getCycle(); an empty string when
	 * none matches.
	 */
	protected String getCycleText() {
		for (com.dradetro.baseindicator.common.model.KlineCycle cycle : com.dradetro.baseindicator.common.model.KlineCycle.values()) {
			if (cycle.getCycleId() == getCycle()) {
				return cycle.getName();
			}
		}
		return "";
	}

	/**
	 * The whole series, not only the displayed part; null before calcMaxMin found any data.
	 */
	protected List<KlineValue> getAllKlineValues() {
		return klineData == null ? null : klineData.getKlineValues();
	}

	/**
	 * Fills the rectangle between the two corners, in whichever order they are given.
	 */
	protected void drawRealRect(float left, float top, float right, float bottom, Canvas canvas, Paint paint) {
		// Forces FILL on the caller's paint, and the paint keeps that style afterwards; min/max
		// order the corners, so left 50, right 10 fills x 10 to 50.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom), paint);
	}

    @Override
    public void calcMaxMin() {
        // Throws ClassCastException if the data is not a BaseIndicator.
        indicator = (BaseIndicator) this.data;
        klineData = indicator.getKlineData();
        // Both early returns leave klineValues as it was, so the block can still show the previous
        // data.
        if(klineData==null){
            return;
        }

		List<KlineValue> values = klineData.getKlineValues();

		if(values==null){
			return;
		}
        klineValues = subList(values);
    }
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {

		if(section==null){
			return;
		}

		List<Integer> indicatorList = stockCanvas.getDisplayIndicators();
		int last = indicatorList.size() - 1;
		boolean showImportantInfo = false;

		// Only the indicator at the end of the displayed list goes on, so with several indicators
		// on screen the block appears once.
		if(indicatorList.get(last) != indicator.getIndicatorAnnotation().index()){
			return;
		}

		// The block needs both the info flag and the crossline flag on.
		if(stockCanvas.isDisplayInfo() && stockCanvas.isDisplayCrossline()){
			showImportantInfo = true;
		}

		// 交叉线
		if(showImportantInfo) {
			drawInfoBlock(canvas, section);
		}

	}

    private void drawInfoBlock(Canvas canvas, StockCanvasLayout.Section section) {

        // A fresh paint each call; its text size drives every width and height measured below.
        Paint p = new Paint();
        p.setColor(0xFFFFFFFF);
        p.setTextSize(stockCanvas.getStockInfoSize());
        Resources res = stockCanvas.getContext().getResources();

        // 当前页选中的索引
        int index = this.getDisplaySectionIndex(section);
        String date = klineValues.get(index).getDate();
        // An 8-or-more character date is split 4, 2 and the rest with hyphens, e.g. "12345678"
        // becomes "1234-56-78"; shorter values are shown unchanged.
        if(date.length()>=8){
            date = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6);
        }
        String textDate = res.getString(R.string.quotation_info_kline_canvas_date) + date;

        String open = res.getString(R.string.quotation_info_kline_canvas_open);
        String Open = NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getOpen());
        String high = res.getString(R.string.quotation_info_kline_canvas_high);
        String High = NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getHigh());
        String low = res.getString(R.string.quotation_info_kline_canvas_low);
        String Low = NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getLow());
        String cha = res.getString(R.string.quotation_info_kline_canvas_close);
        String Cha = NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getClose());
        String cjl = res.getString(R.string.quotation_info_kline_canvas_vol) + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getVol());
        String cje = res.getString(R.string.fenshicanvas_crossline_amount) + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getAmount());

        String ccg = res.getString(R.string.fenshicanvas_crossline_chng);

        String strZDF;
        String strZFE;
        // Types accepted by isZJSorGJ, and isMalaysiaFutures types whose getPreJieSuan is
        // non-zero, take rise, rate and amplitude percent from the JieSuan getters; every other
        // type uses getRise, getRate and getAmplitude.
        if(isZJSorGJ(klineData.getStock().getType())||(isMalaysiaFutures(klineData.getStock().getType())&&klineValues.get(index).getPreJieSuan()!=0)){
            strZDF = NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getRiseJieSuan()) + "(" + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getRateJieSuan()) + "%)";
            strZFE = "振幅:" + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getAmplitudeValue()) + "(" + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getAmplitudeJieSuan()) + "%)";
        } else {
            strZDF = NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getRise()) + "(" + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getRate()) + "%)";
            strZFE = "振幅:" + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getAmplitudeValue()) + "(" + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getAmplitude()) + "%)";
        }
        String strHHL = "换手率:--%";
        // A turnover of exactly 0 keeps the "--%" text.
        if(!(klineValues.get(index).getTurnover()==0)) {
            strHHL = "换手率:" + NumberUtil.format(stockCanvas.getContext(), klineValues.get(index).getTurnover()) + "%";
        }

        float blockWidth;
        // MARKET_GN lines also include the amplitude and turnover strings, ten lines against
        // eight, so the width is measured over more strings.
        if (MarketUtil.market == MarketUtil.MARKET_GN) {
            blockWidth = this.getCrossLineWidth(new String[]{textDate, open + Open, high + High, low + Low, cha + Cha, cjl, cje, ccg + strZDF, strZFE, strHHL}, p);
        } else {
            blockWidth = this.getCrossLineWidth(new String[]{textDate, open + Open, high + High, low + Low, cha + Cha, cjl, cje, ccg + strZDF}, p);
        }

        float top = stockCanvas.getTitleHeight();
        float rect_height;
        if (MarketUtil.market == MarketUtil.MARKET_GN) {
            // Twelve text heights for ten lines, ten for eight. Example: text height 30, top 40
            // gives rect_height 360, and the GN spacing below is (360 - 40) / 10 = 32.
            rect_height = getTextHeight(p) * 12;
        } else {
            rect_height = getTextHeight(p) * 10;
        }

        // 十字线靠近左侧时信息块移到右侧
        float rectRight = blockWidth + 5;
        float rectLeft;
        // Example: blockWidth 200 gives rectRight 205; a crosshair at mid 100 lies inside (5,
        // 205), so the block moves to the right edge, from width - 200 to width; at mid 300 it
        // stays at x 5 to 205.
        if (section.mid > 5 && section.mid < rectRight) {
            rectLeft = stockCanvas.getWidth() - blockWidth;
            rectRight = stockCanvas.getWidth();
        } else {
            rectLeft = 5;
        }

        p.setColor(Color.argb(220, 0x9f, 0x9f, 0x9f));
        // Translucent grey background; its bottom is rect_height + 10 as an absolute y, not offset
        // by top.
        canvas.drawRect(rectLeft, top, rectRight, rect_height + 10, p);

        float left1 = rectLeft + 1;
        float left3;
        if (MarketUtil.market == MarketUtil.MARKET_GN) {

            // Baselines fall at top + n * line_height for n = 1 to 10.
            float line_height = (rect_height - top) / 10;

            p.setColor(0xFFFFFFFF);
            canvas.drawText(textDate, left1, top + line_height * 1, p);
            // In GN mode the price labels are drawn alone in white, and their values follow at the
            // label's measured width.
            canvas.drawText(open, left1, top + line_height * 2, p);

            canvas.drawText(high, left1, top + line_height * 3, p);

            canvas.drawText(low, left1, top + line_height * 4, p);

            canvas.drawText(cha, left1, top + line_height * 5, p);

            canvas.drawText(cjl, left1, top + line_height * 6, p);
            canvas.drawText(cje, left1, top + line_height * 7, p);


            canvas.drawText(ccg, left1, top + line_height * 8, p);
            canvas.drawText(strZFE, left1, top + line_height * 9, p);
            canvas.drawText(strHHL, left1, top + line_height * 10, p);

            p.setColor(0xffffffff);
			// GN colouring against the bar's previous close: above uses COLOR_TEXT_INFO, below
			// green, equal stays white. Paint is reset to white before each value so an equal one
			// does not inherit the last colour.
			left3=left1+getTextWidth(open,p);
            if(klineValues.get(index).getOpen()>klineValues.get(index).getPreClose()){
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            }else if(klineValues.get(index).getOpen()<klineValues.get(index).getPreClose()){
                p.setColor(0xFF00FF00);
            }
            canvas.drawText(Open, left3, top + line_height * 2, p);

            p.setColor(0xFFFFFFFF);

            left3=left1+getTextWidth(high,p);
            if(klineValues.get(index).getHigh()>klineValues.get(index).getPreClose()){
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            }else if(klineValues.get(index).getHigh()<klineValues.get(index).getPreClose()){
                p.setColor(0xFF00FF00);
            }
            canvas.drawText(High, left3, top + line_height * 3, p);

            p.setColor(0xFFFFFFFF);
            left3=left1+getTextWidth(low,p);
            if(klineValues.get(index).getLow()>klineValues.get(index).getPreClose()){
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            }else if(klineValues.get(index).getLow()<klineValues.get(index).getPreClose()){
                p.setColor(0xFF00FF00);
            }
            canvas.drawText(Low, left3, top + line_height * 4, p);

            p.setColor(0xFFFFFFFF);
            left3=left1+getTextWidth(cha,p);
            if(klineValues.get(index).getClose()>klineValues.get(index).getPreClose()){
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            }else if(klineValues.get(index).getClose()<klineValues.get(index).getPreClose()){
                p.setColor(0xFF00FF00);
            }
            canvas.drawText(Cha, left3, top + line_height * 5, p);

            p.setColor(0xFFFFFFFF);

            left3=left1+getTextWidth(ccg,p);
            if(klineValues.get(index).getRise()>0){
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            }else if(klineValues.get(index).getRise()<0){
                p.setColor(0xFF00FF00);
            }
            canvas.drawText(strZDF, left3, top + line_height * 8, p);

        } else {

            // Eight lines: each label and value is written together in white, then the value is
            // drawn again in colour over its white copy.
            float line_height = (rect_height - top) / 8;

            p.setColor(0xFFFFFFFF);
			canvas.drawText(textDate, left1, top + line_height * 1, p);
			canvas.drawText(open + Open, left1, top + line_height * 2, p);
			canvas.drawText(high + High, left1, top + line_height * 3, p);
			canvas.drawText(low + Low, left1, top + line_height * 4, p);
			canvas.drawText(cha + Cha, left1, top + line_height * 5, p);
			canvas.drawText(cjl, left1, top + line_height * 6, p);
			canvas.drawText(cje, left1, top + line_height * 7, p);
			canvas.drawText(ccg, left1, top + line_height * 8, p);

            p.setColor(0xffffffff);
            // Non-GN colouring against the previous close: above uses COLOR_RISING, below
            // COLOR_TEXT_INFO, equal stays white.
            if (klineValues.get(index).getOpen() > klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_RISING);
            else if (klineValues.get(index).getOpen() < klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            canvas.drawText(Open, left1 + getTextWidth(open,p), top + line_height * 2, p);

            p.setColor(0xFFFFFFFF);
            if (klineValues.get(index).getHigh() > klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_RISING);
            else if (klineValues.get(index).getHigh() < klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            canvas.drawText(High, left1 + getTextWidth(high,p), top + line_height * 3, p);

            p.setColor(0xFFFFFFFF);
            if (klineValues.get(index).getLow() > klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_RISING);
            else if (klineValues.get(index).getLow() < klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            canvas.drawText(Low, left1 + getTextWidth(low,p), top + line_height * 4, p);

            p.setColor(0xFFFFFFFF);
            if (klineValues.get(index).getClose() > klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_RISING);
            else if (klineValues.get(index).getClose() < klineValues.get(index).getPreClose())
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            canvas.drawText(Cha, left1 + getTextWidth(cha,p), top + line_height * 5, p);

            p.setColor(0xFFFFFFFF);
            if (klineValues.get(index).getRise() > 0)
                p.setColor(KlineConfig.COLOR_RISING);
            else if (klineValues.get(index).getRise() < 0)
                p.setColor(KlineConfig.COLOR_TEXT_INFO);
            canvas.drawText(strZDF, left1 + getTextWidth(ccg,p), top + line_height * 8, p);
        }

        // 底部日期
        String strDate = klineValues.get(index).getDate();

        // The layout's cycle follows the data's cycle on every draw.
        stockCanvas.getLayout().setCycle(klineData.getCycle());
        // 历史走势入口
        if (stockCanvas.getHistoryTrendClickListener() != null && klineData.getCycle() == 2) {
            stockCanvas.getLayout().setCycle(2);

            strDate = strDate + ">>";
            p.setColor(0xffcccccc);
            RectF niceRectf;
            if ((section.mid + getTextWidth(strDate,p) / 2) >= stockCanvas.getWidth()) {
                niceRectf = new RectF(section.mid - getTextWidth(strDate,p), stockCanvas.getHeight() - getTextHeight(p), section.mid, stockCanvas.getHeight());
            } else if ((section.mid - getTextWidth(strDate,p) / 2) <= 0) {
                niceRectf = new RectF(section.mid, stockCanvas.getHeight() - getTextHeight(p), section.mid + getTextWidth(strDate,p), stockCanvas.getHeight());
            } else {
                niceRectf = new RectF(section.mid - getTextWidth(strDate,p) / 2, stockCanvas.getHeight() - getTextHeight(p), section.mid + getTextWidth(strDate,p) / 2, stockCanvas.getHeight());
            }

            canvas.drawRoundRect(niceRectf, 10, 10, p);
        }

        p.setColor(0xFFFFFFFF);
        // Date baseline is 5 px above the bottom. Example with width 1080 and text width 100: mid
        // 1050 gives 1100 >= 1080, so the text runs from 950 and ends at mid; mid 30 gives -20 <=
        // 0, so it starts at mid; otherwise it is centred.
        if ((section.mid + getTextWidth(strDate,p) / 2) >= stockCanvas.getWidth()) {
            canvas.drawText(strDate, section.mid-getTextWidth(strDate,p), stockCanvas.getHeight() - 5, p);
        } else if ((section.mid - getTextWidth(strDate,p) / 2) <= 0) {
            canvas.drawText(strDate, section.mid, stockCanvas.getHeight() - 5, p);
        } else
            canvas.drawText(strDate, section.mid - getTextWidth(strDate,p)/2, stockCanvas.getHeight() - 5, p);

    }

    public float getTextHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Ascent is negative, so descent - ascent is the full line height, rounded up; ascent
        // -28.2 and descent 7.4 give 35.6, then 36.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

	public float getTextWidth(String str,Paint p) {
		return p.measureText(str);
	}

    /**
     * Widest of the strings under p; 0 for an empty array.
     */
    private float getCrossLineWidth(String[] strings, Paint p) {
        float maxWidth = 0;
        for (int i = 0; i < strings.length; i++) {
            float width = getTextWidth(strings[i],p);

            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }
    /**
     * True only when the market bits equal 0x5000 and then the sub-market is 0 or 14, the code is
     * one of the listed values, or the main-market bits match a listed value. Example: 0x5010 has
     * market 0x5000 and sub-market 0, so it is true.
     */
    public boolean isIndex(short code) {
        return MakeMarket(code) == 0x5000 && (MakeSubMarket(code) == 0 || MakeSubMarket(code) == 14
                || code == 24421 || code == 24433 || code == 21075 || code == 21059 || code == 24411
                || code == 24371 || code == 24449
                || MakeMainMarket(code) == 20784 || MakeMainMarket(code) == 20752
                || MakeMainMarket(code) == 20768 || MakeMainMarket(code) == 24464
                || MakeMainMarket(code) == 24480 || MakeMainMarket(code) == 24544);
    }
    /**
     * The short is sign-extended to int, but the mask keeps only bits 4 to 15, so the result lies
     * in 0 to 0xFFF0.
     */
    public static int MakeMainMarket(short Stock) {
        return Stock & (0x0FFF0);
    }
    /**
     * Keeps bits 12 to 15, giving 0 to 0xF000.
     */
    public static int MakeMarket(short Stock) {
        return Stock & 0x0F000;
    }

    /**
     * Keeps the low four bits, 0 to 15.
     */
    public  static int MakeSubMarket(short Stock) {
        return Stock & 0x0000F;
    }
    /**
     * Membership in a fixed set of type codes; drawInfoBlock uses it together with getPreJieSuan.
     */
    public boolean isMalaysiaFutures(short type){
        return type==24549||type== 24550||type==24551||type==24552||type==24553||type==24548;
    }
    public boolean isZJSorGJ(short type){
        return type==17664||type==17665||type==17666||type==17667||type==17668||type==4365;
    }
}
