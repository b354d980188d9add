/*
 * Draws SOBV and its moving average and adds a lock mode. When the indicator is locked, the last
 * lockSize sections are covered by a filled block and the title values for them show as 0.
 * calcMaxMin must run first: it sets lockSize from the kline cycle when locked, then slices both
 * series and takes their range. drawCanvas draws both lines and then the block over the full
 * max-to-min height, and drawSection applies the same lock test to the values it prints.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.SOBVOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.OBVConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SOBVOrganConfig;

import java.util.List;

@Drawer(id = 87)
public class SOBVOrganDrawer extends StockBaseDrawer {

    public SOBVOrganDrawer(Object data) {
        super(data);
    }

    private SOBVOrgan sobv;
    private List<Double> sobvs;
    private List<Double> sobvMa;
    /**
     * A value of 0 means nothing is locked; it is set only when the indicator is locked and has
     * kline data.
     */
    private int lockSize;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        sobv = (SOBVOrgan) data;
        if (sobv.isLocked() && sobv.getKlineData() != null) {
            lockSize = getLockSize(sobv.getKlineData().getCycle());
        }
        sobvs = subList(sobv.SOBV);
        sobvMa = subList(sobv.SOBVMA);
        MaxMin maxMin = calcMaxMin(sobvs, sobvMa);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setColor(SOBVOrganConfig.COLOR_SOBV);
        drawLine(canvas, sobvs, paint);
        paint.setColor(SOBVOrganConfig.COLOR_SOBVMA);
        drawLine(canvas, sobvMa, paint);
        float l = 0, r = 0;
        //画 苗头区域
        for (int i = 0; i < sobvs.size(); i++) {
            // The loop steps through one visible SOBV value per section, and it uses sobvs.size()
            // - 1 as the index of the last section.
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            // Example: last section index 99, lockSize 3. Section 97 sets l to its left edge, 98
            // and 99 leave l unchanged, and earlier sections, which come before 97, set l to the
            // right edge, so 97's value is the one kept. With lockSize 0 every section takes the
            // second branch and the block has no width.
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                l = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {  //right
                l = sections.get(sobvs.size() - 1).r;
            }
            r = sections.get(sobvs.size() - 1).r;
        }
        canvas.drawRect(l, stockCanvas.getYaxis(max), r, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = sobv.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        int index = getDisplaySectionIndex(section);
        // Both values are read first and then replaced with 0 if the position is locked.
        double sobvValue = sobvs.get(index);
        double sobvMaValue = sobvMa.get(index);
        // A null section tests the last visible section against the locked tail instead.
        if (section == null) {
            if (lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                sobvValue = 0;
                sobvMaValue = 0;
            }
        } else {
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                sobvValue = 0;
                sobvMaValue = 0;
            }
        }
        Title percentTitle = new Title();
        percentTitle.text = "SOBV:" + NumberUtil.format(stockCanvas.getContext(), sobvValue);
        percentTitle.color = OBVConfig.COLOR_OBV;
        stockCanvas.drawTitle(canvas, percentTitle);
        Title titleMa = new Title();
        titleMa.text = "MASOBV:" + NumberUtil.format(stockCanvas.getContext(), sobvMaValue);
        titleMa.color = OBVConfig.COLOR_OBVMA;
        stockCanvas.drawTitle(canvas, titleMa);
    }
}
