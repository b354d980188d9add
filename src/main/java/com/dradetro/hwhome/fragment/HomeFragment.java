/*
 * Builds the home view in onCreateView: toolbar taps go to routes or the market dialog, banner
 * taps open a web page, and function entries fill a four-column grid. onViewCreated then registers
 * for events and starts the banner and function requests. The fragment owns the banner list and
 * refills it in place when an answer comes. The function list is instead handed to the adapter.
 * Answers are applied only while isAdded() holds, so a late reply after the fragment has left
 * changes nothing.
 */
package com.dradetro.hwhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.hwhome.R;
import com.dradetro.hwhome.adapter.HomeBannerAdapter;
import com.dradetro.hwhome.adapter.HomeFunctionAdapter;
import com.dradetro.hwhome.model.BannerDataItem;
import com.dradetro.hwhome.model.BannerResponse;
import com.dradetro.hwhome.model.FunctionInfo;
import com.dradetro.hwhome.model.FunctionResponse;
import com.dradetro.hwhome.network.HomeProjectDataManager;
import com.dradetro.hwnews.view.HwNewsView;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.common.QuoteMsgEvent;
import com.dradetro.hwquoteinterface.common.QuoteinterfaceAroutePath;
import com.dradetro.hwquoteinterface.databinding.HwhomeToolbarLayoutBinding;
import com.dradetro.hwquoteinterface.quotation.dialog.SwitchMarketDialog;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home tab (tab 0 of BottomNavifationActivity): the toolbar with the stock search, the news and
 * the market settings (as on the market tab), the banner of the rotation chart, the function grid
 * and the news. QuoteMsgEvents for "/homilychartlib" are meant for it: the home screen turns to
 * this tab and the news is fetched again.
 */
public class HomeFragment extends BaseFragment {
    /**
     * The banner adapter is built over this list, and getBanners clears and refills it rather than
     * replacing it, so the adapter keeps the same reference.
     */
    private final List<BannerDataItem> banners = new ArrayList<>();
    /**
     * Handed to HomeFunctionAdapter at creation; getFunctions never writes to it but passes the
     * server's list to the adapter's setList.
     */
    private final List<FunctionInfo> functions = new ArrayList<>();
    private Banner<BannerDataItem, HomeBannerAdapter> mBanner;
    private HomeFunctionAdapter mFunctionAdapter;
    private HwNewsView mNewsView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hwhome_fragment_home, container, false);
        // The toolbar is an included layout, bound from its root view so its children are reached
        // through the binding.
        HwhomeToolbarLayoutBinding toolbar = HwhomeToolbarLayoutBinding.bind(view.findViewById(R.id.home_toolbar));
        toolbar.toolbarStockSearch.setOnClickListener(v -> ARouter.getInstance().build("/hlsearchlib/search").navigation());
        toolbar.newsTips.setOnClickListener(v ->
                ARouter.getInstance().build(QuoteinterfaceAroutePath.PERSONAL_AND_PUBLIC_NEWS).navigation());
        // Here only reconnectServer acts: it asks the hosting activity to reconnect when that
        // activity is a BaseConnectActivity, and does nothing on any other host.
        toolbar.toolbarMarket.setOnClickListener(v ->
                SwitchMarketDialog.showSelectMarketDialog(getActivity(), new SwitchMarketDialog.MarketsChoiceListener() {
                    @Override
                    public void choiceMarkets(short marketType) {
                    }

                    @Override
                    public void reconnectServer() {
                        if (getActivity() instanceof BaseConnectActivity) {
                            ((BaseConnectActivity) getActivity()).reConnect();
                        }
                    }
                }));

        mBanner = view.findViewById(R.id.home_banner);
        mBanner.setAdapter(new HomeBannerAdapter(getActivity(), banners));
        // A tap opens the item's direct url in NewWebviewActivity under the "url" extra; an item
        // whose direct url is null or empty does nothing when tapped.
        mBanner.setOnBannerListener((data, position) -> {
            // The listener hands the item back as Object; this banner is only given
            // BannerDataItems, so the cast holds.
            BannerDataItem item = (BannerDataItem) data;
            if (!TextUtils.isEmpty(item.getDirectUrl())) {
                Intent intent = new Intent(getActivity(), NewWebviewActivity.class);
                intent.putExtra("url", item.getDirectUrl());
                startActivity(intent);
            }
        });

        RecyclerView grid = view.findViewById(R.id.home_function_grid);
        // Four entries per row; for example, 10 entries fill two full rows and two cells of a
        // third.
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mFunctionAdapter = new HomeFunctionAdapter(getActivity(), functions);
        grid.setAdapter(mFunctionAdapter);

        mNewsView = view.findViewById(R.id.home_news);
        // Given the child fragment manager, so the fragments the news view hosts belong to this
        // fragment and go away with it.
        mNewsView.setDatas(getChildFragmentManager());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView: each created view registers once, and each
        // destroyed view unregisters once.
        EventBus.getDefault().register(this);
        getBanners();
        getFunctions();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread because it touches the news view. mNewsView is set in onCreateView,
     * and the subscription only lives between onViewCreated and onDestroyView, so it is set
     * whenever this runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuoteMsgEvent event) {
        // Event types not beginning with "/homilychartlib" are ignored here.
        if (event.getType().startsWith("/homilychartlib")) {
            mNewsView.refreshNewsData();
        }
    }

    private void getBanners() {
        // Each request sends the common parameters, the single-login token and an empty extra map.
        HomeProjectDataManager.getInstance().getRotationChart(RequestParamsUtil.getJinNangCommonParams(getActivity()),
                UserTokenStorageManager.getSingleLoginToken(), new HashMap<>()).subscribe(new SimpleSubscriber<BannerResponse>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BannerResponse response) {
                // The reply is used only when the code is 200, data is present and the fragment is
                // still added; otherwise the banner keeps what it already shows.
                if (response.getCode() == 200 && response.getData() != null && isAdded()) {
                    // Clearing and then adding keeps the list object the adapter was built with;
                    // setDatas then makes the banner redraw from it.
                    banners.clear();
                    banners.addAll(response.getData());
                    mBanner.setDatas(banners);
                }
            }
        });
    }

    private void getFunctions() {
        HomeProjectDataManager.getInstance().getFunctionalArea(RequestParamsUtil.getJinNangCommonParams(getActivity()),
                UserTokenStorageManager.getSingleLoginToken(), new HashMap<>()).subscribe(new SimpleSubscriber<FunctionResponse>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(FunctionResponse response) {
                // Same three conditions as the banner reply; when any fails, the grid keeps its
                // current entries.
                if (response.getCode() == 200 && response.getData() != null && isAdded()) {
                    // The grid shows the data's getKongoDistrictList(), replacing whatever the
                    // adapter held.
                    mFunctionAdapter.setList(response.getData().getKongoDistrictList());
                }
            }
        });
    }
}
