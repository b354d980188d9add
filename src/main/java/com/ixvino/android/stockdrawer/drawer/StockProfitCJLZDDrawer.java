/*
 * Draws the ZD series as one bar per visible section, rising or falling from a zero line, plus a
 * title row with the indicator name and one ZD value. calcMaxMin must run before either draw
 * method, since it casts the data and slices ZD into the field both of them read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitCJLZD;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 134)
public class StockProfitCJLZDDrawer extends StockBaseDrawer {
	List<Double> ZD;
	StockProfitCJLZD mStockProfitCJLZD;
	

	public StockProfitCJLZDDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitCJLZD = (StockProfitCJLZD) data;
		ZD = subList(mStockProfitCJLZD.ZD);
		
		MaxMin maxmin = calcMaxMin(ZD);
		// Widens the ZD range to take in zero so the baseline always stays inside the chart,
		// replacing the base class range; e.g. ZD from 0.5 to 3.2 gives min 0 and max 3.2.
		min = Math.min(maxmin.min, 0);
		max = Math.max(maxmin.max, 0);
	}
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		
		Paint paint = new Paint();
		for(int i = 0; i < sections.size(); i++){
			StockCanvasLayout.Section section = sections.get(i);
			KlineValue value = klineValues.get(i);
			Double zd = ZD.get(i);
			
			float left = section.l;
			float right = section.r;
			
			// A section narrower than one pixel gets one pixel more on the right, so its bar stays
			// visible.
			if(right - left < 1.0F)
				right += 1;
			
			// Positive values draw as an outlined bar between the value and zero; zero and
			// negative values draw filled, with the corners swapped so the zero line is given
			// first.
			if(zd > 0){
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.parseColor("#ff0080"));
				canvas.drawRect(left, stockCanvas.getYaxis(zd), right, stockCanvas.getYaxis(0.0), paint);
			}else{
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.parseColor("#008080"));
				canvas.drawRect(left, stockCanvas.getYaxis(0.0), right, stockCanvas.getYaxis(zd), paint);
			}
		}
	}
	
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		
		Title title = new Title();
		title.text = mStockProfitCJLZD.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		
		int i = getDisplaySectionIndex(section);
		
		title = new Title();
		// Shows the ZD value at the index from getDisplaySectionIndex, with three decimals.
		title.text = NumberUtil.format(stockCanvas.getContext(), ZD.get(i), 3);
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		stockCanvas.drawTitle(canvas, titles);
	}
}
