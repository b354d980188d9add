/*
 * onResume reloads the ticked markets each time the tab comes back. loadMarkets finds the saved
 * market's position and hands it to select, which is also the path for row taps, the sheet and the
 * settings dialog. select marks the row and saves the choice through MarketConfigServiceManager.
 * It swaps the section fragment only when the market type differs from mShownType, so picking the
 * same market again keeps its sections. The adapter and the sheet read the shared mMarkets list.
 */
package com.dradetro.hwquoteinterface.quotation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.common.QuoteinterfaceAroutePath;
import com.dradetro.hwquoteinterface.databinding.HwquotationFragmentBinding;
import com.dradetro.hwquoteinterface.quotation.adapter.AllMarketAdapter;
import com.dradetro.hwquoteinterface.quotation.dialog.SelectMarketNameDialog;
import com.dradetro.hwquoteinterface.quotation.dialog.SwitchMarketDialog;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteFragmentFactory;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The market tab of the home screen: a row of the ticked markets (AllMarketAdapter), the chosen
 * market's sections below it (QuoteFragmentFactory), all markets in a sheet (SelectMarketNameDialog)
 * and the market settings (SwitchMarketDialog) from the toolbar.
 */
@Route(path = QuoteinterfaceAroutePath.OPEN_QUOTE_FRAGMENT)
public class MarketFragment extends BaseFragment {

    private HwquotationFragmentBinding mBinding;
    private final List<MarketInfo> mMarkets = new ArrayList<>();
    private AllMarketAdapter mAdapter;
    /** Market type of the section shown, 0 before one is. */
    private short mShownType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = HwquotationFragmentBinding.inflate(inflater, container, false);
        // Reset with every new view, so the first select on it always puts a section fragment into
        // the container.
        mShownType = 0;
        RecyclerView markets = mBinding.hwMarketRecyclerview;
        markets.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new AllMarketAdapter(getContext(), mMarkets);
        markets.setAdapter(mAdapter);
        // Row taps, the sheet's choice and loadMarkets all end in select, so marking and saving
        // work the same whichever way a market is picked.
        mAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        mBinding.moreMarketSelectBtn.setOnClickListener(v ->
                SelectMarketNameDialog.showSelectMarketNameDialog(getActivity(), mMarkets, this::select));
        mBinding.tool.toolbarStockSearch.setOnClickListener(v -> ARouter.getInstance().build("/hlsearchlib/search").navigation());
        mBinding.tool.newsTips.setOnClickListener(v ->
                ARouter.getInstance().build(QuoteinterfaceAroutePath.PERSONAL_AND_PUBLIC_NEWS).navigation());
        mBinding.tool.toolbarMarket.setOnClickListener(v ->
                SwitchMarketDialog.showSelectMarketDialog(getActivity(), new SwitchMarketDialog.MarketsChoiceListener() {
                    @Override
                    public void choiceMarkets(short marketType) {
                        // The ticked markets may have changed, so the row is rebuilt; if the
                        // chosen market dropped out, loadMarkets falls back to the first.
                        loadMarkets();
                    }

                    @Override
                    public void reconnectServer() {
                        if (getActivity() instanceof BaseConnectActivity) {
                            ((BaseConnectActivity) getActivity()).reConnect();
                        }
                        // After the reconnect the list is read again, and select keeps the shown
                        // sections if the market type did not change.
                        loadMarkets();
                    }
                }));
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading on every resume picks up ticks changed while the tab was away.
        loadMarkets();
    }

    /** The ticked markets, with the one chosen last (or the first) selected. */
    private void loadMarkets() {
        // Without a context neither the market config nor the saved choice can be read, as before
        // attach or after detach.
        if (getContext() == null) return;
        mMarkets.clear();
        mMarkets.addAll(QuoteInterfaceLibConfig.setMarketsDatas(getContext()));
        mAdapter.notifyDataSetChanged();
        // With no ticked markets the loading view stays up and nothing is selected.
        if (mMarkets.isEmpty()) return;
        mBinding.qupteinterfaceLoading.setVisibility(View.GONE);
        short selected = MarketConfigServiceManager.getSelectedMarketType(getContext());
        int position = 0;
        // With no break, the last match wins; with no match, position stays 0 and the first market
        // is chosen. For example, types [1, 3, 5] with 3 saved give position 1.
        for (int i = 0; i < mMarkets.size(); i++) {
            if (mMarkets.get(i).getMarketType() == selected) position = i;
        }
        select(position);
    }

    /** Marks the market at the position and shows its sections (again only when it changed). */
    private void select(int position) {
        // Ignores a position outside the current list, such as one from the sheet after a reload
        // made the list shorter.
        if (position < 0 || position >= mMarkets.size()) return;
        // Every market is reset to "0" first, so only one carries "1".
        for (MarketInfo m : mMarkets) m.setPageSelect("0");
        MarketInfo market = mMarkets.get(position);
        market.setPageSelect("1");
        mAdapter.notifyDataSetChanged();
        mBinding.hwMarketRecyclerview.scrollToPosition(position);
        // Saved on every select, even when the shown market is unchanged, so the stored choice
        // always matches the marked row.
        MarketConfigServiceManager.setSelectMarketType(getContext(), market.getMarketType());
        MarketConfigServiceManager.setSelectMarketParams(getContext(), market.getMarketParams());
        // Same type as shown: the sections stay, and only the row and the stored choice change.
        if (market.getMarketType() == mShownType) return;
        Fragment fragment = QuoteFragmentFactory.getFragment(market.getId(), market.getMarketType());
        // With no section fragment for this market, the previous one stays on screen and
        // mShownType is unchanged, so a later tap tries again.
        if (fragment == null) return;
        mShownType = market.getMarketType();
        // commitAllowingStateLoss lets the swap go through even after the state was saved, though
        // such a swap may not survive a restore.
        getChildFragmentManager().beginTransaction()
                .replace(mBinding.marketFramelayoutContainer.getId(), fragment)
                .commitAllowingStateLoss();
    }
}
