/*
 * Draws up to two series from an RSIOrgan indicator, each gated by an RSIOrganConfig flag, and
 * shades the locked trailing sections. calcMaxMin must run first: it reads the lock state and
 * kline cycle to set lockSize, then fills the displayed lists. drawCanvas paints the lines and
 * then one fill rectangle over the locked range. drawSection writes the indicator name and the
 * values, zeroing them when the shown section is locked.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.RSIOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.RSIOrganConfig;

import java.util.List;

@Drawer(id = 83)
public class RSIOrganDrawer extends StockBaseDrawer {

    private RSIOrgan rsi;
    private List<Double> rsi1;
    private List<Double> rsi2;

    /**
     * Count of trailing locked sections; 0 when unlocked or without kline data, which disables
     * both the shade and the zeroing of values.
     */
    private int lockSize;

    public RSIOrganDrawer(Object data){
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        rsi = (RSIOrgan)data;

        // If the data is locked but has no kline data, lockSize is left unchanged.
        if (rsi.isLocked() && rsi.getKlineData() != null) {
            lockSize = getLockSize(rsi.getKlineData().getCycle());
        }

        if (RSIOrganConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            rsi1 = subList(rsi.RSI1);
        }
        if (RSIOrganConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            rsi2 = subList(rsi.RSI2);
        }
        MaxMin mm = calcMaxMin(rsi1, rsi2);
        max = mm.max;
        min = mm.min;

        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint p = new Paint();
        p.setStrokeWidth(2);
        p.setStyle(Paint.Style.STROKE);

        if (RSIOrganConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            p.setColor(RSIOrganConfig.RSI_6);
            drawLine(canvas, rsi1, p);
        }

        if (RSIOrganConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            p.setColor(RSIOrganConfig.RSI_12);
            drawLine(canvas, rsi2, p);
        }

        // Shade the locked (hidden) range at the right end of the chart
        float l = 0;
        float r = 0;
        for(int i = 0; i < sections.size(); i++){
            StockCanvasLayout.Section s = sections.get(i);

            p.setColor(BaseConfig.LOCK_COLOR);
            p.setStyle(Paint.Style.FILL);

            // The loop walks all visible sections so that l ends at the left edge of the first
            // locked one. Example: with last index 49 and lockSize 5, sections 45 to 49 are
            // locked; section 45 sets l, and later sections match neither branch. With lockSize 0
            // every section hits the second branch, l equals r and nothing visible is filled. If
            // the first locked section is off screen, l stays 0 and the shade spans from the left
            // edge.
            if(lockSize != 0 && s.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize){
                l = s.l;
            }else if(s.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize){
                l = sections.get(sections.size() - 1).r;
            }

            r = sections.get(sections.size() - 1).r;
        }

        canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), p);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = rsi.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int i = getDisplaySectionIndex(section);

        // Starts at 0 so that a disabled series still has a value for the masking below.
        double drsi1 = 0;
        if (RSIOrganConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            drsi1 = rsi1.get(i);
        }

        double drsi2 = 0;
        if (RSIOrganConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            drsi2 = rsi2.get(i);
        }

        // A null section means the last visible section is checked. Any section past
        // getLastSectionIndex() - lockSize shows both values as 0.
        if(section == null){
            if(lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize){
                drsi1 = 0;
                drsi2 = 0;
            }
        }else{
            if(lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize){
                drsi1 = 0;
                drsi2 = 0;
            }
        }

        if (RSIOrganConfig.DISPLAY_RSI_6 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " RSI1:" + NumberUtil.format(stockCanvas.getContext(), drsi1);
            title.color = RSIOrganConfig.RSI_6;
            stockCanvas.drawTitle(canvas, title);
        }

        if (RSIOrganConfig.DISPLAY_RSI_12 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " RSI2:" + NumberUtil.format(stockCanvas.getContext(), drsi2);
            title.color = RSIOrganConfig.RSI_12;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
