/*
 * Draws a golden-section overlay between two anchor points. It paints a tinted band between the
 * start and end Y across the full canvas width, with solid lines at both edges. Dashed lines mark
 * 19.1%, 38.2%, 50% and 61.8% of the way from start to end, and each is labelled with its
 * percentage and the price the canvas maps that Y to. When selected, the anchors get handle dots
 * with translucent halos, and the labels become white text on filled rounded boxes. Hit testing
 * uses the band's vertical extent only.
 */
package com.ixvino.android.stockcanvas.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvas;

public class GoldenDrawLineSectionLine extends BaseDrawLine {
    public GoldenDrawLineSectionLine(StockCanvas stockCanvas) {
        super(stockCanvas);
        // Tags this instance with the golden-section type code held in the inherited drawLineType
        // field.
        this.drawLineType = BaseDrawLine.LineType.GOLDEN_SECTION_LINE.type;
    }

    @Override
    public void draw(Canvas canvas) {

        // Returns before any painting or price lookup when the drawing is hidden or the layout has
        // no sections.
        if (drawLineHide == LINE_HIDE) return;

        if (mLayout.mSections.size() == 0) return;

        Paint paint = new Paint();

        //设置halo效果
        Paint haloPaint = new Paint();

        Paint fillPaint = new Paint();

        // Maps the stored width setting to a stroke width: Thin gives 2, Wide gives 4, and any
        // other value falls back to 3.
        if (this.drawLineWidth == BaseDrawLine.LineWidth.Thin.getWidth()) {
            paint.setStrokeWidth(2);
        } else if (this.drawLineWidth == BaseDrawLine.LineWidth.Wide.getWidth()) {
            paint.setStrokeWidth(4);
        } else {
            paint.setStrokeWidth(3);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The fill
        // and halo reuse the same RGB with alpha 50 and 125 out of 255, so they are faint and
        // half-transparent tints of the line colour.
        int color = Color.parseColor(this.drawLineColor);
        paint.setColor(color);

        paint.setAntiAlias(true);

        fillPaint.setColor(Color.argb(50, Color.red(color), Color.green(color), Color.blue(color)));
        fillPaint.setAntiAlias(true);

        haloPaint.setColor(Color.argb(125, Color.red(color), Color.green(color), Color.blue(color)));
        haloPaint.setAntiAlias(true);

        float startPointX = getStartPointX();

        float startPointY = getStartPointY();
        float endPointX = getEndPointX();
        float endPointY = getEndPointY();

        // Keeps everything below the title strip so the band and lines never paint over the title.
        canvas.clipRect(0, this.mStockCanvas.getTitleHeight(), this.mStockCanvas.getWidth(), this.mStockCanvas.getHeight());

        if (select) {
            //绘制画线点
            canvas.drawCircle(startPointX, startPointY, DRAW_LINE_RADIUS, paint);
            canvas.drawCircle(endPointX, endPointY, DRAW_LINE_RADIUS, paint);

            //绘制halo
            canvas.drawCircle(startPointX, startPointY, 20, haloPaint);
            canvas.drawCircle(endPointX, endPointY, 20, haloPaint);
        }

        //两点中间绘制背景颜色
        canvas.drawRect(0, startPointY, this.mStockCanvas.getWidth(), endPointY, fillPaint);

        canvas.drawLine(0, startPointY, this.mStockCanvas.getWidth(), startPointY, paint);
        canvas.drawLine(0, endPointY, this.mStockCanvas.getWidth(), endPointY, paint);

        paint.setTextSize(this.mStockCanvas.getSideTextSize(this.mStockCanvas.getContext()));

        // Each level lies a fixed fraction of the way from start Y to end Y. For example, start
        // 100 and end 300 give 138.2, 176.4, 200 and 223.6. If the end is above the start, the
        // levels are measured upward from the start.
        double point191 = startPointY + (endPointY - startPointY) * 0.191;

        double point382 = startPointY + (endPointY - startPointY) * 0.382;

        double point50 = startPointY + (endPointY - startPointY) * 0.5;

        double point618 = startPointY + (endPointY - startPointY) * 0.618;

        // Each label pairs the percentage with the price that getPrice returns for that Y,
        // formatted by NumberUtil.formatGnNoUnit.
        String Str191 = "19.1%(" + NumberUtil.formatGnNoUnit(this.mStockCanvas.getContext(), this.mStockCanvas.getPrice(point191)) + ")";
        String Str382 = "38.2%(" + NumberUtil.formatGnNoUnit(this.mStockCanvas.getContext(), this.mStockCanvas.getPrice(point382)) + ")";
        String Str50 = "50.0%(" + NumberUtil.formatGnNoUnit(this.mStockCanvas.getContext(), this.mStockCanvas.getPrice(point50)) + ")";
        String Str618 = "61.8%(" + NumberUtil.formatGnNoUnit(this.mStockCanvas.getContext(), this.mStockCanvas.getPrice(point618)) + ")";
        if (select) {


            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(this.mStockCanvas.getSideTextSize(this.mStockCanvas.getContext()));
            // Each box runs from x 1 to the text width plus 6, and from the level line up by the
            // text height plus 8. The text baseline, drawn 8 px above the line, therefore falls
            // inside the box.
            RectF bound191 = new RectF(1, 
                    (float) point191 - 8 - this.mStockCanvas.getTextHeight(textPaint), 
                    this.mStockCanvas.getTextWidth(Str191, textPaint) + 2 + 4,
                    (float) point191);

            RectF bound382 = new RectF(1, 
                    (float) point382 - 8 - this.mStockCanvas.getTextHeight(textPaint), 
                    this.mStockCanvas.getTextWidth(Str382, textPaint) + 2 + 4,
                    (float) point382);

            RectF bound50 = new RectF(1, 
                    (float) point50 - 8 - this.mStockCanvas.getTextHeight(textPaint), 
                    this.mStockCanvas.getTextWidth(Str50, textPaint) + 2 + 4,
                    (float) point50);

            RectF bound618 = new RectF(1, 
                    (float) point618 - 8 - this.mStockCanvas.getTextHeight(textPaint), 
                    this.mStockCanvas.getTextWidth(Str618, textPaint) + 2 + 4,
                    (float) point618);

            // The boxes use the line paint, which is still in its default fill style, and are
            // drawn before the white text so the text sits on top of them.
            canvas.drawRoundRect(bound191, 4, 4, paint);
            canvas.drawRoundRect(bound382, 4, 4, paint);
            canvas.drawRoundRect(bound50, 4, 4, paint);
            canvas.drawRoundRect(bound618, 4, 4, paint);

            canvas.drawText(Str191, 2, (float) point191 - 8, textPaint);
            canvas.drawText(Str382, 2, (float) point382 - 8, textPaint);
            canvas.drawText(Str50, 2, (float) point50 - 8, textPaint);
            canvas.drawText(Str618, 2, (float) point618 - 8, textPaint);
        } else {
            // When not selected, the labels are drawn directly in the line colour without boxes.
            canvas.drawText(Str191, 2, (float) point191 - 8, paint);
            canvas.drawText(Str382, 2, (float) point382 - 8, paint);
            canvas.drawText(Str50, 2, (float) point50 - 8, paint);
            canvas.drawText(Str618, 2, (float) point618 - 8, paint);
        }


        // The dash pattern (6 on, 3 off) stays on the paint from here on, so only the four level
        // lines are dashed while the two edge lines drawn earlier stay solid.
        DashPathEffect effects = new DashPathEffect(new float[]{6, 3}, 1);
        paint.setPathEffect(effects);
        canvas.drawLine(0, (float) point191, this.mStockCanvas.getWidth(), (float) point191, paint);
        paint.setPathEffect(effects);
        canvas.drawLine(0, (float) point382, this.mStockCanvas.getWidth(), (float) point382, paint);
        paint.setPathEffect(effects);
        canvas.drawLine(0, (float) point50, this.mStockCanvas.getWidth(), (float) point50, paint);
        paint.setPathEffect(effects);
        canvas.drawLine(0, (float) point618, this.mStockCanvas.getWidth(), (float) point618, paint);

        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public boolean judgeBelongRegion(float x, float y) {

        float startPointY = getStartPointY();
        float endPointY = getEndPointY();

        // The x coordinate is ignored, so a touch anywhere across the width counts if its Y is
        // within the band or no more than 20 px outside it.
        if (y >= Math.min(startPointY, endPointY) - 20 && y <= Math.max(startPointY, endPointY) + 20) {
            return true;
        } else {
            return false;
        }
    }
}
