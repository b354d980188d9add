/*
 * Plots four strokes on one shared scale: short-term (DQ) and medium-term (ZQ) series for the
 * stock (GG) and the market (DP). drawSection writes the four values of the displayed section into
 * the title row.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitQSYP;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * DP:大盘
 * GG:个股
 **/
@Drawer(id = 139)
public class StockProfitQSYPDrawer extends StockBaseDrawer {

	StockProfitQSYP mStockProfitQSYP;
	List<Double> GGDQQS;
	List<Double> GGZQQS;
	List<Double> DPDQQS;
	List<Double> DPZQQS;

	public StockProfitQSYPDrawer(Object o) {
		super(o);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitQSYP = (StockProfitQSYP) data;
		// Each field holds only the visible slice, so it is indexed the same way as sections.
		GGDQQS = super.subList(mStockProfitQSYP.GGDQQS);
		GGZQQS = super.subList(mStockProfitQSYP.GGZQQS);
		DPDQQS = super.subList(mStockProfitQSYP.DPDQQS);
		DPZQQS = super.subList(mStockProfitQSYP.DPZQQS);
		// One range spans all four series, so the lines can be compared at the same scale.
		MaxMin maxMin = calcMaxMin(GGDQQS, GGZQQS, DPDQQS, DPZQQS);
		max = maxMin.max;
		min = maxMin.min;
	}
	
	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		//DP.DQ:绿
		paint.setColor(Color.GREEN);
		// Lines are painted in this order, so the red GG.ZQ line ends up on top of the other
		// three.
		drawLine(canvas, DPDQQS, paint);
		//DP.ZQ:蓝
		paint.setColor(Color.BLUE);
		drawLine(canvas, DPZQQS, paint);
		//GG.DQ:黑
		paint.setColor(Color.BLACK);
		drawLine(canvas, GGDQQS, paint);
		//GG.ZQ:红
		paint.setColor(Color.parseColor("#EA0000"));
		drawLine(canvas, GGZQQS, paint);
	}

	@Override
	protected void drawSection(Canvas canvas,StockCanvasLayout.Section section) {
		super.drawSection(canvas,section);
		Title title = new Title();
		title.text = mStockProfitQSYP.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		// The index is into the visible slices filled by calcMaxMin.
		int displaySectionIndex = getDisplaySectionIndex(section);
		Title title2 = new Title();
		// The 个股 titles read GGDQQS and GGZQQS even though the local names begin with sumDP.
		Double sumDPDQQS = GGDQQS.get(displaySectionIndex);
		title2.text = " 个股短期:"+NumberUtil.format(stockCanvas.getContext(), sumDPDQQS, 3);
		title2.color = BaseConfig.TITLE_COLOR;
		titles.add(title2);
		Title title3 = new Title();
		Double sumDPZQQS = GGZQQS.get(displaySectionIndex);
		title3.text = " 个股中期:"+ NumberUtil.format(stockCanvas.getContext(), sumDPZQQS, 3);
		title3.color = BaseConfig.TITLE_COLOR;
		titles.add(title3);
		
		Title title4 = new Title();
		// The two 大盘 titles read DPDQQS and DPZQQS.
		Double _DPDQQS = DPDQQS.get(displaySectionIndex);
		title4.text = " 大盘短期:"+NumberUtil.format(stockCanvas.getContext(), _DPDQQS, 3);
		title4.color = BaseConfig.TITLE_COLOR;
		titles.add(title4);
		Title title5 = new Title();
		Double _DPZQQS = DPZQQS.get(displaySectionIndex);
		title5.text = " 大盘中期:"+NumberUtil.format(stockCanvas.getContext(), _DPZQQS, 3);
		title5.color = BaseConfig.TITLE_COLOR;
		titles.add(title5);
		
		stockCanvas.drawTitle(canvas,titles);
	}

}
