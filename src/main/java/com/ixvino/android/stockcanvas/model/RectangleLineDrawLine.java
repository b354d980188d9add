/*
 * Draws a rectangle whose opposite corners are the start and end points, with a translucent fill
 * (alpha 60) and a stroked outline in the line colour. When selected, both corners get handle dots
 * and halos. Drawing is clipped below the title strip. Hit testing accepts the rectangle's
 * interior and edges widened by 20 px.
 */
package com.ixvino.android.stockcanvas.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixvino.android.stockcanvas.view.StockCanvas;

public class RectangleLineDrawLine extends BaseDrawLine {
    public RectangleLineDrawLine(StockCanvas stockCanvas) {
        super(stockCanvas);
        // Tags this instance with the rectangle type code held in the inherited drawLineType
        // field.
        this.drawLineType = BaseDrawLine.LineType.RECTANGLE_LINE.type;
    }

    @Override
    public void draw(Canvas canvas) {

        if (drawLineHide == LINE_HIDE) return;

        if (mLayout.mSections.size() == 0) return;

        Paint paint = new Paint();

        //设置halo效果
        Paint haloPaint = new Paint();

        Paint fillPaint = new Paint();

        // Thin maps to stroke 2, Wide to 4, and any other width value to 3.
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

        fillPaint.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
        fillPaint.setAntiAlias(true);

        haloPaint.setColor(Color.argb(125, Color.red(color), Color.green(color), Color.blue(color)));
        haloPaint.setAntiAlias(true);

        float startPointX = getStartPointX();
        float startPointY = getStartPointY();
        float endPointX = getEndPointX();
        float endPointY = getEndPointY();

        canvas.clipRect(0, this.mStockCanvas.getTitleHeight(), this.mStockCanvas.getWidth(), this.mStockCanvas.getHeight());

        if (select) {
            //绘制画线点
            canvas.drawCircle(startPointX, startPointY, DRAW_LINE_RADIUS, paint);
            canvas.drawCircle(endPointX, endPointY, DRAW_LINE_RADIUS, paint);

            //绘制halo
            canvas.drawCircle(startPointX, startPointY, 20, haloPaint);
            canvas.drawCircle(endPointX, endPointY, 20, haloPaint);
        }

        // The fill is painted before the outline so the translucent tint does not cover the
        // border.
        canvas.drawRect(startPointX, endPointY, endPointX, startPointY, fillPaint);

        // The paint is switched to stroke only after the handle dots are drawn, so the dots stay
        // solid discs while the rectangle gets just an outline.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(startPointX, endPointY, endPointX, startPointY, paint);

        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public boolean judgeBelongRegion(float x, float y) {
        float startPointX = getStartPointX();
        float startPointY = getStartPointY();
        float endPointX = getEndPointX();
        float endPointY = getEndPointY();
        // The test covers the whole rectangle, interior included, widened by 20 px on every side.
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
