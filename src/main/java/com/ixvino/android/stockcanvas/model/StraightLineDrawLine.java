/*
 * Renders a user-drawn straight line between a start and an end point on the stock chart, and
 * tests whether a touch lands on it. draw builds a stroke paint from the line's width and colour
 * settings and clips to the area below the title. It marks both endpoints when the line is
 * selected. It then draws, by style, the plain segment, a ray from the start point through the end
 * point to the canvas edge, or the full line across the canvas. judgeBelongRegion hit-tests those
 * same three styles with a 20 px tolerance.
 */
package com.ixvino.android.stockcanvas.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixvino.android.stockcanvas.view.StockCanvas;

public class StraightLineDrawLine extends BaseDrawLine {
    public StraightLineDrawLine(StockCanvas stockCanvas) {
        super(stockCanvas);
        this.drawLineType = LineType.STRAIGHT_LINE.type;

    }

    @Override
    public void draw(Canvas canvas){
        // Hidden lines draw nothing, and so do layouts with no sections.
        if(drawLineHide==LINE_HIDE){
            return;
        }
        if(mLayout.mSections.size()==0){
            return;
        }


        Paint mPaint = new Paint();

        Paint mCirclePaint1 = new Paint();
        Paint mCirclePaint2 = new Paint();

        // Thin maps to 2 px, Wide to 4 px, and any other width value to 3 px.
        if(drawLineWidth==BaseDrawLine.LineWidth.Thin.getWidth()){
            mPaint.setStrokeWidth(2);

        }else if(drawLineWidth==BaseDrawLine.LineWidth.Wide.getWidth()){
            mPaint.setStrokeWidth(4);

        }else{
            mPaint.setStrokeWidth(3);
        }

        // Color.parseColor throws IllegalArgumentException if drawLineColor is not a colour string
        // it recognises.
        int color = Color.parseColor(drawLineColor);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);

        mCirclePaint1.setColor(Color.argb(50,Color.red(color),Color.green(color),Color.blue(color)));
        mCirclePaint1.setAntiAlias(true);

        mCirclePaint2.setColor(Color.argb(125,Color.red(color),Color.green(color),Color.blue(color)));
        mCirclePaint2.setAntiAlias(true);

        float x1 = getStartPointX();
        float y1 = getStartPointY();

        float x2 = getEndPointX();
        float y2 = getEndPointY();

        // Drawing is limited to the area below the title, so extended lines cannot run over it.
        canvas.clipRect(0f, mStockCanvas.getTitleHeight(), mStockCanvas.getWidth(), mStockCanvas.getHeight());

        // A selected line shows a solid dot of DRAW_LINE_RADIUS at each end, plus a translucent 20
        // px halo in the line colour with alpha 125.
        if(select){
            canvas.drawCircle(x1, y1, DRAW_LINE_RADIUS, mPaint);
            canvas.drawCircle(x2, y2, DRAW_LINE_RADIUS, mPaint);

            canvas.drawCircle(x1, y1, 20, mCirclePaint2);
            canvas.drawCircle(x2, y2, 20, mCirclePaint2);

        }

        if(drawLineStyle== BaseDrawLine.LineStyle.NoSideExtend.getStyle()){
            canvas.drawLine(x1, y1, x2, y2, mPaint);

        }else if(drawLineStyle== BaseDrawLine.LineStyle.RightSideExtend.getStyle()){

            // Vertical and horizontal lines are handled apart because the slope below would divide
            // by zero or be zero, and b/k would then divide by zero.
            if(x2 == x1){
                if(y2<y1){
                    canvas.drawLine(x1, y1, x1, 0,  mPaint);

                }else{
                    canvas.drawLine(x1, y1, x1, mStockCanvas.getHeight(),  mPaint);

                }
            }else if(y2 == y1){
                if(x2<x1){
                    canvas.drawLine(0,  y1, x1, y1,  mPaint);

                }else{
                    canvas.drawLine(x1, y1, mStockCanvas.getWidth(),  y1,  mPaint);

                }
            }else{

                // The ray runs from the start point to where the line meets the top edge (y = 0)
                // when it heads upward, and the bottom edge otherwise. For example, start
                // (100,200) and end (150,100) give k = -2 and b = 400, so the ray ends at (200,
                // 0).
                float k = (y2-y1)/(x2-x1) ;
                float b = y1 - k*x1;

                float startY = 0;
                float startX = 0;

                if(y2<y1){
                    startX = 0 - b/k;

                }else{
                    startY = mStockCanvas.getHeight();
                    startX = (startY-b)/k;

                }

                canvas.drawLine(x1, y1, startX, startY,  mPaint);
            }

        }else{

            // In the both-sides style, vertical and horizontal lines simply span the whole canvas
            // height or width.
            if(x2 == x1){
                canvas.drawLine(x1, 0, x1, mStockCanvas.getHeight(),  mPaint);
            }else if(y2 == y1){
                canvas.drawLine(0,  y2, mStockCanvas.getWidth(),  y2,  mPaint);

            }else{

                float k = (y2-y1)/(x2-x1) ;
                float b = y1 - k*x1;

                float startX = 0;
                float startY = 0;

                float endX = 0;
                float endY = 0;

                // One end is where the line crosses the right edge when the end point lies left of
                // the start. Otherwise it is where the line crosses x = 0, and endY = b because
                // startX is still 0 here. The other end is the top or bottom edge crossing, chosen
                // by vertical direction as in the ray case.
                if(x2<x1){

                    endX = mStockCanvas.getWidth();
                    endY = k*endX+b;

                }else{
                    endY = k*startX+b;
                }

                if(y2<y1){
                    startX = 0-b/k;
                    startY = 0;

                }else{
                    startY = mStockCanvas.getHeight();
                    startX = (startY-b)/k;

                }

                canvas.drawLine(endX, endY, startX, startY,  mPaint);
            }

        }


        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());

    }

    @Override
    public boolean judgeBelongRegion(float x, float y) {
        float x1 = getStartPointX();
        float y1 = getStartPointY();

        float x2 = getEndPointX();
        float y2 = getEndPointY();

        // Touches within 20 px of the line count as hits.
        int hx = 20;
        int hy = 20;

        // For a vertical line, x must be within 20 px. By style, y is then limited to the segment,
        // limited to the start point's end-point side, or left free.
        if (x2 == x1) {
            if (drawLineStyle == BaseDrawLine.LineStyle.NoSideExtend.getStyle()) {
                if ((x2 - hx <= x && x <= x2 + hx)
                        && ((y >= y1 && y <= y2) || (y >= y2 && y <= y1)))
                    return true;

            } else if (drawLineStyle == BaseDrawLine.LineStyle.RightSideExtend.getStyle()) {
                if ((x2 - hx <= x && x <= x2 + hx)
                        && ((y2 >= y1 && y >= y1) || (y1 >= y2 && y <= y1)))
                    return true;

            } else {

                if ((x2 - hx <= x && x <= x2 + hx))
                    return true;
            }

        } else {

            // Example: points (0,0) and (100,100) give k = 1 and b = 0. A touch at (10,0) is then
            // |10 - 0| / √2 ≈ 7.07 px away, inside the tolerance.
            double k = (y2 - y1) / (x2 - x1);
            double b = y1 - k * x1;

            // distance from (x, y) to the line through both points
            double m = Math.abs(k * x - y + b) / Math.sqrt(k * k + 1) ;

            if (drawLineStyle == BaseDrawLine.LineStyle.NoSideExtend.getStyle()) {

                // The segment style also requires the touch to fall inside the segment's bounding
                // box, grown by 20 px on each side.
                if (m < hx
                        && (x > Math.min(x1, x2) - hx)
                        && x < Math.max(x1, x2) + hx
                        && y > Math.min(y1, y2) - hy
                        && y < Math.max(y1, y2) + hy)
                    return true;
            } else if (drawLineStyle == BaseDrawLine.LineStyle.RightSideExtend.getStyle()) {

                // The ray style accepts only touches on the end point's side of the start point in
                // x, excluding the start point's own x.
                if (m < hx && ((x1 > x2 && x < x1) || (x2 > x1 && x > x1)))
                    return true;
            } else {
                if (m < hx)
                    return true;

            }

        }

        return false;
    }
}
