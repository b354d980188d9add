/*
 * Draws three line series, DATA1, DATA2 and DATA3, from a BankerControllingLine source in colors
 * from ZLKPConfig. calcMaxMin casts data, keeps subList results of the three series and takes the
 * range over all of them, so it must run before drawCanvas. drawSection writes only the source
 * name, with no values for the chosen section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BankerControllingLine;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.ZLKPConfig;

import java.util.List;

/**
 * 资金控盘线绘制器
 *
 */
@Drawer(id = 37)
public class BankerControllingDrawer extends StockBaseDrawer {
    /**
     * 资金控盘线源数据
     */
    private BankerControllingLine bankerControllingLine;

    private List<Double> data1;
    private List<Double> data2;
    private List<Double> data3;

    public BankerControllingDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // Uses the same priority value as the BOLL drawer.
        priority = 3;
        bankerControllingLine = (BankerControllingLine) data;

        data1 = subList(bankerControllingLine.DATA1);
        data2 = subList(bankerControllingLine.DATA2);
        data3 = subList(bankerControllingLine.DATA3);

        MaxMin maxMin = calcMaxMin(data1, data2, data3);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // One stroke paint of width 2 is reused, and only its color changes. Later lines are drawn
        // over earlier ones where they meet.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        paint.setColor(ZLKPConfig.COLOR_DATA1);
        drawLine(canvas, data1, paint);

        paint.setColor(ZLKPConfig.COLOR_DATA2);
        drawLine(canvas, data2, paint);

        paint.setColor(ZLKPConfig.COLOR_DATA3);
        drawLine(canvas, data3, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        // Only the name is written; none of the three series values appear in the title.
        Title title = new Title();
        title.text = bankerControllingLine.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }

}
