/*
 * Draws a box-range indicator panel from StockProfitSJDD data. calcMaxMin casts the data, passes
 * each series through subList and sets the vertical range from the box top and bottom series; the
 * list fields it assigns are read by drawCanvas and drawSection, so it must run before either.
 * drawCanvas paints in this order: period markers, shaded triangles between consecutive period
 * bars, horizontal box levels on bars with no period, peak and trough price labels, and level
 * names near the right edge. drawSection adds the indicator name and four box levels to the title
 * row.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitSJDD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 128)
public class StockProfitSJDDDrawer extends StockBaseDrawer {

	/**
	 * Per-section series after subList; drawCanvas indexes them in step with sections, so each
	 * must be at least as long as sections.
	 */
	private List<Double> XIANGDING, XIANGDI,
					SHANGXIANG, XIAXIANG, FENGDING, GUDI, periodList;

	StockProfitSJDD mStockProfitSJDD;

	public StockProfitSJDDDrawer(Object data) {
		super(data);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitSJDD = (StockProfitSJDD) data;

		XIANGDING = subList(mStockProfitSJDD.XIANGDING);
		XIANGDI = subList(mStockProfitSJDD.XIANGDI);
		SHANGXIANG = subList(mStockProfitSJDD.SHANGXIANG);
		XIAXIANG = subList(mStockProfitSJDD.XIAXIANG);
        FENGDING = subList(mStockProfitSJDD.FENGDING);
        GUDI = subList(mStockProfitSJDD.GUDI);
		periodList = subList(mStockProfitSJDD.ZHOUQI);

		// Range padding example: a top maximum of 20.0 and a bottom minimum of 10.0 give max 20.6
		// and min 9.7, leaving room for the period text above and the extended lines below.
		MaxMin mm = calcMaxMin(XIANGDING, XIANGDI);
		max = mm.max * 1.03;
		min = mm.min * 0.97;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		//绘制周期
		for (int i = 0; i < sections.size(); i++) {
			// A non-NaN period marks a bar that gets a vertical line reaching 3% beyond its box
			// top and bottom, plus its period value as text.
			if(!periodList.get(i).isNaN()){
				paint.reset();
				paint.setStrokeWidth(1);
				paint.setColor(Color.MAGENTA);
				canvas.drawLine(sections.get(i).mid, stockCanvas
								.getYaxis(XIANGDING.get(i)*1.03f), sections.get(i).mid,
						stockCanvas.getYaxis(XIANGDI.get(i)*0.97f), paint);

				//减去文字的宽带以保证文字居中
				paint.reset();
				paint.setTextSize(stockCanvas.getStockInfoSize());
				paint.setColor(Color.BLACK);
				// When this bar's padded top equals the chart max, top*1.03 maps to the upper
				// edge, so the text moves down to top*1.01; the test is exact double equality with
				// the value computed in calcMaxMin.
				float yoff = max == XIANGDING.get(i)*1.03 ? stockCanvas
						.getYaxis(XIANGDING.get(i)*1.01f) : stockCanvas.getYaxis(XIANGDING.get(i)*1.03f);
				canvas.drawText(String.valueOf(periodList.get(i)),
						sections.get(i).mid-getTextWidth(String.valueOf(periodList
								.get(i)), paint)/2, yoff, paint);
			}
		}

		//填充背景
		for (int i = 0; i < stockCanvas.getLayout().mSections.size(); i++) {
			// This loop indexes the ZHOUQI, DINGDIXIAN and XIANGGAO series of the data object
			// directly by layout section position, not the subList copies.
			Double n = 0.0;
			Double n1 = 0.0;
			if(!mStockProfitSJDD.ZHOUQI.get(i).isNaN()){
				n = mStockProfitSJDD.DINGDIXIAN.get(i);
				// Scans forward for the next period bar; the break below stops at the first match,
				// so each period bar links only to its successor.
				for(int j = i + 1;j<stockCanvas.getLayout().mSections.size();j++){
					if(!mStockProfitSJDD.ZHOUQI.get(j).isNaN()){
						n1 = mStockProfitSJDD.DINGDIXIAN.get(j);
						paint.reset();
						paint.setStyle(Paint.Style.FILL);
						paint.setAntiAlias(true);
						// One fill colour for a falling line (n greater than n1), the other for a
						// rising or flat one.
						if(n > n1){
							paint.setColor(Color.parseColor("#9970DBB1"));
						}else{
							paint.setColor(Color.parseColor("#99CA82E9"));
						}

						int ti = stockCanvas.getLayout().mSections.get(i).index;
						int tj = stockCanvas.getLayout().mSections.get(j).index;

						// Right triangle with corners at (i, n), (j, n1) and (j, n): a horizontal
						// leg at level n and a slanted leg between the two values.
						Path path = new Path();
						path.moveTo(stockCanvas.getLayout().mSections.get(i).mid, stockCanvas.getYaxis(n));
						path.lineTo(stockCanvas.getLayout().mSections.get(j).mid, stockCanvas.getYaxis(n1));
						path.lineTo(stockCanvas.getLayout().mSections.get(j).mid, stockCanvas.getYaxis(n));
						path.lineTo(stockCanvas.getLayout().mSections.get(i).mid, stockCanvas.getYaxis(n));
						path.close();

						canvas.drawPath(path,paint);

						paint.reset();
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(Color.BLACK);
						paint.setTextSize(stockCanvas.getStockInfoSize());
						// Label value is (ZHOUQI[j] + 1) * XIANGGAO[j] / 2; for example period 5
						// and XIANGGAO 2.0 give 6.0.
						Double zf = (mStockProfitSJDD.ZHOUQI.get(j)+1)*mStockProfitSJDD.XIANGGAO.get(j)/2;
						int toX = tj-ti;
						// Integer math puts the label two thirds of the way from i to j: ti 10 and
						// tj 19 give toX 9 and tji 16, which is then used as a position in
						// mSections; y is the midpoint of n and n1.
						int tji = ti + 2*toX/3;
						Double y = n + (n1 - n)/2;
						canvas.drawText(NumberUtil.formatGnNoUnit(zf),
								stockCanvas.getLayout().mSections.get(tji).mid, stockCanvas.getYaxis(y), paint);
						break;
					}
				}
			}
		}
		paint.reset();
		paint.setStrokeWidth(1);
		paint.setColor(Color.MAGENTA);
		for (int i = 0; i < sections.size(); i++) {
			// Bars without a period get four short horizontal segments across their own width at
			// the top, upper, lower and bottom levels, so runs of such bars read as level lines.
			if(periodList.get(i).isNaN()){
				canvas.drawLine(sections.get(i).l, stockCanvas.getYaxis(XIANGDING.get(i)),
						sections.get(i).r, stockCanvas.getYaxis(XIANGDING.get(i)), paint);
				canvas.drawLine(sections.get(i).l, stockCanvas.getYaxis(XIANGDI.get(i)),
						sections.get(i).r, stockCanvas.getYaxis(XIANGDI.get(i)), paint);
				canvas.drawLine(sections.get(i).l, stockCanvas.getYaxis(SHANGXIANG.get(i)),
						sections.get(i).r, stockCanvas.getYaxis(SHANGXIANG.get(i)), paint);
				canvas.drawLine(sections.get(i).l, stockCanvas.getYaxis(XIAXIANG.get(i)),
						sections.get(i).r, stockCanvas.getYaxis(XIAXIANG.get(i)), paint);

			}
		}
		for (int i = 0; i < sections.size(); i++) {
			// A flag value of 1 marks a peak, whose high is printed 2 px above it; the GUDI block
			// prints a trough's low 5 px below it.
			if(FENGDING.get(i) == 1){
				paint.reset();
				paint.setTextSize(stockCanvas.getStockInfoSize());
				paint.setColor(Color.parseColor("#ff0080"));
				canvas.drawText(NumberUtil.formatGnNoUnit(klineValues.get(i)
						.getHigh()), sections.get(i).mid, stockCanvas
						.getYaxis(klineValues.get(i).getHigh()) - 2, paint);
			}
			if(GUDI.get(i) == 1){
				paint.reset();
				paint.setTextSize(stockCanvas.getStockInfoSize());
				paint.setColor(Color.parseColor("#008080"));
				canvas.drawText(NumberUtil.formatGnNoUnit(klineValues.get(i)
						.getLow()), sections.get(i).mid, stockCanvas
						.getYaxis(klineValues.get(i).getLow()) + 5, paint);
			}
			// Level names are written once, when this section matches the second-to-last layout
			// section, at the previous section's x but this section's values; i > 0 keeps i - 1
			// valid.
			if(i > 0 && sections.get(i).index==stockCanvas.getLayout().mSections.get(stockCanvas.getLayout().mSections.size() - 2).index){
				paint.reset();
				paint.setTextSize(stockCanvas.getStockInfoSize());
				paint.setColor(Color.MAGENTA);//绘制区间内文字字色为整体品红色
				canvas.drawText("箱顶", sections.get(i - 1).mid, stockCanvas
						.getYaxis(XIANGDING.get(i)), paint);
				canvas.drawText("上箱", sections.get(i - 1).mid, stockCanvas
						.getYaxis(SHANGXIANG.get(i)), paint);
				canvas.drawText("下箱", sections.get(i - 1).mid, stockCanvas
						.getYaxis(XIAXIANG.get(i)), paint);
				canvas.drawText("箱底", sections.get(i - 1).mid, stockCanvas
						.getYaxis(XIANGDI.get(i)), paint);
			}
		}
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = mStockProfitSJDD.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		// Title values come from the index given by getDisplaySectionIndex, read from the same
		// subList series.
		int i = getDisplaySectionIndex(section);
		title = new Title();
		title.text = "箱顶: " + NumberUtil.formatGnNoUnit(XIANGDING.get(i));
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		title = new Title();
		title.text = "上箱: " + NumberUtil.formatGnNoUnit(SHANGXIANG.get(i));
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		title = new Title();
		title.text = "下箱: " + NumberUtil.formatGnNoUnit(XIAXIANG.get(i));
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		title = new Title();
		title.text = "箱底: " + NumberUtil.formatGnNoUnit(XIANGDI.get(i));
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		stockCanvas.drawTitle(canvas, titles);
	}

}
