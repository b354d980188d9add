/*
 * Plots a StockProfitZDQSX indicator as six support and resistance lines, adds bitmap markers
 * above highs and below lows on flagged sections, and shows a title row with the six line values
 * at a chosen section. calcMaxMin casts data, fills fourteen series fields, decodes the two marker
 * bitmaps and sets max and min from the six line series only. drawCanvas and drawSection depend on
 * those fields, so calcMaxMin must run first. All lines share one Paint whose width, colour and
 * dash effect change between paths, so the order of the draw steps decides how each line looks.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitZDQSX;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 133)
public class StockProfitZDQSXDrawer extends StockBaseDrawer {

    public StockProfitZDQSXDrawer(Object object) {
        super(object);
    }

    /**
     * Marker bitmaps: ic10 is drawn at flagged highs and ic09 at flagged lows.
     */
    Bitmap ic09;
    Bitmap ic10;
    StockProfitZDQSX mStockProfitZDQSX;
    /**
     * Eight flag series: a value of exactly 1 in any peak level marks a high, and in any trough
     * level marks a low.
     */
    List<Double> peakLevel1;
    List<Double> peakLevel2;
    List<Double> peakLevel3;
    List<Double> peakLevel4;
    List<Double> troughLevel1;
    List<Double> troughLevel2;
    List<Double> troughLevel3;
    List<Double> troughLevel4;
    List<Double> shortResistanceLine;
    List<Double> shortSupportLine;
    List<Double> midResistanceLine;
    List<Double> midSupportLine;
    List<Double> longResistanceLine;
    List<Double> longSupportLine;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitZDQSX = (StockProfitZDQSX) data;

        peakLevel1 = subList(mStockProfitZDQSX.S1);
        peakLevel2 = subList(mStockProfitZDQSX.S2);
        peakLevel3 = subList(mStockProfitZDQSX.S3);
        peakLevel4 = subList(mStockProfitZDQSX.S4);
        troughLevel1 = subList(mStockProfitZDQSX.U1);
        troughLevel2 = subList(mStockProfitZDQSX.U2);
        troughLevel3 = subList(mStockProfitZDQSX.U3);
        troughLevel4 = subList(mStockProfitZDQSX.U4);

        shortResistanceLine = subList(mStockProfitZDQSX.DQYL);
        shortSupportLine = subList(mStockProfitZDQSX.DQZC);
        midResistanceLine = subList(mStockProfitZDQSX.ZQYL);
        midSupportLine = subList(mStockProfitZDQSX.ZQZC);
        longResistanceLine = subList(mStockProfitZDQSX.CQYL);
        longSupportLine = subList(mStockProfitZDQSX.CQZC);

        // Both bitmaps are decoded from resources again on every calcMaxMin call.
        ic09 = BitmapFactory.decodeResource(stockCanvas.getResources(),
                R.drawable.ic_09);
        ic10 = BitmapFactory.decodeResource(stockCanvas.getResources(),
                R.drawable.ic_10);

        // The flag series and the marker positions are left out of this range, so only the six
        // lines set the vertical scale.
        MaxMin maxMin = calcMaxMin(shortResistanceLine, shortSupportLine,
                midResistanceLine, midSupportLine, longResistanceLine,
                longSupportLine);
        this.max = maxMin.max;
        this.min = maxMin.min;

    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        // first records whether the path has a starting point yet. The first non-NaN value gets
        // moveTo and every later one gets lineTo, so a NaN gap is bridged by a straight segment
        // instead of breaking the line. Example: [NaN, 5, NaN, 6] moves to index 1 and draws
        // straight to index 3.
        boolean first = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double value = shortResistanceLine.get(i);
            if (Double.isNaN(value)) {
                continue;
            }
            if (first) {
                path.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(value));
                first = true;
            }
        }
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3);
        canvas.drawPath(path, paint);
        // reset clears the previous series from the reused Path, and first is cleared so the next
        // series begins with moveTo again.
        path.reset();
        first = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double value = shortSupportLine.get(i);
            if (Double.isNaN(value)) {
                continue;
            }
            if (first) {
                path.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(value));
                first = true;
            }
        }
        // Width 3 from the short-term resistance line still applies, so both short-term lines are
        // black at width 3.
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);
        path.reset();
        first = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double value = midResistanceLine.get(i);
            if (Double.isNaN(value)) {
                continue;
            }
            if (first) {
                path.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(value));
                first = true;
            }
        }
        paint.setColor(Color.rgb(0, 170, 170));
        // Width 1 set here stays in force for the three remaining lines.
        paint.setStrokeWidth(1);
        canvas.drawPath(path, paint);
        path.reset();
        first = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double value = midSupportLine.get(i);
            if (Double.isNaN(value)) {
                continue;
            }
            if (first) {
                path.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(value));
                first = true;
            }
        }
        paint.setColor(Color.rgb(0, 170, 170));
        // The dash pattern is 6 on and 3 off, repeated, with phase 1; the same effect object is
        // used again for the long-term support line.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{6, 3, 6, 3}, 1);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
        path.reset();
        first = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double value = longResistanceLine.get(i);
            if (Double.isNaN(value)) {
                continue;
            }
            if (first) {
                path.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(value));
                first = true;
            }
        }
        paint.setColor(Color.rgb(255, 0, 128));
        // The dash effect must be removed here, otherwise the long-term resistance line would
        // inherit it from the mid-term support line.
        paint.setPathEffect(null);
        canvas.drawPath(path, paint);
        path.reset();
        first = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double value = longSupportLine.get(i);
            if (Double.isNaN(value)) {
                continue;
            }
            if (first) {
                path.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(value));
                first = true;
            }
        }
        paint.setColor(Color.rgb(255, 0, 128));
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);


        // Markers above highs and below lows where a level flag equals 1
        for (int i = 0; i < sections.size(); i++) {
            // klineValues is read with the same index as sections, so it must have at least as
            // many entries as there are sections.
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue klineValue = klineValues.get(i);
            Double sh1 = peakLevel1.get(i);
            Double sh2 = peakLevel2.get(i);
            Double sh3 = peakLevel3.get(i);
            Double sh4 = peakLevel4.get(i);

            Double su1 = troughLevel1.get(i);
            Double su2 = troughLevel2.get(i);
            Double su3 = troughLevel3.get(i);
            Double su4 = troughLevel4.get(i);

            // Each Double flag unboxes for the comparison. NaN never equals 1, so a NaN flag draws
            // no marker, and a null entry throws NullPointerException.
            if (sh1 == 1 || sh2 == 1 || sh3 == 1 || sh4 == 1) {
                // x centres the bitmap on the section using integer half width, so a 25 px bitmap
                // shifts 12 px left. Its top-left y is the axis position of the high times 1.01,
                // so a high of 10.00 places it at the y of 10.10.
                canvas.drawBitmap(ic10, section.mid - ic10.getWidth() / 2,
                        stockCanvas.getYaxis(klineValue.getHigh() * 1.01f),
                        paint);
            }
            if (su1 == 1 || su2 == 1 || su3 == 1 || su4 == 1) {
                // The low marker is centred the same way and placed at the y of the low times
                // 0.99, so a low of 10.00 gives the y of 9.90.
                canvas.drawBitmap(ic09, section.mid - ic09.getWidth() / 2,
                        stockCanvas.getYaxis(klineValue.getLow() * 0.99f),
                        paint);
            }

        }

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        // A literal "(6)" is appended to the indicator name; it is not derived from any field.
        title.text = mStockProfitZDQSX.getName() + "(6)";
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // One index reads all six line series, so each list must reach it.
        int index = getDisplaySectionIndex(section);

        title = new Title();
        title.text = " 短期压力:"
                + NumberUtil.format(stockCanvas.getContext(),
                shortResistanceLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        title = new Title();
        title.text = " 短期支撑:"
                + NumberUtil.format(stockCanvas.getContext(),
                shortSupportLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 中期压力:"
                + NumberUtil.format(stockCanvas.getContext(),
                midResistanceLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 中期支撑:"
                + NumberUtil.format(stockCanvas.getContext(),
                midSupportLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 长期压力:"
                + NumberUtil.format(stockCanvas.getContext(),
                longResistanceLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 长期支撑:"
                + NumberUtil.format(stockCanvas.getContext(),
                longSupportLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        // All seven title entries share TITLE_COLOR, unlike the coloured lines they describe.
        stockCanvas.drawTitle(canvas, titles);
    }
}
