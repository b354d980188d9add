/*
 * Lays out a row of equal-width bars ("sections") that the registered StockCanvas children share,
 * and turns touches into panning, pinch zoom, a crossline and click callbacks. show, showAll and
 * initSections compute each Section's left, right and middle x in canvas pixels. move and zoom
 * shift or resize those sections, then rebuild mDisplaySections, the sections lying fully between
 * 0 and the canvas width minus a right margin, and invalidate every canvas. Canvases join through
 * bind (looked up by drawer index) or addCanvas, and each gets this layout through setLayout.
 * Listeners hear about zoom limits, the bar under the crossline, the crossline being hidden and a
 * drag reaching either end of the data. Because positions come from getCanvasWidth, they only make
 * sense once the canvas has been laid out.
 */
package com.ixvino.android.stockcanvas.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvino.android.stockcanvas.R;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StockCanvasLayout extends LinearLayout {
    private static final String TAG = StockCanvasLayout.class.getSimpleName();

    /**
     * Canvases keyed by drawer index, used by toggleDrawer, getStockCanvas and
     * setCanvasIndicators; getCanvasWidth measures the one with the lowest key, since SparseArray
     * keeps its keys sorted.
     */
    private SparseArray<StockCanvas> mBinds = new SparseArray<>();
    /**
     * Every canvas from bind and addCanvas, iterated for clearing, redrawing, crosslines and
     * listener checks; as a HashSet it holds each canvas once, and its iteration order is
     * undefined.
     */
    private Set<StockCanvas> mStockCanvas = new HashSet<>();
    /**
     * 所有的区块
     */
    public List<Section> mSections = new ArrayList<>();

    /**
     * 显示在画布上的区块
     */
    public List<Section> mDisplaySections = new ArrayList<>();

    /**
     * Read from the borderColor attribute, white when absent; setBorderColor also redraws.
     */
    public int borderColor;

    /**
     * 是否显示十字线
     */
    private boolean mCrossline;

    /**
     * True after showAll and false after show.
     */
    public boolean mShowAll;

    // 最小绘制宽度
    private float mMinSectionWidth;
    // 最大绘制宽度
    private float mMaxSectionWidth;
    /**
     * Taken from a dimension resource; it is the starting bar width and the basis of mRightMargin.
     */
    private float mDefSectionWidth;
    /**
     * Current bar width in pixels, changed by zoom in 0.4 px steps and kept within
     * mMinSectionWidth and mMaxSectionWidth.
     */
    private float mSectionWidth;

    // section之间的间隔
    private float mSectionSpace = 2;

    /**
     * X of the first pointer at the last handled event; move measures its distance from here, and
     * zoom compares finger gaps against it.
     */
    private float mPointer1X;
    /**
     * X of the second pointer, the other end of the pinch baseline.
     */
    private float mPointer2X;
    /**
     * Y at ACTION_DOWN, used only by the click and long-press tests.
     */
    private float mPointer1Y;
    /**
     * Empty strip of twice the default bar width kept at the right; it is fixed in the constructor
     * and does not follow zoom.
     */
    private float mRightMargin;
    /**
     * Section the crossline was last drawn at, or null when the touch matched none;
     * judgeTrendListener centres its hit box on its mid.
     */
    private Section lastSection;
    // 记录主点按下去的时间，用来判断是否长按了
    private long lastDownTime;
    private GestureDetector mGestureDetector;
    /**
     * Runnable of the button-driven zoom in progress, so a new start or endZoom can stop it.
     */
    private KlineZoom mKlineZoom;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the view, so messages from
     * the KlineZoom worker run zoom on that thread.
     */
    private Handler mZoomHandler = new Handler(new ZoomHandler());
    /**
     * Section count of the last initSections; 0 means the next build starts from scratch instead
     * of appending.
     */
    private int total = 0; // 总区块数目

    /**
     * Last flag passed to show; toggleDrawer(drawer, forceShow) toggles rather than only showing
     * while it is true.
     */
    public boolean clearCanvas;
    /**
     * Pinch and button zoom work only while this is true: show sets it and showAll clears it.
     */
    private boolean zoom;
    /**
     * 是否可以平移
     */
    private boolean move;
    /**
     * Set by banTouchMove: the layout leaves touches to the plain view handling (clicks), with no
     * panning, zoom or crossline, until canTouchMove.
     */
    private boolean touchMoveBanned;

    /**
     * Once true, later initSections calls keep the current visible range; initTotalAndDisplay
     * clears it.
     */
    private boolean initDisplay = false; // 是否已经计算了显示在画布上的区块

    /**
     * Set through setLoadMore before a rebuild with older data; the first-build branch of
     * initSections consumes it to keep the scroll offset.
     */
    private boolean loadMore = false; // 是否加载更多

    /**
     * 是否长按了
     */
    private boolean longPressed = false;
    /**
     * 单击时十字线是否已显示
     */
    private boolean showCrossLine = false;
    /**
     * 是否显示历史走势
     */
    private boolean displayHistoryTrend = false;

    /**
     * judgeTrendListener only reacts when this is 2.
     */
    private int mCycle = 0;

    public void setCycle(int cycle) {
        mCycle = cycle;
    }

    public float getSectionWidth() {
        return mSectionWidth;
    }

    /**
     * Horizontal step from one bar to the next, for example width 10 plus gap 2 gives 12.
     */
    public float getSectionItemWidth() {
        return (mSectionWidth + mSectionSpace);
    }

    /**
     * For each canvas with a history-trend listener, and only when the crossline was showing
     * before this tap and mCycle is 2, builds a hit box at the bottom of the canvas. The box is
     * centred on lastSection.mid, as wide as a fixed sample label measured at 14sp and as tall as
     * the text height; a tap inside it calls onHistoryTrendClick.
     */
    private void judgeTrendListener(float touchX, float touchY) {
        for (StockCanvas canvas : mStockCanvas) {
            if (canvas.getHistoryTrendClickListener() != null && showCrossLine&&mCycle== 2) {
                Paint paint = new Paint();
                paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.stock_canvas_info_textSize_14sp));
                float height = canvas.getTextHeight(paint);
                float width = canvas.getTextWidth("999999999\u5206\u65f6>", paint);
                if (lastSection.mid - width / 2 <= touchX && touchX <= lastSection.mid + width / 2 && canvas.getHeight() - height <= touchY && touchY <= canvas.getHeight()) {
                    canvas.getHistoryTrendClickListener().onHistoryTrendClick();
                }
            }
        }
    }

    /**
     * True when at least one canvas has a click listener; false when there are no canvases.
     */
    private boolean canvasIsSetClickListener() {
        List<Boolean> canvasClickExist = new ArrayList<Boolean>();
        for (StockCanvas canvas : mStockCanvas) {
            if (canvas.getCanvasClickListener() != null) {
                canvasClickExist.add(true);
            } else {
                canvasClickExist.add(false);
            }
        }
        return canvasClickExist.contains(true);
    }

    /**
     * True when at least one canvas has a history-trend listener; false when there are no
     * canvases.
     */
    private boolean canvasIsSetHistoryTrendClickListener() {
        List<Boolean> canvasClickExist = new ArrayList<Boolean>();
        for (StockCanvas canvas : mStockCanvas) {
            if (canvas.getHistoryTrendClickListener() != null) {
                canvasClickExist.add(true);
            } else {
                canvasClickExist.add(false);
            }
        }
        return canvasClickExist.contains(true);
    }

    public StockCanvasLayout(Context context) {
        this(context, null);
    }

    public StockCanvasLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets the minimum width to 1 px and the current width to the default; mMaxSectionWidth stays
     * 0 until onSizeChanged supplies a width.
     */
    public StockCanvasLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);

        mDefSectionWidth = Float.valueOf(getResources().getDimensionPixelSize(R.dimen.stockcanvas_kline_width));
        mMinSectionWidth = 1.0f;
        mSectionWidth = mDefSectionWidth;
        mRightMargin = mSectionWidth * 2;

        // The detector gets events before onTouchEvent's own switch, so at ACTION_UP showCrossLine
        // already holds whether the crossline was visible before the tap. onTouchEvent uses that
        // to fire click listeners only when it was hidden.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Records the crossline state from before this tap, for judgeTrendListener and the
                // ACTION_UP click check.
                showCrossLine = mCrossline;

                judgeTrendListener(e.getX(), e.getY());
                // In history-trend mode every tap shows the crossline or moves it to the tap, and
                // never hides it.
                if (canvasIsSetHistoryTrendClickListener() && displayHistoryTrend) {
                    mCrossline = true;
                    drawCrossline(e.getX(), e.getY());
                    return true;
                } else {
                    // A tap toggles the crossline when it is visible or when no canvas wants
                    // clicks; hiding it passes a null section to every canvas. If it is hidden and
                    // a click listener exists, the tap is left to judgeListener instead.
                    if (mCrossline || (!canvasIsSetClickListener())) {
                        mCrossline = !mCrossline;
                        if (mCrossline) {
                            drawCrossline(e.getX(), e.getY());
                        } else {
                            for (StockCanvas canvas : mStockCanvas) {
                                canvas.crossline(null, 0);
                            }
                            if (mCrossLineDismissListener != null) {
                                mCrossLineDismissListener.onCrossLineDismiss();
                            }
                        }
                        return true;
                    } else {
                        return super.onSingleTapUp(e);
                    }
                }

            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StockCanvasLayout);
        borderColor = a.getColor(R.styleable.StockCanvasLayout_borderColor, Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bars may only grow until eight fit in the area; for example w 1080 with a 20 px margin
        // gives 1060 / 8 = 132.5 px. It uses the layout width, not getCanvasWidth.
        mMaxSectionWidth = (w - mRightMargin) / 8f;
    }

    /**
     * Snapshot of the children in order, rebuilt on every layout.
     */
    private List<View> mChildViews = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        mChildViews.clear();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            mChildViews.add(child);
        }
    }

    /**
     * Rebinding an index replaces the lookup entry, but the earlier canvas stays in mStockCanvas
     * and keeps receiving broadcasts.
     */
    public void bind(int index, StockCanvas stockCanvas) {
        mBinds.put(index, stockCanvas);
        mStockCanvas.add(stockCanvas);
        stockCanvas.setLayout(this);
    }

    /**
     * Canvases that take drawers handed to them directly (toggleDrawerToCanvas) rather than by
     * index: they are refreshed, cleared and crosslined with the bound ones.
     */
    public void addCanvas(StockCanvas... canvases) {
        for (StockCanvas canvas : canvases) {
            mStockCanvas.add(canvas);
            canvas.setLayout(this);
        }
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        refresh();
    }

    /**
     * Scrolls by the given distance as a drag would: positive towards older bars, negative
     * towards newer ones.
     */
    public void moveClick(float distance) {
        // Zeroing the baseline makes move's currentX - mPointer1X equal to distance; restoring it
        // keeps a drag in progress measuring from its real position.
        float pointer = mPointer1X;
        mPointer1X = 0;
        move(distance);
        mPointer1X = pointer;
    }

    /**
     * Null when no canvas is bound under that key.
     */
    public StockCanvas getStockCanvas(int drawKey) {
        return mBinds.get(drawKey);
    }

    /**
     * 一次性显示所有区块
     */
    public void showAll(int totalSection) {
        showAll(totalSection, true);
    }

    /**
     * Splits the whole canvas width into totalSection touching bars, with no gap and no right
     * margin, and shows them all. For example width 1000 and 250 bars give 4 px each, so bar 3
     * spans 12 to 16 with mid 14. Panning and zoom are turned off. total and initDisplay are left
     * unchanged.
     */
    public void showAll(int totalSection, boolean clearCanvas) {
        move = false;
        zoom = false;
        mShowAll = true;

        if (clearCanvas) {
            for (StockCanvas canvas : mStockCanvas) {
                canvas.clear();
            }
        }
        mSections.clear();

        int canvasWidth = getCanvasWidth();
        float sectionWidth = ((float) canvasWidth / (float) totalSection);
        for (int i = 0; i < totalSection; i++) {
            Section section = new Section();
            section.l = i * sectionWidth;
            section.r = section.l + sectionWidth;
            section.mid = section.l + (section.r - section.l) / 2.0f;
            section.index = i;
            mSections.add(section);
        }
        mDisplaySections.clear();
        mDisplaySections.addAll(mSections);
    }

    public void show(int total) {
        show(total, true);
    }

    /**
     * 初始化显示区块数据
     */
    public void show(int total, boolean clearCanvas) {
        this.clearCanvas = clearCanvas;
        move = true;
        zoom = true;
        mShowAll = false;

        if (clearCanvas) {
            for (StockCanvas canvas : mStockCanvas) {
                canvas.clear();
            }
        }

        // Rebuilds only when the count differs from the last build or from the list size, for
        // example after showAll built a different count; the same total keeps positions and
        // scroll.
        if (this.total != total || mSections.size() != total) {
            initSections(total);
        }
    }

    /**
     * 刷新数据，有更新,则刷新部分，没有则初始化所有
     */
    public void initSections(int total) {
        int canvasWidth = getCanvasWidth();

        // Number of bars that fit left of the margin; for example (1000 - 20) / (10 + 2) ≈ 81.7.
        float sectionCount = (canvasWidth - mRightMargin) / (mSectionWidth + mSectionSpace);
        float firstItemLeft = 0;
        // Distance from the last visible bar's left edge to the newest bar's left edge, which is
        // how far the view is scrolled back. It is read before the list is rebuilt, and the
        // load-more shift reapplies it.
        if (mDisplaySections.size() != 0) {
            firstItemLeft = (mSections.get(mSections.size() - 1).l - mDisplaySections.get(mDisplaySections.size() - 1).l);
        }
        // Happens after construction or initTotalAndDisplay. When the bars overflow, they are
        // right-aligned: newest first, stepping left, then reversed into index order. For example
        // width 10, gap 2, canvas 1000, margin 20 and 100 bars give bar 99 at 970..980 and bar 0
        // ending at 980 - 12 * 99 = -208, off screen.
        if (this.total == 0) { // 首次刷新
            mSections.clear();

            if (total > sectionCount) {
                int maxCount = total - 1;
                for (int i = maxCount; i >= 0; i--) {
                    Section section = new Section();
                    section.index = i;
                    section.r = canvasWidth - mRightMargin - ((mSectionWidth + mSectionSpace) * (maxCount - i));
                    section.l = section.r - mSectionWidth;
                    section.mid = section.l + (section.r - section.l) / 2.0f;
                    mSections.add(section);
                }
                Collections.reverse(mSections);
            } else {
                // Too few to fill the area, so the bars run left to right from x 0.
                for (int i = 0; i < total; i++) {
                    Section section = new Section();
                    section.index = i;
                    section.l = (mSectionWidth + mSectionSpace) * i;
                    section.r = section.l + mSectionWidth;
                    section.mid = section.l + (section.r - section.l) / 2.0f;
                    mSections.add(section);
                }
            }

            if (loadMore) {
                loadMore = false;
                for (Section section : mSections) {
                    section.l += firstItemLeft;
                    section.r += firstItemLeft;
                    section.mid += firstItemLeft;
                }
            }
        } else {
            // Appends total - this.total bars after the current last one and keeps existing
            // positions, so new bars start right of the visible range. A smaller total appends
            // nothing but still updates this.total.
            for (int i = 0; i < total - this.total; i++) {
                Section section = new Section();
                section.index = mSections.size();
                section.l = mSections.get(mSections.size() - 1).r + mSectionSpace;
                section.r = section.l + mSectionWidth;
                section.mid = section.l + (section.r - section.l) / 2.0f;

                mSections.add(section);
            }
        }
        this.total = total;
        // Only the first build after a reset picks the visible range; after that, appended bars
        // stay hidden until the user pans.
        if (!initDisplay) { // 初始化,否则默认显示加入的所有区块
            initDisplay = true;
            initDisplaySections();
        }
    }

    /**
     * Makes the next show or initSections rebuild all sections and recompute the visible range.
     */
    public void initTotalAndDisplay() {
        total = 0;
        initDisplay = false;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Needs at least one section.
     */
    public int getLastSectionIndex() {
        return mSections.get(mSections.size() - 1).index;
    }

    /**
     * 计算显示在屏幕上的Sections
     */
    private void initDisplaySections() {
        mDisplaySections.clear();
        for (Section section : mSections) {
            if (section.l >= 0 && section.r <= getCanvasWidth() - mRightMargin)
                mDisplaySections.add(section);
        }
        if (mDisplaySections.size() == 0) {
            mDisplaySections.addAll(mSections);
        }
    }

    /**
     * 切换指标显示
     */
    public void toggleDrawer(BaseDrawer baseDrawer) {
        Log.i(TAG, "toggleDrawer indicator=" + baseDrawer);
        if (baseDrawer == null)
            return;

        StockCanvas stockCanvas = mBinds.get(baseDrawer.getIndex());
        if (stockCanvas == null)
            return;

        baseDrawer.setStockCanvas(stockCanvas);

        if (stockCanvas.contains(baseDrawer.getIndex())) {
            stockCanvas.remove(baseDrawer.getIndex());
        } else {
            stockCanvas.show(baseDrawer);
        }
    }

    /**
     * 切换指标显示
     *
     * @param forceShow true 时按开关切换, false 且未清空画布时只显示
     */
    public void toggleDrawer(BaseDrawer baseDrawer, boolean forceShow) {
        Log.i(TAG, "toggleDrawer indicator=" + baseDrawer);
        if (baseDrawer == null)
            return;

        StockCanvas stockCanvas = mBinds.get(baseDrawer.getIndex());
        if (stockCanvas == null)
            return;

        baseDrawer.setStockCanvas(stockCanvas);

        // With clearCanvas false and forceShow false the drawer is only shown, never removed.
        if (clearCanvas || forceShow) {
            if (stockCanvas.contains(baseDrawer.getIndex())) {
                stockCanvas.remove(baseDrawer.getIndex());
            } else {
                stockCanvas.show(baseDrawer);
            }
        } else {
            stockCanvas.show(baseDrawer);
        }
    }

    /**
     * Puts the drawer on the given canvas instead of the one bound under its index, in place of a
     * drawer of the same index there. The K-line pages hand every indicator over again after each
     * load, on canvases that show() has cleared, so a load answered twice still shows it once.
     */
    public void toggleDrawerToCanvas(BaseDrawer baseDrawer, StockCanvas stockCanvas) {
        if (baseDrawer == null || stockCanvas == null)
            return;
        baseDrawer.setStockCanvas(stockCanvas);
        stockCanvas.show(baseDrawer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the crossline is up, stops scrolling parents from taking the gesture, so dragging
        // moves the crossline.
        if (mCrossline) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Forbids dragging the chart (a small chart in a list row), kept until canTouchMove.
     */
    public void banTouchMove() {
        touchMoveBanned = true;
    }

    /**
     * Allows dragging the chart again (the default).
     */
    public void canTouchMove() {
        touchMoveBanned = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Bypasses the gesture detector too, so taps neither toggle the crossline nor reach
        // judgeListener.
        if (touchMoveBanned) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the baseline for the drag distance and for the click and
                // long-press tests.
                mPointer1X = event.getX();
                mPointer1Y = event.getY();

                lastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 第二个手指按下
                // Pointer index 1 is the second finger; its x starts the pinch baseline.
                mPointer2X = event.getX(1);
                break;
            case MotionEvent.ACTION_POINTER_UP: // 第二个手指离开
                // When one of two fingers lifts, the remaining finger becomes the drag baseline:
                // pointer 1 if index 0 left, else pointer 0. This keeps the next single-finger
                // move from jumping.
                if (event.getActionIndex() == 0) {
                    mPointer1X = event.getX(1);
                } else {
                    mPointer1X = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP: // 最后一根手指离开
                // A click means moving within 10 px in under 500 ms while the crossline was hidden
                // before the tap.
                if (isClicked(mPointer1X, mPointer1Y, event.getX(), event.getY(), lastDownTime, System.currentTimeMillis(), 500) && !showCrossLine) {
                    judgeListener(mPointer1X, mPointer1Y);
                }
                // In history-trend mode every release asks for data at the bar under the finger,
                // or index 0 when no bar matches.
                if (canvasIsSetHistoryTrendClickListener() && displayHistoryTrend) { // 加载更多历史数据
                    for (StockCanvas canvas : mStockCanvas) {
                        if (canvas.getHistoryTrendClickListener() != null) {
                            int index = findSetionIndex(event.getX());
                            canvas.getHistoryTrendClickListener().onAskHistoryTrendData(index);
                        }
                    }
                }
                longPressed = false;

                break;
            case MotionEvent.ACTION_MOVE:
                // Long press is tested only on move events: the finger must stay within 10 px of
                // the down point for at least 1500 ms.
                if (!longPressed) {
                    longPressed = isLongPressed(mPointer1X, mPointer1Y, event.getX(), event.getY(), lastDownTime, System.currentTimeMillis(), 1500);
                }
                // Once the crossline is on, moves drag the crossline instead of panning.
                if (longPressed || mCrossline) { // 显示十字线
                    mCrossline = true;
                    drawCrossline(event.getX(), event.getY());
                } else {
                    if (event.getPointerCount() == 1) { // 单点拖动
                        float currentX = event.getX();
                        move(currentX);

                        mPointer1X = currentX;
                    } else {
                        float currentPointer1X = event.getX();
                        float currentPointer2X = event.getX(1);

                        float oldTwoPointerDistance = Math.abs(mPointer2X - mPointer1X);
                        float nowTwoPointerDistance = Math.abs(currentPointer2X - currentPointer1X);
                        // Zoom steps only when the finger gap has changed by more than 4 px since
                        // the last step, and the baselines move only then, so small changes add up
                        // until they cross that threshold.
                        if (Math.abs(nowTwoPointerDistance - oldTwoPointerDistance) > 4) { // 双点放大缩小
                            zoom(currentPointer1X, currentPointer2X);

                            mPointer1X = currentPointer1X;
                            mPointer2X = currentPointer2X;
                        }
                    }
                }
                break;
        }
        // Always consumes the event so later events of the gesture keep arriving.
        return true;
    }

    /**
     * Hit-tests each canvas's bounds with strict edges. Touches in the top strip of getTitleHeight
     * go to onTitleClick and the rest go to onCanvasClick. Overlapping canvases each fire.
     */
    private void judgeListener(float clickPointX, float clickPointY) {
        for (StockCanvas canvas : mStockCanvas) {
            if ((canvas.getCanvasClickListener() != null) && (canvas.getX() < clickPointX && clickPointX < canvas.getX() + canvas.getWidth())
                    && (canvas.getY() < clickPointY && clickPointY < canvas.getY() + canvas.getHeight())) {
                if (clickPointY < canvas.getY() + canvas.getTitleHeight()) {
                    canvas.getCanvasClickListener().onTitleClick();
                } else {
                    canvas.getCanvasClickListener().onCanvasClick();
                }
            }
        }
    }

    /**
     * 判断是否是单击
     */
    public static boolean isClicked(float downX, float downY, float upX,
                                    float upY, long downTime, long upTime, long spaceTime) {
        // For example down at (100,100) and up at (108,95) after 300 ms is a click; at exactly
        // spaceTime it is not.
        if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10
                && (upTime - downTime) < spaceTime) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是长按
     */
    public static boolean isLongPressed(float lastX, float lastY, float thisX,
                                        float thisY, long lastDownTime, long thisEventTime,
                                        long longPressTime) {
        // The time test is inclusive, so exactly longPressTime counts as a long press.
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        if ((offsetX <= 10) && (offsetY <= 10) && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }

    /**
     * 双指缩放
     */
    private void zoom(float currentPointer1X, float currentPointer2X) {
        if (!zoom)
            return;

        float detal = currentPointer2X - currentPointer1X;
        if (Math.abs(detal) == Math.abs(mPointer2X - mPointer1X)) // 双指上下移动
            return;

        float moveWidth = (float) 0.4; // 每次放大缩小的幅度
        // 是否缩小
        if (Math.abs(detal) < Math.abs(mPointer2X - mPointer1X)) {
            moveWidth = -moveWidth;
            // The first section's left edge matching the first visible one's means the oldest bar
            // is on screen, so narrowing is refused and reported as the minimum.
            if (mSections.size() != 0 && mDisplaySections.size() != 0
                    && mSections.get(0).l == mDisplaySections.get(0).l) {
                if (mSectionWidthListener != null) {
                    mSectionWidthListener.onSectionWidthIsMin();
                }
                return;
            }
        }
        mSectionWidth += moveWidth;
        // The step is undone at either bound and the listener is told which bound was hit; only a
        // successful step reports normal.
        if (mSectionWidth < mMinSectionWidth) { // 边界位置 (缩小)
            mSectionWidth -= moveWidth;
            if (mSectionWidthListener != null) {
                mSectionWidthListener.onSectionWidthIsMin();
            }
            return;
        } else if (mSectionWidth > mMaxSectionWidth) { // 边界位置 (放大)
            mSectionWidth -= moveWidth;
            if (mSectionWidthListener != null) {
                mSectionWidthListener.onSectionWidthIsMax();
            }
            return;
        } else { // 可以缩放
            if (mSectionWidthListener != null) {
                mSectionWidthListener.onSectionWidthIsNormal();
            }
        }
        float mid = (Math.min(currentPointer1X, currentPointer2X) + Math.abs(detal) / 2);
        Section section = findSection(mid);
        int centerSectionIndex = -1;
        // No bar is under the fingers. If the oldest bar is hidden, the newest visible bar
        // anchors. If it is visible, bar i's right edge moves by (i + 1) * moveWidth, which keeps
        // bar 0 at left 0. For example with width 10 growing to 10.4, bar 2's right edge moves
        // from 34 to 35.2.
        if (section == null) {
            if (mDisplaySections.size() != 0) {
                if (mDisplaySections.get(0).index != 0) {
                    centerSectionIndex = mDisplaySections.get(mDisplaySections.size() - 1).index;
                } else {
                    for (int i = 0; i < mSections.size(); i++) {
                        Section s = mSections.get(i);
                        s.r += (i + 1) * moveWidth;
                        s.l = s.r - mSectionWidth;

                        s.mid = s.l + (s.r - s.l) / 2.0f;
                    }
                }
            }
        } else {
            // Even over a bar, the anchor is the newest visible bar, not the bar between the
            // fingers.
            centerSectionIndex = mDisplaySections.get(mDisplaySections.size() - 1).index;
        }
        if (centerSectionIndex != -1) {
            // 先设置画中坐标点
            Section centerSection = mSections.get(centerSectionIndex);
            centerSection.l = centerSection.r - mSectionWidth;
            centerSection.mid = centerSection.l + (centerSection.r - centerSection.l) / 2.0f;

            // 设置左边的坐标点
            for (int i = centerSectionIndex - 1; i >= 0; i--) {
                Section s = mSections.get(i + 1);
                Section nextSection = mSections.get(i);

                nextSection.r = s.l - mSectionSpace;
                nextSection.l = nextSection.r - mSectionWidth;

                nextSection.mid = nextSection.l + (nextSection.r - nextSection.l) / 2.0f;
            }
            // 设置右边的坐标点
            for (int i = centerSectionIndex + 1; i < mSections.size(); i++) {
                Section s = mSections.get(i - 1);
                Section nextSection = mSections.get(i);

                nextSection.l = s.r + mSectionSpace;
                nextSection.r = nextSection.l + mSectionWidth;

                nextSection.mid = nextSection.l + (nextSection.r - nextSection.l) / 2.0f;
            }
        }
        initDisplaySections();
        refresh();
    }

    /**
     * Stops any running zoom, then a worker posts a step every 10 ms until endZoom, about 100
     * steps of 0.4 px a second, limited by the width bounds.
     */
    public void startZoom(boolean zoom) {
        if (mKlineZoom != null) {
            mKlineZoom.stop();
        }
        mKlineZoom = new KlineZoom(zoom);
        new Thread(mKlineZoom).start();
    }

    public void endZoom() {
        if (mKlineZoom != null) {
            mKlineZoom.stop();
        }
    }

    /**
     * 滑动
     */
    private void move(float currentX) {
        // The distance is measured from mPointer1X; positive shifts every section right. It is
        // clamped so the bars never leave a gap at either end.
        if (!move)
            return;

        float distance = currentX - mPointer1X;
        if (mSections.size() != 0 && mDisplaySections.size()!=0&&(distance!=0))  {
            Section firstSection = mSections.get(0);
            Section lastSection = mSections.get(mSections.size() - 1);
            Section firstDisplaySection = mDisplaySections.get(0);
            Section lastDisplaySection = mDisplaySections.get(mDisplaySections.size() - 1);
            if (distance < 0) {
                // 是否到了最右边
                if (firstDisplaySection.index == firstSection.index
                        && lastDisplaySection.index == lastSection.index) {
                    // With every bar visible, the oldest bar's left edge stops at x 0.
                    if (firstSection.l + distance < 0) {
                        distance = -firstSection.l; // 已经到最右边了,只能移动到精确位置
                    }
                } else {
                    // Otherwise the newest bar's right edge may not pass left of the margin line.
                    // onLastData fires on each leftward step that hits this stop, including
                    // repeated ones while already pinned.
                    if (lastSection.r + distance < getCanvasWidth() - mRightMargin) {
                        distance = getCanvasWidth() - mRightMargin - lastSection.r;
                        // The newest bar has reached the right margin.
                        if (mLoadMoreKlineDataListener != null) {
                            mLoadMoreKlineDataListener.onLastData();
                        }
                    }
                }
            } else if (distance > 0) {
                // 是否到了最左边
                if (firstDisplaySection.index == firstSection.index
                        && lastDisplaySection.index == lastSection.index) {
                    // With every bar visible, the newest bar's right edge stops at the margin
                    // line.
                    if (lastSection.r + distance > getCanvasWidth() - mRightMargin) {
                        distance = getCanvasWidth() - mRightMargin - lastSection.r; // 只能移动到精确位置
                    }
                } else {
                    // Otherwise the oldest bar stops at x 0, and onLoadMoreKlineData fires on each
                    // rightward step that reaches or stays at that edge.
                    if (firstSection.l + distance > 0) {
                        distance = -(firstSection.l);
                        // The oldest bar has reached the left edge: older bars are wanted.
                        if (mLoadMoreKlineDataListener != null) {
                            mLoadMoreKlineDataListener.onLoadMoreKlineData();
                        }
                    }
                }
            }
            if (distance == 0)
                return; // 已经到了顶

            for (Section section : mSections) {
                section.l += distance;
                section.r += distance;
                section.mid += distance;
            }
            initDisplaySections();
            refresh();
        }
    }

    /**
     * Widens each visible bar by one gap on both sides, so a touch in a gap matches the older bar,
     * which is tested first. With the crossline on, x beyond the visible range snaps to the first
     * or last visible bar; otherwise the result is null.
     */
    private Section findSection(float sectionX) {
        for (Section section : mDisplaySections) {
            if (sectionX >= section.l - mSectionSpace
                    && sectionX <= section.r + mSectionSpace) {
                return section;
            }
        }
        if (mCrossline && mDisplaySections.size() > 0) {
            Section firstSection = mDisplaySections.get(0);
            if (sectionX < firstSection.l) {
                return firstSection;
            }

            Section lastSection = mDisplaySections.get(mDisplaySections.size() - 1);
            if (sectionX > lastSection.r) {
                return lastSection;
            }
        }
        return null;
    }

    /**
     * Searches every section, on screen or not, and returns 0 when none matches, which looks the
     * same as bar 0.
     */
    public int findSetionIndex(float sectionX) {
        for (Section section : mSections) {
            if (sectionX >= section.l - mSectionSpace
                    && sectionX <= section.r + mSectionSpace) {
                return section.index;
            }
        }
        return 0;
    }

    /**
     * 绘制十字线
     */
    private void drawCrossline(float touchX, float touchY) {
        // Reports the bar index only when a bar was found; each canvas gets the touch y relative
        // to its own top, or -1 when its rect does not contain the touch y, and a null section
        // when none matched.
        lastSection = findSection(touchX);
        if (lastSection != null && mCrossLineIndexChangeListener != null) {
            mCrossLineIndexChangeListener.onCrossLineIndexChange(lastSection.index);
        }
        for (StockCanvas canvas : mStockCanvas) {
            Rect drawableRect = canvas.getPosition();
            if (touchY >= drawableRect.top && touchY <= drawableRect.bottom) {
                canvas.crossline(lastSection, touchY - drawableRect.top);
            } else {
                canvas.crossline(lastSection, -1);
            }
        }
    }

    /**
     * 获取显示在屏幕上的指标
     */
    public List<Integer> getDisplayIndicators() {
        List<Integer> displayIndicators = new ArrayList<>();
        for (StockCanvas canvas : mStockCanvas) {
            for (BaseDrawer drawer : canvas.getDrawers()) {
                displayIndicators.add(drawer.getIndex());
            }
        }
        return displayIndicators;
    }

    /**
     * 是否显示这个标志
     */
    public boolean contains(int index) {
        for (StockCanvas canvas : mStockCanvas) {
            for (BaseDrawer drawer : canvas.getDrawers()) {
                if (drawer.getIndex() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measures the canvas bound under the lowest key, or this layout when none is bound or that
     * entry is null; every section position is in this width.
     */
    private int getCanvasWidth() {
        if (mBinds.size() == 0) {
            return getWidth();
        }
        StockCanvas stockCanvas = mBinds.get(mBinds.keyAt(0));
        if (stockCanvas != null) {
            return stockCanvas.getWidth();
        } else {
            return getWidth();
        }
    }

    /**
     * invalidate only schedules a redraw; canvases read the sections when they next draw.
     */
    public void refresh() {
        for (StockCanvas canvas : mStockCanvas) {
            canvas.invalidate();
        }
    }

    public void clear() {
        for (StockCanvas canvas : mStockCanvas) {
            canvas.clear();
        }
        refresh();
    }

    public void setDisplayHistoryTrend(boolean display) {
        displayHistoryTrend = display;
    }

    /**
     * Empties every canvas's indicator set, then adds each code to the canvas bound under that
     * same code; codes with no bound canvas are dropped.
     */
    public void setCanvasIndicators(Set<Integer> mainIndicators) {
        for (StockCanvas canvas : mStockCanvas) {
            canvas.getIndicators().clear();
        }

        for (Integer code : mainIndicators) {
            if (getStockCanvas(code) != null) {
                getStockCanvas(code).getIndicators().add(code);
            }
        }
    }

    /**
     * Repeats one zoom step in a fixed direction until stop() sets the flag that the worker loop
     * reads.
     */
    private class KlineZoom implements Runnable {
        private boolean zoom;
        private boolean stop;

        public KlineZoom(boolean zoom) {
            this.zoom = zoom;
        }

        public void stop() {
            stop = true;
        }

        @Override
        public void run() {
            while (!stop) {
                Message message = new Message();
                message.obj = zoom;
                mZoomHandler.sendMessage(message);

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Simulates a pinch across the newest visible bar. true sets the points 2 px closer than the
     * bar's width, which zoom treats as closing fingers and so narrows the bars; false spreads
     * them 2 px wider and widens the bars.
     */
    private class ZoomHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            boolean zoom = (Boolean) msg.obj;
            if (mDisplaySections != null && mDisplaySections.size() != 0) {
                if (zoom) {
                    mPointer1X = mDisplaySections.get(mDisplaySections.size() -1).l;
                    mPointer2X = mDisplaySections.get(mDisplaySections.size() -1).r;
                    StockCanvasLayout.this.zoom(mPointer1X + 1, mPointer2X - 1);
                } else {
                    mPointer1X = mDisplaySections.get(mDisplaySections.size() -1).l;
                    mPointer2X = mDisplaySections.get(mDisplaySections.size() -1).r;
                    StockCanvasLayout.this.zoom(mPointer1X - 1, mPointer2X + 1);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    }

    /**
     * Each listener may be null; every callback site checks before calling.
     */
    private SectionWidthListener mSectionWidthListener;
    private CrossLineIndexChangeListener mCrossLineIndexChangeListener;
    private CrossLineDismissListener mCrossLineDismissListener;
    private LoadMoreKlineDataListener mLoadMoreKlineDataListener;

    public void setCrossLineIndexChangeListener(CrossLineIndexChangeListener listener) {
        mCrossLineIndexChangeListener = listener;
    }

    public void setCrossLineDismissListener(CrossLineDismissListener listener) {
        mCrossLineDismissListener = listener;
    }

    public void setLoadMoreKlineDataListener(LoadMoreKlineDataListener listener) {
        mLoadMoreKlineDataListener = listener;
    }

    /**
     * Told the data index of the bar under the crossline each time the crossline is drawn.
     */
    public interface CrossLineIndexChangeListener {
        void onCrossLineIndexChange(int index);
    }

    /**
     * Told when a tap hides the crossline.
     */
    public interface CrossLineDismissListener {
        void onCrossLineDismiss();
    }

    /**
     * Told when a drag reaches the oldest bar (load older data) or the newest one.
     */
    public interface LoadMoreKlineDataListener {
        void onLoadMoreKlineData();

        void onLastData();
    }

    public void setSectionWidthListener(SectionWidthListener listener) {
        mSectionWidthListener = listener;
    }

    /**
     * Told after each zoom step: min when a narrowing step is refused, max when widening would
     * pass mMaxSectionWidth, and normal when the width changed.
     */
    public interface SectionWidthListener {
        void onSectionWidthIsMax();

        void onSectionWidthIsMin();

        void onSectionWidthIsNormal();
    }

    /**
     * Pixel span of one bar in canvas x, with mid as its centre; positions go negative or past the
     * width when scrolled off screen. index is both the data index and the position in mSections.
     */
    public static class Section {
        public float l;
        public float r;
        public float mid;
        public int index; // 索引
    }

}
