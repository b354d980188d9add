/*
 * Draws an indicator panel from a GNFourHeavyBottom: a dashed base line, up to four stacked bands
 * of nested coloured rectangles per bar, chosen by how far SSRGL falls below fixed thresholds,
 * then the BDX line, icons on bars flagged in A1, A2 and A3, and a title row. calcMaxMin must run
 * first: it casts the shared data object, cuts all five series with subList, decodes the three
 * icons and sets max and min from BDX alone. drawCanvas and drawSection then index every series by
 * bar position, in step with klineValues and sections.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.GNFourHeavyBottom;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 51)
public class GNFourHeavyBottomDrawer extends StockBaseDrawer {
	GNFourHeavyBottom gnFourHeavyBottom;
	List<Double> SSRGL;
	List<Double> BDX;
	List<Double> A1;
	List<Double> A2;
	List<Double> A3;
	Bitmap mBitmapA1;
	Bitmap mBitmapA2;
	Bitmap mBitmapA3;

	public GNFourHeavyBottomDrawer(Object object) {
		super(object);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		// The cast throws ClassCastException for any other data type; the field is kept for the
		// name title in drawSection.
		gnFourHeavyBottom = ((GNFourHeavyBottom) data);
		SSRGL = subList(gnFourHeavyBottom.SSRGL);
		BDX = subList(gnFourHeavyBottom.BDX);
		A1 = subList(gnFourHeavyBottom.A1);
		A2 = subList(gnFourHeavyBottom.A2);
		A3 = subList(gnFourHeavyBottom.A3);
		// The icons are decoded again on every calcMaxMin call, so each recalculation replaces the
		// previous bitmaps.
		mBitmapA1 = BitmapFactory.decodeResource(stockCanvas.getResources(),
				R.drawable.four_bottom_up);
		mBitmapA2 = BitmapFactory.decodeResource(stockCanvas.getResources(),
				R.drawable.four_bottom_down);
		mBitmapA3 = BitmapFactory.decodeResource(stockCanvas.getResources(),
				R.drawable.four_bottom_up1);
		// Only BDX sets the scale, while the bands are drawn at the fixed values 0, 20, 40, 60 and
		// 80, so where the bands land on screen depends on BDX's range, not on SSRGL.
		MaxMin mc = calcMaxMin(BDX);
		max = mc.max;
		min = mc.min;
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#0022FF"));
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 10));
		// The dashed line runs the full width two pixels above the bottom edge, with 10-pixel
		// dashes and 10-pixel gaps.
		canvas.drawLine(0, stockCanvas.getHeight() - 2,
				stockCanvas.getWidth(), stockCanvas.getHeight() - 2, paint);

		// reset clears the dash effect and stroke style so the bands are solid fills.
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		double ssrgl;
		StockCanvasLayout.Section section;
		float sectionWidth;
		// The loop is bounded by klineValues, so sections and SSRGL must be at least as long.
		for (int i = 0; i < klineValues.size(); i++) {
			section = sections.get(i);
			ssrgl = SSRGL.get(i);
			// Each inset step is one twelfth of the section width; four steps from both sides
			// leave the innermost rectangle a third as wide, e.g. a 24-pixel section gives 2-pixel
			// steps and an 8-pixel core from section.l + 8 to section.r - 8.
			sectionWidth = stockCanvas.mLayout.getSectionWidth() / 12F;
			// each level fills its own 20-unit band with nested, narrowing rectangles
			if (ssrgl < -6) {
			paint.setColor(Color.parseColor("#0022FF"));
				canvas.drawRect(section.l,
						stockCanvas.getYaxis(20), section.r,
						stockCanvas.getYaxis(0), paint);
			paint.setColor(Color.parseColor("#0044FF"));
				canvas.drawRect(section.l + sectionWidth, stockCanvas.getYaxis(20),
						section.r - sectionWidth,
						stockCanvas.getYaxis(0), paint);
			paint.setColor(Color.parseColor("#0066FF"));
				canvas.drawRect(section.l + sectionWidth * 2,
						stockCanvas.getYaxis(20), section.r - sectionWidth * 2,
						stockCanvas.getYaxis(0), paint);
			paint.setColor(Color.parseColor("#0088FF"));
				canvas.drawRect(section.l + sectionWidth * 3,
						stockCanvas.getYaxis(20), section.r - sectionWidth * 3,
						stockCanvas.getYaxis(0), paint);
			paint.setColor(Color.parseColor("#00AAFF"));
				canvas.drawRect(section.l + sectionWidth * 4,
						stockCanvas.getYaxis(20), section.r - sectionWidth * 4,
						stockCanvas.getYaxis(0), paint);
			}

			if (ssrgl < -10) {
				paint.setColor(Color.parseColor("#006600"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(40), section.r,
						stockCanvas.getYaxis(20), paint);

				paint.setColor(Color.parseColor("#008800"));
				canvas.drawRect(section.l + sectionWidth,
						stockCanvas.getYaxis(40), section.r - sectionWidth,
						stockCanvas.getYaxis(20), paint);
				paint.setColor(Color.parseColor("#00AA00"));
				canvas.drawRect(section.l + sectionWidth * 2,
						stockCanvas.getYaxis(40), section.r - sectionWidth * 2,
						stockCanvas.getYaxis(20), paint);
				paint.setColor(Color.parseColor("#00CC00"));
				canvas.drawRect(section.l + sectionWidth * 3,
						stockCanvas.getYaxis(40), section.r - sectionWidth * 3,
						stockCanvas.getYaxis(20), paint);
				paint.setColor(Color.parseColor("#00FF00"));
				canvas.drawRect(section.l + sectionWidth * 4,
						stockCanvas.getYaxis(40), section.r - sectionWidth * 4,
						stockCanvas.getYaxis(20), paint);
			}
			if (ssrgl < -14) {
				paint.setColor(Color.parseColor("#777711"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(60), section.r,
						stockCanvas.getYaxis(40), paint);

				paint.setColor(Color.parseColor("#777711"));
				canvas.drawRect(section.l + sectionWidth,
						stockCanvas.getYaxis(60), section.r - sectionWidth,
						stockCanvas.getYaxis(40), paint);
				paint.setColor(Color.parseColor("#BBBB11"));
				canvas.drawRect(section.l + sectionWidth * 2,
						stockCanvas.getYaxis(60), section.r - sectionWidth * 2,
						stockCanvas.getYaxis(40), paint);
				paint.setColor(Color.parseColor("#DDDD11"));
				canvas.drawRect(section.l + sectionWidth * 3,
						stockCanvas.getYaxis(60), section.r - sectionWidth * 3,
						stockCanvas.getYaxis(40), paint);
				paint.setColor(Color.parseColor("#FFFF44"));
				canvas.drawRect(section.l + sectionWidth * 4,
						stockCanvas.getYaxis(60), section.r - sectionWidth * 4,
						stockCanvas.getYaxis(40), paint);
			}
			if (ssrgl < -18) {
				paint.setColor(Color.parseColor("#550000"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(80), section.r,
						stockCanvas.getYaxis(60), paint);

				paint.setColor(Color.parseColor("#880000"));
				canvas.drawRect(section.l + sectionWidth,
						stockCanvas.getYaxis(80), section.r - sectionWidth,
						stockCanvas.getYaxis(60), paint);
				paint.setColor(Color.parseColor("#AA0000"));
				canvas.drawRect(section.l + sectionWidth * 2,
						stockCanvas.getYaxis(80), section.r - sectionWidth * 2,
						stockCanvas.getYaxis(60), paint);
				paint.setColor(Color.parseColor("#CC0000"));
				canvas.drawRect(section.l + sectionWidth * 3,
						stockCanvas.getYaxis(80), section.r - sectionWidth * 3,
						stockCanvas.getYaxis(60), paint);
				paint.setColor(Color.parseColor("#EE0000"));
				canvas.drawRect(section.l + sectionWidth * 4,
						stockCanvas.getYaxis(80), section.r - sectionWidth * 4,
						stockCanvas.getYaxis(60), paint);
			}
		}
		// The BDX line is drawn after the bands so it stays on top of them.
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(BaseConfig.TITLE_COLOR);
		drawLine(canvas, BDX, paint);

		// Icons sit with their bottom edge on the BDX value and are centred on the bar; the bitmap
		// width is halved with integer division before it is subtracted.
		for (int i = 0; i < sections.size(); i++) {
			section = sections.get(i);
			// The three flags are tested independently, so a bar with more than one flag gets
			// overlapping icons at the same spot.
			if (A1.get(i) == 1) {
				canvas.drawBitmap(
						mBitmapA1,
						section.mid - mBitmapA1.getWidth() / 2,
						stockCanvas.getYaxis(BDX.get(i)) - mBitmapA1.getHeight(),
						paint);
			}
			if (A2.get(i) == 1) {
				canvas.drawBitmap(
						mBitmapA2,
						section.mid - mBitmapA2.getWidth() / 2,
						stockCanvas.getYaxis(BDX.get(i)) - mBitmapA2.getHeight(),
						paint);
			}
			if (A3.get(i) == 1) {
				canvas.drawBitmap(
						mBitmapA3,
						section.mid - mBitmapA3.getWidth() / 2,
						stockCanvas.getYaxis(BDX.get(i)) - mBitmapA3.getHeight(),
						paint);
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = gnFourHeavyBottom.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		final int displayIndex = getDisplaySectionIndex(section);

		// SSRGL and BDX are both read at this one bar index for the title row.
		Double ssrgl = SSRGL.get(displayIndex);

		// The four labels repeat the band thresholds from drawCanvas, from the deepest to the
		// shallowest, so each shows 1.00 exactly when that band is drawn for the selected bar;
		// SSRGL of -15 gives 0.00, 1.00, 1.00, 1.00.
		title = new Title();
		title.text = ssrgl < -18 ? "绝对底: 1.00" : "绝对底: 0.00";
		title.color = Color.parseColor("#EE0000");
		titles.add(title);

		title = new Title();
		title.text = ssrgl < -14 ? "大底: 1.00" : "大底: 0.00";
		title.color = Color.parseColor("#FF9900");
		titles.add(title);

		title = new Title();
		title.text = ssrgl < -10 ? "中底: 1.00" : "中底: 0.00";
		title.color = Color.parseColor("#339900");
		titles.add(title);

		title = new Title();
		title.text = ssrgl < -6 ? "短底: 1.00" : "短底: 0.00";
		title.color = Color.parseColor("#00AAFF");
		titles.add(title);

		title = new Title();
		title.text = " 波段侠: "
				+ NumberUtil.format(stockCanvas.getContext(),
						BDX.get(displayIndex));
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		stockCanvas.drawTitle(canvas, titles);
	}
}
