/*
 * Draws an ENE band as three lines, upper, ene and lower, and shows their values for the selected
 * bar as titles. calcMaxMin must run first: it slices the three series and sets the pane's range
 * from all of them, so every line fits.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ENE;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.ENEConfig;

import java.util.List;

/**
 * ENE
 */
@Drawer(id = 75)
public class ENEDrawer extends StockBaseDrawer {
	
	/**
	 * Filled by calcMaxMin with the sliced series; drawCanvas and drawSection read them.
	 */
	public List<Double> upper;
	public List<Double> lower;
	public List<Double> enes;

	public ENEDrawer(Object model) {
		super(model);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		priority = 3;
		ENE ene = (ENE) data;
		this.upper = subList(ene.upper);
		this.lower = subList(ene.lower);
		this.enes = subList(ene.ene);
		
		MaxMin maxmin = calcMaxMin(upper, lower, enes);
		this.max = maxmin.max;
		this.min = maxmin.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(ENEConfig.COLOR_UPPER);
		// The lines are drawn in the order upper, ene, lower with the same 2-pixel stroke, so
		// where lines cross, the later one lies on top.
		drawLine(canvas, upper, paint);
		paint.setColor(ENEConfig.COLOR_ENE);
		drawLine(canvas, enes, paint);
		paint.setColor(ENEConfig.COLOR_LOWER);
		drawLine(canvas, lower, paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section sec) {
		super.drawSection(canvas, sec);
		Title title = new Title();
		title.text = "ENE";
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);

		// getDisplaySectionIndex maps the section to a list index; the same index is read from all
		// three series, so they must be equally long.
		int index = getDisplaySectionIndex(sec);
		title = new Title();
		title.text = "UPPER: " + NumberUtil.format(stockCanvas.getContext(), upper.get(index));
		title.color = ENEConfig.COLOR_UPPER;
		stockCanvas.drawTitle(canvas, title);
		title = new Title();
		title.text = "LOWER: " + NumberUtil.format(stockCanvas.getContext(), lower.get(index));
		title.color = ENEConfig.COLOR_LOWER;
		stockCanvas.drawTitle(canvas, title);
		title = new Title();
		title.text = "ENE: " + NumberUtil.format(stockCanvas.getContext(), enes.get(index));
		title.color = ENEConfig.COLOR_ENE;
		stockCanvas.drawTitle(canvas, title);
	}
}
