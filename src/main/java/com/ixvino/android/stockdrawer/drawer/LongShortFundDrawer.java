/*
 * Draws the Dkzj series of a LongShortFund as one bar per section, rising from zero, and the Fmark
 * and Fcolor series choose each bar's style and color. calcMaxMin casts the data and stores the
 * three aligned lists that drawCanvas reads at the same position i. drawSection prints the name
 * and the Dkzj value at one section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.LongShortFund;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.LongShortFundConfig;

import java.util.List;

@Drawer(id = 105)
public class LongShortFundDrawer extends StockBaseDrawer {
    private List<Double> Dkzj;
    private List<Double> mark;
    private List<Double> color;
    LongShortFund longShortFund;

    public LongShortFundDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        longShortFund = (LongShortFund) data;
        Dkzj = subList(longShortFund.Dkzj);
        color = subList(longShortFund.Fcolor);
        mark = subList(longShortFund.Fmark);
        MaxMin mm = calcMaxMin(Dkzj);
        max = mm.max;
        // The floor is fixed at 0 rather than taken from the data, so bars are measured from 0 and
        // only max comes from Dkzj.
        min = 0;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // Dkzj is null until calcMaxMin has run, and drawing is skipped in that case.
        if (Dkzj == null) {
            return;
        }
        Paint paint = new Paint();
        for (int i = 0; i < Dkzj.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // The Double is unboxed and compared numerically, so 1.0 gives a filled bar and any
            // other value gives an outlined bar with a 2px stroke.
            if (mark.get(i) == 1) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2f);
            }
            // In the same way, 1.0 picks red and any other value picks COLOR_2.
            if (color.get(i) == 1) {
                paint.setColor(Color.RED);
            } else {
                paint.setColor(LongShortFundConfig.COLOR_2);
            }
            canvas.drawRect(section.l, stockCanvas.getYaxis(Dkzj.get(i)), section.r, stockCanvas.getYaxis(min), paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = longShortFund.getName();
        title.color = 0xffffffff;
        stockCanvas.drawTitle(canvas, title);

        int index = getDisplaySectionIndex(section);

        title = new Title();
        title.text = NumberUtil.format(stockCanvas.getContext(), Dkzj.get(index));
        title.color = 0xffffffff;
        stockCanvas.drawTitle(canvas, title);
    }

}
