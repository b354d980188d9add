/*
 * Shows one strategy's detail page. It reads the strategy id from the arguments, encrypts the
 * user's jwcode, and requests the strategy JSON through BeeDataManager. parseResult splits the
 * response into three RobotStrategyItemInfo holders: the title plus profit curve, the daily list
 * and the monthly list. The title and curve are drawn once per response, while the two lists are
 * rebuilt into mContainer by addItemView on each tab selection, starting with tab 1 after parsing.
 * A calculator scales the entered amount by the one-year rate, and list rows open either the stock
 * page or RobotBeeStockActivity.
 */
package hc.com.robot.ui.robotbee.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.obranor.hw.Server;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseFragment;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.bee.BeeDataManager;
import hc.com.robot.listener.SimpleTabSelectedListener;
import hc.com.robot.model.StockInfo;
import hc.com.robot.model.StockProfitItem;
import hc.com.robot.model.robot.BSDetialInfo;
import hc.com.robot.model.robot.RobotStrategyItemInfo;
import hc.com.robot.ui.robotbee.activity.RobotBeeStockActivity;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.robot.view.StockProfitView;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.StockListInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 策略页 子控件
 */
public class StrategyItemFragent extends BaseFragment implements View.OnClickListener {

    private static final String TAG = StrategyItemFragent.class.getSimpleName();

    /**
     * Argument key written by newInstance and read back in initParamsAndViews.
     */
    public static final String STRATEGY_ID = "strategy_id";

    /**
     * Stays null when the argument is missing; requestStrategyData then returns without sending a
     * request.
     */
    private String mStrategyId;

    private Resources mResources;

    /**
     * The logged-in user's jwcode after DESPlusUtil.encryptString. It is sent with the request,
     * and an empty value stops the request.
     */
    private String mJwcode;

    private String mLanguage, mMarket; // 股票市场

    /**
     * One-year profit as a percent rounded to two decimals, e.g. "0.1234" becomes 12.34. It stays
     * 0 until a successful parse, and the calculator refuses to run while it is 0.
     */
    private float mRataValue; // 一年收益率价值--计算器用

    private LinearLayout mContainer;

    private TextView mIntroduceTv;

    private EditText mInputEt;

    /**
     * Inflated once and re-added to mContainer whenever the selected list is empty.
     */
    private TextView mEmptyTv;

    private TabLayout mTabLayout;

    /**
     * All three are created in initParamsAndViews and filled by parseResult. mNewItemInfo holds
     * the daily list shown on tab 0, and mMonthItemInfo holds the monthly list shown on tab 1.
     */
    private RobotStrategyItemInfo mTitleInfo, mNewItemInfo, mMonthItemInfo;

    /**
     * 收益曲线
     */
    private StockProfitView mStockProfitView;

    /**
     * 跟View
     */
    private View mRootView;

    public static StrategyItemFragent newInstance(String strategyId) {
        StrategyItemFragent fragment = new StrategyItemFragent();
        Bundle bundle = new Bundle();
        bundle.putString(STRATEGY_ID, strategyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_strategy_item;
    }

    /**
     * The holders and request parameters set here must exist before requestStrategyData and
     * parseResult use them.
     */
    @Override
    protected void initParamsAndViews() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(STRATEGY_ID)) {
                mStrategyId = bundle.getString(STRATEGY_ID);
                RobotLogUtil.logI(TAG, "STRATEGY_ID：" + mStrategyId);
            }
        }
        mResources = getResources();

        // Assumes a logged-in user with a token; the encrypted value is sent as the user
        // identifier in the strategy request.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);

        mTitleInfo = new RobotStrategyItemInfo();
        mNewItemInfo = new RobotStrategyItemInfo();
        mMonthItemInfo = new RobotStrategyItemInfo();

        //语言
        mLanguage = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        //市场
        mMarket = StockMarket.getMarketParam();
    }

    @Override
    protected void initViews(View rootView) {

        mRootView = rootView;

        /**
         * 收益曲线View
         */
        mStockProfitView = rootView.findViewById(R.id.stock_view);

        // Inflated with no parent so it can later be attached to mContainer.
        mEmptyTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_no_data_item, null);

        mIntroduceTv = mRootView.findViewById(R.id.tv_introduce);
        mIntroduceTv.setOnClickListener(this);

        mInputEt = rootView.findViewById(R.id.et_input_calc);

        rootView.findViewById(R.id.btn_calc_profit).setOnClickListener(this); // 计算器

        rootView.findViewById(R.id.tv_line_tips).setOnClickListener(this); // 说明

        mContainer = rootView.findViewById(R.id.container_sub_strategy); // 子策略项

        mTabLayout = rootView.findViewById(R.id.tablayout_sub_strategy);
        // Selecting a tab only rebuilds the list from data already parsed; no new request is sent.
        // Position 0 shows the daily list and position 1 the monthly list.
        mTabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int position = tab.getPosition();
                addItemView(position);
            }
        });

    }

    @Override
    protected void initData() {
        requestStrategyData();
    }

    /**
     * 请求策略数据
     */
    private void requestStrategyData() {
        // Without a user code or strategy id, no request is made and the page keeps its empty
        // views.
        if (TextUtils.isEmpty(mJwcode) || TextUtils.isEmpty(mStrategyId)) {
            return;
        }
        if (this.mContext == null) {
            return;
        }

        // The loading view is stopped in onError or onComplete, so every outcome of the request
        // clears it.
        RobotLoadingView.create(mContext).showLoading();

        BeeDataManager.getInstance().requestStrategyData(
                mMarket, mLanguage, mJwcode, mStrategyId)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // An empty response body is ignored, so the page stays unfilled while
                        // loading still stops in onComplete.
                        if (!TextUtils.isEmpty(s)) {
                            parseResult(s);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        RobotLoadingView.create(mContext).stopLoading();
                        Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                });
    }

    /**
     * 解析策略数据
     */
    private void parseResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            // Expects an object with code, message and data. Any code other than 200 is only
            // logged.
            JSONObject resultObject = JSON.parseObject(result);
            int resultCode = resultObject.getInteger("code");
            String message = resultObject.getString("message");
            if (resultCode == 200) {

                JSONObject dataObject = resultObject.getJSONObject("data");

                String strategyName = dataObject.getString("strategyName");
                String strategyId = dataObject.getString("strategyId");
                String introduce = dataObject.getString("introduce");

                String oneYearProfit = dataObject.getString("oneYearProfit");
                String successRate = dataObject.getString("successRate");

                // The fraction is scaled to a percent as a float and then rounded half-up to two
                // decimals, which removes float noise: "0.1234" times 100 gives about 12.34,
                // stored as 12.34.
                BigDecimal aBigDecimal = new BigDecimal(Float.parseFloat(oneYearProfit) * 100);
                BigDecimal oneYearProfitResult = aBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

                String threeYearProfit = dataObject.getString("threeYearProfit");
                BigDecimal bBigDecimal = new BigDecimal(Float.parseFloat(threeYearProfit) * 100);
                BigDecimal threeYearProfitResult = bBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

                // Set before the curve fields are read, so it keeps this value even if parsing
                // fails further down.
                mRataValue = oneYearProfitResult.floatValue();

                //  顶部数据
                mTitleInfo.setStrategyName(strategyName);
                mTitleInfo.setStrategyId(strategyId);
                mTitleInfo.setIntroduce(introduce);
                // Concatenation uses BigDecimal's string form, e.g. "12.34", and showTitleView
                // appends the percent sign.
                mTitleInfo.setOneYearProfit(oneYearProfitResult + "");
                mTitleInfo.setThreeYearProfit(threeYearProfitResult + "");
                mTitleInfo.setSuccessRate(successRate);

                JSONObject bsDetailObject = dataObject.getJSONObject("bsDetail");
                BSDetialInfo bsDetialInfo = new BSDetialInfo();
                // Dates are read as integers. Each syl entry is scaled from a fraction to a
                // percent, e.g. 0.05 becomes 5.0, so the curve is drawn in percent.
                JSONArray dateArray = bsDetailObject.getJSONArray("date");

                List<Integer> dateList = new ArrayList<>();
                for (int i = 0, size = dateArray.size(); i < size; i++) {
                    dateList.add(dateArray.getInteger(i));
                }
                bsDetialInfo.setDateList(dateList);

                JSONArray profitArray = bsDetailObject.getJSONArray("syl");
                List<Float> profitList = new ArrayList<>();
                for (int i = 0, size = profitArray.size(); i < size; i++) {
                    profitList.add(profitArray.getFloat(i) * 100);
                }
                bsDetialInfo.setProfitList(profitList);

                // The week, month and year position strings are stored on the detail info;
                // showTitleView passes the year position to intercept.
                String weekPositon = bsDetailObject.getString("wpos");
                String monthPositon = bsDetailObject.getString("mpos");
                String yearPositon = bsDetailObject.getString("ypos");

                bsDetialInfo.setWeekPosition(weekPositon);
                bsDetialInfo.setMonthPosition(monthPositon);
                bsDetialInfo.setYearPositon(yearPositon);

                mTitleInfo.setBsDetialInfo(bsDetialInfo);
                // Called only after the detail info is attached, because showTitleView reads it to
                // draw the curve.
                showTitleView();

                JSONArray profitDayArray = dataObject.getJSONArray("profit_day"); // 当日收益
                List<StockInfo> ydaySum = new ArrayList<>();
                // An empty or unparsable array leaves the daily list empty, which is only logged;
                // tab 0 then shows the empty text.
                ydaySum.addAll(StockDisplayUtils.parseStockList(profitDayArray, mContext));
                if (ydaySum.isEmpty()) {
                    RobotLogUtil.logE(TAG, "strategyId:" + mStrategyId + ".." + "收益排行数据集合为空");
                }
                mNewItemInfo.setDataList(ydaySum);

                JSONArray profitMonthArray = dataObject.getJSONArray("profit_month");
                List<StockInfo> monthSum = new ArrayList<>();
                monthSum.addAll(StockDisplayUtils.parseStockList(profitMonthArray, mContext));
                if (monthSum.isEmpty()) {
                    RobotLogUtil.logE(TAG, "strategyId:" + mStrategyId + ".." + "模拟买入数据集合为空");
                }
                mMonthItemInfo.setDataList(monthSum);

                // Builds the monthly list directly because selecting a tab that is already
                // selected reports a reselect, not onTabSelected. When tab 1 was not selected, the
                // select call rebuilds the list a second time.
                addItemView(1);
                mTabLayout.getTabAt(1).select();
            } else {
                RobotLogUtil.logE(TAG, "服务器错误resultCode:" + resultCode + ".." + "message:" + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析错误");
        }
    }

    /**
     * 标题
     */
    private void showTitleView() {

        if (mTitleInfo == null) {
            return;
        }

        // Fills the title, introduction, success rate and one-year profit, then hands a
        // single-series curve to mStockProfitView.
        TextView tvStrategy = mRootView.findViewById(R.id.tv_strategy_title);
        StockDisplayUtils.setText(mContext, tvStrategy, mTitleInfo.getStrategyName());
        StockDisplayUtils.setText(mContext, mIntroduceTv, mTitleInfo.getIntroduce());

        TextView tvSuccess = mRootView.findViewById(R.id.tv_success_strategy);
        // The percent sign is added only when a value exists; otherwise the view keeps its layout
        // text.
        if (!TextUtils.isEmpty(mTitleInfo.getSuccessRate())) {
            StockDisplayUtils.setText(mContext, tvSuccess, mTitleInfo.getSuccessRate() + "%");
        }

        TextView tvOneStrategy = mRootView.findViewById(R.id.tv_one_strategy);
        if (!TextUtils.isEmpty(mTitleInfo.getOneYearProfit())) {
            StockDisplayUtils.setText(mContext, tvOneStrategy, mTitleInfo.getOneYearProfit() + "%");
        }

        BSDetialInfo bsDetialinfo = mTitleInfo.getBsDetialInfo();

        bsDetialinfo.intercept(bsDetialinfo.getYearPositon());

        if (bsDetialinfo == null) {
            RobotLogUtil.logE(TAG, "曲线数据为空！");
            return;
        }
        // Empty date or profit lists stop before setData, so the curve view keeps whatever it
        // showed before.
        List<Integer> dateList = bsDetialinfo.getDateList();
        if (dateList.isEmpty()) {
            RobotLogUtil.logE(TAG, "曲线数据--日期数据为空！");
            return;
        }

        List<Float> profitList = bsDetialinfo.getProfitList();
        if (profitList.isEmpty()) {
            RobotLogUtil.logE(TAG, "曲线数据--收益率数据为空！");
            return;
        }

        // One StockProfitItem titled with the strategy name carries the paired date and profit
        // lists.
        List<StockProfitItem> dataList = new ArrayList<>();
        StockProfitItem stockProfitItem = new StockProfitItem();
        stockProfitItem.setTitle(mTitleInfo.getStrategyName());
        stockProfitItem.setDates(dateList);
        stockProfitItem.setValues(profitList);
        dataList.add(stockProfitItem);

        mStockProfitView.setData(dataList);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both tips dialogs and the calculator are dispatched on the clicked view's id.
        if (id == R.id.tv_introduce) { // 说明
            StockDisplayUtils.showTipsDialog(mContext, mTitleInfo.getIntroduce());
        } else if (id == R.id.tv_line_tips) {
            StockDisplayUtils.showTipsDialog(mContext, getString(R.string.all_line_tips));
        } else if (id == R.id.btn_calc_profit) {
            String str = mInputEt.getText().toString().trim();

            // A zero rate means no successful parse yet, so the failure toast is shown before the
            // input is even checked.
            if (mRataValue == 0) {
                Toast.makeText(mContext, mContext.getString(R.string.all_failed_calc), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(mContext, mContext.getString(R.string.all_hint_one_calc), Toast.LENGTH_SHORT).show();
                return;
            }

            double result;
            try {
                // The input is treated as an amount and the rate as a percent: 10000 with a rate
                // of 12.34 gives 10000 / 100 * 12.34 = 1234.0. Non-numeric input shows the failure
                // toast.
                result = (Double.parseDouble(str) / 100) * mRataValue;
            } catch (NumberFormatException e) {
                Toast.makeText(mContext, mContext.getString(R.string.all_failed_calc), Toast.LENGTH_SHORT).show();
                return;
            }

            // Formats to exactly two decimals, e.g. 1234.0 becomes "1234.00". The result replaces
            // the input, so pressing again computes from 1234.00.
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            String ans = df.format(result);//返回的是String类型

            mInputEt.setText(ans);
        }
    }

    /**
     * 子策略项
     */
    private void addItemView(int index) {
        // Rebuilds the whole container: a fresh header row, then either the empty text or one row
        // per stock. index 0 selects the daily list and index 1 the monthly list; any other index
        // gives an empty list.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_sub_strategy_title, null);

        TextView tvAccumlated = linearLayout.findViewById(R.id.tv_title_accumlated); // 累计涨幅

        TextView tvSttimes = linearLayout.findViewById(R.id.tv_title_sttimes); // 入选次数

        TextView tvAmount = linearLayout.findViewById(R.id.tv_title_amount); // 涨幅

        final List<StockInfo> data = new ArrayList<>();
        switch (index) {
            case 0:
                List<StockInfo> listNew = mNewItemInfo.getDataList();
                if (listNew != null && !listNew.isEmpty()) {
                    data.addAll(listNew);
                }
                // The daily list hides the accumulated column and uses its own headers for the
                // amount and times columns.
                tvAccumlated.setVisibility(View.GONE);
                tvAmount.setText(getString(R.string.option_choose_rise2));
                tvSttimes.setText(getString(R.string.all_listed_strategy));
                break;
            case 1:
                List<StockInfo> listYday = mMonthItemInfo.getDataList();
                if (listYday != null && !listYday.isEmpty()) {
                    data.addAll(listYday);
                }
                tvAccumlated.setVisibility(View.VISIBLE);
                tvAmount.setText(getString(R.string.all_stock_amount));
                tvSttimes.setText(getString(R.string.all_listed_times));
                break;
            default:
                break;
        }

        int size;
        // Even with no data, the header stays visible above the reused empty text.
        if (data.isEmpty()) {
            mContainer.removeAllViews();
            mContainer.addView(linearLayout);
            mContainer.addView(mEmptyTv);
        } else {
            mContainer.removeAllViews();
            size = data.size();
            mContainer.addView(linearLayout);

            final List<Stock> list = new ArrayList<>();
            final int[] positions = new int[size];
            for (int i = 0; i < size; i++) {
                // Looks up each row's stock by code and code type, which must parse as a short.
                // Rows whose stock is not found are left out of list.
                Stock stock = Server.getInstance(mContext)
                        .find(data.get(i).getCode(), Short.parseShort(data.get(i).getCodeType()));
                // The position is recorded before adding, so it is the index the found stock takes
                // in list. For rows A, B and C with B not found, list is [A, C] and positions is
                // [0, 1, 1].
                positions[i] = list.size();
                if (stock != null) {
                    list.add(stock);
                }
            }

            // Each row gets its stock's position in the shared stock list as the switch index for the stock page.
            for (int i = 0; i < size; i++) {
                final StockInfo dataInfo = data.get(i);
                final int switch_index = positions[i];
                LinearLayout itemView = initItemView(dataInfo, index, list, switch_index);
                mContainer.addView(itemView);
            }
        }
    }

    /**
     * Builds one stock row. index 0 hides the accumulated cell and leaves the times cell unset.
     * The click handlers capture this row's data, the shared stock list and its index in that
     * list.
     */
    private LinearLayout initItemView(final StockInfo dataInfo, int index, final List<Stock> list, final int switch_index) {

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_sub_strategy_item, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin from bee_divider_1dp leaves a gap that acts as a divider between rows.
        layoutParams.setMargins(0, mResources.getDimensionPixelSize(R.dimen.bee_divider_1dp), 0, 0);
        linearLayout.setLayoutParams(layoutParams);

        // 股票基本数据
        LinearLayout layoutBase = linearLayout.findViewById(R.id.layout_stock_base);

        // 股票名称
        TextView tvName = linearLayout.findViewById(R.id.tv_item_name);
        StockDisplayUtils.setText(mContext, tvName, dataInfo.getName());

        // 股票代码
        TextView tvCode = linearLayout.findViewById(R.id.tv_item_code);
        StockDisplayUtils.setText(mContext, tvCode, dataInfo.getCode());

        // 价格
        TextView tvPrice = linearLayout.findViewById(R.id.tv_item_price);
        // Only the old price and rise flag are passed; the row never shows getPrice.
        StockDisplayUtils.setPriceTextAndColor(mResources, tvPrice, dataInfo.getOldPrice(), dataInfo.isRise());

        // 时间
        TextView tvTime = linearLayout.findViewById(R.id.tv_item_time);
        StockDisplayUtils.setText(mContext, tvTime, dataInfo.getTime());

        // 振幅、累计涨幅、入选次数
        TextView tvAmount = linearLayout.findViewById(R.id.tv_item_amount);
        // The amount column is filled for both lists; only its header text differs between the
        // tabs.
        StockDisplayUtils.setPercentValueTextAndColor(mResources, tvAmount, dataInfo.getAmount());

        // 累计涨幅
        TextView tvAccumulated = linearLayout.findViewById(R.id.tv_item_accumulated);
        if (index == 0) {
            tvAccumulated.setVisibility(View.GONE);
        } else {
            tvAccumulated.setVisibility(View.VISIBLE);
            StockDisplayUtils.setPercentValueTextAndColor(mResources, tvAccumulated, dataInfo.getAccumulated());
        }

        // 入选次数
        TextView tvTimes = linearLayout.findViewById(R.id.tv_item_times);
        if (index != 0) {
            // Shown for the monthly list only; for index 0 the cell keeps its layout text.
            tvTimes.setText(dataInfo.getJycsYx());
        }

        // The stock is looked up again when clicked, and nothing happens if it is not found. The
        // shared list is stored in the StockListInfo singleton before navigation, so the stock
        // page receives the whole list and this row's switch_index.
        layoutBase.setOnClickListener(v -> {
            Stock stock = Server.getInstance(mContext)
                    .find(dataInfo.getCode(), Short.parseShort(dataInfo.getCodeType()));
            if (stock != null) {
                StockListInfo.getInstance().setStockList(list);
                ARouter.getInstance().build("/app/stock")
                        .withSerializable("stock", stock)
                        .withInt("switch_index", switch_index)
                        .navigation();
            }
        });

        // Registered for every row, including tab 0 rows. It opens RobotBeeStockActivity with the
        // row's name, code, code type and the strategy id, packed in a Bundle under the "bundle"
        // extra.
        tvTimes.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RobotBeeStockActivity.class);
            Bundle b = new Bundle();
            b.putString("name", dataInfo.getName());
            b.putString("code", dataInfo.getCode());
            b.putShort("code_type", Short.parseShort(dataInfo.getCodeType()));
            b.putString("strategyId", mStrategyId);
            intent.putExtra("bundle", b);
            mContext.startActivity(intent);
        });
        return linearLayout;
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
