/*
 * Draws a lockable variant of the WR pane from a WROrgan object, with up to two series as lines,
 * each gated by its WROrganConfig flag. The trailing lockSize sections are covered by a filled
 * LOCK_COLOR rectangle, and their labels read 0. calcMaxMin sets lockSize, the sliced series and
 * the max/min range, and both drawing methods depend on those fields, so it has to run first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.WROrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.WROrganConfig;

import java.util.List;

@Drawer(id = 85)
public class WROrganDrawer extends StockBaseDrawer {

    private List<Double> wrs;
    private List<Double> wrs2;
    private WROrgan wr;
    /**
     * Count of trailing sections to hide, where 0 turns the cover off. It is only reassigned while
     * the data is locked and has K-line data.
     */
    private int lockSize;

    public WROrganDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        wr = (WROrgan) data;

        if(wr.isLocked()&&wr.getKlineData()!=null){
            lockSize = getLockSize(wr.getKlineData().getCycle());
        }

        if(WROrganConfig.DISPLAY_M1==BaseConfig.DISPLAY)
            wrs = subList(wr.WR);

        if(WROrganConfig.DISPLAY_M2==BaseConfig.DISPLAY)
            wrs2 = subList(wr.WR2);

        MaxMin maxMin = calcMaxMin(wrs, wrs2);

        max = maxMin.max;
        min = maxMin.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        if(WROrganConfig.DISPLAY_M1==BaseConfig.DISPLAY){
            paint.setColor(WROrganConfig.COLOR_WR);
            drawLine(canvas, wrs, paint);
        }

        if(WROrganConfig.DISPLAY_M2==BaseConfig.DISPLAY){
            paint.setColor(WROrganConfig.COLOR_WR2);
            drawLine(canvas, wrs2, paint);
        }

        // cover the locked trailing sections with a filled rectangle
        float l = 0;
        float r = 0;
        // With last index 99 and lockSize 3, sections 90-96 set l to the last section's right
        // edge, 97 sets l to its own left edge, and 98 and 99 leave it, so the cover runs from 97
        // to the right end. If the first visible section is already past 97, l stays 0 and the
        // cover starts at x 0.
        for(int i=0; i<sections.size(); i++){
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if(lockSize!=0&&section.index==stockCanvas.mLayout.getLastSectionIndex()+1-lockSize){
                l = section.l;
            }else{
                if(section.index<=stockCanvas.mLayout.getLastSectionIndex()-lockSize)
                    l = sections.get(sections.size()-1).r;
            }
            r = sections.get(sections.size()-1).r;
        }
        // The rectangle is drawn after both lines, so it paints over them, and it spans the y
        // range from max to min. With no sections, l and r both stay 0.
        canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = wr.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int index = getDisplaySectionIndex(section);
        // Each value is read only when its series is enabled, so the list of a disabled series is
        // never indexed.
        double wr1 = WROrganConfig.DISPLAY_M1==BaseConfig.DISPLAY?wrs.get(index):0.0;
        double wr2 = WROrganConfig.DISPLAY_M2==BaseConfig.DISPLAY?wrs2.get(index):0.0;
        // A null section is judged by the last visible one. For last index 99 and lockSize 3,
        // indices 97 to 99 count as locked and show 0.
        boolean b = section==null
                ?lockSize!=0&&sections.get(sections.size()-1).index>stockCanvas.mLayout.getLastSectionIndex()-lockSize
                :lockSize!=0&&section.index>stockCanvas.mLayout.getLastSectionIndex()-lockSize;
        if(b){
            wr1 = 0.0;
            wr2 = 0.0;
        }

        if(WROrganConfig.DISPLAY_M1==BaseConfig.DISPLAY) {
            Title title1 = new Title();
            title1.text = "WR1:" + NumberUtil.format(stockCanvas.getContext(), wr1);
            title1.color = WROrganConfig.COLOR_WR;
            stockCanvas.drawTitle(canvas, title1);
        }

        if(WROrganConfig.DISPLAY_M2==BaseConfig.DISPLAY){
            Title title2 = new Title();
            title2.text = "WR2:" + NumberUtil.format(stockCanvas.getContext(), wr2);
            title2.color = WROrganConfig.COLOR_WR2;
            stockCanvas.drawTitle(canvas, title2);
        }
    }
}
