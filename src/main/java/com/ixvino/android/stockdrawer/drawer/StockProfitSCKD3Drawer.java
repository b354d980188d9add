/*
 * Plots the Fshvol and Fszvol values of the indicator's HYD records as two polylines in different
 * colours and labels the selected section's values in the title row. calcMaxMin has to run before
 * drawing. It stores the cast indicator and the sublisted records used by the other two methods,
 * and it stretches the inherited max and min so both lines stay on the y-axis. Records are read by
 * section position, so section i always uses record i.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitSCKD3;
import com.dradetro.baseindicator.common.model.HYD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 156)
public class StockProfitSCKD3Drawer extends StockBaseDrawer {
	StockProfitSCKD3 mStockProfitSCKD3;
	List<HYD> hyds;

	public StockProfitSCKD3Drawer(Object object) {
		super(object);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitSCKD3 = (StockProfitSCKD3) data;
		hyds = subList(mStockProfitSCKD3.hyds);
		// Both values are checked against both bounds, since either may be the larger. With max
		// 10, min 0, Fshvol 12 and Fszvol -3, the range becomes -3 to 12.
		for (int i = 0; i < hyds.size(); i++) {
			double fshvol = hyds.get(i).getFshvol();
			double fszvol = hyds.get(i).getFszvol();
			if (fshvol > max)
				max = fshvol;
			if (fszvol > max)
				max = fszvol;
			if (fshvol < min) 
				min = fshvol;
			if (fszvol < min) 
				min = fszvol;
		}
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#FF0080"));
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		boolean drawStarted = false;
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			// A NaN double stays NaN after the cast to float, so the gap check still works. A
			// value beyond float range becomes infinite instead.
			float v = (float) hyds.get(i).getFshvol();
			// Sections with NaN are skipped without breaking the line: the next valid point is
			// reached with lineTo from the previous one, and only the first valid point uses
			// moveTo.
			if (!Float.isNaN(v)) {
				if (drawStarted) {
					path.lineTo(section.mid, stockCanvas.getYaxis(v));
				} else {
					path.moveTo(section.mid, stockCanvas.getYaxis(v));
					drawStarted = true;
				}
			}
		}
		paint.setStrokeWidth(3);
		canvas.drawPath(path, paint);
		// Clearing the path here keeps the first line's segments out of the second drawPath call.
		path.reset();
		paint.setColor(Color.parseColor("#008080"));
		drawStarted = false;
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			float v = (float) hyds.get(i).getFszvol();
			if (!Float.isNaN(v)) {
				if (drawStarted) {
					path.lineTo(section.mid, stockCanvas.getYaxis(v));
				} else {
					path.moveTo(section.mid, stockCanvas.getYaxis(v));
					drawStarted = true;
				}
			}
		}
		paint.setStrokeWidth(3);
		canvas.drawPath(path, paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = mStockProfitSCKD3.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		int selectIndex = getDisplaySectionIndex(section);
		Title titleT = new Title();
		titleT.text = " 上海:" + NumberUtil.format(stockCanvas.getContext(), hyds.get(selectIndex).getFshvol());
		titleT.color = BaseConfig.TITLE_COLOR;
		titles.add(titleT);

		Title titleB = new Title();
		titleB.text = " 深圳:" + NumberUtil.format(stockCanvas.getContext(), hyds.get(selectIndex).getFszvol());
		titleB.color = BaseConfig.TITLE_COLOR;
		titles.add(titleB);

		stockCanvas.drawTitle(canvas, titles);
	}
}
