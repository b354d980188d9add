/*
 * Draws an indicator panel from a TuXuRui data object on a fixed vertical scale. calcMaxMin copies
 * each series into fields through subList and sets the range. drawCanvas then paints several
 * overlapping rectangles per bar plus the tuyan line, and drawSection builds the title row for the
 * bar picked by a section. calcMaxMin must run before the other two, because they read only the
 * fields it fills. The per-bar loop reads every series at the same index as TGLXS and sections, so
 * each of those lists must be at least as long as TGLXS.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.TuXuRui;
import com.dradetro.baseindicator.common.util.OP;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.TuXuRuiConfig;

import java.util.List;

@Drawer(id = 111)
public class TuXuRuiDrawer extends StockBaseDrawer {

	List<Double> TGLXS;

	List<Double> TGLXSREF;

	List<Double> ZZLKP;

	List<Double> ZZLKPREF;

	List<Double> ZZLJJ;

	List<Double> ZZLJJREF;

	List<Double> ZSHJJREF;

	List<Double> ZSHTL;

	List<Double> ISZZLKP;

	List<Double> ZSHJJ;

	List<Double> tuyan;

	TuXuRui mTuXuRui;

	public TuXuRuiDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		// The cast requires the object passed to the constructor to be a TuXuRui; any other type
		// throws ClassCastException here.
		mTuXuRui = (TuXuRui) data;
		TGLXS = subList(mTuXuRui.TGLXS);
		TGLXSREF = subList(mTuXuRui.TGLXSREF);
		ZZLKP = subList(mTuXuRui.ZZLKP);
		ZZLKPREF = subList(mTuXuRui.ZZLKPREF);
		ZZLJJ = subList(mTuXuRui.ZZLJJ);
		ZZLJJREF = subList(mTuXuRui.ZZLJJREF);
		ZSHJJREF = subList(mTuXuRui.ZSHJJREF);
		ZSHTL = subList(mTuXuRui.ZSHTL);
		ISZZLKP = subList(mTuXuRui.ISZZLKP);
		ZSHJJ=subList(mTuXuRui.ZSHJJ);
		tuyan = subList(mTuXuRui.tuyan);

		// TGLXS bars are drawn on top of the 100 baseline
		List<Double> shiftedTGLXS = OP.get(TGLXS, 100d, OP.WHICH.PLUS);
		// TGLXS is drawn around a baseline at 100, so it enters the max as value plus 100: a TGLXS
		// of 30 offers 130 as a candidate top. The floor is pinned at 0 rather than taken from the
		// data, so bars anchored at 0 reach the panel bottom.
		max = calcMaxMin(shiftedTGLXS, ZZLKP, ZSHJJ, ZSHTL, ZZLJJ,tuyan).max;
		min = 0;

	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		// Without candle data nothing past the base drawing is painted, which also avoids the size
		// check further down dereferencing null.
		if (klineValues == null) {
			return;
		}

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		int i = 0;
		int count = TGLXS.size();
		while (i < count) {
			StockCanvasLayout.Section section = sections.get(i);
			// Positive values grow upward from 100 and negative ones downward. A value of exactly
			// 0 draws no bar, and TGLXSREF only picks the colour.
			if (TGLXS.get(i) > 0) {

				if (TGLXS.get(i) > TGLXSREF.get(i)) {
					paint.setColor(Color.parseColor("#CC2200"));
				} else {
					paint.setColor(Color.parseColor("#FFCC00"));
				}
				// Example: TGLXS 25 fills from y(125) down to y(100); TGLXS -25 in the other
				// branch fills from y(100) to y(75).
				canvas.drawRect(section.l, stockCanvas.getYaxis(TGLXS.get(i)
						+ 100), section.r, stockCanvas.getYaxis(100), paint);
			} else if (TGLXS.get(i) < 0) {
				if (TGLXS.get(i) > TGLXSREF.get(i)) {
					paint.setColor(Color.parseColor("#BB22CC"));
				} else {
					paint.setColor(Color.parseColor("#22AAFF"));
				}
				canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r,
						stockCanvas.getYaxis(100 + TGLXS.get(i)), paint);
			}

			paint.setColor(BaseConfig.GREEN_COLOR);

			// The green band between ZSHTL and ZZLKP appears only for bars that have a candle with
			// a positive close.
			if (klineValues.size() > i && klineValues.get(i).getClose() > 0) {
				// Each two-way split here and below passes the larger value as the top edge, so
				// the same band is drawn whichever series is higher.
				if (ZSHTL.get(i) > ZZLKP.get(i)) {
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZSHTL.get(i)),
							section.r, stockCanvas.getYaxis(ZZLKP.get(i)),
							paint);
				} else {
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
							section.r, stockCanvas.getYaxis(ZSHTL.get(i)),
							paint);
				}
			}

			if (ZSHJJ.get(i) > ZSHJJREF.get(i)) {
				paint.setColor(Color.parseColor("#C0C0C0"));
				if (ZSHTL.get(i) > ZSHJJ.get(i)) {
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZSHTL.get(i)),
							section.r, stockCanvas.getYaxis(ZSHJJ.get(i)),
							paint);
				} else {
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZSHJJ.get(i)),
							section.r, stockCanvas.getYaxis(ZSHTL.get(i)),
							paint);
				}
			}

			// Above 20 the bar spans from 20 up to the value, below 20 it spans from 0. A value of
			// exactly 20 draws nothing in either colour.
			if (ZZLKP.get(i) > ZZLKPREF.get(i)) {
				if (ZZLKP.get(i) > 20) {
					paint.setColor(Color.parseColor("#BB22CC"));
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
							section.r, stockCanvas.getYaxis(20), paint);
				} else if (ZZLKP.get(i) < 20) {
					paint.setColor(Color.parseColor("#FF5050"));
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
							section.r, stockCanvas.getYaxis(0), paint);
				}
			} else if (ZZLKP.get(i) <= ZZLKPREF.get(i)) {
				if (ZZLKP.get(i) > 20) {
					paint.setColor(Color.parseColor("#22AAFF"));
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
							section.r, stockCanvas.getYaxis(20), paint);
				} else if (ZZLKP.get(i) < 20) {
					paint.setColor(Color.parseColor("#0000CC"));
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
							section.r, stockCanvas.getYaxis(0), paint);
				}
			}

			if (ZZLJJ.get(i) > ZZLJJREF.get(i)) {
				paint.setColor(Color.parseColor("#FFCC00"));
				if (ZZLKP.get(i) > ZZLJJ.get(i)) {
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
							section.r, stockCanvas.getYaxis(ZZLJJ.get(i)),
							paint);
				} else {
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLJJ.get(i)),
							section.r, stockCanvas.getYaxis(ZZLKP.get(i)),
							paint);
				}
			}
			// This runs after the ZZLJJ band, so when ZZLKP is above ZZLJJ and ZZLJJ exceeds 50
			// the same span is repainted in #CC2200.
			if (ZZLKP.get(i) > ZZLJJ.get(i) && ZZLJJ.get(i) > 50) {
				paint.setColor(Color.parseColor("#CC2200"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
						section.r, stockCanvas.getYaxis(ZZLJJ.get(i)), paint);
			}

			// A positive ISZZLKP draws a band between ZZLKP and the 50 level, on whichever side
			// ZZLKP lies.
			if (ISZZLKP.get(i) > 0) {
				paint.setColor(Color.parseColor("#CC2200"));
				if (ZZLKP.get(i) > 50) {
					canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
							section.r, stockCanvas.getYaxis(50), paint);
				} else {
					canvas.drawRect(section.l, stockCanvas.getYaxis(50),
							section.r, stockCanvas.getYaxis(ZZLKP.get(i)), paint);
				}
			}

			// The cap covers the upper half of the part above 80. Example: ZZLKP 90 gives a band
			// from 90 down to 90 - 10/2 = 85.
			if (ZZLKP.get(i) > 80) {
				paint.setColor(BaseConfig.GREEN_COLOR);
				canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
						section.r,
						stockCanvas.getYaxis(ZZLKP.get(i)
								- (ZZLKP.get(i) - 80d) / 2d), paint);
			}

			// This is drawn last in the loop, so for values at or below 10 it covers the earlier
			// ZZLKP bars down to 0.
			if (ZZLKP.get(i) <= 10) {
				paint.setColor(TuXuRuiConfig.COLOR_JIU_CAI_KENG);
				canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)),
						section.r, stockCanvas.getYaxis(0), paint);
			}

			i++;
		}
		paint.setColor(BaseConfig.GREEN_COLOR);
		// Marks the TGLXS baseline at 100 across the full canvas width, on top of the bars.
		canvas.drawLine(0, stockCanvas.getYaxis(100), stockCanvas.getWidth(),
				stockCanvas.getYaxis(100), paint);
		paint.setColor(TuXuRuiConfig.COLOR_TUYAN_LINE);
		paint.setStrokeWidth(3);
		// The paint used for the bars keeps its default fill style. Stroke style is switched on
		// only here so tuyan is drawn as a line.
		paint.setStyle(Paint.Style.STROKE);
		drawLine(canvas, tuyan, paint);
	}
	
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		// Appends four entries to titles in order: the indicator name, ZZLKP, a fixed 100.00 label
		// for the baseline, and tuyan.
		super.drawSection(canvas,section);
		Title title = new Title();
		title.text = mTuXuRui.getName();
		title.color = Color.parseColor("#FFCC00");
		titles.add(title);
		
		// The display index selects which bar's values appear in the title row; it is used
		// directly as an index into the trimmed series.
		int i = getDisplaySectionIndex(section);
		title = new Title();
		title.text = " 韭菜坑:"+NumberUtil.format(stockCanvas.getContext(), ZZLKP.get(i));
		title.color = TuXuRuiConfig.COLOR_JIU_CAI_KENG;
		titles.add(title);
		
		title = new Title();
		title.text =" :100.00";
		title.color = BaseConfig.GREEN_COLOR;
		titles.add(title);
		
		title = new Title();
		title.text = " 土掩:"+NumberUtil.format(stockCanvas.getContext(), tuyan.get(i));
		title.color =TuXuRuiConfig.COLOR_TUYAN_LINE;
		titles.add(title);
		
		stockCanvas.drawTitle(canvas,titles);
	}
}
