/*
 * Draws a KDJ variant whose data can be locked. It draws stroked K, D and J lines and, over the
 * last lockSize sections, a filled band spanning the whole value range. calcMaxMin stores the data
 * object, the lock size and the visible slices, and drawCanvas and drawSection read all of them,
 * so it must run first. The section header prints the data object's name and then the K, D and J
 * values. Any section that falls inside the locked tail prints 0 instead of its value.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.KDJOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDJOrganConfig;

import java.util.List;

/**
 * KDJ机构指标画板
 */
@Drawer(id = 81)
public class KDJOrganDrawer extends StockBaseDrawer {
	private KDJOrgan kdj;
	private List<Double> kValues;
	private List<Double> dValues;
	private List<Double> jValues;
	/**
	 * A value of 0 turns off both the shaded band and the zeroed header values.
	 */
	private int lockSize;// 显示值所隐藏的锁定区域K线根数

	public KDJOrganDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		kdj = (KDJOrgan) data;
		// The lock size is set only when the data is locked and carries kline data; otherwise it
		// keeps its earlier value, 0 on a new drawer.
		if(kdj.isLocked() && kdj.getKlineData()!=null) {
			lockSize = getLockSize(kdj.getKlineData().getCycle());
		}
		if (KDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY)
			kValues = subList(kdj.k);
		if (KDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY)
			dValues = subList(kdj.d);
		if (KDJOrganConfig.DISPLAY_J == BaseConfig.DISPLAY)
			jValues = subList(kdj.j);

		MaxMin mm = calcMaxMin(kValues, dValues, jValues);
		max = mm.max;
		min = mm.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);

		if (KDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			paint.setColor(KDJOrganConfig.COLOR_K);
			drawLine(canvas, kValues, paint);
		}
		if (KDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY) {
			paint.setColor(KDJOrganConfig.COLOR_D);
			drawLine(canvas, dValues, paint);
		}
		if (KDJOrganConfig.DISPLAY_J == BaseConfig.DISPLAY) {
			paint.setColor(KDJOrganConfig.COLOR_J);
			drawLine(canvas, jValues, paint);
		}
		// l starts at 0, so if no section matches either branch below, the band begins at the left
		// edge.
		float l=0f;
		float r=0f;
		//绘制背景区域
		for(int i=0;i<sections.size();i++) {
			StockCanvasLayout.Section section = sections.get(i);
			paint.setColor(BaseConfig.LOCK_COLOR);
			paint.setStyle(Paint.Style.FILL);
			// Example: last index 99 and lockSize 3 put the lock start at 97. Section 97 sets l to
			// its own left edge, any section at 96 or below moves l to the right edge of the last
			// visible section, and 98–99 leave l alone. Whichever matching section comes last
			// decides l.
			if(lockSize!=0 &&
					section.index==stockCanvas.mLayout.getLastSectionIndex()+1-lockSize) {
				l = section.l;
			}else if(section.index<=stockCanvas.mLayout.getLastSectionIndex()-lockSize) {
				l = sections.get(sections.size()-1).r;
			}
			// r is the same on every pass: the right edge of the last visible section.
			r = sections.get(sections.size()-1).r;
		}
		// The paint is still FILL with the lock color from the loop, and the band runs from the y
		// of max to the y of min.
		canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), paint);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = kdj.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		
		int sectionIndex = getDisplaySectionIndex(section);
		// The values start at 0, so a hidden line and a locked section both print 0.
		double kValue = 0;
		double dValue = 0;
		double jValue = 0;
		if (KDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY)
			kValue = kValues.get(sectionIndex);
		if (KDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY) 
			dValue = dValues.get(sectionIndex);
		if (KDJOrganConfig.DISPLAY_J == BaseConfig.DISPLAY)
			jValue = jValues.get(sectionIndex);
		//如果处于隐藏区域显示0值
		if(section == null) {//section为空时按最右侧的section判断
			// With no section given, the rightmost visible section decides whether the header is
			// blanked.
			if(lockSize!=0 && sections.get(sections.size()-1).index>stockCanvas.mLayout.getLastSectionIndex()-lockSize) {
				kValue = 0;
				dValue = 0;
				jValue = 0;
			}
		}else {
			// With last index 99 and lockSize 3, indexes 97 to 99 print 0, the same sections the
			// band covers.
			if(lockSize!=0 && section.index>stockCanvas.mLayout.getLastSectionIndex()-lockSize) {
				kValue = 0;
				dValue = 0;
				jValue = 0;
			}
		}
		if (KDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY) {
			Title t = new Title();
			t.text = " K:"+NumberUtil.format(stockCanvas.getContext(),kValue);
			t.color = KDJOrganConfig.COLOR_K;
			stockCanvas.drawTitle(canvas, t);
		}
		if(KDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY){
			Title t = new Title();
			t.text = " D:"+NumberUtil.format(stockCanvas.getContext(),dValue);
			t.color = KDJOrganConfig.COLOR_D;
			stockCanvas.drawTitle(canvas, t);
		}
		if(KDJOrganConfig.DISPLAY_J == BaseConfig.DISPLAY){
			Title t = new Title();
			t.text = " J:"+NumberUtil.format(stockCanvas.getContext(),jValue);
			t.color = KDJOrganConfig.COLOR_J;
			stockCanvas.drawTitle(canvas, t);
		}
	}
}
