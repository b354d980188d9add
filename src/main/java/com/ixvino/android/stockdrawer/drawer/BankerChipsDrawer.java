/*
 * Draws two filled bar series, zlin in red and zlfresh in green, with each bar running from its
 * value's y position down to the canvas bottom across one section's width. calcMaxMin must run
 * first: it casts data, keeps subList results of both series and sets the range over both. The
 * green pass runs after the red one, so in any section the green bar is painted over the red bar.
 * drawSection writes the source name, then each series' value at the chosen section in its bar
 * color.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BankerChips;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;

import java.util.List;

@Drawer(id = 31)
public class BankerChipsDrawer extends StockBaseDrawer {
    private List<Double> zlin;
    private List<Double> zlrefresh;
    private BankerChips zljc;

    public BankerChipsDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        zljc = (BankerChips) data;
        zlin = subList(zljc.zlin);
        zlrefresh = subList(zljc.zlfresh);

        MaxMin maxMin = calcMaxMin(zlin, zlrefresh);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // Only null data is checked here; drawing still relies on the zlin and zlrefresh lists set
        // in calcMaxMin.
        if (data == null) {
            return;
        }
        Paint paint = new Paint();
        // Each loop pairs the i-th section with the i-th value, so each list needs at least as
        // many entries as there are sections.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(Color.RED);
            canvas.drawRect(section.l, stockCanvas.getYaxis(zlin.get(i)), section.r,
                    stockCanvas.getBottom(), paint);
        }
        // Reset clears the red color before the green pass sets its own. The style stays at the
        // default fill, so the bars are solid.
        paint.reset();
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(Color.GREEN);
            canvas.drawRect(section.l, stockCanvas.getYaxis(zlrefresh.get(i)), section.r,
                    stockCanvas.getBottom(), paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = zljc.getName() + " ";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
        int index = getDisplaySectionIndex(section);

        // Resources supplies the label string placed before the green value.
        Resources res = stockCanvas.getContext().getResources();
        title = new Title();
        title.text = zljc.getName() + ":" + NumberUtil.format(stockCanvas.getContext(),
                zlin.get(index));
        title.color = Color.RED;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = " " + res.getString(R.string.zlxp) + NumberUtil.format(
                stockCanvas.getContext(), zlrefresh.get(index));
        title.color = Color.GREEN;
        stockCanvas.drawTitle(canvas, title);
    }

}
