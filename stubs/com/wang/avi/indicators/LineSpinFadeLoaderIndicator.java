/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served): eight bars round the
 * centre, fading one after another.
 */
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wang.avi.Indicator;

public class LineSpinFadeLoaderIndicator extends Indicator {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float radius = Math.min(b.width(), b.height()) / 2f;
        float barW = radius / 4f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < 8; i++) {
            canvas.save();
            canvas.rotate(i * 45, cx, cy);
            // Alphas are fixed here, so the bars never fade in turn as the library's animated ones
            // do.
            paint.setAlpha(alpha * (i + 1) / 8);
            canvas.drawRoundRect(new RectF(cx - barW / 2, cy - radius, cx + barW / 2, cy - radius / 2), barW / 2, barW / 2, paint);
            canvas.restore();
        }
        paint.setAlpha(alpha);
    }
}
