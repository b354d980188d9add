/*
 * Draws a Bollinger band from a BOLLOrgan source, using the same three configurable lines as the
 * plain BOLL drawer plus a lock mask. When the source reports itself locked and carries kline
 * data, calcMaxMin derives lockSize from the kline cycle. drawCanvas then fills a rectangle in
 * LOCK_COLOR over the last lockSize sections, and drawSection shows zero for values read at a
 * locked section. The header uses the source's own name. calcMaxMin must run first, because it
 * fills boll, the line lists and lockSize, which both draw methods read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BOLLOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.BOLLConfig;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 84)
public class BOLLOrganDrawer extends StockBaseDrawer {

    /**
     * BOLL源数据
     */
    private BOLLOrgan boll;

    private List<Double> upper;
    private List<Double> mid;
    private List<Double> lower;

    /**
     * Starts at 0 and is only assigned for a locked source that has kline data. A value of 0 turns
     * off both the mask and the zeroed values.
     */
    private int lockSize;

    public BOLLOrganDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        boll = (BOLLOrgan) data;
        // Both checks are needed, since the cycle is read from the kline data; a locked source
        // without kline data leaves lockSize unchanged.
        if (boll.isLocked() && boll.getKlineData() != null) {
            lockSize = getLockSize(boll.getKlineData().getCycle());
        }
        if (BOLLConfig.DISPLAY_UPPER == BaseConfig.DISPLAY)
            upper = subList(boll.upper);
        if (BOLLConfig.DISPLAY_MID == BaseConfig.DISPLAY)
            mid = subList(boll.mid);
        if (BOLLConfig.DISPLAY_LOWER == BaseConfig.DISPLAY)
            lower = subList(boll.lower);

        MaxMin maxMin = calcMaxMin(upper, mid, lower);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        //绘制mid曲线
        if (BOLLConfig.DISPLAY_MID == BaseConfig.DISPLAY) {
            paint.setColor(BOLLConfig.COLOR_MID);
            drawLine(canvas, mid, paint);
        }

        //绘制upper曲线
        if (BOLLConfig.DISPLAY_UPPER == BaseConfig.DISPLAY) {
            paint.setColor(BOLLConfig.COLOR_UPPER);
            drawLine(canvas, upper, paint);
        }

        //绘制lower曲线
        if (BOLLConfig.DISPLAY_LOWER == BaseConfig.DISPLAY) {
            paint.setColor(BOLLConfig.COLOR_LOWER);
            drawLine(canvas, lower, paint);
        }

        // 锁定区域遮罩
        float startx = 0, endx = 0;
        // The loop walks the visible sections in ascending order. A section that is not locked
        // collapses startx onto the right edge. The first locked section resets startx to its own
        // left edge. Later locked sections match neither branch, so startx stays put. Example:
        // last index 99 and lockSize 5 make the mask start at the left edge of section 95. If no
        // locked section is visible, the rectangle has zero width. If the first locked section is
        // scrolled off to the left, startx stays 0.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // Color and fill style are set on every pass, but only the single drawRect after the
            // loop uses them.
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            // With lockSize 0 the first test is skipped and every section passes the second, so
            // startx ends on the right edge and the mask has no width.
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                startx = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                startx = sections.get(sections.size() - 1).r;
            }
            // endx gets the same right edge on every pass. With no sections, the loop never runs
            // and both edges stay 0.
            endx = sections.get(sections.size() - 1).r;
        }
        // The mask runs from just below the title area down to the full canvas height.
        canvas.drawRect(startx, stockCanvas.getTitleHeight(), endx, stockCanvas.getHeight(), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // The header is the source's name rather than the N and P values that the plain BOLL
        // drawer shows.
        title.text = boll.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        int index = getDisplaySectionIndex(section);

        // The shown values are read before the lock test, so index must be valid even for locked
        // sections.
        double midValue = 0, upperValue = 0, lowerValue = 0;
        if (BOLLConfig.DISPLAY_MID == BaseConfig.DISPLAY)
            midValue = mid.get(index);
        if (BOLLConfig.DISPLAY_UPPER == BaseConfig.DISPLAY)
            upperValue = upper.get(index);
        if (BOLLConfig.DISPLAY_LOWER == BaseConfig.DISPLAY)
            lowerValue = lower.get(index);

        // With no section chosen, the lock test uses the index of the last visible section
        // instead.
        if (section == null) {
            if (lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                midValue = 0;
                upperValue = 0;
                lowerValue = 0;
            }
        } else {
            // Example: with a last index of 99 and lockSize 5, the test is index > 94, so sections
            // 95 to 99 show zeros and section 94 keeps its values.
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                midValue = 0;
                upperValue = 0;
                lowerValue = 0;
            }
        }

        if (BOLLConfig.DISPLAY_MID == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "MD: " + NumberUtil.format(stockCanvas.getContext(),
                    midValue);
            title.color = BOLLConfig.COLOR_MID;
            stockCanvas.drawTitle(canvas, title);
        }
        if (BOLLConfig.DISPLAY_UPPER == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "UPPER: " + NumberUtil.format(stockCanvas.getContext(),
                    upperValue);
            title.color = BOLLConfig.COLOR_UPPER;
            stockCanvas.drawTitle(canvas, title);
        }
        if (BOLLConfig.DISPLAY_LOWER == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "LOWER: " + NumberUtil.format(stockCanvas.getContext(),
                    lowerValue);
            title.color = BOLLConfig.COLOR_LOWER;
            stockCanvas.drawTitle(canvas, title);
        }
    }

}
