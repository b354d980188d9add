/*
 * Plots the same flag-controlled pair of CCI lines, set by CCIOrganConfig, and adds lock handling.
 * When the indicator is locked and has kline data, the trailing lockSize sections are covered with
 * a LOCK_COLOR rectangle and their title values read 0. calcMaxMin must run first, since it sets
 * cci, which drawSection uses for the name, then lockSize, the enabled lists and the axis range.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.CCIOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.CCIOrganConfig;

import java.util.List;

@Drawer(id=89)
public class CCIOrganDrawer extends StockBaseDrawer{

	private List<Double> ccilist;
	private List<Double> ccilist2;
	
	/**股票锁盘数*/
	private int lockSize;
	private CCIOrgan cci;
	
	public CCIOrganDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();

		cci = (CCIOrgan)data;
		// lockSize stays 0 when the indicator is unlocked or has no kline data, and that turns off
		// both the lock rectangle and the zeroing of values.
		if (cci.isLocked() && cci.getKlineData() != null) {
			lockSize = getLockSize(cci.getKlineData().getCycle());
		} 
		
		if( CCIOrganConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			ccilist = subList(cci.TYP);
		}
		if( CCIOrganConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			ccilist2 = subList(cci.TYP2);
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
		
		if( CCIOrganConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			paint.setColor(CCIOrganConfig.COLOR_CCI);
			drawLine(canvas, ccilist, paint);
		}
		if( CCIOrganConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			paint.setColor(CCIOrganConfig.COLOR_CCI2);
			drawLine(canvas, ccilist2, paint);
		}
		
		float lockleft = 0f;
		float lockright = 0f;
		// Example with lastSectionIndex 99 and lockSize 5: section 95, if visible, moves lockleft
		// to its left edge. Sections up to 94 put it at the last visible right edge, giving a
		// zero-width rect. If every visible section is past 95, lockleft stays 0.
		for(int i = 0; i < sections.size(); i++) {
			StockCanvasLayout.Section section = sections.get(i);
			paint.setColor(BaseConfig.LOCK_COLOR);
			paint.setStyle(Paint.Style.FILL);
			if(lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex()+1-lockSize) {
				lockleft = section.l;
			} else if(section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
				lockleft = sections.get(sections.size()-1).r;
			}
			lockright = sections.get(sections.size()-1).r;
		}
		
		// Unlike a full-height overlay, this rect only spans the y range from max to min.
		canvas.drawRect(lockleft, stockCanvas.getYaxis(max), lockright, stockCanvas.getYaxis(min), paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = cci.getName(); 
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		
		int index = getDisplaySectionIndex(section);
		// These defaults stand for series that are hidden, and are never printed.
		double cci1 = 0d;
		double cci2 = 0d;
		
		if( CCIOrganConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			cci1 = ccilist.get(index);
		}
		if( CCIOrganConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			cci2 = ccilist2.get(index);
		}
		
		// values inside the locked range are shown as 0
		if(lockSize != 0) {
			// With no section given, the last visible section decides. With lastSectionIndex 99
			// and lockSize 5, any index from 95 to 99 makes both values print as 0.
			if(section == null) {
				if(sections.get(sections.size()-1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
					cci1 = 0;
					cci2 = 0;
				}
			} else {
				if(section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
					cci1 = 0;
					cci2 = 0;
				}
			}
		}
		
		if( CCIOrganConfig.DISPLAY_CCI1 == BaseConfig.DISPLAY ){
			Title typ = new Title();
			typ.text = "CCI1:"+NumberUtil.format(stockCanvas.getContext(), cci1);
			typ.color = CCIOrganConfig.COLOR_CCI;
			stockCanvas.drawTitle(canvas, typ);
		}
		
		if( CCIOrganConfig.DISPLAY_CCI2 == BaseConfig.DISPLAY ){
			Title typ = new Title();
			typ.text = "CCI2:"+NumberUtil.format(stockCanvas.getContext(), cci2);
			typ.color = CCIOrganConfig.COLOR_CCI2;
			stockCanvas.drawTitle(canvas, typ);
		}
	}
}
