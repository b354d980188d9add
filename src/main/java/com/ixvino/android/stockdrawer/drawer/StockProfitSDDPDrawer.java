/*
 * Shows four signed series from the indicator as a grid of bitmaps: each section gets one image
 * per series, stacked in four equal horizontal bands. An image comes from the red variant of a
 * pair when the value is zero or above and from the black variant otherwise. The title row lists
 * the selected section's four values to three decimals. calcMaxMin must run before either drawing
 * method, because it sublists the series and decodes the eight bitmaps that those methods use.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dradetro.baseindicator.StockProfitSDDP;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.text.DecimalFormat;
import java.util.List;

@Drawer(id = 144)
public class StockProfitSDDPDrawer extends StockBaseDrawer {
	StockProfitSDDP mStockProfitSDDP;
	/**
	 * All four lists are indexed by section position, so section i reads element i of each.
	 */
	List<Double> ZLNL;
	List<Double> SHNL;
	List<Double> DHNL;
	List<Double> ZHNL;
	/**
	 * The pattern always prints three decimals, so 1.23456 becomes "1.235" and -0.5 becomes
	 * "-0.500".
	 */
	DecimalFormat fmt3 = new DecimalFormat("0.000");
	Bitmap redA, redJ, redQ, redK;
	Bitmap blackA, blackJ, blackQ, blackK;

	public StockProfitSDDPDrawer(Object object) {
		super(object);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitSDDP = (StockProfitSDDP) data;

		ZLNL = subList(mStockProfitSDDP.ZLNL);
		DHNL = subList(mStockProfitSDDP.DHNL);
		ZHNL = subList(mStockProfitSDDP.ZHNL);
		SHNL = subList(mStockProfitSDDP.SHNL);
		// The bitmaps are decoded from the drawer's resources on every calcMaxMin call, so they
		// exist before drawCanvas reads them.
		redA = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.reda);
		blackA = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.blacka);
		
		redK = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.redk);
		blackK = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.blackk);
	
		
		redQ = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.redq);
		blackQ = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.blackq);
		
		redJ = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.redj);
		blackJ = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.blackj);

	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint mPaint = new Paint();
		// The content height is split into four equal bands below the title area. With content
		// height 400 and title height 30, each band is 100 high, so band 0 spans y 31 to 129 and
		// band 1 spans 131 to 229. The one-pixel trim on each side leaves a gap between
		// neighbouring images.
		float position = stockCanvas.getContentHeight() / 4.0f;
		for (int i = 0; i < sections.size(); i++) {
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(true);
			StockCanvasLayout.Section section = sections.get(i);
			// A NaN value fails the >= 0 test, so it shows the black image. Zero counts as
			// non-negative and shows red.
			if (ZLNL.get(i) >= 0) {
				// Each image is inset by a tenth of the section width on both sides. A section
				// from l 100 to r 120 gets an image from x 102 to 118.
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight(), section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position - 1);
				canvas.drawBitmap(redA, null, rectF, mPaint);
			} else {
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight(), section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position - 1);
				canvas.drawBitmap(blackA, null, rectF, mPaint);
			}
			// The second band uses DHNL and the redK/blackK pair, placed one band height lower.
			if (DHNL.get(i) >= 0) {
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight() + position, section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position * 2 - 1);
				canvas.drawBitmap(redK, null, rectF, mPaint);
			} else {
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight() + position, section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position * 2 - 1);
			    canvas.drawBitmap(blackK, null, rectF, mPaint);
			}
			// The third band uses ZHNL and the redQ/blackQ pair.
			if (ZHNL.get(i) >= 0) {
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight() + position * 2, section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position * 3 - 1);
				canvas.drawBitmap(redQ, null, rectF, mPaint);
			} else {
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight() + position * 2, section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position * 3 - 1);
				canvas.drawBitmap(blackQ, null, rectF, mPaint);
			}
			// The fourth band uses SHNL and the redJ/blackJ pair, ending one pixel above the
			// bottom of the content area.
			if (SHNL.get(i) >= 0) {
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight() + position * 3, section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position * 4 - 1);
				canvas.drawBitmap(redJ, null, rectF, mPaint);
			} else {
				RectF rectF = new RectF(section.l + (section.r - section.l) * 0.1f, 1 + stockCanvas.getTitleHeight() + position * 3, section.r - (section.r - section.l) * 0.1f,
						stockCanvas.getTitleHeight() + position * 4 - 1);
				canvas.drawBitmap(blackJ, null, rectF, mPaint);
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);

		Title title = new Title();
		title.text = mStockProfitSDDP.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		// The index returned for this section selects the element of each list shown in its label.
		// The labels follow the top-to-bottom band order: ZLNL, DHNL, ZHNL, SHNL.
		int selectIndex = getDisplaySectionIndex(section);

		Title titleZL = new Title();
		titleZL.text = " 主力底牌: " + fmt3.format(ZLNL.get(selectIndex));
		titleZL.color = BaseConfig.TITLE_COLOR;
		titles.add(titleZL);

		Title titleDHNL = new Title();
		titleDHNL.text = " 机构底牌: " + fmt3.format(DHNL.get(selectIndex));
		titleDHNL.color = BaseConfig.TITLE_COLOR;
		titles.add(titleDHNL);

		Title titleZHNL = new Title();
		titleZHNL.text = " 土豪底牌: " + fmt3.format(ZHNL.get(selectIndex));
		titleZHNL.color = BaseConfig.TITLE_COLOR;
		titles.add(titleZHNL);

		Title titleSHNL = new Title();
		titleSHNL.text = " 散户底牌: " + fmt3.format(SHNL.get(selectIndex));
		titleSHNL.color = BaseConfig.TITLE_COLOR;
		titles.add(titleSHNL);

		stockCanvas.drawTitle(canvas, titles);
	}
}
