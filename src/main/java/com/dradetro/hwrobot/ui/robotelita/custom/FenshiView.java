/*
 * Draws an intraday price chart: a gray grid with time labels, a blue price line, an optional
 * average line, a gradient fill under the price line, and a pulsing dot at the latest point.
 * onSizeChanged lays out the plot rectangle and creates the paints that onDraw depends on. setData
 * stores the previous close, trend and time labels and requests a redraw, and onDraw paints the
 * grid first and the data over it. The vertical price scale is centered on the previous close, and
 * an infinitely repeating ValueAnimator invalidates the view on every frame so the dot radius can
 * pulse.
 */
package com.dradetro.hwrobot.ui.robotelita.custom;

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

import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.util.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FenshiView extends View {

    /**
     * Padding on the left, right and top of the plot rectangle, computed once from screen density
     * when the class loads.
     */
    private static float RECT_PADDING = DisplayUtils.dipToPixel(10);
    /**
     * Space under the plot rectangle that holds the time labels.
     */
    private static float BOTTOM_SPACE = DisplayUtils.dipToPixel(20);
    /**
     * True until the first setData call; after that, onAttachedToWindow restarts the pulse
     * animator, because onDetachedFromWindow cancels it.
     */
    boolean iffirst;

    /**
     * Current radius of the pulsing dot, copied from the animator on each frame in drawNowAndAvg.
     */
    float radius;

    private Paint borderPaint;
    private Paint fenshiPaint;

    private TextPaint textPaint;
    private float rect_L;
    private float rect_T;
    private float rect_R;
    private float rect_B;
    private float mTextSize;
    private float mTextHeight;
    private Paint circlePaint;
    private  ValueAnimator mPointAnimator;

    private String[] mTimes;
    private DecimalFormat fmt = new DecimalFormat("0.000");
    private Trend mFenshiData;
    private Double mPreClose;


    public FenshiView(Context context) {
        super(context);
        iffirst = true;
        radius = DisplayUtils.dipToPixel(3);
        init();
    }

    public FenshiView(Context context,AttributeSet attrs) {
        super(context,attrs);
        iffirst = true;
        radius = DisplayUtils.dipToPixel(3);
        init();
    }

    public FenshiView(Context context,AttributeSet attrs,int def){
        super(context,attrs,def);
        iffirst = true;
        radius = DisplayUtils.dipToPixel(3);
        init();
    }


    /**
     * Recomputes the plot rectangle from the new size and recreates the paints, so onDraw relies
     * on this having run first. mTextHeight is the full line height, ceil(descent - ascent), and
     * places the top price label one line below the top edge.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        int allHeight = this.getHeight();
        int allWidth = this.getWidth();
        rect_L = RECT_PADDING;
        rect_R = allWidth - RECT_PADDING;
        rect_T = RECT_PADDING;
        rect_B = allHeight - BOTTOM_SPACE;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fenshiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTextSize = getResources().getDimensionPixelSize(R.dimen.textSize_12sp);
        textPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        mTextHeight = (float) Math.ceil(fm.descent - fm.ascent);
    }

    private void init(){
        // Animates linearly from 1px up to 3dp and back to 1px over 2 seconds, repeating forever.
        // Each update only invalidates, and onDraw reads the current value as the dot radius.
        mPointAnimator = ValueAnimator.ofFloat(1f,DisplayUtils.dipToPixel(3),1f);
        mPointAnimator.setInterpolator(new LinearInterpolator());
        mPointAnimator.setDuration(2000);
        mPointAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mPointAnimator.addUpdateListener(animation -> invalidate());
    }


    /**
     * Stores the references as given and redraws. Only the first call starts the animator; later
     * calls just replace the data.
     */
    public void setData(Double PreClose, Trend FenshiData, String[] Times){
        mFenshiData = FenshiData;
        mPreClose = PreClose;
        mTimes = Times;
        if (iffirst) {
            startAnimation();
            iffirst = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画表格
        drawFenshiTable(canvas);
        //画分时数据
        drawNowAndAvg(canvas);
    }

    // 画背景：外框，一条横向虚线，两条竖向虚线，以及底部时间
    private void drawFenshiTable(Canvas canvas) {
        // reset clears the dash effect left from the previous draw, so the outer frame is drawn
        // solid.
        borderPaint.reset();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        //外框
        canvas.drawRect(rect_L, rect_T, rect_R, rect_B, borderPaint);
        // 虚线
        DashPathEffect effects = new DashPathEffect(new float[] { 3, 2, 3, 2 }, 1);
        borderPaint.setPathEffect(effects);

        // The plot is split into three columns and two rows. The horizontal dashed line sits at
        // the vertical middle because rect_T equals RECT_PADDING, and the vertical lines sit at
        // one and two thirds of the width.
        final float dx = (rect_R - rect_L) / 3;
        final float dy = (rect_B - rect_T) / 2;

        // 横线
        Path solidLine = new Path();
        float solidY = dy + RECT_PADDING;
        solidLine.moveTo(rect_L, dy + RECT_PADDING);
        solidLine.lineTo(rect_R, solidY);

        canvas.drawPath(solidLine, borderPaint);

        Path path2 = new Path();
        path2.moveTo(dx + RECT_PADDING, rect_T);
        path2.lineTo(dx + RECT_PADDING, rect_B);
        canvas.drawPath(path2, borderPaint);


        Path path3 = new Path();
        path3.moveTo(dx * 2 + RECT_PADDING, rect_T);
        path3.lineTo(dx * 2 + RECT_PADDING, rect_B);
        canvas.drawPath(path3, borderPaint);

        // Without labels, only the grid is drawn.
        if (mTimes == null) {
            return;
        }

        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.GRAY);
        // Width of a sample five-character clock label, used as the label width when aligning each
        // time string.
        float dp30 = textPaint.measureText("08:30");

        // Labels are spaced dx apart: the first starts at the left edge, the last ends at its
        // slot, and the others are centered on theirs. All share a baseline one pixel above the
        // view bottom. With four labels, the last ends at rect_R and the middle two are centered
        // on the vertical lines.
        for (int i = 0; i < mTimes.length; i++) {
            if (i == 0) {
                canvas.drawText(mTimes[i], rect_L, rect_B + BOTTOM_SPACE - 1, textPaint);
            } else if (i == mTimes.length - 1) {
                canvas.drawText(mTimes[i], rect_L - dp30 + i * dx, rect_B + BOTTOM_SPACE - 1, textPaint);
            } else {
                canvas.drawText(mTimes[i], rect_L - dp30 / 2 + i * dx, rect_B + BOTTOM_SPACE - 1, textPaint);
            }
        }

    }

    /**
     * Scales the price range so the previous close sits at the vertical middle and writes the top,
     * middle and bottom prices at the left edge. It then draws the price path, the average path, a
     * gradient fill under the prices and, while the session is incomplete, the pulsing dot.
     * Negative prices and non-positive averages are treated as gaps, left out of both the range
     * and the paths.
     */
    private void drawNowAndAvg(Canvas canvas) {
        if (mFenshiData == null) {
            return;
        }

        Trend.Data data = mFenshiData.data;
        List<Double> prices = mFenshiData.data.prices;
        List<Double> mas = mFenshiData.data.mas;

        if (data.prices.size() == 0) {
            return;
        }
        // Horizontal step per minute: with a 240px plot and totalMinute 240, each entry advances
        // 1px. Entry i is drawn at rect_L + i * widthDb.
        float widthDb = (rect_R - rect_L) / data.totalMinute;

        // The range starts at the previous close, so it always includes it, then widens over valid
        // prices and averages.
        Double max = mPreClose;
        Double min = mPreClose;

        // When mas is not empty it is read at the same indices as prices, so it must have at least
        // as many entries.
        boolean ifMaData = mFenshiData.data.mas.size() == 0 ? false : true;

        for (int i = 0; i < data.prices.size(); i++) {
            Double now = data.prices.get(i);

            if (now >= 0 && now > max) {
                max = now;
            }
            if (now >= 0 && now < min) {
                min = now;
            }

            if (ifMaData) {
                Double MaNow = data.mas.get(i);
                if (MaNow > 0 && MaNow > max) {
                    max = MaNow;
                }
                if (MaNow > 0 && MaNow < min) {
                    min = MaNow;
                }
            }
        }
        // 保证 昨收在正中间
        float maxMinDiff = getMaxMinDiff(max, min, mPreClose);

        // Example: a previous close of 10, highest 10.4 and lowest 9.8 give a half-range of 0.6,
        // so the scale runs from 9.4 to 10.6.
        Double maxPrice = mPreClose + maxMinDiff;
        Double minPrice = mPreClose - maxMinDiff;
        // ////////////////////////画价格区间////////////////////////
        fenshiPaint.setStrokeWidth(2);// 设置画笔粗细
        fenshiPaint.setPathEffect(new CornerPathEffect(20)); // 设置园角
        fenshiPaint.setStyle(Paint.Style.STROKE);// 不填充
        fenshiPaint.setColor(Color.BLUE);// 设置蓝色画笔

        Double totalHeight = maxPrice - minPrice;
        // Pixels per price unit, with y = rect_B - (price - minPrice) * dy. With rect_T 10, rect_B
        // 210 and the range 9.4 to 10.6, dy is about 166.7 and the close of 10 maps to y 110, the
        // middle of the plot.
        Double dy = (rect_B - rect_T) / totalHeight;

        textPaint.setTextSize(mTextSize);
        textPaint.setColor(getResources().getColor(R.color.stock_green));
        // The top price uses stock_green and the bottom price stock_red, matching the dot colors
        // for above and below the close.
        canvas.drawText(fmt.format(maxPrice), rect_L, rect_T + mTextHeight, textPaint);

        textPaint.setColor(Color.GRAY);
        canvas.drawText(fmt.format(mPreClose), rect_L, (rect_B - rect_T) / 2 + rect_T, textPaint);

        textPaint.setColor(getResources().getColor(R.color.stock_red));
        canvas.drawText(fmt.format(minPrice), rect_L, rect_B, textPaint);

        // 画价格
        Path pathPrice = new Path();

        // The path starts at the first non-negative price. The loop below skips negatives, so a
        // gap is bridged by a straight segment to the next valid point.
        for (int i = 0; i < prices.size(); i++) {
            Double now = prices.get(i);
            if (now >= 0) {
                pathPrice.moveTo(rect_L + i * widthDb, (float) (rect_B - ((now - minPrice) * dy)));
                break;
            }
        }
        // Starts at 1 because index 0, when valid, is already the moveTo point.
        for (int i = 1; i < prices.size(); i++) {
            if (prices.get(i) < 0) {
                continue;
            }
            Double now = prices.get(i);
            pathPrice.lineTo(rect_L + i * widthDb, (float) (rect_B - ((now - minPrice) * dy)));
        }
        canvas.drawPath(pathPrice, fenshiPaint);

        // 画均线
        if (ifMaData) {
            // Follows the same path rules as the prices, except that zero averages are skipped as
            // well.
            fenshiPaint.setColor(getResources().getColor(R.color.font_up));
            Path pathMa = new Path();
            for (int i = 0; i < mas.size(); i++) {
                Double now = mas.get(i);
                if (now > 0) {
                    pathMa.moveTo(rect_L + i * widthDb, (float) (rect_B - ((now - minPrice) * dy)));
                    break;
                }
            }
            for (int i = 1; i < mas.size(); i++) {
                if (mas.get(i) <= 0) {
                    continue;
                }
                Double now = mas.get(i);
                pathMa.lineTo(rect_L + i * widthDb, (float) (rect_B - ((now - minPrice) * dy)));
            }
            canvas.drawPath(pathMa, fenshiPaint);
        }
        // 画底部阴影
        Paint horiFillPaint = new Paint();
        // The gradient runs from the top of the range, which maps to rect_T, down to rect_B,
        // fading from dark teal to fully transparent.
        LinearGradient Gradient = new LinearGradient(0, (float) (rect_B - ((maxPrice - minPrice) * dy)), 0,
                rect_B, Color.rgb(0, 92, 129), Color.argb(0, 0, 0, 0), Shader.TileMode.CLAMP);
        horiFillPaint.setShader(Gradient);
        horiFillPaint.setAlpha(235);
        // 画一条横线收尾
        Path vCurve = new Path(pathPrice);
        // The copy of the price path is closed down to the bottom edge at the last entry and back
        // along the bottom to rect_L, so the fill covers the area under the price line.
        vCurve.lineTo(rect_L + (prices.size() - 1) * widthDb, rect_B);
        vCurve.lineTo(rect_L, rect_B);
        canvas.drawPath(vCurve, horiFillPaint);

        // 画图的小圆点
        if (prices.size() < data.totalMinute) {
            // The dot appears only while fewer entries than totalMinute have arrived, and it sits
            // at the last entry.
            Double now = prices.get(prices.size() - 1);
            float x = rect_L + widthDb * (prices.size() - 1);
            float y = (float) (rect_B - ((now - minPrice) * dy));

            // A fixed 2dp blue core is drawn first, then a circle with the animated radius over
            // it. That circle is green above the previous close, red below it, and stays blue when
            // equal.
            radius = (Float) mPointAnimator.getAnimatedValue();
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(Color.parseColor("#1188ff"));
            canvas.drawCircle(x, y, DisplayUtils.dipToPixel(2), circlePaint);
            if (now > mPreClose) {
                circlePaint.setColor(getResources().getColor(R.color.stock_green));
            } else if (now < mPreClose) {
                circlePaint.setColor(getResources().getColor(R.color.stock_red));
            }
            canvas.drawCircle(x, y, radius, circlePaint);
        }
    }


    public void startAnimation(){
        if (mPointAnimator != null){
            mPointAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse when the view is re-attached after data has been set; before the
        // first setData the animator stays idle.
        if (!iffirst) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the per-frame invalidate calls while the view is off screen.
        if (mPointAnimator != null) {
            mPointAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the half-height of the price scale: the larger distance of the high or low from the
     * close, plus a 50 percent margin. When both equal the close, it falls back to 20 percent of
     * the close (for example 2 for a close of 10), or to 1 when the close is 0, so the range still
     * has a height.
     */
    private float getMaxMinDiff(Double hh, Double ll, Double lc) {

        float maxMinDiff;
        float hlmax = (float) Math.max(Math.abs(hh - lc), Math.abs(ll - lc));
        maxMinDiff = hlmax + 0.5f * hlmax;
        // 差值为0时的兜底取值
        if (maxMinDiff == 0) {
            if (lc != 0) {
                maxMinDiff = (float) (lc * 0.2f);
            } else {
                maxMinDiff = 1;
            }
        }
        return maxMinDiff;

    }


}
