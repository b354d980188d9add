/*
 * For each visible bar, draws a red level from getMaxHighs and a green level from getMinLows, and
 * shows only the indicator name as title. calcMaxMin sets the y range from the bars' highs and
 * lows and turns on side labels. drawCanvas draws thick lines where the red value is positive and
 * carries the last such levels forward as thin lines.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitDSZX;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 126)
public class StockProfitDSZXDrawer extends StockBaseDrawer {

	private List<Double> redLine;
	private List<Double> greenLine;

	
	StockProfitDSZX mStockProfitDSZX;
	
	public StockProfitDSZXDrawer(Object data) {
		super(data);
	}
	

	/**
	 * 重新计算最大值，最小值的方法
	 * 注意要调用父类的最大值，最小值计算方法
	 */
	@Override
	public void calcMaxMin() {
		// 首先需要先调用父亲方法
		super.calcMaxMin();
		
		mStockProfitDSZX = (StockProfitDSZX) data;
		
		redLine = subList(mStockProfitDSZX.getMaxHighs());
		greenLine = subList(mStockProfitDSZX.getMinLows());
		
		// The base range is replaced by non-NaN highs and lows only; the red and green levels are
		// not included. If every value is NaN, these seeds remain as the range.
		max = Double.MIN_VALUE;
		min = Double.MAX_VALUE;
		
		for(KlineValue iter : klineValues){
			if(!Double.isNaN(iter.getHigh())){
				max = Math.max(max, iter.getHigh());
			}
			if(!Double.isNaN(iter.getLow())){
				min = Math.min(min, iter.getLow());
			}
		}
		
		//最大最小值算完后。这一步表示 在坐标两侧显示数值
		this.setDisplaySideText(true);
	}
	
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		
		Paint paint = new Paint(); // 建立画笔	
		paint.reset(); // 重置
		
        // These hold pixel y positions, not prices, and 0 means no level found yet.
        float stopLossN = 0;
        float targetProfitN = 0;
        for( int i = 0; i < redLine.size(); i++ ) {
        	StockCanvasLayout.Section section = sections.get(i);
        	//这里红色的满足条件了
        	if(redLine.get(i).doubleValue() > 0){
        		paint.setStyle(Paint.Style.STROKE);
        		//画笔颜色
        		paint.setColor(Color.parseColor("#EA0000"));
        		//线条宽度
        		paint.setStrokeWidth(6.0f);
        		
        		canvas.drawLine(section.l, stockCanvas.getYaxis(redLine.get(i)), section.r, stockCanvas.getYaxis(redLine.get(i)), paint);
        		
        		paint.setColor(Color.parseColor("#007B00"));
        		paint.setStrokeWidth(6.0f);
        		
        		canvas.drawLine(section.l, stockCanvas.getYaxis(greenLine.get(i)), section.r, stockCanvas.getYaxis(greenLine.get(i)), paint);
        		//赋值最新的红绿数值，用于没有触发条件的时候使用
        		stopLossN = stockCanvas.getYaxis(redLine.get(i));
        		targetProfitN = stockCanvas.getYaxis(greenLine.get(i));
        	}else{
				// Searches the full unsliced lists back from the first visible section's index to
				// the nearest positive entry; e.g. a screen starting at index 40 with 37 the last
				// positive reuses index 37's levels. If none is found, both stay 0, lines go at y
				// 0, and the next bar searches again.
				if(stopLossN == 0){
					// 向前查找最近一次满足条件的红绿数值
					for (int j = sections.get(0).index; j >= 0; j--) {
						if(mStockProfitDSZX.getMaxHighs().get(j) > 0){
							stopLossN = stockCanvas.getYaxis(mStockProfitDSZX.getMaxHighs().get(j));
							targetProfitN = stockCanvas.getYaxis(mStockProfitDSZX.getMinLows().get(j));
							break;
						}
					}
	        	}
        		paint.setStrokeWidth(2.0f);
        		
        		paint.setColor(Color.parseColor("#EA0000"));
        		canvas.drawLine(section.l, stopLossN, section.r, stopLossN, paint);

        		paint.setColor(Color.parseColor("#007B00"));
        		canvas.drawLine(section.l, targetProfitN, section.r, targetProfitN, paint);
        	}
        }
	}
	
	/**
	 * 绘制标题
	 * 
	 * @param canvas
	 * @param section
	 */
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);

		// 绘制标题
		Title title = new Title();
		title.text = mStockProfitDSZX.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		
		stockCanvas.drawTitle(canvas, titles);
	}
	
}
