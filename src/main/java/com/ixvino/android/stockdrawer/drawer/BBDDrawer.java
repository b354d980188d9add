/*
 * Draws the BBD panel. calcMaxMin stores the data and its BBD and REFBBD series and sets a range
 * that always includes zero. drawCanvas shades the gap between the two series in each section,
 * traces BBD as a line and labels the zero, max and min levels. drawSection writes only the name
 * as the title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.BBDNetDifference;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.BBDConfig;

import java.util.List;

@Drawer(id = 34)
public class BBDDrawer extends StockBaseDrawer {

    private List<Double> BBD;
    private List<Double> REFBBD;

    private BBDNetDifference bbdDiff;

    public BBDDrawer(Object object) {
        super(object);
    }


    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        bbdDiff = (BBDNetDifference) data;
        BBD = this.subList(bbdDiff.BBD);
        REFBBD = this.subList(bbdDiff.REFBBD);
        MaxMin maxMin = calcMaxMin(BBD, REFBBD);
        this.max = maxMin.max;
        this.min = maxMin.min;
        // Clamping keeps zero inside the range. For example, values from 2 to 5 give max 5 and min
        // 0, and values from -4 to -1 give max 0 and min -4.
        if (0 >= this.max) {
            this.max = 0;
        }
        if (0 <= this.min) {
            this.min = 0;
        }
        // Side text is turned off; drawCanvas writes its own zero, max and min labels.
        this.setDisplaySideText(false);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        BBDNetDifference stockInfo = (BBDNetDifference) data;
        if (stockInfo == null)
            return;

        Paint paint = new Paint();
        Path mPath = new Path();

        boolean isFirst = true;
        // BBD, REFBBD and sections are all read at the same index, so each must be at least as
        // long as BBD.
        for (int index = 0; index < BBD.size(); index++) {
            double bbd1 = BBD.get(index);
            double bbd2 = REFBBD.get(index);
            StockCanvasLayout.Section currentSection = sections.get(index);
            // The first point starts the path with moveTo, so no segment runs in from the path's
            // origin.
            if (!isFirst) {
                mPath.lineTo(currentSection.mid, this.stockCanvas.getYaxis(bbd1));
            } else {
                mPath.moveTo(currentSection.mid, this.stockCanvas.getYaxis(bbd1));
                isFirst = false;
            }

            // The up color applies when BBD is above REFBBD. On a tie, BBD is compared with the
            // previous candle's close, and index != 0 keeps that lookup from reading position -1.
            // The rectangle's top and bottom arguments swap between the branches to follow which
            // value is larger.
            if (bbd1 > bbd2 || (bbd1 == bbd2 && index != 0 && bbd1 >= klineValues.get(index - 1).getClose())) {
                paint.setColor(BBDConfig.UP_COLOR_BBD);
                canvas.drawRect(currentSection.l, this.stockCanvas.getYaxis(bbd1), currentSection.r, this.stockCanvas.getYaxis(bbd2), paint);
            } else {
                paint.setColor(BBDConfig.DOWN_COLOR_BBD);
                canvas.drawRect(currentSection.l, this.stockCanvas.getYaxis(bbd2), currentSection.r, this.stockCanvas.getYaxis(bbd1), paint);
            }

        }

        // The path is stroked after the rectangles so the BBD line sits above the shading.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#ffccff"));
        canvas.drawPath(mPath, paint);

        // reset clears the stroke style before the zero line and labels are drawn. The max label
        // is moved down by one text height so it appears below its level.
        paint.reset();
        paint.setTextSize(30);
        paint.setColor(Color.YELLOW);
        canvas.drawLine(this.stockCanvas.getPosition().left, this.stockCanvas.getYaxis(0), this.stockCanvas.getPosition().right, this.stockCanvas.getYaxis(0), paint);
        canvas.drawText("0", this.stockCanvas.getPosition().left, this.stockCanvas.getYaxis(0), paint);
        canvas.drawText(NumberUtil.format(this.stockCanvas.getContext(), this.max), this.stockCanvas.getPosition().left, this.stockCanvas.getYaxis(this.max) + stockCanvas.getTextHeight(paint), paint);
        canvas.drawText(NumberUtil.format(this.stockCanvas.getContext(), this.min), this.stockCanvas.getPosition().left, this.stockCanvas.getYaxis(this.min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section currentSection) {
        super.drawSection(canvas, currentSection);
        Title title = new Title();
        title.text = bbdDiff.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);


    }

}
