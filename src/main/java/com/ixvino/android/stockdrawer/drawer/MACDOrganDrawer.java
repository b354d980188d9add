/*
 * Draws MACD for a MACDOrgan as the plain MACD pane does, with DIFF and DEA lines and signed bars
 * controlled by the MACDConfig display flags, and adds locking. When the data is locked and has
 * kline data, calcMaxMin derives lockSize from the kline cycle. drawCanvas then paints a filled
 * lock-color block over the last lockSize sections, and drawSection reports zeros for values
 * inside them. calcMaxMin must come first, since it sets macd, lockSize and the lists the draw
 * methods use.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.MACDOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MACDConfig;

import java.util.List;

@Drawer(id = 80)
public class MACDOrganDrawer extends StockBaseDrawer {
    private List<Double> difs;// DIFF
    private List<Double> dems;// DEA
    private List<Double> oscs;// MACD
    /**
     * Stays 0 unless the data is locked and has kline data, and 0 turns off both the block and the
     * zeroing of values.
     */
    private int lockSize;
    private MACDOrgan macd;

    public MACDOrganDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        macd = (MACDOrgan) data;
        if (macd.isLocked() && macd.getKlineData() != null) {
            lockSize = getLockSize(macd.getKlineData().getCycle());
        }
        if (MACDConfig.DISPLAY_DIFF == BaseConfig.DISPLAY)
            difs = subList(macd.difs);
        if (MACDConfig.DISPLAY_DEA == BaseConfig.DISPLAY)
            dems = subList(macd.dems);
        if (MACDConfig.DISPLAY_MACD == BaseConfig.DISPLAY)
            oscs = subList(macd.oscs);
        MaxMin mm = calcMaxMin(difs, dems, oscs);
        max = mm.max;
        min = mm.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        if (MACDConfig.DISPLAY_DIFF == BaseConfig.DISPLAY) {
            paint.setColor(MACDConfig.COLOR_DIFF);
            drawLine(canvas, difs, paint);
        }
        if (MACDConfig.DISPLAY_DEA == BaseConfig.DISPLAY) {
            paint.setColor(MACDConfig.COLOR_DEA);
            drawLine(canvas, dems, paint);
        }
        if (MACDConfig.DISPLAY_MACD == BaseConfig.DISPLAY) {
            for (int i = 1; i < oscs.size(); i++) {
                StockCanvasLayout.Section section = sections.get(i);
                double osc = oscs.get(i);
                if (osc > 0) {
                    paint.setColor(MACDConfig.COLOR_MACD_RED);
                } else {
                    paint.setColor(MACDConfig.COLOR_MACD_GREEN);
                }
                canvas.drawLine(section.mid, stockCanvas.getYaxis(osc), section.mid, stockCanvas.getYaxis(0), paint);
            }
        }
        // Bars are drawn first so the lock block paints over them. No sections leave a
        // zero-width rectangle at 0.
        float left = 0, right = 0;
        // Unlike the LWR organ pane, this loop walks every section. For example, with lockSize 2
        // and last section index 49, index 48 sets left to its own left edge. Indexes up to 47 set
        // left to the last section's right edge, and 49 leaves it alone, so the block covers
        // sections 48 and 49.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if(lockSize!=0 && section.index == stockCanvas.mLayout.getLastSectionIndex()+1-lockSize){
                left = section.l;
            }else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                left = sections.get(sections.size() - 1).r;
            }
            right = sections.get(sections.size() - 1).r;
        }

        // The block is as tall as the whole range, from max to min, so it covers the bars and
        // lines beneath it.
        canvas.drawRect(left, stockCanvas.getYaxis(max), right, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);


        Title title = new Title();
        title.text = macd.getName();
        title.color = 0xffffffff;
        stockCanvas.drawTitle(canvas, title);

        int index = getDisplaySectionIndex(section);
        // A series whose flag is off keeps 0, and its label is not drawn.
        double DIFF = 0, DEA = 0, MACD = 0;
        if (MACDConfig.DISPLAY_DIFF == BaseConfig.DISPLAY)
            DIFF = difs.get(index);
        if (MACDConfig.DISPLAY_DEA == BaseConfig.DISPLAY)
            DEA = dems.get(index);
        if (MACDConfig.DISPLAY_MACD == BaseConfig.DISPLAY)
            MACD = oscs.get(index);
        // values inside the locked range are hidden
        if(section==null?(lockSize!=0  && (sections.get(sections.size()-1).index>stockCanvas.mLayout.getLastSectionIndex() - lockSize)):(lockSize!=0 && section.index>stockCanvas.mLayout.getLastSectionIndex()-lockSize)){
            // When section is null, the test uses the last section's index. For example, with
            // lockSize 2 and last index 49, section 48 or 49 is zeroed and section 47 is not.
            DIFF = DEA = MACD = 0;
        }
        if (MACDConfig.DISPLAY_DIFF == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " DIFF:" + NumberUtil.format(stockCanvas.getContext(), DIFF);
            title.color = MACDConfig.COLOR_DIFF;
            stockCanvas.drawTitle(canvas, title);
        }
        if (MACDConfig.DISPLAY_DEA == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " DEA:" + NumberUtil.format(stockCanvas.getContext(), DEA);
            title.color = MACDConfig.COLOR_DEA;
            stockCanvas.drawTitle(canvas, title);
        }
        if (MACDConfig.DISPLAY_MACD == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " MACD:" + NumberUtil.format(stockCanvas.getContext(), MACD);
            // The label color reads oscs directly, so it follows the sign of the stored value even
            // when the shown MACD has been zeroed.
            if (oscs.get(index) > 0) {
                title.color = MACDConfig.COLOR_MACD_RED;
            } else {
                title.color = MACDConfig.COLOR_MACD_GREEN;
            }
            stockCanvas.drawTitle(canvas, title);
        }
    }

}
