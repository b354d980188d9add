/*
 * Draws a win/loss pie with profit and loss counts. onDraw calls drawCake, which fills an orange
 * disc and lays a grey wedge over it for the loss share, drawn clockwise from twelve o'clock.
 * setData replaces the counts and triggers a redraw, and onSizeChanged supplies the width that
 * sizes the pie. drawDescription lays out a colored legend row, and drawTimes writes the total,
 * profit and loss counts to the right of the pie's center.
 */
package com.dradetro.hwrobot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.hwrobot.R;

public class WinningPercentageView extends View {

    private float rect_L, rect_R;
    private int profitNum; //盈利次数
    private int loseNum; // 亏损次数

    private Paint mJuHuangPaint;
    private Paint mHuiSePaint;

    private static final float START_LOC = 100;

    private static final int PADDING_LEFT = 50;  // 文本与圆的距离

    private static final float HEIGHT_TOP = 30.0f;

    private static final int TEXT_PADDING_TOP = 220;

    // 文本之间的垂直间距
    private static final int TEXT_DIVIDE = 140;

    // 颜色块之间的间距
    private static final int IMAGE_PADDING_LEFT = 50;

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
        // These counts are drawn until setData supplies real ones.
        profitNum = 11;
        loseNum = 5;
    }

    public void setData(int profitNum, int loseNum) {
        this.profitNum = profitNum;
        this.loseNum = loseNum;
        postInvalidate();
    }

    /**
     * Only the width is used. The pie's size and vertical position both come from it, whatever the
     * height.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        rect_L = 0;
        rect_R = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCake(canvas);
    }

    private void drawDescription(Canvas canvas) {
        String loseNumStr = getResources().getString(R.string.lose);
        String profitNumStr = getResources().getString(R.string.profit);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#F2765C"));
        mPaint.setTextSize(40);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float mTextHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        float startX = START_LOC;
        float colorHeight = mTextHeight;
        float colorWidth = colorHeight * 3 / 4;
        // 画颜色框
        canvas.drawRect(startX, HEIGHT_TOP + (mTextHeight - colorWidth),
                startX + colorWidth, HEIGHT_TOP + mTextHeight, mPaint);
        startX += colorWidth;
        // 画盈利次数数字
        startX += IMAGE_PADDING_LEFT;
        float profitLen = mPaint.measureText(profitNumStr);
        mPaint.setColor(Color.BLACK);
        canvas.drawText(profitNumStr, startX, HEIGHT_TOP + mTextHeight, mPaint);
        startX += profitLen;
        // 画亏损
        startX += IMAGE_PADDING_LEFT;

        mPaint.setColor(Color.parseColor("#E8E8E8"));
        canvas.drawRect(startX, HEIGHT_TOP + (mTextHeight - colorWidth),
                startX + colorWidth, HEIGHT_TOP + mTextHeight, mPaint);
        startX += colorWidth;
        startX += IMAGE_PADDING_LEFT;
        mPaint.setColor(Color.BLACK);
        canvas.drawText(loseNumStr, startX, HEIGHT_TOP + mTextHeight, mPaint);
    }

    // 画饼状图
    private void drawCake(Canvas canvas) {
        // With no trades there is no share to divide, so the grey disc covers the whole orange
        // circle. The circle center (radius, PADDING_LEFT + radius) matches the center of the arc
        // rectangle.
        if (profitNum == 0 && loseNum == 0) {
            float radius = (rect_R - rect_L - PADDING_LEFT )/ 2;
            float centerX = radius + PADDING_LEFT;
            float centerY = radius;

            canvas.drawCircle(centerX, centerY, radius - 1, mJuHuangPaint);
            // FIXME： 待优化
            canvas.drawArc(new RectF(PADDING_LEFT, 0, rect_R - rect_L, rect_R - rect_L - PADDING_LEFT), 0, 360, true, mHuiSePaint);
            return;
        }

        int sweep = loseNum;
        int total = profitNum + loseNum;

        // Example at a width of 600: radius = 275 and the center is (325, 325). The arc rectangle
        // 50..600 has the same center and radius, so the wedge lines up with the disc.
        float width = rect_R - rect_L - PADDING_LEFT;
        float radius = width / 2;
        float startX = radius + PADDING_LEFT;
        float startY = startX;

        canvas.drawCircle(startX, startY, radius - 1, mJuHuangPaint);
        // The loss share as a fraction. With 11 profits and 5 losses it is 5/16 = 0.3125, a grey
        // sweep of 112.5° from the top.
        float angle = (float) ((sweep * 1.0) / total);
        // FIXME： 待优化
        canvas.drawArc(new RectF(PADDING_LEFT, PADDING_LEFT, rect_R - rect_L, rect_R - rect_L), -90, angle * 360, true, mHuiSePaint);
    }

    // 画交易总次数，亏损次数，盈利次数
    private void drawTimes(Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(60);

        String timeStr = getResources().getString(R.string.times);

        // The total is profitNum + loseNum, worked out when drawn rather than stored.
        String content = getResources().getString(R.string.deestock_jycs) + (profitNum + loseNum) + timeStr;
        String text = getResources().getString(R.string.deestock_ylcs) + profitNum + timeStr;
        String text1 = getResources().getString(R.string.deestock_kscs) + loseNum + timeStr;

        // The text starts at the pie's center x plus nothing more. The lines sit at y 220, 360 and
        // 500.
        float sx = PADDING_LEFT + (rect_R - rect_L) / 2;

        canvas.drawText(content, sx, TEXT_PADDING_TOP, textPaint);
        canvas.drawText(text, sx, TEXT_PADDING_TOP + TEXT_DIVIDE , textPaint);
        canvas.drawText(text1, sx, TEXT_PADDING_TOP + TEXT_DIVIDE * 2, textPaint);
    }
}
