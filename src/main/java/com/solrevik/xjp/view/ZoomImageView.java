/*
 * Draws its image through a matrix: fit() scales it to fit and centres it whenever the size or
 * drawable changes, and pinches scale it further, clamped through the shared fitScale and scale.
 */
package com.solrevik.xjp.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that fits the view and zooms with two fingers (between its fitted size and four times
 * that), around the point between the fingers.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float fitScale = 1f;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamp the wished total, then apply only the step to it. With fitScale 0.5, scale
                // 1.8 and a factor of 1.5, 2.7 is clamped to 2.0 and the matrix is scaled by 2.0 /
                // 1.8, about 1.11.
                float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Nothing to fit before layout gives a size, or for a drawable with no intrinsic size; the
        // matrix then stays as it was.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 2160 by 1440 image in a 1080 by 1920 view: min(0.5, 1.33) gives 0.5.
        fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        scale = fitScale;
        matrix.setScale(fitScale, fitScale);
        // Centres it: that 1080 by 720 result is shifted 0 across and (1920 - 720) / 2 = 600 down.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2, (getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always true, so the view keeps getting the rest of the gesture's events.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
