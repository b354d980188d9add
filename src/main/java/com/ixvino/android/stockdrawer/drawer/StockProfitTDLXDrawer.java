/*
 * Draws the StockProfitTDLX volume panel: a banded volume bar per section, colored by whether the
 * bar rose, with TLX, DLX and D1 drawn as lines over the bars. calcMaxMin casts the data, takes
 * the three series through subList and fixes the range at zero up to the largest volume or line
 * value. drawCanvas paints the bars first, then strokes the three paths over them. drawSection
 * writes the name and the TLX and DLX values for the section being shown. The series fields are
 * filled only by calcMaxMin, so it must run before either draw method.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitTDLX;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 149)
public class StockProfitTDLXDrawer extends StockBaseDrawer {

	/**
	 * Holds the indicator data cast in calcMaxMin; drawSection reads its name.
	 */
	StockProfitTDLX mStockProfitTDLX;
	List<Double> skyVolumeLine;
	List<Double> earthVolumeLine;
	/**
	 * The D1 series. drawCanvas strokes it with breaks wherever the value rises.
	 */
	List<Double> diffLine;

	public StockProfitTDLXDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();

		mStockProfitTDLX = (StockProfitTDLX) data;
		skyVolumeLine = subList(mStockProfitTDLX.TLX);
		earthVolumeLine = subList(mStockProfitTDLX.DLX);
		diffLine = subList(mStockProfitTDLX.D1);

		min = 0.0;
		// Walks klineValues but indexes the three series by the same index, so they must be at
		// least as long as klineValues.
		for (int i = 0; i < klineValues.size(); i++) {
			// Volume is compared without a NaN check. The line series skip NaN, because a NaN
			// fails every comparison anyway.
			Double v = klineValues.get(i).getVol();
			if (v > max) {
				max = v;
			}

			v = diffLine.get(i);
			if (!Double.isNaN(v) && v > max) {
				max = v;
			}

			v = skyVolumeLine.get(i);
			if (!Double.isNaN(v) && v > max) {
				max = v;
			}
			
			v = earthVolumeLine.get(i);
			if (!Double.isNaN(v) && v > max) {
				max = v;
			}
		}
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);

		// 创建画笔
        Paint p = new Paint();
        Path mPath1= new Path();
        Path mPath2= new Path();

        for (int i = 0; i < sections.size(); i++) {
            KlineValue item = klineValues.get(i);
            Double open = item.getOpen();
            Double close = item.getClose();
            Double vol = item.getVol();
            float mid = sections.get(i).mid;
            float l = sections.get(i).l;
            float r = sections.get(i).r;
            float w;
            // Sections narrower than one pixel get one pixel added, so a width of 0.4 becomes 1.4
            // and thin bars still show.
            w = (r - l) >= 1 ? (r - l) : (r - l) + 1;

            // 绘制成交量柱
            {
                // Seven half-widths, from w/2 down to 0.5w/14. With w = 14 they are 7, 6, 5, 4, 3,
                // 2 and 1. Each later, narrower rectangle is painted over the previous one, which
                // gives a banded fill.
                float width1 = w / 2;
                float width2 = 3 * w / 7;
                float width3 = 2.5F * w / 7;
                float width4 = 2 * w / 7;
                float width5 = 1.5F * w / 7;
                float width6 = 1 * w / 7;
                float width7 = 0.5F * w / 7;
                // Clears the stroke style the line drawing below leaves on this shared paint.
                // Without it, bars after the first frame could come out as outlines.
                p.reset();
                p.setStyle(Style.FILL);
                // The rising colors are used when close is above open, or when close equals open
                // and is not below the previous close. Example: open 10, close 10, previous close
                // 9.8 is rising. The first bar has no previous close, so close equal to open falls
                // to the else branch.
                if (close > open || (close.doubleValue() == open.doubleValue() && i != 0 && close >= klineValues.get(i - 1).getClose())) {
                    p.setColor(Color.parseColor("#440044"));
                    // Each rectangle spans from the volume's y down to the full canvas height, so
                    // the bar is anchored at the bottom edge.
                    canvas.drawRect(mid - width1, stockCanvas.getYaxis(vol), mid + width1, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#550055"));
                    canvas.drawRect(mid - width2, stockCanvas.getYaxis(vol), mid + width2, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#770077"));
                    canvas.drawRect(mid - width3, stockCanvas.getYaxis(vol), mid + width3, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#990099"));
                    canvas.drawRect(mid - width4, stockCanvas.getYaxis(vol), mid + width4, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#BB00BB"));
                    canvas.drawRect(mid - width5, stockCanvas.getYaxis(vol), mid + width5, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#DD00DD"));
                    canvas.drawRect(mid - width6, stockCanvas.getYaxis(vol), mid + width6, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#FF00FF"));
                    canvas.drawRect(mid - width7, stockCanvas.getYaxis(vol), mid + width7, stockCanvas.getHeight(), p);
                } else {
                    p.setColor(Color.parseColor("#004400"));
                    canvas.drawRect(mid - width1, stockCanvas.getYaxis(vol), mid + width1, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#005500"));
                    canvas.drawRect(mid - width2, stockCanvas.getYaxis(vol), mid + width2, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#007700"));
                    canvas.drawRect(mid - width3, stockCanvas.getYaxis(vol), mid + width3, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#009900"));
                    canvas.drawRect(mid - width4, stockCanvas.getYaxis(vol), mid + width4, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#00BB00"));
                    canvas.drawRect(mid - width5, stockCanvas.getYaxis(vol), mid + width5, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#00DB00"));
                    canvas.drawRect(mid - width6, stockCanvas.getYaxis(vol), mid + width6, stockCanvas.getHeight(), p);
                    p.setColor(Color.parseColor("#00FF00"));
                    canvas.drawRect(mid - width7, stockCanvas.getYaxis(vol), mid + width7, stockCanvas.getHeight(), p);
                }
                
            }
            
        }

		// 绘制天量线
		{
			p.reset();
			p.setColor(Color.parseColor("#6633ff"));
			p.setStyle(Style.STROKE);
			p.setStrokeWidth(2);
			// Stays true once the first non-NaN point is placed. Later NaN values are skipped
			// without resetting it, so the line bridges NaN gaps.
			boolean clearPoint = false;

			// Loops over the series length, not the section count, so this series must not be
			// longer than sections.
			for (int i = 0; i < skyVolumeLine.size(); i++) {
				if (Double.isNaN(skyVolumeLine.get(i))) {
					continue;
				}
				if (clearPoint) {
					mPath1.lineTo(sections.get(i).mid,
							stockCanvas.getYaxis(skyVolumeLine.get(i)));
				} else {
					clearPoint = true;
					mPath1.moveTo(sections.get(i).mid,stockCanvas.getYaxis(skyVolumeLine.get(i)));
				}
			}
			canvas.drawPath(mPath1, p);
		}

		// 绘制地量线
		{
			p.reset();
			p.setColor(Color.parseColor("#00A600"));
			p.setStyle(Style.STROKE);
			p.setStrokeWidth(2);
			boolean clearPoint = false;

			// Same bridging rule as the line above, applied to the DLX series with its own path
			// and color.
			for (int i = 0; i < earthVolumeLine.size(); i++) {
				if (Double.isNaN(earthVolumeLine.get(i))) {
					continue;
				}
				if (clearPoint) {
					mPath2.lineTo(sections.get(i).mid,
							stockCanvas.getYaxis(earthVolumeLine.get(i)));
				} else {
					clearPoint = true;
					mPath2.moveTo(sections.get(i).mid,stockCanvas.getYaxis(earthVolumeLine.get(i)));
				}
			}
			canvas.drawPath(mPath2, p);
		}
		
		// 绘制DIFF线
		Path mPath = new Path();
		{

			boolean clearPoint = false;

			// Unlike the two lines above, a NaN here breaks the path: clearPoint is reset and the
			// pen moves to the title-height row, so the next valid point starts a fresh subpath.
			for (int i = 0; i < sections.size(); i++) {
				Double v = diffLine.get(i);
				StockCanvasLayout.Section mSection = sections.get(i);
				if (Double.isNaN(v)) {
					clearPoint = false;
					mPath.moveTo(sections.get(i).mid,
							stockCanvas.getTitleHeight());
					continue;
				}

				// When the value rises from the previous one, a new subpath starts at the current
				// point before the lineTo below. The lineTo then has zero length, so the rising
				// step is left unstroked and only flat or falling steps are drawn. If the previous
				// value is NaN, the comparison is false and the point starts a fresh subpath
				// through the else branch.
				if (i != 0) {
					Double prev = diffLine.get(i - 1);
					if (v > prev) {
						mPath.moveTo(mSection.mid, stockCanvas.getYaxis(v));
						clearPoint = true;
					}
				}

				if (clearPoint) {
					mPath.lineTo(mSection.mid, stockCanvas.getYaxis(v));
				} else {
					clearPoint = true;
					mPath.moveTo(mSection.mid, stockCanvas.getYaxis(v));
				}
			}
			// The style is set after the path is built, because the paint still holds the DLX
			// settings until this reset.
			p.reset();
			p.setColor(Color.parseColor("#FF0080"));
			p.setStyle(Style.STROKE);
			p.setStrokeWidth(2);
			canvas.drawPath(mPath, p);
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title;

		// 绘制标题
		{
			title = new Title();
			title.text = mStockProfitTDLX.getName();
			title.color = BaseConfig.TITLE_COLOR;
			titles.add(title);

			// Maps the shown section to a series index, so the title values follow the section
			// being shown.
			int i = this.getDisplaySectionIndex(section);

			title = new Title();
			title.text = " 天量线:"
					+ NumberUtil.format(stockCanvas.getContext(),
							skyVolumeLine.get(i), 3);
			title.color = 0xFFFF0000;
			titles.add(title);
			
			title = new Title();
			title.text = " 地量线:"
					+ NumberUtil.format(stockCanvas.getContext(),
							earthVolumeLine.get(i), 3);
			title.color = 0xFFFFA800;
			titles.add(title);
		}

		stockCanvas.drawTitle(canvas, titles);
	}
}
