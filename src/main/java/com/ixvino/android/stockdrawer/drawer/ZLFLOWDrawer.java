/*
 * Draws a sub-chart from a ZLFlowCost data set. calcMaxMin rescales the series for plotting and
 * keeps unscaled copies of them. drawCanvas then paints per-section bars and two lines from the
 * scaled copies, and drawSection writes coloured titles from the unscaled ones. calcMaxMin must
 * run first, because it fills every list the other two methods read and sets max and min. Within
 * each column the bars are painted in a fixed order against the zero line, so later bars cover
 * earlier ones.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.util.OP;
import com.dradetro.baseindicator.ZLFlowCost;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 46)
public class ZLFLOWDrawer extends StockBaseDrawer {
	public ZLFLOWDrawer(Object data) {
		super(data);
	}

	private ZLFlowCost zlFlowCost;
	/**
	 * Scaled series used for plotting; each is the subList of its rescaled _temp copy and is read
	 * by section position.
	 */
	private List<Double> zlcbs;
	private List<Double> lljxs;
	private List<Double> hsls;
	private List<Double> vrq5s;
	private List<Double> rvrq5s;
	private List<Double> gjjs;

	/**
	 * Unscaled counterparts used only for title text; vrq5sR comes from VARQ5Real rather than
	 * VARQ5, and hslsR is HSL times 0.6.
	 */
	private List<Double> zlcbsR;
	private List<Double> lljxsR;
	private List<Double> hslsR;
	private List<Double> vrq5sR;
	private List<Double> rvrq5sR;
	private List<Double> gjjsR;

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		// data must hold a ZLFlowCost; any other type makes this cast throw ClassCastException.
		zlFlowCost = (ZLFlowCost) data;

		List<Double> zlcb = zlFlowCost.ZLCB;
		List<Double> lljx = zlFlowCost.LLJX;
		List<Double> hsl = zlFlowCost.HSL;
		List<Double> vrq5 = zlFlowCost.VARQ5;
		List<Double> rvrq5 = zlFlowCost.RVARQ5;
		List<Double> gjj = zlFlowCost.GJJ;
		List<Double> ddename_old = zlFlowCost.VARQ5Real;

		List<Double> zlcb_temp = new ArrayList<Double>();
		List<Double> lljx_temp = new ArrayList<Double>();
		List<Double> hsl_temp = new ArrayList<Double>();
		List<Double> vrq5_temp = new ArrayList<Double>();
		List<Double> rvrq5_temp = new ArrayList<Double>();
		List<Double> gjj_temp = new ArrayList<Double>();

		// 数据缩放
		for (int i = 0; i < zlcb.size(); i++) {
			// Every source list is read at ZLCB's indices, so each must be at least that long;
			// only HSL is pre-scaled here, by 0.4 × 1.5 = 0.6, the same factor hslsR applies.
			zlcb_temp.add(zlcb.get(i));
			lljx_temp.add(lljx.get(i));
			hsl_temp.add(hsl.get(i) * 0.4 * 1.5);
			vrq5_temp.add(vrq5.get(i));
			rvrq5_temp.add(rvrq5.get(i));
			gjj_temp.add(gjj.get(i));
		}

		// 在坐标轴显示范围
		Double maxZLCX = calcMaxMin(zlcb_temp).max;
		Double minZLCX = Math.abs(calcMaxMin(zlcb_temp).min);
		double base = maxZLCX > -Double.MAX_VALUE ? maxZLCX : -Double.MAX_VALUE;
		base = minZLCX > base ? minZLCX : base;
		double divisor = base / 100;

		// 数据缩放
		for (int i = 0; i < zlcb_temp.size(); i++) {
			zlcb_temp.set(i, zlcb_temp.get(i) / divisor);
		}

		// VARQ5 gets its own divisor, again mapping its largest magnitude to 100; the loop bound
		// below uses zlcb_temp's size, which equals vrq5_temp's because both were filled in the
		// same loop.
		Double maxZLLC = calcMaxMin(vrq5_temp).max;
		Double minZLLC = Math.abs(calcMaxMin(vrq5_temp).min);
		base = maxZLLC > -Double.MAX_VALUE ? maxZLLC : -Double.MAX_VALUE;
		base = minZLLC > base ? minZLLC : base;
		divisor = base / 100;
		// 数据缩放
		for (int i = 0; i < zlcb_temp.size(); i++) {
			vrq5_temp.set(i, vrq5_temp.get(i) / divisor);
		}

		// 在坐标轴显示范围
		base = -Double.MAX_VALUE;
		// LLJX, scaled HSL and GJJ share one divisor taken from the largest magnitude among all
		// three, so their relative sizes are kept and the biggest maps to 50; peaks of 20, 12 and
		// -30 give base 30 and divisor 0.6, so -30 becomes -50.
		maxZLLC = calcMaxMin(lljx_temp).max;
		base = maxZLLC > base ? maxZLLC : base;
		minZLLC = Math.abs(calcMaxMin(lljx_temp).min);
		base = minZLLC > base ? minZLLC : base;

		maxZLLC = calcMaxMin(hsl_temp).max;
		base = maxZLLC > base ? maxZLLC : base;
		minZLLC = Math.abs(calcMaxMin(hsl_temp).min);
		base = minZLLC > base ? minZLLC : base;

		maxZLLC = calcMaxMin(gjj_temp).max;
		base = maxZLLC > base ? maxZLLC : base;
		minZLLC = Math.abs(calcMaxMin(gjj_temp).min);
		base = minZLLC > base ? minZLLC : base;
		divisor = base / 50;
		for (int i = 0; i < lljx_temp.size(); i++) {
			lljx_temp.set(i, lljx_temp.get(i) / divisor);
			hsl_temp.set(i, hsl_temp.get(i) / divisor);
			gjj_temp.set(i, gjj_temp.get(i) / divisor);
		}

		// 数据缩放结束

		zlcbs = subList(zlcb_temp);
		lljxs = subList(lljx_temp);
		hsls = subList(hsl_temp);
		vrq5s = subList(vrq5_temp);
		rvrq5s = subList(rvrq5_temp);
		gjjs = subList(gjj_temp);

		// The chart range covers the five scaled series that drawCanvas plots; RVARQ5 is left out
		// because it is only compared against VARQ5Real and never drawn.
		MaxMin m = calcMaxMin(zlcbs, lljxs, hsls, vrq5s, gjjs);
		max = m.max;
		min = m.min;

		// These lists are built from the raw inputs, not the _temp copies, so the titles can show
		// unscaled values.
		zlcbsR = subList(zlcb);
		lljxsR = subList(lljx);
		hslsR = subList(OP.multiply(hsl, 0.6));
		vrq5sR = subList(ddename_old);
		rvrq5sR = subList(rvrq5);
		gjjsR = subList(gjj);
		setDisplaySideText(false);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		// 画0点线
		Paint p = new Paint();
		p.setColor(Color.GRAY);
		// A max or min still at ±Double.MAX_VALUE is replaced with 0 so that getYaxis and the
		// labels get a finite number.
		if (max == -Double.MAX_VALUE) {
			max = 0.0;
		}
		if (min == Double.MAX_VALUE) {
			min = 0.0;
		}
		// Dashes are 6 px on and 3 px off with phase 1, drawn across the full width at the y of
		// value 0.
		p.setPathEffect(new DashPathEffect(new float[] { 6, 3 }, 1));
		canvas.drawLine(1, stockCanvas.getYaxis(0), stockCanvas.getWidth() - 1, stockCanvas.getYaxis(0), p);

		// 显示最大值最小值
		p.reset();
		// p.reset() just above cleared the dash effect, so the bars drawn later are solid fills in
		// the default fill style.
		p.setColor(Color.GRAY);
		p.setTextSize(stockCanvas.getSideTextSize(stockCanvas.getContext()));
		// The max label is shifted down by one text height so it sits inside the top of the chart;
		// the min label uses y(min) as its baseline.
		canvas.drawText("" + NumberUtil.format(stockCanvas.getContext(), max), 0, stockCanvas.getYaxis(max) + getTextHeight(p), p);
		canvas.drawText("" + NumberUtil.format(stockCanvas.getContext(), min), 0, stockCanvas.getYaxis(min), p);

		// 画线
		List<Double> zlcbline = new ArrayList<Double>();
		List<Double> gjjline = new ArrayList<Double>();
		// Every per-section list is read at the section's position i, so each must hold at least
		// sections.size() entries.
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			zlcbline.add(zlcbs.get(i));
			gjjline.add(gjjs.get(i));

			Double lljx = lljxs.get(i);
			Double hsl = hsls.get(i);
			Double vrq = vrq5s.get(i);
			Double vrq5r = vrq5sR.get(i);
			Double rvrq5 = this.rvrq5s.get(i);
			// ypose is the y of the zero line; every bar spans from it to the value's y.
			float ypose = stockCanvas.getYaxis(0);
			// Whether the blue bar appears depends on raw VARQ5Real against RVARQ5, but its height
			// comes from scaled VARQ5; it is drawn first, so the red, green and yellow bars in the
			// same column paint over it.
			if (vrq5r > rvrq5) {
				p.setColor(Color.parseColor("#0000ff"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(vrq), section.r, ypose, p);
			}
			if (lljx >= 0) {
				float _ypose = stockCanvas.getYaxis(lljx);

				p.setColor(Color.RED);
				// 高度不足1像素时至少画出1像素
				float bottom = Math.abs(ypose - _ypose) < 1 ? ypose + 1 : ypose;
				canvas.drawRect(section.l, _ypose, section.r, bottom, p);
			} else {
				p.setColor(Color.GREEN);
				float _yps = stockCanvas.getYaxis(lljx);
				if (Math.abs(_yps - ypose) < 1) {
					_yps += 1;
				}
				canvas.drawRect(section.l, ypose, section.r, _yps, p);
			}

			
			// hsl * 0.4 has the same sign as hsl, so yellow marks a non-negative value and green a
			// negative one; either bar paints over the LLJX bar in the same column.
			if (hsl * 0.4 >= 0) {
				p.setColor(Color.YELLOW);
				canvas.drawRect(section.l, stockCanvas.getYaxis(hsl), section.r, ypose, p);
			}else{
				p.setColor(Color.GREEN);
				canvas.drawRect(section.l, stockCanvas.getYaxis(hsl), section.r, ypose, p);
			}

		}
		// The bars above use the fill style; switching to STROKE makes the two series draw as
		// lines on top of them.
		p.setStyle(Paint.Style.STROKE);

		p.setColor(Color.parseColor("#ff00ff"));
		p.setStrokeWidth(2);
		// ZLCB is drawn before GJJ, so the GJJ line lies on top where the two cross.
		drawLine(canvas, zlcbline, p);

		p.setColor(Color.parseColor("#00EDFF"));
		p.setStrokeWidth(1);
		drawLine(canvas, gjjline, p);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Resources r = stockCanvas.getContext().getResources();
		// index selects the section whose values the titles show; every list below is read at it.
		int index = getDisplaySectionIndex(section);

		// Titles are drawn in this order: name, blue, red, yellow, green, pink, then the GJJ line.
		Title t = new Title();
		t.text = r.getString(R.string.mirage_force);
		t.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, t);

		Double vrq5r = vrq5sR.get(index);
        Double vrq5 = vrq5s.get(index);
        Double rvrq5 = rvrq5s.get(index);
		t = new Title();
		// The blue title shows the raw VARQ5Real value only when a blue bar is drawn, that is when
		// it exceeds RVARQ5; otherwise it shows 0.00.
		if (vrq5r > rvrq5) {
			t.text = r.getString(R.string.mirage_blue) + NumberUtil.format(stockCanvas.getContext(), vrq5r);
		} else {
			t.text = r.getString(R.string.mirage_blue) + "0.00";
		}
		t.color = Color.parseColor("#195FEE");
		stockCanvas.drawTitle(canvas, t);

		Double lljx = lljxs.get(index);
		t = new Title();
		// Sign tests use the scaled lists, whose signs match the raw values whenever the divisor
		// is positive, while the number shown is the raw one.
		if (lljx >= 0) {
			t.text = r.getString(R.string.mirage_red) + NumberUtil.format(stockCanvas.getContext(), lljxsR.get(index).doubleValue());
		} else {
			t.text = r.getString(R.string.mirage_red) + "0.00";
		}
		t.color = Color.parseColor("#FF0000");
		stockCanvas.drawTitle(canvas, t);

		Double hsl = hsls.get(index);

		t = new Title();
		if (hsl >= 0) {
			t.text = r.getString(R.string.mirage_yellow) + NumberUtil.format(stockCanvas.getContext(), hslsR.get(index).doubleValue());
		} else {
			t.text = r.getString(R.string.mirage_yellow) + "0.00";
		}
		t.color = Color.parseColor("#FFFF00");
		stockCanvas.drawTitle(canvas, t);
		
		// Green shows a single value: a negative HSL takes priority over a negative LLJX, and with
		// neither negative it shows 0.00; hsl -2 with lljx -5 shows the HSL figure.
		t = new Title();
		if (hsl < 0) {
			t.text = r.getString(R.string.mirage_green) + NumberUtil.format(stockCanvas.getContext(), hslsR.get(index).doubleValue());
		}else if(lljx<0){
			t.text = r.getString(R.string.mirage_green) + NumberUtil.format(stockCanvas.getContext(), lljxsR.get(index).doubleValue());
		} else {
			t.text = r.getString(R.string.mirage_green) + "0.00";
		}
		t.color = Color.parseColor("#00FF00");
		stockCanvas.drawTitle(canvas, t);
		

		t = new Title();
		// The pink and GJJ-line titles always show their raw value with no sign test, matching the
		// two lines drawn in drawCanvas.
		t.text = r.getString(R.string.mirage_pink) + NumberUtil.format(stockCanvas.getContext(), zlcbsR.get(index).doubleValue());
		t.color = Color.parseColor("#FF2DFF");
		stockCanvas.drawTitle(canvas, t);

		t = new Title();
		t.text = r.getString(R.string.mirage_green_line) + NumberUtil.format(stockCanvas.getContext(), gjjsR.get(index).doubleValue());
		t.color = Color.parseColor("#00EDFF");
		stockCanvas.drawTitle(canvas, t);
	}
}
