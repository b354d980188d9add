/*
 * Draws the same three-line ENE band for a lockable indicator: the last lockSize bars are covered
 * by a shaded rectangle, and their title values show as 0. calcMaxMin sets lockSize and the
 * series. drawCanvas draws the lines and then the shade over them. drawSection prints the name and
 * the three values.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ENEOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ENEOrganConfig;

import java.util.List;

/**
 * ENE
 */
@Drawer(id = 95)
public class ENEOrganDrawer extends StockBaseDrawer {
	
	private List<Double> upper;
	private List<Double> lower;
	private List<Double> enes;
	private ENEOrgan ene;
	/**
	 * Trailing bars to hide; stays 0 unless the indicator is locked and has kline data.
	 */
	private int lockSize;

	public ENEOrganDrawer(Object model) {
		super(model);
	}
	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		ene = (ENEOrgan) data;
		if (ene.isLocked() && ene.getKlineData() != null) {
			this.lockSize = getLockSize(ene.getKlineData().getCycle());
		}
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
		paint.setColor(ENEOrganConfig.COLOR_UPPER);
		drawLine(canvas, upper, paint);
		paint.setColor(ENEOrganConfig.COLOR_ENE);
		drawLine(canvas, enes, paint);
		paint.setColor(ENEOrganConfig.COLOR_LOWER);
		drawLine(canvas, lower, paint);
		// Finds the shade's left edge. With last index 99 and lockSize 3, the section at 97 sets l
		// to its own left edge, so 97 to 99 are covered. Sections at 96 or below collapse l onto
		// the last section's right edge. If every shown section comes after 97, l stays 0.
		float l = 0;
		float r = 0;
		for (int i = 0; i < upper.size(); i++) {
			StockCanvasLayout.Section sec = sections.get(i);
			paint.setColor(BaseConfig.LOCK_COLOR);
			paint.setStyle(Paint.Style.FILL);
			//锁屏区域绘制
			if (this.lockSize != 0 && sec.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - this.lockSize) {
				l = sec.l;
			} else if(sec.index <= stockCanvas.mLayout.getLastSectionIndex() - this.lockSize){
				l = this.sections.get(upper.size() - 1).r;
			}
			r = this.sections.get(upper.size() - 1).r;
		}
				// The shade spans the full height below the title and is drawn after the lines, so
				// it hides them over the locked bars.
				canvas.drawRect(l, stockCanvas.getTitleHeight(), r, stockCanvas.getHeight(), paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section sec) {
		super.drawSection(canvas, sec);
		
		Title title = new Title();
		title.text = ene.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		
		int index = getDisplaySectionIndex(sec);
		// Values are read first and replaced by 0 below if the section lies in the locked part.
		double enesValue = enes.get(index);
		double upperValue = upper.get(index);
		double lowerValue = lower.get(index);
		// With no section given, the last shown section decides. A section counts as locked when
		// its index is above last-lockSize: for last 99 and lockSize 3 that is 97, 98 and 99, the
		// same bars the shade covers.
		if (sec == null) {
			if (this.lockSize != 0 && this.sections.get(this.sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - this.lockSize) {
				enesValue = upperValue = lowerValue = 0d;
			}
		} else {
			if (this.lockSize != 0 && sec.index > stockCanvas.mLayout.getLastSectionIndex() - this.lockSize) {
				enesValue = upperValue = lowerValue = 0d;
			}
		}
		
		title = new Title();
		title.text = "UPPER: " + NumberUtil.format(stockCanvas.getContext(), upperValue);
		title.color = ENEOrganConfig.COLOR_UPPER;
		stockCanvas.drawTitle(canvas, title);
		title = new Title();
		title.text = "LOWER: " + NumberUtil.format(stockCanvas.getContext(), lowerValue);
		title.color = ENEOrganConfig.COLOR_LOWER;
		stockCanvas.drawTitle(canvas, title);
		title = new Title();
		title.text = "ENE: " + NumberUtil.format(stockCanvas.getContext(), enesValue);
		title.color = ENEOrganConfig.COLOR_ENE;
		stockCanvas.drawTitle(canvas, title);
	}
}
