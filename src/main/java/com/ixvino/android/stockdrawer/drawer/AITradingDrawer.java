/*
 * Draws three series from an AITrading result as lines with shaded bands between them. calcMaxMin
 * casts the shared data and slices the three series. It then sets max and min from their combined
 * range, replacing the values left by the base call. drawCanvas fills the bands first and strokes
 * the lines last, so the lines stay visible.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.AITrading;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.AITradingConfig;

import java.util.List;

@Drawer(id = 123)
public class AITradingDrawer extends StockBaseDrawer {
	public AITradingDrawer(Object canvas) {
		super(canvas);
		priority = 314;
	}

	List<Double> smoothedPrice;
	List<Double> signalAverage;
	List<Double> divergence;
	AITrading aiTrading;

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		aiTrading = (AITrading) data;
		smoothedPrice = subList(aiTrading.SV);
		signalAverage = subList(aiTrading.MV);
		divergence = subList(aiTrading.LDB);
		MaxMin maxMin = calcMaxMin(smoothedPrice, signalAverage, divergence);
		max = maxMin.max;
		min = maxMin.min;
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2);

		// Each pass joins candle i to candle i + 1, so the last index draws no band. signalAverage
		// and divergence are also read at i + 1, so both lists must be as long as smoothedPrice.
		for (int i = 0; i < smoothedPrice.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			if (i < smoothedPrice.size() - 1) {
				mPaint.setColor(AITradingConfig.COLOR_UP);
				mPaint.setStyle(Paint.Style.FILL);
				// The four-point path goes from smoothedPrice to signalAverage at i, across to i +
				// 1, then back to smoothedPrice. It fills the area between the two curves over
				// that step in COLOR_UP.
				Path path = new Path();
				path.moveTo(section.mid,stockCanvas.getYaxis(
						smoothedPrice.get(i)));
				path.lineTo(section.mid,
						stockCanvas.getYaxis(signalAverage.get(i)));
				path.lineTo(sections.get(i + 1).mid,
						stockCanvas.getYaxis(signalAverage.get(i + 1)));
				path.lineTo(sections.get(i + 1).mid,
						stockCanvas.getYaxis(
								smoothedPrice.get(i + 1)));
				canvas.drawPath(path, mPaint);
			}
			if (i < signalAverage.size() - 1) {
				mPaint.setColor(AITradingConfig.COLOR_DOWN);
				mPaint.setStyle(Paint.Style.FILL);
				// The same shape fills the band between signalAverage and divergence in
				// COLOR_DOWN.
				Path path = new Path();
				path.moveTo(section.mid,
						stockCanvas.getYaxis(signalAverage.get(i)));
				path.lineTo(section.mid,
						stockCanvas.getYaxis(divergence.get(i)));
				path.lineTo(sections.get(i + 1).mid,
						stockCanvas.getYaxis(divergence.get(i + 1)));
				path.lineTo(sections.get(i + 1).mid,
						stockCanvas.getYaxis(signalAverage.get(i + 1)));

				canvas.drawPath(path, mPaint);
			}

		}

		// The lines are stroked with width 3 over the fills, in the order smoothedPrice,
		// signalAverage, divergence, so later lines cover earlier ones where they cross.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);

		mPaint.setColor(AITradingConfig.COLOR_SV);
		drawLine(canvas, smoothedPrice, mPaint);

		mPaint.setColor(AITradingConfig.COLOR_MV);
		drawLine(canvas, signalAverage, mPaint);

		mPaint.setColor(AITradingConfig.COLOR_LDB);
		drawLine(canvas, divergence, mPaint);

	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		// The title carries the indicator's name and is appended before the list is drawn.
		Title title = new Title();
		title.text = aiTrading.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		stockCanvas.drawTitle(canvas, titles);
	}
}
