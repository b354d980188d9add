/*
 * Draws one indicator panel from a StockProfitLFJT object on a fixed 0 to 100 scale. calcMaxMin
 * pulls the VAR9, VARA, TLX, YLX and LS series into fields. drawCanvas marks each bar with two
 * reference dots and an outlined box spanning its VAR9 and VARA values, overlays the YLX and TLX
 * lines, and writes a label on flagged bars. drawSection lists the name, both line values, the two
 * reference levels and the VAR9 value as titles. calcMaxMin must run first, because it is the only
 * place the series fields are set.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitLFJT;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 145)
public class StockProfitLFJTDrawer extends StockBaseDrawer {

    StockProfitLFJT mStockProfitLFJT;

    List<Double> pullValues;
    List<Double> baseValues;
    List<Double> tongLingLine;
    List<Double> yuLingLine;
    List<Double> pullFlags;


    public StockProfitLFJTDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mStockProfitLFJT = (StockProfitLFJT) data;

        pullValues = subList(mStockProfitLFJT.VAR9);
        baseValues = subList(mStockProfitLFJT.VARA);
        tongLingLine = subList(mStockProfitLFJT.TLX);
        yuLingLine = subList(mStockProfitLFJT.YLX);
        pullFlags = subList(mStockProfitLFJT.LS);

        // The scale is fixed rather than fitted, so series values are never used to set the range.
        max = 100;
        min = 0;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        // Every series is read at the section's position, so each list needs at least as many
        // entries as there are sections.
        for (int index = 0; index < sections.size(); index++) {
            StockCanvasLayout.Section section = sections.get(index);
            paint.reset();
            paint.setColor(Color.parseColor("#6633ff"));
            // Radius 3, filled by the default style that reset restores; the 85 level here and the
            // 50 level below are the same constants shown as titles in drawSection.
            canvas.drawCircle(section.mid, stockCanvas.getYaxis(85.0), 3, paint);

            paint.reset();
            paint.setColor(Color.parseColor("#ff3399"));
            canvas.drawCircle(section.mid, stockCanvas.getYaxis(50.0), 3, paint);

            // The two tests are complementary, so any pair of non-NaN values gets exactly one box:
            // one colour when VAR9 exceeds VARA, the other otherwise. A NaN makes both tests
            // false, and that bar gets no box.
            if (pullValues.get(index) > baseValues.get(index)) {
                paint.reset();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#ff0099"));

                float start = stockCanvas.getYaxis(pullValues.get(index));
                float end = stockCanvas.getYaxis(baseValues.get(index));
                // If start minus end is under one pixel, start moves up a pixel so the box keeps
                // some height; for example, start 120.4 and end 120.0 differ by 0.4, so start
                // becomes 119.4.
                if (start - end < 1) {
                    start -= 1;
                }
                canvas.drawRect(section.l, start, section.r, end, paint);

            }

            if (pullValues.get(index) <= baseValues.get(index)) {
                paint.reset();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#336699"));
                // Here the VARA value gives start and VAR9 gives end, the reverse of the branch
                // above, with the same one-pixel adjustment.
                float start = stockCanvas.getYaxis(baseValues.get(index));
                float end = stockCanvas.getYaxis(pullValues.get(index));
                if (start - end < 1) {
                    start -= 1;
                }
                canvas.drawRect(section.l, start, section.r, end, paint);
            }
        }


        // Reset clears the per-bar colour and style before the width-3 stroked lines.
        paint.reset();
        paint.setColor(Color.parseColor("#0070ff"));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        drawLine(canvas, yuLingLine, paint);

        // Only the colour changes, so TLX is drawn with the same width-3 stroke and lands on top
        // of YLX.
        paint.setColor(Color.rgb(255, 0, 153));
        drawLine(canvas, tongLingLine, paint);

        // draw 拉
        paint.reset();
        paint.setTextSize(stockCanvas.getStockInfoSize());
        paint.setColor(Color.BLACK);
        // The loop runs to pullFlags.size() but reads sections with the same index, so pullFlags
        // must not be longer than sections. The unboxed comparison treats 1.0 as a flag, and a
        // null entry would throw.
        for (int index = 0; index < pullFlags.size(); index++) {
            if (pullFlags.get(index) == 1) {
                // The label starts at the bar midpoint rather than being centred on it, and its
                // baseline sits at the screen position of that bar's VAR9 value.
                canvas.drawText("拉", sections.get(index).mid, stockCanvas.getYaxis(pullValues.get(index)), paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = mStockProfitLFJT.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        int index = getDisplaySectionIndex(section);

        title = new Title();
        title.text = " 通灵线: " + NumberUtil.format(stockCanvas.getContext(), tongLingLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 御灵线: " + NumberUtil.format(stockCanvas.getContext(), yuLingLine.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);


        title = new Title();
        // These two titles use the two-argument format overload with the same constant levels as
        // the dots, so they never change with the selected bar.
        title.text = " 中天界: " + NumberUtil.format(stockCanvas.getContext(), 50.0);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 九重天: " + NumberUtil.format(stockCanvas.getContext(), 85.0);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        // The VAR9 value at the selected bar, formatted with the precision argument 3, closes the
        // title row.
        title.text = " 拉: " + NumberUtil.format(stockCanvas.getContext(), pullValues.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
