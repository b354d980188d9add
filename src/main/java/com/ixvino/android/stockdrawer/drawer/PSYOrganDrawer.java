/*
 * Draws two line series from a PSYOrgan indicator and fits the pane to their combined range. It
 * also shades the locked trailing sections at the right edge. calcMaxMin must run first: it casts
 * the data, derives lockSize from the kline cycle and trims both series to the visible window, and
 * drawCanvas and drawSection read those fields. In drawSection the legend values become zero
 * whenever the shown section lies in the locked range.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.PSYOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.PSYConfig;

import java.util.List;

@Drawer(id = 96)
public class PSYOrganDrawer extends StockBaseDrawer {
    private PSYOrgan psy;
    private List<Double> psys1;
    private List<Double> psys2;

    /**
     * Count of trailing sections treated as locked; it stays 0 when the data is unlocked or has no
     * kline data, and 0 turns off both the shading and the value masking.
     */
    private int lockSize;

    public PSYOrganDrawer(Object data){
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        psy = (PSYOrgan)data;

        if (psy.isLocked() && psy.getKlineData() != null) {
            lockSize = getLockSize(psy.getKlineData().getCycle());
        }

        // Both lists are trimmed to the visible window; drawCanvas pairs index i of psys1 with
        // sections.get(i), so they must stay the same length.
        psys1 = subList(psy.PSY);
        psys2 = subList(psy.PSYMA);

        MaxMin mm = calcMaxMin(psys1, psys2);
        max = mm.max;
        min = mm.min;
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setColor(PSYConfig.COLOR_PSY_A);
        drawLine(canvas, psys1, p);

        p.setColor(PSYConfig.COLOR_PSY_B);
        drawLine(canvas, psys2, p);

        // Shade the locked (hidden) range at the right end of the chart
        float l = 0;
        float r = 0;
        for(int i = 0; i < psys1.size(); i++){
            StockCanvasLayout.Section s = sections.get(i);

            p.setColor(BaseConfig.LOCK_COLOR);
            p.setStyle(Paint.Style.FILL);

            // l ends as the left edge of the first locked section if it is visible. Example: with
            // last index 99 and lockSize 3, sections 97 to 99 are locked; section 97 sets l, and
            // 98 and 99 match neither branch, so l keeps that edge. With lockSize 0 every section
            // takes the second branch, so l equals r and the rectangle has no width. If section 97
            // is scrolled off, l stays 0 and the shade starts at the left edge.
            if(lockSize != 0 && s.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize){
                l = s.l;
            }else if(s.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize){
                l = sections.get(psys1.size() - 1).r;
            }

            r = sections.get(psys1.size() - 1).r;
        }

        canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), p);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = psy.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int i = getDisplaySectionIndex(section);

        double dpsy = psys1.get(i);
        double dpsyma = psys2.get(i);

        // A null section makes the lock test use the last visible section's index; values inside
        // the locked range are replaced by 0 so the legend masks them.
        if(section == null){
            if(lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize){
                dpsy = 0;
                dpsyma = 0;
            }
        }else{
            if(lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize){
                dpsy = 0;
                dpsyma = 0;
            }
        }

        title = new Title();
        title.text = " PSY:" + NumberUtil.format(stockCanvas.getContext(), dpsy);
        title.color = PSYConfig.COLOR_PSY_A;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " PSYMA:" + NumberUtil.format(stockCanvas.getContext(), dpsyma);
        title.color = PSYConfig.COLOR_PSY_B;
        stockCanvas.drawTitle(canvas, title);
    }
}
