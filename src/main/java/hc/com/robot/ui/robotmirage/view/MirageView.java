/*
 * Draws two white outlined rounded rectangles centred on the view on every draw, with no state of
 * its own. The outer one is 1000 px wide and the inner one 800 px, both with a 3 px stroke and
 * corner radii of 20 by 15.
 */
package hc.com.robot.ui.robotmirage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 用于在背景画线操作
 */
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
        // Sizes are read on each draw, so the rectangles stay centred after a resize.
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        // On a view 1080 by 200 px, the outer rectangle spans x 40 to 1040 around y 100, give or
        // take 20. The widths are fixed pixels, so on a view narrower than 1000 px the outer one
        // runs past both edges.
        canvas.drawRoundRect(new RectF(viewWidth/2f - 500,viewHeight/2f + 20,viewWidth/2f + 500,viewHeight/2f - 20),20,15,paint);
        canvas.drawRoundRect(new RectF(viewWidth/2f - 400,viewHeight/2f + 10,viewWidth/2f + 400,viewHeight/2f - 10),20,15,paint);
    }
}
