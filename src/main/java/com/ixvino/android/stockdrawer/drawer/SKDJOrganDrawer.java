/*
 * Draws SKDJ K and D lines and adds a lock mode. When the indicator is locked, the last lockSize
 * sections are covered by a filled block and their title values show as 0. calcMaxMin sets
 * lockSize from the kline cycle, then slices the enabled series and takes their range. drawCanvas
 * draws the lines and then the block over the full max-to-min height. drawSection applies the same
 * lock test to the values it prints.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.SKDJOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SKDJOrganConfig;

import java.util.List;

@Drawer(id = 97)
public class SKDJOrganDrawer extends StockBaseDrawer {

    public SKDJOrganDrawer(Object data) {
        super(data);
    }

    private SKDJOrgan skdj;
    private List<Double> k;
    private List<Double> d;
    /**
     * A value of 0 means nothing is locked; it is set only when the indicator is locked and has
     * kline data.
     */
    private int lockSize;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        skdj = (SKDJOrgan) data;
        if (skdj.isLocked() && skdj.getKlineData() != null) {
            lockSize = getLockSize(skdj.getKlineData().getCycle());
        }
        if (SKDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            k = subList(skdj.k);
        }
        if (SKDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            d = subList(skdj.d);
        }
        MaxMin maxMin = calcMaxMin(k, d);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2.0F);
        paint.setStyle(Paint.Style.STROKE);
        if (SKDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            paint.setColor(SKDJOrganConfig.COLOR_K);
            drawLine(canvas, k, paint);
        }
        if (SKDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            paint.setColor(SKDJOrganConfig.COLOR_D);
            drawLine(canvas, d, paint);
        }
        // l and r are the block's left and right edges; when l ends up equal to r the block has no
        // width.
        float l = 0, r = 0;
        //画 苗头区域
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            // Example: last section index 99, lockSize 3. Section 97 is the first locked one and
            // sets l to its left edge, while 98 and 99 match neither test and leave l unchanged.
            // Earlier sections set l to the right edge, but 97 comes after them and overrides
            // that. With lockSize 0 every section takes the second branch, so l equals r. If no
            // visible section is the first locked one, l keeps its starting value of 0.
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                l = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {  //right
                l = sections.get(sections.size() - 1).r;
            }
            // r is always the right edge of the last visible section.
            r = sections.get(sections.size() - 1).r;
        }
        canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = skdj.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        int index = getDisplaySectionIndex(section);
        // When a series is off, its value is 0 and its null list is never read.
        double kValue = SKDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY ? k.get(index) : 0;
        double dValue = SKDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY ? d.get(index) : 0;
        //十字线位置的值
        if (section == null) {
            // For a null section the lock test uses the last visible section instead; any locked
            // position shows 0 for both values.
            if (lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                kValue = 0;
                dValue = 0;
            }
        } else {
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                kValue = 0;
                dValue = 0;
            }
        }

        if (SKDJOrganConfig.DISPLAY_K == BaseConfig.DISPLAY) {
            Title titleK = new Title();
            titleK.text = " K:" + NumberUtil.format(stockCanvas.getContext(), kValue);
            titleK.color = SKDJOrganConfig.COLOR_K;
            stockCanvas.drawTitle(canvas, titleK);
        }
        if (SKDJOrganConfig.DISPLAY_D == BaseConfig.DISPLAY) {
            Title titleD = new Title();
            titleD.text = " D:" + NumberUtil.format(stockCanvas.getContext(), dValue);
            titleD.color = SKDJOrganConfig.COLOR_D;
            stockCanvas.drawTitle(canvas, titleD);
        }

    }
}
