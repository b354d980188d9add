/*
 * Draws an intraday indicator panel on a fixed 0 to 100 scale. calcMaxMin takes the loss, float
 * and profit series and three moving-average series from the TimeMultiColorDragonX data.
 * drawCanvas stacks three coloured bars per section and traces the averages as paths. drawSection
 * writes the name and the selected section's float, profit and loss values as titles. calcMaxMin
 * must run before the other two, since they read the fields it sets.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.TimeMultiColorDragonX;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.special.LCYLConfig;
import com.ixvino.android.stockdrawer.drawer.config.TrendConfig;

import java.util.List;

@Drawer(id = 65)
public class TIMEMulticolorDragonxDrawer extends BaseDrawer<Object>{
	private List<Double> ma1Series;
	private List<Double> ma2Series;
	private List<Double> ma3Series;

	private List<Double> losses;
	private List<Double> floats;
	private List<Double> profits;

	private TimeMultiColorDragonX dragon;


	public TIMEMulticolorDragonxDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		// The data is cast without a check, so any other payload type throws ClassCastException
		// here.
		dragon = (TimeMultiColorDragonX) data;
		floats = dragon.floats;
		profits = dragon.profits;
		losses = dragon.losses;
		ma2Series = dragon.ma2;
		ma1Series = dragon.ma1;
		ma3Series = dragon.ma3;
		// The scale is fixed rather than taken from the data, so the bar series are read as
		// amounts inside 0..100.
		max = 100;
		min = 0;
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		// Side text is switched off; the labels at 100, 50 and 0 are drawn by hand just below.
		setDisplaySideText(false);
		// The auction cover is painted first, so the bars and lines drawn afterwards lie on top of
		// it.
		if(dragon.getTrend().callAuctionCount!=0){
			drawCoverBlock(canvas);
		}
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(stockCanvas.getSideTextSize(stockCanvas.getContext()));
		// The text baseline is placed at y, so the max label is pushed down one text height to sit
		// inside the top edge.
		canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max), 0, stockCanvas.getYaxis(max)
				+ getTextHeight(paint), paint);
		canvas.drawText(NumberUtil.format(stockCanvas.getContext(), min), 0, stockCanvas.getYaxis(min), paint);
		// This middle label is a fixed string and matches max / 2 only because max is fixed at
		// 100.
		canvas.drawText("50.000", 0, stockCanvas.getYaxis(max / 2), paint);
		// Reset clears the white colour and text size before the bars are filled.
		paint.reset();
		

		// The loop is bounded by profits, so losses, floats and sections need at least as many
		// entries.
		for(int i = 0; i < profits.size(); i++){
			float rProfits = stockCanvas.getYaxis(profits.get(i));
			// Green runs from 100 down by the loss, yellow continues down by the float, and red
			// rises from 0 to the profit. For example, profit 40, loss 30 and float 20 give green
			// 100-70, yellow 70-50 and red 0-40.
			float rLosses = stockCanvas.getYaxis(max - losses.get(i));
			float rLosses2 = stockCanvas.getYaxis(max - losses.get(i) - floats.get(i));
			StockCanvasLayout.Section s = sections.get(i);
			float l = s.l;
			float r = s.r;
			// A section narrower than one pixel is widened to 1 so its bar stays visible.
			if(r - l < 1){
				r += 1;
			}
			paint.setColor(LCYLConfig.COLOR_GREEN);
			canvas.drawRect(l, stockCanvas.getYaxis(max), r, rLosses, paint);
			
			paint.setColor(LCYLConfig.COLOR_YELLOW);
			canvas.drawRect(l, rLosses, r, rLosses2, paint);
			
			paint.setColor(LCYLConfig.COLOR_RED);
			canvas.drawRect(l, rProfits, r, stockCanvas.getYaxis(min), paint);


		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		//MA2线
		paint.setColor(0xffff00ff);
		if (ma2Series != null) {
			Path path = new Path();
			// first stays 0 until the first non-NaN value, which starts the path with moveTo.
			// Later values join with lineTo, so leading NaNs are skipped and inner gaps are
			// bridged. For example, [NaN, 20, NaN, 30] moves to section 1 and draws a line to
			// section 3.
			for (int i = 0, first = 0; i < ma2Series.size(); i++) {
				if (!Double.isNaN(ma2Series.get(i))) {
					StockCanvasLayout.Section s = sections.get(i);

					if (first != 0) {
						path.lineTo(s.mid,
								stockCanvas.getYaxis(ma2Series.get(i)));
					} else {
						first = 1;
						path.moveTo(s.mid,
								stockCanvas.getYaxis(ma2Series.get(i)));
					}
				}
			}
			canvas.drawPath(path, paint);
		}

		//MA1线
		paint.setColor(Color.rgb(162,10,153));
		if (ma1Series != null) {
			Path path = new Path();
			// Same NaN-skipping path construction as the MA2 line.
			for (int i = 0, first = 0; i < ma1Series.size(); i++) {
				if (!Double.isNaN(ma1Series.get(i))) {
					StockCanvasLayout.Section s = sections.get(i);

					if (first != 0) {
						path.lineTo(s.mid,
								stockCanvas.getYaxis(ma1Series.get(i)));
					} else {
						first = 1;
						path.moveTo(s.mid,
								stockCanvas.getYaxis(ma1Series.get(i)));
					}
				}
			}
			canvas.drawPath(path, paint);
		}

		//MA3线
		paint.setColor(Color.CYAN);
		if (ma3Series != null) {
			Path path = new Path();
			// Same NaN-skipping path construction as the MA2 line.
			for (int i = 0, first = 0; i < ma3Series.size(); i++) {
				if (!Double.isNaN(ma3Series.get(i))) {
					StockCanvasLayout.Section s = sections.get(i);

					if (first != 0) {
						path.lineTo(s.mid,
								stockCanvas.getYaxis(ma3Series.get(i)));
					} else {
						first = 1;
						path.moveTo(s.mid,
								stockCanvas.getYaxis(ma3Series.get(i)));
					}
				}
			}
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * 画竞价块
	 * @param canvas
	 */
	private void drawCoverBlock(Canvas canvas) {
        //画集合竞价
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		//设置竞价背景色
		p.setColor(TrendConfig.COLOR_COVER);
		// The block spans from the first section's midpoint to the midpoint of the section at
		// index callAuctionCount, so sections must have more entries than that count.
		float l1 = sections.get(0).mid;
		float l2 = sections.get(dragon.getTrend().callAuctionCount).mid;

		// The block starts below the title strip and runs to the full canvas height.
		float top = stockCanvas.getTitleHeight();
		canvas.drawRect(l1, top, l2, stockCanvas.getHeight(), p);
    }

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section s) {
		Title title = new Title();
		title.text = dragon.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		
		int index = getDisplaySectionIndex(s);
		// The index is clamped to the last profit entry; with an empty list it becomes -1, which
		// is why the reads below are guarded by the size check.
		index = index > profits.size() - 1 ? profits.size() - 1 : index;
		Resources resources = stockCanvas.getContext().getResources();
		if(profits.size() > 0){
			//获得当前小节对应的数据
			Double rProfits = profits.get(index);
			Double rLosses = losses.get(index);
			Double rFloats = floats.get(index);
			Title title2 = new Title();
			// Each value title uses the same colour as its band in drawCanvas.
			title2.text = resources.getString(R.string.f_chips) + NumberUtil.format(stockCanvas.getContext(), rFloats);
			title2.color = LCYLConfig.COLOR_YELLOW;
			stockCanvas.drawTitle(canvas, title2);

			Title title3 = new Title();
			title3.text = resources.getString(R.string.p_chips) + NumberUtil.format(stockCanvas.getContext(), rProfits);
			title3.color = LCYLConfig.COLOR_RED;
			stockCanvas.drawTitle(canvas, title3);

			Title title4 = new Title();
			title4.text = resources.getString(R.string.l_chips) + NumberUtil.format(stockCanvas.getContext(), rLosses);
			title4.color = LCYLConfig.COLOR_GREEN;
			stockCanvas.drawTitle(canvas, title4);
		}
	}

	private float getTextHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full line height, rounded up.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}
}
