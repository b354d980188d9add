/*
 * Draws ASI and ASIT like the ASI drawer, but for data that can be locked. When it is locked, a
 * filled rectangle covers the last sections, counted back from the layout's last section index,
 * and their heading values show as zero. calcMaxMin takes the lock length from the K-line cycle
 * through getLockSize, drawCanvas shades the locked span after stroking the lines, and drawSection
 * zeroes the values inside it. The heading is the data's own name.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ASIOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.ASIOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 90)
public class ASIOrganDrawer extends StockBaseDrawer {

    private List<Double> asis;
    private List<Double> asit;
    private ASIOrgan asi;
    /**
     * Number of trailing sections under the lock; starts at 0, meaning no lock, and is assigned
     * only when the data is locked and has K-line data.
     */
    private int lockSize;

    public ASIOrganDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        asi = (ASIOrgan) data;
        if (asi.isLocked() && asi.getKlineData() != null) {
            lockSize = getLockSize(asi.getKlineData().getCycle());
        }

        if (ASIOrganConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            asis = subList(asi.ASI);
        } else {
            asis = null;
        }
        if (ASIOrganConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            asit = subList(asi.ASIT);
        } else {
            asit = null;
        }
        MaxMin maxMin = calcMaxMin(asis, asit);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        if (ASIOrganConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            paint.setColor(ASIOrganConfig.COLOR_ASI);
            drawLine(canvas, asis, paint);
        }
        if (ASIOrganConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            paint.setColor(ASIOrganConfig.COLOR_ASIT);
            drawLine(canvas, asit, paint);
        }

        StockCanvasLayout.Section sec;
        float left = 0;
        float right = 0;
        // Example with last index 99 and lockSize 20 over visible indices 70 to 99: sections 70 to
        // 79 set left to the right edge of the last section, section 80 sets it to its own left
        // edge, and later sections leave it, so the rectangle spans 80 to 99. With lockSize 0
        // every section takes the second branch, giving zero width. If no visible section is 80 or
        // below, left stays 0.
        for (int i = 0; i < sections.size(); i++) {
            sec = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (0 != lockSize && sec.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                left = sec.l;
            } else if (sec.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                left = sections.get(sections.size() - 1).r;
            }
            right = sections.get(sections.size() - 1).r;
        }
        // The rectangle's height runs from max down to min, the whole plotted range.
        canvas.drawRect(left, stockCanvas.getYaxis(max), right, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section sec) {
        super.drawSection(canvas, sec);
        Title title = new Title();
        title.text = asi.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // A hidden series keeps 0 here, since its list is null.
        double asiData = 0;
        double asitData = 0;

        int index = getDisplaySectionIndex(sec);

        if (ASIOrganConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            asiData = asis.get(index);
        }
        if (ASIOrganConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            asitData = asit.get(index);
        }
        // For a null sec the last visible section decides. With last index 99 and lockSize 20,
        // sections 80 to 99 fall in the lock and show 0.
        if (sec == null && 0 != lockSize && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize
                || sec != null && 0 != lockSize && sec.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
            asiData = 0;
            asitData = 0;
        }

        if (ASIOrganConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " ASI:" + NumberUtil.format(stockCanvas.getContext(), asiData);
            title.color = ASIOrganConfig.COLOR_ASI;
            stockCanvas.drawTitle(canvas, title);
        }

        if (ASIOrganConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " ASIT:" + NumberUtil.format(stockCanvas.getContext(), asitData);
            title.color = ASIOrganConfig.COLOR_ASIT;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
