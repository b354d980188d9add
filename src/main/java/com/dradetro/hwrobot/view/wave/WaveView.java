package com.dradetro.hwrobot.view.wave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.view.wave.helper.SimpleWaveAnimatorImp;
import com.dradetro.hwrobot.view.wave.helper.WaveAnimatorHelper;

/**
 * 绘制水波效果
 */

public class WaveView extends View {

    private static final String TAG = WaveView.class.getSimpleName();
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECTANGLE = 1;
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.01f;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.3f;
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;
    private boolean mShowWave;
    private BitmapShader mWaveShader;
    private int mViewWidth;
    private int mViewHeight;
    private Paint mViewPaint;
    private float mDefaultWaterLevel;
    private float mWaveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float mWaveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
    private Matrix mShaderMatrix;
    private Paint mWavePaint;
    private WaveAnimatorHelper mWaveAnimatorHelper;
    private int mBehindWaveColor;
    private int mFrontWaveColor;
    private int mShapeType;
    private Paint mBorderPaint;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParamsAndValues(attrs);
    }

    /**
     * Reads shape_type (rectangle by default) and the two wave colours from XML. The 2 px stroke
     * keeps each one-column line in createShader solid.
     */
    private void initParamsAndValues(AttributeSet attrs) {
        mShaderMatrix = new Matrix();
        mViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setStrokeWidth(2f);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WaveView);
        mShapeType = ta.getInt(R.styleable.WaveView_shape_type, SHAPE_RECTANGLE);
        mBehindWaveColor = ta.getColor(R.styleable.WaveView_behind_color, 0xFF000000 | 5591889);
        mFrontWaveColor = ta.getColor(R.styleable.WaveView_front_color, 0xFF000000 | 6644577);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap matches the view size, so it is rebuilt on every size change. It uses the
        // width and height that onMeasure stored just before.
        createShader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken regardless of mode, so wrap_content fills the space offered.
        // Both values are cached for createShader and onDraw.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setShowWave(true) and the first size change has built a shader.
        // While hidden, the shader is removed so the next shown frame reassigns it.
        if (mShowWave && mWaveShader != null) {
            // first call after mShowWave, assign the shader to our paint
            if (mViewPaint.getShader() == null) {
                mViewPaint.setShader(mWaveShader);
            }

            //setup the waveShader matrix
            mShaderMatrix.setScale(
                    mWaveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO,
                    mAmplitudeRatio / DEFAULT_AMPLITUDE_RATIO,
                    0,
                    mDefaultWaterLevel);
            // The scale above is relative to the bitmap's defaults and pivots on the default water
            // line, so only wave height changes there. Amplitude 0.05 gives a y scale of 5, and
            // wave length 2 stretches x twice. The translate shifts the wave right by shift×width,
            // and REPEAT makes shift 1 look like 0. It lifts the water line by (0.3 −
            // level)×height: at height 200 and level 0.5 that is −40, moving the line from y=60 to
            // y=20.
            mShaderMatrix.postTranslate(
                    mWaveShiftRatio * mViewWidth,
                    (DEFAULT_WATER_LEVEL_RATIO - mWaterLevelRatio) * mViewHeight);
            // The one shader is reused every frame, so its matrix must be set again each time.
            mWaveShader.setLocalMatrix(mShaderMatrix);

            // The width is 0 until setBorder is called. The fill is then inset by the full width
            // and the border stroke by half.
            float borderWidth = mBorderPaint == null ? 0 : mBorderPaint.getStrokeWidth();
            switch (mShapeType) {
                case SHAPE_CIRCLE:
                    //获取外接矩形的中点x坐标, 中点y坐标
                    float cx = mViewWidth / 2f;
                    float cy = mViewHeight / 2f;
                    if (borderWidth > 0)
                        canvas.drawCircle(
                                cx,
                                cy,
                                (mViewWidth - borderWidth) / 2f - 1.0f,
                                mBorderPaint);
                    canvas.drawCircle(
                            mViewWidth / 2f,
                            mViewHeight / 2f,
                            (mViewWidth / 2f - borderWidth),
                            mViewPaint);
                    break;
                case SHAPE_RECTANGLE:
                    if (borderWidth > 0) {
                        // The stroke is centred half a border in, so its outer edge meets the view
                        // edge. The fill starts at the stroke's inner edge.
                        float halfBorderWidth = borderWidth / 2;
                        canvas.drawRect(
                                halfBorderWidth,
                                halfBorderWidth,
                                mViewWidth - halfBorderWidth - 0.5f,
                                mViewHeight - halfBorderWidth - 0.5f,
                                mBorderPaint);
                    }
                    canvas.drawRect(
                            borderWidth,
                            borderWidth,
                            mViewWidth - borderWidth,
                            mViewHeight - borderWidth,
                            mViewPaint);
                    break;
                default:
                    break;
            }
        } else {
            mViewPaint.setShader(null);
        }
    }

    /**
     * Draws one full sine period across the width, with amplitude 1% of height around a line at
     * 30% of height. At height 200 the curve spans y 58–62 around 60.
     */
    private void createShader() {
        //set up the water wave by value

        //x每一次增加的角度
        double mDefaultAngularFrequency = 2.0f * Math.PI / DEFAULT_WAVE_LENGTH_RATIO / mViewWidth;
        //y最大的偏移值
        float mDefaultAmplitude = mViewHeight * DEFAULT_AMPLITUDE_RATIO;
        //默认的水平
        mDefaultWaterLevel = mViewHeight * DEFAULT_WATER_LEVEL_RATIO;
        float mDefaultWaveLength = mViewWidth;

        //reset wave shader
        Bitmap mDefaultBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        Canvas mDefaultBitmapCanvas = new Canvas(mDefaultBitmap);

        // Sampling width+1 points puts the last sample at 2π, matching the first, so REPEAT tiling
        // joins without a step.
        final int wave0Length = mViewWidth + 1;
        final int wave1Length = mViewHeight + 1;

        float[] mWave0 = new float[wave0Length];

        mWavePaint.setColor(mBehindWaveColor);

        for (int index = 0; index < wave0Length; index++) {
            //在index*mDefaultAngularFrequency弧度处的正弦值，换算成y坐标
            float y = (float) (mDefaultWaterLevel + mDefaultAmplitude * Math.sin(index * mDefaultAngularFrequency));
            // Each column is filled from the curve down past the bottom edge, so everything under
            // the wave is coloured.
            mDefaultBitmapCanvas.drawLine(index, y, index, wave1Length, mWavePaint);
            mWave0[index] = y;
        }

        mWavePaint.setColor(mFrontWaveColor);
        // front wave is the behind wave shifted by a quarter of the wave length
        int mMaskMode = (int) (mDefaultWaveLength / 4.0f);
        for (int index = 0; index < wave0Length; index++) {
            mDefaultBitmapCanvas.drawLine(index, mWave0[(index + mMaskMode) % wave0Length], index, wave1Length, mWavePaint);
        }

        // REPEAT lets the horizontal shift wrap around; MIRROR covers areas moved past the
        // bitmap's top or bottom.
        mWaveShader = new BitmapShader(mDefaultBitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);
        mViewPaint.setShader(mWaveShader);
    }


    /**
     * 给View设置简单的动画
     */
    public void setSimpleAnimatorToView() {
        // Only stores the helper; starting it is left to the caller.
        setWaveAnimatorHelper(new SimpleWaveAnimatorImp(this));
    }

    /**
     * Set border for this wave view.
     *
     * @param width width of border in pixel
     * @param color color of border
     */
    public void setBorder(int width, int color) {
        // The paint is created on first use; until then onDraw draws no border.
        if (mBorderPaint == null) {
            mBorderPaint = new Paint();
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }
        mBorderPaint.setColor(color);
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setWaveColor(int backgroundColor, int frontColor) {
        mBehindWaveColor = backgroundColor;
        mFrontWaveColor = frontColor;
        // Before the first layout only the colours are stored. onSizeChanged later builds the
        // shader with them.
        if (getWidth() > 0 && getHeight() > 0) {
            mWaveShader = null;
            createShader();
            invalidate();
        }
    }

    /**
     * Set the shape of this wave view.
     *
     * @param shapeType {@link #SHAPE_CIRCLE} or {@link #SHAPE_RECTANGLE}.
     */
    public void setShapeType(int shapeType) {
        // Values other than the two shape constants draw nothing.
        mShapeType = shapeType;
        invalidate();
    }


    /**
     * Set horizontal shift towards right direction .
     *
     * @param progress Value ranging from 0.0F to 1.0F.
     */
    public void setWaveShiftRatio(float progress) {
        // Redraws only on change; the shift is applied through the matrix without rebuilding the
        // bitmap.
        if (mWaveShiftRatio != progress) {
            mWaveShiftRatio = progress;
            invalidate();
        }
    }


    /**
     * Set water level increase progress, from 0.0F to 1.0F.
     *
     * @param waterLevelRatio ranging from 0.0F to 1.0F.
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (mWaterLevelRatio != waterLevelRatio) {
            mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * Set amplitude on how high the wave is.
     *
     * @param amplitudeRatio Value ranging from 0.0F to 1.0F.
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (mAmplitudeRatio != amplitudeRatio) {
            mAmplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    /**
     * 得到振幅比率：越高使得波浪越高
     */
    public float getAmplitudeRatio() {
        return mAmplitudeRatio;
    }

    /**
     * 得到需要达到 的水的高度：默认是：0.3=30%
     */
    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    /**
     * @return the wave animator instance for this wave view, or null if none
     * has been set.
     */
    public WaveAnimatorHelper getWaveAnimatorHelper() {
        if (mWaveAnimatorHelper == null) {
            return null;
        }
        return mWaveAnimatorHelper;
    }

    /**
     * @return Wave shift ratio defines how much shift it will be. This value
     * should be in the range 0.0F~1.0F.
     */
    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    /**
     * The more the ratio is, the flatter the wave will look. When ratio is
     * getting larger, wave shape will looks like a horizontal line. Thus it
     * will be a small and smooth ladder if shape is circle.
     *
     * @return Wave length ratio. The default value is 1.0F.
     */
    public float getWaveLengthRatio() {
        return mWaveLengthRatio;
    }

    public boolean isShowWave() {
        return mShowWave;
    }

    /**
     * Does not invalidate; the change shows on the next draw.
     */
    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
    }

    /**
     * 设置动画类
     */
    public void setWaveAnimatorHelper(WaveAnimatorHelper waveAnimatorHelper) {
        // Null is ignored, so an installed helper cannot be cleared through this setter.
        if (waveAnimatorHelper == null) {
            return;
        }
        this.mWaveAnimatorHelper = waveAnimatorHelper;
    }

    /**
     * @param waveLengthRatio Ratio which is used to adjust the wave length
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        // Does not invalidate; the ratio is read on the next draw.
        mWaveLengthRatio = waveLengthRatio;
    }
}
