/*
 * Draws a candlestick chart over the whole view: a gray frame, quarter grid lines, price labels
 * down the left edge, and buy and sell icons on candles that have trades. setData stores the
 * series, and initKlines lays the candles out horizontally into mKlines, keeping in mDisplayKlines
 * only those that fit. onSizeChanged repeats that layout once the width is known. onDraw resets
 * the chart rectangle, draws the grid, then finds the high and low of the visible candles. It
 * scales every price into the height left after a strip for icons is reserved. setTradeInfo, keyed
 * by candle date string, decides which candles get icons.
 */
package hc.com.robot.ui.robotiron.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvino.android.common.model.KlineData;
import com.ixvino.android.common.model.KlineValue;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.ui.robotiron.adapter.TradeInfoEntity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IronKlineCanvasView extends View implements Serializable {

    public enum KlineStyle {
        NORMAL
    }

    private static final String TAG = "KlineCanvas";


    // K线的间距宽度
    private static final int KLINE_SPEC = 1;
    // K线右侧的间距宽度
    private float mKlineRightSpaceWidth;

    /**
     * Source series from setData. When it is null, initKlines leaves both candle lists empty.
     */
    private KlineData mKlineData;

    // K线中的所有节点对象，包括显示和不显示的
    private List<Kline> mKlines = new ArrayList<Kline>();
    // 要显示的K线对象
    private List<Kline> mDisplayKlines = new ArrayList<Kline>();

    // K线区域
    private float rect1_L;
    /**
     * Chart rectangle in view pixels. onDraw resets it to the full view each frame, and
     * drawKlineNormal lowers rect1_B by the icon height while scaling, leaving it lowered until
     * the next onDraw.
     */
    private float rect1_R;
    private float rect1_T;
    private float rect1_B;

    // 最大价格
    private Double mRect1Max;
    // 最小价格
    private Double mRect1Min;

    // 价格格式化工具，默认三位小数
    private DecimalFormat fmt3 = new DecimalFormat("0.000");

    private float mSideTextSize;
    // 文本字体的高度
    private float mTextHeight;

    /**
     * One trade per candle date string, filled by setTradeInfo and looked up by date when icons
     * are drawn.
     */
    private Map<String, TradeInfoEntity> mTradeInfoMap = new HashMap<>();

    private Paint mPaint = new Paint();
    private Paint mPaintZhiBiao = new Paint();

    /**
     * Entries with state "3" are skipped, and a later entry with the same date replaces an earlier
     * one. The map is never cleared here or in clear(), so entries from earlier calls are kept.
     */
    public void setTradeInfo(List<TradeInfoEntity> tradeInfo) {
        if (tradeInfo == null)
            return;
        for (int i = 0; i < tradeInfo.size(); i++) {
            TradeInfoEntity infoEntity = tradeInfo.get(i);
            String state = infoEntity.getState();
            if (state.equals("3"))
                continue;
            mTradeInfoMap.put(infoEntity.getDate(), infoEntity);
        }
    }

    public IronKlineCanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IronKlineCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IronKlineCanvasView(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Resources res = getResources();
        mSideTextSize = res.getDimension(R.dimen.canvas_side_text_size);
        float textSize = res.getDimension(R.dimen.canvas_text_size);

        // The second setTextSize replaces the first, so mTextHeight is measured at
        // canvas_text_size even though the price labels are drawn at the side size.
        mPaint.setTextSize(mSideTextSize);
        // 时间字体大小
        mPaint.setTextSize(textSize);
        mTextHeight = getTextHeight(mPaint);
        //分时技术指标画笔
        mPaintZhiBiao.setTextSize(mSideTextSize);
        mPaintZhiBiao.setColor(Color.WHITE);
        mPaintZhiBiao.setStyle(Paint.Style.STROKE);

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
            float width = getWidth();

            // rect1_B has to be reset before each frame because drawKlineNormal leaves it reduced
            // by the icon height.
            rect1_L = 0;
            rect1_T = 0;
            rect1_R = width;
            rect1_B = this.getHeight();
            drawTable(canvas);
            rect1_L = 0; // 参考数据区间
            rect1_T = 0;
            rect1_R = width;
            rect1_B = this.getHeight();
            drawTable(canvas);
            drawKline(canvas, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //画边框线
    public void drawTable(Canvas canvas) throws Exception {
        // Draws the outer frame in a solid 2px stroke, then three lines at a quarter, half and
        // three quarters of the height. For a 400px view these fall at y 100, 200 and 300.
        mPaint.reset();
        mPaint.setColor((Color.GRAY)); // 设置颜色
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setStrokeWidth(2.0f);
        canvas.drawRect(rect1_L, rect1_T, rect1_R, rect1_B, mPaint);
        //画分割线
        DashPathEffect effects = new DashPathEffect(new float[]{3, 2, 3, 2}, 1);//虚线：线段长3，空白长2，相位偏移1
        mPaint.setPathEffect(effects);
        mPaint.setColor((Color.GRAY)); // 设置颜色
        mPaint.setStrokeWidth(1.0f);

        float yMin = rect1_T;
        float yMax = rect1_B;
        float leftY = (yMax - yMin) / 4;

        for (int i = 1; i < 4; i++) {
            // reset drops the dash effect, so the middle line is solid. The third line re-applies
            // the dash because the reset removed it.
            if (i == 2) {
                mPaint.reset();//重置
                mPaint.setColor((Color.GRAY)); // 设置颜色
                canvas.drawLine(rect1_L, leftY * i + rect1_T, rect1_R, leftY * i + rect1_T, mPaint);
            } else {
                mPaint.setPathEffect(effects);
                mPaint.setColor((Color.GRAY)); // 设置颜色
                canvas.drawLine(rect1_L, leftY * i + rect1_T, rect1_R, leftY * i + rect1_T, mPaint);
            }
        }
    }


    /**
     * 绘制K线
     */
    private void drawKline(Canvas canvas, boolean isRect1) throws Exception {
        // With no visible candles only the grid is drawn, and mRect1Max and mRect1Min keep their
        // previous values.
        if (mDisplayKlines.size() <= 0) {
            return;
        }

        drawKlineNormal(canvas, isRect1);

    }

    /**
     * 画K线图
     */
    private void drawKlineNormal(Canvas canvas, boolean isRect1) throws Exception {
        // Decoded for its height, which sets the icon strip reserved at the bottom of the chart.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_mid_buy);

        String text = "";
        if (isRect1) {
            // The range starts from the first visible candle's high and widens over every visible
            // high and low, so the scale fits only what is on screen.
            mRect1Max = mDisplayKlines.get(0).value.getHigh();
            mRect1Min = mRect1Max;
        }
        for (int i = 0; i < mDisplayKlines.size(); i++) {
            KlineValue klineValue = mDisplayKlines.get(i).value;
            if (klineValue.getHigh() > mRect1Max) {
                mRect1Max = klineValue.getHigh();
            }
            if (klineValue.getLow() < mRect1Min) {
                mRect1Min = klineValue.getLow();
            }
        }

        // 绘制K线
        mPaint.reset();

        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(mSideTextSize);// 设置字体大小
        // K线最上边
        text = fmt3.format(mRect1Max);
        // The baseline is shifted down by one text height so the top label sits inside the frame.
        // The bottom label uses rect1_B itself as its baseline.
        canvas.drawText(text, 0, rect1_T + mTextHeight, mPaint);
        // K线最下边
        text = fmt3.format(mRect1Min);
        canvas.drawText(text, 0, rect1_B, mPaint);

        // K线四等分处的价格
        float lengthTable = (rect1_B - rect1_T) / 4;

        // These labels sit on the grid lines over the full height, and their prices are read over
        // the candle area, which excludes the icon strip.
        rect1_B = rect1_B - bitmap.getHeight();
        // Example: with a height of 400, an icon of 40 and a range of 10 to 12, rect1_B is 360
        // here, so the label at y 100 reads (360 - 100) / (360 / 2) + 10 = 11.444.
        canvas.drawText(fmt3.format(getPrice(rect1_T + lengthTable * 1)), 0, rect1_T + lengthTable * 1, mPaint);

        canvas.drawText(fmt3.format(getPrice(rect1_T + lengthTable * 2)), 0, rect1_T + lengthTable * 2, mPaint);

        canvas.drawText(fmt3.format(getPrice(rect1_T + lengthTable * 3)), 0, rect1_T + lengthTable * 3, mPaint);
        // Restored so that kLine_max below is computed from the full height.
        rect1_B = rect1_B + bitmap.getHeight();

        mPaint.reset();

        // 底部留出买卖图标的高度
        float kLine_max = rect1_B - bitmap.getHeight();

        //每个值占的上下几个像素值
        float zoomValue = (float) ((kLine_max - rect1_T) / (mRect1Max - mRect1Min));
        // From here on, rect1_B is the candle baseline. Example: with a height of 400, an icon of
        // 40 and a range of 10 to 12, zoomValue is 180px per unit, so a close of 11 lands at 360 -
        // 1 * 180 = 180.
        rect1_B = rect1_B - bitmap.getHeight();
        for (int i = 0; i < mDisplayKlines.size(); i++) {
            Kline kline = mDisplayKlines.get(i);
            KlineValue kline_zhibiao = kline.value;
            float value_open = (float) kline_zhibiao.getOpen();
            float value_close = (float) kline_zhibiao.getClose();
            float value_max = (float) kline_zhibiao.getHigh();
            float value_min = (float) kline_zhibiao.getLow();

            kline_zhibiao.getDate();

            // max holds the body's top y and min its bottom y, since larger prices map to smaller
            // y. In the colour test, && binds tighter than ||, so a flat candle is green only when
            // it is not the first visible one and its close is at least the previous close. A flat
            // first candle is red.
            float min = 0f;
            float max = 0f;
            // 收盘价高于开盘价（或平盘且不低于前一根收盘价），则画绿柱
            if (value_close > value_open
                    || value_close == value_open
                    && i > 0 && value_close >= mDisplayKlines.get(i - 1).value.getClose()) {
                mPaint.setColor(Color.GREEN);
                max = (float) (rect1_B - (value_close - mRect1Min)
                        * zoomValue);
                min = (float) (rect1_B - (value_open - mRect1Min)
                        * zoomValue);
            }
            // 否则画红柱
            else {
                mPaint.setColor(Color.RED);
                max = (float) (rect1_B - (value_open - mRect1Min)
                        * zoomValue);
                min = (float) (rect1_B - (value_close - mRect1Min)
                        * zoomValue);
            }
            // 开盘收盘差值不足1则调整
            if ((min - max) < 1) {
                // Bodies thinner than 1px, such as when open equals close, are grown 1px downward
                // so they still show.
                min = min + 1;
            }

            // 画最大值和最小值之间的线
            float rect1_Max = (float) (rect1_B - (value_max - mRect1Min)
                    * zoomValue);
            float rect1_Min = (float) (rect1_B - (value_min - mRect1Min)
                    * zoomValue);
            // The wick spans high to low at the candle center and is drawn before the body in the
            // same color.
            canvas.drawLine(kline.centerX, rect1_Max, kline.centerX, rect1_Min,
                    mPaint);

            canvas.drawRect(kline.left, max, kline.right, min, mPaint);
        }

        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(30);
        // Two icon sets are used: mid-term trades (type 1) go above the candle, short-term trades
        // (type 2) go below it.
        Bitmap bitmap_mid_buy = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_mid_buy);
        Bitmap bitmap_mid_sell = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_mid_sell);
        Bitmap bitmap_yaodi_buy = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_short_buy);
        Bitmap bitmap_yaoding_sell = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stock_pool_short_sell);

        for (int i = 0; i < mDisplayKlines.size(); i++) {
            Kline kline = mDisplayKlines.get(i);
            // Trades are matched to a candle by its exact date string, and candles without a trade
            // get no icon.
            TradeInfoEntity trade = mTradeInfoMap.get(kline.value.getDate());
            if (trade == null)
                continue;
            if (trade.getType() == 1) { //中线交易
                float left = kline.centerX - (bitmap_mid_buy.getWidth() / 2);
                String state = trade.getState();//1买入2卖出
                if (state.equals("1")) {
                    // The icon's bottom edge sits on the candle high, and its top is clamped to
                    // rect1_T so it never runs off the top of the view.
                    canvas.drawBitmap(bitmap_mid_buy, left, Math.max(rect1_T, rect1PriceToCoordinate(kline.value.getHigh()) - bitmap_mid_buy.getHeight()), mPaint);
                } else if (state.equals("2")) {
                    canvas.drawBitmap(bitmap_mid_sell, left, Math.max(rect1_T, rect1PriceToCoordinate(kline.value.getHigh()) - bitmap_mid_sell.getHeight()), mPaint);
                }
            } else if (trade.getType() == 2) { //短线交易
                String state = trade.getState();//1买入2卖出
                // Both short-term icons are centered using the buy icon's width.
                float left = kline.centerX - (bitmap_yaodi_buy.getWidth() / 2);
                if (state.equals("1")) {
                    // The icon's top edge is at the candle low, so it hangs into the strip
                    // reserved below the candles. rect1_B is still lowered here, so this price
                    // scale matches the candles.
                    canvas.drawBitmap(bitmap_yaodi_buy, left, rect1PriceToCoordinate(kline.value.getLow()), mPaint);
                } else if (state.equals("2")) {
                    canvas.drawBitmap(bitmap_yaoding_sell, left, rect1PriceToCoordinate(kline.value.getLow()), mPaint);
                }
            }
        }

        invalidate();
    }

    /**
     * The number format is refreshed from the current market on every call. A null series clears
     * the visible candles. Layout errors are printed, and the view is invalidated either way.
     */
    public void setData(Stock stock, KlineData kData) throws Exception {
        fmt3 = DecimalFormatUtil.getDecimalFormat(getContext());
        if (kData == null) {
            mKlineData = null;
            mDisplayKlines.clear();
            invalidate();
            return;
        }
        this.mKlineData = kData;
        try {
            initKline();
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public void initKline() throws Exception {
        // 初始化数据
        initKlines(false);
    }

    /**
     * Rebuilds both candle lists from scratch. A null series, a null value list or an empty list
     * leaves them empty.
     */
    private void initKlines(boolean shift) throws Exception {
        // K线列表清空
        mKlines.clear();
        mDisplayKlines.clear();
        // 如果没有K线数据，则直接退出
        if (mKlineData == null) {
            return;
        }

        List<KlineValue> klineValues = mKlineData.getKlineValues();
        if (klineValues == null) {
            return;
        }

        int size = klineValues.size();
        if (size == 0) {
            return;
        }

        // 每根K线的宽度为视图宽度的1/60
        float klineWidth = this.getWidth() / 60;
        // The candle width above is getWidth() / 60 in integer division before widening to float,
        // so a 1000px view gives 16px candles rather than 16.67.
        rect1_R = this.getWidth();

        // 每个K线的宽度和间距固定，计算全部K线排完后右侧剩余的宽度
        float rightSpace = rect1_R - klineWidth * size - KLINE_SPEC * size;


        {
            // Example with 16px candles and 1px gaps in a 1000px view: 50 values need 850px,
            // leaving 150, so they start at the left. 70 values need 1190px, so they are
            // right-aligned.
            if (rightSpace > rect1_L) {
                // K线未填满X轴，从左侧开始排列K线
                for (int i = 0; i < klineValues.size(); i++) {
                    KlineValue klineValue = klineValues.get(i);
                    Kline kline = new Kline();
                    kline.index = i;
                    kline.left = rect1_L + i * klineWidth + KLINE_SPEC * i;
                    kline.right = kline.left + klineWidth;
                    klineWidth = kline.right - kline.left;
                    kline.centerX = kline.left + (kline.right - kline.left) / 2;
                    kline.value = klineValue;
                    mKlines.add(kline);
                }
            } else {
                // 否则从右侧开始排列，最后一根K线靠右
                for (int i = 0; i < klineValues.size(); i++) {
                    // show counts the candles to the right of this one, so the last value gets
                    // show 0 and ends at rect1_R. With 70 values at 16px, the first ends at 1000 -
                    // 69 * 17 = -173, off screen.
                    int show = size - i;
                    show = show - 1;
                    KlineValue klineValue = klineValues.get(i);
                    Kline kline = new Kline();
                    kline.index = i;
                    kline.right = rect1_R - klineWidth * show - KLINE_SPEC * show - mKlineRightSpaceWidth;
                    kline.left = kline.right - klineWidth;
                    klineWidth = kline.right - kline.left;
                    kline.centerX = kline.left + (kline.right - kline.left) / 2;
                    kline.value = klineValue;
                    mKlines.add(kline);
                }
            }
        }


        // 初始化显示的K线
        initDisplayKlines();
    }

    private void initDisplayKlines() throws Exception {
        mDisplayKlines.clear();

        for (int i = 0; i < mKlines.size(); i++) {
            Kline kline = mKlines.get(i);
            // Only candles lying wholly inside the horizontal bounds are kept. In the 70-value
            // example, those with show 0 to 57 remain, 58 candles in all.
            if (kline.left >= rect1_L && kline.right <= rect1_R) {
                mDisplayKlines.add(kline);
            }
        }
    }

    /**
     * 根据K线的坐标得到价格
     *
     * @param coordinate Y轴坐标
     * @return 对应的价格
     */
    private float getPrice(float coordinate) throws Exception {
        // Inverse of rect1PriceToCoordinate over the current rect1_B. Callers must first set
        // rect1_B to the candle baseline, as drawKlineNormal does for the quarter labels.
        float kline_max = rect1_B; // 最高坐标
        float klineTotalHeight = rect1_B - rect1_T; // 总长度
        double klinePriceSpec = klineTotalHeight / (mRect1Max - mRect1Min); // 一个单位多长
        float kline = (float) ((kline_max - coordinate) / klinePriceSpec + mRect1Min);
        return kline;
    }

    public void clear() throws Exception {
        // Drops the data and the visible candles, but mKlines and the stored trades stay. The next
        // layout rebuilds mKlines from the null data as empty.
        mKlineData = null;
        mDisplayKlines.clear();
        invalidate();
    }

    // =======================================================================================
    // =====================================Paint相关类=========================================
    // =======================================================================================

    /**
     * 返回字符的宽度
     */
    private float getTextWidth(String str, Paint paint) throws Exception {
        return paint.measureText(str);
    }

    /**
     * 获得文字的高度
     */
    private float getTextHeight(Paint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height, rounded up to a whole
        // pixel.
        return (float) Math.ceil(fm.descent - fm.ascent);

    }

    /**
     * 转换坐标值
     *
     * @param valueOfY 转换前的值
     * @return 转换后的坐标
     */
    private float rect1PriceToCoordinate(double valueOfY) {
        // Maps a price to y, with mRect1Max at rect1_T and mRect1Min at rect1_B, using the range
        // found by the latest draw.
        float klineTotalHeight = rect1_B - rect1_T;
        float klinePriceSpec = (float) (klineTotalHeight / (mRect1Max - mRect1Min));
        // Y轴的距离 = 最大高度 - 指定值
        float coordiante = (float) (rect1_B - (valueOfY - mRect1Min) * klinePriceSpec);
        return coordiante;
    }

    /**
     * Layout of one candle: its horizontal pixel bounds and center, its source value, and its
     * index in the series.
     */
    private class Kline {
        private KlineValue value;
        private float left;
        private float right;
        private float centerX;

        public int index;

    }

}
