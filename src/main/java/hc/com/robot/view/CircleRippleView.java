/*
 * Draws a filled disc with white centered text, plus two same-colored rings behind it that grow
 * outward from the disc edge while fading; the second ring trails the first by 500 ms.
 * onSizeChanged sets the sizes, and setData stores the text and starts both ValueAnimators. Their
 * listeners write the alpha and radius fields that onDraw reads. The animators are cancelled on
 * detach and restarted on attach only if text was set.
 */
package hc.com.robot.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import hc.com.robot.R;

public class CircleRippleView extends View {
    private Paint mCirclePaint;
    private Paint mCirclePaint2;
    private Paint mStickPaint;
    private TextPaint mTextPaint;
    private int mWidth;
    private int mHeight;
    private String text;
    /**
     * alpha with radius, and alpha2 with radius2, hold the current state of the first and second
     * ring.
     */
    private int alpha = 255;
    private int alpha2 = 255;
    private float radius;
    private float radius2;
    /**
     * How far a ring grows past the disc edge in one cycle.
     */
    private float divider;
    private ValueAnimator mAnimator;
    private ValueAnimator mAnimator2;

    public CircleRippleView(Context context) {
        super(context);
        init();
    }

    public CircleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Uses integer arithmetic: width 400 gives 100 for the radii, the growth distance and the
        // text size.
        radius = mWidth * 2 / 8;
        radius2 = mWidth * 2 / 8;
        divider = mWidth * 2 / 8;
        mTextPaint.setTextSize(mWidth / 4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels both animators, so they restart here once setData has supplied text.
        if (text != null) {
            startAnim();
            startAnim2();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.cancel();
        if (mAnimator2 != null) mAnimator2.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Starts both ring animations, which repeat until the view is detached.
     */
    public void setData(String s) {
        this.text = s;
        startAnim();
        startAnim2();
        postInvalidate();
    }

    private void init() {
        int color = getResources().getColor(R.color.colorBlackRed);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(color);
        mCirclePaint.setAlpha(alpha);

        mCirclePaint2 = new Paint();
        mCirclePaint2.setAntiAlias(true);
        mCirclePaint2.setStyle(Paint.Style.FILL);
        mCirclePaint2.setColor(color);
        mCirclePaint2.setAlpha(alpha2);

        mStickPaint = new Paint();
        mStickPaint.setAntiAlias(true);
        mStickPaint.setStyle(Paint.Style.FILL);
        mStickPaint.setColor(color);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The rings are drawn first, so the inner disc covers their inner part and only the band
     * outside it shows; the text is drawn last, on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制外圆
        canvas.drawCircle(mWidth / 2, mHeight / 2, radius, mCirclePaint);
        canvas.drawCircle(mWidth / 2, mHeight / 2, radius2, mCirclePaint2);
        //绘制里圆
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 4, mStickPaint);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative and bottom positive, so subtracting their average from the vertical
        // center centers the glyph box there.
        int baseLineY = (int) (mHeight / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        if (text != null) {
            // Text with a newline is drawn as two lines at 35 px, half a line height above and
            // below center. Lines after the second are not drawn, and the size stays 35 until
            // onSizeChanged resets it.
            if (text.contains("\n")){
                String[] split = text.split("\n", -1);
                mTextPaint.setTextSize((float) 35);
                float fontHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);           //计算文字行高
                canvas.drawText(split[0], mWidth / 2, baseLineY-fontHeight / 2, mTextPaint);
                canvas.drawText(split[1], mWidth / 2, baseLineY + fontHeight / 2, mTextPaint);
            }else {
                canvas.drawText(text, mWidth / 2, baseLineY, mTextPaint);
            }
        }
    }

    public void startAnim() {
        // Cancelling the previous animator first keeps repeated calls from running two animators
        // on the same ring.
        if (mAnimator != null) mAnimator.cancel();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(255, 0);
        mAnimator = valueAnimator;
        valueAnimator.addUpdateListener(animation -> {
            alpha = (int) animation.getAnimatedValue();
            mCirclePaint.setAlpha(alpha);
            // Alpha falls from 255 to 0 over 2000 ms, so the radius grows linearly: at width 400
            // it goes from 100 to 200, reaching the view edge as the ring turns fully transparent.
            radius = mWidth / 4 + (1 - (float) alpha / 255) * divider;
            postInvalidate();
        });
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
    }

    public void startAnim2() {
        if (mAnimator2 != null) mAnimator2.cancel();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(255, 0);
        mAnimator2 = valueAnimator;
        valueAnimator.addUpdateListener(animation -> {
            alpha2 = (int) animation.getAnimatedValue();
            mCirclePaint2.setAlpha(alpha2);
            radius2 = mWidth / 4 + (1 - (float) alpha2 / 255) * divider;
            postInvalidate();
        });
        valueAnimator.setDuration(2000);
        // The delay applies only before the first run, so the two rings stay a quarter cycle apart
        // while repeating.
        valueAnimator.setStartDelay(500);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
    }
}
