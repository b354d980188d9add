/*
 * Draws a stock chart panel: a stack of indicator drawers on one shared value range, a wrapping
 * title row, a dashed grid with side labels, a crossline, and two kinds of user-drawn lines. Each
 * onDraw resets the range, sorts the drawers by priority and merges their max/min, then paints the
 * grid and labels, the drawers, the title height check, the crossline, the DrawLineStyle shapes
 * and finally the BaseDrawLine list. Drawers and drawn lines map between prices and pixels through
 * getYaxis and getPrice, which both use the band below mTitleHeight. mLayout must be set before
 * the first draw or size change, because the grid, the resize task and the shape drawing all read
 * it.
 */
package com.ixvino.android.stockcanvas.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.ixvino.android.stockcanvas.R;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.BaseDrawLine;
import com.ixvino.android.stockcanvas.model.ChipsDistributionInfo;
import com.ixvino.android.stockcanvas.model.GoldenDrawLineSectionLine;
import com.ixvino.android.stockcanvas.model.PassageLineDrawLine;
import com.ixvino.android.stockcanvas.model.PercentageDrawLine;
import com.ixvino.android.stockcanvas.model.Pointer;
import com.ixvino.android.stockcanvas.model.Polyline;
import com.ixvino.android.stockcanvas.model.Ray;
import com.ixvino.android.stockcanvas.model.RectangleLineDrawLine;
import com.ixvino.android.stockcanvas.model.StraightLine;
import com.ixvino.android.stockcanvas.model.StraightLineDrawLine;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StockCanvas extends View {
    protected final String TAG = this.getClass().getSimpleName();
    protected Paint mPaint;

    /**
     * Start at the opposite extremes so the first drawer's max and min always replace them;
     * drawSideText treats these values as meaning no drawer has reported a range.
     */
    private double mMaxValue = -Double.MAX_VALUE;
    private double mMinValue = Double.MAX_VALUE;
    /**
     * Set by drawCrossline to the value under the horizontal crossline, using the same mapping as
     * getPrice.
     */
    public double mYaxisValue;
    private boolean mDisplayInfo = false;
    /**
     * Height of the title band above the chart content; judgeTitleHeight grows or shrinks it to
     * fit the wrapped titles.
     */
    public float mTitleHeight;
    private boolean mDisplayTitleBar;
    private boolean mDisplayCrossline = true;
    /**
     * When true, drawers stack on one canvas. When false, replaceDrawer keeps only the newest
     * drawer, and side text is drawn inside the drawer loop.
     */
    private boolean coverMode = true;//叠加显示

    private List<Title> titles = new ArrayList<Title>();//List of title to show
    private List<BaseDrawer> drawers = new ArrayList<>();//List of drawer that had been add to
    /**
     * Written by drawTitle and read by judgeTitleHeight: the unused width at the end of each row
     * that a wrapped title skips.
     */
    private float blankLength = 0;//每行的空白宽度
    /**
     * Indices of the indicators expected on this canvas; show and crossline invalidate only once
     * there are at least as many drawers as entries here.
     */
    private Set<Integer> indicatorList = new HashSet<>();

    private static final int TITLE_SPACE = 5;
    private static final float DRAWLINE_RADIUS = 6;//手绘画笔圆心宽径值
    /**
     * A polygon closes and gets its edges once it holds this many points.
     */
    private static final int POLYLINE_POINTER_SIZE = 4;

    /**
     * -1 means no horizontal crossline; drawCrossline then draws only the vertical line and no
     * value label.
     */
    public float mCrosslineYaxis;
    private StockCanvasLayout.Section mSelectedSection;
    public StockCanvasLayout mLayout;

    public static enum DrawLineStyle {
        STRAIGHTLINE, RAY, PLOYLINE, NONE
    }

    ;
    private DrawLineStyle mDrawLineStyle = DrawLineStyle.NONE;
    /**
     * X values in these shapes are bar offsets counted from the end of mLayout.mSections (stored
     * as size minus section index, read back with get(size - x)), so a shape stays on the same bar
     * counted from the newest.
     */
    private List<StraightLine> mStraightLines = new ArrayList<StraightLine>();
    private List<Ray> mRays = new ArrayList<Ray>();
    private List<Polyline> mPolylines = new ArrayList<Polyline>();

    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;
    /**
     * The shape being dragged out by the current touch; MOVE events update its end.
     */
    private StraightLine straightLine = null;
    private Ray ray = null;
    private Polyline polyline = null;
    private Pointer pointer;
    /**
     * Only the values 2 and 3 draw grid lines and side labels; any other value draws neither.
     */
    private int horizontalLineNum;
    private int horizontalLineColor;
    private int crossLineColor = Color.WHITE;
    private boolean displayDate;

    public void setCanvasClickListener(CanvasClickListener canvasClickListener) {
        this.canvasClickListener = canvasClickListener;
    }

    private CanvasClickListener canvasClickListener;

    /**
     * 点击title、k线的监听
     */
    public interface CanvasClickListener {
        /**
         * Callers that only care about the title leave this out.
         */
        default void onCanvasClick() {
        }

        void onTitleClick();
    }

    public void setHistoryTrendClickListener(HistoryTrendClickListener historyTrendClickListener) {
        this.historyTrendClickListener = historyTrendClickListener;
    }

    private HistoryTrendClickListener historyTrendClickListener;

    /**
     * 点击分时指标历史点击监听
     */
    public interface HistoryTrendClickListener {
        void onHistoryTrendClick();

        void onAskHistoryTrendData(int historyDataNum);
    }

    private ChipsDistributionChangeListener chipsDistributionChangeListener;

    /**
     * Told the chip distribution under the selected bar whenever the chips drawer draws it.
     */
    public interface ChipsDistributionChangeListener {
        void onChipsDistributionChanged(ChipsDistributionInfo info);
    }

    public void setChipsDistributionChangeListener(ChipsDistributionChangeListener listener) {
        this.chipsDistributionChangeListener = listener;
    }

    public ChipsDistributionChangeListener getChipsDistributionChangeListener() {
        return chipsDistributionChangeListener;
    }

    private DrawLineClickListener drawLineClickListener;
    private DrawLineSelectListener drawLineSelectListener;

    /**
     * Told, while a line of the given type is being placed, how many of its points are placed.
     */
    public interface DrawLineClickListener {
        void onClick(BaseDrawLine.LineType lineType, int placePointNum);
    }

    /**
     * Told when a drawn line is selected (true) or deselected (false).
     */
    public interface DrawLineSelectListener {
        void onSelect(boolean isSelect);
    }

    public void setDrawLineClickListener(DrawLineClickListener listener) {
        this.drawLineClickListener = listener;
    }

    public void setDrawLineSelectListener(DrawLineSelectListener listener) {
        this.drawLineSelectListener = listener;
    }

    public StockCanvas(Context context) {
        this(context, null);
    }

    public StockCanvas(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StockCanvas);
        // Values from the StockCanvas styleable; the line count defaults to 0 (no grid lines) and
        // the color defaults to gray.
        horizontalLineNum = a.getInteger(R.styleable.StockCanvas_horizontalLineNum, 0);
        horizontalLineColor = a.getColor(R.styleable.StockCanvas_horizontalLineColor, Color.GRAY);
    }

    public StockCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        Resources resources = getResources();
        // Pixel sizes are read once here; mKlineWidth is public and read elsewhere as the bar
        // width.
        mKlineWidth = resources.getDimensionPixelSize(R.dimen.stockcanvas_kline_width);
        mContext = context;
        mTitleTextSize = resources.getDimensionPixelSize(R.dimen.stockcanvas_title_textSize);
        mStockInfoSize = resources.getDimensionPixelSize(R.dimen.stock_canvas_textSize);
        mSideTextSize = resources.getDimensionPixelSize(R.dimen.canvas_side_text_size);
        mPaint = new Paint();
        // Runs after mPaint exists because it measures the title font, so the first mTitleHeight
        // is one title line tall.
        setDisplayTitleBar(true);
    }

    private Context mContext;
    private int mTitleTextSize;
    private int mStockInfoSize;
    private int mSideTextSize;

    public int mKlineWidth;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width change of more than 10 px, including the first layout when oldw is 0, rebuilds
        // the visible range. For example, 0 to 1080 gives 1080, which passes. The work is posted
        // so it runs after the layout pass; it needs mLayout.
        if (Math.abs(w - oldw) > 10) {//oldw==0を含める
            post(() -> {
                mLayout.initTotalAndDisplay();
                if (mLayout.mSections.size() == 0) {
                    return;
                }
                // Reapplies the current mode (all bars or a window) to the section count and then
                // refreshes, so sections match the new width.
                if (mLayout.mShowAll) {
                    mLayout.showAll(mLayout.mSections.size(), false);
                } else {
                    mLayout.show(mLayout.mSections.size(), false);
                }
                mLayout.refresh();
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            drawTableGrid(canvas);
            // Reset each frame so the range comes only from the drawers present now.
            mMaxValue = -Double.MAX_VALUE;
            mMinValue = Double.MAX_VALUE;
            // Sorts ascending by priority, so higher priorities draw later and on top. After this,
            // drawers.get(0) is the lowest priority, which decides side text in cover mode.
            Collections.sort(drawers, (e1, e2) -> Integer.compare(e1.getPriority(), e2.getPriority()));
            for (BaseDrawer drawer : drawers) {
                drawer.calcMaxMin();
                mMaxValue = Math.max(mMaxValue, drawer.getMax());
                mMinValue = Math.min(mMinValue, drawer.getMin());
                // Outside cover mode, labels are drawn with the range merged so far, right after
                // each drawer that wants them.
                if (drawer.displaySideText && !coverMode) drawSideText(canvas);
            }
            // In cover mode, labels are drawn once with the range of all drawers, and only if the
            // first drawer after sorting asks for them.
            if (coverMode && drawers.size() != 0 && drawers.get(0).displaySideText)
                drawSideText(canvas);
            drawHorizontalLine(canvas);
            // Cleared so the drawTitle calls made by the drawers below rebuild this frame's title
            // list from empty.
            titles.clear();
            for (BaseDrawer drawer : drawers) {
                Log.e("xpw","drawers--"+drawers.size()+"drawer---"+drawer.getIndex());
                drawer.draw(mSelectedSection, canvas);
            }
            // Runs after all drawers so every title of this frame is counted.
            if (mDisplayTitleBar) judgeTitleHeight(canvas);

            if (mDisplayCrossline) drawCrossline(canvas);
            // An exception from any step in this try skips the remaining steps, but drawDrawLines
            // below still runs because it is outside the try.
            drawStraightLine(canvas);
            drawRay(canvas);
            drawPolylines(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawDrawLines(canvas);
    }

    /**
     * 判断title栏高度
     */
    private void judgeTitleHeight(Canvas canvas) {
        mPaint.reset();
        mPaint.setTextSize(mTitleTextSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // One text row is the full font height, bottom minus top.
        float fontHeight = fontMetrics.bottom - fontMetrics.top;

        StringBuilder sb = new StringBuilder();
        for (Title title : titles) sb.append(title.text);
        // Number of extra rows that the titles, skipped blanks and gaps need, truncated. For
        // example, 1500 px of text plus 3 titles times 5 on a 1080 px canvas gives 1515 / 1080 =
        // 1, so two rows.
        int row = (int) ((mPaint.measureText(sb.toString()) + blankLength + titles.size() * TITLE_SPACE) / canvas.getWidth());
        // A single title stays on one row because drawTitle shrinks its text instead of wrapping
        // it.
        if (titles.size() == 1 && row > 0) row = 0;//只有一个标题时只显示一行

        // When the height changes in either direction, another frame is requested. It settles once
        // the height equals the rows needed.
        if (mTitleHeight < fontHeight * (row + 1)) {
            mTitleHeight = fontHeight * (row + 1);
            invalidate();//触发绘制，完成后再触发绘制，保证最终绘制结果有title
        }

        if (mTitleHeight > fontHeight * (row + 1)) {
            mTitleHeight = fontHeight * (row + 1);
            invalidate();//触发绘制，完成后再触发绘制，保证最终绘制结果有title
        }
    }

    /**
     * 绘制背景中的水平线
     *
     * @param canvas
     */
    private void drawHorizontalLine(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(horizontalLineColor);
        // Dashes of 6 px on and 3 px off.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{6, 3}, 1);

        // Three lines split the content below the title into four equal bands. Two lines split it
        // into three.
        if (horizontalLineNum == 3) {
            mPaint.setPathEffect(dashPathEffect);
            float height = getContentHeight() / 4;
            /*
             * 绘制点坐标：1，height+mTitleHeight
             * 结束点坐标:getWidth()-1,height+mTitleHeight
             * 因为title栏的最下部的绘制横线是分割线，所以此处从height+mTitleHeight开始
             */
            canvas.drawLine(1, 1 + height + mTitleHeight, getWidth() - 1,
                    mTitleHeight + 1 + height, mPaint);
            canvas.drawLine(1, 1 + 2 * height + mTitleHeight, getWidth() - 1, mTitleHeight + 1 + 2
                    * height, mPaint);
            canvas.drawLine(1, 1 + 3 * height + mTitleHeight, getWidth() - 1, mTitleHeight + 1 + 3
                    * height, mPaint);
        } else if (horizontalLineNum == 2) {
            mPaint.setPathEffect(dashPathEffect);
            float height = getContentHeight() / 3;
            canvas.drawLine(1, 1 + height + mTitleHeight, getWidth() - 1,
                    mTitleHeight + 1 + height, mPaint);
            canvas.drawLine(1, 1 + 2 * height + mTitleHeight, getWidth() - 1, mTitleHeight + 1 + 2
                    * height, mPaint);
        }
    }

    /**
     * 绘制两侧边栏的数值
     *
     * @param canvas
     */
    public void drawSideText(Canvas canvas) {
        // No drawer has reported a range yet, so there is nothing to label.
        if (mMaxValue == -Double.MAX_VALUE || mMinValue == Double.MAX_VALUE)
            return;
        mPaint.reset();
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(mSideTextSize);
        // Labels sit on the same band boundaries as drawHorizontalLine. For example, with max 20
        // and min 10 and three lines, the step is 2.5 and the labels read 20, 17.5, 15, 12.5 and
        // 10.
        if (horizontalLineNum == 3) {
            float value = (float) ((mMaxValue - mMinValue) / 4);
            float height = getContentHeight() / 4;
            // The top label is moved down by one text height so it sits inside the chart rather
            // than over the title separator.
            canvas.drawText(NumberUtil.format(mContext, mMaxValue), 1,
                    1 + getTextHeight(mPaint) + mTitleHeight, mPaint);
            canvas.drawText(NumberUtil.format(mContext, mMaxValue - value), 1, 1+height +
                    mTitleHeight, mPaint);
            canvas.drawText(NumberUtil.format(mContext, mMaxValue - 2 * value), 1, 1+2 * height
                    + mTitleHeight, mPaint);
            canvas.drawText(NumberUtil.format(mContext, mMaxValue - 3 * value), 1, 1+3 * height
                    + mTitleHeight, mPaint);
            canvas.drawText(NumberUtil.format(mContext, mMinValue), 1, 1+4 * height + mTitleHeight,
                    mPaint);
        } else if (horizontalLineNum == 2) {
            float value = (float) ((mMaxValue - mMinValue) / 3);
            float height = getContentHeight() / 3;
            canvas.drawText(NumberUtil.format(mContext, mMaxValue), 1,
                    1 + getTextHeight(mPaint) + mTitleHeight, mPaint);
            canvas.drawText(NumberUtil.format(mContext, mMaxValue - value), 1, 1+height +
                    mTitleHeight, mPaint);
            canvas.drawText(NumberUtil.format(mContext, mMaxValue - 2 * value), 1, 1+2 * height
                    + mTitleHeight, mPaint);
            canvas.drawText(NumberUtil.format(mContext, mMinValue), 1, 1+3 * height + mTitleHeight,
                    mPaint);
        }
    }

    /**
     * 绘制表格背景
     */
    protected void drawTableGrid(Canvas canvas) {
        mPaint.reset();
        // Reads mLayout, so setLayout must come before the first frame.
        mPaint.setColor(mLayout.borderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(1, 1, getWidth() - 1, 1, mPaint);
        // Separator between the title band and the chart content; it moves when mTitleHeight
        // changes.
        canvas.drawLine(1, mTitleHeight, getWidth() - 1, mTitleHeight, mPaint);
        canvas.drawLine(1, getHeight() - 1, getWidth() - 1, getHeight() - 1, mPaint);
        canvas.drawLine(1, 0, 1, getHeight(), mPaint);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), mPaint);
    }

    /**
     * 清除
     */
    public void clear() {
        // Resets drawers, titles and expected indicators only; drawn lines and the crossline
        // selection are kept, and no redraw is requested.
        mMaxValue = -Double.MAX_VALUE;
        mMinValue = Double.MAX_VALUE;
        drawers.clear();
        titles.clear();


        indicatorList.clear();
    }

    /**
     * 判断drawers是否包含提供的index
     *
     * @param index
     * @return
     */
    public boolean contains(int index) {
        for (BaseDrawer drawer : drawers)
            if (drawer.getIndex() == index) return true;
        return false;
    }

    /**
     * 获取显示的指示器index
     *
     * @return
     */
    public List<Integer> getDisplayIndicators() {
        // In list order, which follows priority after any frame has been drawn, because onDraw
        // sorts the list in place.
        List<Integer> displayIndicators = new ArrayList<>();
        for (BaseDrawer drawer : drawers)
            displayIndicators.add(drawer.getIndex());
        return displayIndicators;
    }

    /**
     * 向drawers集合中添加提供的drawer
     *
     * @param drawer 被添加对象
     */
    public void show(BaseDrawer drawer) {
        if (drawer == null) return;
        // A drawer with the same index is replaced rather than added twice.
        replaceDrawer(drawer);
        // Holds back the redraw until all expected indicators have arrived. For example, with
        // indicators {1, 2}, the first show leaves 1 drawer (less than 2, no redraw) and the
        // second reaches 2 and redraws.
        if (indicatorList.size() <= drawers.size() && drawers.size() != 0) {
            Log.e("xpw","show---invalidate---"+drawers.size());
            invalidate();
        }
    }

    public void remove(int index) {
        Log.e("xpw","indicatorList.size()---"+indicatorList.size()+"drawers.size---"+drawers.size());
        for (BaseDrawer drawer : drawers) {
            if (drawer.getIndex() == index) {
                Log.e("xpw","remove---"+index+"drawers.size-----"+drawers.size());
                // 只剩一个drawer时不移除，除非是index为33的指标
                if (drawers.size() != 1 || index == 33) {
                    drawers.remove(drawer);
                    indicatorList.remove(drawer.getIndex());
                }
                break;
            }
        }
        // Redraws even when no drawer matched.
        invalidate();
    }

    private void replaceDrawer(BaseDrawer drawer) {
        for (BaseDrawer d : drawers) {
            if (d.getIndex() == drawer.getIndex()) {
                Log.e("xpw","replaceDrawer---"+drawer.getIndex()+"drawers.size-----"+drawers.size());
                // Breaking right after the removal keeps the for-each from iterating the list it
                // just changed.
                drawers.remove(d);
                break;
            }
        }

        // Outside cover mode the canvas holds one drawer, so everything before is dropped, along
        // with the expected indicators.
        if (!coverMode) {
            drawers.clear();
            indicatorList.clear();
        }
        // Appended at the end; the next onDraw puts it in priority order.
        drawers.add(drawer);
        indicatorList.add(drawer.getIndex());
    }

    /*
     * 向上为0，越大位置越小
     */
    public float getYaxis(double value) {
        // Linear map: mMaxValue goes to mTitleHeight and mMinValue to getHeight(). For example,
        // with height 500, title 50, min 10 and max 20, value 15 gives 50 + 450 - 45 * 5 = 275.
        float contentHeight = getContentHeight();
        return (float) (mTitleHeight + contentHeight - (contentHeight / (mMaxValue - mMinValue))
                * (value - mMinValue));
    }

    public float getPrice(double yaxis) {
        // Inverse of getYaxis. For example, y 275 with the same numbers gives 20 - 10 * 225 / 450
        // = 15.
        float contentHeight = getContentHeight();
        return (float) (mMaxValue - (mMaxValue - mMinValue) * (yaxis - mTitleHeight) / contentHeight);
    }

    public float getContentHeight() {
        return getHeight() - mTitleHeight;
    }

    /**
     * Appends a drawer's titles of this frame in order, as drawTitle(Canvas, Title) does one.
     */
    public void drawTitle(Canvas canvas, List<Title> titleList) {
        for (Title title : titleList) {
            drawTitle(canvas, title);
        }
    }

    public void drawTitle(Canvas canvas, Title title) {
        // The title is added to this frame's list, and every title so far is laid out and drawn
        // again from the start. The last call of the frame therefore fixes the final layout and
        // the blankLength that judgeTitleHeight reads.
        titles.add(title);
        mPaint.reset();
        mPaint.setTextSize(mTitleTextSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline that vertically centers one text row inside a fontHeight-tall row.
        float textBaseY = fontHeight / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2;
        StringBuilder sb = new StringBuilder();
        blankLength = 0;
        float baseY = textBaseY;
        float baseWidth = 0;
        int index = 0;
        for (Title t : titles) {
            // X of this title in one long unwrapped line: the width of the text before it plus one
            // TITLE_SPACE per earlier title.
            float previousTextWidth = mPaint.measureText(sb.toString()) + index * TITLE_SPACE;
            mPaint.setColor(t.color);
            sb.append(t.text);
            //如果title只有一个，记住要预留名称的位置
            if (titles.size() == 1) {
                // A lone title wider than the canvas switches to the smaller text size instead of
                // wrapping.
                if (mPaint.measureText(sb.toString()) > canvas.getWidth())
                    mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.stock_canvas_textSize_8));
            }
            index++;
            // Rows are found by dividing the running width by the canvas width. For example, text
            // before at 900 px and a 200 px title on a 1000 px canvas give beforeRow 0 and
            // afterRow 1.
            int beforeRow = (int) (previousTextWidth + blankLength) / canvas.getWidth();
            int afterRow = (int) ((mPaint.measureText(sb.toString()) + blankLength + index * TITLE_SPACE) / canvas.getWidth());

            //注意当前行要添加的内容跨行
            if (afterRow > beforeRow)
                blankLength = canvas.getWidth() * (beforeRow + 1) - previousTextWidth;

            //要添加的内容显示在第2行这种情况
            if (afterRow >= 1) {
                // baseY moves down one font height per row, and baseWidth takes off the widths of
                // the full rows above. In the example, x becomes 900 + 100 - 1000 + 5 = 5 on the
                // second row.
                float baseY2 = textBaseY + afterRow * fontHeight;
                if (baseY2 > baseY) {
                    baseY = baseY2;
                    baseWidth = canvas.getWidth() * afterRow;
                }
            }
            canvas.drawText(t.text, previousTextWidth + blankLength - baseWidth + TITLE_SPACE, baseY, mPaint);
        }
    }

    public void crossline(StockCanvasLayout.Section section, float mCrosslineYaxis) {
        // Stores the section and height used by drawCrossline and passed to the drawers. The
        // redraw follows the same readiness rule as show.
        mSelectedSection = section;
        this.mCrosslineYaxis = mCrosslineYaxis;
        if (indicatorList.size() <= drawers.size() && drawers.size() != 0) {
            invalidate();
        }
    }

    public void drawCrossline(Canvas canvas) {
        if (mSelectedSection == null) return;
        mPaint.reset();
        mPaint.setColor(crossLineColor);
        mPaint.setTextSize(mStockInfoSize);
        // The vertical line runs through the middle of the selected section, from the title
        // separator to the bottom.
        canvas.drawLine(mSelectedSection.mid, mTitleHeight, mSelectedSection.mid, getHeight(), mPaint);
        if (mCrosslineYaxis != -1) {
            // A height inside the title band is moved down to the separator, so the line never
            // crosses the titles.
            if (mCrosslineYaxis < mTitleHeight)
                mCrosslineYaxis = mTitleHeight;
            canvas.drawLine(0, mCrosslineYaxis, getWidth(), mCrosslineYaxis, mPaint);
        }

        double relY = mCrosslineYaxis - getTitleHeight();
        // No label at or above the separator; this also covers -1 and a height clamped to the
        // separator.
        if (relY <= 0) return;
        // Same mapping as getPrice. For example, with height 500, title 50, max 20 and min 10, y
        // 275 gives 15.
        mYaxisValue = mMaxValue - (relY * (mMaxValue - mMinValue))
                / (getHeight() - getTitleHeight());

        String yaxisStr = NumberUtil.format(mContext, mYaxisValue);
        // The label box starts 2 px from the left edge, is as wide as the text and is vertically
        // centered on the line.
        RectF rectF = new RectF(2,
                mCrosslineYaxis - getTextHeight(mPaint) / 2,
                2 + getTextWidth(yaxisStr, mPaint),
                mCrosslineYaxis + getTextHeight(mPaint) / 2);
        mPaint.setColor(Color.argb(230, 159, 159, 159));
        canvas.drawRoundRect(rectF, 10, 10, mPaint);

        mPaint.setColor(Color.YELLOW);
        mPaint.setTextSize(mStockInfoSize);
        canvas.drawText(yaxisStr,
                2,
                mCrosslineYaxis + getTextHeight(mPaint) / 2 - 5, mPaint);


    }

    /**
     * 获取相对于屏幕的位置
     */
    public Rect getPosition() {
        float x = 0;
        float y = 0;
        // Sums the offsets of each ancestor below the StockCanvasLayout, then adds this view's own
        // offset.
        for (View view : getParentViews()) {
            x += view.getX();
            y += view.getY();
        }
        Rect rect = new Rect();
        rect.left = (int) (x + getX());
        rect.top = (int) (y + getY());
        rect.right = getWidth();
        rect.bottom = rect.top + getHeight();
        return rect;
    }

    private List<View> getParentViews() {
        List<View> views = new ArrayList<View>();
        ViewParent parent = getParent();
        int index = 0;
        // The 10000-step cap bounds the walk. The walk stops at the first StockCanvasLayout or at
        // the top of the hierarchy, and does not include the layout itself.
        while (index < 10000 && !(parent instanceof StockCanvasLayout)
                && parent != null) {
            views.add((View) parent);
            parent = parent.getParent();
            index++;
        }
        return views;
    }

    public List<BaseDrawer> getDrawers() {
        // The live list, which onDraw sorts in place.
        return drawers;
    }

    /**
     * 是否显示title标题
     *
     * @param displayTitleBar
     */
    public void setDisplayTitleBar(boolean displayTitleBar) {
        mDisplayTitleBar = displayTitleBar;
        if (mDisplayTitleBar) {
            mPaint.reset();
            mPaint.setTextSize(mTitleTextSize);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // When shown, the title band only grows to one font height; a larger height kept from
            // wrapped titles returns early without a redraw.
            if (mTitleHeight > fontMetrics.bottom - fontMetrics.top) return;
            mTitleHeight = fontMetrics.bottom - fontMetrics.top;
        } else {
            mTitleHeight = 0;
        }

        invalidate();
    }

    /**
     * 是否显示十字线
     *
     * @param display
     */
    public void setDisplayCrossline(boolean display) {
        mDisplayCrossline = display;
    }

    /**
     * 是否显示title标题
     *
     * @return
     */
    public boolean isDisplayTitleBar() {
        return mDisplayTitleBar;
    }

    public float getTitleHeight() {
        return mTitleHeight;
    }

    public StockCanvasLayout getLayout() {
        return mLayout;
    }

    public void setLayout(StockCanvasLayout mLayout) {
        this.mLayout = mLayout;
    }

    public void setCoverMode(boolean coverMode) {
        this.coverMode = coverMode;
    }

    public boolean isCoverMode() {
        return coverMode;
    }

    public boolean isDisplayInfo() {
        return mDisplayInfo;
    }

    public void setDisplayInfo(boolean displayInfo) {
        this.mDisplayInfo = displayInfo;
    }

    /**
     * 获取高度
     *
     * @param paint
     * @return
     */
    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Rounded up to whole pixels. Used for the crossline label box and the top side label
        // offset.
        return (float) Math.ceil(fm.descent - fm.ascent - fm.ascent + fm.top);
    }

    /**
     * 获取宽度
     *
     * @param str
     * @param paint
     * @return
     */
    public float getTextWidth(String str, Paint paint) {
        return paint.measureText(str);
    }

    public float getSideTextSize(Context context) {
        // getDimension gives the unrounded pixel size, unlike the int sizes read in the
        // constructor.
        return context.getResources().getDimension(R.dimen.canvas_side_text_size);
    }

    public float getTextSize(Context context) {
        return context.getResources().getDimension(R.dimen.stock_canvas_textSize);
    }

    public double getMaxValue() {
        return mMaxValue;
    }

    public double getMinValue() {
        return mMinValue;
    }

    public Boolean isDisplayCrossline() {
        // Reports whether a section is selected, not the mDisplayCrossline flag.
        return mSelectedSection != null;
    }

    /**
     * 设置画线类型
     *
     * @param drawLineStyle DrawLineStyle:包含画直线、画射线、画多边形、不画
     */
    public void setDrawLineStyle(DrawLineStyle drawLineStyle) {
        mDrawLineStyle = drawLineStyle;
    }

    public DrawLineStyle getDrawLineStyle() {
        return mDrawLineStyle;
    }

    /**
     * 清空绘制直线
     */
    public void clearDrawLine() {
        // Clears both the DrawLineStyle shapes and the BaseDrawLine list, including any selection
        // and any line being placed.
        mDrawLineStyle = DrawLineStyle.NONE;
        mStraightLines.clear();
        mRays.clear();
        mPolylines.clear();
        drawLineList.clear();
        placingLine = null;
        placedPointNum = 0;
        selectLine = null;
        invalidate();
    }

    /**
     * 绘制直线
     */
    private void drawStraightLine(Canvas canvas) throws Exception {
        mPaint.reset();
        mPaint.setColor(Color.GREEN);
        for (int i = 0; i < mStraightLines.size(); i++) {
            StraightLine straightLine = mStraightLines.get(i);
            // The stored offset is turned back into a section index. An offset outside the section
            // list throws, and onDraw catches it.
            float startX = mLayout.mSections.get(mLayout.mSections.size() - straightLine.getStartX()).mid;
            float startY = getYaxis(straightLine.getStartY());
            float endX = mLayout.mSections.get(mLayout.mSections.size() - straightLine.getEndX()).mid;
            float endY = getYaxis(straightLine.getEndY());
            canvas.drawCircle(startX, startY, DRAWLINE_RADIUS, mPaint);
            canvas.drawCircle(endX, endY, DRAWLINE_RADIUS, mPaint);
            canvas.drawLine(startX, startY,
                    endX, endY, mPaint);
        }
    }

    /**
     * 绘制射线
     */
    private void drawRay(Canvas canvas) throws Exception {
        mPaint.reset();
        mPaint.setColor(Color.GREEN);
        for (int i = 0; i < mRays.size(); i++) {
            Ray ray = mRays.get(i);
            float startX = mLayout.mSections.get(mLayout.mSections.size() - ray.getStartX()).mid;
            float startY = getYaxis(ray.getStartY());
            float endX = mLayout.mSections.get(mLayout.mSections.size() - ray.getEndX()).mid;
            float endY = getYaxis(ray.getEndY());
            // A ray whose start lies left or right of the view, or below it, is skipped.
            if (startX < 0 || startX > getWidth() || startY > getHeight())
                continue;//开始点在KLine外，不用绘制

            // The end is pushed out to the left edge (0) or, when pointing right, to the right
            // edge. For example, start (100,200), end (200,250), width 1000: x 1000, y 900/100*50
            // + 200 = 650. With height 500 this is clamped to y 500, x 300/50*100 + 100 = 700.
            float lineEndX = 0;
            // An end already on the left or right edge keeps its own height and is not extended.
            if (endX == 0 || endX == getWidth()) {
                lineEndX = endX;
            } else {
                //射线延伸到左边界或右边界
                if (startX < endX) lineEndX = getWidth();
                float dx = endX - startX;
                float dy = endY - startY;
                endY = (lineEndX - startX) / dx * dy + startY;
                if (endY > getHeight()) {
                    endY = getHeight();
                    lineEndX = (endY - startY) / dy * dx + startX;
                }
            }

            canvas.drawCircle(startX, startY, DRAWLINE_RADIUS, mPaint);
            canvas.drawLine(startX, startY,
                    lineEndX, endY, mPaint);
        }
    }

    /**
     * 绘制多边形
     */
    private void drawPolylines(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < mPolylines.size(); i++) {
            List<Pointer> pointers = mPolylines.get(i).getPointers();
            // Every placed point gets a circle, even before the polygon is complete.
            for (int ix = 0; ix < pointers.size(); ix++) {
                Pointer pointer = pointers.get(ix);
                float pointerX = mLayout.mSections.get(mLayout.mSections.size() - pointer.getX()).mid;
                float pointerY = getYaxis(pointer.getY());
                canvas.drawCircle(pointerX, pointerY, DRAWLINE_RADIUS, mPaint);
            }
            // Edges are drawn only for a full four-point polygon, closing from the last point back
            // to the first.
            if (pointers.size() == POLYLINE_POINTER_SIZE) {
                for (int ix = 0; ix < pointers.size(); ix++) {
                    Pointer pointer = pointers.get(ix);
                    Pointer nextPointer;
                    if (ix == pointers.size() - 1) nextPointer = pointers.get(0);
                    else nextPointer = pointers.get(ix + 1);
                    canvas.drawLine(mLayout.mSections.get(mLayout.mSections.size() - pointer.getX()).mid, getYaxis(pointer.getY()),
                            mLayout.mSections.get(mLayout.mSections.size() - nextPointer.getX()).mid, getYaxis(nextPointer.getY()), mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The BaseDrawLine drawing mode takes every touch first, and only on a canvas allowed to
        // draw lines.
        if (canDrawLine && drawingLine) {
            onDrawLineTouch(event);
            return true;
        }
        if (mDrawLineStyle != DrawLineStyle.NONE) {
            // Both the parent and the grandparent are told not to intercept, so a scrolling
            // container does not take over the drag. This assumes the view has two ancestors.
            getParent().requestDisallowInterceptTouchEvent(true);
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mStartX = event.getX();
                    mStartY = event.getY();
                    switch (mDrawLineStyle) {
                        case STRAIGHTLINE:
                            straightLine = new StraightLine();
                            // The start is the tapped bar as an offset from the end, plus the
                            // price at the touch height.
                            straightLine.setStartX(mLayout.mSections.size() - mLayout.findSetionIndex(mStartX));
                            straightLine.setStartY(getPrice(mStartY));
                            straightLine.setEndX(straightLine.getStartX());
                            straightLine.setEndY(straightLine.getStartY());
                            // The line is listed at touch-down with its end on its start. MOVE
                            // events move the end.
                            mStraightLines.add(straightLine);
                            break;
                        case RAY:
                            ray = new Ray();
                            ray.setStartX(mLayout.mSections.size() - mLayout.findSetionIndex(mStartX));
                            ray.setStartY(getPrice(mStartY));
                            ray.setEndX(ray.getStartX());
                            ray.setEndY(ray.getStartY());
                            mRays.add(ray);
                            break;
                        case PLOYLINE:
                            // A polygon point is only created here; it is added on ACTION_UP if
                            // the touch was a tap.
                            pointer = new Pointer();
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mEndX = event.getX();
                    mEndY = event.getY();
                    switch (mDrawLineStyle) {
                        case STRAIGHTLINE:
                            if (straightLine != null) {
                                straightLine.setEndX(mLayout.mSections.size() - mLayout.findSetionIndex(mEndX));
                                straightLine.setEndY(getPrice(mEndY));
                            }
                            break;
                        case RAY:
                            if (ray != null) {
                                ray.setEndX(mLayout.mSections.size() - mLayout.findSetionIndex(mEndX));
                                ray.setEndY(getPrice(mEndY));
                            }
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mEndX = event.getX();
                    mEndY = event.getY();
                    // A tap is movement within 5 px on both axes; dragged straight lines and rays
                    // have already been updated by MOVE.
                    if (Math.abs(mEndX - mStartX) <= 5 && Math.abs(mEndY - mStartY) <= 5) {//判断点击位置
                        if (mDrawLineStyle == DrawLineStyle.PLOYLINE) {
                            pointer.setX(mLayout.mSections.size() - mLayout.findSetionIndex(mEndX));
                            pointer.setY(getPrice(mEndY));
                            //多边形开始绘制
                            if (polyline == null || polyline.getPointers().size() >= POLYLINE_POINTER_SIZE) {
                                polyline = new Polyline();
                                polyline.getPointers().add(pointer);
                                mPolylines.add(polyline);
                            } else {
                                polyline.getPointers().add(pointer);
                            }
                        }
                    }
                    break;

            }
            // Every touch in this mode is consumed and triggers a redraw.
            invalidate();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public CanvasClickListener getCanvasClickListener() {
        return canvasClickListener;
    }

    public HistoryTrendClickListener getHistoryTrendClickListener() {
        return historyTrendClickListener;
    }

    public int getStockInfoSize() {
        return mStockInfoSize;
    }

    public void setIndicators(Set<Integer> indicators) {
        indicatorList.clear();
        // Replaces the expected indicator set used by the redraw rule in show and crossline.
        indicatorList.addAll(indicators);
    }

    public Set<Integer> getIndicators() {
        return indicatorList;
    }

    public void setCrossLineColor(int crossLineColor) {
        this.crossLineColor = crossLineColor;
        invalidate();
    }

    /**
     * Whether this canvas is the one that shows the bar's date (the main chart).
     */
    public void setDisplayDate(boolean displayDate) {
        this.displayDate = displayDate;
    }

    public boolean isDisplayDate() {
        return displayDate;
    }

    //------------------------------------------画线工具------------------//

    private boolean canDrawLine;
    private boolean drawingLine;
    private BaseDrawLine.LineType drawLineType = BaseDrawLine.LineType.NONE;
    private final List<BaseDrawLine> drawLineList = new ArrayList<>();
    /** The line whose points are being placed, already in drawLineList. */
    private BaseDrawLine placingLine;
    private int placedPointNum;
    /**
     * The tapped line shown as selected; the setSelectLine methods below change only this line.
     */
    private BaseDrawLine selectLine;
    private float drawLineDownX;
    private float drawLineDownY;

    /**
     * Only a canvas allowed to draw lines takes touches for them (the main chart).
     */
    public void setCanDrawLine(boolean canDrawLine) {
        this.canDrawLine = canDrawLine;
    }

    /**
     * Enters or leaves the drawing mode; leaving it drops a line not yet placed whole.
     */
    public void setDrawingLine(boolean drawingLine) {
        this.drawingLine = drawingLine;
        if (!drawingLine) {
            dropPlacingLine();
            drawLineType = BaseDrawLine.LineType.NONE;
        }
        invalidate();
    }

    /**
     * The shape the next taps place; a shape half placed is dropped.
     */
    public void setDrawLineType(BaseDrawLine.LineType lineType) {
        dropPlacingLine();
        // null is treated as NONE. Choosing a real shape clears the selection, so taps place
        // points instead of selecting.
        drawLineType = lineType == null ? BaseDrawLine.LineType.NONE : lineType;
        if (drawLineType != BaseDrawLine.LineType.NONE) {
            unselect();
        }
        invalidate();
    }

    public BaseDrawLine getSelectLine() {
        return selectLine;
    }

    public List<BaseDrawLine> getDrawLineList() {
        return drawLineList;
    }

    /**
     * Replaces the lines shown (a restore): nothing is selected or being placed afterwards.
     */
    public void setDrawLineList(List<BaseDrawLine> lines) {
        drawLineList.clear();
        if (lines != null) drawLineList.addAll(lines);
        placingLine = null;
        placedPointNum = 0;
        selectLine = null;
        invalidate();
    }

    /**
     * Takes the lines again after their shifts changed, keeping the selection and the line being
     * placed while they are still among them.
     */
    public void updateDrawLineList(List<BaseDrawLine> lines) {
        drawLineList.clear();
        if (lines != null) drawLineList.addAll(lines);
        // Uses contains on the new list; a line no longer listed stops being placed and its point
        // count resets.
        if (!drawLineList.contains(placingLine)) {
            placingLine = null;
            placedPointNum = 0;
        }
        if (!drawLineList.contains(selectLine)) selectLine = null;
        invalidate();
    }

    /**
     * Takes back the last line drawn, whole or half placed.
     */
    public void revokeDrawLine() {
        if (drawLineList.isEmpty()) return;
        BaseDrawLine last = drawLineList.remove(drawLineList.size() - 1);
        // Compared by identity, so only the same object clears the placing or selected state.
        if (last == placingLine) {
            placingLine = null;
            placedPointNum = 0;
        }
        if (last == selectLine) selectLine = null;
        invalidate();
    }

    /**
     * Ends the placing: a line without all its points is dropped.
     */
    public void completeDrawLine() {
        dropPlacingLine();
        invalidate();
    }

    /**
     * Ends the placing and returns to no shape and no selection.
     */
    public void completeDrawLineAndInit() {
        dropPlacingLine();
        drawLineType = BaseDrawLine.LineType.NONE;
        unselect();
        invalidate();
    }

    public void setAllDrawLineHideState(int drawLineHide) {
        // Applies to every listed line, including one still being placed.
        for (BaseDrawLine line : drawLineList) line.setDrawLineHide(drawLineHide);
        invalidate();
    }

    public void setSelectLineHide(int drawLineHide) {
        if (selectLine == null) return;
        selectLine.setDrawLineHide(drawLineHide);
        invalidate();
    }

    public void setSelectLineStyle(int drawLineStyle) {
        if (selectLine == null) return;
        selectLine.setDrawLineStyle(drawLineStyle);
        invalidate();
    }

    public void setSelectLineWidth(int lineWidth) {
        if (selectLine == null) return;
        selectLine.setDrawLineWidth(lineWidth);
        invalidate();
    }

    public void setSelectLineColor(String lineColor) {
        if (selectLine == null) return;
        selectLine.setDrawLineColor(lineColor);
        invalidate();
    }

    public void removeSelectLine() {
        if (selectLine == null) return;
        drawLineList.remove(selectLine);
        // If the removed line was still being placed, placing ends too.
        if (selectLine == placingLine) {
            placingLine = null;
            placedPointNum = 0;
        }
        selectLine = null;
        invalidate();
    }

    public void setSelectDrawLineUnselect() {
        unselect();
        invalidate();
    }

    private void unselect() {
        // Clears the flag on every line, not just selectLine, so no line stays marked as selected.
        for (BaseDrawLine line : drawLineList) line.setSelect(false);
        selectLine = null;
    }

    private void dropPlacingLine() {
        if (placingLine != null) {
            // A half-placed line is already listed, so it is removed from the list as well as from
            // placingLine.
            drawLineList.remove(placingLine);
            if (selectLine == placingLine) selectLine = null;
        }
        placingLine = null;
        placedPointNum = 0;
    }

    /**
     * Points a shape needs: three for a passage (two for its slope, one for its width), two for
     * the others.
     */
    public static int getNeedPointNum(BaseDrawLine.LineType lineType) {
        return lineType == BaseDrawLine.LineType.PASSAGE_LINE ? 3 : 2;
    }

    private BaseDrawLine newDrawLine(BaseDrawLine.LineType lineType) {
        switch (lineType) {
            case STRAIGHT_LINE:
                return new StraightLineDrawLine(this);
            case PASSAGE_LINE:
                return new PassageLineDrawLine(this);
            case RECTANGLE_LINE:
                return new RectangleLineDrawLine(this);
            case GOLDEN_SECTION_LINE:
                return new GoldenDrawLineSectionLine(this);
            case PERCENTAGR_LINE:
                return new PercentageDrawLine(this);
            default:
                // NONE and any other type give null; placeDrawLinePoint then places nothing.
                return null;
        }
    }

    /**
     * A tap places the next point of the chosen shape; with no shape chosen it selects the line
     * under it (the newest first) or, on none, clears the selection.
     */
    private void onDrawLineTouch(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawLineDownX = event.getX();
                drawLineDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A touch that moved more than 10 px on either axis counts as a drag and does
                // nothing; MOVE events are ignored.
                if (Math.abs(event.getX() - drawLineDownX) > 10 || Math.abs(event.getY() - drawLineDownY) > 10)
                    break;
                // Without sections there is no bar to map the tap to.
                if (mLayout == null || mLayout.mSections.size() == 0) break;
                if (drawLineType != BaseDrawLine.LineType.NONE) {
                    placeDrawLinePoint(event.getX(), event.getY());
                } else {
                    selectDrawLine(event.getX(), event.getY());
                }
                invalidate();
                break;
        }
    }

    private void placeDrawLinePoint(float x, float y) {
        // Indices count back from the newest bar, as BaseDrawLine reads them.
        int index = mLayout.mSections.size() - 1 - mLayout.findSetionIndex(x);
        float price = getPrice(y);
        BaseDrawLine.LineType lineType = drawLineType;
        if (placingLine == null) {
            // The first tap creates the line and puts all three points on the tapped spot, so the
            // line can be drawn before the rest are placed.
            placingLine = newDrawLine(lineType);
            if (placingLine == null) return;
            placingLine.setStartIndex(index);
            placingLine.setStartPrice(price);
            placingLine.setEndIndex(index);
            placingLine.setEndPrice(price);
            placingLine.setOtherIndex(index);
            placingLine.setOtherPrice(price);
            drawLineList.add(placingLine);
            placedPointNum = 1;
        } else if (placedPointNum == 1) {
            placingLine.setEndIndex(index);
            placingLine.setEndPrice(price);
            placedPointNum = 2;
        } else {
            placingLine.setOtherIndex(index);
            placingLine.setOtherPrice(price);
            placedPointNum = 3;
        }
        // Captured before the reset, so the listener hears the final count (for example 2 for a
        // straight line), not 0.
        int placed = placedPointNum;
        if (placed >= getNeedPointNum(lineType)) {
            placingLine = null;
            placedPointNum = 0;
            // After a completed shape the type returns to NONE, so the next tap selects instead of
            // starting a new shape.
            drawLineType = BaseDrawLine.LineType.NONE;
        }
        if (drawLineClickListener != null) {
            drawLineClickListener.onClick(lineType, placed);
        }
    }

    private void selectDrawLine(float x, float y) {
        BaseDrawLine hit = null;
        // Searched from the end of the list, so the newest line wins where lines overlap.
        for (int i = drawLineList.size() - 1; i >= 0; i--) {
            if (drawLineList.get(i).judgeBelongRegion(x, y)) {
                hit = drawLineList.get(i);
                break;
            }
        }
        boolean hadSelection = selectLine != null;
        unselect();
        if (hit != null) {
            hit.setSelect(true);
            selectLine = hit;
            if (drawLineSelectListener != null) drawLineSelectListener.onSelect(true);
        } else if (hadSelection && drawLineSelectListener != null) {
            drawLineSelectListener.onSelect(false);
        }
    }

    private void drawDrawLines(Canvas canvas) {
        if (mLayout == null) return;
        for (BaseDrawLine line : drawLineList) {
            // Each line draws between save and restore, so its clips or transforms never carry
            // over to the next line.
            int saveCount = canvas.save();
            try {
                line.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
    }

}
