/*
 * Draws an indicator panel from a GNBankerControllingLine: up to three config-switched value
 * lines, star markers on bars flagged in two signal series, and a title row with the line values
 * at the selected bar. calcMaxMin must run before drawCanvas and drawSection, because it casts the
 * shared data object, cuts each series with subList and sets the max and min that
 * stockCanvas.getYaxis maps values against. Every series is indexed by the same position as
 * klineValues and sections.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GNBankerControllingLine;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.ZLKPConfig;

import java.util.List;

@Drawer(id = 108)
public class GNBankerControllingDrawer extends StockBaseDrawer {
	private GNBankerControllingLine bankerControllingLine;
	private List<Double> data1;
	private List<Double> data2;
	private List<Double> data3;
	private List<Double> VBA;
	private List<Double> MAI2;
	public GNBankerControllingDrawer(Object object) {
		super(object);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		priority=3;
		// The cast throws ClassCastException if this drawer is given any other data type; the
		// field keeps the object so drawSection can read its name.
		bankerControllingLine = ((GNBankerControllingLine) data);
		// data1 to data3 are filled only when their line is shown, and a hidden line is null, so it
		// does not set the scale. drawCanvas and drawSection read them only under the same flags,
		// so the flags must not change between calcMaxMin and drawing.
		if(ZLKPConfig.DISPLAY_DATA1_LINE==BaseConfig.DISPLAY)data1 = subList(bankerControllingLine.DATA1); else data1 = null;
		if(ZLKPConfig.DISPLAY_DATA2_LINE==BaseConfig.DISPLAY)data2 = subList(bankerControllingLine.DATA2); else data2 = null;
		if(ZLKPConfig.DISPLAY_DATA3_LINE==BaseConfig.DISPLAY)data3 = subList(bankerControllingLine.DATA3); else data3 = null;
		
		// The two signal series are cut whatever the line flags say, because drawCanvas loops over
		// them whenever DISPLAY_S or DISPLAY_B is on.
		VBA = subList(bankerControllingLine.VBA);
		MAI2 = subList(bankerControllingLine.MAI2);
		// Only the shown value lines set the vertical range; the signal series are only tested
		// against 1 and are never plotted as values.
		MaxMin mc=calcMaxMin(data1,data2,data3);
		max=mc.max;
		min=mc.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint=new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		
		if(ZLKPConfig.DISPLAY_DATA1_LINE==BaseConfig.DISPLAY){
			paint.setColor(ZLKPConfig.COLOR_DATA1);
			drawLine(canvas, data1, paint);
		}
		if(ZLKPConfig.DISPLAY_DATA2_LINE==BaseConfig.DISPLAY){
			paint.setColor(ZLKPConfig.COLOR_DATA2);
			drawLine(canvas, data2, paint);
		}
		if(ZLKPConfig.DISPLAY_DATA3_LINE==BaseConfig.DISPLAY){
			paint.setColor(ZLKPConfig.COLOR_DATA3);
			drawLine(canvas, data3, paint);
		}
		
		// reset drops the stroke style and 3-pixel width used for the lines, so the markers are
		// drawn as plain filled text.
		paint.reset();
		KlineValue kline;
		float x;
		paint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stock_canvas_info_textSize_14sp));
		// S markers above the high of flagged bars
		if(ZLKPConfig.DISPLAY_S==BaseConfig.DISPLAY){
			paint.setColor(BaseConfig.DOWN_COLOR);
			for(int i=0;i<VBA.size();i++){
				// A bar is marked only when its value equals exactly 1; the loop runs to VBA's
				// size, so klineValues and sections must hold at least that many entries.
				if(VBA.get(i)==1){
					kline=klineValues.get(i);
					// Only the star's width is subtracted, so the star is centred on the bar and
					// the letter runs on to its right; a bar midpoint of 100 and a star 14 pixels
					// wide start the text at x = 93.
					x=sections.get(i).mid-getTextWidth("★", paint)/2;
					canvas.drawText("★S", x, stockCanvas.getYaxis(kline.getHigh()), paint);
				}
			}
		}
		
		// B markers at the low of flagged bars
		if(ZLKPConfig.DISPLAY_B==BaseConfig.DISPLAY){
			paint.setColor(Color.MAGENTA);
			for(int i=0;i<MAI2.size();i++){
				if(MAI2.get(i)==1){
					kline=klineValues.get(i);
					x=sections.get(i).mid-getTextWidth("★", paint)/2;
					canvas.drawText("★B", x, stockCanvas.getYaxis(kline.getLow()), paint);
				}
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas,StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = bankerControllingLine.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		
		// Each shown line reads its value at this same bar index for the title row.
		final int displayIndex=getDisplaySectionIndex(section);
		if(ZLKPConfig.DISPLAY_DATA1_LINE==BaseConfig.DISPLAY){
			title = new Title();
			title.text =" 牛散:"+ NumberUtil.format(stockCanvas.getContext(),data1.get(displayIndex));
			title.color =ZLKPConfig.COLOR_DATA1;
			titles.add(title);
		}
		if(ZLKPConfig.DISPLAY_DATA2_LINE==BaseConfig.DISPLAY){
			title = new Title();
			title.text =" 游资:"+ NumberUtil.format(stockCanvas.getContext(),data2.get(displayIndex));
			title.color =ZLKPConfig.COLOR_DATA2;
			titles.add(title);
		}
		if(ZLKPConfig.DISPLAY_DATA3_LINE==BaseConfig.DISPLAY){
			title = new Title();
			title.text =" 机构:"+ NumberUtil.format(stockCanvas.getContext(),data3.get(displayIndex));
			title.color =ZLKPConfig.COLOR_DATA3;
			titles.add(title);
		}
		stockCanvas.drawTitle(canvas, titles);	
	}
}
