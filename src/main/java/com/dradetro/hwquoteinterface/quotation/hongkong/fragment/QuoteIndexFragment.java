/*
 * Shows one market's index quotes in a grid above two HongKongIndexStockView sections: sector hot
 * spots and individual stock ranking. newInstance stores the market type and market parameter in
 * the arguments. onCreate reads them back along with the configured index list, and onCreateView
 * inflates the layout and wires the views and click targets. While the fragment is resumed, an
 * RxJava timer repeatedly requests index quotes into the shared mIndexDatas list that the grid
 * adapter renders. A market parameter of 5 switches both the request (a fixed list of six codes)
 * and the "more" destinations. onPause cancels the timer and stops the sections' push.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.global.view.CustomGradview;
import com.dradetro.hwquoteinterface.quotation.activity.SecondLevelMarketActivity;
import com.dradetro.hwquoteinterface.quotation.adapter.QuotationIndexAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.BlockQuotationActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.ChineseBlockQuotationActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.ChineseIndexActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.StockRankActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.view.HongKongIndexStockView;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.quotation.view.QuoteStockView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuoteIndexFragment extends BaseFragment {
    private static final String EXTRA_MARKET_TYPE = "market_type";
    private static final String EXTRA_MARKET_PARAM = "market_param";
    private View mView;
    private Activity mContext;
    /**
     * Handle of the refresh timer; it is set by startRefresh and disposed and cleared in onPause,
     * so it is non-null only while resumed.
     */
    private Disposable mDisposable;
    /**
     * Passed unchanged to every server request and to the second-level market screen.
     */
    private short mMarketType;
    /**
     * Value 5 selects the Chinese index request and the Chinese "more" screens; any other value,
     * including the default 0 when no arguments exist, takes the Hong Kong path.
     */
    private int mMarketParam;

    private List<SortFunctionInfo> hotSortList = new ArrayList<>();
    private List<SortFunctionInfo> rankingSortList = new ArrayList<>();
    private List<TitleConfig> hotTitles = new ArrayList<>();
    private List<TitleConfig> rankingSortTitles = new ArrayList<>();
    /**
     * The adapter is built around this exact list instance, so responses replace its contents with
     * clear/addAll rather than assigning a new list; reassigning would leave the grid showing
     * stale data.
     */
    private List<Stock> mIndexDatas = new ArrayList<>();
    private AVLoadingIndicatorView mLoading;//加载框
    private QuotationIndexAdapter quotationIndexAdapter;

    private CustomGradview mIndexView;//指数视图
    private HongKongIndexStockView stockIndexView;
    private HongKongIndexStockView hotSpotsView;

    /**
     * Values go into the arguments bundle rather than fields so they survive the framework
     * recreating the fragment.
     */
    public static QuoteIndexFragment newInstance(short marketType, int marketParam) {
        QuoteIndexFragment chooseStockFragment = new QuoteIndexFragment();
        Bundle args = new Bundle();
        args.putShort(EXTRA_MARKET_TYPE, marketType);
        args.putInt(EXTRA_MARKET_PARAM, marketParam);
        chooseStockFragment.setArguments(args);
        return chooseStockFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    /**
     * Stocks requested on the Hong Kong path; read once in onCreate and reused for every timer
     * tick.
     */
    private List<Stock> mIndexStocks;

    /**
     * If getArguments() is null, mMarketType and mMarketParam keep their default 0.
     */
    private void initParamsAndValues() {
        mContext = getActivity();
        if (getArguments() != null) {
            mMarketType = getArguments().getShort(EXTRA_MARKET_TYPE);
            mMarketParam = getArguments().getInt(EXTRA_MARKET_PARAM);
        }
        //获取指数
        mIndexStocks = QuoteInterfaceLibConfig.getHongKongIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hong_kong_quotation_index_fragment, container, false);
        initView();
        return mView;
    }

    /**
     * The loading indicator starts visible and is hidden only by the first non-null quote
     * response, so a market that never answers keeps showing it.
     */
    private void initView() {
        mLoading = mView.findViewById(R.id.qupteinterface_loading);
        mLoading.setVisibility(View.VISIBLE);
        mIndexView = mView.findViewById(R.id.index_container);

        stockIndexView = mView.findViewById(R.id.index_stock_container);
        hotSpotsView = mView.findViewById(R.id.hot_spots_container);
        //更多
        View areaMore = mView.findViewById(R.id.area_more);
        areaMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parameter 5 opens the Chinese index list; every other market opens the generic
                // second-level screen with INDEX_TYPE.
                if (mMarketParam == 5) {//中港指数
                    Intent intent = new Intent(mContext, ChineseIndexActivity.class);
                    startActivity(intent);
                } else {
                    //指数更多
                    Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                    // This same title string resource is used for every market other than 5.
                    String titleName = mContext.getResources().getString(R.string.hwquoteinterface_market_thailand_index);
                    intent.putExtra("title_name", titleName);
                    intent.putExtra("extra_type", SecondLevelMarketActivity.INDEX_TYPE);
                    intent.putExtra("extra_market_type", mMarketType);
                    startActivity(intent);
                }
            }
        });
        quotationIndexAdapter = new QuotationIndexAdapter(mContext, mIndexDatas);
        quotationIndexAdapter.setmSize(QuoteInterfaceLibConfig.NUMBER_6);
        // 设置数据源
        mIndexView.setAdapter(quotationIndexAdapter);
        mIndexView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mIndexView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before navigating, the click stores the whole current list in the
                // StockListDataUtil singleton, and the clicked position is passed along to the
                // K-line screen.
                StockListDataUtil.getInstance().setStockList(mIndexDatas);
                jumpStockKlineActivity(position, mIndexDatas);
            }
        });

        //显示热点数据
        showHotStockDatas();

    }

    /**
     * 显示热点数据
     */
    private void showHotStockDatas() {
        //热点
        hotSortList.clear();
        // Each list is cleared before refilling, so calling this method again does not duplicate
        // sort options or titles.
        hotSortList.addAll(QuoteInterfaceLibConfig.setHotDefaultSort(mContext));

        hotTitles.clear();
        hotTitles.addAll(QuoteInterfaceLibConfig.setHotTitleDatas(mContext));
        hotSpotsView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_block));
        // The section receives the market parameter plus the sort and title lists; it loads and
        // pushes its own data once startPush is called in onResume.
        hotSpotsView.setDatas(mMarketParam, hotSortList, hotTitles);
        hotSpotsView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {//点击更多
                // Both destinations receive block type 0; only the activity class depends on the
                // market parameter.
                if (mMarketParam == 5) {
                    Intent intent = new Intent(mContext, ChineseBlockQuotationActivity.class);
                    intent.putExtra(ChineseBlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BlockQuotationActivity.class);
                    intent.putExtra(BlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 0);
                    startActivity(intent);
                }
            }
        });

        //个股排行
        rankingSortList.clear();
        rankingSortList.addAll(QuoteInterfaceLibConfig.setRankingDefaultSort(mContext));

        rankingSortTitles.clear();
        rankingSortTitles.addAll(QuoteInterfaceLibConfig.setRankingSortTitleDatas(mContext));
        stockIndexView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));
        stockIndexView.setDatas(mMarketParam, rankingSortList, rankingSortTitles);
        stockIndexView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, StockRankActivity.class);
                // The ranking screen receives the market parameter under this fragment's own
                // "market_param" key.
                intent.putExtra(EXTRA_MARKET_PARAM, mMarketParam);
                startActivity(intent);
            }
        });


    }

    /**
     * Builds an eight-column request (type, code, name, previous close, up, up-and-down, close,
     * open) sorted on COLUME_UP. If the code column is not yet known in StockMap, it returns
     * without requesting, and the next timer tick tries again.
     */
    private void getHongKongIndexStocks() {
        // 请求服务器重新加载数据
        List<TableHeadInfo> headInfoList = new ArrayList<>();
        // Only the code column is checked; the other seven lookups are added as returned.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));
        Server.getInstance(mContext).listData(mIndexStocks, mMarketType,
                false, 0, "COLUME_UP",
                headInfoList, new QuoteListener.ListDataListener() {
                    @Override
                    public void onListData(List<Stock> stocks, boolean isAutoPush) {
                        // A null response is ignored, so the previous quotes and the loading state
                        // stay as they were.
                        if (stocks != null) {
                            mIndexDatas.clear();
                            mIndexDatas.addAll(stocks);
                            quotationIndexAdapter.notifyDataSetChanged();
                            mLoading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Requests a fixed list of six stocks instead of the configured index list. Each entry has
     * identical code and inner code, and the list order here is the order sent to the server.
     */
    private void getChineseIndexStocks() {
        Stock xiangGangId = new Stock();
        xiangGangId.setCode("1A0001");
        xiangGangId.setInnerCode("1A0001");
        // The type values are passed to the server as given.
        xiangGangId.setType((short) 0x1100);

        Stock kongJia = new Stock();
        kongJia.setType((short) 0x1200);
        kongJia.setInnerCode("2A01");
        kongJia.setCode("2A01");

        Stock shenZhenId = new Stock();
        shenZhenId.setType((short) 0x1200);
        shenZhenId.setInnerCode("399006");
        shenZhenId.setCode("399006");

        Stock shangHaiID = new Stock();
        shangHaiID.setType((short) 0x1100);
        shangHaiID.setInnerCode("1B0300");
        shangHaiID.setCode("1B0300");

        Stock shangZhengId = new Stock();
        shangZhengId.setType((short) 0x1100);
        shangZhengId.setInnerCode("1B0011");
        shangZhengId.setCode("1B0011");

        Stock kejiId = new Stock();
        kejiId.setType((short) 0x1100);
        kejiId.setInnerCode("1B0688");
        kejiId.setCode("1B0688");

        List<Stock> chinaStocks = new ArrayList<>();
        chinaStocks.add(xiangGangId);
        chinaStocks.add(kongJia);
        chinaStocks.add(shenZhenId);
        chinaStocks.add(shangHaiID);
        chinaStocks.add(shangZhengId);
        chinaStocks.add(kejiId);

        // 请求服务器重新加载数据
        List<TableHeadInfo> headInfoList = new ArrayList<>();
        // The check runs after the six stocks are built, so an early return discards them until
        // the next tick.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        headInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));
        Server.getInstance(mContext).listData(chinaStocks, mMarketType,
                false, 0, "COLUME_UP",
                headInfoList, new QuoteListener.ListDataListener() {
                    @Override
                    public void onListData(List<Stock> stocks, boolean isAutoPush) {
                        // As on the Hong Kong path, results replace the shared list in place and
                        // the grid is notified on the main thread.
                        if (stocks != null) {
                            mIndexDatas.clear();
                            mIndexDatas.addAll(stocks);
                            quotationIndexAdapter.notifyDataSetChanged();
                            mLoading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The interval has an initial delay of 0, so it fires at once and then every normalRefreshTime
     * milliseconds. Ticks are observed on the main thread, so requests start from the UI thread
     * and the list updates run there. A second call without onPause in between would overwrite
     * mDisposable and lose the earlier handle.
     */
    private void startRefresh() {
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.normalRefreshTime),
                TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mMarketParam == 5) {
                        getChineseIndexStocks();
                    } else {
                        getHongKongIndexStocks();
                    }
                });
    }

    /**
     * 跳转k线页面
     *
     * @param position         点击位置
     * @param selfSelectStocks k线展示的股票列表
     */
    private void jumpStockKlineActivity(int position, List<Stock> selfSelectStocks) {
        // The position indexes the list passed in, which is the same list the grid was showing
        // when clicked. The element is cast to Serializable so it can travel as an extra.
        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                .withInt("switch_index", position)
                .withSerializable("stock", (Serializable) selfSelectStocks.get(position))
                .navigation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the skin-dependent views first; the timer started next then fires immediately,
        // so fresh quotes follow at once.
        changeSkinRequestData();//改变皮肤的时候刷新数据
        startRefresh();
        hotSpotsView.startPush();
        stockIndexView.startPush();
        Log.e("QuoteIndexFragment","onResume执行");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops further ticks while paused; nulling the field keeps a repeated onPause
        // from disposing twice.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        hotSpotsView.stopPush();
        stockIndexView.stopPush();
    }

    @Override
    public void changeSkinRequestData() {
        super.changeSkinRequestData();
        // The null check covers calls made before onCreateView has assigned the views.
        // hotSpotsView, stockIndexView and the adapter are all set in initView, so checking one
        // covers the others.
        if (hotSpotsView != null) {
            hotSpotsView.changeSkinRequestData();
            stockIndexView.changeSkinRequestData();
            quotationIndexAdapter.notifyDataSetChanged();
        }

    }
}
