/*
 * Draws a two-line MTM panel. calcMaxMin slices the MTM and MTMMA series and sets a shared max and
 * min, and drawCanvas strokes both in their MTMConfig colours. drawSection writes a title built
 * from the MTM.N1 and MTM.N constants, then both values at the selected section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.MTM;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.MTMConfig;

import java.util.List;

@Drawer(id = 17)
public class MTMDrawer extends StockBaseDrawer {

    /**
     * Both lists are sliced in calcMaxMin, which must run before drawing, and are read at one
     * shared index in drawSection.
     */
    private List<Double> mtmValue;
    private List<Double> mtmjun;

    public MTMDrawer(Object obj) {
        super(obj);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        MTM ind = (MTM) this.data;
        this.mtmValue = subList(ind.MTM);
        this.mtmjun = subList(ind.MTMMA);
        // Both series feed one max and min, so the momentum line and its average are drawn on the
        // same vertical scale.
        MaxMin maxMin = calcMaxMin(mtmValue, mtmjun);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 设置为画线模式
        paint.setStrokeWidth(2f);// 设置线的宽度
        paint.setColor(MTMConfig.COLOR_MTM_VALUE);
        drawLine(canvas, mtmValue, paint);

        paint.setColor(MTMConfig.COLOR_MTM_JUN);
        drawLine(canvas, mtmjun, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title macd = new Title();
        // The title shows N1 then N, comma-separated inside parentheses.
        macd.text = "MTM(" + MTM.N1 + "," + MTM.N + ")";
        macd.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, macd);

        // One index from getDisplaySectionIndex serves both value labels, so each list needs an
        // entry there or List.get throws.
        int i = getDisplaySectionIndex(section);

        Title tit = new Title();
        tit.text = " MTM:" + NumberUtil.format(stockCanvas.getContext(), this.mtmValue.get(i));
        tit.color = MTMConfig.COLOR_MTM_VALUE;
        stockCanvas.drawTitle(canvas, tit);


        Title rsi = new Title();
        rsi.text = " MTMMA:" + NumberUtil.format(stockCanvas.getContext(), this.mtmjun.get(i));
        rsi.color = MTMConfig.COLOR_MTM_JUN;
        stockCanvas.drawTitle(canvas, rsi);

    }

}
