/*
 * Draws an intraday price chart: a gray border with a dashed midline and two dashed verticals,
 * time labels below, price labels for the top, the previous close and the bottom of the range, a
 * blue price line with a gradient fill under it, an optional average-price line, and a pulsing dot
 * on the latest price. Callers pass the previous close, a Trend and the time labels through
 * setData, which redraws the view. The vertical range is centred on the previous close, so that
 * value always sits on the midline. A repeating ValueAnimator drives the dot radius and asks for a
 * redraw on every frame.
 */
package hc.com.robot.ui.robotelita.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixvino.android.common.model.Trend;

import hc.com.robot.R;
import hc.com.robot.util.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FenshiView extends View {
    /**
     * Gap between the chart and the view's left, top and right edges.
     */
    private static float RECT_PADDING = DisplayUtils.dipToPixel(10);
    /**
     * Space under the chart kept for the time labels, whose baseline sits one pixel above the view
     * bottom.
     */
    private static float BOTTOM_SPACE = DisplayUtils.dipToPixel(20);
    /**
     * Chart rectangle edges in pixels, set in onSizeChanged from the view size minus the paddings.
     */
    private float rect_L, rect_T, rect_R, rect_B;
    private Paint borderPaint;
    private TextPaint textPaint;
    private Paint fenshiPaint;
    private Paint circlePaint;

    private float mTextSize;
    private float mTextHeight;
    private Trend mFenshiData;
    /**
     * Previous close; the drawn price range is centred on it and it is unboxed while drawing, so
     * setData must supply it along with the data.
     */
    private Double mPreClose;
    private ValueAnimator mPointAnimator;
    private String[] mTimes;

    private DecimalFormat fmt = new DecimalFormat("0.000");

    public FenshiView(Context context) {
        super(context);
        init();
    }

    public FenshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FenshiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Paints and text metrics are created here rather than in init, so the draw methods rely
        // on this having run once before onDraw.
        int height = getHeight();
        int width = getWidth();
        rect_L = RECT_PADDING;
        rect_R = width - RECT_PADDING;
        rect_T = RECT_PADDING;
        rect_B = height - BOTTOM_SPACE;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fenshiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTextSize = getResources().getDimensionPixelSize(R.dimen.textsize_12sp);
        textPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up; used to drop the top price label
        // just below the chart's top edge.
        mTextHeight = (float) Math.ceil(fm.descent - fm.ascent);
    }

    private void init() {
        // Radius goes from 1px up to 3dp and back to 1 in each 2s cycle, repeating forever; each
        // update redraws, and onDraw reads the current value as the dot radius.
        mPointAnimator = ValueAnimator.ofFloat(1, DisplayUtils.dipToPixel(3), 1f);
        mPointAnimator.setInterpolator(new LinearInterpolator());
        mPointAnimator.setDuration(2000);
        mPointAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mPointAnimator.addUpdateListener(animation -> invalidate());
    }

    public void setData(Double preClose, Trend data, String[] times) {
        mFenshiData = data;
        mPreClose = preClose;
        mTimes = times;
        // The animation starts only on the first call; later calls just redraw, and
        // onAttachedToWindow restarts it after a detach.
        if (iffirst) {
            startAnimation();
            iffirst = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制表格和文字
        drawFenshiTable(canvas);
        //绘制分时折线图
        drawNowAndAvg(canvas);
    }
    /**
     * Stays true until the first setData; onAttachedToWindow uses it to restart the dot animation
     * only once data has been shown.
     */
    boolean iffirst = true;
    /**
     * 绘制分时表格
     * @param canvas canvas
     */
    private void drawFenshiTable(Canvas canvas) {
        //重置画笔
        borderPaint.reset();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        canvas.drawRect(rect_L, rect_T, rect_R, rect_B, borderPaint);
        //设置虚线画笔
        DashPathEffect disPathEffect = new DashPathEffect(new float[]{3, 2, 3, 2}, 1);
        borderPaint.setPathEffect(disPathEffect);

        Path path = new Path();
        // Half the chart height places the dashed horizontal midline, where the previous close
        // label goes; column splits the width into thirds for the two dashed verticals.
        float half = (rect_B - rect_T) / 2;
        float column = (rect_R - rect_L) / 3;
        //横线
        path.moveTo(rect_L, RECT_PADDING + half);
        path.lineTo(rect_R, half + RECT_PADDING);
        canvas.drawPath(path, borderPaint);
        //竖线
        Path path2 = new Path();
        path2.moveTo(column + RECT_PADDING, rect_T);
        path2.lineTo(column + RECT_PADDING, rect_B);
        canvas.drawPath(path2, borderPaint);
        //竖线
        Path path3 = new Path();
        float column2 = 2 * column;
        path3.moveTo(column2 + RECT_PADDING, rect_T);
        path3.lineTo(column2 + RECT_PADDING, rect_B);
        canvas.drawPath(path3, borderPaint);
        if (mTimes == null) {
            return;
        }
        //时间text
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.GRAY);
        // Width of a sample time string, used to right-align the last label and centre the inner
        // ones on their grid lines.
        float width = textPaint.measureText("08:30");
        // Labels sit at multiples of column from rect_L: the first starts at its line, inner ones
        // are centred on it, and the last ends at it; with four labels the last ends at rect_R.
        for (int i = 0; i < mTimes.length; i++) {
            if (0 == i) {
                canvas.drawText(mTimes[i], rect_L, rect_B + BOTTOM_SPACE - 1, textPaint);
            } else if (i == mTimes.length - 1) {
                canvas.drawText(mTimes[i], rect_L - width + i * column, rect_B + BOTTOM_SPACE - 1, textPaint);
            } else {
                canvas.drawText(mTimes[i], rect_L - width / 2 + i * column, rect_B + BOTTOM_SPACE - 1, textPaint);
            }
        }
    }

    /**
     * 绘制分时线
     * @param canvas canvas
     */
    private void drawNowAndAvg(Canvas canvas) {
        if (null == mFenshiData) {
            return;
        }
        Trend.Data data = mFenshiData.data;
        List<Double> prices = mFenshiData.data.prices;
        List<Double> avgPrices = mFenshiData.data.mas;
        // An empty price list leaves only the grid drawn.
        if (data.prices.size() == 0) {
            return;
        }
        // Each minute of the session gets an equal slice of width, so a part-day series fills only
        // the left part; e.g. a 300px chart over 240 minutes gives 1.25px per point.
        float stepX = (rect_R - rect_L) / data.totalMinute;
        Double max = data.prices.get(0), min = data.prices.get(0);
        boolean hasAvg = mFenshiData.data.mas.size() != 0;
        // Scans prices and, when averages exist, the average at the same index for the extremes;
        // averages are read by price index, so that list must be at least as long as prices.
        for (int i = 0; i < data.prices.size(); i++) {
            Double price = data.prices.get(i);
            if (price > max) {
                max = price;
            }
            if (price < min) {
                min = price;
            }
            if (hasAvg) {
                Double avg = data.mas.get(i);
                if (avg > max) {
                    max = avg;
                }
                if (avg < min) {
                    min = avg;
                }
            }
        }
        // The extremes are replaced by a range symmetric around the previous close, keeping the
        // close on the midline.
        float mMaxMinDiff = getMaxMinDiff(max, min, mPreClose);
        max = mPreClose + mMaxMinDiff;//最大显示
        min = mPreClose - mMaxMinDiff;//最小显示
        fenshiPaint.setStrokeWidth(2);
        fenshiPaint.setPathEffect(new CornerPathEffect(20.0f));
        fenshiPaint.setStyle(Paint.Style.STROKE);
        fenshiPaint.setColor(Color.BLUE);//蓝色分时线

        // Pixels per unit of price; e.g. a 200px tall chart over 9.4 to 10.6 gives about 166.7px
        // per unit, so a price of 10.0 lands 100px above rect_B.
        Double rateY = (rect_B - rect_T) / (max - min);//单位价格对应的像素
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(getResources().getColor(R.color.stock_green));
        canvas.drawText(fmt.format(max), rect_L, rect_T + mTextHeight, textPaint);
        textPaint.setColor(Color.GRAY);
        canvas.drawText(fmt.format(mPreClose), rect_L, (rect_B - rect_T) / 2 + rect_T, textPaint);
        textPaint.setColor(getResources().getColor(R.color.stock_red));
        canvas.drawText(fmt.format(min), rect_L, rect_B, textPaint);

        Path FenshiPath = new Path();//分时价格线
        //绘制分时的CurrentPrice,第一个有效值开始
        for (int i = 0; i < prices.size(); i++) {
            Double now = prices.get(i);
            if (now >= 0) {
                FenshiPath.moveTo(rect_L + i * stepX, (float) (rect_B - (now - min) * rateY));
                break;
            }
        }
        //绘制分时的CurrentPrice,除去第一个值开始
        for (int i = 1; i < prices.size(); i++) {
            Double now = prices.get(i);
            if (now < 0) continue;
            FenshiPath.lineTo(rect_L + i * stepX, (float) (rect_B - (now - min) * rateY));
        }
        canvas.drawPath(FenshiPath, fenshiPaint);

        //绘制分时的avgPrice
        if (hasAvg) {
            fenshiPaint.setColor(getResources().getColor(R.color.font_up));//分时均价
            Path AvgPath = new Path();
            for (int i = 0; i < avgPrices.size(); i++) {
                Double p = avgPrices.get(i);
                if (p <= 0) continue;
                AvgPath.moveTo(rect_L + i * stepX, (float) (rect_B - (p - min) * rateY));
                break;
            }
            for (int i = 1; i < avgPrices.size(); i++) {
                Double p = avgPrices.get(i);
                if (p <= 0) continue;
                AvgPath.lineTo(rect_L + i * stepX, (float) (rect_B - (p - min) * rateY));
            }
            canvas.drawPath(AvgPath, fenshiPaint);
        }
        //分时with color shader
        Paint shaderPaint = new Paint();
        // Since (max - min) * rateY is the full chart height, the gradient runs from rect_T at the
        // solid colour down to fully transparent at rect_B.
        LinearGradient shader = new LinearGradient(0, (float) (rect_B - (max - min) * rateY), 0,
                rect_B, Color.rgb(0, 0x5c, 0x81), Color.argb(0, 0, 0x00, 0),
                Shader.TileMode.CLAMP);
        shaderPaint.setShader(shader);
        shaderPaint.setAlpha(235);
        // Copies the price path and closes it down to the bottom edge under the last point and
        // back to rect_L, so the fill covers the area under the line.
        Path path = new Path(FenshiPath);
        path.lineTo(rect_L + (prices.size() - 1) * stepX, rect_B);
        path.lineTo(rect_L, rect_B);
        canvas.drawPath(path, shaderPaint);


        //最新值的小圆点
        if (prices.size() < data.totalMinute) {
            Double price2 = prices.get(prices.size() - 1);
            float x = rect_L + stepX * (prices.size() - 1);
            float y = (float) (rect_B - (price2 - min) * rateY);
            radius = (Float) mPointAnimator.getAnimatedValue();
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(Color.parseColor("#1188ff"));//蓝色背景外点
            // A fixed 2dp blue dot sits underneath; the animated circle on top is green above the
            // previous close, red below, and keeps the blue paint when equal.
            canvas.drawCircle(x, y, DisplayUtils.dipToPixel(2), circlePaint);

            //当前价与上日收盘价比较
            if (price2 > mPreClose) {
                circlePaint.setColor(getResources().getColor(R.color.stock_green));
            } else if (price2 < mPreClose) {
                circlePaint.setColor(getResources().getColor(R.color.stock_red));
            }
            canvas.drawCircle(x, y, radius, circlePaint);
        }

    }

    /**
     * Current dot radius, overwritten from the animator on each draw that shows the dot.
     */
    float radius = DisplayUtils.dipToPixel(3);

    public void startAnimation() {
        if (mPointAnimator != null) {
            mPointAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!iffirst) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the per-frame redraws while the view is detached.
        if (mPointAnimator != null) {
            mPointAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns half the span of the price axis: the larger distance of either extreme from the
     * previous close, enlarged by 50%. E.g. close 10, max 10.4, min 9.8 gives 0.4 × 1.5 = 0.6, so
     * the axis runs 9.4 to 10.6. A flat series falls back to 20% of the close, and a zero close to
     * 1.
     */
    private float getMaxMinDiff(Double max, Double min, Double pre_close) {
        float max1 = (float) Math.max(Math.abs(max - pre_close), Math.abs(min - pre_close));
        max1 = max1 + 0.5f * max1;
        if (max1 != 0) {
            return max1;
        }
        if (pre_close != 0) {
            return (float) (pre_close * 0.2f);
        }
        return 1f;
    }
}
