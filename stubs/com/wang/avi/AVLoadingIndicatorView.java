/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served): a View that draws its
 * Indicator while shown. Attributes: indicatorName (a class in com.wang.avi.indicators or a full
 * class name) and indicatorColor.
 */
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.generaltools.R;
import com.wang.avi.indicators.LineSpinFadeLoaderIndicator;

public class AVLoadingIndicatorView extends View {

    private Indicator mIndicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, 0);
        String name = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
        int color = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, 0xFFFFFFFF);
        a.recycle();
        setIndicator(name);
        mIndicator.setColor(color);
    }

    private void setIndicator(String name) {
        Indicator indicator = null;
        if (name != null && !name.isEmpty()) {
            String cls = name.contains(".") ? name : "com.wang.avi.indicators." + name;
            try {
                indicator = (Indicator) Class.forName(cls).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
        // Falls back to LineSpinFadeLoaderIndicator, where the library's own default is
        // BallPulseIndicator.
        setIndicator(indicator != null ? indicator : new LineSpinFadeLoaderIndicator());
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setIndicator(Indicator indicator) {
        int color = mIndicator != null ? mIndicator.getColor() : 0xFFFFFFFF;
        mIndicator = indicator;
        mIndicator.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicator.setColor(color);
        invalidate();
    }

    public void show() {
        // Shows at once; the library posts the show after a short delay.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mIndicator.setBounds(left, top, left + size, top + size);
        // Drawn without animation; the library's indicator animates and keeps redrawing.
        mIndicator.draw(canvas);
    }
}
