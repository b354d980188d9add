/*
 * Draws a position indicator from a DradetroPosition. calcMaxMin reads the main, emas8 and emas20
 * series through subList, keeps them in fields, and sets the vertical range from all three.
 * drawCanvas then plots them against the section layout: the main line in green, the two EMA lines
 * in white and yellow, one bar per section spanning the gap between the EMAs, and text marks where
 * emas8 crosses emas20. drawSection adds the indicator name as a title. calcMaxMin must run before
 * drawCanvas and drawSection, because both read the fields it fills.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DradetroPosition;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.DradetroPositionConfig;

import java.util.List;

@Drawer(id = 28)
public class DradetroPositionDrawer extends StockBaseDrawer {

    private DradetroPosition inOut;

    private List<Double> emas8;

    private List<Double> emas20;

    private List<Double> main;

    // number of trailing sections left undrawn while the indicator is locked
    private int lockSize;

    public DradetroPositionDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        priority = 4;

        inOut = (DradetroPosition) data;
        // lockSize is set only when the data is locked and has kline data; otherwise it stays 0
        // and every loop below draws to the end of its list.
        if (inOut.isLocked() && inOut.getKlineData() != null) {
            lockSize = getLockSize(inOut.getKlineData().getCycle());
        }

        if (inOut == null) {
            return;
        }

        emas8 = subList(inOut.emas8);
        emas20 = subList(inOut.emas20);
        main = subList(inOut.main);
        // The range covers all three series together, so the lines and bars share one vertical
        // scale.
        MaxMin maxMin = calcMaxMin(emas8, emas20, main);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.GREEN);

        // Each segment joins point i to point i+1, so the loop stops one short of the list end;
        // list index i is drawn at sections.get(i).
        for (int i = 0; i < main.size() - 1; i++) {

            StockCanvasLayout.Section section = sections.get(i);
            // Example: with last section index 99 and lockSize 3, the loop breaks at index 97, so
            // the last main segment starts at section 96 and ends at 97.
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                break;
            }
            canvas.drawLine(section.mid, stockCanvas.getYaxis(main.get(i)), sections.get(i + 1).mid, stockCanvas.getYaxis(main.get(i + 1)), mPaint);
        }

        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < emas8.size() - 1; i++) {

            StockCanvasLayout.Section section = sections.get(i);
            // The extra -1 stops the EMA lines one section before the main line. With last index
            // 99 and lockSize 3, the last segment runs from section 95 to 96, ending where the
            // bars stop.
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - 1 - lockSize) {
                break;
            }
            canvas.drawLine(section.mid, stockCanvas.getYaxis(emas8.get(i)), sections.get(i + 1).mid, stockCanvas.getYaxis(emas8.get(i + 1)), mPaint);
        }

        mPaint.setColor(Color.YELLOW);
        for (int i = 0; i < emas20.size() - 1; i++) {

            StockCanvasLayout.Section section = sections.get(i);
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - 1 - lockSize) {
                break;
            }
            canvas.drawLine(section.mid, stockCanvas.getYaxis(emas20.get(i)), sections.get(i + 1).mid, stockCanvas.getYaxis(emas20.get(i + 1)), mPaint);
        }

        // The crossover text below may leave the paint in another color, so each pass sets the bar
        // color again.
        for (int i = 0; i < emas8.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            double ema8 = emas8.get(i);
            double ema20 = emas20.get(i);

            // white bar when ema8 is on top, yellow when ema20 is; values swapped so ema8 holds the top
            mPaint.setColor(Color.WHITE);
            if (ema20 > ema8) {
                mPaint.setColor(Color.YELLOW);
                double temEma = ema8;
                ema8 = ema20;
                ema20 = temEma;
            }

            float top = stockCanvas.getYaxis(ema8);
            float bottom = stockCanvas.getYaxis(ema20);

            // Bars are inset a quarter of the section width on each side; for l=100 and r=140 the
            // bar spans 110 to 130.
            float width = section.r - section.l;
            float left = section.l + width * 0.25f;
            float right = section.r - width * 0.25f;

            // This uses the same cutoff as the main line: with last index 99 and lockSize 3, bars
            // are drawn up to section 96.
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                break;
            }
            canvas.drawRect(left, top, right, bottom, mPaint);

            // mark crossovers of ema8 and ema20
            if (i != 0) {
                mPaint.setTextSize(DradetroPositionConfig.TEXT_SIZE);
                // The lists are read again because ema8 and ema20 may have been swapped above; top
                // is already the y of the higher EMA.
                if (emas8.get(i) > emas20.get(i)) {
                    // Up-cross mark: emas8 moved above emas20 since the previous section while
                    // emas20 did not fall. The text is drawn 26 pixels left of the section middle,
                    // one text height below the bar top.
                    if (emas8.get(i - 1) < emas20.get(i - 1) && emas20.get(i) >= emas20.get(i - 1)) {
                        mPaint.setColor(DradetroPositionConfig.INCREASE_COLOR);
                        getTextWidth(DradetroPositionConfig.INCREASE, mPaint);
                        canvas.drawText(DradetroPositionConfig.INCREASE, section.mid - 26, top + getTextHeight(mPaint), mPaint);
                    }
                }

                if (emas8.get(i) < emas20.get(i)) {
                    // Down-cross mark: emas8 moved from at or above emas20 to below it while
                    // emas20 fell. The text baseline sits on the bar top, so the text appears
                    // above the bar.
                    if (emas8.get(i - 1) >= emas20.get(i - 1) && emas20.get(i) < emas20.get(i - 1)) {
                        mPaint.setColor(DradetroPositionConfig.STOPLOSS_COLOR);
                        canvas.drawText(DradetroPositionConfig.STOPLOSS, section.mid - 26, top, mPaint);
                    }
                }
            }


        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        // The title text comes from inOut, which is set in calcMaxMin.
        Title title = new Title();
        title.text = inOut.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
