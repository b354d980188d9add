/*
 * Draws a ladder of seven horizontal levels between the start and end points at fixed fractions
 * (0, thirds, eighths, half and 1) of the vertical distance between them. Each level spans from
 * start X to end X and is labelled with its percentage on the end side and its price on the start
 * side. A diagonal line is drawn from start to end. Hit testing accepts the bounding box of the
 * two points widened by 20 px.
 */
package com.ixvino.android.stockcanvas.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvas;

public class PercentageDrawLine extends BaseDrawLine {
    public PercentageDrawLine(StockCanvas stockCanvas) {
        super(stockCanvas);
        this.drawLineType = BaseDrawLine.LineType.PERCENTAGR_LINE.type;
    }

    @Override
    public void draw(Canvas canvas) {

        if (drawLineHide == LINE_HIDE) return;

        if (mLayout.mSections.size() == 0) return;

        Paint paint = new Paint();

        //设置halo效果
        Paint haloPaint = new Paint();

        Paint textPaint = new Paint();

        if (this.drawLineWidth == BaseDrawLine.LineWidth.Thin.getWidth()) {
            paint.setStrokeWidth(2);
        } else if (this.drawLineWidth == BaseDrawLine.LineWidth.Wide.getWidth()) {
            paint.setStrokeWidth(4);
        } else {
            paint.setStrokeWidth(3);
        }

        int color = Color.parseColor(this.drawLineColor);
        paint.setColor(color);

        paint.setAntiAlias(true);

        haloPaint.setColor(Color.argb(125, Color.red(color), Color.green(color), Color.blue(color)));
        haloPaint.setAntiAlias(true);

        textPaint.setColor(color);
        // Labels use a fixed 24 px text size in the line colour, independent of the chart's side
        // text size.
        textPaint.setTextSize(24);
        textPaint.setAntiAlias(true);


        float startPointX = getStartPointX();
        float startPointY = getStartPointY();
        float endPointX = getEndPointX();
        float endPointY = getEndPointY();


        if (select) {
            //绘制画线点
            canvas.drawCircle(startPointX, startPointY, DRAW_LINE_RADIUS, paint);
            canvas.drawCircle(endPointX, endPointY, DRAW_LINE_RADIUS, paint);

            //绘制halo
            canvas.drawCircle(startPointX, startPointY, 20, haloPaint);
            canvas.drawCircle(endPointX, endPointY, 20, haloPaint);
        }


        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        float h = endPointY - startPointY;
        // The fraction and label arrays are paired by index and must stay the same length.
        // 0.33333334f and 0.6666667f are the float forms of 1/3 and 2/3. For start 100 and end 340
        // (h 240), the levels fall at 100, 180, 190, 220, 250, 260 and 340.
        float[] point = new float[]{0, 0.33333334f, 0.375f, 0.5f, 0.625f, 0.6666667f, 1f};
        String[] valueStr = new String[]{"0.0%", "33.3%", "37.5%", "50.0%", "62.5%", "66.7%", "100.0%"};
        for (int i = 0; i < point.length; i++) {
            float pointY = startPointY + point[i] * h;
            // Centres the text vertically on the level line by putting the baseline half the text
            // height minus the descent below it. With ascent -22 and descent 6, the baseline sits
            // 8 px below the line.
            float textY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent + pointY;
            canvas.drawLine(startPointX, pointY, endPointX, pointY, paint);
            // The percentage goes 8 px beyond end X and the price 8 px beyond start X, each
            // outside the span. On whichever side lies to the left, the text width is subtracted
            // so the text ends 8 px from the line.
            if (startPointX > endPointX) {
                canvas.drawText(valueStr[i], endPointX - 8 - this.mStockCanvas.getTextWidth(valueStr[i], textPaint), textY, textPaint);

                canvas.drawText(NumberUtil.formatGnNoUnit(this.mStockCanvas.getContext(), this.mStockCanvas.getPrice(pointY)), startPointX + 8, textY, textPaint);
            } else {
                canvas.drawText(valueStr[i], endPointX + 8, textY, textPaint);

                String priceText = NumberUtil.formatGnNoUnit(this.mStockCanvas.getContext(), this.mStockCanvas.getPrice(pointY));
                canvas.drawText(priceText, startPointX - 8 - this.mStockCanvas.getTextWidth(priceText, textPaint), textY, textPaint);
            }
        }

        canvas.drawLine(startPointX, startPointY, endPointX, endPointY, paint);

        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public boolean judgeBelongRegion(float x, float y) {
        float startPointX = getStartPointX();
        float startPointY = getStartPointY();
        float endPointX = getEndPointX();
        float endPointY = getEndPointY();
        // The test accepts the whole box between the two points plus a 20 px margin, not just the
        // drawn lines.
        if (x >= Math.min(startPointX, endPointX) - 20
                && x <= Math.max(startPointX, endPointX) + 20
                && y >= Math.min(startPointY, endPointY) - 20
                && y <= Math.max(startPointY, endPointY) + 20) {
            return true;
        } else {
            return false;
        }
    }
}
