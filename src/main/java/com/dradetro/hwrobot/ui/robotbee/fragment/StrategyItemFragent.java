/*
 * Shows one sub-strategy of the robot: its header (name, introduction, success rate, one-year
 * profit, profit curve), a profit calculator, and two switchable stock lists. `initParamsAndViews`
 * reads the strategy id and the encrypted jwcode, and `initViews` wires the tab layout and
 * buttons. `initData` then sends the request, and `parseResult` fills the shared info objects,
 * draws the header and renders tab 1. Each tab switch rebuilds the list container through
 * `addItemView`, which builds rows with `initItemView`; tapping a row opens the K-line screen or
 * the per-stock robot screen.
 */
package com.dradetro.hwrobot.ui.robotbee.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseFragment;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.bee.BeeDataManager;
import com.dradetro.hwrobot.listener.SimpleTabSelectedListener;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.model.StockProfitItem;
import com.dradetro.hwrobot.model.robot.BSDetialInfo;
import com.dradetro.hwrobot.model.robot.RobotStrategyItemInfo;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeStockActivity;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.dradetro.hwrobot.view.StockProfitView;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 子策略条目布局
 */
public class StrategyItemFragent extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "StrategyItemFragent";
    /**
     * Argument key written by `newInstance` and read back in `initParamsAndViews`; without it
     * `mStrategyId` stays null and no request is sent.
     */
    public static final String STRATEGY_ID = "strategy_id";
    private View mRootView;
    private TextView mEmptyTv, mIntroduceTv;
    /**
     * `mJwcode` holds the login jwcode after `DESPlusUtil` encryption; an empty value makes
     * `requestStrategyData` return early.
     */
    private String mStrategyId, mLanguage, mJwcode;
    /**
     * `mTitleInfo` feeds the header and curve, `mNewItemInfo` holds the `profit_day` rows for tab
     * 0, and `mMonthItemInfo` holds the `profit_month` rows for tab 1.
     */
    private RobotStrategyItemInfo mTitleInfo, mNewItemInfo, mMonthItemInfo;
    private StockProfitView mStockProfitView;
    private EditText mInputEt;
    /**
     * One-year profit as a percentage rounded to two decimals (0.1234 from the server becomes
     * 12.34). It stays 0 until a successful parse, and the calculator refuses to run while it is
     * 0.
     */
    private float mRataValue;
    /**
     * Holds the title row plus one row per stock of the selected tab; it is cleared and refilled
     * on every `addItemView` call.
     */
    private LinearLayout mContainer;
    private TabLayout mTabLayout;
    private Resources mResources;

    public static StrategyItemFragent newInstance(String strategyId) {
        StrategyItemFragent itemFragent = new StrategyItemFragent();
        Bundle bundle = new Bundle();
        bundle.putString(STRATEGY_ID, strategyId);
        itemFragent.setArguments(bundle);
        return itemFragent;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_strategy_item;
    }

    @Override
    protected void initParamsAndViews() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(STRATEGY_ID)) {
            mStrategyId = bundle.getString(STRATEGY_ID);
            RobotLogUtil.logI(TAG, "STRATEGY_ID：" + mStrategyId);
        }
        mResources = getResources();
        // Encrypts the logged-in user's jwcode before it is stored, so only the encrypted form is
        // sent with the strategy request.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(getContext()).getJwcode(), true);
        mTitleInfo = new RobotStrategyItemInfo();
        mNewItemInfo = new RobotStrategyItemInfo();
        mMonthItemInfo = new RobotStrategyItemInfo();
        mLanguage = LanguageUtil.getInstance().getLanguage(mContext).getParam();
    }

    @Override
    protected void initViews(View rootView) {
        mRootView = rootView;
        mStockProfitView = mRootView.findViewById(R.id.stock_view);

        // Inflated once without a parent and reused as the empty-list placeholder. This works
        // because `addItemView` always calls `removeAllViews` before adding it again, so it never
        // has two parents.
        mEmptyTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_no_data_item, null);
        mIntroduceTv = mRootView.findViewById(R.id.tv_introduce);//策略简介
        mIntroduceTv.setOnClickListener(this);
        mInputEt = rootView.findViewById(R.id.et_input_calc);
        rootView.findViewById(R.id.btn_calc_profit).setOnClickListener(this);
        rootView.findViewById(R.id.tv_line_tips).setOnClickListener(this);

        mContainer = rootView.findViewById(R.id.container_sub_strategy);
        mTabLayout = rootView.findViewById(R.id.tablayout_sub_strategy);
        // Each selection rebuilds the list for that tab index. Indexes other than 0 and 1 match no
        // case, so they show only the title row and the empty placeholder.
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
        // Both the encrypted jwcode and the strategy id are required parameters; without them
        // nothing is requested and no loading view is shown.
        if (TextUtils.isEmpty(mJwcode) || TextUtils.isEmpty(mStrategyId)) {
            return;
        }
        if (mContext == null) {//界面销毁时，不处理结果
            return;
        }
        // The loading view shown here is stopped either in `onError` or in `onComplete`.
        RobotLoadingView.create(mContext).showLoading();
        BeeDataManager.getInstance().requestStrategyData(marketParam, mLanguage, mJwcode, mStrategyId).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String result) {
                // An empty response is skipped silently; `onComplete` still stops the loading
                // view.
                if (!TextUtils.isEmpty(result)) {
                    parseResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, getString(R.string.all_request_failed) , Toast.LENGTH_SHORT).show();
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onComplete() {
                RobotLoadingView.create(mContext).stopLoading();
            }
        });

    }

    /**
     * 解析结果
     *
     * @param result
     */
    private void parseResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            // Any failure from here on (malformed JSON, a missing field unboxed or parsed from
            // null, an unparsable number) lands in the catch block below and only logs.
            JSONObject jsonObject = JSON.parseObject(result);
            int code = jsonObject.getInteger("code");
            String message = jsonObject.getString("message");
            if (code == 200) {
                JSONObject data = jsonObject.getJSONObject("data");//正确数据
                String strategyName = data.getString("strategyName");//子策略名称
                String strategyId = data.getString("strategyId");//子策略Id
                String introduce = data.getString("introduce");//策略简介
                String oneYearProfit = data.getString("oneYearProfit");//近一年收益率
                String successRate = data.getString("successRate");//成功率
                // Converts the server's fraction to a percentage. For example "0.1234" parses to a
                // float, is multiplied by 100 to about 12.34, is widened to a double for
                // `BigDecimal`, and is rounded half-up to 12.34.
                BigDecimal bigDecimal0 = new BigDecimal(Float.parseFloat(oneYearProfit) * 100);//保留两位小数
                BigDecimal setScale0 = bigDecimal0.setScale(2, BigDecimal.ROUND_HALF_UP);

                String threeYearProfit = data.getString("threeYearProfit");//近三年收益率
                BigDecimal bigDecimal1 = new BigDecimal(Float.parseFloat(threeYearProfit) * 100);//保留两位小数
                BigDecimal setScale1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);

                // Keeps the rounded one-year percentage as a float for the calculator in
                // `onClick`.
                mRataValue = setScale0.floatValue();

                mTitleInfo.setStrategyName(strategyName);
                mTitleInfo.setStrategyId(strategyId);
                mTitleInfo.setIntroduce(introduce);
                // Concatenation gives `BigDecimal`'s string form, e.g. "12.34"; `showTitleView`
                // appends "%" to it.
                mTitleInfo.setOneYearProfit(setScale0 + "");
                mTitleInfo.setThreeYearProfit(setScale1 + "");
                mTitleInfo.setSuccessRate(successRate);

                JSONObject bsDetail = data.getJSONObject("bsDetail");
                BSDetialInfo bsDetialInfo = new BSDetialInfo();
                // Dates and profit values (`syl`) are read into two separate lists by their own
                // array sizes. Profits are scaled by 100 to percentages, so 0.05 becomes 5.0, and
                // the chart receives both lists together.
                JSONArray dateJsonArray = bsDetail.getJSONArray("date");
                List<Integer> dateList = new ArrayList<>();
                int dateSize = dateJsonArray.size();
                for (int i = 0; i < dateSize; i++) {
                    dateList.add(dateJsonArray.getInteger(i));
                }
                bsDetialInfo.setDateList(dateList);

                JSONArray sylJsonArray = bsDetail.getJSONArray("syl");
                List<Float> sylList = new ArrayList<>();
                int sylSize = sylJsonArray.size();
                for (int i = 0; i < sylSize; i++) {
                    sylList.add(sylJsonArray.getFloat(i) * 100);
                }
                bsDetialInfo.setProfitList(sylList);

                // Week, month and year position strings are stored on the curve info;
                // `showTitleView` passes only the year position to `intercept`.
                String wpos = bsDetail.getString("wpos");
                String mpos = bsDetail.getString("mpos");
                String ypos = bsDetail.getString("ypos");

                bsDetialInfo.setWeekPosition(wpos);
                bsDetialInfo.setMonthPosition(mpos);
                bsDetialInfo.setYearPositon(ypos);
                mTitleInfo.setBsDetialInfo(bsDetialInfo);

                // The header is drawn before the stock lists are parsed, so it stays visible even
                // if a later list parse throws into the catch block.
                showTitleView();

                JSONArray dayJsonArray = data.getJSONArray("profit_day");//近一日收益
                List<StockInfo> dayList = new ArrayList<>();
                // `StockDisplayUtils.parseStockList` converts the JSON rows; an empty result is
                // only logged, and the tab then shows the empty placeholder.
                dayList.addAll(StockDisplayUtils.parseStockList(dayJsonArray, mContext));
                if (dayList.isEmpty()) {
                    RobotLogUtil.logE(TAG, "strategyId:" + mStrategyId + "..收益排行数据集合为空");
                }
                mNewItemInfo.setDataList(dayList);

                JSONArray monthJsonArray = data.getJSONArray("profit_month");//模拟买入
                List<StockInfo> monthList = new ArrayList<>();
                monthList.addAll(StockDisplayUtils.parseStockList(monthJsonArray, mContext));
                if (monthList.isEmpty()) {
                    RobotLogUtil.logE(TAG, "strategyId:" + mStrategyId + "..模拟买入数据集合为空");
                }
                mMonthItemInfo.setDataList(monthList);


                // Renders tab 1 directly, because selecting a tab that is already selected makes
                // `TabLayout` report a reselection, not `onTabSelected`. If another tab was
                // selected, `select()` fires the listener and the list is built a second time with
                // the same data.
                addItemView(1);
                mTabLayout.getTabAt(1).select();//为了显示--模拟买入

            } else {//请求结果错误
                RobotLogUtil.logE(TAG, "服务器错误resultCode:" + code + "..message:" + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析错误");
        }
    }

    /**
     * 头部布局内容
     */
    private void showTitleView() {
        // Guards the header rendering; the info object is created in `initParamsAndViews`, so it
        // is normally non-null here.
        if (mTitleInfo == null) {
            return;
        }

        //标题
        TextView strategyNameTv = mRootView.findViewById(R.id.tv_strategy_title);
        StockDisplayUtils.setText(mContext, strategyNameTv, mTitleInfo.getStrategyName());
        StockDisplayUtils.setText(mContext, mIntroduceTv, mTitleInfo.getIntroduce());

        //成功率
        TextView successRateTv = mRootView.findViewById(R.id.tv_success_strategy);
        // Success rate and one-year profit are shown with a "%" suffix only when present;
        // otherwise the layout's default text remains.
        if (!TextUtils.isEmpty(mTitleInfo.getSuccessRate())) {
            StockDisplayUtils.setText(mContext, successRateTv, mTitleInfo.getSuccessRate() + "%");
        }

        //近一年收益
        TextView oneYear_Tv = mRootView.findViewById(R.id.tv_one_strategy);
        if (!TextUtils.isEmpty(mTitleInfo.getOneYearProfit())) {
            StockDisplayUtils.setText(mContext, oneYear_Tv, mTitleInfo.getOneYearProfit() + "%");
        }

        //策略曲线
        BSDetialInfo bsDetialInfo = mTitleInfo.getBsDetialInfo();
        // The curve info is trimmed with the year position before its date and profit lists are
        // read, so the chart shows whatever `intercept` leaves.
        bsDetialInfo.intercept(bsDetialInfo.getYearPositon());

        if (bsDetialInfo == null){
            RobotLogUtil.logE(TAG,"曲线数据为空！");
            return;
        }

        List<Integer> dateList = bsDetialInfo.getDateList();
        // An empty date or profit list stops before `setData`, leaving the chart with its previous
        // or default contents.
        if (dateList.isEmpty()){
            RobotLogUtil.logE(TAG,"曲线数据--日期数据为空！");
            return;
        }

        List<Float> profitList = bsDetialInfo.getProfitList();
        if (profitList.isEmpty()){
            RobotLogUtil.logE(TAG,"曲线数据--收益率数据为空！");
            return;
        }

        // The chart takes a list of series; this screen always supplies exactly one, titled with
        // the strategy name.
        List<StockProfitItem> itemList = new ArrayList<>();
        StockProfitItem stockProfitItem = new StockProfitItem();

        stockProfitItem.setTitle(mTitleInfo.getStrategyName());
        stockProfitItem.setDates(dateList);
        stockProfitItem.setValues(profitList);

        itemList.add(stockProfitItem);

        mStockProfitView.setData(itemList);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_introduce) {//简介
            StockDisplayUtils.showTipsDialog(mContext, mTitleInfo.getIntroduce());
        } else if (viewId == R.id.tv_line_tips) {//收益率曲线详情
            StockDisplayUtils.showTipsDialog(mContext, getString(R.string.all_line_tips));
        } else if (viewId == R.id.btn_calc_profit) {//计算收益率
            String inputStr = mInputEt.getText().toString().trim();
            // A zero rate means either no data has loaded or the strategy reports 0%, and both
            // cases show the calculation-failed toast.
            if (mRataValue == 0) {
                Toast.makeText(mContext, mContext.getString(R.string.all_failed_calc), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(inputStr)) {
                Toast.makeText(mContext, mContext.getString(R.string.all_hint_one_calc), Toast.LENGTH_SHORT).show();
                return;
            }
            double v1;
            try {
                // The input is treated as an amount and the result is profit at the one-year rate.
                // For example, 10000 with `mRataValue` 12.34 gives 10000 / 100 × 12.34 = 1234.0;
                // non-numeric input falls into the catch below.
                v1 = (Double.parseDouble(inputStr) / 100) * mRataValue;
            } catch (NumberFormatException e) {
                Toast.makeText(mContext, mContext.getString(R.string.all_failed_calc), Toast.LENGTH_SHORT).show();
                return;
            }
            // `DecimalFormat` defaults to half-even rounding and the locale's decimal separator.
            // The result replaces the input text, so pressing the button again computes from the
            // previous result.
            DecimalFormat df = new DecimalFormat("0.00");
            mInputEt.setText(df.format(v1));
        }
    }

    /**
     * 添加条目布局
     *
     * @param position
     */
    private void addItemView(int position) {
        // A fresh title row is inflated on every call, so the previous one can be dropped by
        // `removeAllViews`. The cases below set column headers per tab, and only tab 1 shows the
        // accumulated column.
        LinearLayout titleLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_sub_strategy_title, null);
        TextView titleCompareTv = titleLayout.findViewById(R.id.tv_title_accumlated);
        TextView titleLeftTv = titleLayout.findViewById(R.id.tv_title_sttimes);
        TextView titleRightTv = titleLayout.findViewById(R.id.tv_title_amount);
        List<StockInfo> stockInfos = new ArrayList<>();
        switch (position) {
            case 0://近一日收益
                List<StockInfo> dayList = mNewItemInfo.getDataList();
                if (dayList != null && !dayList.isEmpty()) {
                    stockInfos.addAll(dayList);
                }
                titleCompareTv.setVisibility(View.GONE);
                titleRightTv.setText(getString(R.string.option_choose_rise2));
                titleLeftTv.setText(getString(R.string.all_listed_strategy));
                break;
            case 1://模拟买入
                List<StockInfo> monthList = mMonthItemInfo.getDataList();
                if (monthList != null && !monthList.isEmpty()) {
                    stockInfos.addAll(monthList);
                }
                titleCompareTv.setVisibility(View.VISIBLE);
                titleRightTv.setText(getString(R.string.all_stock_amount));
                titleLeftTv.setText(getString(R.string.all_listed_times));
                break;
        }


        if (stockInfos.isEmpty()) {
            mContainer.removeAllViews();
            mContainer.addView(titleLayout);
            mContainer.addView(mEmptyTv);
        } else {
            mContainer.removeAllViews();
            int size = stockInfos.size();
            mContainer.addView(titleLayout);
            List<Stock> stockList = new ArrayList<>();
            // Maps each row to its stock's index in `stockList`, which holds only the stocks
            // `Server` could resolve. For example, with rows A, B, C and B unresolved, `stockList`
            // is [A, C] and the indexes are [0, 0, 1]. B keeps the default 0, which its click
            // listener never uses because its own lookup returns null.
            int[] stockIndexes = new int[size];
            for (int i = 0; i < size; i++) {
                // `getCodeType` must parse as a short. An unparsable value throws out of this
                // method, so no rows after the title are added.
                Stock stock = Server.getInstance(mContext).find(stockInfos.get(i).getCode(), Short.parseShort(stockInfos.get(i).getCodeType()));
                if (stock != null) {
                    stockIndexes[i] = stockList.size();
                    stockList.add(stock);
                }
            }
            for (int i = 0; i < size; i++) {
                // Every row is added, including unresolved stocks; only their K-line navigation is
                // disabled.
                mContainer.addView(initItemView(stockInfos.get(i), position, stockList, stockIndexes[i]));
            }
        }
    }

    /**
     * 初始化条目
     *
     * @param stockInfos 股票数据
     * @param tabIndex   0~近一日收益  1~模拟买入
     */
    private LinearLayout initItemView(StockInfo stockInfos, int tabIndex, List<Stock> stocks, int position) {
        // `position` is this row's index into `stocks`, as computed by `addItemView`. It is passed
        // as `switch_index` so the K-line screen opens on this stock within the shared list.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_sub_strategy_item, null);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of one divider height leaves a gap between consecutive rows.
        llParams.setMargins(
                0,
                mResources.getDimensionPixelSize(R.dimen.bee_divider_1dp),
                0,
                0
        );
        itemView.setLayoutParams(llParams);
        LinearLayout baseLayout = itemView.findViewById(R.id.layout_stock_base);

        TextView nameTv = itemView.findViewById(R.id.tv_item_name);
        StockDisplayUtils.setText(mContext, nameTv, stockInfos.getName());

        TextView codeTv = itemView.findViewById(R.id.tv_item_code);
        StockDisplayUtils.setText(mContext, codeTv, stockInfos.getCode());

        TextView priceTv = itemView.findViewById(R.id.tv_item_price);
        StockDisplayUtils.setPriceTextAndColor(mResources, priceTv, stockInfos.getOldPrice(), stockInfos.isRise());

        TextView timeTv = itemView.findViewById(R.id.tv_item_time);
        StockDisplayUtils.setText(mContext, timeTv, stockInfos.getTime());

        TextView amountTv = itemView.findViewById(R.id.tv_item_amount);
        StockDisplayUtils.setPercentValueTextAndColor(mResources, amountTv, stockInfos.getAmount());

        TextView accTv = itemView.findViewById(R.id.tv_item_accumulated);
        // Tab 0 hides the accumulated-profit column to match its title row; tab 1 shows and
        // colours it.
        if (tabIndex == 0) {//近一日收益率
            accTv.setVisibility(View.GONE);
        } else {//模拟买入
            accTv.setVisibility(View.VISIBLE);
            StockDisplayUtils.setPercentValueTextAndColor(mResources, accTv, stockInfos.getAccumulated());
        }

        TextView timesTv = itemView.findViewById(R.id.tv_item_times);
        // The trade-count text is set only for tab 1; on tab 0 the view keeps its layout text but
        // still gets the click listener below.
        if (tabIndex != 0) {//模拟买入
            timesTv.setText(stockInfos.getJycsYx());
        }

        // The stock is looked up again at tap time and the tap is ignored if it is not found. The
        // whole resolved list is published through `StockListDataUtil` before the K-line screen is
        // opened by route.
        baseLayout.setOnClickListener(v -> {//跳转K线详情
            Stock stock = Server.getInstance(mContext).find(stockInfos.getCode(), Short.parseShort(stockInfos.getCodeType()));
            if (stock == null) {
                return;
            }
            StockListDataUtil.getInstance().setStockList(stocks);
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock)
                    .withInt("switch_index", position)
                    .navigation();
        });

        // Opens the per-stock robot screen with the stock's name, code, short code type and this
        // fragment's strategy id, all packed under the "bundle" extra.
        timesTv.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RobotBeeStockActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", stockInfos.getName());
            bundle.putString("code", stockInfos.getCode());
            bundle.putShort("code_type", Short.parseShort(stockInfos.getCodeType()));
            bundle.putString("strategyId", mStrategyId);
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        });

        return itemView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
