/*
 * Draws the ATR indicator panel from ATR data. calcMaxMin picks the TR and ATR series that
 * ATRConfig marks for display and sets the value range from them. drawCanvas strokes each shown
 * series as a line, and drawSection writes the title and the values at the selected section.
 * calcMaxMin must run before the other two because it fills the lists they read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ATR;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.ATRConfig;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * ATR指标
 */
@Drawer(id = 103)
public class ATRDrawer extends StockBaseDrawer {

    private List<Double> tr;
    private List<Double> atrs;


    public ATRDrawer(Object object) {
        super(object);
    }


    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        ATR bias = (ATR) data;
        // A hidden series is stored as null so no earlier values from it reach calcMaxMin below;
        // both draw methods check the same flag before they read the list.
        if (ATRConfig.DISPLAY_TR == BaseConfig.DISPLAY) {
            tr = subList(bias.TR);
        } else {
            tr = null;
        }
        if (ATRConfig.DISPLAY_ATR == BaseConfig.DISPLAY) {
            atrs = subList(bias.ATR);
        } else {
            atrs = null;
        }
        // The range is taken only over the lists passed here, so a hidden series does not widen
        // it.
        MaxMin maxMin = calcMaxMin(tr, atrs);
        this.max = maxMin.max;
        this.min = maxMin.min;
        // 显示文字标识
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        if (ATRConfig.DISPLAY_TR == BaseConfig.DISPLAY) {
            paint.setColor(ATRConfig.TR);
            this.drawLine(canvas, tr, paint);
        }
        if (ATRConfig.DISPLAY_ATR == BaseConfig.DISPLAY) {
            paint.setColor(ATRConfig.ATR);
            this.drawLine(canvas, atrs, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section currentSection) {
        super.drawSection(canvas, currentSection);
        Title title = new Title();
        title.text = "ATR(" + ATR.N + ")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // index is the position in tr and atrs of the section whose values the title reports, and
        // each value is formatted with the view's context.
        int index = getDisplaySectionIndex(currentSection);
        if (ATRConfig.DISPLAY_TR == BaseConfig.DISPLAY) {
            Title title1 = new Title();
            title1.text =" TR:"+ NumberUtil.format(stockCanvas.getContext(), tr.get(index));
            title1.color = ATRConfig.TR;
            stockCanvas.drawTitle(canvas, title1);
        }
        if (ATRConfig.DISPLAY_ATR == BaseConfig.DISPLAY) {
            Title title1 = new Title();
            title1.text =" ATR:"+ NumberUtil.format(stockCanvas.getContext(), atrs.get(index));
            title1.color = ATRConfig.ATR;
            stockCanvas.drawTitle(canvas, title1);
        }
    }
}
