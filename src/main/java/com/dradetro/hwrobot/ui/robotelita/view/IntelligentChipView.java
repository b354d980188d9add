/*
 * Draws a chip distribution chart for a selected date. On the left it draws a price grid, the
 * closing-price path of the kline values, and the cost lines of the selected date; on the right it
 * draws horizontal bars of that date's chip amounts; along the bottom it draws a progress bar.
 * Callers supply the lists through setIntelligentData, the slot count through
 * setIntelligentDataSize and the selected position through setIndexList. onDraw then computes the
 * shared price range, draws the bars, and draws the left panel. drawLeft writes width, top and
 * bottom, which drawIntelligentChip reads on the following pass, and both methods call invalidate
 * so drawing keeps repeating.
 */
package com.dradetro.hwrobot.ui.robotelita.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.IntelligentChip;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.ElitaTextEventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntelligentChipView extends View {

	/**
	 * Number of horizontal slots the chart area is split into; every x position is divided by it,
	 * so it must be positive before a draw.
	 */
	private int chipDataSize;
	// 获取数据
	private List<IntelligentChip> intelligentChipsData;

	/**
	 * Read in parallel with intelligentChipsData: the selected index is looked up in both lists.
	 */
	private List<KlineValue> mKlineValuesData;

	// 绘制区域顶部和底部位置
	private float top;
	/**
	 * Written by drawLeft on each pass. top is the top padding and bottom is four fifths of the
	 * view height; drawIntelligentChip uses the values from the previous pass.
	 */
	private float bottom;

	/**
	 * Price range over every chip of every date, recomputed at the start of each onDraw; a price p
	 * maps to y = bottom - (p - min1) * k.
	 */
	private float max1, min1;

	// 控件宽度
	private float width;
	// 绘制使用
	private Paint mPaint;

	/**
	 * Selected date position; it must be a valid index into both lists, otherwise get throws and
	 * onDraw's catch ends the pass.
	 */
	private int index;

	public IntelligentChipView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public IntelligentChipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IntelligentChipView(Context context) {
		super(context);
		init();
	}

	/**
	 * Lists start empty, so onDraw returns early until setIntelligentData supplies kline values.
	 */
	private void init() {
		mPaint = new Paint();
		intelligentChipsData = new ArrayList<>();
		mKlineValuesData = new ArrayList<>();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// Only the kline list is checked here; an empty chip list with kline values throws
			// inside the try.
			if (mKlineValuesData.size() == 0) {
				return;
			}
			// 初始化 y轴最大值和最小值
			initMAXandMin();

			// 绘制筹码
			drawIntelligentChip(canvas);

			// 绘制左边的线
			drawLeft(canvas);
		} catch (Exception e) {
			// Any exception, such as an out-of-range index, ends the pass with whatever was
			// already drawn.
			e.printStackTrace();
		}
	}

	/**
	 * 初始化最大值和最小值
	 * 
	 * @throws Exception
	 */
	private void initMAXandMin() throws Exception {
		min1 = Float.MAX_VALUE;
		max1 = Float.MIN_VALUE;
		int size = intelligentChipsData.size();
		// Both max and min of each chip widen the range, so the axis covers every date's chip
		// band, not only the selected one.
		for (int i = 0; i < size; i++) {
			IntelligentChip intelligentChip = intelligentChipsData.get(i);
			List<IntelligentChip.Chip> curChips = intelligentChip.chips;
			int listzize = curChips.size();
			for (int j = 0; j < listzize; j++) {
				IntelligentChip.Chip chip = curChips.get(j);
				float cur = (float) chip.max;
				float curmin = (float) chip.min;
				if (cur > max1) {
					max1 = cur;
				}
				if (cur < min1) {
					min1 = cur;
				}
				if (curmin > max1) {
					max1 = curmin;
				}
				if (curmin < min1) {
					min1 = curmin;
				}
			}
		}
	}

	/**
	 * 绘制右侧筹码
	 *
	 * @param canvas
	 * @throws Exception
	 */
	private void drawIntelligentChip(Canvas canvas) throws Exception {
		// 重置画笔
		mPaint.reset();
		mPaint.setStrokeWidth(2);
		mPaint.setStyle(Paint.Style.FILL);
		if (canvas != null) {
			// 获取当前选中的筹码数据
			IntelligentChip intelligentChip = intelligentChipsData.get(index);

			List<IntelligentChip.Chip> allChips = intelligentChip.chips;
			// With no chips nothing is drawn on the right, but invalidate keeps redrawing so the
			// bars appear once data arrives.
			if (allChips == null || allChips.size() == 0) {
				invalidate();
				return;
			}
			// 保存最大值，最小值
			Float max = Float.MIN_VALUE;
			Float min = Float.MAX_VALUE;
			// 第i个值
			for (int i = 0; i < allChips.size(); i++) {
				IntelligentChip.Chip chip = allChips.get(i);

				float curAll = (float) chip.all;
				float curBanker = (float) chip.banker;
				// 循环比较找出最大值和最小值
				if (curAll > max) {
					max = curAll;
				}

				if (curAll < min) {
					min = curAll;
				}
				if (curBanker > max) {
					max = curBanker;
				}
				if (curBanker < min) {
					min = curBanker;
				}
			}

			// 筹码长度比例，最长占控件宽度的1/3
			float alp = width / 3 / max;

			// 绘制筹码
			float step = (bottom - top) / allChips.size();
			// alp makes the largest value span width/3: width 900 and max 600 give alp 0.5, so a
			// value of 300 draws 150 px. step splits bottom - top into equal rows; row i spans top
			// + step*i to one pixel above the next row.
			for (int i = 0; i < allChips.size(); i++) {
				IntelligentChip.Chip chip = allChips.get(i);
				float curCurr = (float) chip.all;
				mPaint.setStrokeWidth(step);
				mPaint.setColor(Color.parseColor("#FF6D00"));
				float ka = step * i;
				// Bars start at two thirds of the width and grow rightward.
				canvas.drawRect(width * 2 / 3, top + ka, width * 2 / 3 + curCurr * alp, top + step * (i + 1) - 1, mPaint);
			}
			// Banker bars are drawn after the total bars on the same rows, so blue covers the
			// start of each orange bar where banker is smaller.
			for (int i = 0; i < allChips.size(); i++) {
				IntelligentChip.Chip chip = allChips.get(i);
				float curBanker = (float) chip.banker;
				mPaint.setColor(Color.parseColor("#0000FF"));
				mPaint.setStrokeWidth(step);
				float ka = step * i;
				canvas.drawRect(width * 2 / 3, top + ka, width * 2 / 3 + curBanker * alp, top + step * (i + 1) - 1, mPaint);
			}
			invalidate();
		}
	}

	/**
	 * 绘制左侧信息
	 *
	 * @param canvas
	 * @throws Exception
	 */
	private void drawLeft(Canvas canvas) throws Exception {
		// 控件宽度
		width = getWidth();
		// 顶部空白
		top = this.getPaddingTop();
		// 在4/5的地方
		bottom = this.getHeight() / 5 * 4;
		// 控件高度
		float top = this.getHeight();

		// bottom uses int division before multiplying (height 1003 gives 200*4 = 800). The local
		// top declared above shadows the field and holds the full view height, while this.top is
		// the field.
		mPaint.reset();
		mPaint.setColor(Color.GRAY);
		mPaint.setStrokeWidth(2);
		mPaint.setTextSize(30);
		mPaint.setStyle(Paint.Style.STROKE);
		if (canvas != null) {

			// Price range and pixel range are split into eight steps, giving nine grid lines: min1
			// 10 and max1 18 label them 10, 11, up to 18.
			float curHeight = (max1 - min1) / 8;
			float stepHeight = (bottom - this.top) / 8;
			// 画线
			for (int i = 0; i < 9; i++) {
				mPaint.setStyle(Paint.Style.STROKE);

				Path path = new Path();
				path.moveTo(150, bottom - stepHeight * i);
				path.lineTo(width / 3 * 2, bottom - stepHeight * i);
				DashPathEffect pathEffect = new DashPathEffect(new float[] { 16, 4 }, 0);
				mPaint.setPathEffect(pathEffect);
				canvas.drawPath(path, mPaint);

				// 写数字
				mPaint.setStyle(Paint.Style.FILL);
				// Labels are rounded half up to three decimals and drawn at x 20, left of the axis
				// at x 150.
				BigDecimal big = new BigDecimal(min1 + curHeight * i);
				big = big.setScale(3, BigDecimal.ROUND_HALF_UP);
				double a = big.doubleValue();
				canvas.drawText(String.valueOf(a), 20, bottom - stepHeight * i, mPaint);
			}
			// reset drops the dash effect, so the axis and lines after it are solid.
			mPaint.reset();
			mPaint.setColor(Color.GRAY);
			mPaint.setStrokeWidth(2);
			mPaint.setTextSize(30);
			mPaint.setStyle(Paint.Style.FILL);

			// 左侧y轴
			canvas.drawLine(150, this.top - 50, 150, bottom, mPaint);

			// First date sits under the axis start and last date near the right edge of the chart
			// area.
			canvas.drawText(mKlineValuesData.get(0).getDate(), 90, bottom + 40, mPaint);
			// 最右侧日期
			canvas.drawText(mKlineValuesData.get(mKlineValuesData.size() - 1).getDate(), width / 3 * 2 - 50,
					bottom + 40, mPaint);

			// 绘制折线
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.parseColor("#FF6D00"));
			mPaint.setStrokeWidth(3);
			// k is pixels per price unit: top 0, bottom 800, min1 10, max1 18 give k 100, so price
			// 12 lands at y 600.
			float k = (bottom - this.top) / (max1 - min1);

			Path strokePath = new Path();
			double curCurr = mKlineValuesData.get(0).getClose();
			strokePath.moveTo(150, bottom - ((float) curCurr - min1) * k);
			for (int i = 0; i < mKlineValuesData.size(); i++) {
				curCurr = mKlineValuesData.get(i).getClose();
				// Each close sits at the centre of its slot, slot = (width*2/3 -
				// 150)/chipDataSize: width 900 and size 30 give slot 15, so point 0 is at 157.5
				// and point 1 at 172.5.
				float x = (width / 3 * 2 - 150) / chipDataSize * i + 150 + (width / 3 * 2 - 150) / chipDataSize / 2;
				float y = bottom - ((float) curCurr - min1) * k;
				strokePath.lineTo(x, y);
			}
			canvas.drawPath(strokePath, mPaint);

			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.YELLOW);
			// curCurr now holds the selected close and is reused below for the current price
			// label.
			curCurr = mKlineValuesData.get(index).getClose();
			float strokeX = (width / 3 * 2 - 150) / chipDataSize / 2 + 150
					+ (width / 3 * 2 - 150) / chipDataSize * index;
			float strokeY = bottom - ((float) curCurr - min1) * k;
			canvas.drawCircle(strokeX, strokeY, 10, mPaint);
			mPaint.setColor(Color.parseColor("#FF6D00"));
			mPaint.setStyle(Paint.Style.STROKE);
			strokeX = (width / 3 * 2 - 150) / chipDataSize / 2 + 150 + (width / 3 * 2 - 150) / chipDataSize * index;
			strokeY = bottom - ((float) curCurr - min1) * k;
			// Orange ring one pixel wider than the yellow dot, at the same point.
			canvas.drawCircle(strokeX, strokeY, 11, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			// ---------------------------- 绘制选中日期筹码线 -------------------------//

			IntelligentChip intelligentChip = intelligentChipsData.get(index);
			BigDecimal b1 = new BigDecimal(intelligentChip.allCostPrice);
			b1 = b1.setScale(3, BigDecimal.ROUND_HALF_UP);
			// 总成本
			double allCostPrice = b1.doubleValue();
			// 包含筹码 开始x,y坐标：150,bottom-(allCostPrice-min1)*k 结束x,y坐标: width/3*2,
			// bottom-(allCostPrice-min1)*k
			// 颜色
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.parseColor("#FF6D00"));

			float startX = 150;
			// The label box sits above the line, one text height tall, as wide as the label plus
			// the number measured at text size 30.
			float startY = bottom - ((float) allCostPrice - min1) * k - getTextHeight(mPaint);

			float endX = startX + getTextWidth(getContext().getString(R.string.allCostLine), mPaint)
					+ getTextWidth("" + allCostPrice, mPaint);
			float endY = bottom - ((float) allCostPrice - min1) * k;
			// 分解成两个坐标， 1.背景 矩形 2.成本信息
			canvas.drawRect(startX, startY, endX, endY, mPaint);
			mPaint.setColor(Color.WHITE);
			// Baseline a quarter text height above the line keeps the text inside the box.
			canvas.drawText(getResources().getString(R.string.allCostLine) + allCostPrice, startX,
					bottom - ((float) allCostPrice - min1) * k - getTextHeight(mPaint) / 4, mPaint);
			// 颜色

			mPaint.setColor(Color.parseColor("#FF6D00"));
			canvas.drawLine(150, bottom - ((float) allCostPrice - min1) * k, width / 3 * 2,
					bottom - ((float) allCostPrice - min1) * k, mPaint);

			// ----------------------------------庄家成本线-------------------------------//
			mPaint.setColor(Color.parseColor("#0000FF"));
			b1 = new BigDecimal(intelligentChip.bankerCostPrice);
			b1 = b1.setScale(3, BigDecimal.ROUND_HALF_UP);
			double bankerCostPrice = b1.doubleValue();

			startX = 150;
			// The banker box hangs below its line; its text baseline is three quarters of a text
			// height below it.
			startY = bottom - ((float) bankerCostPrice - min1) * k;
			endX = startX + getTextWidth(getContext().getString(R.string.bankerCostLine), mPaint)
					+ getTextWidth("" + bankerCostPrice, mPaint);
			endY = bottom - ((float) bankerCostPrice - min1) * k + getTextHeight(mPaint);
			canvas.drawRect(startX, startY, endX, endY, mPaint);
			mPaint.setColor(Color.WHITE);
			canvas.drawText(getContext().getString(R.string.bankerCostLine) + bankerCostPrice, 150,
					bottom - ((float) bankerCostPrice - min1) * k + getTextHeight(mPaint) * 3 / 4, mPaint);
			// bankerCostLine
			mPaint.setColor(Color.BLUE);
			// After this line the rounded total and banker costs are posted on the default
			// EventBus on every pass, not only when they change.
			canvas.drawLine(150, bottom - ((float) bankerCostPrice - min1) * k, width / 3 * 2,
					bottom - ((float) bankerCostPrice - min1) * k, mPaint);

			// 更新大盘图上中间数字
			EventBus.getDefault().post(new ElitaTextEventBus(String.valueOf(allCostPrice), String.valueOf(bankerCostPrice)));
			// ----------------------------------获利线---------------------------------//
			// 背景颜色
			mPaint.setColor(Color.parseColor("#565656"));

			b1 = new BigDecimal(intelligentChip.profitCostPrice);
			b1 = b1.setScale(3, BigDecimal.ROUND_HALF_UP);
			double profitCostPrice = b1.doubleValue();

			// The profit box is right-aligned to end at width*2/3 and sits above its line.
			startX = width / 3 * 2 - getTextWidth(getContext().getString(R.string.profitLine), mPaint)
					- getTextWidth("" + profitCostPrice, mPaint);
			startY = bottom - ((float) profitCostPrice - min1) * k - getTextHeight(mPaint);
			endX = width / 3 * 2;
			endY = bottom - ((float) profitCostPrice - min1) * k;
			canvas.drawRect(startX, startY, endX, endY, mPaint);
			mPaint.setColor(Color.WHITE);
			canvas.drawText(getContext().getString(R.string.profitLine) + profitCostPrice,
					width / 3 * 2 - getTextWidth(getContext().getString(R.string.profitLine), mPaint)
							- getTextWidth("" + profitCostPrice, mPaint),
					bottom - ((float) profitCostPrice - min1) * k - getTextHeight(mPaint) / 4, mPaint);
			// 获利线颜色

			mPaint.setColor(Color.parseColor("#565656"));
			canvas.drawLine(150, bottom - ((float) profitCostPrice - min1) * k, width / 3 * 2,
					bottom - ((float) profitCostPrice - min1) * k, mPaint);

			// 绘制当前价格
			mPaint.setColor(Color.GREEN);
			// 当前价格
			double currentCost = (float) curCurr;
			// Selected close rounded half up to three decimals for display.
			b1 = new BigDecimal(currentCost);
			b1 = b1.setScale(3, BigDecimal.ROUND_HALF_UP);
			currentCost = b1.doubleValue();
			// Label width comes from the unrounded float text and is used to centre the label
			// under the marker; the baseline is one text height below the point.
			float tv3 = getTextWidth("" + (float) curCurr, mPaint);
			float th2 = getTextHeight(mPaint);
			canvas.drawText(currentCost + "",
					150 + (width / 3 * 2 - 150) / chipDataSize / 2 + (width / 3 * 2 - 150) / chipDataSize * index
							- tv3 / 2,
					bottom - ((float) curCurr - min1) * k + th2, mPaint);

			// ----------------------------------底线--------------------------//
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.GRAY);
			mPaint.setStrokeWidth(3);
			// Uses the local top, the full view height: height 1000 gives y 900, below the date
			// labels at bottom + 40.
			float y = 9 * top / 10;
			// 底部进度条背景
			canvas.drawLine(15, y, width - 10, y, mPaint);

			mPaint.setColor(Color.parseColor("#FF6D00"));
			// Progress ends at width/chipDataSize*(index+1) - 10: width 900, size 30 and index 4
			// give 140.
			canvas.drawLine(15, y, width / chipDataSize + index * width / chipDataSize - 10, y, mPaint);

			mPaint.setStyle(Paint.Style.FILL);
			// 进度圆点
			mPaint.setColor(Color.BLUE);
			canvas.drawCircle(width / chipDataSize + index * width / chipDataSize - 10, y, 10, mPaint);

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.parseColor("#FF6D00"));

			// Selected date is drawn after the first date label with a 10 px gap; STROKE style
			// draws it as outlined text.
			tv3 = getTextWidth(mKlineValuesData.get(0).getDate(), mPaint);
			// 选中日期
			canvas.drawText(mKlineValuesData.get(index).getDate(), 90 + tv3 + 10, bottom + 40, mPaint);

		}
		// Requesting a redraw from inside the draw pass keeps the view redrawing, so new index or
		// data show without the caller invalidating.
		invalidate();
	}

	// 获取文字宽
	private float getTextWidth(String text, Paint paint) {
		return paint.measureText(text);
	}

	// 获取文字高
	private float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so descent - ascent is the full line height, rounded up.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	public void setIndexList(int index) {
		// Only stores the value; the continuous redraw picks it up.
		this.index = index;
	}

	public void setIntelligentData(List<IntelligentChip> intelligentChips, List<KlineValue> values) {
		// Keeps the caller's list references, so later changes to those lists show on the next
		// pass.
		intelligentChipsData = intelligentChips;
		mKlineValuesData = values;
	}

	public void setIntelligentDataSize(int size) {
		// Sets the slot count that divides the x spacing in drawLeft.
		chipDataSize = size;
	}
}
