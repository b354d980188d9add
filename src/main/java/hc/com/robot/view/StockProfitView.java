/*
 * Draws a line chart of one or two percentage series over a row of date labels, with a grey grid,
 * a legend, value labels on the left and a crosshair shown by long-pressing. setData stores the
 * series and takes the date labels from the first one. onSizeChanged works out the chart box and
 * creates every paint, so it must run before the first onDraw. onDraw fills the background, draws
 * the table and legend, then the lines and any crosshair. onTouchEvent and the gesture listener
 * share currentState, isShowCrossLine and the touch position: a long press that follows a down
 * turns the crosshair on, moves then redraw it, and lifting the finger hides it.
 */
package hc.com.robot.view;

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

import hc.com.robot.R;
import hc.com.robot.model.StockProfitItem;
import hc.com.robot.util.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class StockProfitView extends View{

    private static final String TAG = StockProfitView.class.getSimpleName();

    private DecimalFormat fmt = new DecimalFormat("0.00");

    /**
     * Each series takes the colour at its own index, for the lines and the legend alike, and the
     * array holds two entries.
     */
    private static final String colors[] = {"#337bba", "#e45361"};
    private static final int TOUCH_DOWN = 101;
    private static final int TOUCH_MOVE = 102;
    private static final int TOUCH_UP = 103;
    private static final int TOUCH_LONG_DOWN = 104;//长按事件
    /**
     * Written by onTouchEvent on each event and by onLongPress; onLongPress acts only while this
     * is still TOUCH_DOWN.
     */
    private int currentState;
    private boolean isShowCrossLine;
    private float mTouchX;
    private float mTouchY;

    private Paint fenshiPaint, borderPaint, crossLinePaint, divideLinePaint;
    private TextPaint textPaint;
    private List<StockProfitItem> items;
    private static  float RECT_PADDING = DisplayUtils.dipToPixel(10);
    private static float BOTTOM_SPACE = DisplayUtils.dipToPixel(20); //底部显示时间
    private float rect_L; //矩形边框
    private float rect_R;
    private float rect_T;
    private float rect_B;
    /**
     * A quarter of the box height; the top quarter holds the legend, so rect_L_T, one step down,
     * is the top of the plotted values.
     */
    private float stepY; //纵向间隔
    private float rect_L_T; //画折线的矩形上边框

    /**
     * Date labels taken from the first series; index i labels the i-th value of every series.
     */
    private List<Integer> mTimes;//时间集合
    //字体高度
    private float mTextHeight;
    //文字大小
    private float mTextSize;

    private GestureDetector mMGestureDetector;


    public StockProfitView(Context context) {
        this(context, null);
    }

    public StockProfitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockProfitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only onLongPress does anything; the other callbacks return false, and onTouchEvent
        // ignores the detector's result.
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
                // If a move has already set TOUCH_MOVE, or the finger has lifted, the long press
                // is ignored and no crosshair appears.
                if(currentState == TOUCH_DOWN){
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int mHeight = this.getHeight();
        int mWidth = this.getWidth();
        rect_L = RECT_PADDING;
        rect_R = mWidth - RECT_PADDING;
        rect_T = RECT_PADDING;
        rect_B = mHeight - BOTTOM_SPACE;
        // Example: height 400 px, padding 30 px and bottom space 60 px give rect_T 30, rect_B 340,
        // stepY 77.5 and rect_L_T 107.5.
        stepY = (rect_B - rect_T) / 4;
        rect_L_T = rect_T + stepY;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fenshiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        divideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        divideLinePaint.setColor(Color.parseColor("#22000000"));
        crossLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
        mTextSize = getResources().getDimensionPixelSize(R.dimen.textsize_12sp);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        mTextHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }


    public void setData(List<StockProfitItem> items) {
        this.items = items;
        getDates(items);
        invalidate();
    }

    private void getDates(List<StockProfitItem> items) {
        // With a null or empty list the previous labels in mTimes are kept.
        if (items == null || items.size() <= 0) {
            return;
        }
        mTimes = items.get(0).getDates();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception while drawing is printed, and the rest of that frame is skipped.
        try {
            canvas.drawColor(Color.WHITE);
            drawProfitTable(canvas);
            drawProfitLine(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void drawProfitTable(Canvas canvas) {
        // 绘制分时线表格，包括线框, 三条刻度线及图例
        borderPaint.reset();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        // A 1 px grey outline is drawn first, then the fill is inset by 1 px on every side so it
        // does not cover the outline.
        canvas.drawRect( rect_L, rect_T, rect_R, rect_B,  borderPaint);
        borderPaint.setColor(getResources().getColor(R.color.syl_bg));
        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect( rect_L + 1, rect_T + 1, rect_R -1, rect_B -1, borderPaint);
        // The three dividers sit at one, two and three quarters of the box height; the lower two
        // also line up with the middle value labels.
        float deltaY = (rect_B - rect_T) / 4;
        canvas.drawLine( rect_L, rect_T + deltaY * 1, rect_R, rect_T + deltaY * 1, divideLinePaint);
        canvas.drawLine( rect_L, rect_T + deltaY * 2, rect_R, rect_T + deltaY * 2, divideLinePaint);
        canvas.drawLine( rect_L, rect_T + deltaY * 3, rect_R, rect_T + deltaY * 3, divideLinePaint);

        if(mTimes == null){
            return;
        }
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.GRAY);
        String strMax = "20170906";
        float textMaxLength = textPaint.measureText(strMax);
        // Puts the baseline about half a line below the middle of the strip under the box.
        float y = rect_B + BOTTOM_SPACE / 2 + mTextHeight / 2;
        float xMin = rect_L ;
        // The width of a sample eight-character date keeps the last label inside the right edge.
        float xMax = rect_R - textMaxLength;
        canvas.drawText("" + mTimes.get(0) , xMin, y    , textPaint);
        canvas.drawText("" + mTimes.get(mTimes.size() -1) , xMax, y, textPaint);

        // draw legend
        if(items == null){
            return;
        }
        float yLegend = rect_T + stepY / 2;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(10);
        float paddingLegend = DisplayUtils.dipToPixel(10);
        float legendWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            StockProfitItem item = items.get(i);
            String legend = item.getTitle();
            float legendLength = textPaint.measureText(legend);
            // The legend is laid out from right to left. Each entry adds its title width, the
            // swatch width and an extra 10 px times its index. Example: titles 60 and 80 px wide
            // with a 30 px swatch give xLine at rect_R - 90, then rect_R - 200.
            legendWidth += legendLength + paddingLegend + 10 * i ;
            float xLine = rect_R - legendWidth;
            borderPaint.setColor(Color.parseColor(colors[i]));
            // The swatch is a 10 px thick stroke laid half a text height above the text baseline.
            canvas.drawLine(xLine, yLegend - mTextHeight / 2, xLine + paddingLegend, yLegend - mTextHeight / 2 , borderPaint);
            canvas.drawText(item.getTitle(), xLine + paddingLegend + 2, yLegend, textPaint);
        }
    }


    private void drawProfitLine(Canvas canvas) {
        // 绘制折线
        if(items == null || items.size() == 0) {
            return;
        }
        // Every series is spaced with the point count of the first one, so the first and last
        // points sit on the left and right edges.
        int num = items.get(0).getValues().size();
        float stepX= (rect_R - rect_L) / (num -1);
        // Min and max are taken across all series, so every line shares one vertical scale.
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (int i =0; i< items.size(); i++) {
            List<Float> values = items.get(i).getValues();
            for (float value: values) {
                max = Math.max(max, value);
                min = Math.min(min, value);
            }

        }
        fenshiPaint.setStrokeWidth(3);
        // The corner effect rounds each joint of the polyline with a 20 px radius.
        fenshiPaint.setPathEffect(new CornerPathEffect(20));
        fenshiPaint.setStyle(Paint.Style.STROKE);
        fenshiPaint.setColor(getResources().getColor(R.color.syl_dp));
        float yRange = rect_B - rect_L_T;
        float diffValue = max - min;
        // Maps min to rect_B and max to rect_L_T. Example: min -2, max 6 and a 240 px range give a
        // scale of 30, so a value of 2 lands 120 px above rect_B. When every value is equal the
        // scale is 0 and each line runs along rect_B.
        float yScale = diffValue == 0 ? 0 : yRange / (diffValue);
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(android.graphics.Color.GRAY);
        // rect_B - rect_L_T is exactly three steps, so the four labels land on rect_L_T, the two
        // lower dividers and rect_B; min -2 and max 6 label them 6.00%, 3.33%, 0.67% and -2.00%.
        float deltaValue = (max - min) / 3;
        canvas.drawText(fmt.format(min) + "%", rect_L + 3, rect_B, textPaint);
        canvas.drawText(fmt.format(max) + "%", rect_L + 3, rect_L_T, textPaint);
        canvas.drawText( fmt.format(max - deltaValue) + "%", rect_L + 3, rect_L_T + stepY, textPaint);
        canvas.drawText(fmt.format(max - deltaValue * 2) + "%", rect_L + 3, rect_L_T + stepY * 2, textPaint);

        for (int i =0; i< items.size(); i++) {
            List<Float> values = items.get(i).getValues();
            Path path = new Path();
            fenshiPaint.setColor(Color.parseColor(colors[i]));
            boolean firstPoint = false;
            for (int j = 0; j < values.size(); j++) {
                float value = values.get(j);
                // The first value starts the path at rect_L, the same x as j = 0; each later value
                // adds a straight segment.
                if(!firstPoint) {
                    path.moveTo( rect_L, rect_B - (value - min) * yScale);
                    firstPoint = true;
                }else{
                    path.lineTo( rect_L + j * stepX, rect_B - (value - min) * yScale);
                }
            }
            canvas.drawPath(path, fenshiPaint);

        }

        if(isShowCrossLine){
            //确保触摸点在表格内。
            if(mTouchY <= rect_T){
                mTouchY = rect_T;
            }
            if(mTouchY >= rect_B){
                mTouchY = rect_B;
            }
            canvas.drawLine( rect_L , mTouchY, rect_R, mTouchY, crossLinePaint);
            canvas.drawLine(mTouchX, rect_B, mTouchX, rect_T, crossLinePaint);
            // Truncation picks the point at or left of the finger; example: stepX 50 and a touch
            // 130 px right of rect_L give index 2. The readout uses the first series only.
            int pos = getTouchDPDataIndex(stepX);
            float mMaxPrice = items.get(0).getValues().get(pos);
            Integer mTime = mTimes.get(pos);
            String time = "" + mTime;
            float timeLength = textPaint.measureText("20170906");
            float y = rect_B + BOTTOM_SPACE / 2 + mTextHeight / 2;
            // The date is centred on the touch x, using the sample date width as its width.
            canvas.drawText(time , mTouchX - timeLength/2, y    , textPaint);
            float maxLength = textPaint.measureText(fmt.format(mMaxPrice)+ "%");
            // The value is right-aligned to the box edge at the height of the touch.
            canvas.drawText((fmt.format(mMaxPrice)+ "%"), rect_R - maxLength, mTouchY, textPaint);
        }
    }

    private int getTouchDPDataIndex(float stepX) {
        int pos = (int) ((mTouchX - rect_L) / stepX);
        return pos;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "");
        // Fed before anything else, so the detector sees the down event and can time the long
        // press.
        mMGestureDetector.onTouchEvent(event);
        mTouchX = event.getX();
        mTouchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentState = TOUCH_DOWN;
        }else {
            // While the crosshair is on, moves only redraw it at the new position and stop the
            // parent from intercepting, so a scrolling container does not take the gesture.
            if(currentState == TOUCH_LONG_DOWN && event.getAction() == MotionEvent.ACTION_MOVE){
                getParent().requestDisallowInterceptTouchEvent(true);
                postInvalidate();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //确保手指在表格内
	            if (mTouchX <= rect_L) {
	               mTouchX = rect_L;
	            }
		        if (mTouchX >= rect_R) {
			          mTouchX = rect_R;
	            }
                ViewConfiguration vc = ViewConfiguration.get(getContext());
                // This compares the raw position with the clamped one, so only a finger more than
                // the touch slop past the left or right edge sets TOUCH_MOVE.
                if((Math.abs(event.getX() - mTouchX) > vc.getScaledTouchSlop()) ||
                        (Math.abs(event.getY() - mTouchY) > vc.getScaledTouchSlop())){
                    currentState = TOUCH_MOVE;
                }else{
                    currentState = TOUCH_DOWN;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger hides the crosshair and redraws without it.
                currentState = TOUCH_UP;
                isShowCrossLine = false;
                postInvalidate();
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
