/*
 * Draws the StockProfitSZDN indicator panel: a bar per section that runs from the zero line to the
 * MA1 value, plus text labels where flag series equal 1.0. calcMaxMin casts the data object,
 * passes each series through subList and sets the vertical range from MA1 alone. It must run
 * before drawCanvas and drawSection, because both read the fields it fills. drawCanvas makes two
 * passes over the sections: the first paints the bars and the second the labels, so text lands on
 * top of the bars. drawSection adds the indicator name as a title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitSZDN;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 141)
public class StockProfitSZDNDrawer extends StockBaseDrawer {

	/**
	 * Set in calcMaxMin from the base class's data object; drawSection reads its name, so it is
	 * null until calcMaxMin has run.
	 */
	StockProfitSZDN mStockProfitSZDN;

	/**
	 * Flag series taken from CM31, C0M1, CM10 and CM13. A label is drawn only where a value equals
	 * exactly 1.0.
	 */
	List<Double> divergenceFlags;
	List<Double> holdFlags;
	List<Double> turnStrongFlags;
	List<Double> lowBuyFlags;
	/**
	 * Compared against MA1 in drawCanvas to pick which of the bar branches paints.
	 */
	List<Double> reverseMovingAverage1;
	List<Double> movingAverage1;
	/**
	 * Used only to place the two labels drawn relative to MA3.
	 */
	List<Double> movingAverage3;

	public StockProfitSZDNDrawer(Object data) {
		super(data);
	}
	@Override
	public void calcMaxMin() {
		super.calcMaxMin();

		mStockProfitSZDN = (StockProfitSZDN) data;
		divergenceFlags = subList(mStockProfitSZDN.CM31);
		holdFlags = subList(mStockProfitSZDN.C0M1);
		turnStrongFlags = subList(mStockProfitSZDN.CM10);
		lowBuyFlags = subList(mStockProfitSZDN.CM13);
		reverseMovingAverage1 = subList(mStockProfitSZDN.RMA1);
		movingAverage1 = subList(mStockProfitSZDN.MA1);
		movingAverage3 = subList(mStockProfitSZDN.MA3);
		// A bar reaches MA1, so scaling to MA1 keeps every bar top inside the panel.
		MaxMin extremaTO = calcMaxMin(movingAverage1);
		max = extremaTO.max;
		min = extremaTO.min;
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		// 创建画笔
        Paint p = new Paint();
		// The same paint is reused by both passes. Each branch and label sets its own color before
		// drawing, so the color left over from the last draw never leaks.
		p.setTextSize(stockCanvas.getStockInfoSize());

       // Indexes the series lists by section index, so each list must hold at least
       // sections.size() entries.
       for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			Double RMA1 = reverseMovingAverage1.get(i);
			Double MA1 = movingAverage1.get(i);
			float rectWidth;
			// The five insets are 0.5/3 to 2.5/3 of the distance from mid to l. With mid - l = 6
			// they come out as 1, 2, 3, 4 and 5, so each later rectangle is trimmed by one more
			// unit on each side.
			rectWidth = (float) ((section.mid - section.l) * 0.5 / 3);
			
			float rectWidth1;
			rectWidth1 = (section.mid - section.l) * 1 / 3;
			
			float rectWidth2;
			rectWidth2 = (float) ((section.mid - section.l) * 1.5 / 3);			
			
			float rectWidth3;
			rectWidth3 = (section.mid - section.l) * 2 / 3;
			
			float rectWidth4;
			rectWidth4 = (float) ((section.mid - section.l) * 2.5 / 3);
				

			// A NaN MA1 gives no bar height, so the section is skipped. A NaN RMA1 makes every
			// comparison below false, so no bar is drawn for it either.
			if (Double.isNaN(MA1)) {
				continue;
			}
			// MA1 is not negative and lies below RMA1. Six stacked rectangles run from MA1 down to
			// zero, each narrower and painted over the last, which gives a banded fill.
			if (MA1 >= 0 && MA1 < RMA1) {
				p.setColor(Color.parseColor("#0000FF"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(MA1),
						section.r, stockCanvas.getYaxis(0), p);
				p.setColor(Color.parseColor("#0022FF"));
				canvas.drawRect(section.l + rectWidth, stockCanvas.getYaxis(MA1),
						section.r - rectWidth, stockCanvas.getYaxis(0), p);	
				p.setColor(Color.parseColor("#0044FF"));
				canvas.drawRect(section.l + rectWidth1, stockCanvas.getYaxis(MA1),
						section.r - rectWidth1, stockCanvas.getYaxis(0), p);	
				p.setColor(Color.parseColor("#0066FF"));
				canvas.drawRect(section.l + rectWidth2, stockCanvas.getYaxis(MA1),
						section.r - rectWidth2, stockCanvas.getYaxis(0), p);	
				p.setColor(Color.parseColor("#0088FF"));
				canvas.drawRect(section.l + rectWidth3, stockCanvas.getYaxis(MA1),
						section.r - rectWidth3, stockCanvas.getYaxis(0), p);	
				p.setColor(Color.parseColor("#00AAFF"));
				canvas.drawRect(section.l + rectWidth4, stockCanvas.getYaxis(MA1),
						section.r - rectWidth4, stockCanvas.getYaxis(0), p);
			}
			// MA1 is not positive and lies above RMA1. The top edge is the zero line here because
			// the bar hangs below it.
			if (MA1 <= 0 && MA1 > RMA1) {
				p.setColor(Color.parseColor("#005555"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(0), section.r,
						stockCanvas.getYaxis(MA1), p);
				p.setColor(Color.parseColor("#007777"));
				canvas.drawRect(section.l + rectWidth, stockCanvas.getYaxis(0), 
						section.r-rectWidth, stockCanvas.getYaxis(MA1), p);
				p.setColor(Color.parseColor("#009999"));
				canvas.drawRect(section.l + rectWidth1, stockCanvas.getYaxis(0), 
						 section.r -rectWidth1, stockCanvas.getYaxis(MA1), p);
				p.setColor(Color.parseColor("#00BBBB"));
				canvas.drawRect(section.l + rectWidth2, stockCanvas.getYaxis(0), 
						section.r-rectWidth2, stockCanvas.getYaxis(MA1), p);
				p.setColor(Color.parseColor("#00DDDD"));
				canvas.drawRect(section.l + rectWidth3, stockCanvas.getYaxis(0), 
						 section.r -rectWidth3, stockCanvas.getYaxis(MA1), p);	 
				p.setColor(Color.parseColor("#00FFFF"));
				canvas.drawRect(section.l + rectWidth4, stockCanvas.getYaxis(0), 
						section.r-rectWidth4, stockCanvas.getYaxis(MA1), p);
			}
			// MA1 is not negative and at or above RMA1. When MA1 is exactly 0 and RMA1 is
			// negative, both this branch and the one above run.
			if (MA1 >= 0 && MA1 >= RMA1) {
				p.setColor(Color.parseColor("#550000"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(MA1),
						section.r, stockCanvas.getYaxis(0), p);
				p.setColor(Color.parseColor("#770000"));
				canvas.drawRect(section.l + rectWidth, stockCanvas.getYaxis(MA1),
						section.r - rectWidth, stockCanvas.getYaxis(0), p);
				p.setColor(Color.parseColor("#990000"));
				canvas.drawRect(section.l + rectWidth1, stockCanvas.getYaxis(MA1),
						section.r - rectWidth1, stockCanvas.getYaxis(0), p);
				p.setColor(Color.parseColor("#BB0000"));
				canvas.drawRect(section.l + rectWidth2, stockCanvas.getYaxis(MA1),
						section.r - rectWidth2, stockCanvas.getYaxis(0), p);	
				p.setColor(Color.parseColor("#BD0000"));
				canvas.drawRect(section.l + rectWidth3, stockCanvas.getYaxis(MA1),
						section.r - rectWidth3, stockCanvas.getYaxis(0), p);	
				p.setColor(Color.parseColor("#FF0000"));
				canvas.drawRect(section.l + rectWidth4, stockCanvas.getYaxis(MA1),
						section.r - rectWidth4, stockCanvas.getYaxis(0), p);
			}
			// MA1 is negative and below RMA1. This uses the same zero-to-MA1 geometry as the other
			// negative case, with its own set of colors.
			if (MA1 < 0 && MA1 < RMA1) {
				p.setColor(Color.parseColor("#0044FF"));
				canvas.drawRect(section.l, stockCanvas.getYaxis(0),
						section.r, stockCanvas.getYaxis(MA1), p);
				p.setColor(Color.parseColor("#0055FF"));
				canvas.drawRect(section.l + rectWidth, stockCanvas.getYaxis(0),
						section.r - rectWidth, stockCanvas.getYaxis(MA1), p);	
				p.setColor(Color.parseColor("#0077FF"));
				canvas.drawRect(section.l + rectWidth1, stockCanvas.getYaxis(0),
						 section.r -rectWidth1, stockCanvas.getYaxis(MA1), p);
				p.setColor(Color.parseColor("#0099FF"));
				canvas.drawRect(section.l + rectWidth2, stockCanvas.getYaxis(0),
						section.r - rectWidth2, stockCanvas.getYaxis(MA1), p);	
				p.setColor(Color.parseColor("#00AAFF"));
				canvas.drawRect(section.l + rectWidth3, stockCanvas.getYaxis(0),
						 section.r -rectWidth3, stockCanvas.getYaxis(MA1), p);	
				p.setColor(Color.parseColor("#00CCFF"));
				canvas.drawRect(section.l + rectWidth4, stockCanvas.getYaxis(0),
						section.r - rectWidth4, stockCanvas.getYaxis(MA1), p);
			} 
		}
		

		// Runs as a separate pass after every bar is painted, so no label is covered by a later
		// section's bar.
		for (int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			Double divergenceFlag = divergenceFlags.get(i);
			Double MA3 = movingAverage3.get(i);
			Double holdFlag = holdFlags.get(i);
			Double turnStrongFlag = turnStrongFlags.get(i);
			Double lowBuyFlag = lowBuyFlags.get(i);
			Double MA1 = movingAverage1.get(i);
			// The flags are compared to 1.0 by unboxing. Any other value, including NaN, draws
			// nothing.
			if (divergenceFlag == 1.0D) {
				p.setColor(Color.BLUE);
				// The label sits at 1.12 times MA3 on the value axis, so it rises with MA3 rather
				// than with the bar.
				canvas.drawText("背离", section.l, stockCanvas.getYaxis(MA3 * 1.12), p);
			}
			if (holdFlag == 1.0D) {
				p.setColor(Color.parseColor("#0000FF"));
				// One pixel above the MA1 point, because canvas y grows downward.
				canvas.drawText("持币", section.l, stockCanvas.getYaxis(MA1) - 1,
						p);
			}
			if (turnStrongFlag == 1.0D) {
				p.setColor(Color.parseColor("#D723BA"));
				// Ten pixels below the MA1 point, so it does not overlap the label placed just
				// above that point.
				canvas.drawText("转强", section.l, stockCanvas.getYaxis(MA1) + 10,
						p);
			}
			if (lowBuyFlag == 1.0D) {
				p.setColor(Color.BLUE);
				// Placed at 1.2 times MA3, higher up the value scale than the 1.12 label, so the
				// two labels do not stack when both flags are set.
				canvas.drawText("低吸", section.l,
						stockCanvas.getYaxis(MA3* 1.2), p);
			}
			


		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title;
		// 绘制标题
		title = new Title();
		title.text = mStockProfitSZDN.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		stockCanvas.drawTitle(canvas, titles);
	}
}
