/*
 * Draws a price-chart indicator on the candle chart from a QianKunSevenChange data object.
 * calcMaxMin must run before drawing: it casts the data, cuts each series to the visible window,
 * and sets the vertical range. drawCanvas then paints up to four lines, two of them dashed, and
 * integer counts above bar highs and below bar lows. It also repaints flagged bars with an "爆"
 * badge. drawSection writes the legend row with the indicator name and the line values at the
 * selected bar. Each part is gated by a display flag in QianKunSevenChangeConfig.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dradetro.baseindicator.QianKunSevenChange;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.QianKunSevenChangeConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 184) public class QianKunSevenChangeDrawer extends StockBaseDrawer {

  /**
   * Per-bar counts from the indicator; a positive entry is printed as an integer above (A6) or
   * below (B6) the bar with the same index.
   */
  public List<Double> A6 = new ArrayList<>();
  public List<Double> B6 = new ArrayList<>();
  QianKunSevenChange mSevenChange;
  /**
   * These four series start empty and are replaced only when their display flag is on, so a hidden
   * series contributes nothing to the range or the legend.
   */
  public List<Double> MAHIGH = new ArrayList<>();
  public List<Double> MALOW = new ArrayList<>();
  List<Double> qianxian = new ArrayList<>();
  List<Double> kunxian = new ArrayList<>();
  /**
   * Filled from the indicator's A1 series; a positive entry marks that bar for the explode badge.
   */
  List<Double> explodeMarks = new ArrayList<>();

  public QianKunSevenChangeDrawer(Object source) {
    super(source);
    this.priority = 319;
  }

  @Override public void calcMaxMin() {
    super.calcMaxMin();
    // data must be a QianKunSevenChange, otherwise the cast throws ClassCastException.
    mSevenChange = (QianKunSevenChange) data;
    A6 = subList(mSevenChange.A6);
    B6 = subList(mSevenChange.B6);
    if (QianKunSevenChangeConfig.DISPLAY_HIGH_LINE == BaseConfig.DISPLAY) {
      MAHIGH = subList(mSevenChange.MAHIGH);
    }
    if (QianKunSevenChangeConfig.DISPLAY_LOW_LINE == BaseConfig.DISPLAY) {
      MALOW = subList(mSevenChange.MALOW);
    }
    if (QianKunSevenChangeConfig.DISPLAY_LINE_QIANXIAN == BaseConfig.DISPLAY) {
      qianxian = subList(mSevenChange.qianxian);
    }
    if (QianKunSevenChangeConfig.DISPLAY_LINE_KUNXIAN == BaseConfig.DISPLAY) {
      kunxian = subList(mSevenChange.kunxian);
    }
    if (QianKunSevenChangeConfig.DISPLAY_LINE_BAO == BaseConfig.DISPLAY) {
      explodeMarks = subList(mSevenChange.A1);
    }

    // The range covers only the four line series, so the count labels and badges, which are placed
    // at bar prices, may fall outside it.
    MaxMin maxMin = calcMaxMin(MAHIGH, MALOW, qianxian, kunxian);
    this.max = maxMin.max;
    this.min = maxMin.min;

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
    if (QianKunSevenChangeConfig.DISPLAY_HIGH_LINE == BaseConfig.DISPLAY) {
      paint.setColor(QianKunSevenChangeConfig.COLOR_HIGH);
      drawLine(canvas, MAHIGH, paint);
    }

    // 画下跌线
    if (QianKunSevenChangeConfig.DISPLAY_LOW_LINE == BaseConfig.DISPLAY) {
      paint.setColor(QianKunSevenChangeConfig.COLOR_LOW);
      drawLine(canvas, MALOW, paint);
    }

    paint.setTextSize(30);
    // 在最高价处画上方数字
    if (QianKunSevenChangeConfig.DISPLAY_HIGH_TEXT == BaseConfig.DISPLAY) {
      // Index i is used for A6, klineValues and sections together, so the trimmed lists must line
      // up bar for bar.
      for (int i = 0; i < A6.size(); i++) {
        if (A6.get(i) > 0) {
          paint.setColor(QianKunSevenChangeConfig.COLOR_HIGH_TEXT);
          float top = stockCanvas.getYaxis(klineValues.get(i).getHigh());
          String tips = String.valueOf(A6.get(i).intValue());
          // Smaller y is higher on screen; if the label would reach into the title strip, the
          // baseline moves down by one text height. Example: title 40, top 50, text 30 gives 20 <
          // 40, so the baseline becomes 80.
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
    if (QianKunSevenChangeConfig.DISPLAY_LOW_TEXT == BaseConfig.DISPLAY) {
      for (int i = 0; i < B6.size(); i++) {
        if (B6.get(i) > 0) {
          paint.setColor(QianKunSevenChangeConfig.COLOR_LOW_TEXT);
          float top = stockCanvas.getYaxis(klineValues.get(i).getLow());
          String tips = String.valueOf(B6.get(i).intValue());
          // Keeps the label inside the content area. Example: content plus title 500, top 480,
          // text 30 gives 510 > 500, so the baseline is pinned at 500.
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

    paint.setStrokeWidth(5);
    if (QianKunSevenChangeConfig.DISPLAY_LINE_QIANXIAN == BaseConfig.DISPLAY) {
      paint.setColor(QianKunSevenChangeConfig.COLOR_QIANXIAN);
      // Dashes are 10 px on and 10 px off, starting 10 px into the pattern.
      paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 10));
      drawLine(canvas, qianxian, paint);
    }

    if (QianKunSevenChangeConfig.DISPLAY_LINE_KUNXIAN == BaseConfig.DISPLAY) {
      paint.setColor(QianKunSevenChangeConfig.COLOR_KUNXIAN);
      paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 10));
      drawLine(canvas, kunxian, paint);
    }
    // reset drops the dash effect, colour, text size and anti-aliasing, so the explode marks start
    // from default paint settings.
    paint.reset();
    //画爆线
    if (QianKunSevenChangeConfig.DISPLAY_LINE_BAO == BaseConfig.DISPLAY) {
      for (int i = 0; i < explodeMarks.size(); i++) {
        if (explodeMarks.get(i) > 0) {//画爆
          paint.setStyle(Paint.Style.FILL);
          StockCanvasLayout.Section section = sections.get(i);
          KlineValue currtentValue = klineValues.get(i);
          float top, bottom;
          double open = currtentValue.getOpen();
          // A close equal to the open takes the down branch, with top taken from the open.
          if (currtentValue.getClose() > open) {
            //阳线
            top = stockCanvas.getYaxis(currtentValue.getClose());
            bottom = stockCanvas.getYaxis(currtentValue.getOpen());
            // Keeps a flat candle visible: if open and close map to the same y, the body is still
            // 1 px tall.
            if (Math.abs(bottom - top) < 1) {
              bottom += 1;
            }
          } else {
            //阴线
            top = stockCanvas.getYaxis(currtentValue.getOpen());
            bottom = stockCanvas.getYaxis(currtentValue.getClose());
            if (Math.abs(bottom - top) < 1) {
              bottom += 1;
            }
          }
          // Repaints the bar's body and high-to-low wick in ZERO_COLOR over whatever candle was
          // already drawn there.
          paint.setColor(BaseConfig.ZERO_COLOR);
          canvas.drawRect(section.l, top, section.r, bottom, paint);
          canvas.drawLine(section.mid, stockCanvas.getYaxis(currtentValue.getHigh()), section.mid,
              stockCanvas.getYaxis(currtentValue.getLow()), paint);

          paint.setStrokeWidth(3);
          paint.setTextSize(stockCanvas.getStockInfoSize());
          paint.setColor(0xFFFF00FF);
          // The badge box is the text width plus 4 px on each side, and runs from 4 px below the
          // low to one text height below that.
          canvas.drawRoundRect(
              new RectF(section.mid - getTextWidth("爆", paint) / 2 - 4,
                  stockCanvas.getYaxis(currtentValue.getLow()) + 4,
                  section.mid + getTextWidth("爆", paint) / 2 + 4,
                  stockCanvas.getYaxis(currtentValue.getLow()) + getTextHeight(paint) + 4), 5, 5, paint);
          paint.setColor(Color.WHITE);
          // The baseline sits at the low plus the text height minus 5, which puts the glyph inside
          // the box drawn just above.
          canvas.drawText("爆", section.mid - getTextWidth("爆", paint) / 2,
              stockCanvas.getYaxis(currtentValue.getLow()) + getTextHeight(paint) - 5, paint);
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

    // The values come from the bar under the selected section, and the legend entries follow the
    // same flags as the lines.
    int index = getDisplaySectionIndex(section);

    if (QianKunSevenChangeConfig.DISPLAY_HIGH_LINE == BaseConfig.DISPLAY) {
      title = new Title();
      title.text = " 上涨:" + NumberUtil.format(stockCanvas.getContext(), MAHIGH.get(index));
      title.color = QianKunSevenChangeConfig.COLOR_HIGH;
      titles.add(title);
    }

    if (QianKunSevenChangeConfig.DISPLAY_LOW_LINE == BaseConfig.DISPLAY) {
      title = new Title();
      title.text = " 下跌:" + NumberUtil.format(stockCanvas.getContext(), MALOW.get(index));
      title.color = QianKunSevenChangeConfig.COLOR_LOW;
      titles.add(title);
    }
    if (QianKunSevenChangeConfig.DISPLAY_LINE_QIANXIAN == BaseConfig.DISPLAY) {
      title = new Title();
      title.text = " 乾线:" + NumberUtil.format(stockCanvas.getContext(), qianxian.get(index));
      title.color = QianKunSevenChangeConfig.COLOR_QIANXIAN;
      titles.add(title);
    }
    if (QianKunSevenChangeConfig.DISPLAY_LINE_KUNXIAN == BaseConfig.DISPLAY) {
      title = new Title();
      title.text = " 坤线:" + NumberUtil.format(stockCanvas.getContext(), kunxian.get(index));
      title.color = QianKunSevenChangeConfig.COLOR_KUNXIAN;
      titles.add(title);
    }
    stockCanvas.drawTitle(canvas, titles);
  }
}
