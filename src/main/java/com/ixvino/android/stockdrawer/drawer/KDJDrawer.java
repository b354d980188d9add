/*
 * Draws the KDJ indicator as up to three stroked lines, K, D and J, each gated by its own
 * KDJConfig flag being equal to BaseConfig.DISPLAY. calcMaxMin fills the three slice fields from
 * the KDJ data and derives max and min from them. drawCanvas and drawSection read only those
 * fields, so calcMaxMin must run before either one. The section header shows a white
 * "KDJ(N,M1,M2)" heading and then each shown line's value at the chosen section, in that line's
 * color.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.KDJ;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDJConfig;

import java.util.List;

/**
 * KDJ指标画板
 */
@Drawer(id = 4)
public class KDJDrawer extends StockBaseDrawer {
	private List<Double> kValues;
	private List<Double> dValues;
	/**
	 * Each slice is assigned only when its line is displayed; otherwise it keeps its prior value,
	 * null on a new drawer.
	 */
	private List<Double> jValues;

	public KDJDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		KDJ kdj = (KDJ) data;
		if (KDJConfig.DISPLAY_K == BaseConfig.DISPLAY)
			kValues = subList(kdj.k);
		if (KDJConfig.DISPLAY_D == BaseConfig.DISPLAY)
			dValues = subList(kdj.d);
		if (KDJConfig.DISPLAY_J == BaseConfig.DISPLAY)
			jValues = subList(kdj.j);

		// All three fields go in together, and any hidden line contributes its null or stale field
		// as it stands.
		MaxMin mm = calcMaxMin(kValues, dValues, jValues);
		max = mm.max;
		min = mm.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		// A single stroke Paint two units wide is reused, recolored before each line.
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);

		if (KDJConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			paint.setColor(KDJConfig.COLOR_K);
			drawLine(canvas, kValues, paint);
		}
		if (KDJConfig.DISPLAY_D == BaseConfig.DISPLAY) {
			paint.setColor(KDJConfig.COLOR_D);
			drawLine(canvas, dValues, paint);
		}
		if (KDJConfig.DISPLAY_J == BaseConfig.DISPLAY) {
			paint.setColor(KDJConfig.COLOR_J);
			drawLine(canvas, jValues, paint);
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		// The heading takes its numbers from KDJ's static parameters rather than from the data
		// object.
		title.text = "KDJ(" + KDJ.N + "," + KDJ.M1 + "," + KDJ.M2 + ")";
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		
		// Used directly as an index into each visible slice, so it must lie inside their bounds.
		int sectionIndex = getDisplaySectionIndex(section);
		if (KDJConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			Title t = new Title();
			t.text = " K:"+NumberUtil.format(stockCanvas.getContext(),kValues.get(sectionIndex));
			t.color = KDJConfig.COLOR_K;
			stockCanvas.drawTitle(canvas, t);
		}
		if(KDJConfig.DISPLAY_D == BaseConfig.DISPLAY){
			Title t = new Title();
			t.text = " D:"+NumberUtil.format(stockCanvas.getContext(),dValues.get(sectionIndex));
			t.color = KDJConfig.COLOR_D;
			stockCanvas.drawTitle(canvas, t);
		}
		if(KDJConfig.DISPLAY_J == BaseConfig.DISPLAY){
			Title t = new Title();
			t.text = " J:"+NumberUtil.format(stockCanvas.getContext(),jValues.get(sectionIndex));
			t.color = KDJConfig.COLOR_J;
			stockCanvas.drawTitle(canvas, t);
		}
	}
}
