/*
 * Draws candles colored by four condition series from an AITanNiu result, with a HULLMA line over
 * them. calcMaxMin casts the shared data, slices the five series and sets the vertical range from
 * candle highs and lows, widened by the HULLMA range. drawCanvas paints every candle first and the
 * line afterwards, so the line sits on top. drawSection reads mAITanNiu, so calcMaxMin must come
 * first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.AITanNiu;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.AITanNiuConfig;

import java.util.List;

@Drawer(id = 180)
public class AITanNiuDrawer extends StockBaseDrawer {
	public AITanNiuDrawer(Object canvas) {
		super(canvas);
	}

	public List<Double> HULLMA;
	public List<Double> condition1;
	public List<Double> condition2;
	public List<Double> condition3;
	public List<Double> condition4;

	AITanNiu mAITanNiu;

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mAITanNiu = (AITanNiu) data;
		HULLMA = subList(mAITanNiu.HULLMA);
		condition1 = subList(mAITanNiu.condition1);
		condition2 = subList(mAITanNiu.condition2);
		condition3 = subList(mAITanNiu.condition3);
		condition4 = subList(mAITanNiu.condition4);
		max = Double.MIN_VALUE;
		min = Double.MAX_VALUE;

		// The range is rebuilt from the candles, skipping NaN highs and lows, then widened by
		// HULLMA. For example, a top high of 15 and a HULLMA peak of 15.4 give max 15.4.
		for (KlineValue kline : klineValues) {
			if (!Double.isNaN(kline.getHigh())) {
				max = Math.max(max, kline.getHigh());
			}
			if (!Double.isNaN(kline.getLow())) {
				min = Math.min(min, kline.getLow());
			}
		}

		MaxMin maxMin = calcMaxMin(HULLMA);
		max = Math.max(maxMin.max, max);
		min = Math.min(maxMin.min, min);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		// 画k线
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
		for (int i = 0; i < klineValues.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			KlineValue kv = klineValues.get(i);
			float top;
			float bot;
			double openPrice = kv.getOpen();
			if (kv.getClose() > openPrice) {// 涨
				top = stockCanvas.getYaxis(kv.getClose());
				bot = stockCanvas.getYaxis(kv.getOpen());
				// A body under one pixel tall is stretched by one pixel so a flat candle still
				// shows. Open equal to close gives top equal to bot, and bot becomes bot + 1.
				if (Math.abs(bot - top) < 1) {
					bot = bot + 1;
				}
			} else {
				top = stockCanvas.getYaxis(kv.getOpen());
				bot = stockCanvas.getYaxis(kv.getClose());
				if (Math.abs(bot - top) < 1) {
					bot = bot + 1;
				}
			}

			// The first condition equal to 1 wins, checked in order 1 to 4. If none is 1, the
			// paint keeps the color of the last matching candle, or the Paint default before any
			// match.
			if (condition1.get(i) == (double) 1) {
				paint.setColor(AITanNiuConfig.COLOR_1);
			} else if (condition2.get(i) == (double) 1) {
				paint.setColor(AITanNiuConfig.COLOR_2);
			} else if (condition3.get(i) == (double) 1) {
				paint.setColor(AITanNiuConfig.COLOR_3);
			} else if (condition4.get(i) == (double) 1) {
				paint.setColor(AITanNiuConfig.COLOR_4);
			}

			canvas.drawRect(section.l, top, section.r, bot, paint);
			// The wick takes the body's color and runs from high to low at the section's middle.
			canvas.drawLine(section.mid,
					stockCanvas.getYaxis(kv.getHigh()), section.mid,
					stockCanvas.getYaxis(kv.getLow()), paint);
		}

		// reset clears the candle color and style before the line pass.
		paint.reset();
		// 画HULLMA线
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		// The loop starts at 1 because each segment joins point i - 1 to point i. A rising segment
		// is red, a falling one green and a flat one ZERO_COLOR, so 10.0 followed by 10.2 draws
		// red.
		for (int i = 1; i < HULLMA.size(); i++) {
			if (HULLMA.get(i) > HULLMA.get(i - 1))
				paint.setColor(BaseConfig.RED_COLOR);
			else if (HULLMA.get(i) < HULLMA.get(i - 1))
				paint.setColor(BaseConfig.GREEN_COLOR);
			else
				paint.setColor(BaseConfig.ZERO_COLOR);
			canvas.drawLine(
					sections.get(i - 1).mid,
					stockCanvas.getYaxis(HULLMA.get(i - 1)),
					sections.get(i).mid,
					stockCanvas.getYaxis(HULLMA.get(i)), paint);
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		// The title carries the indicator's name and is appended before the list is drawn.
		Title title = new Title();
		title.text = mAITanNiu.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		stockCanvas.drawTitle(canvas, titles);
	}

}
