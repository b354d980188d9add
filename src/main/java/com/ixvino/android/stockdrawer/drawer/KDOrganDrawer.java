/*
 * Draws a KD variant that may be locked. It draws stroked K and D lines, shades the last lockSize
 * sections with a filled band, and blanks the header values inside that locked tail. calcMaxMin
 * keeps the data object, the lock size and the visible K and D slices. drawCanvas and drawSection
 * need all of these, so calcMaxMin must run before them. The heading text is the data object's own
 * name.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.KDOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDOrganConfig;

import java.util.List;

/**
 * KD机构指标画板
 */
@Drawer(id = 82)
public class KDOrganDrawer extends StockBaseDrawer {
	private KDOrgan kd;
	private List<Double> kValues;
	private List<Double> dValues;
	/**
	 * At 0 neither the shading nor the zeroing applies.
	 */
	private int lockSize;// 显示值所隐藏的锁定区域K线根数

	public KDOrganDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		kd = (KDOrgan) data;
		// The lock size is recomputed only for locked data that has kline data, from its cycle;
		// otherwise the field keeps its prior value.
		if(kd.isLocked() && kd.getKlineData()!=null) {
			lockSize = getLockSize(kd.getKlineData().getCycle());
		}
		if (KDOrganConfig.DISPLAY_K == BaseConfig.DISPLAY)
			kValues = subList(kd.k);
		if (KDOrganConfig.DISPLAY_D == BaseConfig.DISPLAY)
			dValues = subList(kd.d);
		
		MaxMin mm = calcMaxMin(kValues, dValues);
		max = mm.max;
		min = mm.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);

		if (KDOrganConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			paint.setColor(KDOrganConfig.COLOR_K);
			drawLine(canvas, kValues, paint);
		}
		if (KDOrganConfig.DISPLAY_D == BaseConfig.DISPLAY) {
			paint.setColor(KDOrganConfig.COLOR_D);
			drawLine(canvas, dValues, paint);
		}
		// l defaults to 0, so the band starts at the left edge when no section matches either
		// branch.
		float l=0f;
		float r=0f;
		//绘制背景区域
		for(int i=0;i<sections.size();i++) {
			StockCanvasLayout.Section section = sections.get(i);
			paint.setColor(BaseConfig.LOCK_COLOR);
			paint.setStyle(Paint.Style.FILL);
			// Example: last index 50 and lockSize 5 give a lock start of 46. Section 46 sets l to
			// its left edge, sections at 45 or below set l to the last section's right edge, and
			// 47–50 leave it unchanged. The last matching section in the loop wins.
			if(lockSize!=0 && 
					section.index==stockCanvas.mLayout.getLastSectionIndex()+1-lockSize) {
				l = section.l;
			}else if(section.index<=stockCanvas.mLayout.getLastSectionIndex()-lockSize) {
				l = sections.get(sections.size()-1).r;
			}
			r = sections.get(sections.size()-1).r;
		}
		// The band is drawn once after the loop with the FILL paint set inside it, spanning max to
		// min vertically.
		canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = kd.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		
		int sectionIndex = getDisplaySectionIndex(section);
		// Defaults of 0 are what a hidden line or a locked section prints.
		double kValue = 0;
		double dValue = 0;
		if (KDOrganConfig.DISPLAY_K == BaseConfig.DISPLAY)
			kValue = kValues.get(sectionIndex);
		if (KDOrganConfig.DISPLAY_D == BaseConfig.DISPLAY) 
			dValue = dValues.get(sectionIndex);

		//如果处于隐藏区域显示0值
		if(section == null) {//section为空时按最右侧的section判断
			// Without a section, the rightmost visible section's index is tested against the lock
			// boundary.
			if(lockSize!=0 && sections.get(sections.size()-1).index>stockCanvas.mLayout.getLastSectionIndex()-lockSize) {
				kValue = 0;
				dValue = 0;
			}
		}else {
			// Example: last index 50 and lockSize 5 blank indexes 46 to 50, matching the shaded
			// band.
			if(lockSize!=0 && section.index>stockCanvas.mLayout.getLastSectionIndex()-lockSize) {
				kValue = 0;
				dValue = 0;
			}
		}
		if (KDOrganConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			Title t = new Title();
			t.text = " K:"+NumberUtil.format(stockCanvas.getContext(),kValue);
			t.color = KDOrganConfig.COLOR_K;
			stockCanvas.drawTitle(canvas, t);
		}
		if(KDOrganConfig.DISPLAY_D == BaseConfig.DISPLAY){
			Title t = new Title();
			t.text = " D:"+NumberUtil.format(stockCanvas.getContext(),dValue);
			t.color = KDOrganConfig.COLOR_D;
			stockCanvas.drawTitle(canvas, t);
		}
	}
}
