/*
 * Draws a stack of geometric steps for each visible item. Each stack starts at dData and moves by
 * value percent per step, type2 times. A type3 of 2 gives teal ellipses stepping by (1 + rate),
 * and a type3 of 1 gives magenta crosses stepping by (1 - rate). calcMaxMin widens the range to
 * include the last step, and both methods skip null items.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dradetro.baseindicator.StockProfitQCT;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 140)
public class StockProfitQCTDrawer extends StockBaseDrawer {

	StockProfitQCT mStockProfitQCT;
	/**
	 * Read with the section index in drawCanvas and with the display section index in drawSection.
	 */
	List<StockProfitQCT.Item> items;

	public StockProfitQCTDrawer(Object o) {
		super(o);
	}
	
	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitQCT = (StockProfitQCT) data;
		items = subList(mStockProfitQCT.items);
		for (int i=0;i<items.size();i++) {
			StockProfitQCT.Item item = items.get(i);
			if(item!=null){
				int type2 = item.type2;
				int type3 = item.type3;
				Number number4 = item.value;
				// value is a percent: value 10 gives rate 0.1, so dData 20 with type2 3 gives
				// 20*1.1^3 = 26.62 for type3 2 and 20*0.9^3 = 14.58 for type3 1.
				Double rate = number4.doubleValue()/100;
				Number number5 = item.dData;
				Double val = number5.doubleValue();
				if(type3==2){
					Double y1 = val*Math.pow(1.0+rate, type2);//转化为百分率 1+
					if(max<y1){
						max = y1;
					}
					if(min>y1){
						min = y1;
					}
				}else if(type3==1){
					Double y1 = val*Math.pow(1.0-rate,type2);//转化为百分率1-
					if(max<y1){
						max = y1;
					}
					if(min>y1){
						min = y1;
					}
				}
			}
		}
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		for (int i=0; i<sections.size(); i++) {
			StockCanvasLayout.Section section_i = sections.get(i);
			StockProfitQCT.Item item = items.get(i);
			if(item!=null){
				int type2 = item.type2;
				int type3 = item.type3;
				Number number4 = item.value;
				double rate = number4.doubleValue()/100;
				Number number5 = item.dData;
				double val = number5.doubleValue();
				// Leaves a margin of one tenth of the section width on each side.
				float section_gap = (section_i.r-section_i.l)/10;
				float xl = section_i.l+section_gap;
				float xr = section_i.r-section_gap;
				if(type3==2){
					paint.setColor(Color.parseColor("#008080"));
					// Ellipse j spans the prices at steps j and j+1, so neighbouring ellipses
					// share an edge; type2 of 0 or less draws nothing.
					for (int j = 0; j < type2; j++) {
						float y1 = stockCanvas.getYaxis(val*Math.pow(1+rate, j));
						float y2 = stockCanvas.getYaxis(val*Math.pow(1+rate, j+1));
						RectF rectF = new RectF(xl,y2,xr,y1);
						canvas.drawArc(rectF, 0, 360, false, paint);
					}
				}else if(type3==1){
					paint.setColor(Color.parseColor("#ff0080"));
					for (int j = 0; j < type2; j++) {
						float y1 = stockCanvas.getYaxis(val*Math.pow(1-rate, j));
						float y2 = stockCanvas.getYaxis(val*Math.pow(1-rate, j+1));
						// The two diagonals form an X across each step band.
						canvas.drawLine(xl, y1, xr, y2, paint);
						canvas.drawLine(xl, y2, xr, y1, paint);
					}
				}
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas,StockCanvasLayout.Section section) {
		super.drawSection(canvas,section);
		Title title = new Title();
		title.text = mStockProfitQCT.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		// The value title is added only when the item at the displayed section is non-null.
		int displaySectionIndex = getDisplaySectionIndex(section);
		StockProfitQCT.Item item = items.get(displaySectionIndex);
		if(item!=null){
			Title title2 = new Title();
			title2.text = NumberUtil.format(stockCanvas.getContext(), item.dData, 3);
			title2.color = BaseConfig.TITLE_COLOR;
			titles.add(title2);
		}
		stockCanvas.drawTitle(canvas,titles);
	}

}
