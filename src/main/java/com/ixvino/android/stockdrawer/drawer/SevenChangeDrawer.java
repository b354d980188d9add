/*
 * Draws a price-chart indicator from a SevenChange data object. calcMaxMin must run first: it
 * casts the data, trims the visible A6, B6 and the high and low lines, and sets the range from
 * those lines. drawCanvas paints the two lines and integer counts at bar highs and lows. The
 * counts are gated by the same flags as the lines. drawSection builds the legend row with the line
 * values at the selected bar.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.SevenChange;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.SevenChangeConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 109) public class SevenChangeDrawer extends StockBaseDrawer {

  public List<Double> A6 = new ArrayList<>();
  public List<Double> B6 = new ArrayList<>();
  SevenChange mSevenChange;
  public List<Double> MAHIGH = new ArrayList<>();
  public List<Double> MALOW = new ArrayList<>();

  public SevenChangeDrawer(Object source) {
    super(source);
    // calcMaxMin sets priority to 4, so 308 holds only until the first range calculation.
    this.priority = 308;
  }

  @Override public void calcMaxMin() {
    super.calcMaxMin();
    // Throws ClassCastException unless data is a SevenChange.
    mSevenChange = (SevenChange) data;
    A6 = subList(mSevenChange.A6);
    B6 = subList(mSevenChange.B6);
    if (SevenChangeConfig.DISPLAY_HIGH_LINE == BaseConfig.DISPLAY) {
      MAHIGH = subList(mSevenChange.MAHIGH);
    }
    if (SevenChangeConfig.DISPLAY_LOW_LINE == BaseConfig.DISPLAY) {
      MALOW = subList(mSevenChange.MALOW);
    }

    // Only the two lines set the range; hidden lines stay empty and are ignored.
    MaxMin maxMin = calcMaxMin(MAHIGH, MALOW);
    this.max = maxMin.max;
    this.min = maxMin.min;

    priority = 4;
    setDisplaySideText(true);
  }

  @Override protected void drawCanvas(Canvas canvas) {
    super.drawCanvas(canvas);
    if (klineValues == null) {
      return;
    }

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(3);
    paint.setStyle(Paint.Style.STROKE);

    // 画上涨线
    if (SevenChangeConfig.DISPLAY_HIGH_LINE == BaseConfig.DISPLAY) {
      paint.setColor(SevenChangeConfig.COLOR_HIGH);
      drawLine(canvas, MAHIGH, paint);
    }

    // 画下跌线
    if (SevenChangeConfig.DISPLAY_LOW_LINE == BaseConfig.DISPLAY) {
      paint.setColor(SevenChangeConfig.COLOR_LOW);
      drawLine(canvas, MALOW, paint);
    }

    paint.setTextSize(30);
    // 在最高价处画上方数字
    if (SevenChangeConfig.DISPLAY_HIGH_LINE == BaseConfig.DISPLAY) {
      for (int i = 0; i < A6.size(); i++) {
        if (A6.get(i) > 0) {
          paint.setColor(SevenChangeConfig.COLOR_HIGH_TEXT);
          float top = stockCanvas.getYaxis(klineValues.get(i).getHigh());
          String tips = String.valueOf(A6.get(i).intValue());
          // If the label would rise into the title strip, it drops one text height below the high.
          // Example: top 50, text 30 and title 40 give a baseline of 80.
          if (top - getTextHeight(paint) < stockCanvas.getTitleHeight()) {
            canvas.drawText(tips, sections.get(i).mid - getTextWidth(tips, paint) / 2, top + getTextHeight(paint), paint);
          }
          else {
            canvas.drawText(tips, sections.get(i).mid - getTextWidth(tips, paint) / 2, top, paint);
          }
        }
      }
    }
    // 在最低价处画下方数字
    if (SevenChangeConfig.DISPLAY_LOW_LINE == BaseConfig.DISPLAY) {
      for (int i = 0; i < B6.size(); i++) {
        if (B6.get(i) > 0) {
          paint.setColor(SevenChangeConfig.COLOR_LOW_TEXT);
          float top = stockCanvas.getYaxis(klineValues.get(i).getLow());
          String tips = String.valueOf(B6.get(i).intValue());
          // Pins the label baseline to the bottom of the content area when the low is too close to
          // the edge. Example: bottom 500, top 480 and text 30 give a baseline of 500.
          if (top + getTextHeight(paint) > stockCanvas.getContentHeight() + stockCanvas.getTitleHeight()) {
            canvas.drawText(String.valueOf(B6.get(i).intValue()), sections.get(i).mid - getTextWidth(tips, paint) / 2,
                stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
          }
          else {
            canvas.drawText(String.valueOf(B6.get(i).intValue()), sections.get(i).mid - getTextWidth(tips, paint) / 2,
                top + getTextHeight(paint), paint);
          }
        }
      }
    }
  }

  @Override protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
    super.drawSection(canvas, section);

    Title title = new Title();
    title.text = mSevenChange.getName();
    title.color = BaseConfig.TITLE_COLOR;
    titles.add(title);

    // The MAHIGH and MALOW lookups at index require calcMaxMin to have filled those lists with the
    // flag on.
    int index = getDisplaySectionIndex(section);

    if (SevenChangeConfig.DISPLAY_HIGH_LINE == BaseConfig.DISPLAY) {
      title = new Title();
      title.text = " 上涨:" + NumberUtil.format(stockCanvas.getContext(), MAHIGH.get(index));
      title.color = SevenChangeConfig.COLOR_HIGH;
      titles.add(title);
    }

    if (SevenChangeConfig.DISPLAY_LOW_LINE == BaseConfig.DISPLAY) {
      title = new Title();
      title.text = " 下跌:" + NumberUtil.format(stockCanvas.getContext(), MALOW.get(index));
      title.color = SevenChangeConfig.COLOR_LOW;
      titles.add(title);
    }

    stockCanvas.drawTitle(canvas, titles);
  }
}
