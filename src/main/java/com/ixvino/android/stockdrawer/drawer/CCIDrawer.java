/*
 * Plots up to two CCI lines, TYP and TYP2, each shown only when its CCIConfig flag equals
 * BaseConfig.DISPLAY. A title names the shown parameters and gives each shown line's value at the
 * chosen section. calcMaxMin loads only the enabled series and sets the axis range from both
 * lists. drawCanvas and drawSection test the same flags, so a list that was not loaded is not
 * read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.CCI;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.CCIConfig;

import java.util.List;

@Drawer(id=13)
public class CCIDrawer extends StockBaseDrawer{

	private List<Double> ccilist;
	private List<Double> ccilist2;
	
	public CCIDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		
		CCI data = (CCI)this.data;
		// A disabled series is not assigned, so on the first run its list stays null and null is
		// what calcMaxMin receives.
		if( CCIConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			ccilist = subList(data.TYP);
		}
		if( CCIConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			ccilist2 = subList(data.TYP2);
		}
		
		MaxMin maxMin = calcMaxMin(ccilist, ccilist2);
		max = maxMin.max;
		min = maxMin.min;
		
		this.setDisplaySideText(true);
	}
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		
		if( CCIConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			paint.setColor(CCIConfig.COLOR_CCI);
			drawLine(canvas, ccilist, paint);
		}
		if( CCIConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			paint.setColor(CCIConfig.COLOR_CCI2);
			drawLine(canvas, ccilist2, paint);
		}
		
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		
		Title title = new Title();
		// The title lists the parameters of whichever lines are shown. For example, with params 14
		// and 28 and both lines on it reads CCI(14,28), with only the second line it reads
		// CCI(28), and with neither it is plain CCI.
		if( CCIConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY && CCIConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			title.text = "CCI(" + CCI.PARAMS1 + "," + CCI.PARAMS2 + ")"; 
		}else if( CCIConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			title.text = "CCI(" + CCI.PARAMS1 + ")"; 
		}else if( CCIConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			title.text = "CCI(" + CCI.PARAMS2 + ")"; 
		}else{
			title.text = "CCI"; 
		}
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		
		// One index serves both lists, so each enabled list must reach it or get throws.
		int index = getDisplaySectionIndex(section);
		
		if( CCIConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			Title typ = new Title();
			// The CCI1 and CCI2 labels use the same colours as their lines, so they can be matched
			// to the plot.
			typ.text = "CCI1:"+NumberUtil.format(stockCanvas.getContext(), ccilist.get(index));
			typ.color = CCIConfig.COLOR_CCI;
			stockCanvas.drawTitle(canvas, typ);
		}
		
		if( CCIConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			Title typ = new Title();
			typ.text = "CCI2:"+NumberUtil.format(stockCanvas.getContext(), ccilist2.get(index));
			typ.color = CCIConfig.COLOR_CCI2;
			stockCanvas.drawTitle(canvas, typ);
		}
		
	}


}
