/*
 * Draws a volume-anomaly indicator panel. calcMaxMin takes the data object as a YiDongLiang, pulls
 * twelve flag series from it and fixes the value range to -100..100. drawCanvas draws dashed guide
 * lines, then a colored bar or band for each section where a marker's flag is 1 and its display
 * switch in the config classes is on. drawSection builds the title row for one section from the
 * same flags and conditions. calcMaxMin must run before either draw method, because both read
 * mYiDongLiang and the flag lists that only calcMaxMin fills. Several markers give way to others:
 * when the limit-up marker is shown and fires on a section, the ground-volume, yang-side and flat
 * markers skip that section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;

import com.dradetro.baseindicator.YiDongLiang;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import static com.ixvino.android.stockdrawer.drawer.config.BaseConfig.DISPLAY;
import static com.ixvino.android.stockdrawer.drawer.config.BaseConfig.GREEN_COLOR;
import static com.ixvino.android.stockdrawer.drawer.config.BaseConfig.HIDE;
import static com.ixvino.android.stockdrawer.drawer.config.BaseConfig.RED_COLOR;
import static com.ixvino.android.stockdrawer.drawer.config.BaseConfig.TITLE_COLOR;
import static com.ixvino.android.stockdrawer.drawer.config.BaseConfig.ZERO_COLOR;
import static com.ixvino.android.stockdrawer.drawer.config.LineColorConfig.COLOR_DEFAULT4;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_SHRINK_TMULTIPLIER_YIN_GROUND_VOLUME;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TFLAT;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TGROUND_VOLUME;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TMULTIPLIER_YANG;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TMULTIPLIER_YIN;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TSHRINKAGE_YAIN;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TSHRINKAGE_YANG;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TSHRINKAGE_YANG_GROUND_VOLUME;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TSHRINK_MULTIPLIER_YANG;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TSHRINK_MULTIPLIER_YANG_GROUND_VOLUME;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TSHRINK_TMULTIPLIER_YIN;
import static com.ixvino.android.stockdrawer.drawer.config.special.YiDongLiangConfig.DISPLAY_TZHANGTING;

@Drawer(id = 179)
public class YiDongLiangDrawer extends StockBaseDrawer {

	/**
	 * Set in calcMaxMin from the inherited data, and null until then; drawSection calls getName on
	 * it.
	 */
	YiDongLiang mYiDongLiang;
	/**
	 * Each list is indexed by section and starts empty until calcMaxMin replaces it. The code
	 * tests entries only against 1 (marker hit) and 0 (no hit). Comparing a Double with an int
	 * literal unboxes it, so every entry read must be non-null.
	 */
	List<Double> groundVolumeFlags = new ArrayList<Double>();
	List<Double> limitUpFlags = new ArrayList<Double>();
	List<Double> multiplierYangFlags = new ArrayList<Double>();
	List<Double> multiplierYinFlags = new ArrayList<Double>();
	List<Double> shrinkMultiplierYangFlags = new ArrayList<Double>();
	List<Double> shrinkMultiplierYangGroundFlags = new ArrayList<Double>();
	List<Double> shrinkTMultiplierYinGroundFlags = new ArrayList<Double>();
	List<Double> flatFlags = new ArrayList<Double>();
	List<Double> shrinkageYangGroundFlags = new ArrayList<Double>();
	List<Double> releaseYinFlags = new ArrayList<Double>();
	List<Double> shrinkTMultiplierYinFlags = new ArrayList<Double>();
	List<Double> flatGroundFlags = new ArrayList<Double>();
    /**
     * Only stores the data through the superclass; the cast to YiDongLiang happens in calcMaxMin,
     * which throws ClassCastException if the data is another type.
     */
    public YiDongLiangDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mYiDongLiang = (YiDongLiang) data;
        // Each list is bound to one named series of the data object exactly as written here; the
        // series numbering is not contiguous, so check this mapping before moving a marker to
        // another series.
        groundVolumeFlags = subList(mYiDongLiang.T0);
        limitUpFlags = subList(mYiDongLiang.T1);
        multiplierYangFlags = subList(mYiDongLiang.T2);
        multiplierYinFlags = subList(mYiDongLiang.T3);
        shrinkMultiplierYangFlags = subList(mYiDongLiang.T40);
        shrinkMultiplierYangGroundFlags = subList(mYiDongLiang.T5);
        shrinkTMultiplierYinGroundFlags = subList(mYiDongLiang.T7);
        flatFlags = subList(mYiDongLiang.T8);
        shrinkageYangGroundFlags = subList(mYiDongLiang.T10);
        releaseYinFlags = subList(mYiDongLiang.T11);
        shrinkTMultiplierYinFlags = subList(mYiDongLiang.T60);
        flatGroundFlags = subList(mYiDongLiang.T90);
        // Set after super.calcMaxMin so the fixed range overrides whatever the base computed.
        // Every guide line and bar below is drawn at 0, ±50 or ±100, so this range fits them
        // exactly.
        max = 100;
        min = -100;
        setDisplaySideText(true);
    }

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(BaseConfig.TITLE_COLOR);
		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		// Ten pixels on, ten off; a phase of 10 starts the pattern in the gap.
		PathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 10);
		paint.setPathEffect(effects);

		drawHorizontalLine(canvas, 0, paint);
		drawHorizontalLine(canvas, 50, paint);
		drawHorizontalLine(canvas, 100, paint);
		drawHorizontalLine(canvas, -50, paint);
		drawHorizontalLine(canvas, -100, paint);

		// reset drops the dash effect and color and returns the style to FILL, so the bars below
		// are solid.
		paint.reset();
		paint.setStrokeWidth(3);

		// Bars are placed per section. Every flag list must hold at least sections.size() entries,
		// or get(i) throws.
		for (int i = 0; i < sections.size(); i++) {
			//地量
			if (DISPLAY_TGROUND_VOLUME == DISPLAY) {
				paint.setColor(COLOR_DEFAULT4);
				paint.setStyle(Style.FILL);
				// && binds tighter than ||, so this reads HIDE || (DISPLAY && flag == 0). Example:
				// limit-up shown and limitUpFlags[i] = 1 makes the left part false and no ground
				// bar is drawn. With limit-up hidden, its flag is ignored. A setting equal to
				// neither constant makes the guard false.
				if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(i) == 0) && groundVolumeFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					// The ground-volume band covers 50 down to 0, the lower half of the upper
					// band.
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(0), paint);
				}
			}

			//倍量阳线
			if (DISPLAY_TMULTIPLIER_YANG == DISPLAY) {
				paint.setColor(RED_COLOR);
				paint.setStyle(Style.FILL);
				if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(i) == 0) && multiplierYangFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					// A full-height bar from 100 to -100; later markers in this loop paint over
					// it.
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(-100), paint);
				}
			}

			//倍量阴线
			if (DISPLAY_TMULTIPLIER_YIN == DISPLAY) {
				paint.setColor(GREEN_COLOR);
				paint.setStyle(Style.FILL);
				// Unlike the yang bar, this one is not suppressed by limit-up.
				if (multiplierYinFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(-100), paint);
				}
			}

			//缩倍量阳线
			if (DISPLAY_TSHRINK_MULTIPLIER_YANG == DISPLAY && (DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(i) == 0)) {
				// Skipped when the ground-volume marker is shown and fires here; the combined
				// ground variant in the next block covers that case.
				if ((DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(i) == 0) && shrinkMultiplierYangFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					paint.setColor(Color.rgb(200, 200, 200));
					paint.setStyle(Style.STROKE);
					// Two passes: a grey outline over the whole upper band (100..0), then a red
					// fill over its lower half (50..0).
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(0), paint);
					paint.setColor(RED_COLOR);
					paint.setStyle(Style.FILL);
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(0), paint);
				}
			}

			// The ground variant is gated only by limit-up, not by the ground-volume flag.
			if (DISPLAY_TSHRINK_MULTIPLIER_YANG_GROUND_VOLUME == DISPLAY && (DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(i) == 0)) {
				if (shrinkMultiplierYangGroundFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					paint.setColor(Color.rgb(200, 200, 200));
					paint.setStyle(Style.STROKE);
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(0), paint);
					paint.setColor(RED_COLOR);
					paint.setStyle(Style.FILL);
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(0), paint);
					paint.setColor(COLOR_DEFAULT4);
					paint.setStyle(Style.FILL);
					// The extra 0..-50 fill in the ground-volume color marks the ground-volume
					// part of the combined marker.
					canvas.drawRect(section.l, stockCanvas.getYaxis(0), section.r, stockCanvas.getYaxis(-50), paint);
				}
			}

			//缩倍量阴线
			if (DISPLAY_TSHRINK_TMULTIPLIER_YIN == DISPLAY && (DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(i) == 0)) {
				if (shrinkTMultiplierYinFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					paint.setColor(Color.rgb(200, 200, 200));
					paint.setStyle(Style.STROKE);
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(0), paint);
					paint.setColor(GREEN_COLOR);
					paint.setStyle(Style.FILL);
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(0), paint);
				}
			}

			// Gated by no other marker, so it draws whenever its flag is 1 and its switch is on.
			if (DISPLAY_SHRINK_TMULTIPLIER_YIN_GROUND_VOLUME == DISPLAY) {
				if (shrinkTMultiplierYinGroundFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					paint.setStyle(Style.STROKE);
					paint.setColor(Color.rgb(200, 200, 200));
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(0), paint);
					paint.setColor(GREEN_COLOR);
					paint.setStyle(Style.FILL);
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(0), paint);
					paint.setColor(COLOR_DEFAULT4);
					paint.setStyle(Style.FILL);
					canvas.drawRect(section.l, stockCanvas.getYaxis(0), section.r, stockCanvas.getYaxis(-50), paint);
				}
			}

			//平量Bar
			if (DISPLAY_TFLAT == DISPLAY) {
				paint.setColor(TITLE_COLOR);
				paint.setStyle(Style.FILL);
				// Same expression as shrinkGroundHit below. While the shrinkage-yang marker is
				// shown, the flat bar needs this to be false and the shrinkage-yang bar needs it
				// to be true, so at most one of the two is drawn per section.
				boolean flatGroundHit = (DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(i) == 0) && flatGroundFlags.get(i) == 1;
				// Flat is the lowest-priority marker: limit-up, shrinkage yang, release yin or
				// multiplier yin, each when shown and hit, suppress it.
				if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(i) == 0) && flatFlags.get(i) == 1 &&
						(DISPLAY_TSHRINKAGE_YANG == HIDE || DISPLAY_TSHRINKAGE_YANG == DISPLAY && !flatGroundHit) &&
						(DISPLAY_TSHRINKAGE_YAIN == HIDE || DISPLAY_TSHRINKAGE_YAIN == DISPLAY && releaseYinFlags.get(i) == 0) &&
						(DISPLAY_TMULTIPLIER_YIN == HIDE || DISPLAY_TMULTIPLIER_YIN == DISPLAY && multiplierYinFlags.get(i) == 0)) {
					StockCanvasLayout.Section section = sections.get(i);
					// The flat bar fills the upper band, 100..0.
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(0), paint);
				}
			}

			//缩量阳线
			if (DISPLAY_TSHRINKAGE_YANG == DISPLAY) {
				paint.setColor(RED_COLOR);
				paint.setStyle(Style.FILL);
				boolean shrinkGroundHit = (DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(i) == 0) && flatGroundFlags.get(i) == 1;
				// Needs no separate flag of its own: the hit comes from shrinkGroundHit, and a
				// shown, firing shrink-multiplier yang suppresses this bar.
				if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(i) == 0) &&
						(DISPLAY_TSHRINK_MULTIPLIER_YANG == HIDE || DISPLAY_TSHRINK_MULTIPLIER_YANG == DISPLAY && shrinkMultiplierYangFlags.get(i) == 0) &&
						shrinkGroundHit) {
					StockCanvasLayout.Section section = sections.get(i);
					// A centered band from 50 to -50.
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(-50), paint);
				}
			}

			//缩量阳线+地量
			if (DISPLAY_TSHRINKAGE_YANG_GROUND_VOLUME == DISPLAY) {
				// No setStyle here. The style is already FILL, because reset defaults to FILL and
				// every earlier block ends with FILL.
				if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(i) == 0) &&
						(DISPLAY_TSHRINK_MULTIPLIER_YANG == HIDE || DISPLAY_TSHRINK_MULTIPLIER_YANG == DISPLAY && shrinkMultiplierYangFlags.get(i) == 0) &&
						shrinkageYangGroundFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					paint.setColor(RED_COLOR);
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(-50), paint);
					paint.setColor(COLOR_DEFAULT4);
					// The ground-volume color fills the strip below the red band, -50..-100.
					canvas.drawRect(section.l, stockCanvas.getYaxis(-50), section.r, stockCanvas.getYaxis(-100), paint);
				}
			}

			//放量阴线
			if (DISPLAY_TSHRINKAGE_YAIN == DISPLAY) {
				paint.setColor(GREEN_COLOR);
				paint.setStyle(Style.FILL);
				// Suppressed when multiplier yin is shown and fires, since that full-height green
				// bar already covers this section.
				if ((DISPLAY_TMULTIPLIER_YIN == HIDE || DISPLAY_TMULTIPLIER_YIN == DISPLAY && multiplierYinFlags.get(i) == 0) &&
						releaseYinFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(-50), paint);
				}
			}

			//涨停
			if (DISPLAY_TZHANGTING == DISPLAY) {
				// Drawn last in each iteration, so the limit-up fill covers anything earlier
				// blocks put in the 100..0 band of this section.
				paint.setColor(ZERO_COLOR);
				paint.setStyle(Style.FILL);
				if (limitUpFlags.get(i) == 1) {
					StockCanvasLayout.Section section = sections.get(i);
					canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(0), paint);
				}
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		// The base class draws first; titles is the inherited list this method appends to before
		// handing it to stockCanvas.
		super.drawSection(canvas, section);

		Title t = new Title();
		// The indicator name always leads the title row, ahead of any marker label.
		t.text = mYiDongLiang.getName();
		t.color = TITLE_COLOR;
		titles.add(t);

		// Flags here are looked up by the section's display index rather than by loop position, so
		// the lists must cover every index this can return.
		int index = getDisplaySectionIndex(section);
		if (DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 1) {
			Title ttt = new Title();
			ttt.text = "涨停";
			ttt.color = ZERO_COLOR;
			titles.add(ttt);
		}
		
		// Each title condition below uses the same gating as the matching bar in drawCanvas, so
		// the labels agree with what is painted.
		if (DISPLAY_TMULTIPLIER_YANG == DISPLAY &&
				(DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 0) &&
				multiplierYangFlags.get(index) == 1) {
			Title ttt = new Title();
			ttt.text = "倍量阳线";
			ttt.color = RED_COLOR;
			titles.add(ttt);
		}
		
		if (DISPLAY_TMULTIPLIER_YIN == DISPLAY && multiplierYinFlags.get(index) == 1) {
			Title ttt = new Title();
			ttt.text = "倍量阴线";
			ttt.color = GREEN_COLOR;
			titles.add(ttt);
		}
		
		if (DISPLAY_TSHRINK_MULTIPLIER_YANG == DISPLAY &&
				(DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 0) &&
				(DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(index) == 0) &&
				shrinkMultiplierYangFlags.get(index) == 1) {
			Title ttt = new Title();
			ttt.text = "缩倍量阳线";
			ttt.color = RED_COLOR;
			titles.add(ttt);
		}

		// A combined marker is shown as three titles in order: the pattern label in its color, a
		// "+" in the title color, and the ground-volume label in COLOR_DEFAULT4.
		if (DISPLAY_TSHRINK_MULTIPLIER_YANG_GROUND_VOLUME == DISPLAY &&
				(DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 0) &&
				shrinkMultiplierYangGroundFlags.get(index) == 1) {
			Title ttt = new Title();
			ttt.text = "缩倍量阳线";
			ttt.color = RED_COLOR;
			titles.add(ttt);
			Title pp = new Title();
			pp.text = "+";
			pp.color = TITLE_COLOR;
			titles.add(pp);
			Title ddl = new Title();
			ddl.text = "地量";
			ddl.color = COLOR_DEFAULT4;
			titles.add(ddl);
		}

		if (DISPLAY_TSHRINK_TMULTIPLIER_YIN == DISPLAY &&
				(DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(index) == 0) &&
				shrinkTMultiplierYinFlags.get(index) == 1) {
			Title t1 = new Title();
			t1.text = "缩倍量阴线";
			t1.color = GREEN_COLOR;
			titles.add(t1);
		}

		if (DISPLAY_SHRINK_TMULTIPLIER_YIN_GROUND_VOLUME == DISPLAY &&
				shrinkTMultiplierYinGroundFlags.get(index) == 1) {
			Title t2 = new Title();
			t2.text = "缩倍量阴线";
			t2.color = GREEN_COLOR;
			titles.add(t2);
			Title pp = new Title();
			pp.text = "+";
			pp.color = TITLE_COLOR;
			titles.add(pp);
			Title ddl = new Title();
			ddl.text = "地量";
			ddl.color = COLOR_DEFAULT4;
			titles.add(ddl);
		}

		if (DISPLAY_TFLAT == DISPLAY) {
			// Computed per section exactly as in drawCanvas; flat and shrinkage-yang labels never
			// both appear while the shrinkage-yang marker is shown.
			boolean flatGroundHit = (DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(index) == 0) && flatGroundFlags.get(index) == 1;
			if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 0) && flatFlags.get(index) == 1 &&
					(DISPLAY_TSHRINKAGE_YANG == HIDE || DISPLAY_TSHRINKAGE_YANG == DISPLAY && !flatGroundHit) &&
					(DISPLAY_TSHRINKAGE_YAIN == HIDE || DISPLAY_TSHRINKAGE_YAIN == DISPLAY && releaseYinFlags.get(index) == 0) &&
					(DISPLAY_TMULTIPLIER_YIN == HIDE || DISPLAY_TMULTIPLIER_YIN == DISPLAY && multiplierYinFlags.get(index) == 0)) {
				Title ttt = new Title();
				ttt.text = "平量";
				ttt.color = TITLE_COLOR;
				titles.add(ttt);
			}
		}

		if (DISPLAY_TSHRINKAGE_YANG == DISPLAY) {
			boolean shrinkGroundHit = (DISPLAY_TGROUND_VOLUME == HIDE || DISPLAY_TGROUND_VOLUME == DISPLAY && groundVolumeFlags.get(index) == 0) && flatGroundFlags.get(index) == 1;
			if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 0) &&
					(DISPLAY_TSHRINK_MULTIPLIER_YANG == HIDE || DISPLAY_TSHRINK_MULTIPLIER_YANG == DISPLAY && shrinkMultiplierYangFlags.get(index) == 0) &&
					shrinkGroundHit) {
				Title ttt = new Title();
				ttt.text = "缩量阳线";
				ttt.color = RED_COLOR;
				titles.add(ttt);
			}
		}

		if (DISPLAY_TSHRINKAGE_YANG_GROUND_VOLUME == DISPLAY) {
			if ((DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 0) &&
					(DISPLAY_TSHRINK_MULTIPLIER_YANG == HIDE || DISPLAY_TSHRINK_MULTIPLIER_YANG == DISPLAY && shrinkMultiplierYangFlags.get(index) == 0) &&
					shrinkageYangGroundFlags.get(index) == 1) {
				Title ttt = new Title();
				ttt.text = "缩量阳线";
				ttt.color = RED_COLOR;
				titles.add(ttt);
				Title pp = new Title();
				pp.text = "+";
				pp.color = TITLE_COLOR;
				titles.add(pp);
				Title ddl = new Title();
				ddl.text = "地量";
				ddl.color = COLOR_DEFAULT4;
				titles.add(ddl);
			}
		}

		if (DISPLAY_TSHRINKAGE_YAIN == DISPLAY) {
			if ((DISPLAY_TMULTIPLIER_YIN == HIDE || DISPLAY_TMULTIPLIER_YIN == DISPLAY && multiplierYinFlags.get(index) == 0) &&
					releaseYinFlags.get(index) == 1) {
				Title t2 = new Title();
				t2.text = "放量阴线";
				t2.color = GREEN_COLOR;
				titles.add(t2);
			}
		}
		// The ground-volume label comes last in the row, although its bar is the first one drawn.
		if (DISPLAY_TGROUND_VOLUME == DISPLAY && (DISPLAY_TZHANGTING == HIDE || DISPLAY_TZHANGTING == DISPLAY && limitUpFlags.get(index) == 0) && groundVolumeFlags.get(index) == 1) {
			Title ttt = new Title();
			ttt.text = "地量";
			ttt.color = COLOR_DEFAULT4;
			titles.add(ttt);
		}

		// Renders every collected title in the order it was added.
		stockCanvas.drawTitle(canvas, titles);
	}
}
