/*
 * Draws a blue candlestick over each bar whose bottom-catch flag equals 2, and draws the indicator
 * name as a title. calcMaxMin casts the data to BottomCatchSignal and keeps the trimmed C1 flags.
 * It does not change the base class's max and min. drawCanvas then pairs each flag with the kline
 * value and section at the same index, so the three lists must line up.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.BottomCatchSignal;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.List;

@Drawer(id = 38)
public class BottomCatchSignalDrawer extends StockBaseDrawer{
	
	private BottomCatchSignal bottomCatchSignal;
	private List<Double> catchSignalFlags;
	
	public BottomCatchSignalDrawer(Object data) {
		super(data);
	}
	
	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		priority = 2;
		bottomCatchSignal = (BottomCatchSignal)data;
		catchSignalFlags = subList(bottomCatchSignal.C1);
		setDisplaySideText(true);
	}
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		// Nothing is drawn until calcMaxMin has set the flags and kline values exist.
		if(null == klineValues || null == catchSignalFlags){
			return;
		}
		Paint mPaint = new Paint();
		mPaint.setColor(Color.BLUE);
		for(int i = 0; i < catchSignalFlags.size(); i++){
			// Only a flag value of exactly 2 draws a candle. The boxed Double is unboxed and
			// compared numerically, so any other value is skipped.
			if(catchSignalFlags.get(i) == 2){
				drawRSCD(canvas, klineValues.get(i), sections.get(i), mPaint);
			}
		}
	}
	
	private void drawRSCD(Canvas canvas,KlineValue klineValue,StockCanvasLayout.Section section,Paint paint){
		float start;
		float end;
		// start always gets the y of the higher price. On a rising bar, or a flat bar with a
		// positive rise, that is the close; otherwise it is the open.
		if((klineValue.getClose() > klineValue.getOpen()) || ((klineValue.getClose() == klineValue.getOpen()) && (klineValue.getRise() > 0))){
			start = stockCanvas.getYaxis(klineValue.getClose());
			end = stockCanvas.getYaxis(klineValue.getOpen());
		}else{
			start = stockCanvas.getYaxis(klineValue.getOpen());
			end = stockCanvas.getYaxis(klineValue.getClose());
		}
		// A flat body (open == close) would give a rect of zero height, so end is pushed down one
		// pixel to keep the body visible.
		if(Math.abs(end - start) <= 0){
			end = end + 1;
		}
		//上影线
		canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValue.getHigh()), section.mid, start, paint); 
		//实心
		canvas.drawRect(section.l, start, section.r, end, paint);
		//下影线
		canvas.drawLine(section.mid, end, section.mid, stockCanvas.getYaxis(klineValue.getLow()), paint); 
	}
	
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = bottomCatchSignal.getName();
		title.color = Color.BLUE;
		stockCanvas.drawTitle(canvas, title);
	}

}
