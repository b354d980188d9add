/*
 * Draws the DDTD indicator in four layers: vertical marker bars where HP or LP is positive, dots
 * for positive PH, SP and ZC, one connected line each for ZG, SG and XG, and three rows of sell,
 * buy-back and forecast prices at the top left. calcMaxMin casts the data, slices each per-bar
 * series to the visible range and copies the scalar values. The draw methods only read those
 * fields, so calcMaxMin must run first. drawSection adds a title row with the name and seven
 * labeled values for one section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.dradetro.baseindicator.StockProfitDDTD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 130)
public class StockProfitDDTDDrawer extends StockBaseDrawer {
	// 数据，你用到多少就定义多少个就好了
	List<Double> JRBHJ;
	/**
	 * Per-bar series sliced by subList, read at the same index as sections.
	 */
	List<Double> HP;
	List<Double> LP;
	List<Double> PH;
	List<Double> SP;
	List<Double> ZC;
	List<Double> ZG;
	List<Double> SG;
	List<Double> XG;

	/**
	 * Single values for the whole series, printed as text rather than plotted.
	 */
	double CYCD1;
	double CYCG1;
	double CYCD2;
	double CYCG2;

	double CMCJ;
	double CMHJ;
	double TC2;
	double BC2;

	/**
	 * Top and bottom of the HP/LP marker bars, also folded into the y range.
	 */
	double UPPER;
	double LOWER;

	StockProfitDDTD mStockProfitDDTD;

	public StockProfitDDTDDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		// 首先会调用super.
		super.calcMaxMin();
		// 将绘图器的数据 还原为 指标本身的数据类型
		mStockProfitDDTD = (StockProfitDDTD) data;
		// 然后根据指标的数据类型，获取想要使用的数据

		JRBHJ = subList(mStockProfitDDTD.JRBHJ);
		HP = subList(mStockProfitDDTD.HP);
		LP = subList(mStockProfitDDTD.LP);
		PH = subList(mStockProfitDDTD.PH);
		SP = subList(mStockProfitDDTD.SP);

		ZC = subList(mStockProfitDDTD.ZC);
		ZG = subList(mStockProfitDDTD.ZG);
		SG = subList(mStockProfitDDTD.SG);
		XG = subList(mStockProfitDDTD.XG);

		CYCD1 = mStockProfitDDTD.CYCD1;
		CYCG1 = mStockProfitDDTD.CYCG1;
		CYCD2 = mStockProfitDDTD.CYCD2;
		CYCG2 = mStockProfitDDTD.CYCG2;

		CMCJ = mStockProfitDDTD.CMCJ;
		CMHJ = mStockProfitDDTD.CMHJ;
		TC2 = mStockProfitDDTD.TC2;
		BC2 = mStockProfitDDTD.BC2;

		UPPER = mStockProfitDDTD.UPPER;
		LOWER = mStockProfitDDTD.LOWER;

		// Extends the base class range with the three bands and the marker bounds. SG and XG are
		// read at ZG's indices, so they must be at least as long as ZG. If ZG is empty the body
		// never runs, and UPPER and LOWER stay out of the range too.
		for (int i = 0; i < ZG.size(); i++) {
			Double zg = ZG.get(i);
			Double sg = SG.get(i);
			Double xg = XG.get(i);

			if (zg > max)
				max = zg;
			if (sg > max)
				max = sg;
			if (xg > max)
				max = xg;
			if (UPPER > max)
				max = UPPER;
			if (zg < min)
				min = zg;
			if (sg < min)
				min = sg;
			if (xg < min)
				min = xg;
			if (LOWER < min)
				min = LOWER;
		}

	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);

		Paint paint = new Paint();

		// One fill paint serves both bars and dots. Each bar is 4 pixels wide, centred on the
		// section, and spans UPPER to LOWER. A section with both HP and LP positive gets the same
		// bar twice.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#6633FF"));
		for (int i = 0; i < sections.size(); i++) {
			if (HP.get(i) > 0) {
				drawRealRect(sections.get(i).mid - 2, stockCanvas.getYaxis(UPPER), sections.get(i).mid + 2, stockCanvas.getYaxis(LOWER), canvas, paint);
			}
			if (LP.get(i) > 0) {
				drawRealRect(sections.get(i).mid - 2, stockCanvas.getYaxis(UPPER), sections.get(i).mid + 2, stockCanvas.getYaxis(LOWER), canvas, paint);
			}
		}
		// Anti-aliasing is switched on only after the bars are drawn, so only the dots of radius 3
		// are smoothed.
		paint.setAntiAlias(true);
		for (int i = 0; i < sections.size(); i++) {
			if (PH.get(i) > 0) {
				canvas.drawCircle(sections.get(i).mid, stockCanvas.getYaxis(PH.get(i)), 3, paint);
			}
			if (SP.get(i) > 0) {
				canvas.drawCircle(sections.get(i).mid, stockCanvas.getYaxis(SP.get(i)), 3, paint);
			}
			if (ZC.get(i) > 0) {
				canvas.drawCircle(sections.get(i).mid, stockCanvas.getYaxis(ZC.get(i)), 3, paint);
			}
		}

		// Reset drops the fill style and anti-aliasing before the band lines are stroked 3 pixels
		// wide.
		paint.reset();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#6633FF"));
		paint.setStrokeWidth(3);
		Path path = new Path();
		// Each band is drawn as one path. The outer loop finds the first positive value, and the
		// inner loop carries on with the same i to the end, adding a point for each positive
		// value; break then ends the outer loop. Non-positive values are skipped, so gaps are
		// bridged: ZG [0, 5, 0, 6] gives one segment from bar 1 straight to bar 3. With no
		// positive value the path stays empty and nothing is drawn.
		for (int i = 0; i < sections.size(); i++) {
			if (ZG.get(i) > 0) {
				path.moveTo(sections.get(i).mid, stockCanvas.getYaxis(ZG.get(i)));
				for (i = i; i < sections.size(); i++) {
					if (ZG.get(i) > 0) {
						path.lineTo(sections.get(i).mid, stockCanvas.getYaxis(ZG.get(i)));
					}
				}
				break;
			}
		}
		canvas.drawPath(path, paint);

		path = new Path();
		for (int i = 0; i < sections.size(); i++) {
			if (SG.get(i) > 0) {
				path.moveTo(sections.get(i).mid, stockCanvas.getYaxis(SG.get(i)));
				for (i = i; i < sections.size(); i++) {
					if (SG.get(i) > 0) {
						path.lineTo(sections.get(i).mid, stockCanvas.getYaxis(SG.get(i)));
					}
				}
				break;
			}
		}
		canvas.drawPath(path, paint);

		path = new Path();
		for (int i = 0; i < sections.size(); i++) {
			if (XG.get(i) > 0) {
				path.moveTo(sections.get(i).mid, stockCanvas.getYaxis(XG.get(i)));
				for (i = i; i < sections.size(); i++) {
					if (XG.get(i) > 0) {
						path.lineTo(sections.get(i).mid, stockCanvas.getYaxis(XG.get(i)));
					}
				}
				break;
			}
		}
		canvas.drawPath(path, paint);

		// Text rows start at x 20, at twice the title height plus zero, one and two text heights.
		// A value's x is 20 plus the measured width of its label and a space. The second label's x
		// adds the first label, two spaces and the first value. Widths come from this paint, so
		// bold and size are set before any measuring; the colour changes between rows move
		// nothing.
		paint.reset();
		paint.setColor(Color.parseColor("#9900FF"));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(stockCanvas.getStockInfoSize());

		canvas.drawText("卖出价:", 20.0F, stockCanvas.getTitleHeight() * 2, paint);
		canvas.drawText(NumberUtil.format(stockCanvas.getContext(), CMCJ), 20.0F + getTextWidth("卖出价: ", paint),
				stockCanvas.getTitleHeight() * 2, paint);

		canvas.drawText("买回价:", 20.0F + getTextWidth("卖出价:  " + NumberUtil.format(stockCanvas.getContext(), CMCJ), paint),
				stockCanvas.getTitleHeight() * 2, paint);
		canvas.drawText(
				NumberUtil.format(stockCanvas.getContext(), CMHJ),
				20.0F
						+ getTextWidth("卖出价:  " + NumberUtil.format(stockCanvas.getContext(), CMCJ) + "买回价: ", paint), stockCanvas.getTitleHeight() * 2,
				paint);

		paint.setColor(Color.BLUE);
		canvas.drawText("预测低一:", 20.0F, stockCanvas.getTitleHeight() * 2 + getTextHeight(paint), paint);
		canvas.drawText(NumberUtil.format(stockCanvas.getContext(), CYCD1),
				20.0F + getTextWidth("预测低一: ", paint), stockCanvas.getTitleHeight() * 2 + getTextHeight(paint), paint);
		canvas.drawText("预测低二:", 20.0F + getTextWidth("预测低一:  " + NumberUtil.format(stockCanvas.getContext(), CYCD1), paint),
				stockCanvas.getTitleHeight() * 2 + getTextHeight(paint), paint);
		canvas.drawText(
				NumberUtil.format(stockCanvas.getContext(), CYCD2),
				20.0F
						+ getTextWidth("预测低一:  " + NumberUtil.format(stockCanvas.getContext(), CYCD1) + "预测低二: ", paint), stockCanvas.getTitleHeight()
						* 2 + getTextHeight(paint), paint);

		paint.setColor(Color.RED);
		canvas.drawText("预测高一:", 20.0F, stockCanvas.getTitleHeight() * 2 + getTextHeight(paint) * 2, paint);
		canvas.drawText(NumberUtil.format(stockCanvas.getContext(), CYCG1),
				20.0F + getTextWidth("预测高一: ", paint), stockCanvas.getTitleHeight() * 2 + getTextHeight(paint) * 2, paint);
		canvas.drawText("预测高二:", 20.0F + getTextWidth("预测高一:  " + NumberUtil.format(stockCanvas.getContext(), CYCG1), paint),
				stockCanvas.getTitleHeight() * 2 + getTextHeight(paint) * 2, paint);
		canvas.drawText(
				NumberUtil.format(stockCanvas.getContext(), CYCG2),
				20.0F
						+ getTextWidth("预测高一:  " + NumberUtil.format(stockCanvas.getContext(), CYCG1) + "预测高二: ", paint), stockCanvas.getTitleHeight()
						* 2 + getTextHeight(paint) * 2, paint);

	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);

		Title title = new Title();
		title.text = mStockProfitDDTD.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		// 根据绘图的 起始坐标，找到数组的数据，去创建title对象
		int i = getDisplaySectionIndex(section);

		Title jrbhj = new Title();
		// Every value here is read at index i with two decimals; JRBHJ is used only in this title
		// and never plotted.
		jrbhj.text = " 今日保守价: " + NumberUtil.format(stockCanvas.getContext(), JRBHJ.get(i), 2);
		jrbhj.color = BaseConfig.TITLE_COLOR;
		titles.add(jrbhj);

		Title ph = new Title();
		ph.text = " 平衡: " + NumberUtil.format(stockCanvas.getContext(), PH.get(i), 2);
		ph.color = BaseConfig.TITLE_COLOR;
		titles.add(ph);

		Title sp = new Title();
		sp.text = " 水平: " + NumberUtil.format(stockCanvas.getContext(), SP.get(i), 2);
		sp.color = BaseConfig.TITLE_COLOR;
		titles.add(sp);

		Title zc = new Title();
		zc.text = " 支撑: " + NumberUtil.format(stockCanvas.getContext(), ZC.get(i), 2);
		zc.color = BaseConfig.TITLE_COLOR;
		titles.add(zc);

		Title zg = new Title();
		zg.text = " 中轨: " + NumberUtil.format(stockCanvas.getContext(), ZG.get(i), 2);
		zg.color = BaseConfig.TITLE_COLOR;
		titles.add(zg);

		Title sg = new Title();
		sg.text = " 上轨: " + NumberUtil.format(stockCanvas.getContext(), SG.get(i), 2);
		sg.color = BaseConfig.TITLE_COLOR;
		titles.add(sg);

		Title xg = new Title();
		xg.text = " 下轨: " + NumberUtil.format(stockCanvas.getContext(), XG.get(i), 2);
		xg.color = BaseConfig.TITLE_COLOR;
		titles.add(xg);

		// 以上，搞定title
		stockCanvas.drawTitle(canvas, titles);
	}

}
