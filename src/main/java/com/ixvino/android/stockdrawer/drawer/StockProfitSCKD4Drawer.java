/*
 * Draws the Fshhyvol and Fszhyvol values of the indicator's HYD records as two polylines and
 * writes the selected section's values after the indicator name in the title row. calcMaxMin must
 * come first: it keeps the cast indicator and the sublisted records that drawCanvas and
 * drawSection index by section position. It also extends the inherited max and min so both series
 * lie within the y-axis scale. Both lines share one Paint and one Path, recoloured and reset
 * between passes.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitSCKD4;
import com.dradetro.baseindicator.common.model.HYD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 157)
public class StockProfitSCKD4Drawer extends StockBaseDrawer {
	StockProfitSCKD4 mStockProfitSCKD4;
	List<HYD> hyds;

	public StockProfitSCKD4Drawer(Object object) {
		super(object);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitSCKD4 = (StockProfitSCKD4) data;
		hyds = subList(mStockProfitSCKD4.hyds);
		// The local names hold the hy values. Each value is compared with both bounds, so max 8,
		// min 2, Fshhyvol 1 and Fszhyvol 9 yield the range 1 to 9.
		for (int i = 0; i < hyds.size(); i++) {
			double fshvol = hyds.get(i).getFshhyvol();
			double fszvol = hyds.get(i).getFszhyvol();
			if (fshvol > max) {
				max = fshvol;
			}
			if (fszvol > max) {
				max = fszvol;
			}
			if (fshvol < min) {
				min = fshvol;
			}
			if (fszvol < min) {
				min = fszvol;
			}
		}
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#EA0000"));
		paint.setStyle(Paint.Style.STROKE);
		// The stroke width is set before the first path, so both lines are drawn three pixels
		// wide.
		paint.setStrokeWidth(3);
		Path path = new Path();
		boolean drawStarted = false;
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			float v = (float) hyds.get(i).getFshhyvol();
			// NaN entries add no point, and the following valid point is joined to the last one by
			// lineTo, so the line spans the gap. drawStarted makes the first valid point a moveTo.
			if (!Float.isNaN(v)) {
				if (drawStarted) {
					path.lineTo(section.mid, stockCanvas.getYaxis(v));
				} else {
					path.moveTo(section.mid, stockCanvas.getYaxis(v));
					drawStarted = true;
				}
			}
		}
		canvas.drawPath(path, paint);
		// Without reset, the second drawPath would redraw the first line in the new colour.
		path.reset();
		paint.setColor(Color.parseColor("#007B00"));
		paint.setStrokeWidth(3);
		drawStarted = false;
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			float v = (float) hyds.get(i).getFszhyvol();
			if (!Float.isNaN(v)) {
				if (drawStarted) {
					path.lineTo(section.mid, stockCanvas.getYaxis(v));
				} else {
					path.moveTo(section.mid, stockCanvas.getYaxis(v));
					drawStarted = true;
				}
			}
		}
		canvas.drawPath(path, paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = mStockProfitSCKD4.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		// The index returned for this section selects which record's two values appear after their
		// labels.
		int selectIndex = getDisplaySectionIndex(section);
		Title titleT = new Title();
		titleT.text = " 上海:" + NumberUtil.format(stockCanvas.getContext(), hyds.get(selectIndex).getFshhyvol());
		titleT.color = BaseConfig.TITLE_COLOR;
		titles.add(titleT);

		Title titleB = new Title();
		titleB.text = " 深圳:" + NumberUtil.format(stockCanvas.getContext(), hyds.get(selectIndex).getFszhyvol());
		titleB.color = BaseConfig.TITLE_COLOR;
		titles.add(titleB);
		
		stockCanvas.drawTitle(canvas, titles);
	}
}
