/*
 * Draws a trading-reminder indicator on a fixed 0–100 vertical scale. calcMaxMin takes the
 * TradingReminder data, cuts each of its series with subList into the fields, and pins max and min
 * to 100 and 0. drawCanvas then paints, in order, the signal line, two filled areas and the
 * per-bar markers for series whose value is exactly 1. drawSection adds the indicator name and the
 * signal-line value to the title row. calcMaxMin must run before the other two methods, because
 * they read the fields it fills, and every list is indexed in step with sections.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.TradingReminder;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.TurtleBaseConfig;

import java.util.List;

@Drawer(id = 56)
public class TradingReminderDrawer extends StockBaseDrawer {

    /**
     * Set in calcMaxMin from the inherited data; drawSection reads its name for the first title.
     */
    TradingReminder tradingReminder;
    private List<Double> signalLine;   // 交易线
    /**
     * Each list below holds one series from tradingReminder passed through subList, with position
     * i belonging to sections.get(i); most are flag series that drawCanvas tests against 1.
     */
    private List<Double> BIEHUIXIN;
    private List<Double> MAILINJIE;
    private List<Double> LANLVSHAN;
    private List<Double> negativeDeviation;
    private List<Double> VAR2UP;
    private List<Double> VAR2DOWN;
    private List<Double> bottomSignal;
    private List<Double> filteredThresholdSignal;
    private List<Double> breakoutSignal;
    private List<Double> BUPAHEI;
    private List<Double> CHOULVCAN;


    public TradingReminderDrawer(Object object) {
        super(object);
    }

    /**
     * Runs super first, then replaces its range, so getYaxis always maps 0..100 whatever the
     * series hold; every band height drawn later (0, 10, 20 … 100) depends on that fixed scale.
     */
    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // The cast throws ClassCastException when data is not a TradingReminder.
        tradingReminder = (TradingReminder) data;
        signalLine = subList(tradingReminder.JYX);
        BIEHUIXIN = subList(tradingReminder.BIEHUIXIN);
        MAILINJIE = subList(tradingReminder.MAILINJIE);
        LANLVSHAN = subList(tradingReminder.LANLVSHAN);
        negativeDeviation = subList(tradingReminder.ZLC);
        VAR2UP = subList(tradingReminder.VAR2UP);
        VAR2DOWN = subList(tradingReminder.VAR2DOWN);
        bottomSignal = subList(tradingReminder.BT);
        filteredThresholdSignal = subList(tradingReminder.AA);
        breakoutSignal = subList(tradingReminder.BB);
        BUPAHEI = subList(tradingReminder.BUPAHEI);
        CHOULVCAN = subList(tradingReminder.CHOULVCAN);
        max = 100;
        min = 0;
    }

    /**
     * Drawing order sets layering: each later shape is painted over earlier ones, so the fills and
     * markers cover parts of the signal line drawn first.
     */
    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // One Paint is shared by every step; each block sets its own color first, and the style
        // changes from STROKE for the line to FILL for shapes and text.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#ff0099"));
        drawLine(canvas, signalLine, paint);

        paint.setTextSize(stockCanvas.getStockInfoSize());
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        Path fillPath = new Path();
        // Tracks whether the path has been started; NaN values are skipped, so the polygon begins
        // at the first defined value.
        boolean first = false;

        paint.setColor(Color.rgb(0x55, 0x55, 0x55));
        for (int i = 0; i < BIEHUIXIN.size(); i++) {
            double v = BIEHUIXIN.get(i);
            if (!Double.isNaN(v)) {
                StockCanvasLayout.Section section = sections.get(i);
                if (!first) {
                    // Anchoring at the bottom-left corner and closing at the bottom-right makes
                    // the fill run from the bottom edge up to the curve. With values only at
                    // sections 2 to 5, the outline is (0,height), then the four mid points, then
                    // (width,height).
                    fillPath.moveTo(0, stockCanvas.getHeight());
                    first = true;
                }
                fillPath.lineTo(section.mid, stockCanvas.getYaxis(v));
            }
        }
        fillPath.lineTo(stockCanvas.getWidth(), stockCanvas.getHeight());
        canvas.drawPath(fillPath, paint);
        // Clears the path so it can be reused for the second area.
        fillPath.reset();

        // The second area is anchored at the title height, so it hangs from the top of the plot
        // down to the curve rather than rising from the bottom.
        first = false;
        paint.setColor(Color.rgb(0x99, 0, 0x99));
        for (int i = 0; i < MAILINJIE.size(); i++) {
            double v = MAILINJIE.get(i);
            if (!Double.isNaN(v)) {
                StockCanvasLayout.Section section = sections.get(i);
                if (!first) {
                    fillPath.moveTo(0, stockCanvas.getTitleHeight());
                    first = true;
                }
                fillPath.lineTo(section.mid, stockCanvas.getYaxis(v));
            }
        }
        fillPath.lineTo(stockCanvas.getWidth(), stockCanvas.getTitleHeight());
        canvas.drawPath(fillPath, paint);

        // The starting value of 10 is replaced at each flagged bar by one tenth of that bar's
        // width.
        float split_width = 10;
        for (int i = 0; i < LANLVSHAN.size(); i++) {
            double v = LANLVSHAN.get(i);
            if (v == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                // For a section with l=100 and r=140, split_width is 4. The five rectangles are
                // inset by 0, 4, 8, 12 and 16 on each side, so each color sits inside the previous
                // one; the innermost is 8 wide.
                split_width = (section.r - section.l) / 10;
                paint.setColor(Color.parseColor("#0022ff"));
                // This block fills the band between 70 and 80 on the scale.
                canvas.drawRect(section.l, stockCanvas.getYaxis(80), section.r, stockCanvas.getYaxis(70), paint);

                paint.setColor(Color.parseColor("#0044ff"));
                canvas.drawRect(section.l + split_width * 1, stockCanvas.getYaxis(80), section.r - split_width * 1, stockCanvas.getYaxis(70), paint);

                paint.setColor(Color.parseColor("#0066ff"));
                canvas.drawRect(section.l + split_width * 2, stockCanvas.getYaxis(80), section.r - split_width * 2, stockCanvas.getYaxis(70), paint);

                paint.setColor(Color.parseColor("#0088ff"));
                canvas.drawRect(section.l + split_width * 3, stockCanvas.getYaxis(80), section.r - split_width * 3, stockCanvas.getYaxis(70), paint);

                paint.setColor(Color.parseColor("#00aaff"));
                canvas.drawRect(section.l + split_width * 4, stockCanvas.getYaxis(80), section.r - split_width * 4, stockCanvas.getYaxis(70), paint);

                paint.setColor(Color.parseColor("#0099ff"));
                canvas.drawText("蓝缕衫", section.mid - getTextWidth("卖临界", paint) / 2, stockCanvas.getYaxis(70) + getTextHeight(paint), paint);

            }
        }

        paint.setColor(Color.GREEN);
        for (int i = 0; i < negativeDeviation.size(); i++) {
            double v = negativeDeviation.get(i);
            double v_signal = signalLine.get(i);
            // A green block from 40 to 80 is drawn only when the flag is 1 and the signal line at
            // the same index is above 95.
            if (v == 1 && v_signal > 95) {
                StockCanvasLayout.Section section = sections.get(i);
                canvas.drawRect(section.l, stockCanvas.getYaxis(80), section.r, stockCanvas.getYaxis(40), paint);
            }
        }

        // Same nested-inset pattern as above, in the band from 0 to 40, stepping from black toward
        // lighter grays.
        for (int i = 0; i < VAR2UP.size(); i++) {
            double v = VAR2UP.get(i);
            if (v == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                split_width = (section.r - section.l) / 10;
                paint.setColor(Color.BLACK);
                canvas.drawRect(section.l, stockCanvas.getYaxis(40), section.r, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#111111"));
                canvas.drawRect(section.l + split_width * 1, stockCanvas.getYaxis(40), section.r - split_width * 1, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#222222"));
                canvas.drawRect(section.l + split_width * 2, stockCanvas.getYaxis(40), section.r - split_width * 2, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#333333"));
                canvas.drawRect(section.l + split_width * 3, stockCanvas.getYaxis(40), section.r - split_width * 3, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#444444"));
                canvas.drawRect(section.l + split_width * 4, stockCanvas.getYaxis(40), section.r - split_width * 4, stockCanvas.getYaxis(0), paint);


            }
        }

        // Same nested-inset pattern in the top band from 80 to 100, using darker to brighter
        // greens.
        for (int i = 0; i < VAR2DOWN.size(); i++) {
            double v = VAR2DOWN.get(i);
            if (v == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                split_width = (section.r - section.l) / 10;
                paint.setColor(Color.parseColor("#006600"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(80), paint);

                paint.setColor(Color.parseColor("#008800"));
                canvas.drawRect(section.l + split_width * 1, stockCanvas.getYaxis(100), section.r - split_width * 1, stockCanvas.getYaxis(80), paint);

                paint.setColor(Color.parseColor("#00aa00"));
                canvas.drawRect(section.l + split_width * 2, stockCanvas.getYaxis(100), section.r - split_width * 2, stockCanvas.getYaxis(80), paint);

                paint.setColor(Color.parseColor("#00cc00"));
                canvas.drawRect(section.l + split_width * 3, stockCanvas.getYaxis(100), section.r - split_width * 3, stockCanvas.getYaxis(80), paint);

                paint.setColor(Color.parseColor("#00ff00"));
                canvas.drawRect(section.l + split_width * 4, stockCanvas.getYaxis(100), section.r - split_width * 4, stockCanvas.getYaxis(80), paint);

            }
        }

        for (int i = 0; i < bottomSignal.size(); i++) {
            double v = bottomSignal.get(i);
            if (v == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                // Here the rectangles are centered on section.mid. In the 0–30 and 10–20 groups
                // each rectangle is wider than the one before, while the 0–10 group starts at the
                // full section width and then narrows.
                split_width = Math.abs(section.r - section.l) / 10;
                paint.setColor(Color.parseColor("#880000"));
                canvas.drawRect(section.mid - split_width * 3, stockCanvas.getYaxis(30), section.mid + split_width * 3, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#cc0000"));
                canvas.drawRect(section.mid - split_width * 4, stockCanvas.getYaxis(30), section.mid + split_width * 4, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#ff0000"));
                canvas.drawRect(section.mid - split_width * 5, stockCanvas.getYaxis(30), section.mid + split_width * 5, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#880088"));
                canvas.drawRect(section.mid - split_width * 2, stockCanvas.getYaxis(20), section.mid + split_width * 2, stockCanvas.getYaxis(10), paint);

                paint.setColor(Color.parseColor("#aa00aa"));
                canvas.drawRect(section.mid - split_width * 3, stockCanvas.getYaxis(20), section.mid + split_width * 3, stockCanvas.getYaxis(10), paint);

                paint.setColor(Color.parseColor("#cc00cc"));
                canvas.drawRect(section.mid - split_width * 4, stockCanvas.getYaxis(20), section.mid + split_width * 4, stockCanvas.getYaxis(10), paint);

                paint.setColor(Color.parseColor("#ff00ff"));
                canvas.drawRect(section.mid - split_width * 5, stockCanvas.getYaxis(20), section.mid + split_width * 5, stockCanvas.getYaxis(10), paint);

                paint.setColor(Color.parseColor("#888800"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(10), section.r, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#aaaa00"));
                canvas.drawRect(section.mid - split_width * 1, stockCanvas.getYaxis(10), section.mid + split_width * 1, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#cccc00"));
                canvas.drawRect(section.mid - split_width * 2, stockCanvas.getYaxis(10), section.mid + split_width * 2, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#ffff00"));
                canvas.drawRect(section.mid - split_width * 3, stockCanvas.getYaxis(10), section.mid + split_width * 3, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.RED);
                // The text is drawn from section.mid at the height of 34, just above the 30 band,
                // and is not centered.
                canvas.drawText("三而竭", section.mid, stockCanvas.getYaxis(34), paint);
            }
        }

        // This and the next three loops draw text only, at fixed scale heights of 24, 90, 45 and
        // 80.
        paint.setColor(Color.parseColor("#616161"));
        for (int i = 0; i < filteredThresholdSignal.size(); i++) {
            double v = filteredThresholdSignal.get(i);
            if (v == 1) {
                canvas.drawText("别灰心", sections.get(i).mid, stockCanvas.getYaxis(24), paint);
            }
        }


        paint.setColor(Color.parseColor("#990099"));
        for (int i = 0; i < breakoutSignal.size(); i++) {
            double v = breakoutSignal.get(i);
            if (v == 1) {
                canvas.drawText("卖临界", sections.get(i).mid, stockCanvas.getYaxis(90), paint);
            }
        }

        // The text color follows TurtleBaseConfig.mKlineColor: white for "dark", black for any
        // other value.
        if (TurtleBaseConfig.mKlineColor.equals("dark")) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.BLACK);
        }
        for (int i = 0; i < BUPAHEI.size(); i++) {
            double v = BUPAHEI.get(i);
            if (v == 1) {
                canvas.drawText("不怕黑", sections.get(i).mid, stockCanvas.getYaxis(45), paint);
            }
        }

        paint.setColor(Color.parseColor("#336600"));
        for (int i = 0; i < CHOULVCAN.size(); i++) {
            double v = CHOULVCAN.get(i);
            if (v == 1) {
                // The label is centered by moving it left by half its width, and placed one text
                // height below the 80 line.
                canvas.drawText("愁绿惨", sections.get(i).mid - getTextWidth("愁绿惨", paint) / 2, stockCanvas.getYaxis(80) + getTextHeight(paint), paint);
            }
        }
    }

    /**
     * Appends two titles to the inherited titles list, the indicator name and then the signal-line
     * value, before drawing the whole list.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // This index selects the signalLine value shown in the title, so it must fall inside the
        // range that subList kept in calcMaxMin.
        int index = getDisplaySectionIndex(section);

        Title title;

        title = new Title();
        title.text = tradingReminder.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        // The value is formatted through NumberUtil with the canvas context, after the leading
        // label text.
        title.text = " 交易线: " + NumberUtil.format(stockCanvas.getContext(), signalLine.get(index));
        title.color = Color.parseColor("#ff0099");
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
