/*
 * Shows two stacked block panels, each kept current by its own repeating poll that gathers the
 * block's member stocks, asks the server to sort them, and redraws the panel with the reply.
 * onCreate keeps the host activity and onCreateView builds both QuoteBlockView panels inside a
 * divider-separated container. onResume rebuilds the column list and then starts both polls;
 * onPause and onDetach dispose them. Both requests share tableHeadInfoList, and whichever panel
 * first gets a non-null reply hides the loading spinner. Tapping a panel opens
 * BlockQuotationActivity with block type 0 or 1.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.BlockQuotationActivity;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.quotation.view.QuoteBlockView;
import com.dradetro.hwquoteinterface.quotation.view.QuoteStockView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 行情-板块 子页面
 */
public class MarketBlockFragment extends BaseFragment {

    private View mView;
    /**
     * Set in onCreate and used by initView, so the lifecycle order of onCreate before onCreateView
     * is what makes it non-null when the panels are built.
     */
    private Activity mContext;
    /**
     * Handles of the two running polls. closeRefresh disposes them and sets them to null, so
     * calling it from both onPause and onDetach is harmless.
     */
    private Disposable dradetroDisposable, hengsengDisposable;
    private QuoteBlockView dradetroGradView, hengsengGradView;
    /**
     * These lists are handed to the panels when they are built, and each reply refills them in
     * place.
     */
    private List<Stock> dradetroList = new ArrayList<>();
    private List<Stock> hengsengList = new ArrayList<>();
    /**
     * Column descriptors sent with every sort request. titleSort fills it, and it stays empty
     * until the column table in StockMap is available.
     */
    private List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();// 静态排序表
    private AVLoadingIndicatorView mLoading;
    private LinearLayout blockContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    private void initParamsAndValues() {
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hong_kong_quotation_block_fragment, container, false);
        initView();
        return mView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLoading =  mView.findViewById(R.id.qupteinterface_loading);
        // The spinner stays visible until the first non-null reply reaches either panel.
        mLoading.setVisibility(View.VISIBLE);
        blockContainer = mView.findViewById(R.id.block_parent_data_container);
        dradetroGradView = new QuoteBlockView(mContext);
        dradetroGradView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_hong_kong_dradetro));
        dradetroGradView.setDatas(dradetroList);
        dradetroGradView.setMaxNum(QuoteInterfaceLibConfig.NUMBER_6);
        dradetroGradView.setHaveMaxUpRateStock(true);
        blockContainer.addView(dradetroGradView);
        dradetroGradView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, BlockQuotationActivity.class);
                // Block type 0 opens the detail screen for the dradetro block; the hengseng view
                // below passes 1.
                intent.putExtra(BlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 0);
                startActivity(intent);
            }
        });
        int width = PhoneInfo.getPhoneWidth(mContext);
        GradientDrawable drawable = new GradientDrawable();
        // An otherwise empty drawable, as wide as the screen and px2dp(mContext, 8) tall, serves
        // only as the gap between panels. SHOW_DIVIDER_MIDDLE draws it only between children, so
        // two panels get exactly one gap.
        drawable.setSize(width, SizeUtils.px2dp(mContext, 8));
        blockContainer.setDividerDrawable(drawable);
        blockContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        hengsengGradView = new QuoteBlockView(mContext);
        hengsengGradView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_hong_kong_hangsheng));
        hengsengGradView.setDatas(hengsengList);
        hengsengGradView.setMaxNum(QuoteInterfaceLibConfig.NUMBER_6);
        hengsengGradView.setHaveMaxUpRateStock(true);
        blockContainer.addView(hengsengGradView);
        hengsengGradView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, BlockQuotationActivity.class);
                intent.putExtra(BlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 1);
                startActivity(intent);
            }
        });
        blockContainer.setDividerDrawable(drawable);
        blockContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * 启动刷新轮询-homily板块
     */
    private void startDradetroRefresh() {
        // With an initial delay of 0, the first tick fires at once and later ticks follow every
        // normalRefreshTime milliseconds. Observing on the main thread keeps the panel updates in
        // getDradetroDatas on the UI thread.
        dradetroDisposable =
                Observable.interval(0, getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getDradetroDatas();
                });
    }

    /**
     * 启动刷新轮询-恒生
     */
    private void startHengsengRefresh() {
        hengsengDisposable =
                Observable.interval(0, getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            getHengsengDatas();
                        });
    }

    /**
     * 启动刷新
     */
    private void startRefresh() {
        // Each poll is independent, so one block's request never waits on the other's.
        startHengsengRefresh();
        startDradetroRefresh();
    }

    /**
     * 关闭刷新轮询
     */
    private void closeRefresh() {
        // The null checks let this run when nothing was started, for example on an onDetach that
        // follows onPause.
        if (dradetroDisposable != null) {
            dradetroDisposable.dispose();
            dradetroDisposable = null;
        }
        if (hengsengDisposable != null) {
            hengsengDisposable.dispose();
            hengsengDisposable = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs before startRefresh so the immediate first tick already sends the rebuilt
        // column list.
        titleSort();
        startRefresh();// 开始刷新数据
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the page is not in front, and onResume creates fresh subscriptions.
        closeRefresh();//关闭刷新
    }

    @Override
    public void onDetach() {
        super.onDetach();
        closeRefresh();
    }

    /**
     * 排序表
     */
    private void titleSort() {
        // If COLUME_CODE is not loaded yet, the method returns and keeps the previous list, which
        // is empty on the first resume, so requests then go out with no columns.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Clearing first stops repeated resumes from adding the columns again. The add order below
        // fixes the column order sent to the server.
        tableHeadInfoList.clear();
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_ID"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_HIGH"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_LOW"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_VOL"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
    }

    /**
     * 获取homily板块数据
     */
    private void getDradetroDatas() {
        // Takes the keys of the "hlblock" map. A HashSet has no set order, so any ordering the
        // panel shows comes from the server's sort.
        Set set = new HashSet();
        if(StockMap.getInstance().getBlockMapName("hlblock")!=null){
            set.addAll(StockMap.getInstance().getBlockMapName("hlblock").keySet());
        }
        List<Stock> plateList = new ArrayList<>();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Keys with no matching stock are skipped. For example, 10 keys of which 8 resolve
            // send 8 stocks.
            if (Server.getInstance(mContext).find(key) != null) {
                plateList.add(Server.getInstance(mContext).find(key));
            }
        }
        // Hands the member stocks, the COLUME_UP column name and the shared column list to the
        // server. The reply comes back through getSector. A null reply is ignored and leaves the
        // previous data showing.
        Server.getInstance(mContext).getBlockSortData(plateList, 1, 2, "COLUME_UP", tableHeadInfoList, new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> stockList, boolean isPush) {
                if (stockList != null) {
                    dradetroList.clear();
                    dradetroList.addAll(stockList);
                    dradetroGradView.setDatas(dradetroList);
                    // An empty, non-null reply hides the whole panel rather than showing an empty
                    // one.
                    if (dradetroList.size() > 0) {
                        dradetroGradView.setVisibility(View.VISIBLE);
                        dradetroGradView.setDatas(dradetroList);
                    } else {
                        dradetroGradView.setVisibility(View.GONE);
                    }
                    // Called on every non-null reply, including empty ones, so the spinner cannot
                    // stay up once the server has answered.
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取恒生所有数据
     */
    private void getHengsengDatas() {
        Set set = new HashSet();
        // Same flow as getDradetroDatas, but for the "hsblock" map and the hengseng panel.
        if(StockMap.getInstance().getBlockMapName("hsblock")!=null){
            set.addAll(StockMap.getInstance().getBlockMapName("hsblock").keySet());
        }
        List<Stock> plateList = new ArrayList<>();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (Server.getInstance(mContext).find(key) != null) {
                plateList.add(Server.getInstance(mContext).find(key));
            }
        }
        Server.getInstance(mContext).getBlockSortData(plateList, 1, 2, "COLUME_UP", tableHeadInfoList, new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> stockList, boolean isPush) {
                if (stockList != null) {
                    hengsengList.clear();
                    hengsengList.addAll(stockList);
                    // An empty reply hides this panel. The other panel stays as it is.
                    if (hengsengList.size() > 0) {
                        hengsengGradView.setVisibility(View.VISIBLE);
                        hengsengGradView.setDatas(hengsengList);
                    } else {
                        hengsengGradView.setVisibility(View.GONE);
                    }
                    mLoading.setVisibility(View.GONE);

                }
            }
        });

    }


}
