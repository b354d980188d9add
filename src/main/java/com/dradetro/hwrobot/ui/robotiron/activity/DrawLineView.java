/*
 * Draws three white 1.5-pixel lines that all start at the first point in a supplied list and end
 * at its second, third and fourth points. Nothing is drawn while the list is empty.
 */
package com.dradetro.hwrobot.ui.robotiron.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class DrawLineView extends View {

    private ArrayList<Point>positionList = new ArrayList<>();

    public DrawLineView(Context context) {
        super(context);
    }

    public DrawLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        // Only an empty list skips drawing; a non-empty list must hold at least four points
        // because indexes 1 to 3 are read.
        if (positionList.size() == 0) {
            return;
        }
        // A new Paint is made on every draw pass.
        Paint paint = new Paint();
        paint.setStrokeWidth(1.5f);
        paint.setColor(Color.WHITE);
        canvas.drawLine(
                positionList.get(0).x,
                positionList.get(0).y,
                positionList.get(1).x,
                positionList.get(1).y,
                paint
        );
        canvas.drawLine(
                positionList.get(0).x,
                positionList.get(0).y,
                positionList.get(2).x,
                positionList.get(2).y,
                paint
        );
        canvas.drawLine(
                positionList.get(0).x,
                positionList.get(0).y,
                positionList.get(3).x,
                positionList.get(3).y,
                paint
        );
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next draw; no redraw is requested here.
     */
    public void setList(ArrayList<Point> positionList) {
        this.positionList = positionList;
    }
}
