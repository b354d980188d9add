/*
 * Draws an indicator series as a polyline with a circle on each point, colouring each point by
 * comparing it with that bar's close. calcMaxMin must run first, because it stores the indicator
 * in circle, works out lockSize and sets max and min from the visible slice. drawCanvas then walks
 * the visible sections until it reaches the locked tail, and drawSection writes the indicator's
 * name as the title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.RedWhiteCircle;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.List;

@Drawer(id = 27)
public class RedWhiteCircleDrawer extends StockBaseDrawer {

    public RedWhiteCircleDrawer(Object data) {
        super(data);
    }

    private RedWhiteCircle circle;
    private List<Double> yuanx;
    /**
     * Number of trailing sections left undrawn; 0 means none. It is assigned only when the
     * indicator is locked, so otherwise it keeps any earlier value.
     */
    private int lockSize;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        circle = (RedWhiteCircle) data;
        priority = 4;
        KlineData klineData = circle.getKlineData();
        // Without kline data the method returns before yuanx, max and min are set here, leaving
        // whatever super.calcMaxMin produced.
        if (klineData == null) {
            return;
        }
        if (circle.isLocked()) {
            lockSize = getLockSize(klineData.getCycle());
        }
        yuanx = subList(circle.yuanx);
        MaxMin maxMin = calcMaxMin(yuanx);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        RedWhiteCircle afd = (RedWhiteCircle) data;
        if (afd == null) {
            return;
        }
        int firstDisplaySectionIndex = sections.get(0).index;
        int lastSectionIndex = sections.get(sections.size() - 1).index;

        // The end index of subList is exclusive, so adding 1 keeps the last visible section;
        // element i lines up with sections.get(i) and klineValues.get(i).
        List<Double> tmpAfds = afd.yuanx.subList(firstDisplaySectionIndex, lastSectionIndex + 1);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < tmpAfds.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue kv = klineValues.get(i);
            // A point at or above its bar's close is white and one below is red; for example, 10.5
            // against a close of 10.2 is white.
            if (tmpAfds.get(i) >= kv.getClose()) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.RED);
            }
            //锁定的部分只画第一个点
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                // Example: with last section index 99 and lockSize 3 the loop stops at index 97,
                // so section 96 still draws its segment up to 97, but 97 and later sections get no
                // circle.
                break;
            }
            if (i < tmpAfds.size() - 1) {
                float x1 = section.mid;
                float x2 = sections.get(i + 1).mid;
                float y1 = stockCanvas.getYaxis(tmpAfds.get(i));
                float y2 = stockCanvas.getYaxis(tmpAfds.get(i + 1));
                canvas.drawLine(x1, y1, x2, y2, paint);
            }
            // The radius is half the section's width, so neighbouring circles just touch.
            float x = (section.r - section.l) / 2;
            float y = stockCanvas.getYaxis(tmpAfds.get(i));
            canvas.drawCircle(section.mid, y, x, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = circle.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
