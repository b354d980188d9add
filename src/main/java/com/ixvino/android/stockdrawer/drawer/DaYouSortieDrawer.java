/*
 * Renders an indicator panel from a DaYouSortie data object. calcMaxMin copies each of its series
 * into a field list through the base class's subList, decodes three marker bitmaps and fixes the
 * vertical range. drawCanvas then paints layered bars, lines, filled bands, icons and text labels
 * for each section, and drawSection builds the header titles for one section. calcMaxMin has to
 * run before either drawing method, because until then the lists are empty and mDaYouSortie is
 * null. Every series is read with the same index i as sections, so each must hold at least
 * sections.size() entries.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.DaYouSortie;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.DaYouSortieConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under drawer id 169; its state lives in the field lists below, which each calcMaxMin
 * call fills and the drawing methods read by index.
 */
@Drawer(id = 169)
public class DaYouSortieDrawer extends StockBaseDrawer {

	/**
	 * Typed view of the base class's data, assigned by the cast in calcMaxMin; drawSection reads
	 * its name, so it is null until calcMaxMin has run.
	 */
	DaYouSortie mDaYouSortie;

	/**
	 * Base series for the main bar and for several overlays, each drawn at a fixed multiple of it
	 * (50, 45, 55, 60, 65, 25, -40); calcMaxMin widens the range so those multiples fit.
	 */
	List<Double> priceChange = new ArrayList<>();

	List<Double> downSignal6 = new ArrayList<>();

	List<Double> triggerY7 = new ArrayList<>();

	List<Double> beiZhan3 = new ArrayList<>();

	List<Double> beiZhan = new ArrayList<>();

	List<Double> vwSignal = new ArrayList<>();

	List<Double> xlSignal = new ArrayList<>();

	List<Double> jjpSignal = new ArrayList<>();

	List<Double> jiacang = new ArrayList<>();

	List<Double> longPosition = new ArrayList<>();

	List<Double> zuokong = new ArrayList<>(); // 做空

	List<Double> bullValue = new ArrayList<>();

	List<Double> barValue0 = new ArrayList<>();

	List<Double> barValue7c = new ArrayList<>();

	List<Double> closeref = new ArrayList<>();

	/**
	 * Any of these three equal to 1 at a section draws a fixed red bar from 0 to 15.82.
	 */
	List<Double> CROSSVAR3 = new ArrayList<>();
	List<Double> CROSSVAR4 = new ArrayList<>();
	List<Double> CROSSVAR24 = new ArrayList<>();

	List<Double> ccee = new ArrayList<>();

	List<Double> chujijiacang = new ArrayList<>();

	// 出击
	List<Double> strikeValue = new ArrayList<>();

	// 攻击
	List<Double> attackValue = new ArrayList<>();

	/**
	 * Marker icons decoded from drawable resources in calcMaxMin and drawn centred on a section's
	 * midpoint.
	 */
	Bitmap icBeiZhan;

	Bitmap icVW6;

	Bitmap icCCEE;

	/**
	 * Only hands data to the base class; the cast to DaYouSortie waits until calcMaxMin.
	 */
	public DaYouSortieDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		// A ClassCastException here means data was not a DaYouSortie.
		mDaYouSortie = (DaYouSortie) data;
		// Each initial empty list is replaced by the subList result for its source series, so the
		// lists read during drawing are the ones returned here.
		priceChange = subList(mDaYouSortie.ZD1);
		downSignal6 = subList(mDaYouSortie.Y6);
		triggerY7 = subList(mDaYouSortie.Y7);
		beiZhan3 = subList(mDaYouSortie.beiZhan3);
		beiZhan = subList(mDaYouSortie.beiZhan);
		strikeValue = subList(mDaYouSortie.chuji);
		attackValue = subList(mDaYouSortie.gongji);
		chujijiacang = subList(mDaYouSortie.chujijiacang);
		vwSignal = subList(mDaYouSortie.VW6);
		xlSignal = subList(mDaYouSortie.XL3);
		jjpSignal = subList(mDaYouSortie.JJP2);
		jiacang = subList(mDaYouSortie.jiacang);
		longPosition = subList(mDaYouSortie.zuoduo);
		zuokong = subList(mDaYouSortie.zuokong);
		bullValue = subList(mDaYouSortie.xiniu);
		barValue0 = subList(mDaYouSortie.Y0);
		barValue7c = subList(mDaYouSortie.Y7C);
		closeref = subList(mDaYouSortie.closeref);
		CROSSVAR3 = subList(mDaYouSortie.CROSSVAR3);
		CROSSVAR4 = subList(mDaYouSortie.CROSSVAR4);
		CROSSVAR24 = subList(mDaYouSortie.CROSSVAR24);
		ccee = subList(mDaYouSortie.ccee);
		// The bitmaps are decoded again on every calcMaxMin call and kept in fields for
		// drawCanvas.
		icBeiZhan = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_goldfinger);
		icVW6 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.green_triangle);
		icCCEE = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.purple_triangle);
		// The base overload's MaxMin over the two lines and three bar series seeds the range,
		// which the loop below then widens.
		MaxMin maxMin = calcMaxMin(longPosition, zuokong, barValue0, barValue7c, bullValue);
		max = maxMin.max;
		min = maxMin.min;
		// Widens max and min so every scaled priceChange shape stays in range. The -40, 50 and 25
		// multiples are checked on both sides, while 65 and 60 are checked only as a new minimum
		// because those bands are drawn only below zero. Example: priceChange -0.8 gives 32 for
		// -40, -52 for 65, -40 for 50, -20 for 25 and -48 for 60, so max becomes at least 32 and
		// min at most -52.
		for (int i = 0; i < sections.size(); i++) {
			if (priceChange.get(i) * -40 > max) {
				max = priceChange.get(i) * -40;
			}
			if (priceChange.get(i) * 65 < min) {
				min = priceChange.get(i) * 65;
			}
			if (priceChange.get(i) * -40 < min) {
				min = priceChange.get(i) * -40;
			}
			if (priceChange.get(i) * 50 > max) {
				max = priceChange.get(i) * 50;
			}
			if (priceChange.get(i) * 50 < min) {
				min = priceChange.get(i) * 50;
			}
			if (priceChange.get(i) * 25 > max) {
				max = priceChange.get(i) * 25;
			}
			if (priceChange.get(i) * 25 < min) {
				min = priceChange.get(i) * 25;
			}
			if (priceChange.get(i) < 0) {
				if (priceChange.get(i) * 60 < min) {
					min = priceChange.get(i) * 60;
				}
			}
		}
		// Forces the range to include ±50 so the background band drawn from 50 to -50 always fits;
		// a range of 10 to -20 becomes 50 to -50.
		if (50 > max) {
			max = 50;
		}
		if (-50 < min) {
			min = -50;
		}
		setDisplaySideText(true);
	}

	/**
	 * The draw order sets the layering: background, priceChange bars and overlays, thick lines,
	 * the optional band fill, barValue0, bullValue and barValue7c bars, optional lines, then icons
	 * and text.
	 */
	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		// One Paint is reused for every shape, so each block sets the colour and, where needed,
		// the style and stroke width before it draws.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setColor(Color.parseColor("#FF9900"));
		// Background band from 50 to -50 across all sections, drawn first so every later shape
		// covers it; it reads sections.get(0), so at least one section is required.
		canvas.drawRect(sections.get(0).l, stockCanvas.getYaxis(50),
				sections.get(sections.size() - 1).r, stockCanvas.getYaxis(-50),
				paint);
		// Main bar at 50 times priceChange, inset by 20% of the section width on each side: a
		// section from 100 to 110 gets a bar from 102 to 108. Each branch passes the higher
		// value's y as the rectangle's top.
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			if (priceChange.get(i) >= 0) {
				paint.setColor(Color.parseColor("#BE0000"));
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(priceChange.get(i) * 50),
						(float)(section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(0),
						paint);
			} else {
				paint.setColor(Color.GREEN);
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(0), (float)(section.r - (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(priceChange.get(i) * 50), paint);
			}
		}
		// Overlays for negative bars only, stacked at growing multiples: for priceChange -0.4 the
		// downSignal6 band covers -18 to -22 around the main bar's end at -20, the stronger band
		// covers -22 to -24 and the triggerY7 band covers -24 to -26.
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			if (downSignal6.get(i) <= -10 && priceChange.get(i) < 0) {
				paint.setColor(Color.parseColor("#B289FF"));
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(priceChange.get(i) * 45),
						(float)(section.r - (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(priceChange.get(i) * 55), paint);
			}
			// A value of -16 or less also passes the -10 test, so both bands are drawn and this
			// narrower one sits below the first.
			if (downSignal6.get(i) <= -16 && priceChange.get(i) < 0) {
				paint.setColor(Color.BLUE);
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(priceChange.get(i) * 55),
						(float)(section.r - (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(priceChange.get(i) * 60), paint);
			}
			// Drawn only for negative priceChange, which is why calcMaxMin checks the 65 multiple
			// only against min.
			if (triggerY7.get(i) == 1 && priceChange.get(i) < 0) {
				paint.setColor(BaseConfig.TITLE_COLOR);
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(priceChange.get(i) * 60),
						(float)(section.r - (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(priceChange.get(i) * 65), paint);
			}
			// beiZhan3 and beiZhan each draw the same orange bar at 25 times priceChange with a
			// 30% inset; a zero priceChange takes the else branch and gives a zero-height
			// rectangle.
			if (beiZhan3.get(i) == 1) {
				paint.setColor(Color.parseColor("#FF6E00"));
				if (priceChange.get(i) > 0) {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(priceChange.get(i) * 25),
							(float)(section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0),
							paint);
				} else {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(0), (float)(section.r - (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(priceChange.get(i) * 25), paint);
				}
			}
			if (beiZhan.get(i) == 1) {
				paint.setColor(Color.parseColor("#FF6E00"));
				if (priceChange.get(i) > 0) {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(priceChange.get(i) * 25),
							(float)(section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0),
							paint);
				} else {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(0), (float)(section.r - (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(priceChange.get(i) * 25), paint);
				}
			}

			// Mirrored bar at -40 times priceChange, on the opposite side of zero from the main
			// bar: priceChange 0.5 gives a bar from 0 down to -20.
			if (vwSignal.get(i) == 1) {
				paint.setColor(Color.parseColor("#FF0000"));
				if (priceChange.get(i) > 0) {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(0), (float)(section.r - (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(priceChange.get(i) * -40), paint);
				} else {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
							stockCanvas.getYaxis(priceChange.get(i) * -40),
							(float)(section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0),
							paint);
				}
			}

			// Same condition as the text label drawn after paint.reset below; this pale bar spans
			// 0 to 15, and the label's baseline sits at 15.
			if (DaYouSortieConfig.DISPLAY_DZ == BaseConfig.DISPLAY
					&& (vwSignal.get(i) == 1 || xlSignal.get(i) == 1)) {
				paint.setColor(Color.parseColor("#F0B7F8"));
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(15), (float)(section.r - (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(0), paint);
			}
			// This bar widens the section by 20% on each side instead of insetting it, so it
			// reaches into the neighbouring sections.
			if (DaYouSortieConfig.DISPLAY_FZ == BaseConfig.DISPLAY && jjpSignal.get(i) == 1) {
				paint.setColor(Color.parseColor("#FF00FF"));
				canvas.drawRect((float)(section.l - (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(0), (float)(section.r + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(-15), paint);
			}
		}
		// Thick 10-pixel strokes for the two lines; the width and fill style are then restored for
		// the bars that follow.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
		paint.setColor(BaseConfig.ZERO_COLOR);
		drawLine(canvas, longPosition, paint);
		paint.setColor(BaseConfig.GREEN_COLOR);
		drawLine(canvas, zuokong, paint);
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		if (DaYouSortieConfig.DISPLAY_HLD == BaseConfig.DISPLAY) {
			// Fill the band between the two lines for each pair of adjacent sections
			for (int i = 0; i < sections.size(); i++) {
				StockCanvasLayout.Section section = sections.get(i);
				// The guard keeps the i + 1 reads in range. The colour follows the order of the
				// lines at i + 1: red when longPosition is above zuokong there, cyan when it is
				// below, and on a tie red only if longPosition was above at i.
				if (i < longPosition.size() - 1) {
					if (longPosition.get(i) > zuokong.get(i)) {
						if (longPosition.get(i + 1) < zuokong.get(i + 1)) {
							paint.setColor(Color.CYAN);
							paint.setStyle(Paint.Style.FILL_AND_STROKE);
							Path path = new Path();
							path.moveTo(section.mid,
									stockCanvas.getYaxis(zuokong.get(i)));
							path.lineTo(section.mid,
									stockCanvas.getYaxis(longPosition.get(i)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(longPosition.get(i + 1)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(zuokong.get(i + 1)));
							canvas.drawPath(path, paint);
						} else {
							paint.setColor(Color.rgb(255, 50, 50));
							paint.setStyle(Paint.Style.FILL_AND_STROKE);
							Path path = new Path();
							path.moveTo(section.mid,
									stockCanvas.getYaxis(longPosition.get(i)));
							path.lineTo(section.mid,
									stockCanvas.getYaxis(zuokong.get(i)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(zuokong.get(i + 1)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(longPosition.get(i + 1)));
							canvas.drawPath(path, paint);
						}
					} else {
						if (longPosition.get(i + 1) > zuokong.get(i + 1)) {
							paint.setColor(Color.rgb(255, 50, 50));
							paint.setStyle(Paint.Style.FILL_AND_STROKE);
							Path path = new Path();
							path.moveTo(section.mid,
									stockCanvas.getYaxis(longPosition.get(i)));
							path.lineTo(section.mid,
									stockCanvas.getYaxis(zuokong.get(i)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(zuokong.get(i + 1)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(longPosition.get(i + 1)));
							canvas.drawPath(path, paint);
						} else {
							paint.setColor(Color.CYAN);
							paint.setStyle(Paint.Style.FILL_AND_STROKE);
							Path path = new Path();
							path.moveTo(section.mid,
									stockCanvas.getYaxis(zuokong.get(i)));
							path.lineTo(section.mid,
									stockCanvas.getYaxis(longPosition.get(i)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(longPosition.get(i + 1)));
							path.lineTo(sections.get(i + 1).mid,
									stockCanvas.getYaxis(zuokong.get(i + 1)));
							canvas.drawPath(path, paint);
						}
					}
				}
			}
		}

		// barValue0 bars are red with a 20% inset when the kline close is above closeref;
		// otherwise they are full-width cyan, and only when DISPLAY_QZ is on, so sections that
		// fail both tests get no bar.
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			if (klineValues.get(i).getClose() > closeref.get(i)) {
				paint.setColor(BaseConfig.RED_COLOR);
				if (barValue0.get(i) >= 0) {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
							stockCanvas.getYaxis(barValue0.get(i)),
							(float)(section.r - (section.r - section.l) * 0.2),
							stockCanvas.getYaxis(0), paint);
				} else {
					canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
							stockCanvas.getYaxis(0),
							(float)(section.r - (section.r - section.l) * 0.2),
							stockCanvas.getYaxis(barValue0.get(i)), paint);
				}
			} else if (DaYouSortieConfig.DISPLAY_QZ == BaseConfig.DISPLAY) {
				paint.setColor(Color.CYAN);
				if (barValue0.get(i) >= 0) {
					canvas.drawRect(section.l,
							stockCanvas.getYaxis(barValue0.get(i)), section.r,
							stockCanvas.getYaxis(0), paint);
				} else {
					canvas.drawRect(section.l, stockCanvas.getYaxis(0),
							section.r,
							stockCanvas.getYaxis(barValue0.get(i)), paint);
				}
			}
		}

		// A bullValue of zero or less is drawn as a dark green bar down from zero; positive values
		// appear only with DISPLAY_LZ.
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			if (bullValue.get(i) <= 0) {
				paint.setColor(Color.parseColor("#005C00"));
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(0),
						(float)(section.r - (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(bullValue.get(i)), paint);
			} else if (DaYouSortieConfig.DISPLAY_LZ == BaseConfig.DISPLAY) {
				paint.setColor(Color.BLUE);
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(bullValue.get(i)),
						(float)(section.r - (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(0), paint);
			}
			if (CROSSVAR3.get(i) == 1 || CROSSVAR4.get(i) == 1
					|| CROSSVAR24.get(i) == 1) {
				paint.setColor(BaseConfig.RED_COLOR);
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(15.82),
						(float)(section.r - (section.r - section.l) * 0.2),
						stockCanvas.getYaxis(0), paint);
			}
			// Drawn for every section: a positive barValue7c in red and any other value in white,
			// so zero gives a zero-height white rectangle.
			if (barValue7c.get(i) > 0) {
				paint.setColor(Color.RED);
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(barValue7c.get(i)),
						(float)(section.r - (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(0), paint);
			} else {
				paint.setColor(Color.WHITE);
				canvas.drawRect((float)(section.l + (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(0),
						(float)(section.r - (section.r - section.l) * 0.3),
						stockCanvas.getYaxis(barValue7c.get(i)), paint);
			}
		}

		// Switches to STROKE so the bullValue line is outlined at the current 3-pixel width.
		if (DaYouSortieConfig.DISPLAY_XNX == BaseConfig.DISPLAY) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(BaseConfig.ZERO_COLOR);
			drawLine(canvas, bullValue, paint);
		}

		if (DaYouSortieConfig.DISPLAY_HSQX == BaseConfig.DISPLAY) {
			paint.setColor(BaseConfig.ZERO_COLOR);
			drawLine(canvas, chujijiacang, paint);
		}

		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			if (DaYouSortieConfig.DISPLAY_JSZ == BaseConfig.DISPLAY) {
				if (beiZhan3.get(i) == 1) {
					// The icon's left edge is the midpoint minus half its width (integer division)
					// and its top edge is on the zero line; when beiZhan3 and beiZhan are both 1,
					// the icon is drawn twice in the same place.
					canvas.drawBitmap(icBeiZhan, section.mid - icBeiZhan.getWidth()/2,
							stockCanvas.getYaxis(0), paint);
				}

				if (beiZhan.get(i) == 1) {
					canvas.drawBitmap(icBeiZhan, section.mid - icBeiZhan.getWidth()/2,
							stockCanvas.getYaxis(0), paint);
				}

			}
			// The icon's top edge sits at the far end of the mirrored -40 bar drawn for the same
			// signal.
			if (DaYouSortieConfig.DISPLAY_LSSJ == BaseConfig.DISPLAY && vwSignal.get(i) == 1) {
				canvas.drawBitmap(icVW6, section.mid - icVW6.getWidth()/2,
						stockCanvas.getYaxis(priceChange.get(i) * -40),
						paint);
			}
			// The icon's top edge sits on the zuokong line at this section.
			if (DaYouSortieConfig.DISPLAY_FSSJ == BaseConfig.DISPLAY && ccee.get(i) == 1) {
				canvas.drawBitmap(icCCEE, section.mid - icCCEE.getWidth()/2,
						stockCanvas.getYaxis(zuokong.get(i)),
						paint);
			}
            // Reset clears colour, style and stroke settings before the text is drawn, so each
            // label uses default alignment with its left edge at the section midpoint; the next
            // iteration's bitmaps also draw with this reset paint.
            paint.reset();
			if (DaYouSortieConfig.DISPLAY_DZ == BaseConfig.DISPLAY
					&& (vwSignal.get(i) == 1 || xlSignal.get(i) == 1)) {
				paint.setTextSize(30);
				paint.setColor(Color.parseColor("#800080"));
				canvas.drawText("←买", section.mid, stockCanvas.getYaxis(15),
						paint);
			}
			if (DaYouSortieConfig.DISPLAY_FZ == BaseConfig.DISPLAY && jjpSignal.get(i) == 1) {
				paint.setTextSize(30);
				paint.setColor(Color.parseColor("#FF00FF"));
				canvas.drawText("←买", section.mid, stockCanvas.getYaxis(-15),
						paint);
			}
			// The label appears only where jiacang equals exactly 50.
			if (DaYouSortieConfig.DISPLAY_LZ == BaseConfig.DISPLAY && jiacang.get(i) == 50) {
				paint.setTextSize(30);
				paint.setColor(Color.BLUE);
				canvas.drawText("←加仓", section.mid,
						stockCanvas.getYaxis(35), paint);
			}
		}
	}

	/**
	 * Builds the header for one section. The name, longPosition, zuokong and the combined line are
	 * always shown, while the chujijiacang and bullValue entries appear only when their display
	 * flags are on. Values are read at the index returned by getDisplaySectionIndex, formatted by
	 * NumberUtil, and drawTitle renders the list.
	 */
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = mDaYouSortie.getName();
		title.color = BaseConfig.TITLE_COLOR;
		// Entries are appended to the titles list, so the order of the add calls is the order
		// passed to drawTitle.
		titles.add(title);

		int i = getDisplaySectionIndex(section);

		if (DaYouSortieConfig.DISPLAY_HSQX == BaseConfig.DISPLAY) {
			Title title1 = new Title();
			title1.text = " 出击加仓:"
					+ NumberUtil.format(stockCanvas.getContext(),
					chujijiacang.get(i));
			title1.color = BaseConfig.TITLE_COLOR;
			titles.add(title1);
		}

		title = new Title();
		title.text = " 做多:"
				+ NumberUtil.format(stockCanvas.getContext(),
				longPosition.get(i));
		title.color = BaseConfig.ZERO_COLOR;
		titles.add(title);

		title = new Title();
		title.text = " 做空:" + NumberUtil.format(stockCanvas.getContext(),
				zuokong.get(i));
		title.color = BaseConfig.GREEN_COLOR;
		titles.add(title);


		if (DaYouSortieConfig.DISPLAY_XNX == BaseConfig.DISPLAY) {
			Title title2 = new Title();
			title2.text = " 犀牛:"
					+ NumberUtil.format(stockCanvas.getContext(),
					bullValue.get(i));
			title2.color = BaseConfig.ZERO_COLOR;
			titles.add(title2);
		}

		// One title holds three values, so they share a single colour.
		title = new Title();
		title.text = " 出击:"
				+ NumberUtil.format(stockCanvas.getContext(),
				strikeValue.get(i))
				+ " 攻击:"
				+ NumberUtil.format(stockCanvas.getContext(),
				attackValue.get(i))
				+ " 加仓:"
				+ NumberUtil.format(stockCanvas.getContext(),
				jiacang.get(i));
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		stockCanvas.drawTitle(canvas, titles);
	}
}
