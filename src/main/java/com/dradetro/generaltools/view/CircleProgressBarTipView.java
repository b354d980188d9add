/*
 * Draws a ring progress bar over an optional background image, with one dot at the top and one at
 * the current end of the arc. Colours, ring width, max, progress, the background resource and an
 * inner image offset come from XML attributes in the constructor. That step must run before
 * initPaint, because the paints copy those values. onSizeChanged turns the ring width and offset
 * into the ring and image rectangles, and onDraw converts progress / max into a clockwise sweep
 * from 12 o'clock.
 */
package com.dradetro.generaltools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.generaltools.R;

/**
 * description：圆形进度条
 */

public class CircleProgressBarTipView extends View {

    private static final String TAG = "CircleProgressBarTipView";

    // 进度条背景颜色
    private int bgColor;
    //小圆点画笔
    private Paint circlePaint;
    // 进度条颜色
    private int ringProgressColor;
    //圆弧画笔
    private Paint paint;// 圆圈
    private Paint paintBg;// 背景圈
    private Paint paintBitmap;// 背景图
    //圆弧宽度
    private float circleLineWidth = 10;

    //当前进度
    private int progress;
    //最大进度
    private int max;
    //边界矩形
    private RectF rectF;
    //背景图边界矩形
    private RectF rectFImage;
    // 进度条背景图
    private Bitmap mBitmap;
    private int resourcesId;

    // 背景图相对圆环的偏移量：大于1为像素值，0~1为相对宽度一半的比例
    private float bgInnerOffset;

    public CircleProgressBarTipView(Context context) {
        this(context, null);
    }

    public CircleProgressBarTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarTipView);

        // -1 marks a missing attribute; then no bitmap is decoded, and onDraw skips the image.
        resourcesId = typedArray.getResourceId(R.styleable.CircleProgressBarTipView_circleViewBgRes, -1);
        if (resourcesId != -1) {
            mBitmap = BitmapFactory.decodeResource(getResources(), resourcesId);
        }
        //进度条背景颜色
        bgColor = typedArray.getColor(R.styleable.CircleProgressBarTipView_ringColor, getResources().getColor(R.color.text_color_unchanged_FF));
        //进度条的颜色
        ringProgressColor = typedArray.getColor(R.styleable.CircleProgressBarTipView_ringProgressColor, getResources().getColor(R.color.bg_color_F36E14));
        //圆环宽度
        circleLineWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgressBarTipView_ringWidth, 12);
        //最大的进度
        max = typedArray.getInteger(R.styleable.CircleProgressBarTipView_max, 100);
        //当前进度
        progress = typedArray.getInteger(R.styleable.CircleProgressBarTipView_progress, 0);
        // 4: float 类型, 5: dimension 类型
        int anInt = typedArray.getType(R.styleable.CircleProgressBarTipView_bgInnerOffset);
        // Any other type, including an absent attribute, leaves bgInnerOffset at 0, meaning no
        // extra inset.
        switch (anInt) {
            case 4:
                bgInnerOffset = typedArray.getFloat(R.styleable.CircleProgressBarTipView_bgInnerOffset, 0);
                break;
            case 5:
                bgInnerOffset = typedArray.getDimensionPixelSize(R.styleable.CircleProgressBarTipView_bgInnerOffset, 0);
                break;
        }

        // Returns the TypedArray for reuse, so no attribute may be read from it after this.
        typedArray.recycle();

    }

    private void initPaint() {
        paint = new Paint();
        paintBg = new Paint();
        circlePaint = new Paint();
        paintBitmap = new Paint();
        paintBitmap.setStyle(Paint.Style.STROKE);
        paintBitmap.setAntiAlias(true);  //消除锯齿
        paintBitmap.setDither(true); //防抖动
        paintBg.setColor(bgColor);
        paintBg.setStyle(Paint.Style.STROKE);
        paintBg.setAntiAlias(true);  //消除锯齿
        paintBg.setDither(true); //防抖动
        circlePaint.setColor(ringProgressColor);
        paint.setColor(ringProgressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);  //消除锯齿
        paint.setDither(true); //防抖动

        paintBg.setStrokeWidth(circleLineWidth);
        paint.setStrokeWidth(circleLineWidth);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 圆环线宽的一半
        float outer = circleLineWidth / 2;
        // 边界矩形区域
        rectF = new RectF(outer, outer, getWidth() - outer, getHeight() - outer);

        // 背景图距边界的距离
        float offset;
        // 背景图相对圆环的偏移量
        float offsetImage = 0;

        // Because of this cutoff, a dimension of 1px or less is read as a fraction. A float of
        // exactly 1 moves the image inward by half the width on each side, collapsing it.
        if (bgInnerOffset > 1) {
            offsetImage = bgInnerOffset;
        } else if (bgInnerOffset > 0) {
            // 偏移量最多为view宽度的一半
            offsetImage = getWidth() / 2f * bgInnerOffset;
        }

        offset = circleLineWidth + offsetImage;
        //背景边界矩形
        rectFImage = new RectF(offset, offset, getWidth() - circleLineWidth - offsetImage, getHeight() - offsetImage - circleLineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != mBitmap)
            canvas.drawBitmap(mBitmap, null, rectFImage, paintBitmap);
        // 画背景圆圈
        // (当前所在view的大小矩形，起始角度，圆环角度，是否显示半径连线，画笔)
        canvas.drawArc(rectF, 0, 360, false, paintBg);
        // Progress 25 of max 100 sweeps 90 degrees, from 12 o'clock to 3 o'clock.
        canvas.drawArc(rectF, -90, progress * 360f / max, false, paint);

        //画一个圆点
        canvas.drawCircle(rectF.centerX(), rectF.top, circleLineWidth / 2, circlePaint);
        // Subtracting 90 turns the sweep into a canvas angle measured from 3 o'clock, so the dot
        // lands at the end of the arc. Half the width is the radius on both axes.
        double angle_next = Math.toRadians(progress * 360f / max - 90f);
        //画子弹圆点
        canvas.drawCircle(rectF.centerX() + rectF.width() / 2 * (float) Math.cos(angle_next), rectF.centerY() + rectF.width() / 2 * (float) Math.sin(angle_next), circleLineWidth / 2, circlePaint);

    }

    public CircleProgressBarTipView setMax(int max) {
        // Does not re-clamp the stored progress, so set max before progress when both change.
        this.max = max;
        postInvalidate();
        return this;
    }

    public CircleProgressBarTipView setProgress(int progress) {
        // Clamps only from above: any value over max is stored as max and draws a full ring.
        this.progress = progress >= max ? max : progress;
        postInvalidate();
        return this;
    }

    public CircleProgressBarTipView setBackgroundImage(int id) {
        mBitmap = BitmapFactory.decodeResource(getResources(), id);
        postInvalidate();
        return this;
    }

    public CircleProgressBarTipView setBackgroundBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        postInvalidate();
        return this;
    }

    public CircleProgressBarTipView setRingWidth(float width) {
        this.circleLineWidth = width;
        paintBg.setStrokeWidth(circleLineWidth);
        paint.setStrokeWidth(circleLineWidth);
        // Calls onSizeChanged directly with the current size so the rectangles reflect the new
        // stroke width. Before layout that size is 0, and the real rectangles come with the first
        // size change.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        postInvalidate();
        return this;
    }
}
