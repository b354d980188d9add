/*
 * Draws the chip distribution for the selected bar as horizontal bins that grow leftward from the
 * pane's right edge. It then labels what share of recent volume closed below or above the y-axis
 * value of layout canvas 1. calcMaxMin sets the pane's range from the lows and highs of all
 * klineValues. drawCanvas draws nothing, so all output comes from drawSection, which depends on
 * layout canvas 1 for the price bounds and the current y-axis value.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.DynamicChips;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 筹码分布动态成本分布筹码
 * 
 */
@Drawer(id = 33)
public class DynamicChipsDrawer extends StockBaseDrawer {

	/**
	 * Set in calcMaxMin; drawSection calls calc on it and then reads maxzb, cm1 and jLine.
	 */
	private DynamicChips chips;

	public DynamicChipsDrawer(Object model) {
		super(model);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		priority = 4;
		chips = (DynamicChips) data;

		List<Double> lows = new ArrayList<Double>(); // 比较最低价的值
		List<Double> highs = new ArrayList<Double>();// 比较最高价的值
		// The range spans every bar's low and high rather than the chip values, so the scale
		// follows the prices of all klineValues.
		for (int i = 0; i < klineValues.size(); i++) {
			lows.add(klineValues.get(i).getLow());
			highs.add(klineValues.get(i).getHigh());
		}
		MaxMin maxmin = calcMaxMin(lows, highs);
		this.max = maxmin.max;
		this.min = maxmin.min;
		setDisplaySideText(true);
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
	}

	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section sec) {
		super.drawSection(canvas, sec);
		Title title = new Title();
		title.text = chips.getName();
		title.color = Color.WHITE;
		stockCanvas.drawTitle(canvas, title);
		if (chips == null)
			return;
		Resources rs = stockCanvas.getContext().getResources();

		int index = sec.index;
		// Canvas 1 supplies the price bounds passed to calc and the y-axis value for the
		// percentages; without it, nothing beyond the title is drawn.
		if (stockCanvas.mLayout.getStockCanvas(1) == null)
			return;
		double maxBound = stockCanvas.mLayout.getStockCanvas(1).getMaxValue();
		double minBound = stockCanvas.mLayout.getStockCanvas(1).getMinValue();
		/* 最大的bin */
		chips.calc(100, index, 30, maxBound, minBound);
		// Read right after the 100-bin calc call; it is the divisor that scales every bin width
		// below.
		double maxNum = chips.maxzb;

		float l = stockCanvas.getWidth();
		// Splits the area below the title into 100 equal bins, matching the 100 passed to calc.
		float binHeight = (stockCanvas.getHeight() - stockCanvas.getTitleHeight()) / 100.0f; // bin的高度

		DecimalFormat df = new DecimalFormat("0");
		chips.calc(9, 1, 1, 1);
		// Stays 0 when jLine is null. jLine[index] below 0 gives magenta, above 100 red, otherwise yellow.
		int color = 0;
		if (chips.jLine == null) {
		} else if (chips.jLine[index] < 0) {
			color = Color.parseColor("#ff00ff");
		} else if (chips.jLine[index] > 100) {
			color = Color.RED;
		} else {
			color = Color.YELLOW;
		}

		// 绘制bin
		Paint p = new Paint();
		p.setColor(color);
		p.setStyle(Paint.Style.STROKE);
		double temp = 0;
		// Bin i spans from height-binHeight*i to height-binHeight*(i-1), so bin 1 sits at the
		// bottom. Its width is cm1[i-1]/maxNum of the pane width, drawn leftward from the right
		// edge; a value of 50 against a maxNum of 200 fills a quarter. Zero bins are skipped.
		for (int i = 1; i <= 100; i++) {
			if (chips.cm1 != null && chips.cm1[i - 1] != 0) {
				temp = chips.cm1[i - 1] / maxNum;
				canvas.drawRect((float) (l - stockCanvas.getWidth() * temp), stockCanvas.getHeight() - binHeight * i, l, stockCanvas.getHeight() - binHeight * (i - 1), p);
			}
		}

		p.setColor(Color.WHITE);
		p.setTextSize(stockCanvas.getSideTextSize(stockCanvas.getContext()));

		StockCanvas sc = stockCanvas.mLayout.getStockCanvas(1);
		p.setStyle(Paint.Style.FILL);

		if (sc == null)
			return;
		// The y-axis value is passed through NumberUtil.format and parsed back, so the comparison
		// below uses the displayed, rounded price.
		double yasis = Double.parseDouble(NumberUtil.format(stockCanvas.getContext(), sc.mYaxisValue));
		double sumMiddle = 0;
		double sumMiddleLower = 0;
		// Covers 31 bars, index-30 through index, and skips indices below 0; sumMiddleLower
		// collects the volume of bars that closed below the y-axis value.
		for (int i = index - 30; i <= index; i++) {
			if (i >= 0) {
				sumMiddle += chips.getKlineData().getKlineValues().get(i).getVol();
				if (chips.getKlineData().getKlineValues().get(i).getClose() < yasis) {
					sumMiddleLower += chips.getKlineData().getKlineValues().get(i).getVol();
				}
			}
		}
		// With zero total volume the labels are drawn without numbers, which avoids dividing by
		// zero.
		if (sumMiddle > 0) {
			// A y-axis value of 0 shows the alternative labels. Otherwise, a total of 1000 with
			// 250 closing below gives 75 locked and 25 profitable, rounded to whole numbers by the
			// "0" format.
			if (yasis == 0) {
				canvas.drawText(rs.getString(R.string.dynamic_banker), 10, stockCanvas.getTitleHeight() + stockCanvas.getTextHeight(p), p);
				canvas.drawText(rs.getString(R.string.dynamic_cost), 10, stockCanvas.getHeight() - 10, p);
			} else {
				//套牢
				canvas.drawText(rs.getString(R.string.locked_hips) + df.format((sumMiddle - sumMiddleLower) / sumMiddle * 100), 10, stockCanvas.getTitleHeight() + stockCanvas.getTextHeight(p), p);
				//获利
				canvas.drawText(rs.getString(R.string.profitable_chips) + df.format((sumMiddleLower) / sumMiddle * 100), 10, stockCanvas.getHeight() - 10, p);
			}
		} else {
			canvas.drawText(rs.getString(R.string.locked_hips), 10, stockCanvas.getTitleHeight() + stockCanvas.getTextHeight(p), p);
			canvas.drawText(rs.getString(R.string.profitable_chips), 10, stockCanvas.getHeight() - 10, p);
		}
	}

	/**
	 * Writes the string to fileName under the external storage directory, replacing any existing
	 * content; any exception is caught and dropped.
	 */
	public static void writeToFile(String fileName, String writestr) {
		File sdCardDir = Environment.getExternalStorageDirectory();
		File sdFile = new File(sdCardDir, fileName);
		try {
			BufferedWriter output = new BufferedWriter(new FileWriter(sdFile));
			output.write(writestr);
			output.flush();
			output.close();
		} catch (Exception e) {

		}
	}

}
