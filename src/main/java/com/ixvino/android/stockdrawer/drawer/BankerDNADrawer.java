/*
 * Draws a candlestick chart whose bars are coloured by two per-bar flag series, then writes the
 * floored value of a third series under each bar's low. calcMaxMin must run first: it casts the
 * shared data to BankerDNA and fills the three lists through subList. drawCanvas then reads those
 * lists with the same index i as klineValues and sections, so each must be at least as long as
 * klineValues. drawSection adds the indicator name to the title row and draws it.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BankerDNA;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 167)
public class BankerDNADrawer extends StockBaseDrawer {

    public BankerDNADrawer(Object object) {
        super(object);
    }

    List<Double> yellow;
    List<Double> white;
    List<Double> profits;

    BankerDNA mBankerDNA;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // The cast throws ClassCastException if data is not a BankerDNA.
        mBankerDNA = (BankerDNA) data;
        profits = subList(mBankerDNA.profits);
        white = subList(mBankerDNA.white);
        yellow = subList(mBankerDNA.yellow);
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue value = klineValues.get(i);
            float y1 = 0f, y2 = 0f;
            // A bar counts as rising when close is above open, or when they are equal and
            // getRise() is not negative. y1 is always the body end that the upper wick joins:
            // close for rising bars, open otherwise.
            if (value.getClose() > value.getOpen() || (value.getClose() == value.getOpen() && value.getRise() >= 0)) {
                y1 = stockCanvas.getYaxis(value.getClose());
                y2 = stockCanvas.getYaxis(value.getOpen());
            } else {
                y1 = stockCanvas.getYaxis(value.getOpen());
                y2 = stockCanvas.getYaxis(value.getClose());
            }
            // Keeps the body at least one pixel tall. For example, y1 = 100.4 and y2 = 100.9 gives
            // a gap of 0.5, so y2 becomes 101.9 and the rectangle stays visible.
            if (Math.abs(y2 - y1) <= 1) y2 += 1;
            // The colour is not reset per bar, so a bar with neither flag keeps the last colour
            // set. When both flags are 1, the white check runs second and wins.
            if (yellow.get(i) == 1.0) paint.setColor(BaseConfig.ZERO_COLOR);
            if (white.get(i) == 1.0) paint.setColor(BaseConfig.TITLE_COLOR);
            // Draws the upper wick from high to y1, then the body, then the lower wick from y2
            // down to low, all with one paint.
            canvas.drawLine(section.mid, stockCanvas.getYaxis(value.getHigh()), section.mid, y1, paint);
            canvas.drawRect(section.l, y1, section.r, y2, paint);
            canvas.drawLine(section.mid, y2, section.mid, stockCanvas.getYaxis(value.getLow()), paint);
        }

        // Labels are drawn in a second pass so that no later bar's body paints over them.
        for (int i = 0; i < klineValues.size(); i++) {
            // Continue, not return: a NaN skips only that bar's label.
            if(Double.isNaN(profits.get(i))) continue;
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue value = klineValues.get(i);
            // Math.floor keeps a double, so 12.7 is written as "12.0".
            String str = String.valueOf(Math.floor(profits.get(i)));
            paint.setColor(Color.parseColor("#6CDCFF"));
            // ascent() is negative, so subtracting it moves the baseline down by the text's
            // ascent. The top of the text then sits 2 pixels below the low point, centred on the
            // bar.
            canvas.drawText(str,
                    section.mid - getTextWidth(str, paint) / 2,
                    stockCanvas.getYaxis(value.getLow()) + 2 - paint.ascent(), paint);
            // This translucent box is drawn after the text, so it lies over it. It spans the text
            // width plus 4 pixels on each side, from the low's y down by the text height plus 4.
            paint.setColor(Color.parseColor("#336cdcff"));
            canvas.drawRect(section.mid - getTextWidth(str, paint) / 2 - 4,
                    stockCanvas.getYaxis(value.getLow()),
                    section.mid + getTextWidth(str, paint) / 2 + 4,
                    stockCanvas.getYaxis(value.getLow()) + getTextHeight(paint) + 4, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // The title is appended to titles, and the whole list is then drawn at once.
        Title title = new Title();
        title.text = mBankerDNA.getName();
        title.color = BaseConfig.TITLE_COLOR;
        this.titles.add(title);
        stockCanvas.drawTitle(canvas, this.titles);
    }
}
