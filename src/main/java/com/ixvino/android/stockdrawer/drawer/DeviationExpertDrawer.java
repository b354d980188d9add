/*
 * Draws a chart pane for a DeviationExpert indicator. At each bar, fifteen series appear as
 * one-pixel dots at the section's centre, and a coloured bar spans the gap between two more
 * series, towerc and REFtowerc. calcMaxMin must run first: it casts the data, slices every series,
 * sets the shared value range and works out lockSize. drawCanvas then uses lockSize to shade the
 * locked trailing bars. drawSection only adds the indicator's name as a white title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DeviationExpert;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.BLWConfig;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * BLW专家级画图
 */
@Drawer(id = 41)
public class DeviationExpertDrawer extends StockBaseDrawer {

	/**
	 * Fifteen series drawn as dots; calcMaxMin fills each from the matching b1 to b15 list of the
	 * indicator.
	 */
	private List<Double> deviationLine1;
	private List<Double> deviationLine2;
	private List<Double> deviationLine3;
	private List<Double> deviationLine4;
	private List<Double> deviationLine5;
	private List<Double> deviationLine6;
	private List<Double> deviationLine7;
	private List<Double> deviationLine8;
	private List<Double> deviationLine9;
	private List<Double> deviationLine10;
	private List<Double> deviationLine11;
	private List<Double> deviationLine12;
	private List<Double> deviationLine13;
	private List<Double> deviationLine14;
	private List<Double> deviationLine15;
	/**
	 * Pair of series whose gap is drawn as one bar per section; which of the two is larger picks
	 * the bar colour.
	 */
	private List<Double> towercs;
	private List<Double> REFtowercs;
	/**
	 * Cast from data in calcMaxMin; drawSection reads its name, so calcMaxMin has to run before
	 * drawing.
	 */
	private DeviationExpert blw;
	/**
	 * Number of trailing bars to shade as locked; 0 means no shaded region.
	 */
	private int lockSize;

	public DeviationExpertDrawer(Object model) {
		super(model);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		blw = (DeviationExpert) data;
		// Only a locked indicator with kline data sets lockSize; otherwise the field keeps its
		// earlier value, 0 on a new drawer.
		if (blw.isLocked() && blw.getKlineData() != null) {
			this.lockSize = getLockSize(blw.getKlineData().getCycle());
		}
		// Every series is sliced the same way, because drawCanvas reads all seventeen lists and
		// sections with one shared i, bounded by deviationLine1's size.
		this.deviationLine1 = subList(blw.b1);
		this.deviationLine2 = subList(blw.b2);
		this.deviationLine3 = subList(blw.b3);
		this.deviationLine4 = subList(blw.b4);
		this.deviationLine5 = subList(blw.b5);
		this.deviationLine6 = subList(blw.b6);
		this.deviationLine7 = subList(blw.b7);
		this.deviationLine8 = subList(blw.b8);
		this.deviationLine9 = subList(blw.b9);
		this.deviationLine10 = subList(blw.b10);
		this.deviationLine11 = subList(blw.b11);
		this.deviationLine12 = subList(blw.b12);
		this.deviationLine13 = subList(blw.b13);
		this.deviationLine14 = subList(blw.b14);
		this.deviationLine15 = subList(blw.b15);
		this.towercs = subList(blw.towerc);
		this.REFtowercs = subList(blw.REFtowerc);

		// The range covers all seventeen series, so both the dots and the towerc bars stay inside
		// the pane; max and min also bound the locked shade vertically.
		MaxMin maxmin = calcMaxMin(deviationLine1, deviationLine2, deviationLine3, deviationLine4, deviationLine5, deviationLine6, deviationLine7, deviationLine8, deviationLine9, deviationLine10, deviationLine11, deviationLine12, deviationLine13, deviationLine14, deviationLine15, towercs, REFtowercs);
		this.max = maxmin.max;
		this.min = maxmin.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint paint = new Paint();
		// Assumes sections and every list have at least as many entries as deviationLine1.
		for (int i = 0; i < deviationLine1.size(); i++) {
			StockCanvasLayout.Section sec = sections.get(i);

			double towerc = towercs.get(i);
			double refTowerc = REFtowercs.get(i);

			paint.setColor(BLWConfig.COLOR_POINT);
			// A section is drawn only when all seventeen values are numbers; a single NaN in any
			// series skips both its dots and its bar.
			if (!Double.isNaN(deviationLine1.get(i)) && 
					!Double.isNaN(deviationLine2.get(i)) && 
					!Double.isNaN(deviationLine3.get(i)) && 
					!Double.isNaN(deviationLine4.get(i)) && 
					!Double.isNaN(deviationLine5.get(i)) && 
					!Double.isNaN(deviationLine6.get(i)) && 
					!Double.isNaN(deviationLine7.get(i)) && 
					!Double.isNaN(deviationLine8.get(i)) && 
					!Double.isNaN(deviationLine9.get(i)) && 
					!Double.isNaN(deviationLine10.get(i)) && 
					!Double.isNaN(deviationLine11.get(i)) && 
					!Double.isNaN(deviationLine12.get(i)) && 
					!Double.isNaN(deviationLine13.get(i)) && 
					!Double.isNaN(deviationLine14.get(i)) && 
					!Double.isNaN(deviationLine15.get(i)) && 
					!Double.isNaN(towerc) && 
					!Double.isNaN(refTowerc)) {
				// Each dot is a one-pixel vertical line from the value's y to y+1, drawn at the
				// section's centre in COLOR_POINT.
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine1.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine1.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine2.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine2.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine3.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine3.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine4.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine4.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine5.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine5.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine6.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine6.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine7.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine7.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine8.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine8.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine9.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine9.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine10.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine10.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine11.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine11.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine12.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine12.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine13.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine13.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine14.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine14.get(i)) + 1, paint);
				canvas.drawLine(sec.mid, stockCanvas.getYaxis(deviationLine15.get(i)), sec.mid,
						stockCanvas.getYaxis(deviationLine15.get(i)) + 1, paint);

				float topY;
				float bottomY;
				// topY always comes from the larger of the two values and bottomY from the
				// smaller, whichever series holds it.
				if (towerc >= refTowerc) {
					topY = stockCanvas.getYaxis(towerc);
					bottomY = stockCanvas.getYaxis(refTowerc);
				} else {
					topY = stockCanvas.getYaxis(refTowerc);
					bottomY = stockCanvas.getYaxis(towerc);
				}
				// Equal values count as up, so towerc equal to REFtowerc gives a zero-height bar
				// in COLOR_UP.
				if (towerc >= refTowerc) {
					paint.setColor(BLWConfig.COLOR_UP);
				} else {
					paint.setColor(BLWConfig.COLOR_DOWN);
				}
				float l = sec.l;
				float r = sec.r;
				// A section narrower than one pixel is widened by one so its bar stays visible;
				// for example l=10.0, r=10.4 becomes r=11.4.
				if (r - l < 1) {
					r = r + 1;
				}
				canvas.drawRect(l, topY, r, bottomY, paint);
			}
		}
		float mLeft = 0;
		float mRight = 0;
		// Finds the left edge of the locked shade; the right edge is the last section's right
		// edge. With last index 99 and lockSize 3, section 97 sets the left edge to its own l, so
		// bars 97 to 99 are shaded. Sections at 96 or below move it onto the right edge, giving
		// zero width when 97 is not shown. If every shown section comes after 97, mLeft stays 0
		// and the shade starts at the pane's left side. With lockSize 0, sections at or below the
		// last index collapse the width.
		for (int i = 0; i < deviationLine1.size(); i++) {
			StockCanvasLayout.Section sec = sections.get(i);
			paint.setColor(BaseConfig.LOCK_COLOR);
			paint.setStyle(Paint.Style.FILL);
			//锁屏区域绘制
			if (this.lockSize != 0 && sec.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - this.lockSize) {
				mLeft = sec.l;
			} else if(sec.index <= stockCanvas.mLayout.getLastSectionIndex() - this.lockSize){
				mLeft = this.sections.get(deviationLine1.size() - 1).r;
			}
			mRight = this.sections.get(deviationLine1.size() - 1).r;
		}
		// The shade runs from max to min, the pane's value range, using the LOCK_COLOR and FILL
		// style set in the loop.
		canvas.drawRect(mLeft, stockCanvas.getYaxis(max), mRight, stockCanvas.getYaxis(min), paint);
	}
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section sec) {
		// Only the indicator's name is shown as a title; no per-bar values are printed.
		super.drawSection(canvas, sec);
		Title title = new Title();
		title.text = blw.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
	}

}
