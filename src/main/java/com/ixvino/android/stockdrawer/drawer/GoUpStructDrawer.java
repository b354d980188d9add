/*
 * Overlays the GoUpStruct indicator on the chart. calcMaxMin casts the data object and uses
 * subList to slice its rise, structure and fmcjg series so they line up with the displayed
 * sections. drawCanvas prints each positive fmcjg count centred over its bar at the bar's high.
 * drawSection writes the indicator name plus the rise and structure values for the selected
 * section. calcMaxMin has to run before either drawing method, because it fills the lists they
 * read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GoUpStruct;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.special.HULLMAConfig;

import java.util.List;

/**
 * Draws the GoUpStruct indicator: counts above the bars plus rise and structure titles.
 *
 * @ClassName: GoUpStructDrawer
 */
@Drawer(id = 113)
public class GoUpStructDrawer extends StockBaseDrawer {
    public GoUpStruct mGoUpStruct;
    public List<Double> rise;
    public List<Double> structure;
    public List<Integer> fmcjg;

    public GoUpStructDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 3;
        setDisplaySideText(true);

        // The cast assumes data holds a GoUpStruct; any other type throws ClassCastException here,
        // before any list is assigned.
        mGoUpStruct = (GoUpStruct) data;
        rise = subList(mGoUpStruct.rise);
        structure = subList(mGoUpStruct.structure);
        fmcjg = subList(mGoUpStruct.fmcjg);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        Paint mPaint = new Paint();
        mPaint.setColor(Color.MAGENTA);
        mPaint.setTextSize(stockCanvas.getContext().getResources().getDimension(R.dimen.stock_canvas_info_textSize_16sp));
        for (int i = 0; i < sections.size(); i++) {
            // Sections past the end of fmcjg are skipped, so a shorter series leaves the trailing
            // bars unlabelled instead of failing.
            if (i <= fmcjg.size() - 1) {
                if (fmcjg.get(i) > 0) {
                    String content = String.valueOf(fmcjg.get(i));
                    float textLen = this.getTextWidth(content, mPaint);
                    // drawText takes x as the left edge and y as the baseline: a section mid of
                    // 100 and a text width of 20 give x = 90, and the digits sit on the y of the
                    // bar's high, so they appear just above it.
                    canvas.drawText(content, sections.get(i).mid - textLen / 2, stockCanvas.getYaxis(klineValues.get(i).getHigh()), mPaint);
                }
            }
        }
    }

    /**
     * 绘制自己的特殊title
     * @param canvas canvas
     * @param section section
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title mTitle = new Title();
        mTitle.text = mGoUpStruct.getName();
        mTitle.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, mTitle);

        // pos indexes the sliced lists, which share the sections' indexing after subList.
        int pos = getDisplaySectionIndex(section);

        Resources res = stockCanvas.getContext().getResources();

        Title title1 = new Title();
        // These titles reuse the HULLMA colours rather than colours of their own.
        title1.text = " " + res.getString(R.string.hlas_rise) + "(" + GoUpStruct.R1 + ")" + NumberUtil.format(stockCanvas.getContext(), rise.get(pos));
        title1.color = HULLMAConfig.COLOR_HULLMA1;
        stockCanvas.drawTitle(canvas, title1);

        Title title2 = new Title();
        title2.text = " " + res.getString(R.string.structure) + "(" + GoUpStruct.R2 + ")" + NumberUtil.format(stockCanvas.getContext(), structure.get(pos));
        title2.color = HULLMAConfig.COLOR_HULLMA2;
        stockCanvas.drawTitle(canvas, title2);
    }
}
