package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitYBSZ;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * Draws four level lines solid and four companion lines dashed, all in green, breaking each line
 * at NaN values.
 */
@Drawer(id = 124)
public class StockProfitYBSZDrawer extends StockBaseDrawer {

	StockProfitYBSZ mStockProfitYBSZ;

	public StockProfitYBSZDrawer(Object data) {
		super(data);
	}

	private List<Double> levelLine1;
	private List<Double> dashedLevelLine1;
	private List<Double> levelLine2;
	private List<Double> dashedLevelLine2;
	private List<Double> levelLine3;
	private List<Double> dashedLevelLine3;
	private List<Double> levelLine4;
	private List<Double> dashedLevelLine4;

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();

		mStockProfitYBSZ = (StockProfitYBSZ) data;
		levelLine1 = subList(mStockProfitYBSZ.A1);
		dashedLevelLine1 = subList(mStockProfitYBSZ.A11);
		levelLine2 = subList(mStockProfitYBSZ.A2);
		dashedLevelLine2 = subList(mStockProfitYBSZ.A21);
		levelLine3 = subList(mStockProfitYBSZ.A3);
		dashedLevelLine3 = subList(mStockProfitYBSZ.A31);
		levelLine4 = subList(mStockProfitYBSZ.A4);
		dashedLevelLine4 = subList(mStockProfitYBSZ.A41);

		// No max or min is set here, so the vertical range is whatever super.calcMaxMin produced.
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);

		// 创建画笔
		Paint p = new Paint();
		Path levelPath1 = new Path();
		Path levelPath2 = new Path();
		Path levelPath3 = new Path();
		Path levelPath4 = new Path();
		p.reset();
		p.setColor(Color.GREEN);
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(2);
		drawSpecLine(levelLine1, levelPath1, canvas, p);
		drawSpecLine(levelLine2, levelPath2, canvas, p);
		drawSpecLine(levelLine3, levelPath3, canvas, p);
		drawSpecLine(levelLine4, levelPath4, canvas, p);

		// reset clears the colour, style and width used for the solid lines, so each is set again
		// below.
		p.reset();
		// 创建出一个DashPathEffect对象，参数的含义如下：
		// intervals - 间隔宽度；phase - 偏移宽度。
		DashPathEffect dashEffect = new DashPathEffect(new float[] { 10, 5, 10,
				5 }, 1);
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(1);
		p.setColor(Color.GREEN);
		p.setAntiAlias(true);
		// The intervals alternate 10 px on and 5 px off, a 15 px period. Phase 1 starts one pixel
		// into that period, so a 30 px segment shows 9 on, 5 off, 10 on, 5 off and 1 on.
		p.setPathEffect(dashEffect);
		Path dashedLevelPath1 = new Path();
		Path dashedLevelPath2 = new Path();
		Path dashedLevelPath3 = new Path();
		Path dashedLevelPath4 = new Path();
		drawSpecLine(dashedLevelLine1, dashedLevelPath1, canvas, p);
		drawSpecLine(dashedLevelLine2, dashedLevelPath2, canvas, p);
		drawSpecLine(dashedLevelLine3, dashedLevelPath3, canvas, p);
		drawSpecLine(dashedLevelLine4, dashedLevelPath4, canvas, p);

	}

	private void drawSpecLine(List<Double> cpList, Path path, Canvas canvas,
			Paint p) {
		for (int j = 0; j < sections.size(); j++) {
			// Each run of consecutive non-NaN values starts with its own moveTo, so NaN gaps stay
			// open instead of being bridged.
			if (!cpList.get(j).isNaN()) {
				path.moveTo(sections.get(j).mid,
						stockCanvas.getYaxis(cpList.get(j)));
				for (int k = j; k < sections.size(); k++) {
					if (cpList.get(k).isNaN()) {
						// Setting j to the NaN index lets the outer loop resume just past it.
						j = k;
						break;
					}
					path.lineTo(sections.get(k).mid,
							stockCanvas.getYaxis(cpList.get(k)));
				}
			}
		}
		// All runs of one series go into one path and are stroked with a single draw call.
		canvas.drawPath(path, p);
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title;
		// 绘制标题
		title = new Title();
		title.text = mStockProfitYBSZ.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);

		stockCanvas.drawTitle(canvas, titles);
	}
}
