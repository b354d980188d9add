/*
 * Draws four outlined triangles that share one corner, using a list of points set by the caller.
 * Point 0 is the shared corner, and the pairs 1-2, 3-4, 5-6 and 7-8 are the other two corners of
 * each triangle. Until setList supplies points, the list is empty and nothing is drawn.
 */
package com.dradetro.hwrobot.ui.robotmirage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TrigonView extends View {

    /**
     * Starts empty so onDraw draws nothing before setList. Once set, it must be non-null and hold
     * at least nine points, indexes 0 to 8, for all four triangles to be read.
     */
    private ArrayList<Point> positionList = new ArrayList<>();

    public TrigonView(Context context) {
        super(context);
    }

    public TrigonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrigonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The four triangles are drawn in order on the same canvas, each with its own new Paint in
        // the same colour and stroke style.
        drawTrigon1(canvas);
        drawTrigon2(canvas);
        drawTrigon3(canvas);
        drawTrigon4(canvas);
    }


    private void drawTrigon1(Canvas canvas){
        // Only an empty list is skipped; a non-empty list is read up to index 2 here and up to
        // index 8 in drawTrigon4.
        if(positionList.size()== 0 ) return;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#00DAFE"));
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(positionList.get(0).x,positionList.get(0).y);
        path.lineTo(positionList.get(1).x,positionList.get(1).y);

        path.lineTo(positionList.get(2).x,positionList.get(2).y);
        // close adds the third side back to point 0, and STROKE draws only the outline, with the
        // Paint's default stroke width.
        path.close();
        canvas.drawPath(path,paint);
    }

    private void drawTrigon2(Canvas canvas){
        if(positionList.size()== 0 ) return;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#00DAFE"));
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(positionList.get(0).x,positionList.get(0).y);
        path.lineTo(positionList.get(3).x,positionList.get(3).y);
        path.lineTo(positionList.get(4).x,positionList.get(4).y);
        path.close();
        canvas.drawPath(path,paint);
    }

    private void drawTrigon3(Canvas canvas){
        if(positionList.size()== 0 ) return;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#00DAFE"));
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(positionList.get(0).x,positionList.get(0).y);
        path.lineTo(positionList.get(5).x,positionList.get(5).y);
        path.lineTo(positionList.get(6).x,positionList.get(6).y);
        path.close();
        canvas.drawPath(path,paint);

    }

    private void drawTrigon4(Canvas canvas){
        if(positionList.size()== 0 ) return;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#00DAFE"));
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(positionList.get(0).x,positionList.get(0).y);
        path.lineTo(positionList.get(7).x,positionList.get(7).y);
        path.lineTo(positionList.get(8).x,positionList.get(8).y);
        path.close();
        canvas.drawPath(path,paint);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show on the next draw.
     * This method does not request a redraw itself.
     */
    public void setList(ArrayList<Point> list) {
        this.positionList = list;


    }
}
