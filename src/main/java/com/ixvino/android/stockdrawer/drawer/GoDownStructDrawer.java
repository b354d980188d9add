/*
 * Draws a pane that writes positive fmcjg counts as cyan text above the k-line highs and shows
 * drop and structure values in the title. calcMaxMin casts the data to GoDownStruct, sets priority
 * and side text, and trims the three series into public fields. drawCanvas and drawSection read
 * those fields, so calcMaxMin must run before them.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GoDownStruct;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.special.GoDownStructConfig;

import java.util.List;

@Drawer(id = 114)
public class GoDownStructDrawer extends StockBaseDrawer {

    public GoDownStruct mGoDownStruct;
    public List<Double> drop;
    public List<Double> structure;
    public List<Integer> fmcjg;

    public GoDownStructDrawer(Object indicator) {
        super(indicator);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        priority = 4;
        setDisplaySideText(true);


        // The cast throws ClassCastException if the indicator data is not a GoDownStruct.
        mGoDownStruct = (GoDownStruct) data;
        drop = subList(mGoDownStruct.drop);
        structure = subList(mGoDownStruct.structure);
        fmcjg = subList(mGoDownStruct.fmcjg);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint p = new Paint();

        p.setColor(Color.CYAN);
        // The text size comes from a dimension resource, which getDimension returns in pixels for
        // the current display.
        p.setTextSize(stockCanvas.getContext().getResources().getDimension(R.dimen.stock_canvas_info_textSize_16sp));
        for (int i = 0; i < sections.size(); i++) {
            // The first test skips sections past the end of fmcjg; zero or negative counts print
            // nothing.
            if (i <= fmcjg.size() - 1 && fmcjg.get(i) > 0) {
                String ggjg = String.valueOf(fmcjg.get(i));
                // x centers the text on the section midpoint, and y uses the k-line high as the
                // text baseline, so the number sits just above that high. klineValues is indexed
                // by section position i.
                canvas.drawText(ggjg, sections.get(i).mid - getTextWidth(ggjg, p) / 2.0F, stockCanvas.getYaxis(klineValues.get(i).getHigh()), p);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        super.drawSection(canvas, section);

        // 属性值栏
        Title title = new Title();

        title.text = mGoDownStruct.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // drop and structure are read at this index, so both must cover it.
        int sectionLocalIndex = getDisplaySectionIndex(section);

        Resources resources = stockCanvas.getContext().getResources();

        title = new Title();
        // The label is the localized resource string, then the R1 period in parentheses, then the
        // formatted value with no space between them.
        title.text = resources.getString(R.string.drop) + "(" + GoDownStruct.R1 + ")" + NumberUtil.format(stockCanvas.getContext(), drop.get(sectionLocalIndex));
        title.color = GoDownStructConfig.COLOR_DROP;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = resources.getString(R.string.structure) + "(" + GoDownStruct.R2 + ")" + NumberUtil.format(stockCanvas.getContext(), structure.get(sectionLocalIndex));
        title.color = GoDownStructConfig.COLOR_Struct;
        stockCanvas.drawTitle(canvas, title);
    }
}
