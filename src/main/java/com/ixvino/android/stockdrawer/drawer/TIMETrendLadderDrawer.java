/*
 * Draws a trend-ladder intraday panel whose vertical scale is centred on the previous close.
 * calcMaxMin collects the price, lead and average series from the ladder's Trend and finds their
 * extremes. getMaxMinDiff then turns those extremes into a symmetric half-range around preClose.
 * drawCanvas fills a red or green rectangle between emaa and refb for each section and joins emam4
 * midpoints into a line. drawSection writes only the indicator name.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.TimeTrendLadder;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 63)
public class TIMETrendLadderDrawer extends BaseDrawer<Object> {

	private TimeTrendLadder ladder;
	private Trend trend;


	public TIMETrendLadderDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		ladder = (TimeTrendLadder) data;
		trend = ladder.getTrend();
		
		// With no trend, max and min keep whatever values they already held.
		if (trend == null) {
			return;
		}
		
		Trend.Data dd = trend.data;
		List<Double> p = new ArrayList<Double>();
		List<Double> v = new ArrayList<Double>();
		List<Double> a = new ArrayList<Double>();

		// Missing series are left as empty lists, so calcMaxMin always receives three non-null
		// lists.
		if (dd.prices != null) {
			p = dd.prices;
		}

		if (dd.leads != null) {
			v = dd.leads;
		}

		if (dd.mas != null) {
			a = dd.mas;
		}

		MaxMin mm = calcMaxMin(p, v, a);

		// 计算极差
		double yc = trend.info.preClose;
		double yd = getMaxMinDiff(mm.max, mm.min, yc);

		// The range is symmetric around preClose. For example, preClose 10 and an extreme 0.4 away
		// give a half-range of 0.6, so the scale is 9.4 to 10.6.
		max = yc + yd;
		min = yc - yd;
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		setDisplaySideText(true);
		// Any exception is printed and swallowed, so a size mismatch between the series and
		// sections stops drawing partway rather than propagating.
		try {
			
		
		TimeTrendLadder l = (TimeTrendLadder) data;
		
		if(l == null){
			return ;
		}
		
		List<Double> ladder_ema = l.emaa;
		List<Double> ema = l.refb;
		List<Double> emam4  = l.emam4;

		Paint paint = new Paint();

		if(ladder_ema.size()!=0){
			float emaY=0;
			float emaY2 = 0;
			//画阶梯均线
			for(int i = 0; i < ladder_ema.size(); i++){
				
				StockCanvasLayout.Section s = sections.get(i);
	
		
				
				// Red when emaa is above refb, otherwise green (equal values give a zero-height
				// rectangle). The larger value's y is used as the rectangle's top.
				if(ladder_ema.get(i)>ema.get(i)){
					paint.setColor(Color.RED);
					emaY = stockCanvas.getYaxis(ladder_ema.get(i));
					emaY2 = stockCanvas.getYaxis(ema.get(i));
				}else{
					paint.setColor(Color.GREEN);
					emaY=  stockCanvas.getYaxis(ema.get(i));
					emaY2 = stockCanvas.getYaxis(ladder_ema.get(i));
				}
				
				canvas.drawRect( s.l, emaY,  s.r, emaY2, paint);
			}	
		}
			
			paint.reset();
			paint.setColor(Color.rgb(0, 237, 255));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			
			
			if(emam4.size()!=0){
				float tempY = 0;
				float tempX = 0;
				for (int i = 0; i < emam4.size(); i++) {
					
					StockCanvasLayout.Section s = sections.get(i);
					float cY = 0;
					float cX = 0;
					// The first point only seeds the previous coordinates; each later point draws
					// a segment from the previous midpoint, so a single value draws nothing.
					if (i == 0) {
						tempX = s.mid;
						tempY = stockCanvas.getYaxis(emam4.get(i));

					} else {
						cY = stockCanvas.getYaxis(emam4.get(i));
						cX = s.mid;
						canvas.drawLine(tempX, tempY, cX, cY, paint);

						tempX = s.mid;
						tempY = cY;
					}
				}
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section s) {
		Title t = new Title();
		t.text = ladder.getName();
		t.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, t);
	}

	private double getMaxMinDiff(double tmpMax, double tmpMin,
			double preClose) {
		// This is the larger distance of either extreme from preClose.
		double max_diff = Math.max(Math.abs(tmpMax - preClose),
				Math.abs(tmpMin - preClose));
		
		// This is ten percent of preClose.
		double top10 = 10d * preClose / 100d;

		// A distance already at or beyond ten percent is returned unchanged.
		if (max_diff >= top10) {
			return max_diff;
		}

		// A smaller distance is widened by half and then capped at ten percent. With preClose 10,
		// a distance of 0.4 becomes 0.6, while 0.8 becomes 1.2 and is capped at 1.0.
		max_diff += 0.5 * max_diff;

		if (max_diff == 0) {
			if (preClose != 0) {
				max_diff = 0.2 * preClose;
			} else {
				max_diff = 1;
			}
		}

		if (max_diff < top10) {
			return max_diff;
		} else {
			return top10;
		}
	}
}
