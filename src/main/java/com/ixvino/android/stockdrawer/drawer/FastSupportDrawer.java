/*
 * Draws the KUAI, SHANG and CHENG series of a FastSupport result as three solid lines, plus a
 * dashed line at zero. It also adds a title row with the indicator name and each line's value at
 * the selected bar. calcMaxMin casts data, cuts the three series and sets the max and min used for
 * the y mapping, so it must run before drawCanvas and drawSection read those lists.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.FastSupport;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.FastSupportConfig;

import java.util.List;

@Drawer(id = 107)
public class FastSupportDrawer extends StockBaseDrawer {

    private FastSupport mFastSupport;
    private List<Double> kuaiLine;
    private List<Double> SHANG;
    private List<Double> CHENG;

    public FastSupportDrawer(Object o) {
        super(o);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mFastSupport = (FastSupport) data;
        kuaiLine = subList(mFastSupport.KUAI);
        SHANG = subList(mFastSupport.SHANG);
        CHENG = subList(mFastSupport.CHENG);

        // The range is taken over all three series together, so the lines share one vertical
        // scale.
        MaxMin maxMin = calcMaxMin(kuaiLine, SHANG, CHENG);
        max = maxMin.max;
        min = maxMin.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // When klineValues is null nothing of this indicator is drawn, although super.drawCanvas
        // has already run.
        if (klineValues == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        paint.setStrokeWidth(3);

        paint.setColor(FastSupportConfig.COLOR_KUAI);
        drawLine(canvas, kuaiLine, paint);

        paint.setColor(FastSupportConfig.COLOR_SHANG);
        drawLine(canvas, SHANG, paint);

        paint.setColor(FastSupportConfig.COLOR_CHENG);
        drawLine(canvas, CHENG, paint);

        paint.setColor(BaseConfig.ZERO_COLOR);

        // The dash effect is set only after the three lines are drawn, so they stay solid. The
        // zero line uses 10-pixel dashes and 10-pixel gaps, with the pattern starting 10 pixels
        // in.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 10));
        drawHorizontalLine(canvas, 0.0, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        // 指标名称
        Title title = new Title();
        title.text = mFastSupport.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // index picks the bar whose values are shown, and each of the three lists must have an
        // entry at that index.
        int index = getDisplaySectionIndex(section);

        // 快线
        title = new Title();
        title.text = "快:" + NumberUtil.format(stockCanvas.getContext(),
                kuaiLine.get(index).doubleValue());
        title.color = FastSupportConfig.COLOR_KUAI;
        titles.add(title);

        // 上线
        title = new Title();
        title.text = "上:" + NumberUtil.format(stockCanvas.getContext(),
                SHANG.get(index).doubleValue());
        title.color = FastSupportConfig.COLOR_SHANG;
        titles.add(title);

        // 撑线
        title = new Title();
        title.text = "撑:" + NumberUtil.format(stockCanvas.getContext(),
                CHENG.get(index).doubleValue());
        title.color = FastSupportConfig.COLOR_CHENG;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
