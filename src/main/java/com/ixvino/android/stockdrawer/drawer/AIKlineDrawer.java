/*
 * Overlays signal marks on the candles from an AIKline result. calcMaxMin casts the shared data to
 * AIKline and slices four series. drawCanvas walks the candles by index. It draws horizontal marks
 * for nonzero highAtSignal and lowAtSignal values, repaints some rising candles in magenta, and
 * writes a label at flagged lows. The four lists and sections are read with the same index as
 * klineValues, so each must be at least as long as klineValues. drawSection reads aiKline, so
 * calcMaxMin has to run before it.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.AIKline;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.AIKlineConfig;

import java.util.List;

@Drawer(id = 122)
public class AIKlineDrawer extends StockBaseDrawer {
	public AIKlineDrawer(Object canvas) {
		super(canvas);
		priority = 313;
	}

	AIKline aiKline;
	List<Double> highAtSignal;
	List<Double> lowAtSignal;
	List<Double> conditionHits;
	List<Double> backgroundSignal;

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		aiKline = (AIKline) data;
		highAtSignal = subList(aiKline.B1);
		lowAtSignal = subList(aiKline.B2);
		backgroundSignal = subList(aiKline.bgkx);
		conditionHits = subList(aiKline.TJCL);
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		if (klineValues == null) {
			return;
		}
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < klineValues.size(); i++) {
			// The width is set back to 3 on every candle because the background branch below
			// lowers it to 1 for the wick.
			mPaint.setStrokeWidth(3);
			StockCanvasLayout.Section section = sections.get(i);
			// A zero value means no mark for this candle. Any other value is the price at which a
			// line is drawn across the section's full width.
			if (highAtSignal.get(i) != 0) {
				mPaint.setColor(AIKlineConfig.COLOR_B1);
				canvas.drawLine(section.l,
						stockCanvas.getYaxis(highAtSignal.get(i)),
						section.r,
						stockCanvas.getYaxis(highAtSignal.get(i)),
						mPaint);
			}

			if (lowAtSignal.get(i) != 0) {
				mPaint.setColor(AIKlineConfig.COLOR_B2);
				canvas.drawLine(section.l,
						stockCanvas.getYaxis(lowAtSignal.get(i)),
						section.r,
						stockCanvas.getYaxis(lowAtSignal.get(i)),
						mPaint);
			}
			// Only candles with close >= open and a background value of exactly 1 are repainted.
			// The body between open and close is filled in magenta, then a 1-pixel wick joins high
			// and low at the section's middle.
			if (klineValues.get(i).getClose() >= klineValues.get(i).getOpen()
					&& backgroundSignal.get(i) == 1) {
				float width = section.r - section.l;
				mPaint.setColor(Color.rgb(255, 0, 255));
				canvas.drawRect(section.l,
						stockCanvas
								.getYaxis(klineValues.get(i).getOpen()),
						section.r,
						stockCanvas
								.getYaxis(klineValues.get(i).getClose()),
						mPaint);
				mPaint.setStrokeWidth(1);
				canvas.drawLine(section.mid,
						stockCanvas
								.getYaxis(klineValues.get(i).getHigh()),
						section.mid,
						stockCanvas.getYaxis(klineValues.get(i)
								.getLow()), mPaint);
			}
			if (conditionHits.get(i) == 1) {
				mPaint.setColor(LineColorConfig.COLOR_DEFAULT5);
				mPaint.setTextSize(stockCanvas.getStockInfoSize());
				// The label is centered by shifting left half its width, so mid 100 and width 40
				// start it at x 80. Its baseline sits at the candle's low.
				canvas.drawText(stockCanvas.getResources().getString(R.string.ai_kline_est),
						section.mid- getTextWidth(stockCanvas.getResources().getString(R.string.ai_kline_est), mPaint)/2,
						stockCanvas.getYaxis(klineValues.get(i).getLow()), mPaint);
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		// A new title is appended to titles on each call, and the whole list is then drawn.
		Title title = new Title();
		title.text = aiKline.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		stockCanvas.drawTitle(canvas, titles);
	}

}
