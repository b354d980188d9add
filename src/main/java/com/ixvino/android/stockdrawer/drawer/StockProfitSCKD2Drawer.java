/*
 * Plots the iTop and iBottom series of the indicator's HYD records as two polylines and shows the
 * selected section's pair of values in the title row. calcMaxMin must run first, because it caches
 * the cast indicator and the sublisted records that drawCanvas and drawSection read. It also
 * widens the inherited max and min so both series fit the y-axis. Section i is always paired with
 * record i of that sublist.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitSCKD2;
import com.dradetro.baseindicator.common.model.HYD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 155)
public class StockProfitSCKD2Drawer extends StockBaseDrawer {
	StockProfitSCKD2 mStockProfitSCKD2;
	List<HYD> hyds;

	public StockProfitSCKD2Drawer(Object object) {
		super(object);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitSCKD2 = (StockProfitSCKD2) data;
		hyds = subList(mStockProfitSCKD2.hyds);
		// Each value is tested against both bounds because nothing here keeps iTop above iBottom.
		// With max 3, min 4, iTop 5 and iBottom 2, the loop ends with max 5 and min 2.
		for (int i = 0; i < hyds.size(); i++) {
			double iTop = hyds.get(i).getiTop();
			double iBottom = hyds.get(i).getiBottom();
			if (iTop > max)
				max = iTop;
			if (iBottom < min)
				min = iBottom;
			if (iBottom > max)
				max = iBottom;
			if (iTop < min)
				min = iTop;
		}
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint mPaint = new Paint();
		mPaint.setColor(Color.MAGENTA);
		mPaint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		boolean drawStarted = false;
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			float v = hyds.get(i).getiTop();
			// A NaN value adds no vertex, and lineTo joins the next valid value to the last drawn
			// point, so gaps are bridged. The first valid value opens the path with moveTo.
			if (!Float.isNaN(v)) {
				if (drawStarted) {
					path.lineTo(section.mid, stockCanvas.getYaxis(v));
				} else {
					path.moveTo(section.mid, stockCanvas.getYaxis(v));
					drawStarted = true;
				}
			}
		}
		mPaint.setStrokeWidth(3);
		canvas.drawPath(path, mPaint);
		// reset drops the first line's segments so the second pass reuses the same Path and Paint,
		// starting from an empty path.
		path.reset();
		mPaint.setColor(Color.parseColor("#007B00"));
		drawStarted = false;
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			float v = hyds.get(i).getiBottom();
			if (!Float.isNaN(v)) {
				if (drawStarted) {
					path.lineTo(section.mid, stockCanvas.getYaxis(v));
				} else {
					path.moveTo(section.mid, stockCanvas.getYaxis(v));
					drawStarted = true;
				}
			}
		}
		mPaint.setStrokeWidth(3);
		canvas.drawPath(path, mPaint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = mStockProfitSCKD2.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		// The index returned for this section picks the record whose two values follow the
		// indicator name in the title row.
		int selectIndex = getDisplaySectionIndex(section);
		Title titleT = new Title();
		titleT.text = " 高数:" + NumberUtil.format(stockCanvas.getContext(), hyds.get(selectIndex).getiTop());
		titleT.color = BaseConfig.TITLE_COLOR;
		titles.add(titleT);

		Title titleB = new Title();
		titleB.text = " 低数:" + NumberUtil.format(stockCanvas.getContext(), hyds.get(selectIndex).getiBottom());
		titleB.color = BaseConfig.TITLE_COLOR;
		titles.add(titleB);

		stockCanvas.drawTitle(canvas, titles);
	}
}
