/*
 * Draws a pie chart that splits a count of profitable trades from a count of losing ones. The
 * view's width alone sets the disc's size. An orange disc is drawn first, then a grey wedge for
 * the losing share is laid over it, starting at the top and sweeping clockwise. Until setData is
 * called the view shows the sample counts 11 and 5. When both counts are zero the whole disc is
 * painted grey.
 */
package hc.com.robot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hc.com.robot.R;

public class WinningPercentageView extends View {
    private Paint mJuHuangPaint;//橙黄
    private Paint mHuiSePaint;//灰色
    /**
     * Only counts, not percentages; their sum is the number the losing share is divided by.
     */
    private int profitNum;//盈利次数
    private int loseNum;//亏损次数
    private static final float HEIGHT_TOP=30;//文字大概高度
    private static final int PADDING_LEFT=50;//描述框左边的距离
    private static final int TEXT_PADDING_TOP=220;
    private static final float START_LOC =100;//描述框左边的距离
    private static final int IMAGE_PADDING_LEFT=50;
    private static final int TEXT_DIVIDE=140;//每两行文字间的间隔

    /**
     * Horizontal extent of the view, set from the width in onSizeChanged; rect_L is always 0, so
     * rect_R - rect_L is the width.
     */
    private float rect_L, rect_R;

    public WinningPercentageView(Context context) {
        this(context, null);
    }

    public WinningPercentageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WinningPercentageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mJuHuangPaint = new Paint();
        mJuHuangPaint.setStyle(Paint.Style.FILL);
        mJuHuangPaint.setColor(Color.parseColor("#F2765C"));

        mHuiSePaint = new Paint();
        mHuiSePaint.setStyle(Paint.Style.FILL);
        mHuiSePaint.setColor(Color.parseColor("#E8E8E8"));
        // Sample counts, so the chart has something to draw before setData is called.
        profitNum = 11;
        loseNum = 5;
    }

    public void setData(int profitNum,int loseNum){
        this.profitNum=profitNum;
        this.loseNum=loseNum;
        // postInvalidate asks for a redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int mWidth = this.getWidth();
        rect_L = 0;
        rect_R = mWidth ;

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画饼状图
        drawCake(canvas);
    }

    /**
     * 画盈利、亏损部分描述
     * @param canvas
     */
    private void drawDescription(Canvas canvas) {
        String win=getResources().getString(R.string.profit);
        String fail=getResources().getString(R.string.lose);
        //1，画描述框
        //矩形框高度
        Paint paint=new Paint();
        paint.setColor(Color.parseColor("#F2765C"));
        paint.setTextSize(40);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        float rectHeight=3*textHeight/4;

        float rect_WinLift=START_LOC;//获利描述框左侧距离

        float rect_WinRight=rect_WinLift+rectHeight;//获利描述框右侧距离


        float rect_WinTop=textHeight+HEIGHT_TOP-rectHeight;//获利描述框顶部
        float rect_WinBottom=textHeight+HEIGHT_TOP;//获利描述框底部

        canvas.drawRect(rect_WinLift,rect_WinTop,rect_WinRight,rect_WinBottom,paint);

        //2,写描述文字
        rect_WinRight=rect_WinRight+IMAGE_PADDING_LEFT;
        float rect_FailLift=rect_WinRight+paint.measureText(win)+PADDING_LEFT;
        paint.setColor(Color.BLACK);
        canvas.drawText(win,rect_WinRight, rect_WinBottom, paint);//获利描述

        paint.setColor(Color.parseColor("#E8E8E8"));//灰色
        float rect_FailRight=rect_FailLift+rectHeight;
        canvas.drawRect(rect_FailLift,rect_WinTop,rect_FailRight,rect_WinBottom,paint);//亏损描述框
        paint.setColor(Color.BLACK);
        canvas.drawText(fail,rect_FailRight + IMAGE_PADDING_LEFT, rect_WinBottom, paint);
    }

    /**
     * 画次数描述
     * @param canvas
     */
    private void drawTimes(Canvas canvas) {
        Paint paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(60);

        String times = getResources().getString(R.string.times);
        String operationTimes = getResources().getString(R.string.deestock_jycs) + (profitNum + loseNum) + times;
        String profitTimes = getResources().getString(R.string.deestock_ylcs) + (profitNum) + times;
        String loseTimes = getResources().getString(R.string.deestock_kscs) + (loseNum) + times;
        float start_loc = PADDING_LEFT + (rect_R - rect_L) / 2;//x轴的位置

        canvas.drawText(operationTimes, start_loc, TEXT_PADDING_TOP, paint);
        canvas.drawText(profitTimes, start_loc, TEXT_PADDING_TOP + TEXT_DIVIDE, paint);
        canvas.drawText(loseTimes, start_loc, TEXT_PADDING_TOP + 2 * TEXT_DIVIDE, paint);
    }

    /**
     * 画饼状图
     * @param canvas
     */
    private void drawCake(Canvas canvas) {


        // When both counts are zero the wedge arithmetic would divide by zero. This branch draws
        // the orange disc and then a full 360 degree grey arc over the same area, so the chart
        // shows all grey.
        if (profitNum == 0 && loseNum == 0) {
            // The diameter is the width less a 50 px left margin. Example: a 450 px width gives
            // radius 200, a circle centred at (250, 200) and an arc bounding box of 50, 0, 450,
            // 400.
            float radius = (rect_R - rect_L - 50) / 2;
            canvas.drawCircle(50 + radius, radius, radius-1, mJuHuangPaint);
            canvas.drawArc(new RectF(50 , 0, rect_R - rect_L, rect_R - rect_L-50), 0, 360, true, mHuiSePaint);
        } else {
            // The losing share of 360 degrees. Example: 11 profits and 5 losses give 5 / 16 * 360
            // = 112.5 degrees.
            float sweep = (float) (loseNum * 1.0 / (profitNum + loseNum)) * 360;

            float radius = (rect_R - rect_L - 50) / 2;
            // The radius is 1 px smaller than the arc below, so the grey wedge edge fully covers
            // the orange rim where they overlap.
            canvas.drawCircle(50 + radius, 50 + radius, radius-1, mJuHuangPaint);

            // The bounding box is the same square as the circle: with width 450 it runs from (50,
            // 50) to (450, 450), centred at (250, 250). The start angle of -90 degrees is straight
            // up, and a positive sweep turns clockwise.
            canvas.drawArc(new RectF(50 , 50, rect_R - rect_L, rect_R - rect_L), -90, sweep, true, mHuiSePaint);
        }
    }

}
