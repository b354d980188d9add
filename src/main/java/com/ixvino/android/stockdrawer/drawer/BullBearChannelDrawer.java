/*
 * Plots three lines of the indicator: the bear line, the bull line, and jax, which the title
 * labels MIDL. It also writes each line's value at the chosen section after the indicator name.
 * calcMaxMin must run before drawing, since it fills the three lists and sets the axis range.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BullBearChannel;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.BullBearChannelConfig;

import java.util.List;

@Drawer(id=104)
public class BullBearChannelDrawer extends StockBaseDrawer{

	private List<Double> bearLine;
	private List<Double> bullLine;
	private List<Double> jax;

	BullBearChannel bullBearChannel;
	
	public BullBearChannelDrawer(Object data) {
		super(data);
	}
	
	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		
		// The cast fails with ClassCastException if the drawer was built with another data type.
		bullBearChannel = (BullBearChannel)data;
		priority = 3;
		
		//比较max和min
		bearLine = subList(bullBearChannel.bearLine);
		bullLine = subList(bullBearChannel.bullLine);
		jax = subList(bullBearChannel.jax);
		
		// The range covers all three lists together, so every line is drawn on one shared scale
		// and none is clipped by the others.
		MaxMin maxMin = calcMaxMin(bearLine,bullLine,jax);
		max = maxMin.max;
		min = maxMin.min;
		
		setDisplaySideText(true);
	}
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		// One stroke paint with width 2 is reused for the three lines, and only its colour changes
		// between them.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		paint.setColor(BullBearChannelConfig.COLOR_BEARLINE);
		drawLine(canvas, bearLine, paint);
		
		paint.setColor(BullBearChannelConfig.COLOR_BULLLINE);
		drawLine(canvas,bullLine,paint);
		
		paint.setColor(BullBearChannelConfig.COLOR_JAX);
		drawLine(canvas,jax,paint);
	}
	
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = bullBearChannel.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);

		// The same index is used for all three series. This assumes subList returned lists as long
		// as the section list, or get throws.
		int index = getDisplaySectionIndex(section);
		

		// Values follow the name in bull, mid, bear order, each in its line's colour and each
		// label starting with a space.
		Title bulllTitle = new Title();
		bulllTitle.text = " BULLL:"+NumberUtil.format(stockCanvas.getContext(), bullLine.get(index));
		bulllTitle.color = BullBearChannelConfig.COLOR_BULLLINE;
		stockCanvas.drawTitle(canvas, bulllTitle);

		Title midlTitle = new Title();
		midlTitle.text = " MIDL:"+NumberUtil.format(stockCanvas.getContext(), jax.get(index));
		midlTitle.color = BullBearChannelConfig.COLOR_JAX;
		stockCanvas.drawTitle(canvas, midlTitle);	
		
		Title bearlTitle = new Title();
		bearlTitle.text = " BEARL:"+NumberUtil.format(stockCanvas.getContext(), bearLine.get(index));
		bearlTitle.color = BullBearChannelConfig.COLOR_BEARLINE;
		stockCanvas.drawTitle(canvas, bearlTitle);	
	}

}
