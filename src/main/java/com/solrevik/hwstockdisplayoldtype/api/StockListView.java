/*
 * Shows a stock table made of a vertical code and name list beside a horizontally scrollable
 * detail list. Both lists are built on the same mDatas list, and the title row moves with the
 * detail rows through TitleListViewManager and SlideWrapperView. Pulling down or up changes mPage
 * and calls loadStockData, which runs IStockViewRequestData.requestData on a single worker thread
 * with the current column and sort. appendData and clearAndAppendData then fill mDatas and post a
 * UI step that refreshes both adapters and ends the SmartRefreshLayout state. A TimeLooper gives
 * mDatas to AutoUpdateDataCallback only while the view is on screen, and colors go into static
 * StockListColorConfig fields that applySkin reloads.
 */
package com.solrevik.hwstockdisplayoldtype.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solrevik.hwstockdisplayoldtype.R;
import com.solrevik.hwstockdisplayoldtype.TitleListViewManager;
import com.solrevik.hwstockdisplayoldtype.adapter.StockCodeAdapter;
import com.solrevik.hwstockdisplayoldtype.adapter.StockDetailAdapter;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.StockListColorConfig;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.solrevik.hwstockdisplayoldtype.listener.TimerCallBack;
import com.solrevik.hwstockdisplayoldtype.util.TimeLooper;
import com.solrevik.hwstockdisplayoldtype.view.DirectionScrollView;
import com.solrevik.hwstockdisplayoldtype.view.SlideWrapperView;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.TextColorUtil;
import com.dradetro.skinapi.ISkinView;
import com.dradetro.skinapi.utils.SkinResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StockListView extends FrameLayout implements ISkinView {
    /**
     * 自动更新数据的 callback
     */
    AutoUpdateDataCallback autoUpdateDataCallback;
    /**
     * Only used for debug logs that are printed while showTaskLog is true.
     */
    String TAG = StockListView.class.getSimpleName();
    private AVLoadingIndicatorView mLoading;

    /**
     * Both adapters are built around mDatas in init, and notifyAllData always refreshes them
     * together so the name column and the detail rows stay in step.
     */
    private StockCodeAdapter mStockCodeAdapter;
    private StockDetailAdapter mStockDetailAdapter;

    /**
     * 点击表格时的回调接口
     */
    private ItemChildClickListener itemChildClickListener;

    /**
     * 具体要展示的列配置
     */
    List<TitleConfig> mTitleConfigs = new ArrayList<>();

    /**
     * 总 item 项数
     */
    private int mTotalItemCount = Integer.MAX_VALUE;

    /**
     * 每页的 item 项数
     */
    private int onePageItemCount = 20;


    /**
     * 列表的数据集合
     */
    List<Stock> mDatas = new ArrayList<>();

    /**
     * @see #loadStockData(boolean)
     */
    private int mPage = 1;

    /**
     * 本次内容是通过 上拉加载更多造成的
     */
    private boolean isLoadMore = false;

    /**
     * 用于管理 表格列的 title
     */
    private TitleListViewManager titleListViewManager;

    /**
     * 具体的股票数据请求接口
     */
    private IStockViewRequestData iStockViewRequestData;


    /**
     * One worker thread runs the requests one at a time in the order they were submitted, so
     * requestData is called off the main thread.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 使用刷新控件
     */
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * 是否开启 复用池
     */
    boolean openRecycledViewPool = false;

    /**
     * 支持上拉加载更多
     */
    boolean enableLoadMore = true;


    /**
     * 最大复用池数量
     */
    int maxRecycledViewPoolCount = -1;

    /**
     * Static, so switching it turns task logging on or off for every StockListView at once.
     */
    public static boolean showTaskLog = false;


    /**
     * 垂直滚动的 CodeName 列表
     */
    private RecyclerView stockCodeNameRV;

    /**
     * Detail rows; init pairs this list with stockCodeNameRV in SlideWrapperView, and
     * notifyAllData sizes its recycled view pool.
     */
    private RecyclerView containRV;

    /**
     * Title scroll view and content scroll view share one touch callback from
     * titleListViewManager, and scrollToPointX and resetHorizontalScroll always move both of them.
     */
    DirectionScrollView titleScrollView;

    DirectionScrollView containScrollView;

    /**
     * Builds no data itself. It only hands the current page, page size, column and sort to the
     * request interface. mPage is read when the task runs, not when it is submitted.
     */
    private void loadStockData(boolean showLoading) {
        // This visibility is later read by appendData as wasLoading, which picks finishRefresh
        // over finishLoadMore.
        if (showLoading) {
            // 显示 Loading
            mLoading.setVisibility(View.VISIBLE);
        }
        // 异步请求 数据
        if (iStockViewRequestData == null) return;

        executorService.submit(() -> {
            TitleConfig nowTitleConfig = titleListViewManager.getNowTitleConfig();
            // With no column currently chosen, a blank TitleConfig with table type "COLUME_CLOSE"
            // is sent, so requestData never gets a null config.
            if (nowTitleConfig == null) {
                nowTitleConfig = new TitleConfig();
                nowTitleConfig.setTableType("COLUME_CLOSE");
            }
            iStockViewRequestData.requestData(mPage, onePageItemCount, nowTitleConfig, titleListViewManager.getNowSortType());
        });
    }

    /**
     * Called by TimeLooper once per period, which is 1000 ms by default or whatever
     * startAutoUpdateData sets.
     */
    private final TimerCallBack timerCallBack = new TimerCallBack() {
        @Override
        public void inTiming() {
            // If the timer starts before setAutoUpdateDataCallback is called, it cancels itself on
            // its first tick, and startAutoUpdateData has to be called again.
            if (autoUpdateDataCallback == null) {
                stopAutoUpdateData();
                return;
            }
            // Ticks are skipped while the view is hidden or off screen, but the timer keeps
            // running.
            if (isVisible()) {
                // 只有在视野内才更新
                if (showTaskLog) {
                    Log.d(StockListView.this.TAG, "inTiming: 调用  autoUpdateDataCallback ");
                }
                // The live mDatas list is passed, not a snapshot.
                autoUpdateDataCallback.autoUpdateData(mDatas);
            }
        }
    };

    /**
     * 定时器
     */
    private TimeLooper timeLooper = new TimeLooper(timerCallBack, 1000);

    /**
     * Every constructor ends in init. This one passes no attributes, so the static colors are left
     * as they were.
     */
    public StockListView(Context context) {
        super(context);
        init(context, null);
    }

    public StockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 读取自定义属性中的颜色配置
     *
     * @param context 上下文
     */
    private void initView(Context context, AttributeSet attrs) {
        // Without attributes, StockListColorConfig keeps whatever another instance or applySkin
        // last put there.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockListView, 0, 0);
        // getIndexCount covers only the attributes actually set in XML, so colors that are not set
        // are left unchanged.
        for (int count = 0; count < typedArray.getIndexCount(); count++) {
            int index = typedArray.getIndex(count);
            if (index == R.styleable.StockListView_background_color) {
                // Both the resolved color and its resource id are stored. The id is 0 for a
                // literal color value, and applySkin uses it to re-resolve through SkinResources
                // or else fall back to the default. Because the fields are static, the last view
                // inflated sets the colors for all views.
                StockListColorConfig.backgroundColor = typedArray.getColor(index, SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));   // 默认应该是跟随系统的
                StockListColorConfig.backgroundColorResId = typedArray.getResourceId(index, 0);   // 默认应该是跟随系统的
            } else if (index == R.styleable.StockListView_color_up) {
                StockListColorConfig.colorUp = typedArray.getColor(index, TextColorUtil.getUpColor());
                StockListColorConfig.colorUpResId = typedArray.getResourceId(index, 0);
            } else if (index == R.styleable.StockListView_color_down) {
                StockListColorConfig.colorDown = typedArray.getColor(index, TextColorUtil.getDownColor());
                StockListColorConfig.colorDownResId = typedArray.getResourceId(index, 0);
            } else if (index == R.styleable.StockListView_color_un_changing) {
                StockListColorConfig.colorUnChanging = typedArray.getColor(index, TextColorUtil.getUnChangeColor());
                StockListColorConfig.colorUnChangingResId = typedArray.getResourceId(index, 0);
            } else if (index == R.styleable.StockListView_item_background) {
                StockListColorConfig.itemBackground = typedArray.getColor(index, SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
                StockListColorConfig.itemBackgroundResId = typedArray.getResourceId(index, 0);
            }
        }
        // Gives the TypedArray back to the framework; it must not be read after this call.
        typedArray.recycle();
    }


    /**
     * 初始化显示
     */
    private void init(Context context, AttributeSet attrs) {
        // Colors are read before the layout and the adapters are created.
        initView(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching; it is added once at the end of init, after all wiring is
        // done.
        View view = inflater.inflate(R.layout.stocklistview_hw, this, false);
        // 标题线管理器
        titleListViewManager = new TitleListViewManager(this, view);

        mLoading = view.findViewById(R.id.loading);
        SlideWrapperView slideWrapperView = view.findViewById(R.id.slide_wrapper_view);
        // 标题填充处
        titleScrollView = view.findViewById(R.id.stockListView);
        // 股票数据内容填充处
        containScrollView = view.findViewById(R.id.containScrollView);

        // Both scroll views report touches to the same manager callback, which is how a horizontal
        // drag on either one is shared.
        titleScrollView.setDirectionScrollViewTouchCallback(titleListViewManager.callback);
        containScrollView.setDirectionScrollViewTouchCallback(titleListViewManager.callback);

        stockCodeNameRV = view.findViewById(R.id.stock_code_name);     // 填充 CodeName 相关的列表容器
        containRV = view.findViewById(R.id.id_stock_detail_rv);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        containRV.addRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

            }
        });
        // A layout pass that throws IndexOutOfBoundsException is dropped instead of crashing. This
        // can happen while mDatas has already changed but the posted notify has not run yet.
        LinearLayoutManager codeNameLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        codeNameLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The code/name adapter reads the same mDatas list as the detail adapter below.
        mStockCodeAdapter = new StockCodeAdapter(mDatas);
        stockCodeNameRV.setLayoutManager(codeNameLayoutManager);
        stockCodeNameRV.setAdapter(mStockCodeAdapter);

        // Same exception guard as the code/name list's layout manager.
        LinearLayoutManager codeDetailLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        codeDetailLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mStockDetailAdapter = new StockDetailAdapter(getContext(), mDatas);
        containRV.setLayoutManager(codeDetailLayoutManager);
        containRV.setAdapter(mStockDetailAdapter);


        // First pair links the two vertical lists, second pair links the two horizontal scroll
        // views.
        slideWrapperView.add(containRV, stockCodeNameRV);
        slideWrapperView.add(containScrollView, titleScrollView);


        // Load more starts enabled; setEnableLoadMore changes it later.
        smartRefreshLayout.setEnableLoadMore(true);
        // 列表点击回调的事件添加
        mStockCodeAdapter.addChildClickViewIds(R.id.id_quote_date_code_ll);
        // A tap on the code cell reports its row and stock code. Positions at or beyond
        // mDatas.size() are ignored, since the list may have shrunk before the adapter was
        // notified.
        mStockCodeAdapter.setOnItemChildClickListener(((baseQuickAdapter, view1, position) -> {
            if (position < mDatas.size()) {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(position, mDatas.get(position).getCode());
                }
            }
        }));

        // 点击整行的处理
        mStockDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position < mDatas.size()) {
                    if (itemChildClickListener != null) {
                        itemChildClickListener.onItemChildClick(position, mDatas.get(position).getCode());
                    }
                }
            }
        });

        // 点击内部控件的处理
        mStockDetailAdapter.addChildClickViewIds(R.id.id_detail_item_ll);
        // The trend area and canvas ids report through the same listener as the row, so taps on
        // the chart also select the stock.
        mStockDetailAdapter.addChildClickViewIds(R.id.stock_detail_trend);
        mStockDetailAdapter.addChildClickViewIds(R.id.stockCanvasLayout);
        mStockDetailAdapter.addChildClickViewIds(R.id.canvas);
        mStockDetailAdapter.setOnItemChildClickListener(((baseQuickAdapter, view1, position) -> {
            if (position < mDatas.size()) {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(position, mDatas.get(position).getCode());
                }
            }
        }));

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Load more then starts only when the user pulls up, never by reaching the list end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout smartRefreshLayout) {
                // On page 1, pull-down reloads page 1 with the spinner. On a later page it steps
                // back one page without the spinner. For example, on page 3 mPage becomes 2 and
                // appendData takes the not-loading branch.
                if (mPage == 1) {
                    // The page number is formatted into the hwstock_list_page string for the
                    // toast.
                    Toast.makeText(StockListView.this.getContext(), String.format(StockListView.this.getResources().getString(R.string.hwstock_list_page), "" + mPage), Toast.LENGTH_SHORT).show();
                    loadStockData(true);
                } else {
                    mPage--;
                    Toast.makeText(StockListView.this.getContext(), String.format(StockListView.this.getResources().getString(R.string.hwstock_list_page), "" + mPage), Toast.LENGTH_SHORT).show();
                    loadStockData(false);
                }
            }
        });
        // 上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout smartRefreshLayout) {
                // mPage is raised before the request is built, and isLoadMore makes appendData
                // scroll back to the top once the rows arrive.
                mPage++;
                Toast.makeText(StockListView.this.getContext(), String.format(StockListView.this.getResources().getString(R.string.hwstock_list_page), "" + mPage), Toast.LENGTH_SHORT).show();
                isLoadMore = true;
                loadStockData(false);
            }
        });

        // Attached only now, after both lists, adapters and refresh listeners are set up.
        addView(view);

        // 待标题数据配置
        titleListViewManager.initTitleLine(new ArrayList<>());


    }

    public void setSortTypeChangeListener(ISortTypeChangeListener sortTypeChangeListener) {
        // Sort changes come from the title row, so the listener is kept by the title manager.
        titleListViewManager.setSortTypeChangeListener(sortTypeChangeListener);
    }


    /**
     * 设置是否支持上拉加载更多
     *
     * @param enableLoadMore true 表示支持上拉加载更多
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        // Stored so that appendData does not turn load more back on with setNoMoreData(false)
        // after it was disabled here.
        this.enableLoadMore = enableLoadMore;
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * 设置刷新功能开关
     *
     * @param enableRefresh Enable<code>true</code> 开启（默认）
     */
    public void setEnableRefresh(boolean enableRefresh) {
        smartRefreshLayout.setEnableRefresh(enableRefresh);
    }

    /**
     * 设置标题行的配置
     *
     * @param titleConfigs 数据配置
     */
    public void configTitleList(List<TitleConfig> titleConfigs) {
        // Items are copied into the view's own list, so later changes to the caller's list do not
        // reach the view.
        this.mTitleConfigs.clear();
        this.mTitleConfigs.addAll(titleConfigs);

        // Posted, so the detail adapter and the title line are rebuilt on the UI thread from the
        // same column list.
        post(() -> {
            mStockDetailAdapter.setTitleConfigList(mTitleConfigs);
            titleListViewManager.initTitleLine(mTitleConfigs);
            invalidate();
        });
    }

    /**
     * 设置 标题为 数据排序
     *
     * @param pos      排序标题的位置
     * @param sortType 排序类型
     */
    @Deprecated
    public TitleConfig setNowSortTitle(int pos, EnumSortType sortType) {
        // Returns whatever config the title manager picks for this position.
        return titleListViewManager.setNowSortTitle(pos, sortType);
    }


    /**
     * 滚动到固定位置<br>
     *
     * @param start 从 ？X 偏移开始
     * @param end   到 ？X 偏移结束
     */
    public void scrollToPointX(int start, int end) {
        // Animates one X value over 200 ms and applies it to both scroll views, keeping each one's
        // Y, so titles and cells stay lined up.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener((animation) -> {
            // 开始设置
            titleScrollView.scrollTo((Integer) animation.getAnimatedValue(), titleScrollView.getScrollY());
            containScrollView.scrollTo((Integer) animation.getAnimatedValue(), containScrollView.getScrollY());
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.start();
    }

    /**
     * 重置水平滚动位置
     */
    public void resetHorizontalScroll() {
        // Both are reset together or not at all, so the titles never drift away from the cells.
        if (titleScrollView != null && containScrollView != null) {
            titleScrollView.reset();
            containScrollView.reset();
        }
    }

    /**
     * 添加额外的数据
     * 注意:<br>
     * 此方法涉及到 上拉加载更多的效果,所以只有在程序判断到用户操作是 上拉加载时才调用 <br>
     * 若非上拉加载请使用: @see {@link #clearAndAppendData(List)} <br>
     * 若需要重置 mPage,请 {@link #resetPageNumber(int)}   <br>
     *
     * @param data 要追加的数据
     */
    public void appendData(List<Stock> data) {
        // Null changes neither the rows nor the refresh state.
        if (data == null) {
            return;
        }
        // mDatas changes right away on the calling thread, while the adapters are only told in the
        // posted step below.
        mDatas.addAll(data);
        post(() -> {
            // 此处 smartRefreshLayout.finishRefresh() 与数据添加一次性操作,否则可能出现 notifyDataSetChanged与adapter绑定数据不一致问题
            boolean wasLoading = mLoading.getVisibility() == View.VISIBLE;
            mLoading.setVisibility(View.GONE);

            // An empty page marks the end of the data.
            if (data.size() == 0) {
                notifyAllData();
                if (wasLoading) {
                    smartRefreshLayout.finishRefreshWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                notifyAllData();
                // The flag is used once and cleared here.
                if (isLoadMore) {
                    isLoadMore = false;
                    // One second after a load-more page is shown, both lists jump back to the
                    // first row.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stockCodeNameRV.scrollToPosition(0);
                            containRV.scrollToPosition(0);
                        }
                    }, 1000);
                }
                // More pages are assumed when a full page came back and the rows so far stay below
                // the total. For example, with 20 per page, page 3 and 20 new rows, 20*2+20=60 is
                // checked against the total: a total of 100 keeps load more open, a total of 60
                // ends it. The count assumes the earlier pages were full.
                if (data.size() >= onePageItemCount && (onePageItemCount * (mPage - 1) + data.size()) < mTotalItemCount) {
                    // Load more is reopened only if it is still enabled.
                    if (enableLoadMore)
                        smartRefreshLayout.setNoMoreData(false);
                    if (wasLoading) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        // A load started without the spinner may come from pull-up or from a
                        // pull-down on a later page, so both states are finished.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (wasLoading) {
                        smartRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

    }

    public void notifyAllData() {
        // Calls made before init has built the lists are ignored.
        if (containRV == null || mStockCodeAdapter == null || mStockDetailAdapter == null)
            return;
        // The pool size is worked out once. While maxRecycledViewPoolCount is -1 it is retried on
        // each notify until at least two rows are visible.
        if (openRecycledViewPool && maxRecycledViewPoolCount == -1) {
            // 设置 item的复用池
            // 需要复用池,尽量缓存多一个位置
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) containRV.getLayoutManager();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (lastVisibleItemPosition >= 0 && (lastVisibleItemPosition - firstVisibleItemPosition) > 0) {
                // 缓存上下两个 item 的位置
                maxRecycledViewPoolCount = (lastVisibleItemPosition - firstVisibleItemPosition) + 2;
                containRV.getRecycledViewPool().setMaxRecycledViews(0, maxRecycledViewPoolCount);

            }
        }
        // Full refresh of both lists, keeping the name column and the detail rows the same length.
        mStockCodeAdapter.notifyDataSetChanged();
        mStockDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 用于更新数据,且重置页数
     *
     * @param data 新的数据
     */
    public synchronized void clearAndAppendDataAndResetPage(List<Stock> data) {
        // The page is reset before the rows are replaced, so the posted paging check in appendData
        // uses page 1.
        mPage = 1;
        clearAndAppendData(data);
    }

    /**
     * 清空原有数据后重新设置数据
     *
     * @param data 新的数据
     */
    public synchronized void clearAndAppendData(List<Stock> data) {
        if (showTaskLog) {
            // Prints the call stack so a debug log shows who replaced the data.
            Log.d(TAG, "调试调用 (非异常 只打印堆栈) clearAndAppendData " + Log.getStackTraceString(new Throwable()));
        }
        // The list is emptied here, but the adapters only hear of it in the UI step that
        // appendData posts.
        this.mDatas.clear();
        appendData(data);
    }

    /**
     * 重置页码
     *
     * @param page 新的页码
     */
    public synchronized void resetPageNumber(int page) {
        // Sets only the counter; it loads nothing.
        this.mPage = page;
    }


    /**
     * 判断控件是否在视野内
     *
     * @return 是否在视野内
     */
    public boolean isVisible() {
        // Any hidden ancestor or view is treated as not visible.
        if (!isShown()) {
            return false;
        }
        Rect rect = new Rect();
        // The screen rectangle is built from PhoneInfo's width and height, and intersect returns
        // true only if part of the view's global rectangle overlaps it.
        getGlobalVisibleRect(rect);
        int windowWidth = PhoneInfo.getPhoneWidth(getContext());
        int windowHeight = PhoneInfo.getPhoneHeight(getContext());
        Rect windowRect = new Rect(0, 0, windowWidth, windowHeight);
        return rect.intersect(windowRect);
    }


    /**
     * 开始自动更新该列表数据
     */
    public void startAutoUpdateData(int msTimer) {
        // An existing timer is cancelled so that only one looper calls timerCallBack at a time.
        if (timeLooper != null) {
            timeLooper.cancelTimer();
        }
        // A negative period falls back to 1000 ms; zero is passed on as it is.
        timeLooper = new TimeLooper(timerCallBack, msTimer < 0 ? 1000 : msTimer);
        timeLooper.beginTimer();
    }

    /**
     * 设置自动更新数据的回调
     *
     * @param autoUpdateDataCallback 自动更新数据的回调
     */
    public void setAutoUpdateDataCallback(AutoUpdateDataCallback autoUpdateDataCallback) {
        this.autoUpdateDataCallback = autoUpdateDataCallback;
    }

    /**
     * 停止自动更新该列表数据
     */
    public void stopAutoUpdateData() {
        if (timeLooper != null) {
            timeLooper.cancelTimer();
        }
        // Set to null so that a later startAutoUpdateData builds a new looper.
        timeLooper = null;
    }

    /**
     * 需要使用缓存的类，使用此方法重新设置走势图的数据，请注意更新对应的具体股票的 Tend 信息
     *
     * @param trendMap 走势图的 Map 集合
     */
    public void setTrendData(Map<String, Trend> trendMap) {
        // A null map or a missing adapter leaves the trend data and the lists unchanged.
        if (mStockDetailAdapter != null && trendMap != null) {
            mStockDetailAdapter.setTrendData(trendMap);
            notifyAllData();
        }
    }

    /**
     * Each of the five colors is re-resolved from its stored resource id through SkinResources, or
     * falls back to the default when the id is 0.
     */
    @Override
    public void applySkin() {
        if (StockListColorConfig.backgroundColorResId != 0) {
            StockListColorConfig.backgroundColor = SkinResources.getInstance().getColor(StockListColorConfig.backgroundColorResId);
        } else {
            StockListColorConfig.backgroundColor = SkinResources.getInstance().getColor(R.color.hw_bg_color_FF);
        }

        if (StockListColorConfig.itemBackgroundResId != 0) {
            StockListColorConfig.itemBackground = SkinResources.getInstance().getColor(StockListColorConfig.itemBackgroundResId);
        } else {
            StockListColorConfig.itemBackground = SkinResources.getInstance().getColor(R.color.hw_bg_color_FF);
        }

        if (StockListColorConfig.colorUpResId != 0) {
            StockListColorConfig.colorUp = SkinResources.getInstance().getColor(StockListColorConfig.colorUpResId);
        } else {
            StockListColorConfig.colorUp = TextColorUtil.getUpColor();
        }

        if (StockListColorConfig.colorDownResId != 0) {
            StockListColorConfig.colorDown = SkinResources.getInstance().getColor(StockListColorConfig.colorDownResId);
        } else {
            StockListColorConfig.colorDown = TextColorUtil.getDownColor();
        }

        if (StockListColorConfig.colorUnChangingResId != 0) {
            StockListColorConfig.colorUnChanging = SkinResources.getInstance().getColor(StockListColorConfig.colorUnChangingResId);
        } else {
            StockListColorConfig.colorUnChanging = TextColorUtil.getUnChangeColor();
        }
    }

    public int getNowPage() {
        return mPage;
    }

    public int getOnePageItemCount() {
        return onePageItemCount;
    }

    /**
     * Returns the live list behind both adapters; changes to it show only after notifyAllData.
     */
    public List<Stock> getStockList() {
        return mDatas;
    }

    public List<TitleConfig> getTitleConfigs() {
        return mTitleConfigs;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * Matters only before the pool size has been worked out, since notifyAllData sizes it once.
     */
    public void openRecycledViewPool(boolean openRecycledViewPool) {
        this.openRecycledViewPool = openRecycledViewPool;
    }

    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    /**
     * 设置每页数据条数
     *
     * @param onePageItemCount 一页数据条数
     */
    public void setOnePageItemCount(int onePageItemCount) {
        // Zero or negative values fall back to 20 rows per page.
        if (onePageItemCount <= 0) {
            this.onePageItemCount = 20;
        } else {
            this.onePageItemCount = onePageItemCount;
        }
    }

    /**
     * 设置请求表格数据接口
     */
    public void setStockViewRequestData(IStockViewRequestData stockViewRequestData) {
        this.iStockViewRequestData = stockViewRequestData;
    }

    /**
     * 设置总条数,用于判断是否还有更多数据
     */
    public void setTotalItemCount(int totalItemCount) {
        // A negative total means the total is unknown, so paging depends only on full pages. A
        // total of 0 is kept, which makes every page in appendData end with no more data.
        if (totalItemCount < 0) totalItemCount = Integer.MAX_VALUE;
        this.mTotalItemCount = totalItemCount;
    }

}
