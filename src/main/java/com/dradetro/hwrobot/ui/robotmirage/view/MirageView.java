/*
 * Draws two white rounded-rectangle outlines with a 3 px stroke, one inside the other and both
 * centred in the view, at fixed pixel offsets from the centre.
 */
package com.dradetro.hwrobot.ui.robotmirage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MirageView extends View {

    public MirageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirageView(Context context) {
        super(context);
    }

    public MirageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        float cx = width / 2;
        float cy = height / 2;
        // Outer box: 500 px either side of centre and 20 px above and below. On a 1080 px wide
        // view cx is 540, so it runs from x 40 to 1040, with corner radii 20 by 15.
        RectF rect = new RectF(cx - 500, cy + 20,  cx + 500, cy - 20);
        canvas.drawRoundRect(rect, 20, 15, paint);
        // Inner box: 400 px either side and 10 px above and below, so it runs from x 140 to 940 on
        // that view.
        RectF rect1 = new RectF(cx - 400,cy + 10, cx + 400,cy - 10);
        canvas.drawRoundRect(rect1, 20, 15, paint);
    }
}
