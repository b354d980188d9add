/*
 * Draws a two-layer histogram for the StockProfitHYDT series. calcMaxMin takes AO and RA1 and fits
 * the vertical range to AO only, and drawCanvas turns AO values into pixel offsets from that
 * range. The first pass draws a solid vertical line per section from the zero line to the AO
 * value, red when AO is at least RA1 and blue otherwise. The second pass overlays five horizontal
 * bands per section at fixed fractions of the AO height, each filled narrowly in the middle and
 * outlined by a wider dashed rectangle in red or blue shades. drawSection adds the series name as
 * a title and, like drawCanvas, relies on calcMaxMin having run first.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitHYDT;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * Carries Drawer id 151; the data object is cast to StockProfitHYDT only in calcMaxMin.
 */
@Drawer(id = 151)
public class StockProfitHYDTDrawer extends StockBaseDrawer {
    /**
     * Indexed by section position, so each must hold at least sections.size() entries. AO sets
     * heights and the vertical range, while RA1 only chooses red or blue.
     */
    List<Double> AO;
    List<Double> RA1;
    StockProfitHYDT mStockProfitHYDT;

    public StockProfitHYDTDrawer(Object data) {
        super(data);
    }


    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitHYDT = (StockProfitHYDT) data;
        AO = subList(mStockProfitHYDT.AO);
        RA1 = subList(mStockProfitHYDT.RA1);
        MaxMin maxMin = calcMaxMin(AO);
        max = maxMin.max;
        min = maxMin.min;
    }

    @Override
    protected void drawCanvas(Canvas c) {
        super.drawCanvas(c);
        Paint paint = new Paint();
        // Pixels per unit of value: the content height spread over the max-min range. For example,
        // 200 px over a range of 20 gives 10, so a value of 2 sits 20 px from the zero line.
        Double gridYSpace = stockCanvas.getContentHeight() / (max - min);
        float prevX = 0;
        float prevY = 0;

        float tempY1;
        float tempY2;
        // Every line and band is measured from this zero-line y with gridYSpace, rather than
        // through getYaxis for each value.
        float zeroY = stockCanvas.getYaxis(0.0);
        // reset clears earlier settings. The dash effect is set on this paint only after the first
        // loop, so the lines drawn here stay solid.
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);


        for (int i = 0; i < sections.size(); i++) {
            Double aoDouble = AO.get(i);
            Double raDouble = RA1.get(i);
            StockCanvasLayout.Section section = sections.get(i);

            float l = section.l;
            float r = section.r;
            float mid = section.mid;
            tempY1 = zeroY;
            tempY2 = zeroY;

            // Both inner branches draw the same segment between zeroY and the AO y, only naming
            // the ends differently, and each end is pushed out by one pixel. Example: zeroY 200,
            // AO 2 and gridYSpace 10 give a line from 179 to 201; AO -2 gives 199 to 221.
            if (aoDouble >= raDouble) {

                paint.setColor(Color.parseColor("#FF0000"));
                if (aoDouble > 0) {

                    prevX = mid;
                    prevY = zeroY;
                    tempY1 = prevY;
                    tempY2 = (float) (prevY - aoDouble * gridYSpace);
                    c.drawLine(prevX, tempY2 - 1, prevX, tempY1 + 1, paint);
                } else {

                    prevX = section.mid;
                    prevY = (float) (zeroY - aoDouble * gridYSpace);
                    tempY1 = prevY;
                    tempY2 = zeroY;
                    c.drawLine(prevX, tempY2 - 1, prevX, tempY1 + 1, paint);
                }
            } else {
                // Blue when AO is below RA1. The sign test is written as !(AO > 0), so zero and
                // negative values take the first branch, which draws the same segment anyway.
                paint.setColor(Color.BLUE);
                if (!(aoDouble > 0)) {

                    prevX = section.mid;
                    prevY = zeroY;
                    tempY1 = prevY;
                    tempY2 = (float) (prevY - aoDouble * gridYSpace);
                    c.drawLine(prevX, tempY2 - 1, prevX, tempY1 + 1, paint);
                } else {

                    prevX = section.mid;
                    prevY = (float) (zeroY - aoDouble * gridYSpace);
                    tempY1 = prevY;
                    tempY2 = zeroY;
                    c.drawLine(prevX, tempY2 - 1, prevX, tempY1 + 1, paint);
                }
            }
        }

        Paint paint1 = new Paint();
        Paint paint2 = new Paint();
        Paint paint3 = new Paint();
        Paint paint4 = new Paint();
        Paint paint5 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint2.setStyle(Paint.Style.STROKE);
        paint3.setStyle(Paint.Style.STROKE);
        paint4.setStyle(Paint.Style.STROKE);
        // Dashed outline paints for the five bands; paint5 is a solid fill that has the same
        // colour in every section.
        paint.setPathEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));//虚线
        paint1.setPathEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));//虚线
        paint2.setPathEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));//虚线
        paint3.setPathEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));//虚线
        paint4.setPathEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));//虚线
        paint5.setStyle(Paint.Style.FILL);
        int colorCCFFCC = Color.parseColor("#ffffe1");
        paint5.setColor(colorCCFFCC);


        for (int i = 0; i < sections.size(); i++) {
            Double aoDouble = AO.get(i);
            Double raDouble = RA1.get(i);
            StockCanvasLayout.Section section = sections.get(i);

            float l = section.l;
            float r = section.r;
            // One seventh of the section width. The fill spans mid ± (space+1), about 2/7 of the
            // section plus two pixels, while the outlines run from l−space−1 to r+space+1 and so
            // reach into neighbouring sections.
            float space = (section.r - section.l) / 7.0f;

            float r1;
            float r2;
            float r3;
            float r4;
            float r5;
            float r6;
            float r7;
            float r8;
            float r9;
            float r10;

            if (aoDouble >= raDouble) {

                paint.setColor(Color.parseColor("#CC0000"));
                paint1.setColor(Color.parseColor("#CC0033"));
                paint2.setColor(Color.parseColor("#CC0066"));
                paint3.setColor(Color.parseColor("#CC0099"));
                paint4.setColor(Color.parseColor("#CC00CC"));
                // Each level is zeroY − AO·(1−f)·gridYSpace. The pairs (r10,r7), (r5,r3), (r1,r2),
                // (r4,r6) and (r9,r8) cover 95–85 %, 80–65 %, 60–45 %, 40–25 % and 20–5 % of the
                // AO height. Example: zeroY 300, AO 10 and gridYSpace 5 give r10 252.5 and r7
                // 257.5.
                if (aoDouble > 0) {
                    r10 = (float) (zeroY - (aoDouble - aoDouble * 0.05f) * gridYSpace);
                    r7 = (float) (zeroY - (aoDouble - aoDouble * 0.15f) * gridYSpace);
                    r5 = (float) (zeroY - (aoDouble - aoDouble * 0.2f) * gridYSpace);
                    r3 = (float) (zeroY - (aoDouble - aoDouble * 0.35f) * gridYSpace);
                    r1 = (float) (zeroY - (aoDouble - aoDouble * 0.4f) * gridYSpace);
                    r2 = (float) (zeroY - (aoDouble - aoDouble * 0.55f) * gridYSpace);
                    r4 = (float) (zeroY - (aoDouble - aoDouble * 0.6f) * gridYSpace);
                    r6 = (float) (zeroY - (aoDouble - aoDouble * 0.75f) * gridYSpace);
                    r8 = (float) (zeroY - (aoDouble - aoDouble * 0.95f) * gridYSpace);
                    r9 = (float) (zeroY - (aoDouble - aoDouble * 0.8f) * gridYSpace);
                } else {
                    r8 = (float) (zeroY - (aoDouble - aoDouble * 0.8f) * gridYSpace);
                    r6 = (float) (zeroY - (aoDouble - aoDouble * 0.6f) * gridYSpace);
                    r4 = (float) (zeroY - (aoDouble - aoDouble * 0.75f) * gridYSpace);
                    r2 = (float) (zeroY - (aoDouble - aoDouble * 0.4f) * gridYSpace);
                    r1 = (float) (zeroY - (aoDouble - aoDouble * 0.55f) * gridYSpace);
                    r3 = (float) (zeroY - (aoDouble - aoDouble * 0.2f) * gridYSpace);
                    r5 = (float) (zeroY - (aoDouble - aoDouble * 0.35f) * gridYSpace);
                    r7 = (float) (zeroY - (aoDouble - aoDouble * 0.05f) * gridYSpace);
                    r9 = (float) (zeroY - (aoDouble - aoDouble * 0.95f) * gridYSpace);
                    r10 = (float) (zeroY - (aoDouble - aoDouble * 0.15f) * gridYSpace);
                }
            } else {
                paint.setColor(Color.parseColor("#0033FF"));
                paint1.setColor(Color.parseColor("#0066FF"));
                paint2.setColor(Color.parseColor("#0099FF"));
                paint3.setColor(Color.parseColor("#00CCFF"));
                paint4.setColor(Color.parseColor("#00BBFF"));
                // Same levels as the red branch, computed with double rather than float fractions;
                // only the outline colours differ.
                if (aoDouble > 0) {
                    r10 = (float) (zeroY - (aoDouble - aoDouble * 0.05) * gridYSpace);
                    r7 = (float) (zeroY - (aoDouble - aoDouble * 0.15) * gridYSpace);
                    r5 = (float) (zeroY - (aoDouble - aoDouble * 0.2) * gridYSpace);
                    r3 = (float) (zeroY - (aoDouble - aoDouble * 0.35) * gridYSpace);
                    r1 = (float) (zeroY - (aoDouble - aoDouble * 0.4) * gridYSpace);
                    r2 = (float) (zeroY - (aoDouble - aoDouble * 0.55) * gridYSpace);
                    r4 = (float) (zeroY - (aoDouble - aoDouble * 0.6) * gridYSpace);
                    r6 = (float) (zeroY - (aoDouble - aoDouble * 0.75) * gridYSpace);
                    r8 = (float) (zeroY - (aoDouble - aoDouble * 0.95) * gridYSpace);
                    r9 = (float) (zeroY - (aoDouble - aoDouble * 0.8) * gridYSpace);
                } else {
                    r8 = (float) (zeroY - (aoDouble - aoDouble * 0.8) * gridYSpace);
                    r6 = (float) (zeroY - (aoDouble - aoDouble * 0.6) * gridYSpace);
                    r4 = (float) (zeroY - (aoDouble - aoDouble * 0.75) * gridYSpace);
                    r2 = (float) (zeroY - (aoDouble - aoDouble * 0.4) * gridYSpace);
                    r1 = (float) (zeroY - (aoDouble - aoDouble * 0.55) * gridYSpace);
                    r3 = (float) (zeroY - (aoDouble - aoDouble * 0.2) * gridYSpace);
                    r5 = (float) (zeroY - (aoDouble - aoDouble * 0.35) * gridYSpace);
                    r7 = (float) (zeroY - (aoDouble - aoDouble * 0.05) * gridYSpace);
                    r9 = (float) (zeroY - (aoDouble - aoDouble * 0.95) * gridYSpace);
                    r10 = (float) (zeroY - (aoDouble - aoDouble * 0.15) * gridYSpace);
                }
            }
            // Fills are drawn before the outlines so the dashed outlines stay visible on top; each
            // rectangle is grown by one pixel on every side.
            c.drawRect(section.mid - space - 1, r10 - 1,
                    section.mid + space + 1, r7 + 1, paint5);

            c.drawRect(section.mid - space - 1, r5 - 1,
                    section.mid + space + 1, r3 + 1, paint5);

            c.drawRect(section.mid - space - 1, r1 - 1,
                    section.mid + space + 1, r2 + 1, paint5);

            c.drawRect(section.mid - space - 1, r4 - 1,
                    section.mid + space + 1, r6 + 1, paint5);

            c.drawRect(section.mid - space - 1, r9 - 1,
                    section.mid + space + 1, r8 + 1, paint5);


            // paint through paint4 give each of the five bands its own outline shade, in the
            // colour family chosen above.
            c.drawRect(l - space - 1, r10 - 1,
                    r + space + 1, r7 + 1, paint);

            c.drawRect(l - space - 1, r5 - 1,
                    r + space + 1, r3 + 1, paint1);

            c.drawRect(l - space - 1, r1 - 1,
                    r + space + 1, r2 + 1, paint2);

            c.drawRect(l - space - 1, r4 - 1,
                    r + space + 1, r6 + 1, paint3);

            c.drawRect(l - space - 1, r9 - 1,
                    r + space + 1, r8 + 1, paint4);
        }
    }

    /**
     * After the base drawSection, appends a title with the series name in BaseConfig.TITLE_COLOR
     * to the shared titles list, then has stockCanvas draw that whole list.
     */
    @Override
    protected void drawSection(Canvas c, StockCanvasLayout.Section section) {
        super.drawSection(c, section);
        Title title = new Title();
        title.text = mStockProfitHYDT.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        stockCanvas.drawTitle(c, titles);
    }


}
