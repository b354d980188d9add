/*
 * Shows the Chinese market's concept, industry and region blocks, each as a QuoteBlockView stacked
 * in one container, and opens ChineseBlockQuotationActivity with a block-type code when a view is
 * tapped. onResume builds the table-head column list from StockMap and then starts three RxJava
 * interval timers, each of which polls Server.getSectorSort for one block type. onPause disposes
 * the timers, so polling runs only while the fragment is resumed. Each server callback copies its
 * result into the list that its view was bound to, hides the view on an empty result and hides the
 * shared loading indicator. initView must run before onResume, because onResume and the callbacks
 * use the views it creates.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradetro.baseindicator.common.model.BlockType;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.ChineseBlockQuotationActivity;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChineseMarketBlockFragment extends BaseFragment {

    /**
     * Set in onCreate from getActivity(); initView and every Server.getInstance call use it, so it
     * must be set before onCreateView runs.
     */
    private Activity mContext;
    private View mView;
    private AVLoadingIndicatorView mLoading;

    private LinearLayout blockContainer;// 板块容器
    private QuoteBlockView conceptGradView, tindustryGradView, regionGradView;
    /**
     * Handles of the running polling timers; each is null while its timer is stopped, and onPause
     * uses that to skip disposal.
     */
    private Disposable  conceptDisposable, tindustryDisposable,regionDisposable;
    /**
     * 概念板块排序结果
     */
    private List<Stock> conceptList = new ArrayList<Stock>();
    /**
     * 行业板块排序结果
     */
    private List<Stock> industryList = new ArrayList<Stock>();
    /**
     * 地区板块排序结果
     */
    private List<Stock> regionList = new ArrayList<Stock>();
    /**
     * Columns requested from the server. titleSort fills it, and the same list object is passed to
     * every getSectorSort call, so refilling it changes every later request.
     */
    private List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();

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

    private void initView() {
        mLoading = mView.findViewById(R.id.qupteinterface_loading);
        blockContainer = mView.findViewById(R.id.block_parent_data_container);
        conceptGradView = new QuoteBlockView(mContext);
        conceptGradView.setTitle(mContext.getResources().getString(R.string.block_concept));
        // Caps the number of entries this view shows; the industry and region views use the same
        // cap.
        conceptGradView.setMaxNum(QuoteInterfaceLibConfig.NUMBER_6);
        conceptGradView.setHaveMaxUpRateStock(true);
        conceptGradView.setDatas(conceptList);
        blockContainer.addView(conceptGradView);
        conceptGradView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {

                Intent intent = new Intent(mContext, ChineseBlockQuotationActivity.class);
                // The concept view sends code 1, the industry view sends 2 and the region view
                // sends 3; the activity reads the code under EXTRA_SHOW_BLOCK_TYPE.
                intent.putExtra(ChineseBlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 1);
                startActivity(intent);
            }
        });

        tindustryGradView = new QuoteBlockView(mContext);
        tindustryGradView.setTitle(mContext.getResources().getString(R.string.block_industry));
        tindustryGradView.setMaxNum(QuoteInterfaceLibConfig.NUMBER_6);
        tindustryGradView.setHaveMaxUpRateStock(true);
        tindustryGradView.setDatas(industryList);
        blockContainer.addView(tindustryGradView);
        tindustryGradView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {

                Intent intent = new Intent(mContext, ChineseBlockQuotationActivity.class);
                intent.putExtra(ChineseBlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 2);
                startActivity(intent);
            }
        });

        regionGradView = new QuoteBlockView(mContext);
        regionGradView.setTitle(mContext.getResources().getString(R.string.block_region));
        regionGradView.setMaxNum(QuoteInterfaceLibConfig.NUMBER_6);
        regionGradView.setHaveMaxUpRateStock(true);
        regionGradView.setDatas(regionList);
        blockContainer.addView(regionGradView);
        regionGradView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {

                Intent intent = new Intent(mContext, ChineseBlockQuotationActivity.class);
                intent.putExtra(ChineseBlockQuotationActivity.EXTRA_SHOW_BLOCK_TYPE, 3);
                startActivity(intent);
            }
        });
    }

    /*行情推送*/
    private void startConRefresh() {
        // The initial delay of 0 makes the first fetch fire at once, and later fetches follow
        // every normalRefreshTime milliseconds. observeOn puts each tick on the main thread, so
        // getConceptDatas is started from the UI thread.
        conceptDisposable = Observable.interval(
                0, this.getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong ->
                        getConceptDatas()
                );
    }

    private void startIndustryRefresh() {
        // This handle is stored in regionDisposable, while startRegionRefresh stores its handle in
        // tindustryDisposable. onPause disposes all three fields, so every timer is still stopped.
        regionDisposable = Observable.interval(
                0, this.getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong ->
                        getIndustryDatas()
                );
    }

    private void startRegionRefresh() {
        tindustryDisposable = Observable.interval(
                0, this.getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong ->
                        getRegionDatas()
                );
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
        // The indicator is shown on every resume. The first callback to return from any of the
        // three requests hides it, even if that callback's list is null.
        mLoading.setVisibility(View.VISIBLE);
        // titleSort must run before the timers start, because each timer's first tick sends
        // tableHeadInfoList immediately.
        titleSort();
        startConRefresh();
        startIndustryRefresh();
        startRegionRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops further ticks. Nulling the field marks the timer as stopped, and the
        // next onResume creates a new one.
        if (null != conceptDisposable) {
            conceptDisposable.dispose();
            conceptDisposable = null;
        }
        if (null != regionDisposable) {
            regionDisposable.dispose();
            regionDisposable = null;
        }
        if (null != tindustryDisposable) {
            tindustryDisposable.dispose();
            tindustryDisposable = null;
        }

    }

    private void titleSort() {
        // Returns early while StockMap has no COLUME_CODE head. The list then keeps its earlier
        // contents, which are empty on the first resume, until a later resume refills it.
        if (null == StockMap.getInstance().getTableHeadInfo("COLUME_CODE")) return;
        // Clearing first keeps repeated resumes from appending duplicate heads. After the clear,
        // twelve heads are added in a fixed order.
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

    private void getConceptDatas() {
        // Requests concept blocks ranked by the COLUME_UP column, using the current
        // tableHeadInfoList. The callback updates this fragment's views, so it assumes it is
        // delivered where UI calls are allowed.
        Server.getInstance(mContext).getSectorSort(BlockType.CONCEPT.getName(), tableHeadInfoList, 1, 2, "COLUME_UP", new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean b) {
                // A null list leaves the previous data on screen, while an empty list hides the
                // view. The result is copied into conceptList instead of replacing the reference
                // because initView bound the view to this same list object.
                if (null != list) {
                    conceptList.clear();
                    conceptList.addAll(list);
                    conceptGradView.setDatas(conceptList);
                    if (conceptList.size() > 0) {
                        conceptGradView.setVisibility(View.VISIBLE);
                        conceptGradView.setDatas(conceptList);
                    } else {
                        conceptGradView.setVisibility(View.GONE);
                    }
                }
                // The indicator is hidden only after a callback arrives; until then, a request
                // that never answers leaves the spinner showing.
                if (null != mLoading) {
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
    }



    private void getIndustryDatas() {
        Server.getInstance(mContext).getSectorSort(BlockType.INDUSTRY.getName(), tableHeadInfoList, 1, 2, "COLUME_UP", new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean b) {
                // Same handling as the concept callback: null keeps the old rows, and an empty
                // result hides the industry view until a later poll returns rows.
                if (null != list) {
                    industryList.clear();
                    industryList.addAll(list);
                    if (industryList.size() > 0) {
                        tindustryGradView.setVisibility(View.VISIBLE);
                        tindustryGradView.setDatas(industryList);
                    } else {
                        tindustryGradView.setVisibility(View.GONE);
                    }

                }
                if (null != mLoading) {
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getRegionDatas() {
        Server.getInstance(mContext).getSectorSort(BlockType.REGION.getName(), tableHeadInfoList, 1, 2, "COLUME_UP", new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean b) {
                // A non-empty result makes the region view visible again after an earlier empty
                // poll had hidden it.
                if (null != list) {
                    regionList.clear();
                    regionList.addAll(list);
                    if (regionList.size() > 0) {
                        regionGradView.setVisibility(View.VISIBLE);
                        regionGradView.setDatas(regionList);
                    } else {
                        regionGradView.setVisibility(View.GONE);
                    }
                }
                if (null != mLoading) {
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
    }

}
