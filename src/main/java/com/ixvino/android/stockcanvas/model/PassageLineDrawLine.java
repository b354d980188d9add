/*
 * Draws a parallel channel. One line passes through the start and end points, and a second line
 * parallel to it passes through the third (other) point. Both lines are extended to the canvas
 * edges and the area between them is tinted. Drawing and hit testing split into the same three
 * cases: equal X gives vertical lines, equal Y gives horizontal lines, and otherwise the code uses
 * a slope-intercept form shared by both lines. A touch hits the drawing when it falls between the
 * two lines or within 20 px of them.
 */
package com.ixvino.android.stockcanvas.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvino.android.stockcanvas.view.StockCanvas;

public class PassageLineDrawLine extends BaseDrawLine {
    public PassageLineDrawLine(StockCanvas stockCanvas) {
        super(stockCanvas);
        // Tags this instance with the channel type code held in the inherited drawLineType field.
        this.drawLineType = BaseDrawLine.LineType.PASSAGE_LINE.type;
    }

    @Override
    public void draw(Canvas canvas) {

        if (drawLineHide == LINE_HIDE) return;

        if (mLayout.mSections.size() == 0) return;

        Paint paint = new Paint();

        //设置halo效果
        Paint haloPaint = new Paint();

        Paint fillPaint = new Paint();

        if (this.drawLineWidth == BaseDrawLine.LineWidth.Thin.getWidth()) {
            paint.setStrokeWidth(2);
        } else if (this.drawLineWidth == BaseDrawLine.LineWidth.Wide.getWidth()) {
            paint.setStrokeWidth(4);
        } else {
            paint.setStrokeWidth(3);
        }

        // The fill and halo reuse the line's RGB with alpha 50 and 125, so they are translucent
        // tints of the line colour.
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
        float otherPointX = getOtherPointX();
        float otherPointY = getOtherPointY();


        // Clips off the title strip, so lines extended to y 0 or beyond the edges are cut at the
        // chart area.
        canvas.clipRect(0, this.mStockCanvas.getTitleHeight(), this.mStockCanvas.getWidth(), this.mStockCanvas.getHeight());

        if (select) {
            //绘制画线点
            canvas.drawCircle(startPointX, startPointY, DRAW_LINE_RADIUS, paint);
            canvas.drawCircle(endPointX, endPointY, DRAW_LINE_RADIUS, paint);
            canvas.drawCircle(otherPointX, otherPointY, DRAW_LINE_RADIUS, paint);

            //绘制halo
            canvas.drawCircle(startPointX, startPointY, 20, haloPaint);
            canvas.drawCircle(endPointX, endPointY, 20, haloPaint);
            canvas.drawCircle(otherPointX, otherPointY, 20, haloPaint);
        }

        // Equal X is handled first because the slope computed in the general branch would divide
        // by zero. Both lines become full-height verticals, one at start X and one at other X.
        if (endPointX == startPointX) {
            canvas.drawLine(startPointX, 0, startPointX, this.mStockCanvas.getHeight(), paint);
            canvas.drawLine(otherPointX, 0, otherPointX, this.mStockCanvas.getHeight(), paint);

            Path fillPath = new Path();
            fillPath.moveTo(startPointX, 0);
            fillPath.lineTo(startPointX, this.mStockCanvas.getHeight());
            fillPath.lineTo(otherPointX, this.mStockCanvas.getHeight());
            fillPath.lineTo(otherPointX, 0);

            canvas.drawPath(fillPath, fillPaint);

        } else if (endPointY == startPointY) {
            canvas.drawLine(0, startPointY, this.mStockCanvas.getWidth(), startPointY, paint);
            canvas.drawLine(0, otherPointY, this.mStockCanvas.getWidth(), otherPointY, paint);

            Path fillPath = new Path();
            fillPath.moveTo(0, startPointY);
            fillPath.lineTo(this.mStockCanvas.getWidth(), startPointY);
            fillPath.lineTo(this.mStockCanvas.getWidth(), otherPointY);
            fillPath.lineTo(0, otherPointY);
            canvas.drawPath(fillPath, fillPaint);

        } else {
            // k is the slope, b is the base line's intercept, and b1 is the intercept of the
            // parallel line through the other point. For example, start (0,100), end (100,200) and
            // other (0,150) give k 1, b 100 and b1 150.
            float k = (endPointY - startPointY) / (endPointX - startPointX);
            float b = startPointY - k * startPointX;
            float b1 = otherPointY - k * otherPointX;

            float x1Start = 0, y1Start = 0, x1End = 0, y1End = 0, x2Start = 0, y2Start = 0, x2End = 0, y2End = 0;

            // Each line starts at the side edge opposite the drag direction: the right edge
            // (width) when the end is left of the start, otherwise x 0. The Y value comes from the
            // line equation.
            if (endPointX < startPointX) {
                x1Start = this.mStockCanvas.getWidth();
                y1Start = k * x1Start + b;

                x2Start = this.mStockCanvas.getWidth();
                y2Start = k * x2Start + b1;
            } else {
                x1Start = 0;
                y1Start = k * x1Start + b;

                x2Start = 0;
                y2Start = k * x2Start + b1;

            }

            // Each line ends where it meets the top (y 0) if the end is above the start, otherwise
            // the bottom. X is found by inverting the equation. With k 1, b 100, b1 150 and height
            // 500, the ends are x 400 and x 350. These points may lie off-canvas and are cut by
            // the clip.
            if (endPointY < startPointY) {
                y1End = 0;
                x1End = (y1End - b) / k;

                y2End = 0;
                x2End = (y2End - b1) / k;

            } else {
                y1End = this.mStockCanvas.getHeight();
                x1End = (y1End - b) / k;

                y2End = this.mStockCanvas.getHeight();
                x2End = (y2End - b1) / k;
            }

            canvas.drawLine(x1Start, y1Start, x1End, y1End, paint);
            canvas.drawLine(x2Start, y2Start, x2End, y2End, paint);

            // The path runs along one line, across to the other line's end, and back along it to
            // its start, so the filled quadrilateral does not cross itself.
            Path fillPath = new Path();
            fillPath.moveTo(x1Start, y1Start);
            fillPath.lineTo(x1End, y1End);
            fillPath.lineTo(x2End, y2End);
            fillPath.lineTo(x2Start, y2Start);
            canvas.drawPath(fillPath, fillPaint);
        }

        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public boolean judgeBelongRegion(float x, float y) {
        float startPointX = getStartPointX();
        float startPointY = getStartPointY();
        float endPointX = getEndPointX();
        float endPointY = getEndPointY();
        float otherPointX = getOtherPointX();
        float otherPointY = getOtherPointY();


        // For a vertical channel, only x matters: it must lie between start X and other X (in
        // either order), widened by 20 px.
        if (endPointX == startPointX) {
            if (startPointX <= otherPointX) {
                if (x >= startPointX - 20 && x <= otherPointX + 20) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (x >= otherPointX - 20 && x <= startPointX + 20) {
                    return true;
                } else {
                    return false;
                }
            }

        } else if (endPointY == startPointY) {
            if (startPointY <= otherPointY) {
                if (y >= startPointY - 20 && y <= otherPointY + 20) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (y <= startPointY + 20 && y >= otherPointY - 20) {
                    return true;
                } else {
                    return false;
                }
            }

        } else {
            // Evaluates both lines at the touch X and accepts a Y between those two heights,
            // widened by 20 px. The margin is vertical, so for steep lines the accepted strip is
            // narrower measured at right angles to the lines.
            float k = (endPointY - startPointY) / (endPointX - startPointX);
            float b = startPointY - k * startPointX;
            float b1 = otherPointY - k * otherPointX;

            float pointY1 = k * x + b;

            float pointY2 = k * x + b1;

            if (y >= Math.min(pointY1, pointY2) - 20 && y <= Math.max(pointY1, pointY2) + 20) {
                return true;
            } else {
                return false;
            }
        }
    }
}
