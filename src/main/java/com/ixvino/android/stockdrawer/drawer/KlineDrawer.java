/*
 * Draws price data in one of three KlineConfig.KLINE_STYLE modes. Style 0 draws candlesticks,
 * style 1 a filled area under the closing prices, and style 2 closing prices joined by a line with
 * a dot at each point. calcMaxMin sets the vertical range from highs and lows for style 0, or from
 * closes for styles 1 and 2, then widens it slightly. drawCanvas maps each kline value to the
 * section at the same index, so klineValues and sections must line up.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

/**
 * K线画板
 */
@Drawer(id = 1)
public class KlineDrawer extends StockBaseDrawer {
	private static final String TAG = KlineDrawer.class.getSimpleName();

	public KlineDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		priority = 1;
		// 0按最高、最低价；1、2按收盘价
		if (KlineConfig.KLINE_STYLE == 0) {
			max = Double.MIN_VALUE;
			min = Double.MAX_VALUE;
			for (KlineValue v : klineValues) {
				if (!Double.isNaN(v.getHigh()))
					max = Math.max(max, v.getHigh());
				if (!Double.isNaN(v.getLow()))
					min = Math.min(min, v.getLow());
			}
		} else if (KlineConfig.KLINE_STYLE == 1 || KlineConfig.KLINE_STYLE == 2) {
			// Styles 1 and 2 seed the range from the first close, so klineValues must not be
			// empty.
			max = klineValues.get(0).getClose();
			min = max;
			for (int i = 0; i < sections.size(); i++) {
				double value = klineValues.get(i).getClose();
				if (value > max)
					max = value;
				if (value < min)
					min = value;
			}
		}
		// 上下空出0.7%的空隙
		max += (max - min) * 0.007;
		// max is already padded when this runs. Example: max 100 and min 90 give max 100.07, then
		// min = 90 − 10.07 × 0.007 ≈ 89.9295.
		min -= (max - min) * 0.007;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		if (klineValues == null)
			return;
		Paint paint = new Paint();
		if (KlineConfig.KLINE_STYLE == 0) {
			for (int i = 0; i < klineValues.size(); i++) {
				StockCanvasLayout.Section section = sections.get(i);
				KlineValue value = klineValues.get(i);

				float top;
				float bottom;

				// A candle counts as rising when it closes above its open, or closes flat with a
				// rise of 0 or more. It takes the rising color, and top gets the close's y.
				if (value.getClose() > value.getOpen() || (value.getClose() == value.getOpen() && value.getRise() >= 0)) {
					paint.setColor(KlineConfig.COLOR_RISING);
					top = stockCanvas.getYaxis(value.getClose());
					bottom = stockCanvas.getYaxis(value.getOpen());
				} else {
					paint.setColor(KlineConfig.COLOR_FALLING);
					top = stockCanvas.getYaxis(value.getOpen());
					bottom = stockCanvas.getYaxis(value.getClose());
				}
				// A body 1 pixel tall or less is stretched by one pixel so a flat candle still
				// shows.
				if (Math.abs(bottom - top) <= 1f) {
					bottom = bottom + 1f;
				}
				// The upper wick runs from the high down to the body top, the body fills from l to
				// r, and the lower wick runs from the body bottom to the low.
				canvas.drawLine(section.mid, stockCanvas.getYaxis(value.getHigh()), section.mid, top, paint);
				canvas.drawRect(section.l, top, section.r, bottom, paint);
				canvas.drawLine(section.mid, bottom, section.mid, stockCanvas.getYaxis(value.getLow()), paint);
			}
		} else if (KlineConfig.KLINE_STYLE == 1) {
			Path p = new Path();
			if (klineValues != null) {
				for (int i = 0; i < klineValues.size(); i++) {
					double value = klineValues.get(i).getClose();
					if (!Double.isNaN(value)) {
						StockCanvasLayout.Section section = sections.get(i);
						// Only index 0 starts the path with moveTo; NaN closes are skipped and the
						// line joins across them.
						if (i == 0)
							p.moveTo(section.mid, stockCanvas.getYaxis(value));
						else
							p.lineTo(section.mid, stockCanvas.getYaxis(value));

					}
				}
			}
			// Both gradient colors are the same, so the fill is one solid color at alpha 235.
			Shader lgShader = new LinearGradient(0, canvas.getHeight(), 0, 0, Color.rgb(0, 92, 129), Color.rgb(0, 92, 129), Shader.TileMode.CLAMP);
			paint.setShader(lgShader);
			paint.setAlpha(235);
			// The copy is closed down to the y of min under the last and first sections and back
			// up to the first close. The default FILL style then shades the area, and the unclosed
			// p is not drawn itself.
			Path p2 = new Path(p);
			p2.lineTo(sections.get(sections.size() - 1).mid, stockCanvas.getYaxis(min));
			p2.lineTo(sections.get(0).mid, stockCanvas.getYaxis(min));
			p2.lineTo(sections.get(0).mid, stockCanvas.getYaxis(klineValues.get(0).getClose()));
			canvas.drawPath(p2, paint);
		} else if (KlineConfig.KLINE_STYLE == 2) {
			paint.setColor(Color.WHITE); // 画圆圈
			Path p = new Path();
			// The dot radius is a third of the first section's width; for example, width 9 gives
			// radius 3.
			float radius = (sections.get(0).r - sections.get(0).l) / 3;
			if (klineValues != null) {
				for (int i = 0; i < klineValues.size(); i++) {
					double value = klineValues.get(i).getClose();
					if (!Double.isNaN(value)) {
						StockCanvasLayout.Section section = sections.get(i);
						if (i == 0)
							p.moveTo(section.mid, stockCanvas.getYaxis(value));
						else
							p.lineTo(section.mid, stockCanvas.getYaxis(value));
						// Dots are drawn with the default FILL style before the paint switches to
						// STROKE for the connecting path.
						canvas.drawCircle(section.mid, stockCanvas.getYaxis(value), radius, paint);
					}
				}
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(p, paint);
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
	}
}
