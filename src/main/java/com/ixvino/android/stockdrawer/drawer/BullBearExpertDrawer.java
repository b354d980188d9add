/*
 * Draws the B and D lines, shades the band between them from each section to the next, and, when
 * the indicator is locked, covers the trailing locked sections with a lock-coloured rectangle.
 * calcMaxMin casts the data, trims B and D, and returns early without setting the range or side
 * text if there is no kline data. drawCanvas masks sections whose index is below 36, fills the
 * band pieces, draws both lines, then the lock rectangle last so it sits on top.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.BullBearExpert;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.BullBearExpertConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 68)
public class BullBearExpertDrawer extends StockBaseDrawer{
	
	private BullBearExpert bullBearExpert;
	private List<Double> BData;
	private List<Double> DData;
	
	/**股票锁盘数*/
	private int lockSize;
	
	public BullBearExpertDrawer(Object data) {
		super(data);
	}
	
	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		priority = 0;
		bullBearExpert = (BullBearExpert)data;
		BData = subList(bullBearExpert.B);
		DData = subList(bullBearExpert.D);
		KlineData klineData = bullBearExpert.getKlineData();
		// Without kline data, lockSize, max/min and side text are left as the base class set them.
		if (null == klineData) {
			return;
		}
		if(bullBearExpert.isLocked()) {
			lockSize = getLockSize(klineData.getCycle());
		}
		MaxMin maxMin = calcMaxMin(BData,DData);
		max = maxMin.max;
		min = maxMin.min;
		
		setDisplaySideText(true);
	}
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(2f);
		List<Double> BLineData = new ArrayList<Double>();
		List<Double> DLineData = new ArrayList<Double>();
		//画阴影
		for(int i = 0; i < BData.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			// Sections with index below 36 go into the line lists as NaN instead of their values
			// and get no shading.
			if (section.index < 36) {
				BLineData.add(Double.NaN);
				DLineData.add(Double.NaN);
			} else {
				BLineData.add(BData.get(i));
				DLineData.add(DData.get(i));
				// The last visible section has no next point, so it gets no band piece.
				if(i < (BData.size() - 1)) {
					// The fill colour follows B against D at the next section: UP when B(i+1) is
					// above D(i+1), DOWM when below. On a tie it follows the state at i (UP if B >
					// D at i, otherwise DOWM). Each path joins the four points B and D at i and at
					// i+1, so a crossing fills two opposed triangles.
					if(BData.get(i) > DData.get(i)) {
						if(BData.get(i + 1) < DData.get(i + 1)) {
							paint.setColor(BullBearExpertConfig.COLOR_DOWM);
							paint.setStyle(Paint.Style.FILL);
							Path path = new Path();
							path.moveTo(section.mid, stockCanvas.getYaxis(DData.get(i)));
							path.lineTo(section.mid, stockCanvas.getYaxis(BData.get(i)));
							int finalIndex = i + 1;
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(BData.get(finalIndex)));
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(DData.get(finalIndex)));
							canvas.drawPath(path, paint);
						} else {
							paint.setColor(BullBearExpertConfig.COLOR_UP);
							paint.setStyle(Paint.Style.FILL);
							Path path = new Path();
							path.moveTo(section.mid, stockCanvas.getYaxis(BData.get(i)));
							path.lineTo(section.mid, stockCanvas.getYaxis(DData.get(i)));
							int finalIndex = i + 1;
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(DData.get(finalIndex)));
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(BData.get(finalIndex)));
							canvas.drawPath(path, paint);
						}
					} else {
						if(BData.get(i + 1) > DData.get(i + 1)) {
							paint.setColor(BullBearExpertConfig.COLOR_UP);
							paint.setStyle(Paint.Style.FILL);
							Path path = new Path();
							path.moveTo(section.mid, stockCanvas.getYaxis(BData.get(i)));
							path.lineTo(section.mid, stockCanvas.getYaxis(DData.get(i)));
							int finalIndex = i + 1;
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(DData.get(finalIndex)));
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(BData.get(finalIndex)));
							canvas.drawPath(path, paint);
						} else {
							paint.setColor(BullBearExpertConfig.COLOR_DOWM);
							paint.setStyle(Paint.Style.FILL);
							Path path = new Path();
							path.moveTo(section.mid, stockCanvas.getYaxis(DData.get(i)));
							path.lineTo(section.mid, stockCanvas.getYaxis(BData.get(i)));
							int finalIndex = i + 1;
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(BData.get(finalIndex)));
							path.lineTo(sections.get(finalIndex).mid, stockCanvas.getYaxis(DData.get(finalIndex)));
							canvas.drawPath(path, paint);
						}
					}
				}
			}		
		}
		// After the fills, the paint is switched back to stroke for the two lines.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(BullBearExpertConfig.COLOR_WHITE);
		drawLine(canvas, BLineData, paint);
		paint.setColor(BullBearExpertConfig.COLOR_YELLOW);
		drawLine(canvas, DLineData, paint);
		float lockleft = 0f;
		float lockright = 0f;
		// Example with lastSectionIndex 99 and lockSize 5: section 95 sets lockleft to its own
		// left edge, so the rect covers 95 to the right edge. If only indexes up to 94 are
		// visible, lockleft ends at the right edge and the rect has zero width. If lockSize is 0
		// the first branch is off, so the rect is always empty.
		for(int i = 0; i < BLineData.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			paint.setColor(BaseConfig.LOCK_COLOR);
			paint.setStyle(Paint.Style.FILL);
			//设置左边锁盘的位置,自然锁盘使用section.index == lastSectionIndex+1-lockSize
			if(lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex()+1-lockSize) {
				lockleft = section.l;
			} else if(section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
				lockleft = sections.get(BLineData.size()-1).r;
			}
			// This is the same value on every pass: the right edge of the last visible section.
			lockright = sections.get(BLineData.size()-1).r;
		}
		float top = stockCanvas.getTop();
		// The rect starts below the title row and runs to the canvas bottom. It only takes
		// LOCK_COLOR fill if the loop ran at least once.
		canvas.drawRect(lockleft, top + stockCanvas.mTitleHeight, lockright, stockCanvas.getBottom(), paint);
	}
	
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = bullBearExpert.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
	}

}
