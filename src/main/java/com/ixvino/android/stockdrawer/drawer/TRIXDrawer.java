/*
 * Draws the TRIX indicator and its moving average as two lines on a shared scale. calcMaxMin must
 * run first: it fetches both series through subList, sets max and min from their combined extremes
 * and enables side text. drawSection prints the TRIX(N,M) heading and both values for the selected
 * section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.TRIX;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.TRIXConfig;

import java.util.List;

@Drawer(id = 21)
public class TRIXDrawer extends StockBaseDrawer {
	private List<Double> trixs;
	private List<Double> trmas;

	public TRIXDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		TRIX t = (TRIX) data;
		trixs = subList(t.TRIX);
		trmas = subList(t.MATRIX);
		// Both series go into one range, so the two lines share a single vertical scale.
		MaxMin m = calcMaxMin(trixs, trmas);
		max = m.max;
		min = m.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		p.setColor(TRIXConfig.COLOR_TRIX);
		// The same paint is reused for both lines; only its colour changes between calls.
		drawLine(canvas, trixs, p);
		p.setColor(TRIXConfig.COLOR_TRMA);
		drawLine(canvas, trmas, p);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section s) {
		super.drawSection(canvas, s);
		Title t1 = new Title();
		// The heading uses the static N and M fields of TRIX, not values stored in this instance.
		String tip = "TRIX(" + TRIX.N + "," + TRIX.M + ")";

		t1.text = tip;
		t1.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, t1);

		// The index is not clamped here, so it must lie inside both trixs and trmas.
		int index = getDisplaySectionIndex(s);
		Title t2 = new Title();
		String trixStr = " TRIX:"
				+ NumberUtil.format(stockCanvas.getContext(),
						trixs.get(index).doubleValue());
		t2.text = trixStr;
		t2.color = TRIXConfig.COLOR_TRIX;
		stockCanvas.drawTitle(canvas, t2);

		Title t3 = new Title();
		String trmaStr = " TRMA:"
				+ NumberUtil.format(stockCanvas.getContext(),
						trmas.get(index).doubleValue());
		t3.text = trmaStr;
		t3.color = TRIXConfig.COLOR_TRMA;
		stockCanvas.drawTitle(canvas, t3);
	}

}
