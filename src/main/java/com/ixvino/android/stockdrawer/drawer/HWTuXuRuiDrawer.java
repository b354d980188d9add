/*
 * Draws a layered bar indicator from an HWTuXuRui. calcMaxMin copies its series through subList
 * into fields and sets the range, with min fixed at 0. drawCanvas draws TGLXS as bars around the
 * 100 level, colored by sign and by comparison with TGLXSREF. For sections with index 54 or more,
 * it adds bars built from ZSHTL, ZSHJJ, ZZLKP, ZZLJJ and ISZZLKP in a fixed order, so later bars
 * cover earlier ones. A green line at 100, the tuyan line and two text labels follow; drawSection
 * adds the name, the tuyan value at the shown section and a color legend.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.util.OP;
import com.dradetro.baseindicator.HWTuXuRui;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.special.HWTuXuRuiConfig;

import java.util.List;

@Drawer(id = 119)
public class HWTuXuRuiDrawer extends StockBaseDrawer {

    List<Double> TGLXS;
    List<Double> TGLXSREF;

    List<Double> ZZLKP;
    List<Double> ZZLKPREF;

    List<Double> ZZLJJ;
    List<Double> ZZLJJREF;

    List<Double> ZSHJJ;
    List<Double> ZSHJJREF;

    List<Double> ZSHTL;

    List<Double> ISZZLKP;

    HWTuXuRui mTuXuRui;

    List<Double> tuyan;

    public HWTuXuRuiDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mTuXuRui = (HWTuXuRui) data;
        // drawCanvas reads each of these lists at every index below TGLXS.size(), so each needs at
        // least that many entries.
        TGLXS = subList(mTuXuRui.TGLXS);
        TGLXSREF = subList(mTuXuRui.TGLXSREF);
        ZZLKP = subList(mTuXuRui.ZZLKP);
        ZZLKPREF = subList(mTuXuRui.ZZLKPREF);
        ZZLJJ = subList(mTuXuRui.ZZLJJ);
        ZZLJJREF = subList(mTuXuRui.ZZLJJREF);
        ZSHJJREF = subList(mTuXuRui.ZSHJJREF);
        ZSHTL = subList(mTuXuRui.ZSHTL);
        ISZZLKP = subList(mTuXuRui.ISZZLKP);
        ZSHJJ = subList(mTuXuRui.ZSHJJ);
        tuyan = subList(mTuXuRui.tuyan);

        // TGLXS is drawn around the 100 level, so it is shifted by 100 for the range
        max = calcMaxMin(OP.get(TGLXS, 100.0, OP.WHICH.PLUS), ZZLKP, ZSHJJ, ZSHTL, ZZLJJ, tuyan).max;
        // Min is pinned at 0, so bars drawn down to the 0 level reach the bottom of the range.
        min = 0;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // Without kline data nothing is drawn, not even the baseline or the labels.
        if (klineValues == null)
            return;

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The stroke width of 3 matters only for the baseline; the rectangles use the default fill
        // style.
        mPaint.setStrokeWidth(3f);

        for (int i = 0; i < TGLXS.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // Bars grow from the 100 level: TGLXS 15 fills 100 to 115, and TGLXS -15 fills 85 to
            // 100. A value of exactly 0 draws nothing.
            if (TGLXS.get(i) > 0)
            {
                // Within each sign, the color depends on whether TGLXS is above its REF series.
                if (TGLXS.get(i) > TGLXSREF.get(i))
                {
                    mPaint.setColor(Color.parseColor("#CC2200"));
                } else
                {
                    mPaint.setColor(Color.parseColor("#ffcc00"));
                }
                canvas.drawRect(section.l, stockCanvas.getYaxis(TGLXS.get(i) + 100), section.r, stockCanvas.getYaxis(100), mPaint);
            } else if (TGLXS.get(i) < 0)
            {
                if (TGLXS.get(i) > TGLXSREF.get(i))
                {
                    mPaint.setColor(Color.parseColor("#BB22cc"));
                } else
                {
                    mPaint.setColor(Color.parseColor("#22aaff"));
                }
                canvas.drawRect(section.l, stockCanvas.getYaxis(100), section.r, stockCanvas.getYaxis(TGLXS.get(i) + 100), mPaint);
            }


            // All the layers below are drawn only for sections whose index is 54 or more.
            if (section.index >= 54) {
                mPaint.setColor(Color.parseColor("#00ff00"));
                // This bar is skipped if klineValues has no entry at i or its close is not
                // positive. The if/else here and in the layers below passes the higher value as
                // the top edge.
                if (klineValues.size() > i && klineValues.get(i).getClose() > 0) {
                    if (ZSHTL.get(i) > ZZLKP.get(i))
                    {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZSHTL.get(i)), section.r, stockCanvas.getYaxis(ZZLKP.get(i)), mPaint);
                    } else
                    {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(ZSHTL.get(i)), mPaint);
                    }
                }

                // A gray bar between ZSHTL and ZSHJJ, drawn only while ZSHJJ is above its REF
                // series.
                if (ZSHJJ.get(i) > ZSHJJREF.get(i))
                {
                    mPaint.setColor(Color.parseColor("#c0c0c0"));
                    if (ZSHTL.get(i) > ZSHJJ.get(i))
                    {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZSHTL.get(i)), section.r, stockCanvas.getYaxis(ZSHJJ.get(i)), mPaint);
                    } else
                    {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZSHJJ.get(i)), section.r, stockCanvas.getYaxis(ZSHTL.get(i)), mPaint);
                    }
                }

                // ZZLKP bars split at 20: above 20 the bar spans 20 to the value, below 20 it
                // spans 0 to the value, and exactly 20 draws nothing. The color pair depends on
                // ZZLKP compared with ZZLKPREF.
                if (ZZLKP.get(i) > ZZLKPREF.get(i))
                {
                    if (ZZLKP.get(i) > 20) {
                        mPaint.setColor(Color.parseColor("#bb22cc"));
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(20), mPaint);
                    } else if (ZZLKP.get(i) < 20) {
                        mPaint.setColor(Color.parseColor("#ff5050"));
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(0), mPaint);
                    }
                } else if (ZZLKP.get(i) <= ZZLKPREF.get(i))
                {
                    if (ZZLKP.get(i) > 20) {
                        mPaint.setColor(Color.parseColor("#22aaff"));
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(20), mPaint);
                    } else if (ZZLKP.get(i) < 20) {
                        mPaint.setColor(Color.parseColor("#0000cc"));
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(0), mPaint);
                    }
                }


                // This yellow bar between ZZLKP and ZZLJJ is drawn after the ZZLKP bar, so it
                // covers part of it.
                if (ZZLJJ.get(i) > ZZLJJREF.get(i))
                {
                    mPaint.setColor(Color.parseColor("#ffcc00"));
                    if (ZZLKP.get(i) > ZZLJJ.get(i))
                    {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(ZZLJJ.get(i)), mPaint);
                    } else
                    {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLJJ.get(i)), section.r, stockCanvas.getYaxis(ZZLKP.get(i)), mPaint);
                    }
                }

                // A red overlay for the same span when ZZLKP is above ZZLJJ and ZZLJJ exceeds 50;
                // it is drawn over the yellow bar.
                if (ZZLKP.get(i) > ZZLJJ.get(i) && ZZLJJ.get(i) > 50)
                {
                    mPaint.setColor(Color.parseColor("#cc2200"));
                    canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(ZZLJJ.get(i)), mPaint);
                }

                // When the ISZZLKP flag is positive, a red bar spans between 50 and ZZLKP, on
                // whichever side of 50 ZZLKP lies.
                if (ISZZLKP.get(i) > 0)
                {
                    mPaint.setColor(Color.parseColor("#cc2200"));
                    if (ZZLKP.get(i) > 50) {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(50), mPaint);
                    } else {
                        canvas.drawRect(section.l, stockCanvas.getYaxis(50), section.r, stockCanvas.getYaxis(ZZLKP.get(i)), mPaint);
                    }
                }

                // This is drawn last in the section, so a ZZLKP of 10 or less shows its 0-to-value
                // bar in the legend color over the layers above.
                if (ZZLKP.get(i) <= 10)
                {
                    mPaint.setColor(HWTuXuRuiConfig.COLOR_JIU_CAI_KENG);
                    canvas.drawRect(section.l, stockCanvas.getYaxis(ZZLKP.get(i)), section.r, stockCanvas.getYaxis(0), mPaint);
                }
            }
        }

        // baseline at the 100 level
        mPaint.setColor(Color.parseColor("#00ff00"));
        // The baseline spans from the left edge of the first section to the right edge of the
        // last.
        canvas.drawLine(sections.get(0).l, stockCanvas.getYaxis(100), sections.get(sections.size() - 1).r, stockCanvas.getYaxis(100), mPaint);

        mPaint.setColor(HWTuXuRuiConfig.COLOR_TUYAN_LINE);
        mPaint.setStrokeWidth(4f);
        mPaint.setStyle(Paint.Style.STROKE);
        drawLine(canvas, tuyan, mPaint);
        // Reset clears the stroke style and width before the text is drawn.
        mPaint.reset();

        mPaint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stock_canvas_textSize));
        mPaint.setColor(Color.WHITE);
        // One label sits 5 pixels above the bottom edge; the other sits one text height below the
        // title area.
        canvas.drawText(stockCanvas.getContext().getString(R.string.top_trump_card), 0, stockCanvas.getHeight() - 5, mPaint);
        canvas.drawText(stockCanvas.getContext().getString(R.string.big_money_tendency), 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {

        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = mTuXuRui.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // pos is the data index for the shown section, used to read the tuyan value printed in the
        // title.
        int pos = getDisplaySectionIndex(section);

        Title titleLine = new Title();
        titleLine.text = stockCanvas.getContext().getString(R.string.trading_line) + ":" + NumberUtil.format(stockCanvas.getContext(), tuyan.get(pos));
        titleLine.color = HWTuXuRuiConfig.COLOR_TUYAN_LINE;
        stockCanvas.drawTitle(canvas, titleLine);

        // A legend entry in the color used for the ZZLKP ≤ 10 bars.
        Title poolTitle = new Title();
        poolTitle.text = stockCanvas.getContext().getString(R.string.loser_pit);
        poolTitle.color = HWTuXuRuiConfig.COLOR_JIU_CAI_KENG;
        stockCanvas.drawTitle(canvas, poolTitle);

    }
}
