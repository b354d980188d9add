/*
 * Draws an indicator pane for a DengChiAnnChannel result. It shows two blue band lines and a
 * dark-red SUPERTREN line drawn only on bars where B6 is above A6. It also places bitmap and text
 * markers on bars whose signal series hold exactly 1. calcMaxMin must run before drawCanvas and
 * drawSection because it casts data, cuts every series with subList, decodes the bitmaps and sets
 * the max and min that getYaxis maps values through. Every series is read at the same bar index i
 * as sections and klineValues, so the lists have to line up bar for bar.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.DengChiAnnChannel;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 44)
public class DengChiAnnChannelDrawer extends StockBaseDrawer {
    DengChiAnnChannel dengChiAnnChannel;
    Bitmap buyMarkBitmap;
    Bitmap stopLossBitmap;
    /**
     * Holds the img_arrow_up drawable that drawCanvas places on bars where arrowUpSignals is 1.
     */
    Bitmap smile;
    Bitmap arrowDownBitmap;
    Bitmap mBitmapA1;
    Bitmap mBitmapA2;
    Bitmap mBitmapA3;
    private List<Double> bandLineBB;
    private List<Double> bandLineCC;
    private List<Double> arrowUpSignals;
    private List<Double> arrowDownSignals;
    private List<Double> BUY1;
    private List<Double> SELL1;
    private List<Double> buyMarkSignals;
    private List<Double> stopLossSignals;
    private List<Double> trendLineA;
    private List<Double> trendLineB;
    private List<Double> SUPERTREN;
    private List<Double> flagSignalsA1;
    private List<Double> flagSignalsA2;
    private List<Double> flagSignalsA3;

    public DengChiAnnChannelDrawer(Object o) {
        super(o);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // The cast throws ClassCastException if data holds any other type; every list below is
        // then read at the same bar index.
        dengChiAnnChannel = (DengChiAnnChannel) data;
        bandLineBB = subList(dengChiAnnChannel.BB);
        bandLineCC = subList(dengChiAnnChannel.CC);
        arrowUpSignals = subList(dengChiAnnChannel.AA2);
        arrowDownSignals = subList(dengChiAnnChannel.BB2);
        BUY1 = subList(dengChiAnnChannel.BUY1);
        SELL1 = subList(dengChiAnnChannel.SELL1);
        buyMarkSignals = subList(dengChiAnnChannel.BY);
        stopLossSignals = subList(dengChiAnnChannel.SL);
        trendLineB = subList(dengChiAnnChannel.B6);
        trendLineA = subList(dengChiAnnChannel.A6);
        flagSignalsA1 = subList(dengChiAnnChannel.a1);
        flagSignalsA2 = subList(dengChiAnnChannel.a2);
        flagSignalsA3 = subList(dengChiAnnChannel.a3);
        SUPERTREN = subList(dengChiAnnChannel.SUPERTREN);

        // Both bounds start at the opposite extreme so the first non-NaN value replaces them; if
        // every value is NaN, max stays -Double.MAX_VALUE and min stays Double.MAX_VALUE.
        double tempMax = -Double.MAX_VALUE;
        double tempMin = Double.MAX_VALUE;

        // The loop runs to bandLineBB's length and reads the other four lists at the same i, so
        // each must be at least that long. Example: BB {10, NaN}, CC {8, 7} and SUPERTREN 12 at
        // bar 0 with B6 > A6 give max 12 and min 7.
        for (int i = 0; i < bandLineBB.size(); i++) {
            double upperValue = bandLineBB.get(i);
            double lowerValue = bandLineCC.get(i);
            double supertrendValue = SUPERTREN.get(i);
            double trendLineALine = trendLineA.get(i);
            double trendLineBLine = trendLineB.get(i);

            // 处理 BB 的上轨
            if (!Double.isNaN(upperValue)) {
                if (upperValue > tempMax) {
                    tempMax = upperValue;
                }
                if (upperValue < tempMin) {
                    tempMin = upperValue;
                }
            }
            // 处理 CC 的下轨
            if (!Double.isNaN(lowerValue)) {
                if (lowerValue > tempMax) {
                    tempMax = lowerValue;
                }
                if (lowerValue < tempMin) {
                    tempMin = lowerValue;
                }
            }
            // 处理 SUPERTREN 线的最大最小值
            // 仅当 supertrend 处于 trendLineB > trendLineA 时参与最大最小值计算
            if (!Double.isNaN(supertrendValue) && !Double.isNaN(trendLineALine) && !Double.isNaN(trendLineBLine)) {
                // SUPERTREN counts toward the range only on the bars where drawCanvas actually
                // draws it, so hidden values cannot stretch the scale.
                if (trendLineBLine > trendLineALine) {
                    if (supertrendValue > tempMax) {
                        tempMax = supertrendValue;
                    }
                    if (supertrendValue < tempMin) {
                        tempMin = supertrendValue;
                    }
                }
            }
        }
        // The bitmaps are decoded here, so drawCanvas depends on calcMaxMin having run first; a
        // fresh set is decoded on every call.
        smile = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_arrow_up);
        arrowDownBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_arrow_down);
        buyMarkBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_i11);
        stopLossBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_i12);
        mBitmapA1 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.lang);
        mBitmapA2 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.niu);
        mBitmapA3 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_long);
        max = tempMax;
        min = tempMin;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        // 创建用于绘制的画笔
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.BLUE);
        // 绘制上轨 BB
        drawLine(canvas, bandLineBB, paint);

        // 设置画笔样式为描边模式
        paint.setStyle(Paint.Style.STROKE);

        // 设置线宽
        paint.setStrokeWidth(2f);

        // 设置画笔颜色为蓝色
        paint.setColor(Color.BLUE);
        // 绘制下轨 CC
        drawLine(canvas, bandLineCC, paint);

        // Only an exact 1.0 counts as a signal, and 0 or NaN is skipped. The arrow is centred on
        // the bar: a 40-pixel-wide bitmap starts 20 pixels left of section.mid, with its top edge
        // at the bar's high.
        for (int i = 0; i < arrowUpSignals.size(); i++) {
            double value = arrowUpSignals.get(i);
            if (value == 1f) {
                KlineValue klineValue = klineValues.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                float x = section.mid - smile.getWidth() / 2f;
                float y = stockCanvas.getYaxis(klineValue.getHigh());
                canvas.drawBitmap(smile, x, y, paint);
            }
        }
        // The down arrow is centred the same way and also hangs from the bar's high, not its low.
        for (int i = 0; i < arrowDownSignals.size(); i++) {
            double value = arrowDownSignals.get(i);
            if (value == 1f) {
                KlineValue klineValue = klineValues.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                float x = section.mid - arrowDownBitmap.getWidth() / 2f;
                float y = stockCanvas.getYaxis(klineValue.getHigh());
                canvas.drawBitmap(arrowDownBitmap, x, y, paint);
            }
        }
        // reset drops the stroke style and width used for the lines, so the text below uses the
        // default fill style.
        paint.reset();
        // 绘制买入标记
        paint.setTextSize(stockCanvas.getStockInfoSize());
        paint.setColor(Color.RED);
        // The "进" text starts at section.mid, so it is not centred, and its baseline sits on the
        // bar's low; the "出" loop below uses the high instead.
        for (int i = 0; i < BUY1.size(); i++) {
            double value = BUY1.get(i);
            if (value == 1f) {
                KlineValue klineValue = klineValues.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                float x = section.mid;
                float y = stockCanvas.getYaxis(klineValue.getLow());
                canvas.drawText("进", x, y, paint);
            }
        }
        paint.setColor(Color.BLUE);
        for (int i = 0; i < SELL1.size(); i++) {
            double value = SELL1.get(i);
            if (value == 1f) {
                KlineValue klineValue = klineValues.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                float x = section.mid;
                float y = stockCanvas.getYaxis(klineValue.getHigh());
                canvas.drawText("出", x, y, paint);
            }
        }
        // 绘制SUPERTREN线
        paint.setColor(Color.parseColor("#c80000"));  // 使用深红色绘制
        paint.setStrokeWidth(3f);  // 设置加宽线条
        paint.setStyle(Paint.Style.STROKE);  // 设置为描边模式

        Path supertrendPath = new Path();
        supertrendPath.reset();

        // The flag is true while the path has an open run inside the B6 > A6 stretch; the next
        // in-range bar uses lineTo only while it is set.
        boolean hasStartPoint = false;

        // Example: if B6 > A6 holds at bars 3, 4 and 6 but not 5, the path is moveTo(3),
        // lineTo(3), lineTo(4), moveTo(5), then moveTo(6), lineTo(6). Bars 3 and 4 are joined, and
        // bar 6 starts a separate piece.
        for (int i = 0; i < trendLineB.size(); i++) {
            double trendLineALine = trendLineA.get(i);
            double trendLineBLine = trendLineB.get(i);

            // 判断是否处于 trendLineB > trendLineA 的区间
            if (Double.isNaN(trendLineALine) || Double.isNaN(trendLineBLine)) {
                // A NaN bar is skipped without resetting hasStartPoint, so in-range bars on either
                // side of it are joined by one segment.
                continue;
            }

            double value = SUPERTREN.get(i);
            StockCanvasLayout.Section section = sections.get(i);

            if (trendLineBLine > trendLineALine) {
                // 如果处于该区间，开始绘制或连续绘制
                if (!hasStartPoint) {
                    // 设定第一个点为起始点
                    supertrendPath.moveTo(section.mid, stockCanvas.getYaxis(value));
                    hasStartPoint = true;
                }
                // 连接相邻的线段，形成完整的线
                supertrendPath.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                // 如果不处于该区间，移动到新起点并开始新的路径
                supertrendPath.moveTo(section.mid, stockCanvas.getYaxis(value));
                // Clearing the flag makes the next in-range bar begin with moveTo, so bars outside
                // the range are never joined into the line.
                hasStartPoint = false;
            }
        }

        // 绘制路径
        canvas.drawPath(supertrendPath, paint);

        // 绘制买入标记
        for (int i = 0; i < buyMarkSignals.size(); i++) {
            double value = buyMarkSignals.get(i);
            // BY markers sit at their bar's SUPERTREN value with the bitmap's top-left corner at
            // section.mid, whether or not the line is drawn on that bar.
            if (value == 1f) {
                StockCanvasLayout.Section section = sections.get(i);
                double supertrendValue = SUPERTREN.get(i);
                float x = section.mid;
                float y = stockCanvas.getYaxis(supertrendValue);
                canvas.drawBitmap(buyMarkBitmap, x, y, paint);
            }
        }

        // 绘制卖出标记
        for (int i = 0; i < stopLossSignals.size(); i++) {
            double value = stopLossSignals.get(i);
            // Stop-loss marks use the same placement as the buy marks, with the ic_i12 bitmap.
            if (value == 1f) {
                StockCanvasLayout.Section section = sections.get(i);
                double supertrendValue = SUPERTREN.get(i);
                float x = section.mid;
                float y = stockCanvas.getYaxis(supertrendValue);
                canvas.drawBitmap(stopLossBitmap, x, y, paint);
            }
        }

        // This loop runs over sections, so the three flag lists and klineValues must be at least
        // as long. One bar can get up to three bitmaps, all with their top-left corner at
        // section.mid and the bar's high, so they overlap.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            if (flagSignalsA1.get(i) == 1f) {
                canvas.drawBitmap(mBitmapA1, section.mid, stockCanvas.getYaxis(klineValues.get(i).getHigh()), paint);
            }
            if (flagSignalsA2.get(i) == 1f) {
                canvas.drawBitmap(mBitmapA2, section.mid, stockCanvas.getYaxis(klineValues.get(i).getHigh()), paint);
            }
            if (flagSignalsA3.get(i) == 1f) {
                canvas.drawBitmap(mBitmapA3, section.mid, stockCanvas.getYaxis(klineValues.get(i).getHigh()), paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // The title reads stock name, the cycle text in brackets, two spaces, then the indicator
        // name.
        title.text = dengChiAnnChannel.getKlineData().getStock().getName() + "(" + getCycleText() + ")" + "  " + dengChiAnnChannel.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // drawTitle receives the whole titles list, so any entries that super.drawSection added
        // come before this one.
        stockCanvas.drawTitle(canvas, titles);
    }

}
