/*
 * Draws a solid center circle with white text and two same-colored ripple circles that grow
 * outward while fading. Each ripple runs on its own endless ValueAnimator. onSizeChanged sets the
 * radii, the growth range and the text size from the width. The animators update the shared alpha
 * and radius fields and ask for a redraw, and onDraw paints from those fields. setData starts the
 * ripples. Attaching restarts them when text is set, and detaching cancels them.
 */
package com.dradetro.hwrobot.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.hwrobot.R;

public class CircleRippleView extends View {

    private String text;
    private Paint mCirclePaint;
    private Paint mCirclePaint2;
    private Paint mStickPaint;
    private TextPaint mTextPaint;
    private float radius;//第一个波纹圆半径
    private float radius2;//第二个波纹圆半径
    private int mWidth;
    private int mHeight;
    private float divider;//波纹半径的最大增量
    private int alpha = 255;//透明度
    private int alpha2 = 255;//透明度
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
        // Integer division: a width of 200 gives a starting radius of 50, equal to the center
        // circle's mWidth / 4, so both ripples begin hidden behind it.
        radius = mWidth * 2 / 8;// 初始化第一个波纹圆半径
        radius2 = w * 2 / 8;// 初始化第二个波纹圆半径
        // Maximum growth of each ripple radius. With width 200 a ripple goes from 50 out to 100,
        // which is half the width.
        divider = w * 2 / 8;
        // Default text size is a quarter of the width. The two-line branch in drawText replaces
        // it.
        mTextPaint.setTextSize(w / 4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animations restart here only when setData has already supplied text, because
        // onDetachedFromWindow cancels them.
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

    //自定义设置方法
    public void setData(String value) {
        // Each start method cancels its previous animator first, so calling this repeatedly does
        // not stack animations.
        text = value;
        startAnim();
        startAnim2();
        postInvalidate();
    }

    private void init() {

        //圆形画笔
        int color = getResources().getColor(R.color.colorBlackRed);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);// 设置画笔style为实心
        mCirclePaint.setColor(color);
        mCirclePaint.setAlpha(alpha);

        //第二个圆形画笔
        mCirclePaint2 = new Paint();
        mCirclePaint2.setAntiAlias(true);
        mCirclePaint2.setStyle(Paint.Style.FILL);// 设置画笔style为实心
        mCirclePaint2.setColor(color);
        mCirclePaint2.setAlpha(alpha2);

        //小圆画笔
        mStickPaint = new Paint();
        mStickPaint.setAntiAlias(true);
        mStickPaint.setStyle(Paint.Style.FILL);// 设置画笔style为实心
        mStickPaint.setColor(color);

        //文字画笔
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ripples are drawn first and the solid center circle over them, so only the part of each
        // ripple beyond radius mWidth / 4 is visible.
        canvas.drawCircle(mWidth / 2, mHeight / 2, radius, mCirclePaint);
        canvas.drawCircle(mWidth / 2, mHeight / 2, radius2, mCirclePaint2);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 4, mStickPaint);
        drawText(canvas);
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textBottom = fm.bottom;
        float textTop = fm.top;
        // Baseline for vertical centering: half the height minus the midpoint of the font's top
        // and bottom, which places the glyph box in the middle.
        int baseLY = (int) (mHeight / 2 - textTop / 2 - textBottom / 2);

        if (text == null) {
            return;
        }
        //判断包含保持换行
        if (text.contains("\n")) {
            String[] texts = text.split("\n", -1);
            // Size 35 takes effect after fm was read, so the line height below comes from the
            // earlier size. The new size stays in force for later draws until onSizeChanged resets
            // it.
            mTextPaint.setTextSize(35);
            // The two lines are spaced one line height apart around the centered baseline. Any
            // text after a second newline is not drawn.
            float textHeignt = (float) Math.ceil(fm.descent - fm.ascent);
            canvas.drawText(texts[0], mWidth / 2, baseLY - textHeignt / 2, mTextPaint);// 绘制文字
            canvas.drawText(texts[1], mWidth / 2, baseLY + textHeignt / 2, mTextPaint);// 绘制文字
        } else {
            canvas.drawText(text, mWidth / 2, baseLY, mTextPaint);// 绘制文字
        }
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        if (mAnimator != null) mAnimator.cancel();
        ValueAnimator valuAnimator = ValueAnimator.ofInt(255, 0);
        mAnimator = valuAnimator;
        valuAnimator.addUpdateListener((ValueAnimator animation) -> {
            alpha = (Integer) animation.getAnimatedValue();
            mCirclePaint.setAlpha(alpha);
            // As alpha falls from 255 to 0 the radius grows from mWidth / 4 by the full divider.
            // At alpha 128 and width 200, for example, the radius is about 50 + 0.5 × 50 = 75.
            radius = mWidth / 4 + (1 - (float) alpha / 255) * divider;
            postInvalidate();
        });

        valuAnimator.setDuration(2000);
        valuAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valuAnimator.setRepeatMode(ValueAnimator.RESTART);
        valuAnimator.start();
    }

    /**
     * 开始动画
     */
    public void startAnim2() {
        if (mAnimator2 != null) mAnimator2.cancel();
        ValueAnimator valuAnimator = ValueAnimator.ofInt(255, 0);
        mAnimator2 = valuAnimator;
        valuAnimator.addUpdateListener((ValueAnimator animation) -> {
            alpha2 = (Integer) animation.getAnimatedValue();
            mCirclePaint2.setAlpha(alpha2);
            radius2 = mWidth / 4 + (1 - (float) alpha2 / 255) * divider;
            postInvalidate();
        });

        valuAnimator.setDuration(2000);
        // The delay applies to the first start only, so the second ripple stays 500 ms behind the
        // first on every later repeat.
        valuAnimator.setStartDelay(500);
        valuAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valuAnimator.setRepeatMode(ValueAnimator.RESTART);
        valuAnimator.start();
    }

}
