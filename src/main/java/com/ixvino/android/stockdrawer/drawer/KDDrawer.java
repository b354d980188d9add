/*
 * Draws the KD indicator as up to two stroked lines, K and D, each shown only when its KDConfig
 * display flag equals BaseConfig.DISPLAY. calcMaxMin cuts the visible slice of each shown series
 * into the fields and sets the vertical range from them. drawCanvas and drawSection only read
 * those fields, so calcMaxMin has to run first after each data change. drawSection writes a white
 * "KD(N,M1,M2)" heading followed by the K and D values at the chosen section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.KD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDConfig;

import java.util.List;

/**
 * KD指标画板
 */
@Drawer(id = 76)
public class KDDrawer extends StockBaseDrawer {
	/**
	 * Visible slice of K; it stays null while K is hidden, and every read of it sits behind the
	 * same display check.
	 */
	private List<Double> kValues;
	private List<Double> dValues;

	public KDDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		KD kd = (KD) data;
		if (KDConfig.DISPLAY_K == BaseConfig.DISPLAY)
			kValues = subList(kd.k);
		if (KDConfig.DISPLAY_D == BaseConfig.DISPLAY)
			dValues = subList(kd.d);

		// A hidden line passes its null field here, so the range comes from the shown lines.
		MaxMin mm = calcMaxMin(kValues, dValues);
		max = mm.max;
		min = mm.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		// One Paint serves both lines, and only its color changes between them.
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);

		if (KDConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			paint.setColor(KDConfig.COLOR_K);
			drawLine(canvas, kValues, paint);
		}
		if (KDConfig.DISPLAY_D == BaseConfig.DISPLAY) {
			paint.setColor(KDConfig.COLOR_D);
			drawLine(canvas, dValues, paint);
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = "KD(" + KD.N + "," + KD.M1 + "," + KD.M2 + ")";
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		// This index goes straight into the sliced lists, so it has to fall within their bounds.
		int sectionIndex = getDisplaySectionIndex(section);
		if (KDConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			Title t = new Title();
			t.text = " K:"+NumberUtil.format(stockCanvas.getContext(),kValues.get(sectionIndex));
			t.color = KDConfig.COLOR_K;
			stockCanvas.drawTitle(canvas, t);
		}
		if (KDConfig.DISPLAY_D == BaseConfig.DISPLAY) {
			Title t = new Title();
			t.text = " D:"+NumberUtil.format(stockCanvas.getContext(),dValues.get(sectionIndex));
			t.color = KDConfig.COLOR_D;
			stockCanvas.drawTitle(canvas, t);
		}
	}
}
