/*
 * Draws four lines and text markers for a long/short indicator panel from StockProfitSMTX data.
 * calcMaxMin casts the data, passes each series through subList and takes the vertical range from
 * the four value series without padding; drawCanvas and drawSection read those list fields, so
 * calcMaxMin must run first. Each plotted point folds a pair of series into one value:
 * getHigherValue picks the larger of a pair and ifDeleteMz picks the second one when the two
 * differ. drawSection shows the same folded values in the title row.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitSMTX;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 143)
public class StockProfitSMTXDrawer extends StockBaseDrawer {

	/**
	 * Per-bar series after subList; drawCanvas walks all of them with longBullList's size, so each
	 * of them, and sections, must be at least that long.
	 */
	List<Double> longBullList, longBearList, shortBullList, shortBearList,
					mergeFlags, splitFlags, qiang, weakFlags;

	StockProfitSMTX mStockProfitSMTX;

	public StockProfitSMTXDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();

		mStockProfitSMTX = (StockProfitSMTX) data;

		longBullList = subList(mStockProfitSMTX.SD);
		longBearList = subList(mStockProfitSMTX.SP);
		shortBullList = subList(mStockProfitSMTX.A1);
		shortBearList = subList(mStockProfitSMTX.B1);
		mergeFlags = subList(mStockProfitSMTX.HE);
		splitFlags = subList(mStockProfitSMTX.FEN);
		qiang = subList(mStockProfitSMTX.qiang);
		weakFlags = subList(mStockProfitSMTX.ruo);

		MaxMin mm = calcMaxMin(longBullList, longBearList, shortBullList,
				shortBearList);
		max = mm.max;
		min = mm.min;

	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);

		paint.setColor(Color.parseColor("#59198c"));
		Path pathLongPosition = new Path();
		Path pathLongMZ = new Path();


		Path pathShortPosition = new Path();
		Path pathShortMZ = new Path();

		// Every path starts at bar 0, so at least one bar is needed; the loops then lineTo bar 0
		// again, which only adds a zero-length segment.
		pathLongPosition.moveTo(sections.get(0).mid,
				stockCanvas.getYaxis(getHigherValue(longBullList.get(0), longBearList.get(0))));
		pathLongMZ.moveTo(sections.get(0).mid,
				stockCanvas.getYaxis(ifDeleteMz(longBullList.get(0), longBearList.get(0))));

		pathShortPosition.moveTo(sections.get(0).mid,
				stockCanvas.getYaxis(getHigherValue(shortBullList.get(0), shortBearList.get(0))));
		pathShortMZ.moveTo(sections.get(0).mid,
				stockCanvas.getYaxis(ifDeleteMz(shortBullList.get(0), shortBearList.get(0))));
		paint.setStrokeWidth(2);
		// Long-position line takes the larger of SD and SP for each bar, e.g. 12.4 and 11.9 give
		// 12.4.
		for (int i = 0; i < longBullList.size(); i++) {
			pathLongPosition.lineTo(sections.get(i).mid,
					stockCanvas.getYaxis(getHigherValue(longBullList.get(i), longBearList.get(i))));
		}
		canvas.drawPath(pathLongPosition, paint);//长仓

		paint.setColor(Color.parseColor("#008181"));
		paint.setStrokeWidth(2);
		// Second long line uses ifDeleteMz on the same SD and SP pair; the two short lines below
		// repeat this pattern with A1 and B1.
		for (int i = 0; i < longBullList.size(); i++) {
			pathLongMZ.lineTo(sections.get(i).mid,
					stockCanvas.getYaxis(ifDeleteMz(longBullList.get(i), longBearList.get(i))));
		}
		canvas.drawPath(pathLongMZ, paint);//长MZ、


		paint.setColor(Color.parseColor("#FF00FF"));
		paint.setStrokeWidth(2);
		for (int i = 0; i < longBullList.size(); i++) {
			pathShortPosition.lineTo(sections.get(i).mid,
					stockCanvas.getYaxis(getHigherValue(shortBullList.get(i), shortBearList.get(i))));
		}
		canvas.drawPath(pathShortPosition, paint);//短仓

		paint.setColor(Color.parseColor("#00A600"));
		paint.setStrokeWidth(2);
		for (int i = 0; i < longBullList.size(); i++) {
			pathShortMZ.lineTo(sections.get(i).mid,
					stockCanvas.getYaxis(ifDeleteMz(shortBullList.get(i), shortBearList.get(i))));
		}
		canvas.drawPath(pathShortMZ, paint);//短MZ

		// reset clears the stroke style and width set above; only the text size is set for the
		// markers.
		paint.reset();
		paint.setTextSize(stockCanvas.getStockInfoSize());
		// Every marker sits at the long-position line's y; when several flags are 1 on one bar
		// their characters overlap, with the last drawn on top.
		for (int i = 0; i < longBullList.size(); i++) {
			//显示合
			if(mergeFlags.get(i)==1){
				paint.setColor(Color.rgb(50, 153, 0));
				canvas.drawText("合", sections.get(i).mid, stockCanvas.getYaxis(getHigherValue(longBullList.get(i), longBearList.get(i))), paint);
			}
			//显示分
			if(splitFlags.get(i)==1){
				paint.setColor(Color.rgb(255, 0, 129));
				canvas.drawText("分", sections.get(i).mid, stockCanvas.getYaxis(getHigherValue(longBullList.get(i), longBearList.get(i))), paint);
			}
			//显示弱
			if(weakFlags.get(i)==1){
				paint.setColor(Color.rgb(0, 129, 129));
				canvas.drawText("弱", sections.get(i).mid, stockCanvas.getYaxis(getHigherValue(longBullList.get(i), longBearList.get(i))), paint);
			}
			//显示强
			if(qiang.get(i)==1){
				paint.setColor(Color.rgb(102, 50, 225));
				canvas.drawText("强", sections.get(i).mid, stockCanvas.getYaxis(getHigherValue(longBullList.get(i), longBearList.get(i))), paint);
			}
		}
	}

	/**
	 * Returns a when a >= b, else b; a NaN on either side makes the comparison false, so b is
	 * returned.
	 */
	private Double getHigherValue(Double a, Double b){
		if(a>=b) return a;
		else
			return b;
	}

	/**
	 * Returns b when b - a is non-zero or NaN, else a; at zero difference a equals b, so the
	 * result always matches b in value.
	 */
	private Double ifDeleteMz(Double a,Double b){
		if(b-a!=0)
			return b;//b为长空或短空
		else
			return a;//a为长多或短多
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		// Title row: the name with a fixed parameter suffix, then the four folded values at the
		// index from getDisplaySectionIndex, each passed to NumberUtil.format with 3 as its last
		// argument.
		title.text = mStockProfitSMTX.getName()+"(21,28,11,15)";
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		int i = getDisplaySectionIndex(section);
		title = new Title();

		// The long-bull label shows the same higher-of-pair value that the long-position line
		// plots, and the long-bear label below shows the ifDeleteMz value of that pair.
		title.text =" 长多:"
				+ NumberUtil.format(stockCanvas.getContext(),
				getHigherValue(longBullList.get(i), longBearList.get(i)), 3);
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		title = new Title();
		title.text =" 长空:"+NumberUtil.format(stockCanvas.getContext(),ifDeleteMz(longBullList.get(i), longBearList.get(i)), 3);
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);


		title = new Title();
		title.text =" 短多:"
				+ NumberUtil.format(stockCanvas.getContext(),
				getHigherValue(shortBullList.get(i), shortBearList.get(i)), 3);
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		title = new Title();
		title.text =" 短空:"
				+ NumberUtil.format(stockCanvas.getContext(),
				ifDeleteMz(shortBullList.get(i), shortBearList.get(i)), 3);
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		//显示标题等线
		stockCanvas.drawTitle(canvas, titles);
	}
}
