/*
 * Draws the two LWR lines as the plain LWR pane does, but for an LWROrgan, which can be locked.
 * When the data is locked and has kline data, calcMaxMin takes a lockSize from the kline cycle.
 * drawCanvas then covers the last lockSize sections with a filled block in the lock color, and
 * drawSection shows zero for values in that range. calcMaxMin has to run before either draw
 * method, since it sets every field they read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.LWROrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.LWROrganConfig;

import java.util.List;

@Drawer(id = 92)
public class LWROrganDrawer extends StockBaseDrawer {
    private List<Double> lwr1;
    private List<Double> lwr2;
    private LWROrgan lwr;
    /**
     * Stays 0 when the data is unlocked or has no kline data, and 0 turns off both the block and
     * the hiding of values.
     */
    private int lockSize;

    public LWROrganDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        lwr = (LWROrgan) data;
        if (lwr.isLocked() && lwr.getKlineData() != null) {
            lockSize = getLockSize(lwr.getKlineData().getCycle());
        }
        lwr1 = subList(lwr.LWR1);
        lwr2 = subList(lwr.LWR2);
        MaxMin mm = calcMaxMin(lwr1, lwr2);
        max = mm.max;
        min = mm.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(LWROrganConfig.COLOR_LWR1);
        drawLine(canvas, lwr1, paint);

        paint.setColor(LWROrganConfig.COLOR_LWR2);
        drawLine(canvas, lwr2, paint);
        // The loop finds the block's left edge. For example, with lockSize 3 and last section
        // index 99, index 97 sets left to its own left edge. Indexes up to 96 set left to the last
        // section's right edge, and 98 and 99 leave it alone, so the block spans from section 97
        // to the end.
        float left = 0, right = 0;
        for (int i = 0; i <lwr1.size() ; i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (lockSize!=0 && section.index == stockCanvas.mLayout.getLastSectionIndex()+1-lockSize) {
                left = section.l;
            }else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                left = sections.get(lwr1.size() - 1).r;
            }
            right =  sections.get(lwr1.size() - 1).r;
        }

        // The block runs the full height from max to min and uses the fill paint set inside the
        // loop.
        canvas.drawRect(left, stockCanvas.getYaxis(max), right, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = lwr.getName();
        title.color = 0xffffffff;
        stockCanvas.drawTitle(canvas, title);


        int index = getDisplaySectionIndex(section);
        double LWR1 = lwr1.get(index);
        double LWR2 = lwr2.get(index);
        // values inside the locked range are hidden
        if(section==null?(lockSize!=0  && (sections.get(sections.size()-1).index>stockCanvas.mLayout.getLastSectionIndex() - lockSize)):(lockSize!=0 && section.index>stockCanvas.mLayout.getLastSectionIndex()-lockSize)){
            // For example, with lockSize 3 and last index 99, section 97 or later shows 0 and
            // section 96 shows its value.
            LWR1 = LWR2 = 0;
        }
        title = new Title();
        title.text = "LWR1: " + NumberUtil.format(stockCanvas.getContext(), LWR1);
        title.color = LWROrganConfig.COLOR_LWR1;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = "LWR2: " + NumberUtil.format(stockCanvas.getContext(), LWR2);
        title.color = LWROrganConfig.COLOR_LWR2;
        stockCanvas.drawTitle(canvas, title);
    }

}
