/*
 * Places icons and highlighted candles on the price chart from an AITopBottom result. calcMaxMin
 * casts the shared data, slices five signal series and decodes four bitmaps from resources.
 * drawCanvas checks every series at each candle's index and draws the matching mark where the
 * value is exactly 1. The series and bitmaps are only set in calcMaxMin, so it must run before
 * drawCanvas and drawSection.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.AITopBottom;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 120)
public class AITopBottomDrawer extends StockBaseDrawer {
	public AITopBottomDrawer(Object canvas) {
		super(canvas);
		priority = 315;
	}

	List<Double> buySignal;
	List<Double> newHighSignal;
	List<Double> highFlags;
	List<Double> sellSignal;
	List<Double> filteredBuySignal;
	AITopBottom aiTopBottom;
	Bitmap icDD;
	Bitmap icDD2;
	Bitmap icee;
	Bitmap iccc;

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		aiTopBottom = (AITopBottom) data;
		buySignal = subList(aiTopBottom.DD);
		newHighSignal = subList(aiTopBottom.ee);
		highFlags = subList(aiTopBottom.aaaa);
		sellSignal = subList(aiTopBottom.cc);
		filteredBuySignal = subList(aiTopBottom.DD2);
		// The bitmaps are decoded here and held in fields for drawCanvas to place.
		icDD = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_aitopbottom_dd);
		icee = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_aitopbottom_t);
		iccc = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_aitopbottom_cc);
		icDD2 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_aitopbottom_dd2);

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
			StockCanvasLayout.Section section = sections.get(i);
			// Buy icons are centered by subtracting half the bitmap width from the section's
			// middle. Their top edge is placed at the low's y.
			if (buySignal.get(i) == 1) {
				canvas.drawBitmap(icDD, section.mid - icDD.getWidth() / 2,
						stockCanvas.getYaxis(klineValues.get(i).getLow()), mPaint);
			}
			if (newHighSignal.get(i) == 1) {
				// Icons above the candle are lifted from the high's y by the height of icDD2.
				canvas.drawBitmap(icee, section.mid - icee.getWidth() / 2,
						stockCanvas.getYaxis(klineValues.get(i).getHigh()) - icDD2.getHeight(), mPaint);
			}
			// A flag of 1 repaints the candle in blue. The rectangle takes the open or close y
			// first, depending on which price is larger, and a 1-pixel wick from high to low
			// follows.
			if (highFlags.get(i) == 1) {
				mPaint.setColor(Color.BLUE);
				// Width 3 is set inside the branch because the wick below leaves the paint at 1.
				mPaint.setStrokeWidth(3);
				if (klineValues.get(i).getOpen() > klineValues.get(i).getClose()) {
					canvas.drawRect(section.l, stockCanvas.getYaxis(klineValues.get(i).getOpen()), section.r,
							stockCanvas.getYaxis(klineValues.get(i).getClose()), mPaint);
				} else {
					canvas.drawRect(section.l, stockCanvas.getYaxis(klineValues.get(i).getClose()), section.r,
							stockCanvas.getYaxis(klineValues.get(i).getOpen()), mPaint);
				}
				mPaint.setStrokeWidth(1);
				canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValues.get(i).getHigh()), section.mid,
						stockCanvas.getYaxis(klineValues.get(i).getLow()), mPaint);
			}

			// Sell icons use the same horizontal centering and the same lift above the high as the
			// new-high icon.
			if (sellSignal.get(i) == 1) {
				canvas.drawBitmap(iccc, section.mid - iccc.getWidth() / 2,
						stockCanvas.getYaxis(klineValues.get(i).getHigh()) - icDD2.getHeight(), mPaint);
			}
			// Filtered buy icons are placed like buy icons, with the top edge at the low's y.
			if (filteredBuySignal.get(i) == 1) {
				canvas.drawBitmap(icDD2, section.mid - icDD2.getWidth() / 2,
						stockCanvas.getYaxis(klineValues.get(i).getLow()), mPaint);
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		// The title carries the indicator's name and is appended before the list is drawn.
		title.text = aiTopBottom.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		stockCanvas.drawTitle(canvas, titles);
	}

}
