/*
 * Shows one "AI stock pool" strategy: the parent strategy's name and text, up to four second-level
 * strategy buttons and up to two cycle buttons, then the stocks that strategy selects. The
 * fragment is built with newInstance, reads the strategy and user parameters, builds the views and
 * fires the first request. Each change of a second-level or cycle button rebuilds a strategy code
 * from the checked buttons and asks BeeDataManager for the stock list. The JSON reply fills one
 * list shared by two side-by-side adapters. Tapping a row opens the K-line screen with indicators
 * picked by the strategy code.
 */
package com.dradetro.hwrobot.ui.robotbee.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solrevik.hwstockdisplayoldtype.listener.DirectionScrollViewTouchCallback;
import com.solrevik.hwstockdisplayoldtype.view.DirectionScrollView;
import com.solrevik.hwstockdisplayoldtype.view.SlideWrapperView;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseFragment;
import com.dradetro.hwrobot.dataManager.bee.BeeDataManager;
import com.dradetro.hwrobot.model.robot.BeeStrategyInfo;
import com.dradetro.hwrobot.ui.robotbee.adapter.SelectStockCodeAdapter;
import com.dradetro.hwrobot.ui.robotbee.adapter.SelectStockDetailAdapter;
import com.dradetro.hwrobot.ui.robotbee.model.StrategyStockResult;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeeAIStockPoolFragment extends BaseFragment {
    /**
     * Strategy tree passed in through the arguments: its list holds the second-level strategies,
     * and each of those holds the cycle entries. initViews dereferences it, so the fragment must
     * be made with non-null info.
     */
    BeeStrategyInfo mBeeStrategyInfo;

    private TextView firstStrategyName;
    private TextView firstStrategyIntroduce;

    private RadioGroup second_strategy_container;
    private RadioGroup cycle_container;
    private RadioButton secondStrategy1;
    private RadioButton secondStrategy2;
    private RadioButton secondStrategy3;
    private RadioButton secondStrategy4;
    private RadioButton cycle1;
    private RadioButton cycle2;

    private RecyclerView stockCodeNameRV;
    private RecyclerView containRV;
    private DirectionScrollView titleScrollView;
    private DirectionScrollView containScrollView;
    private TextView secondStrategyIntroduce;
    private SelectStockCodeAdapter mStockCodeAdapter;
    private SelectStockDetailAdapter mStockDetailAdapter;
    /**
     * The one data list behind both adapters. parseResult refills it in place, so it must not be
     * reassigned, or the adapters would keep showing the old list.
     */
    private List<StrategyStockResult> mSelectData = new ArrayList<>();

    /**
     * The login user's jwcode after DESPlusUtil.encryptString, sent with every stock-list request
     * together with mLanguage.
     */
    private String mJwcode;
    private String mLanguage;

    public static final String STRATEGY_INFO = "bee_ai_stock_pool";

    /**
     * Stores the strategy under STRATEGY_INFO so initParamsAndViews can read it back after the
     * fragment is recreated.
     */
    public static BeeAIStockPoolFragment newInstance(BeeStrategyInfo beeStrategyInfo) {
        BeeAIStockPoolFragment beeAIStockPoolFragment = new BeeAIStockPoolFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(STRATEGY_INFO, beeStrategyInfo);
        beeAIStockPoolFragment.setArguments(bundle);

        return beeAIStockPoolFragment;
    }


    @Override
    protected void initParamsAndViews() {
        Bundle arguments = getArguments();
        if (null != arguments) {

            if (arguments.containsKey(STRATEGY_INFO)) {
                mBeeStrategyInfo = (BeeStrategyInfo) arguments.getSerializable(STRATEGY_INFO);
            }
        }
        // The encrypted value replaces the raw jwcode, so only the processed form is kept in the
        // field.
        mJwcode = UserManager.getLoginUser(getContext()).getJwcode();
        mJwcode = DESPlusUtil.encryptString(mJwcode, true);
        mLanguage = LanguageUtil.getInstance().getLanguage(mContext).getParam();
    }

    @Override
    protected Object setFragmentLayout() {

        return R.layout.fragment_bee_ai_stock_pool;
    }

    @Override
    protected void initViews(View view) {
        firstStrategyName = view.findViewById(R.id.first_strategy_name);
        firstStrategyIntroduce = view.findViewById(R.id.first_strategy_introduce);
        second_strategy_container = view.findViewById(R.id.second_strategy_container);
        cycle_container = view.findViewById(R.id.cycle_container);
        secondStrategy1 = view.findViewById(R.id.second_strategy_1);
        secondStrategy2 = view.findViewById(R.id.second_strategy_2);
        secondStrategy3 = view.findViewById(R.id.second_strategy_3);
        secondStrategy4 = view.findViewById(R.id.second_strategy_4);
        cycle1 = view.findViewById(R.id.cycle_1);
        cycle2 = view.findViewById(R.id.cycle_2);

        SlideWrapperView slideWrapperView = view.findViewById(R.id.slide_wrapper_view);
        stockCodeNameRV = view.findViewById(R.id.stock_code_name);
        containRV = view.findViewById(R.id.id_stock_detail_rv);
        titleScrollView = view.findViewById(R.id.stockListView);
        containScrollView = view.findViewById(R.id.containScrollView);
        // Any IndexOutOfBoundsException thrown while laying out children is discarded, so a
        // mismatch between rows and data during a refresh does not crash this list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // The code column and the detail column are separate RecyclerViews over the same
        // mSelectData, so position n means the same stock in both.
        mStockCodeAdapter = new SelectStockCodeAdapter(mSelectData);
        stockCodeNameRV.setLayoutManager(linearLayoutManager);
        stockCodeNameRV.setAdapter(mStockCodeAdapter);
        mStockCodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                jumpToKline(position);
            }
        });

        titleScrollView.setDirectionScrollViewTouchCallback(new DirectionScrollViewTouchCallback() {
            @Override
            public void onTouch(View view, int l, int t, int oldl, int oldt) {

            }

            @Override
            public void scrollStop(int action) {
            }
        });
        containScrollView.setDirectionScrollViewTouchCallback(new DirectionScrollViewTouchCallback() {
            @Override
            public void onTouch(View view, int l, int t, int oldl, int oldt) {

            }

            @Override
            public void scrollStop(int action) {
            }
        });

        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);

        mStockDetailAdapter = new SelectStockDetailAdapter(mSelectData);
        containRV.setLayoutManager(linearLayoutManager2);
        containRV.setAdapter(mStockDetailAdapter);
        mStockDetailAdapter.addChildClickViewIds(R.id.id_detail_item_ll);
        mStockDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                jumpToKline(position);
            }
        });
        // Registers the detail list with the code list, and the content scroll view with the title
        // scroll view, as pairs with SlideWrapperView.
        slideWrapperView.add(containRV, stockCodeNameRV);
        slideWrapperView.add(containScrollView, titleScrollView);
        firstStrategyName.setText(mBeeStrategyInfo.getName());
        firstStrategyIntroduce.setText(mBeeStrategyInfo.getContent());

        // Second-level buttons must be set up before initCycle(1), which shows the cycle buttons
        // and text of the first second-level entry.
        initSecondStrategy();
        secondStrategyIntroduce = view.findViewById(R.id.second_strategy_introduce);
        initCycle(1);

        second_strategy_container.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a 1-based index into mBeeStrategyInfo's list.
                // requestStockList(int) refreshes the cycle buttons for that entry before it
                // requests.
                if (checkedId == R.id.second_strategy_1) {
                    requestStockList(1);
                } else if (checkedId == R.id.second_strategy_2) {
                    requestStockList(2);
                } else if (checkedId == R.id.second_strategy_3) {
                    requestStockList(3);
                } else if (checkedId == R.id.second_strategy_4) {
                    requestStockList(4);
                }
            }
        });
        cycle_container.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both cycle buttons trigger the same request. The checked cycle is read later in
                // getCode.
                if (checkedId == R.id.cycle_1) {
                    requestStockList();
                } else if (checkedId == R.id.cycle_2)
                    requestStockList();
            }
        });

        // Initial load, with the code built from whatever buttons are checked at this point.
        requestStockList();
    }

    /**
     * Uses the same position for mSelectData as both adapters. A null entry there opens nothing.
     */
    private void jumpToKline(int position) {
        if (mSelectData.get(position) == null) {
            return;
        }

        // Build the strategy code from the checked second-level strategy
        String code = mBeeStrategyInfo.getCode();
        if (secondStrategy1.isChecked()) {

            BeeStrategyInfo beeStrategyInfo = mBeeStrategyInfo.getList().get(0);
            if (beeStrategyInfo == null) {

                return;
            }
            code += beeStrategyInfo.getCode();

        }
        if (secondStrategy2.isChecked()) {

            BeeStrategyInfo beeStrategyInfo = mBeeStrategyInfo.getList().get(1);
            if (beeStrategyInfo == null) {

                return;
            }
            code += beeStrategyInfo.getCode();

        }
        if (secondStrategy3.isChecked()) {

            BeeStrategyInfo beeStrategyInfo = mBeeStrategyInfo.getList().get(2);
            if (beeStrategyInfo == null) {

                return;
            }
            code += beeStrategyInfo.getCode();

        }
        if (secondStrategy4.isChecked()) {

            BeeStrategyInfo beeStrategyInfo = mBeeStrategyInfo.getList().get(3);
            if (beeStrategyInfo == null) {

                return;
            }
            code += beeStrategyInfo.getCode();
        }


        // Gathers every row whose stock Server.find can resolve, for swiping between stocks on the
        // K-line screen. switchIndex is the tapped row's index in that filtered list. Example:
        // rows A (found), B (not found), C (found) with C tapped gives stockList [A, C] and
        // switchIndex 1.
        List<Stock> stockList = new ArrayList<>();
        int switchIndex = 0;
        for (StrategyStockResult result : mSelectData) {
            // getCodeType must hold a number that fits in a short, or Short.parseShort throws.
            Stock stock = Server.getInstance(mContext).find(result.getCode(), Short.parseShort(result.getCodeType()));
            if (result == mSelectData.get(position))
                switchIndex = stockList.size();
            if (stock != null)
                stockList.add(stock);
        }
        // The filtered list goes to StockListDataUtil before navigation, so the K-line screen can
        // read it together with switch_index.
        StockListDataUtil.getInstance().setStockList(stockList);

        StrategyStockResult result1 = mSelectData.get(position);
        Stock stock = Server.getInstance(mContext).find(result1.getCode(), Short.parseShort(result1.getCodeType()));
        // Sends the tapped stock, the switch index, a fixed klineCycle of 6 and the indicator ids
        // derived from the strategy code.
        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                .withInt("switch_index", switchIndex)
                .withInt("klineCycle", 6)
                .withSerializable("stock", stock).
                withIntegerArrayList("indicators", (getIndicatorByCode(code))).navigation();

    }

    /**
     * Maps a strategy code to indicator ids by exact string match. Every result starts with 1, and
     * a code that matches no branch gives just [1]. Example: "223" gives [1, 118, 119, 46].
     */
    private ArrayList<Integer> getIndicatorByCode(String code) {
        ArrayList<Integer> indicators = new ArrayList<>();
        indicators.add(1);
        if (code.equals("221")) {
            indicators.add(118);
        } else if (code.equals("222")) {
            indicators.add(118);
            indicators.add(46);
        } else if (code.equals("223")) {
            indicators.add(118);
            indicators.add(119);
            indicators.add(46);
        } else if (code.equals("224")) {
            indicators.add(115);
            indicators.add(118);
            indicators.add(119);
            indicators.add(46);
        } else if (code.equals("231")) {
            indicators.add(119);
        } else if (code.equals("232")) {
            indicators.add(119);
        } else if (code.equals("233")) {
            indicators.add(119);
            indicators.add(47);
        } else if (code.equals("234")) {
            indicators.add(119);
            indicators.add(47);
        } else if (code.equals("241")) {
            indicators.add(117);
            indicators.add(122);
        } else if (code.equals("242")) {
            indicators.add(117);
            indicators.add(116);
        } else if (code.equals("243")) {
            indicators.add(117);
            indicators.add(116);
            indicators.add(121);
        } else if (code.equals("244")) {
            indicators.add(117);
            indicators.add(116);
            indicators.add(121);
            indicators.add(119);
        } else if (code.equals("211")) {
            indicators.add(121);
        } else if (code.equals("212")) {
            indicators.add(182);
            indicators.add(121);
        } else if (code.equals("213")) {
            indicators.add(182);
            indicators.add(181);
            indicators.add(121);
        }
        return indicators;
    }

    /**
     * Hides all four buttons first, so entries missing from the list stay hidden. A null or empty
     * list leaves all four hidden.
     */
    private void initSecondStrategy() {

        secondStrategy1.setVisibility(View.GONE);
        secondStrategy2.setVisibility(View.GONE);
        secondStrategy3.setVisibility(View.GONE);
        secondStrategy4.setVisibility(View.GONE);
        if (null == mBeeStrategyInfo.getList()
                || 0 == mBeeStrategyInfo.getList().size()) {

            return;
        }

        // Button n is shown and labelled only when the list has more than n-1 entries. Entries
        // past the fourth get no button.
        if (mBeeStrategyInfo.getList().size() > 0) {
            secondStrategy1.setVisibility(View.VISIBLE);
            secondStrategy1.setText(mBeeStrategyInfo.getList().get(0).getName());
        }
        if (mBeeStrategyInfo.getList().size() > 1) {
            secondStrategy2.setVisibility(View.VISIBLE);
            secondStrategy2.setText(mBeeStrategyInfo.getList().get(1).getName());
        }
        if (mBeeStrategyInfo.getList().size() > 2) {
            secondStrategy3.setVisibility(View.VISIBLE);
            secondStrategy3.setText(mBeeStrategyInfo.getList().get(2).getName());
        }
        if (mBeeStrategyInfo.getList().size() > 3) {
            secondStrategy4.setVisibility(View.VISIBLE);
            secondStrategy4.setText(mBeeStrategyInfo.getList().get(3).getName());
        }
    }

    /**
     * position is 1-based and is turned into a list index by position - 1. The cycle buttons and
     * the second-level text start hidden and are shown again only when the chosen entry exists.
     */
    private void initCycle(int position) {

        cycle1.setVisibility(View.GONE);
        cycle2.setVisibility(View.GONE);
        secondStrategyIntroduce.setVisibility(View.GONE);
        if (null == mBeeStrategyInfo.getList()
                || 0 == mBeeStrategyInfo.getList().size()) {

            return;
        }

        // position must not exceed the list size, or get throws before the null check is reached.
        BeeStrategyInfo beeStrategyInfo = mBeeStrategyInfo.getList().get(position - 1);
        if (beeStrategyInfo == null) {

            return;
        }

        secondStrategyIntroduce.setVisibility(View.VISIBLE);
        secondStrategyIntroduce.setText(beeStrategyInfo.getContent());

        // The chosen entry's own list must be non-null here. Cycle button n is shown only when
        // that list has more than n-1 entries.
        if (beeStrategyInfo.getList().size() > 0) {
            cycle1.setVisibility(View.VISIBLE);
            cycle1.setText(beeStrategyInfo.getList().get(0).getName());
        }
        if (beeStrategyInfo.getList().size() > 1) {
            cycle2.setVisibility(View.VISIBLE);
            cycle2.setText(beeStrategyInfo.getList().get(1).getName());
        }


    }

    /**
     * Refreshes the cycle buttons and intro text for the newly chosen second-level entry before
     * requesting, so getCode reads the cycle state of the right entry.
     */
    private void requestStockList(int position) {
        initCycle(position);
        requestStockList();
    }

    /**
     * Starts from the parent code. For each checked second-level button, getCode appends that
     * entry's code and its checked cycle code. Example: parent "2", entry "2", first cycle "1"
     * gives "221".
     */
    private void requestStockList() {
        String code = mBeeStrategyInfo.getCode();
        if (secondStrategy1.isChecked()) {

            code = getCode(code, 0);
        }
        if (secondStrategy2.isChecked()) {

            code = getCode(code, 1);
        }
        if (secondStrategy3.isChecked()) {

            code = getCode(code, 2);
        }
        if (secondStrategy4.isChecked()) {

            code = getCode(code, 3);
        }
        Map<String, String> params = new HashMap<>();
        params.put("language", mLanguage);
        params.put("jwcode", mJwcode);
        // marketParam is sent as it stands. Its value is not set anywhere in this file.
        params.put("market", marketParam);
        params.put("code", code);

        // The loading view is shown before the call and stopped on both success and error. An
        // empty response leaves the current rows unchanged.
        RobotLoadingView.create(mContext).showLoading();
        BeeDataManager.getInstance().
                requestRobotStrategyResult(RequestParamsUtil.getJinNangCommonParams(mContext), params).
                subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        RobotLoadingView.create(mContext).stopLoading();
                        if (!TextUtils.isEmpty(s)) {
                            parseResult(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                });
    }

    /**
     * Only a reply whose "code" equals the string "200" and that has "data" replaces the rows. Any
     * other reply keeps the old data. The data array is parsed again from its string form and
     * mapped to StrategyStockResult.
     */
    private void parseResult(String json) {

        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject.containsKey("code") && jsonObject.getString("code").equals("200")
                && jsonObject.containsKey("data")) {

            JSONArray dataArray = JSON.parseArray(jsonObject.getString("data"));
            mSelectData.clear();
            mSelectData.addAll(dataArray.toJavaList(StrategyStockResult.class));
            // Both adapters are notified because they share mSelectData.
            mStockCodeAdapter.notifyDataSetChanged();
            mStockDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns code + entry code + checked cycle code. It returns null when the entry at index is
     * null. The second cycle code is appended only when the entry has at least two cycles.
     */
    private String getCode(String code, int index) {

        BeeStrategyInfo beeStrategyInfo = mBeeStrategyInfo.getList().get(index);
        if (beeStrategyInfo == null) {

            return null;
        }
        code += beeStrategyInfo.getCode();
        if (cycle1.isChecked()) {

            code += beeStrategyInfo.getList().get(0).getCode();
        }
        if (cycle2.isChecked() && beeStrategyInfo.getList().size() > 1) {

            code += beeStrategyInfo.getList().get(1).getCode();
        }
        return code;
    }
}
