/*
 * Marks turtle-trading signals on a price panel. calcMaxMin reads the six flag series and the LHX
 * line from a TurtleTrading object through subList and decodes two arrow bitmaps. drawCanvas then
 * places an up arrow and label under the low of each bar whose entry flag equals 1. It places a
 * down arrow and label above the high of each bar whose exit flag equals 1, and finally strokes
 * the LHX line. drawSection writes the stock, cycle and LHX value title. calcMaxMin must run
 * before drawing, since both later methods use the fields and bitmaps it sets.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.TurtleTrading;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 57)
public class TurtleTradingDrawer extends StockBaseDrawer {

	TurtleTrading turtleTrading;

	// LHX line (灵魂侠)
	private List<Double> lhxSeries;

	// 买1/2 signal
	private List<Double> entryFlag1;

	// 买1/3 signal
	private List<Double> entryFlag2;

	// 买1/6 signal
	private List<Double> entryFlag3;

	// 止损 signal
	private List<Double> shortFlag1;

	// 止盈 signal
	private List<Double> shortFlag2;

	// 清仓 signal
	private List<Double> shortExitFlag;

	Bitmap arrowUp;

	Bitmap arrowDown;

	public TurtleTradingDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		// The cast requires the constructor argument to be a TurtleTrading. This override leaves
		// max and min as the superclass computed them.
		this.turtleTrading = (TurtleTrading) data;
		this.entryFlag1 = subList(turtleTrading.B1);
		this.entryFlag2 = subList(turtleTrading.B2);
		this.entryFlag3 = subList(turtleTrading.B3);
		this.shortFlag1 = subList(turtleTrading.SS1);
		this.shortFlag2 = subList(turtleTrading.SS2);
		this.shortExitFlag = subList(turtleTrading.SSSS);
		
		this.lhxSeries = subList(turtleTrading.LHX);
		// Both bitmaps are decoded again on every call to calcMaxMin.
		arrowUp = BitmapFactory.decodeResource(stockCanvas.getResources(),
				R.drawable.img_arrow_up);
		
		arrowDown = BitmapFactory.decodeResource(stockCanvas.getResources(),
				R.drawable.img_arrow_down);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {

		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setTextSize(stockCanvas.getStockInfoSize());
		
		paint.setColor(Color.RED);
		// Each loop takes its bound from its own flag list but also indexes sections and
		// klineValues with that i, so those must be at least as long as every flag list.
		int i, size = entryFlag1.size();
		for (i = 0; i < size; i++) {
			// The Double is unboxed and compared with 1, so only an exact 1.0 marks a bar; other
			// values are ignored.
			if (entryFlag1.get(i) == 1) {
				StockCanvasLayout.Section section = sections.get(i);
				KlineValue klineValue = klineValues.get(i);
				// Centres the arrow on the bar. Example: mid 100 and arrow width 20 give x = 90.
				float x = section.mid - arrowUp.getWidth() / 2f;
				// The arrow's top edge sits at the candle low so it hangs below the bar. The label
				// baseline is one text height below that edge, starting at the bar's mid x.
				float y = stockCanvas.getYaxis(klineValue.getLow());
				canvas.drawBitmap(arrowUp, x, y, paint);
				canvas.drawText("买1/2", section.mid, y
						+ getTextHeight(paint), paint);
			}
		}
		paint.setColor(Color.RED);
		
		
		for (i = 0, size = entryFlag2.size(); i < size; i++) {
			if (entryFlag2.get(i) == 1) {
				StockCanvasLayout.Section section = sections.get(i);
				KlineValue klineValue = klineValues.get(i);
				float x = section.mid - arrowUp.getWidth() / 2f;
				float y = stockCanvas.getYaxis(klineValue.getLow());
				canvas.drawBitmap(arrowUp, x, y, paint);
				canvas.drawText("买1/3", section.mid, y
						+ getTextHeight(paint), paint);
			}
		}
		paint.setColor(Color.RED);
		
		for (i = 0, size = entryFlag3.size(); i < size; i++) {
			if (entryFlag3.get(i) == 1) {
				StockCanvasLayout.Section section = sections.get(i);
				KlineValue klineValue = klineValues.get(i);
				float x = section.mid - arrowUp.getWidth() / 2f;
				float y = stockCanvas.getYaxis(klineValue.getLow());
				canvas.drawBitmap(arrowUp, x, y, paint);
				canvas.drawText("买1/6", section.mid, y
						+ getTextHeight(paint), paint);
			}
		}
		
		paint.setColor(Color.BLUE);
		for (i = 0, size = shortFlag1.size(); i < size; i++) {
			if (shortFlag1.get(i) == 1) {
				StockCanvasLayout.Section section = sections.get(i);
				KlineValue klineValue = klineValues.get(i);
				float x = section.mid - arrowDown.getWidth() / 2f;
				int h = arrowDown.getHeight();
				// Subtracting the arrow height puts the arrow's bottom edge on the candle high.
				float y = stockCanvas.getYaxis(klineValue.getHigh()) - h;
				// keep the arrow below the title area
				if(y<stockCanvas.getTitleHeight()){
					float padding = stockCanvas.getTitleHeight()-y;
					y+=padding;
				}
				canvas.drawBitmap(arrowDown, x, y, paint);
				// The label baseline sits half a text height below the arrow's top edge, so the
				// text overlaps the arrow.
				canvas.drawText("止损", section.mid, y
						+ getTextHeight(paint)/2f, paint);
			}
		}
		
		paint.setColor(Color.BLUE);
		for (i = 0, size = shortFlag2.size(); i < size; i++) {
			if (shortFlag2.get(i) == 1) {
				StockCanvasLayout.Section section = sections.get(i);
				KlineValue klineValue = klineValues.get(i);
				float x = section.mid - arrowDown.getWidth() / 2f;
				float y = stockCanvas.getYaxis(klineValue.getHigh())
						- arrowDown.getHeight();
				canvas.drawBitmap(arrowDown, x, y, paint);
				canvas.drawText("止盈", section.mid, y
						+ getTextHeight(paint)/2f, paint);
			}
		}
		
		paint.setColor(Color.BLUE);
		for (i = 0, size = shortExitFlag.size(); i < size; i++) {
			if (shortExitFlag.get(i) == 1) {
				StockCanvasLayout.Section section = sections.get(i);
				KlineValue klineValue = klineValues.get(i);
				float x = section.mid - arrowDown.getWidth() / 2f;
				float y = stockCanvas.getYaxis(klineValue.getHigh())
						- arrowDown.getHeight();
				canvas.drawBitmap(arrowDown, x, y, paint);
				canvas.drawText("清仓", section.mid, y
						+ getTextHeight(paint)/2f, paint);
			}
		}
		

		// Reset drops the text size and fill settings used by the markers before the LHX line is
		// stroked.
		paint.reset();
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(BaseConfig.TITLE_COLOR);
		drawLine(canvas, lhxSeries, paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);

		Title title = new Title();
		// The heading combines the stock name, the cycle text in parentheses, and the indicator's
		// name.
		title.text = turtleTrading.getKlineData().getStock().getName()+"("+getCycleText()+")  " + turtleTrading.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		// The display index selects which bar's LHX value is formatted into the second title
		// entry.
		int i = getDisplaySectionIndex(section);
		title = new Title();
		title.text = " 灵魂侠: "
				+ NumberUtil.format(stockCanvas.getContext(),
						lhxSeries.get(i));
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		stockCanvas.drawTitle(canvas, titles);

	}



}
