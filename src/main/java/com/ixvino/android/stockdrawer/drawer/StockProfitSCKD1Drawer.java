/*
 * Draws two stroked polylines through section midpoints: iUP in red and iDown in green. calcMaxMin
 * stretches the range to cover both series, and drawSection shows both values for the displayed
 * section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitSCKD1;
import com.dradetro.baseindicator.common.model.HYD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 154)
public class StockProfitSCKD1Drawer extends StockBaseDrawer {

	StockProfitSCKD1 mStockProfitSCKD1;
	List<HYD> hyds;

	public StockProfitSCKD1Drawer(Object o) {
		super(o);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitSCKD1 = (StockProfitSCKD1) data;
		hyds = subList(mStockProfitSCKD1.hyds);
		// Each value is checked against both bounds because either series may be the higher one. A
		// NaN fails every comparison and leaves the range unchanged.
		for(int i=0;i<hyds.size();i++){
			double iUP = hyds.get(i).getiUP();
			double iDIE = hyds.get(i).getiDown();
			if(iUP>max){
				max = iUP;
			}
			if(iDIE<min){
				min = iDIE;
			}
			if(iDIE>max){
				max = iDIE;
			}
			if(iUP<min){
				min = iUP;
			}
		}
	}
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		int color = Color.parseColor("#EA0000");
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		// The first non-NaN point starts the path with moveTo. Later NaN points are skipped, so
		// values 5, NaN, 7 join point 0 straight to point 2 with no gap.
		boolean iStart = false;
		Path path = new Path();
		for (int i=0; i<sections.size(); i++) {
			StockCanvasLayout.Section section_i = sections.get(i);
			float f = (float) hyds.get(i).getiUP();
			if(!Float.isNaN(f)){
				if(iStart){
					path.lineTo(section_i.mid, stockCanvas.getYaxis(f));
				}else{
					path.moveTo(section_i.mid, stockCanvas.getYaxis(f));
					iStart = true;
				}
			}
		}
		canvas.drawPath(path, paint);
		// The path is cleared so the green pass does not redraw the red line.
		path.reset();
		
		color = Color.parseColor("#007B00");
		paint.setColor(color);
		paint.setStrokeWidth(3);
		// Reset so the first valid iDown point starts a new subpath instead of joining the red
		// line's end.
		iStart = false;
		for (int i=0; i<sections.size(); i++) {
			StockCanvasLayout.Section section_i = sections.get(i);
			float f = (float) hyds.get(i).getiDown();
			if(!Float.isNaN(f)){
				if(iStart){
					path.lineTo(section_i.mid, stockCanvas.getYaxis(f));
				}else{
					path.moveTo(section_i.mid, stockCanvas.getYaxis(f));
					iStart = true;
				}
			}
		}
		canvas.drawPath(path, paint);
	}

	@Override
	protected void drawSection(Canvas canvas,StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = mStockProfitSCKD1.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		int displaySectionIndex = getDisplaySectionIndex(section);
		//上涨
		Title title2 = new Title();
		// Uses the NumberUtil.format overload without a digit count, unlike the other drawers.
		float iUP = hyds.get(displaySectionIndex).getiUP();
		title2.text = " 上涨:"+NumberUtil.format(stockCanvas.getContext(), iUP);
		title2.color = BaseConfig.TITLE_COLOR;
		titles.add(title2);
		//下跌
		Title title3 = new Title();
		float iDown = hyds.get(displaySectionIndex).getiDown();
		title3.text = " 下跌:"+NumberUtil.format(stockCanvas.getContext(), iDown);
		title3.color = BaseConfig.TITLE_COLOR;
		titles.add(title3);
		stockCanvas.drawTitle(canvas,titles);
	}

}
