/*
 * Draws a trend-band panel with two trend lines, a filled band between them and vertical bars from
 * zero for four more series. It also draws marker rectangles, a text label and guide lines at 5
 * and 108. calcMaxMin fetches all seven series through subList and scales the panel to their
 * combined range. drawCanvas walks the sections by index, so every series needs at least
 * sections.size() entries. The band colour depends on which trend is higher and whether either
 * value crosses 0 or 108.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.TrendBand;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;

import java.util.List;

@Drawer(id = 47)
public class TrendBandDrawer extends StockBaseDrawer {

	private List<Double> trend;
	private List<Double> trend1;
	private List<Double> fengxian;
	private List<Double> fengxian1;
	private List<Double> chaodi;
	private List<Double> taoding;

	private List<Double> signalFlags;

	public TrendBandDrawer(Object data) {
		super(data);

	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		TrendBand t = (TrendBand) data;
		trend = subList(t.trend);
		trend1 = subList(t.trend1);
		fengxian = subList(t.fengxian);
		fengxian1 = subList(t.fengxian1);
		chaodi = subList(t.chaodi);
		taoding = subList(t.taoding);
		signalFlags = subList(t.tt);
		// signalFlags is included too, so the range also covers the flag values.
		MaxMin m = calcMaxMin(trend, trend1, fengxian, fengxian1, chaodi,
				taoding, signalFlags);

		max = m.max;
		min = m.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.GRAY);
		p.setTextSize(stockCanvas.getSideTextSize(stockCanvas.getContext()));
		// The max label is shifted down one text height to sit inside the top edge; the min label
		// uses its own y as the baseline.
		canvas.drawText(
				""
						+ NumberUtil.format(
								stockCanvas.getContext(), max), 0, stockCanvas.getYaxis(max)
						+ stockCanvas.getTextHeight(p), p);

		canvas.drawText(
				""
						+ NumberUtil.format(
								stockCanvas.getContext(), min), 0, stockCanvas.getYaxis(min), p);

		p.reset();

		// 画short_trend1

		p.setColor(Color.parseColor("#7F52AF"));
		p.setStyle(Paint.Style.STROKE);

		drawLine(canvas, trend, p);

		// 画short_trend2

		p.reset();
		p.setStyle(Paint.Style.STROKE);

		p.setColor(Color.parseColor("#A6B8C1"));

		drawLine(canvas, trend1, p);

		// 画趋势带

		p.setStyle(Paint.Style.FILL);
		// The loop is driven by sections, not by the series lengths.
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section sec = sections.get(i);
			// The band covers the middle half of each section. For example, a section from 10 to
			// 18 draws from 12 to 16.
			float width = sec.r - sec.l;
			float sl = sec.l + width * 0.25f;
			float sr = sec.r - width * 0.25f;
			Double one = trend.get(i);
			Double two = trend1.get(i);
			// Cases are tested in order and only the first match draws. When both values are
			// inside (0, 108), one rectangle spans them in the higher line's colour.
			if (one >= two && one < 108 && two < 108 && one > 0 && two > 0) {
				p.setColor(Color.parseColor("#7F52AF"));
				canvas.drawRect(sl, stockCanvas.getYaxis(one.doubleValue()), sr, stockCanvas.getYaxis(two.doubleValue()), p);

			} else if (one < two && one < 108 && two < 108 && one > 0 && two > 0) {
				p.setColor(Color.parseColor("#A6B8C1"));
				canvas.drawRect(sl, stockCanvas.getYaxis(one.doubleValue()), sr, stockCanvas.getYaxis(two.doubleValue()), p);
			} else if (one >= 108 && two < 108) {
				p.setColor(Color.parseColor("#7F52AF"));
				canvas.drawRect(sl, stockCanvas.getYaxis(108), sr,
						 stockCanvas.getYaxis(two.doubleValue()), p);
				p.setColor(Color.BLUE);
				canvas.drawRect(sl, stockCanvas.getYaxis(108), sr, stockCanvas.getYaxis(one.doubleValue()), p);

			} else if (two >= 108 && one < 108) {
				p.setColor(Color.parseColor("#A6B8C1"));
				canvas.drawRect(sl, stockCanvas.getYaxis(108), sr, stockCanvas.getYaxis(one.doubleValue()), p);
				p.setColor(Color.WHITE);
				canvas.drawRect(sl, stockCanvas.getYaxis(108), sr, stockCanvas.getYaxis(two.doubleValue()), p);
			} else if (one > 0 && two <= 0) {
				p.setColor(Color.parseColor("#7F52AF"));
				canvas.drawRect(sl, stockCanvas.getYaxis(0), sr, stockCanvas.getYaxis(one.doubleValue()), p);
				p.setColor(Color.parseColor("#F0F000"));
				canvas.drawRect(sl, stockCanvas.getYaxis(two.doubleValue()), sr, stockCanvas.getYaxis(0), p);
			} else if (two > 0 && one <= 0) {
				p.setColor(Color.parseColor("#A6B8C1"));
				canvas.drawRect(sl, stockCanvas.getYaxis(0), sr, stockCanvas.getYaxis(two.doubleValue()), p);
				p.setColor(Color.parseColor("#F00FF0"));
				canvas.drawRect(sl, stockCanvas.getYaxis(one.doubleValue()), sr, stockCanvas.getYaxis(0), p);
			} else if (one >= two && one > 108 && two > 108) {
				p.setColor(Color.BLUE);
				canvas.drawRect(sl, stockCanvas.getYaxis(one.doubleValue()), sr, stockCanvas.getYaxis(two.doubleValue()), p);

			} else if (one < two && one > 108 && two > 108) {
				p.setColor(Color.WHITE);
				canvas.drawRect(sl, stockCanvas.getYaxis(one.doubleValue()), sr, stockCanvas.getYaxis(two.doubleValue()), p);
			} else if (one >= two && one < 0 && two < 0) {
				p.setColor(Color.parseColor("#F0F000"));
				canvas.drawRect(sl, stockCanvas.getYaxis(one.doubleValue()), sr, stockCanvas.getYaxis(two.doubleValue()), p);
			} else if (one < two && one < 0 && two < 0) {
				p.setColor(Color.parseColor("#F00FF0"));
				canvas.drawRect(sl, stockCanvas.getYaxis(one.doubleValue()), sr, stockCanvas.getYaxis(two.doubleValue()), p);
			}

			// 画线

			p.reset();
			p.setStrokeWidth(2);
			p.setColor(Color.parseColor("#00FF00"));
			// Each bar runs vertically from zero to its value at the section midpoint, so a
			// negative value draws downward.
			canvas.drawLine(sec.mid, stockCanvas.getYaxis(0), sec.mid, stockCanvas.getYaxis(fengxian
					.get(i)), p);

			p.reset();
			p.setStrokeWidth(2);
			p.setColor(Color.parseColor("#F0F000"));
			canvas.drawLine(sec.mid, stockCanvas.getYaxis(0), sec.mid,  stockCanvas.getYaxis(fengxian1
					.get(i)), p);

			p.reset();
			p.setColor(Color.YELLOW);
			canvas.drawLine(sec.mid, stockCanvas.getYaxis(0), sec.mid, stockCanvas.getYaxis(chaodi
					.get(i)), p);

			// The label is drawn only when chaodi is exactly 60. It is placed at height 50, 20
			// pixels left of the midpoint.
			if (chaodi.get(i) == 60d) {
				p.reset();
				p.setColor(Color.RED);
				p.setTextSize(20);
				p.setFakeBoldText(true);

				canvas.drawText(stockCanvas.getContext().getResources()
						.getString(R.string.bottom), sec.mid - 20,
						 stockCanvas.getYaxis(50d), p);
			}

			p.reset();
			p.setColor(Color.parseColor("#FF9D00"));
			canvas.drawLine(sec.mid, stockCanvas.getYaxis(0), sec.mid, stockCanvas.getYaxis(taoding
					.get(i)), p);

			// A flag of exactly 1 fills the whole section width between 90 and 108.
			if (signalFlags.get(i) == 1) {
				p.reset();
				p.setColor(Color.parseColor("#FF9D00"));
				canvas.drawRect(sec.l, stockCanvas.getYaxis(90d), sec.r,  stockCanvas.getYaxis(108d), p);
			}

		}

		p.reset();
		p.setColor(Color.WHITE);
		p.setStrokeWidth(2);
		// The guide lines span from the first section's left edge to the last section's right
		// edge, so sections must not be empty.
		canvas.drawLine(sections.get(0).l, stockCanvas.getYaxis(5d), sections
				.get(sections.size() - 1).r,  stockCanvas.getYaxis(5d), p);
		p.reset();
		p.setColor(Color.parseColor("#FF9D00"));
		p.setStrokeWidth(2);
		canvas.drawLine(sections.get(0).l, stockCanvas.getYaxis(108), sections
				.get(sections.size() - 1).r,  stockCanvas.getYaxis(108), p);

	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section s) {
		super.drawSection(canvas, s);
	}

}
