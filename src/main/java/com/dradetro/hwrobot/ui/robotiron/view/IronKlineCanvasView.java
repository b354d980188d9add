/*
 * Draws a candlestick chart of one KlineData series, with buy and sell icons over it. setData
 * stores the series, and initKlines gives each candle a fixed-width slot; onSizeChanged repeats
 * that layout once the view has a width, and initDisplayKlines keeps the candles that fit. onDraw
 * then draws the grid with drawTable, and the candles and icons with drawKlineNormal, which scales
 * prices to the visible high–low range. setTradeInfo supplies the icons, matched to candles by
 * date.
 */
package com.dradetro.hwrobot.ui.robotiron.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotiron.adapter.TradeInfoEntity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IronKlineCanvasView extends View implements Serializable {

    private static final int KLINE_SPEC = 1;
    private static final String TAG = "KlineCanvas";

    public enum KlineStyle {
        NORMAL
    }

    /**
     * Chart area bounds in view pixels. onDraw resets them to the full view on each pass, and
     * drawKlineNormal shortens rect1_B by the icon height for price scaling.
     */
    private float rect1_L;
    private float rect1_T;
    private float rect1_R;
    private float rect1_B;

    /**
     * mKlines holds every laid-out candle; mDisplayKlines holds only those lying fully inside the
     * chart area, and only those are drawn.
     */
    private List<Kline> mKlines = new ArrayList<>();
    private List<Kline> mDisplayKlines = new ArrayList<>();
    private KlineData mKlineData;
    private DecimalFormat fmt3 = new DecimalFormat("0.000");
    private float mKlineRightSpaceWidth;

    private float mSideTextSize;
    private float mTextHeight;

    /**
     * Highest high and lowest low of the displayed candles, recomputed on each draw; every
     * price-to-pixel conversion scales between them.
     */
    private Double mRect1Max;
    private Double mRect1Min;
    private Paint mPaint = new Paint();
    private Paint mPaintZhiBiao = new Paint();

    /**
     * Trade markers keyed by date, looked up with each candle's KlineValue.getDate().
     */
    private Map<String, TradeInfoEntity> mTradeInfoMap = new HashMap<>();

    /**
     * Adds entries without clearing earlier ones, so a later entry for the same date replaces an
     * earlier one; a null list is ignored.
     */
    public void setTradeInfo(List<TradeInfoEntity> data) {
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            TradeInfoEntity ti = data.get(i);
            if (!ti.getState().equals("3")) { // 只保留买点卖点
                mTradeInfoMap.put(ti.getDate(), ti);
            }
        }
    }

    public IronKlineCanvasView(Context context) {
        this(context, null);
    }

    public IronKlineCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IronKlineCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 计算值
        Resources resources = getResources();

        mSideTextSize = resources.getDimension(R.dimen.canvas_side_text_size);
        float average15_10sizeNormal = resources.getDimension(R.dimen.textSize_14sp);
        mPaint.setTextSize(mSideTextSize);
        mPaint.setTextSize(average15_10sizeNormal);
        mTextHeight = getTextHeight(mPaint);

        mPaintZhiBiao.setTextSize(mSideTextSize);
        mPaintZhiBiao.setColor(Color.WHITE);
        mPaintZhiBiao.setStyle(Style.STROKE);

        // Lays the candles out again at the new width, e.g. when setData ran before layout.
        try {
            initKline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            float canvasWidth = getWidth();
            // The bounds are reset before each pass because drawKlineNormal leaves rect1_B
            // shortened by the icon height; without the reset the chart area would shrink further
            // on every frame.
            rect1_L = 0;
            rect1_T = 0;
            rect1_R = canvasWidth;
            rect1_B = getHeight();
            drawTable(canvas);
            rect1_L = 0;
            rect1_T = 0;
            rect1_R = canvasWidth;
            rect1_B = getHeight();
            drawTable(canvas);
            drawKline(canvas, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a 2px gray border around the chart area and three horizontal lines at the quarter
     * heights. The outer two lines use a 3px-on, 2px-off dash, and the middle one is solid because
     * reset clears the dash effect.
     */
    public void drawTable(Canvas canvas) throws Exception {
        mPaint.reset();
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(2);

        canvas.drawRect(rect1_L, rect1_T, rect1_R, rect1_B, mPaint);
        // Line
        PathEffect effects = new DashPathEffect(new float[]{3, 2, 3, 2}, 1);
        mPaint.setPathEffect(effects);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(1);
        float dashed_spacing = (rect1_B - rect1_T) / 4;

        for (int i = 1; i < 4; i++) {
            // 中线
            if (i == 2) {
                mPaint.reset();
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(rect1_L, rect1_T + dashed_spacing * i, rect1_R, rect1_T + dashed_spacing * i, mPaint);
            } else {
                mPaint.setPathEffect(effects);
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(rect1_L, rect1_T + dashed_spacing * i, rect1_R, rect1_T + dashed_spacing * i, mPaint);
            }
        }
    }

    private void drawKline(Canvas canvas, boolean hasTime) throws Exception {
        if (mDisplayKlines.size() <= 0) {
            return;
        }
        drawKlineNormal(canvas, hasTime);
    }

    /**
     * Draws price labels, candles and trade icons, in that order. The buy icon's height is
     * reserved as a strip at the bottom so that icons placed under a low stay inside the view.
     */
    private void drawKlineNormal(Canvas canvas, boolean hasTime) throws Exception {
        Bitmap bmpBuy = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_mid_buy);
        // Seeds both extremes from the first candle's high so the scan below finds the true range;
        // for example, highs 12 and 11.5 with lows 10.2 and 10 give a max of 12 and a min of 10.
        if (hasTime) {
            mRect1Min = mRect1Max = mDisplayKlines.get(0).value.getHigh();
        }
        for (int i = 0; i < mDisplayKlines.size(); i++) {
            KlineValue kl = mDisplayKlines.get(i).value;
            if (kl.getHigh() > mRect1Max) {
                mRect1Max = kl.getHigh();
            }

            if (kl.getLow() < mRect1Min) {
                mRect1Min = kl.getLow();
            }
        }


        mPaint.reset();
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(mSideTextSize);
        // The max label's baseline sits one text height below the top so the text stays inside the
        // chart; the min label sits on the bottom edge.
        canvas.drawText(fmt3.format(mRect1Max), 0, mTextHeight + rect1_T, mPaint);
        canvas.drawText(fmt3.format(mRect1Min), 0, rect1_B, mPaint);

        float dashed_spacing = (rect1_B - rect1_T) / 4;
        float curTextSize = 0;

        // Labels sit on the grid lines over the full height; their prices are read over the candle
        // area, which excludes the icon strip at the bottom.
        rect1_B = rect1_B - bmpBuy.getHeight();
        canvas.drawText(fmt3.format(getPrice(rect1_T + dashed_spacing * 1)), 0, curTextSize + rect1_T + dashed_spacing * 1, mPaint);
        canvas.drawText(fmt3.format(getPrice(rect1_T + dashed_spacing * 2)), 0, curTextSize + rect1_T + dashed_spacing * 2, mPaint);
        canvas.drawText(fmt3.format(getPrice(rect1_T + dashed_spacing * 3)), 0, curTextSize + rect1_T + dashed_spacing * 3, mPaint);
        rect1_B = rect1_B + bmpBuy.getHeight();


        mPaint.reset();
        rect1_B = rect1_B - bmpBuy.getHeight();
        // Pixels per price unit over the shortened area. With a height of 400, a 40px icon and a
        // range of 10–12, the rate is 360/2 = 180, so price 11 maps to y = 360 − 180 = 180.
        float rect1_Rate = (float) ((rect1_B - rect1_T) / (mRect1Max - mRect1Min));

        for (int i = 0; i < mDisplayKlines.size(); i++) {
            Kline kline = mDisplayKlines.get(i);
            KlineValue klv = kline.value;

            float open = (float) klv.getOpen();
            float close = (float) klv.getClose();
            float high = (float) klv.getHigh();
            float low = (float) klv.getLow();
            klv.getDate();

            // In both branches coorOpen ends up as the body's top y and coorClose as its bottom y,
            // because higher prices map to smaller y.
            float coorOpen;
            float coorClose;

            // Rising candles are green and falling ones red. A flat candle is green when its close
            // is at least the previous close, and red when it is lower or when it is the first
            // candle.
            if (close > open || (close == open && i != 0 && close >= mDisplayKlines.get(i - 1).value.getClose())) {
                mPaint.setColor(Color.GREEN);
                coorOpen = (float) (rect1_B - (close - mRect1Min) * rect1_Rate);
                coorClose = (float) (rect1_B - (open - mRect1Min) * rect1_Rate);
            } else {
                mPaint.setColor(Color.RED);
                coorOpen = (float) (rect1_B - (open - mRect1Min) * rect1_Rate);
                coorClose = (float) (rect1_B - (close - mRect1Min) * rect1_Rate);
            }

            // A body shorter than 1px, such as when open equals close, is grown by 1px so it still
            // shows.
            if ((coorClose - coorOpen < 1)) {
                coorClose++;
            }

            float coorHigh = (float) (rect1_B - (high - mRect1Min) * rect1_Rate);
            float coorLow = (float) (rect1_B - (low - mRect1Min) * rect1_Rate);

            // The wick runs from high to low at the slot centre and is drawn first, so the body
            // covers it.
            canvas.drawLine(kline.centerX, coorHigh, kline.centerX, coorLow, mPaint);
            canvas.drawRect(kline.left, coorOpen, kline.right, coorClose, mPaint);
        }


        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(30);
        Bitmap bitmapMB = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_mid_buy);
        Bitmap bitmapMS = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_mid_sell);
        Bitmap bitmapSH = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_short_buy);
        Bitmap bitmapSS = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_short_sell);
        for (int i = 0; i < mDisplayKlines.size(); i++) {
            Kline kline = mDisplayKlines.get(i);
            TradeInfoEntity tradeInfoEntity = mTradeInfoMap.get(kline.value.getDate());
            if (tradeInfoEntity != null) {
                // TYPE_MID_STAR icons sit with their bottom on the high; TYPE_MID_SHORT_STAR icons
                // sit with their top on the low. State "1" uses the buy icon and "2" the sell icon;
                // any other state draws nothing.
                if (tradeInfoEntity.getType() == TradeInfoEntity.TYPE_MID_STAR) {
                    String state = tradeInfoEntity.getState();
                    // Icons are centred on the candle. The top of a mid icon is clamped to
                    // rect1_T, so an icon over the highest candle stays inside the chart.
                    float left = kline.centerX - bitmapMB.getWidth() / 2;
                    if (state.equals("1")) {
                        canvas.drawBitmap(bitmapMB, left, Math.max(rect1_T, rect1PriceToCoordinate(kline.value.getHigh()) - bitmapMB.getHeight()), mPaint);
                    } else if (state.equals("2")) {
                        canvas.drawBitmap(bitmapMS, left, Math.max(rect1_T, rect1PriceToCoordinate(kline.value.getHigh()) - bitmapMS.getHeight()), mPaint);
                    }

                } else if (tradeInfoEntity.getType() == TradeInfoEntity.TYPE_MID_SHORT_STAR) {
                    String state = tradeInfoEntity.getState();
                    float left = kline.centerX - bitmapSH.getWidth() / 2;
                    if (state.equals("1")) {
                        // Short-star icons hang below the low, in the strip reserved by shortening
                        // rect1_B.
                        canvas.drawBitmap(bitmapSH, left, rect1PriceToCoordinate(kline.value.getLow()), mPaint);
                    } else if (state.equals("2")) {
                        canvas.drawBitmap(bitmapSS, left, rect1PriceToCoordinate(kline.value.getLow()), mPaint);
                    }
                }
            }
        }

        this.invalidate();
    }

    /**
     * Maps a price to a y coordinate with the same formula as the candles, so it must run while
     * rect1_B is shortened, as it does in the icon loop.
     */
    private float rect1PriceToCoordinate(double index) {
        float rect1_Rate = (float) ((rect1_B - rect1_T) / (mRect1Max - mRect1Min));
        return (float) (rect1_B - (index - mRect1Min) * rect1_Rate);
    }

    /**
     * Refreshes the number format for the selected market first, even when clearing; a null series
     * empties the displayed candles and redraws the view.
     */
    public void setData(Stock s, KlineData klineData) throws Exception {

        fmt3 = DecimalFormatUtil.getDecimalFormat(getContext());

        if (klineData == null) {
            mKlineData = null;
            mDisplayKlines.clear();
            invalidate();
            return;
        }

        mKlineData = klineData;

        try {
            initKline();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.invalidate();
    }

    public void initKline() throws Exception {
        initKlines(false);
    }

    /**
     * Rebuilds both candle lists from mKlineData; null or empty data leaves them empty.
     */
    private void initKlines(boolean isRefresh) throws Exception {
        mKlines.clear();
        mDisplayKlines.clear();

        if (mKlineData == null) {
            return;
        }

        List<KlineValue> klineList = mKlineData.getKlineValues();

        if (klineList == null || klineList.size() == 0) {
            return;
        }

        // Needs a measured width; before layout every slot is 0 wide until onSizeChanged lays the
        // candles out again. The int division gives 1000px → 16px bodies plus a 1px gap.
        float widthSpec = getWidth() / 60;
        rect1_R = getWidth();
        // Each slot is widthSpec plus a 1px gap. At width 1000 (a 17px slot), 58 candles leave
        // 1000 − 928 − 58 = 14px and are laid out from the left; 59 candles leave −3px and switch
        // to right alignment.
        if (rect1_R - klineList.size() * widthSpec - klineList.size() > rect1_L) {
            for (int i = 0; i < klineList.size(); i++) {
                KlineValue klv = klineList.get(i);
                Kline kline = new Kline();
                kline.index = i;
                kline.left = rect1_L + i * widthSpec + i;
                kline.right = kline.left + widthSpec;
                widthSpec = kline.right - kline.left;
                kline.centerX = kline.left + (kline.right - kline.left) / 2;
                kline.value = klv;
                mKlines.add(kline);
            }
        } else {
            // 右对齐，从右侧向左排布
            for (int i = 0; i < klineList.size(); i++) {
                // index counts from the right end. The last candle's right edge sits at rect1_R
                // minus mKlineRightSpaceWidth, and each earlier candle steps one slot further
                // left.
                int index = klineList.size() - i - 1;
                KlineValue klv = klineList.get(i);
                Kline kline = new Kline();
                kline.index = i;

                kline.right = rect1_R - index * widthSpec - index - mKlineRightSpaceWidth;

                kline.left = kline.right - widthSpec;
                widthSpec = kline.right - kline.left;
                kline.centerX = kline.left + (kline.right - kline.left) / 2;
                kline.value = klv;
                mKlines.add(kline);
            }
        }

        initDisplayKlines();

    }


    /**
     * Keeps only candles lying wholly between rect1_L and rect1_R. With right alignment, the
     * oldest candles, which would start left of the chart, are dropped: at width 1000, 70 candles
     * keep the newest 58.
     */
    private void initDisplayKlines() throws Exception {
        mDisplayKlines.clear();
        for (int i = 0; i < mKlines.size(); i++) {
            Kline kline = mKlines.get(i);
            if (kline.left >= rect1_L && kline.right <= rect1_R) {
                mDisplayKlines.add(kline);
            }
        }
    }

    /**
     * Inverse of rect1PriceToCoordinate: turns a y coordinate back into a price using the current
     * range and area.
     */
    private float getPrice(float coordinate) throws Exception {
        double rect1_Rate = (rect1_B - rect1_T) / (mRect1Max - mRect1Min);
        return (float) ((rect1_B - coordinate) / rect1_Rate + mRect1Min);
    }

    /**
     * Drops the series and the visible candles but keeps mKlines and the trade markers; a later
     * initKline sees the null data and empties mKlines as well.
     */
    public void clear() throws Exception {
        mKlineData = null;
        mDisplayKlines.clear();
        invalidate();
    }

    private float getTextWidth(String text, Paint paint) throws Exception {
        return paint.measureText(text);
    }

    /**
     * Full line height from ascent to descent, rounded up. The ascent is negative, so an ascent of
     * −30.2 and a descent of 7.9 give 39.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * One laid-out candle: its pixel slot and centre within the view, its source value, and its
     * position in the series.
     */
    private class Kline {
        public int index;
        private float left;
        private float right;
        private float centerX;
        private KlineValue value;
    }

}
