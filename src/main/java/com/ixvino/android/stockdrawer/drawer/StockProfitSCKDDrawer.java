/*
 * Registers drawer id 153 for the StockProfitSCKD indicator, but adds no drawing of its own; all
 * three methods defer to the base drawer.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;

import com.dradetro.baseindicator.StockProfitSCKD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

@Drawer(id = 153)
public class StockProfitSCKDDrawer extends StockBaseDrawer {
	StockProfitSCKD mStockProfitSCKD;

	public StockProfitSCKDDrawer(Object object) {
		super(object);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		// The cast only stores the indicator; nothing in this class reads it.
		mStockProfitSCKD = (StockProfitSCKD) data;
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
	}
}
