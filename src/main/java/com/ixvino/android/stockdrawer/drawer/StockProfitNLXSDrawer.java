/*
 * Draws a StockProfitNLXS result as layered vertical bars. Where VAR13 is 1, a graded bar rises
 * from the canvas bottom to VAR15, purple when VAR15 exceeds RV15 and green when it is below, with
 * a second narrowing stack between VAR15 and SS on top. A bitmap sits above the bar where MBW is
 * 50. calcMaxMin must run first, because it casts the data, slices the series, loads the bitmap
 * and sets the range. drawSection then shows the VAR15 value of the displayed section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitNLXS;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 152)
public class StockProfitNLXSDrawer extends StockBaseDrawer {

	StockProfitNLXS mStockProfitNLXS;

	/**
	 * Sliced by subList and read by section index. VAR13 and MBW act as per-section switches
	 * compared with 1 and 50.
	 */
	List<Double> VAR13;
	List<Double> VAR15;
	List<Double> RV15;
	List<Double> SS;
	List<Double> MBW;

	Bitmap mBitmap;
	public StockProfitNLXSDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitNLXS = (StockProfitNLXS) data;
		VAR13 = subList(mStockProfitNLXS.VAR13);
		VAR15 = subList(mStockProfitNLXS.VAR15);
		RV15 = subList(mStockProfitNLXS.RV15);
		SS = subList(mStockProfitNLXS.SS);
		MBW = subList(mStockProfitNLXS.MBW);
		
		// min is pinned at 0 rather than the lower extreme, so each bar's height measures its
		// value from zero. max comes from VAR15 and RV15 only; SS is not part of the range.
		MaxMin maxMin = calcMaxMin(VAR15, RV15);
		mBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.bat1__);
		max = maxMin.max;
		min = 0;
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		// l is the outer bar's side margin and r the step its inner layers move in by. For a
		// 12-pixel section, l = 2 and r = 8, so the five layers are 8, 6.4, 4.8, 3.2 and 1.6
		// pixels wide, each inset a further 0.8 per side.
		float sectionWidth = stockCanvas.getLayout().getSectionWidth();
		float l = sectionWidth / 6f;
		float r = sectionWidth*2/3f;
		for (int i = 0; i < sections.size(); i++) {
			Double VAR13i = VAR13.get(i);
			Double VAR15i = VAR15.get(i);
			Double RV15i = RV15.get(i);
			Double SSi = SS.get(i);
			StockCanvasLayout.Section section = sections.get(i);

			// MBW is unboxed for this comparison, so NaN never shows the bitmap. The bitmap is
			// centred on the section, with its half-width by integer division, and its bottom edge
			// on the VAR15 level.
			if(MBW.get(i) == 50)
			{
				canvas.drawBitmap(mBitmap,section.mid - (mBitmap.getWidth()/2),stockCanvas.getYaxis(VAR15i) - mBitmap.getHeight(),paint);
			}

			// When VAR15 equals RV15, neither branch runs and the section stays empty.
			if (VAR13i == 1) {
				if (VAR15i > RV15i) {
					paint.setColor(Color.parseColor("#880088"));
					canvas.drawRect(section.l + l, stockCanvas.getYaxis(VAR15i), section.r - l, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#AA00AA"));
					canvas.drawRect(section.l + l + r * 0.1f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.1f, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#CC00CC"));
					canvas.drawRect(section.l + l + r * 0.2f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.2f, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#EE00EE"));
					canvas.drawRect(section.l + l + r * 0.3f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.3f, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#FF44FF"));
					canvas.drawRect(section.l + l + r * 0.4f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.4f, stockCanvas.getHeight(), paint);
					
					// The second stack spans VAR15 to SS, insetting 5% to 47% of the section width
					// per side; at 47% the top layer is only 6% of the section wide.
					paint.setColor(Color.parseColor("#BB6600"));
					canvas.drawRect(section.l, stockCanvas.getYaxis(VAR15i), section.r, stockCanvas.getYaxis(SSi), paint);
					paint.setColor(Color.parseColor("#CC7700"));
					canvas.drawRect(section.l + sectionWidth * 0.05f, stockCanvas.getYaxis(VAR15i), section.r - sectionWidth * 0.05f, stockCanvas.getYaxis(SSi), paint);
					paint.setColor(Color.parseColor("#DD8800"));
					canvas.drawRect(section.l + sectionWidth * 0.1f, stockCanvas.getYaxis(VAR15i), section.r - sectionWidth * 0.1f, stockCanvas.getYaxis(SSi), paint);
					paint.setColor(Color.parseColor("#EE9900"));
					canvas.drawRect(section.l + sectionWidth * 0.15f, stockCanvas.getYaxis(VAR15i), section.r - sectionWidth * 0.15f, stockCanvas.getYaxis(SSi), paint);
					paint.setColor(Color.parseColor("#FFAA00"));
					canvas.drawRect(section.l + sectionWidth * 0.225f, stockCanvas.getYaxis(VAR15i), section.r - sectionWidth * 0.225f, stockCanvas.getYaxis(SSi), paint);
					paint.setColor(Color.parseColor("#FFCC00"));
					canvas.drawRect(section.l + sectionWidth * 0.39f, stockCanvas.getYaxis(VAR15i), section.r - sectionWidth * 0.39f, stockCanvas.getYaxis(SSi), paint);
					paint.setColor(Color.parseColor("#FFFF00"));
					canvas.drawRect(section.l + sectionWidth * 0.47f, stockCanvas.getYaxis(VAR15i), section.r - sectionWidth * 0.47f, stockCanvas.getYaxis(SSi), paint);

				} else if (VAR15i < RV15i) {
					paint.setColor(Color.parseColor("#006600"));
					canvas.drawRect(section.l + l, stockCanvas.getYaxis(VAR15i), section.r - l, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#007700"));
					canvas.drawRect(section.l + l + r * 0.1f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.1f, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#008800"));
					canvas.drawRect(section.l + l + r * 0.2f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.2f, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#009900"));
					canvas.drawRect(section.l + l + r * 0.3f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.3f, stockCanvas.getHeight(), paint);
					paint.setColor(Color.parseColor("#00AA00"));
					canvas.drawRect(section.l + l + r * 0.4f, stockCanvas.getYaxis(VAR15i), section.r - l - r * 0.4f, stockCanvas.getHeight(), paint);
					
					paint.setColor(Color.parseColor("#BB6600"));
					// Same layers for the green case, with the top and bottom arguments given in
					// the other order, from SS to VAR15.
					canvas.drawRect(section.l, stockCanvas.getYaxis(SSi), section.r, stockCanvas.getYaxis(VAR15i), paint);
					paint.setColor(Color.parseColor("#CC7700"));
					canvas.drawRect(section.l + sectionWidth * 0.05f, stockCanvas.getYaxis(SSi), section.r - sectionWidth * 0.05f, stockCanvas.getYaxis(VAR15i), paint);
					paint.setColor(Color.parseColor("#DD8800"));
					canvas.drawRect(section.l + sectionWidth * 0.1f, stockCanvas.getYaxis(SSi), section.r - sectionWidth * 0.1f, stockCanvas.getYaxis(VAR15i), paint);
					paint.setColor(Color.parseColor("#EE9900"));
					canvas.drawRect(section.l + sectionWidth * 0.15f, stockCanvas.getYaxis(SSi), section.r - sectionWidth * 0.15f, stockCanvas.getYaxis(VAR15i), paint);
					paint.setColor(Color.parseColor("#FFAA00"));
					canvas.drawRect(section.l + sectionWidth * 0.225f, stockCanvas.getYaxis(SSi), section.r - sectionWidth * 0.225f, stockCanvas.getYaxis(VAR15i), paint);
					paint.setColor(Color.parseColor("#FFCC00"));
					canvas.drawRect(section.l + sectionWidth * 0.39f, stockCanvas.getYaxis(SSi), section.r - sectionWidth * 0.39f, stockCanvas.getYaxis(VAR15i), paint);
					paint.setColor(Color.parseColor("#FFFF00"));
					canvas.drawRect(section.l + sectionWidth * 0.47f, stockCanvas.getYaxis(SSi), section.r - sectionWidth * 0.47f, stockCanvas.getYaxis(VAR15i), paint);
					
				}
			}
		}
	}
	
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);

		Title title1 = new Title();
		title1.text = mStockProfitNLXS.getName();
		title1.color = BaseConfig.TITLE_COLOR;
		titles.add(title1);
		// The values shown come from the section chosen by getDisplaySectionIndex, and the colours
		// match the purple and green bar layers.
		int index2 = getDisplaySectionIndex(section);
		Title title2 = new Title();
		title2.color = Color.parseColor("#EE00EE");
		titles.add(title2);
		Title title3 = new Title();
		title3.color = Color.parseColor("#008800");
		titles.add(title3);
		// Only one slot shows VAR15: the first when VAR15 exceeds RV15, otherwise the second. That
		// includes the equal case, for which drawCanvas draws no bar. The other slot shows "--".
		if (VAR15.get(index2) > RV15.get(index2)) {
			title2.text = " 红柱:" + NumberUtil.format(stockCanvas.getContext(), VAR15.get(index2), 3);
			title3.text = " 绿柱:--";
		}else {
			title2.text = " 红柱:--";
			title3.text = " 绿柱:" + NumberUtil.format(stockCanvas.getContext(), VAR15.get(index2), 3);
		}

		stockCanvas.drawTitle(canvas, titles);
	}
	
}
