/*
 * Draws a line chart of one or more percentage series over a shared date axis and shows a
 * crosshair readout on long press. onSizeChanged lays out the plot rectangle and creates the
 * paints, and onDraw depends on both. setData stores the series and takes the date labels from the
 * first one. onDraw first paints the frame, gridlines, end dates and legend, then the series
 * paths, the value labels and the crosshair. Touches pass through a GestureDetector: a long press
 * after a down shows the crosshair, moves during it redraw it, and lifting hides it.
 */
package com.dradetro.hwrobot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.StockProfitItem;
import com.dradetro.hwrobot.util.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class StockProfitView extends View {
    private static final String TAG = StockProfitView.class.getSimpleName();

    /**
     * Touch-state codes kept in currentState. onLongPress acts only while the state is still
     * TOUCH_DOWN, and onTouchEvent treats TOUCH_LONG_DOWN moves as crosshair drags.
     */
    private static final int TOUCH_DOWN = 0x00000065;
    private static final int TOUCH_MOVE = 0x00000066;
    private static final int TOUCH_UP = 0x00000067;
    private static final int TOUCH_LONG_DOWN = 0x00000068;
    private int currentState;

    private GestureDetector mMGestureDetector;

    private TextPaint textPaint;
    private DecimalFormat fmt = new DecimalFormat("0.00");
    private float mTextHeight;
    private float mTextSize;

    /**
     * Plot bounds in pixels, set in onSizeChanged. rect_L_T is one quarter down from rect_T and is
     * where the highest value is drawn, and stepY is a quarter of the plot height.
     */
    private float rect_L, rect_L_T, rect_R, rect_T, rect_B, stepY;

    private static float RECT_PADDING = DisplayUtils.dipToPixel(10);
    private static float BOTTOM_SPACE = DisplayUtils.dipToPixel(20);

    private Paint fenshiPaint;
    private Paint borderPaint;
    private Paint divideLinePaint;
    private Paint crossLinePaint;

    private float mTouchX, mTouchY;
    private boolean isShowCrossLine;

    /**
     * Line and legend color for each series, chosen by the series index in both the legend loop
     * and the path loop.
     */
    private static final String[] COLORS = new String[]{"#337bba", "#e45361"};

    /**
     * Date labels taken from the first series. They are indexed with the same positions as the
     * values.
     */
    private List<Integer> mTimes;
    private List<StockProfitItem> items;

    public StockProfitView(Context context) {
        this(context, null);
    }

    public StockProfitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockProfitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only onLongPress does anything here. The other callbacks return false or do nothing, so
        // the listener is used only to time long presses.
        mMGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mTouchX = e.getX();
                mTouchY = e.getY();
                // A long press only turns into a crosshair if onTouchEvent has not moved the state
                // on from TOUCH_DOWN since the finger went down.
                if (currentState == TOUCH_DOWN) {
                    isShowCrossLine = true;
                    currentState = TOUCH_LONG_DOWN;
                    postInvalidate();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Example at density 1 with a height of 420: rect_T = 10 and rect_B = 400, so stepY = 97.5 and
     * rect_L_T = 107.5. The series then use the lower three quarters of the frame.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        int height = getHeight();
        int width = getWidth();

        rect_L = RECT_PADDING;
        rect_R = width - RECT_PADDING;
        rect_T = RECT_PADDING;
        rect_B = height - BOTTOM_SPACE;  // 数字的下面空余的距离

        float k_height = rect_B - rect_T;
        stepY = k_height / (float)4;
        rect_L_T = rect_T + stepY;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fenshiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        divideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        divideLinePaint.setColor(Color.parseColor("#22000000"));
        crossLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
        mTextSize = getResources().getDimensionPixelSize(R.dimen.textSize_12sp);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        mTextHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * The date labels always come from the first series. A null or empty list leaves the previous
     * mTimes in place.
     */
    public void setData(List<StockProfitItem> items) {
        this.items = items;
        getDates(items);
        invalidate();
    }

    private void getDates (List<StockProfitItem> data) {
        if (data != null && data.size() > 0) {
            mTimes = data.get(0).getDates();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Exceptions from drawing, such as an index outside the data, are printed and the frame
        // stays partly drawn instead of crashing.
        try {
            canvas.drawColor(Color.WHITE);
            drawProfitTable(canvas);
            drawProfitLine(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawProfitTable(Canvas canvas) {
        // 修改边框
        borderPaint.reset();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        canvas.drawRect(rect_L, rect_T, rect_R, rect_B, borderPaint);

        // 填充区域
        borderPaint.setColor(getResources().getColor(R.color.syl_bg));
        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect_L + 1, rect_T + 1, rect_R - 1, rect_B -1 , borderPaint);

        // 画3条横线
        float jianjushu = (rect_B - rect_T) / 4;

        // These three gridlines sit at rect_T + stepY, + 2·stepY and + 3·stepY. The value labels
        // in drawProfitLine are placed on the same rows.
        canvas.drawLine(rect_L,rect_T + jianjushu * 1,rect_R,rect_T + jianjushu * 1,divideLinePaint);

        canvas.drawLine(rect_L,rect_T + jianjushu * 2,rect_R,rect_T + jianjushu * 2,divideLinePaint);

        canvas.drawLine(rect_L,rect_T + jianjushu * 3,rect_R,rect_T + jianjushu * 3,divideLinePaint);

        if (mTimes == null) {
            return;
        }

        // 画时间  底部
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.GRAY);

        // A fixed sample string sets the width of a date label, so the last date is right-aligned
        // to rect_R without measuring the real value.
        String sampleText = "20170906";
        float tlen = textPaint.measureText(sampleText);
        // Centers the date labels vertically in the BOTTOM_SPACE strip below rect_B.
        float ty = rect_B + BOTTOM_SPACE / 2 + mTextHeight / 2;

        canvas.drawText("" + mTimes.get(0), rect_L, ty, textPaint);
        canvas.drawText("" + mTimes.get(mTimes.size() - 1), rect_R - tlen, ty, textPaint);

        if (items == null) {
            return;
        }

        // The legend sits halfway into the top quarter band, above rect_L_T where the lines start.
        float top = rect_T + stepY / 2;
        // 画线短 以及颜色
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(10);
        float textTotal = 0;
        int padding = DisplayUtils.dipToPixel(10);
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            StockProfitItem stockProfitItem = items.get(i);
            float textlen = textPaint.measureText(stockProfitItem.getTitle());
            // The legend fills from right to left. With 40px titles and a 10px padding, the first
            // entry starts 50px left of rect_R. The second adds 40 + 10 + 10, an extra 10px per
            // earlier entry, so it starts 110px left.
            textTotal += textlen + padding + (total++) * 10;
            float sLeft = rect_R - textTotal;
            borderPaint.setColor(Color.parseColor(COLORS[i]));
            canvas.drawLine(sLeft, top - mTextHeight / 2, sLeft + padding, top - mTextHeight / 2, borderPaint);
            canvas.drawText(stockProfitItem.getTitle(), sLeft + padding + 2, top, textPaint);
        }

    }

    private void drawProfitLine(Canvas canvas) {
        if (items == null || items.size() == 0) {
            return;
        }

        // The x spacing comes from the first series' length. With a width of 300 and 31 values,
        // the spacing is 10px.
        int dataLen = items.get(0).getValues().size();
        // 每个点之间的距离
        float pointSpace = (rect_R - rect_L) / (dataLen - 1);
        // high and low are taken over every value of every series, so all lines share one vertical
        // scale.
        float high = -Float.MAX_VALUE;
        float low = Float.MAX_VALUE;

        for (int index = 0; index < items.size(); index++) {
            List<Float> item = items.get(index).getValues();
            for (float val : item) {
                high = Math.max(high, val);
                low = Math.min(low, val);
            }
        }

        fenshiPaint.setStrokeWidth(3);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(20);
        fenshiPaint.setPathEffect(cornerPathEffect);
        fenshiPaint.setStyle(Paint.Style.STROKE);
        fenshiPaint.setColor(getResources().getColor(R.color.syl_dp));

        // The value range maps onto rect_L_T..rect_B. For example, 300px for -5..10 gives 20px per
        // point. If all values are equal, the range is zero and the unit is 0, so the line lies on rect_B.
        float fenshi_height = rect_B - rect_L_T;
        float fenshi_data_height = high - low;
        // 分数据的单位值
        float fenshi_unit_height = fenshi_data_height == 0 ? 0 : fenshi_height / fenshi_data_height;

        // 画左侧标号 底部
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.GRAY);

        // The labels split the range into thirds from high down to low. For -5..10 they read 10,
        // 5, 0 and -5, and the last one lands on rect_L_T + 3·stepY = rect_B.
        float jianjushu = fenshi_data_height / 3;
        canvas.drawText(fmt.format(low) + "%", rect_L + 3, rect_B, textPaint);
        canvas.drawText(fmt.format(high)+"%", rect_L + 3, rect_L_T, textPaint);
        canvas.drawText(fmt.format(high-jianjushu)+"%", rect_L + 3, rect_L_T + stepY, textPaint);
        canvas.drawText(fmt.format(high-jianjushu * 2)+"%", rect_L + 3, rect_L_T + stepY * 2, textPaint);

        for (int index = 0; index < items.size(); index++) {
            List<Float> values = items.get(index).getValues();

            // The first value starts the path at rect_L and each later value i is joined at rect_L
            // + i·pointSpace. CornerPathEffect rounds the joins.
            boolean started = false;
            Path fen_path = new Path();
            fenshiPaint.setColor(Color.parseColor(COLORS[index]));

            for (int i = 0; i < values.size(); i++) {
                float objHighPrice = values.get(i);
                if (!started) {
                    started = true;
                    fen_path.moveTo(rect_L,
                            (rect_B - (objHighPrice - low) * (fenshi_unit_height)));
                } else {
                    fen_path.lineTo(rect_L + i * pointSpace,
                            (rect_B - (objHighPrice - low) * (fenshi_unit_height)));
                }
            }
            canvas.drawPath(fen_path, fenshiPaint);
        }

        // mTouchY is clamped into the frame so that the horizontal line and the value label stay
        // inside the plot.
        if (isShowCrossLine) {
            // 如果按住的地方空白
            if (mTouchY <= rect_T)
                mTouchY = rect_T;
            if (mTouchY >= rect_B)
                mTouchY = rect_B;

            canvas.drawLine(rect_L, mTouchY, rect_R, mTouchY, crossLinePaint);
            // 中间竖线
            canvas.drawLine(mTouchX, rect_B, mTouchX, rect_T, crossLinePaint);

            // The index is the offset from rect_L divided by the spacing, truncated. A touch at x
            // = 155 with rect_L = 10 and a spacing of 10 gives 14. The value shown is read from
            // the first series only.
            int touchDPDataIndex = getTouchDPDataIndex(pointSpace);
            float dpval = items.get(0).getValues().get(touchDPDataIndex);

            // 画底部文字
            String showtext = "" + mTimes.get(touchDPDataIndex);

            String sampleText = "20170906";
            float tlen = textPaint.measureText(sampleText);
            float ty = rect_B + BOTTOM_SPACE / 2 + mTextHeight / 2;
            canvas.drawText(showtext, mTouchX - tlen / 2, ty, textPaint);

            // 画右边的标签
            tlen = textPaint.measureText(fmt.format(dpval) + "%");
            canvas.drawText(fmt.format(dpval) + "%", rect_R - tlen, mTouchY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "");
        // Each event goes to the detector first so it can time the long press, before the state
        // handling below.
        mMGestureDetector.onTouchEvent(event);
        mTouchX = event.getX();
        mTouchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentState = TOUCH_DOWN;
        } else if (currentState == TOUCH_LONG_DOWN && event.getAction() == MotionEvent.ACTION_MOVE) {
            // While the crosshair is shown, the parent is asked not to intercept, so a scrolling
            // container does not take the drag. The event is consumed here.
            ViewParent mViewParent = getParent();
            mViewParent.requestDisallowInterceptTouchEvent(true);
            postInvalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mTouchX <= rect_L)
                mTouchX = rect_L;
            if (mTouchX >= rect_R)
                mTouchX = rect_R;

            // The slop test compares the raw coordinates with the clamped mTouchX and the
            // unchanged mTouchY. It therefore reports TOUCH_MOVE only when x lies more than the
            // touch slop outside rect_L..rect_R.
            ViewConfiguration mViewConfiguration = ViewConfiguration.get(getContext());
            if (Math.abs(event.getX() - mTouchX) > mViewConfiguration.getScaledTouchSlop()
                    || Math.abs(event.getY() - mTouchY) > mViewConfiguration.getScaledTouchSlop()) {
                currentState = TOUCH_MOVE;
            } else {
                currentState = TOUCH_DOWN;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger hides the crosshair and redraws the chart without it.
            currentState = TOUCH_UP;
            isShowCrossLine = false;
            postInvalidate();
        }
        // Returning true for every event keeps this view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    private int getTouchDPDataIndex(float pointSpace) {
        int index = (int) ((mTouchX - rect_L) / pointSpace);
        return index;
    }
}
