/*
 * Shows one stock's results under each trading strategy of a strategy robot. A title request fills
 * a scrollable tab bar with strategies, and selecting a tab fetches that strategy's trade info.
 * The trade info is parsed into success-rate and yearly-profit figures, a win/loss chart, a profit
 * curve, a suggested current operation with matching speech text, and a list of trade rows.
 * Parsing writes shared fields (mSpeechContent, mHoldYxL, mShowCode) that row building, the advice
 * tap and the speech calls read later. The title handlers use views bound in initViews and the
 * code read in initParamsAndValues, so both must have run before a response arrives.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import hc.com.server.config.ConfigService;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.bee.BeeDataManager;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.model.BEEData;
import com.dradetro.hwrobot.model.BEETitle;
import com.dradetro.hwrobot.model.StockProfitItem;
import com.dradetro.hwrobot.model.TradeInfo;
import com.dradetro.hwrobot.model.robot.BSDetialInfo;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.util.SpeechUtils;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.dradetro.hwrobot.view.CircleRippleView;
import com.dradetro.hwrobot.view.StockProfitView;
import com.dradetro.hwrobot.view.WinningPercentageView;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobotBeeStockActivity extends BaseActivity {
    /**
     * Keys looked up in the Bundle stored under the "bundle" intent extra, read in
     * initParamsAndValues.
     */
    public static final String PARAMS_NAME = "name";
    public static final String PARAMS_CODE = "code";
    public static final String PARAMS_CODE_TYPE = "code_type";
    public static final String PARAM_STRATEGYID = "strategyId";
    /**
     * Formats percentages to two decimals, e.g. a rate of 0.1234 times 100 gives 12.34 and prints
     * "12.34".
     */
    private DecimalFormat fmt = new DecimalFormat("0.00");

    private static final String TAG = "RobotBeeStockActivity";

    private Context mContext;
    private BEETitle mInfo;
    private TabLayout mTlLabel;
    private RelativeLayout mRecentContainer;
    private TextView mRecentNum;
    private LinearLayout mContainer;
    private CircleRippleView mOperationSuggesst;
    private StockProfitView mIncomeRisk;
    private WinningPercentageView mVpv;
    private TextView mTvJycs;
    private TextView mTvYlcs;
    private TextView mTvKscs;
    /**
     * Advice sentence built in parseTradeDetail and spoken automatically or on tap; reset to ""
     * whenever the no-data panel is shown, so a tap then speaks nothing.
     */
    private String mSpeechContent;
    private TextView mTvJycgv;
    private TextView mTvLjnsy;
    private String mLanguage;
    /**
     * holdYx flag of the last parsed profit data; addTradeInfoView reads it to choose between a
     * fixed label and a dialog for flagged rows.
     */
    private String mHoldYxL;
    private LinearLayout mIvNodata;
    private ScrollView mScrollView;
    private String code;
    private String name;
    private short codeType;
    private String mStrategyId;
    /**
     * Code string from the profit data, shown as the name on every trade row.
     */
    private String mShowCode;
    /**
     * Set when a tab is selected and inserted into the advice sentence.
     */
    private String mStrategyName;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_deestock;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The title request is sent after super.onCreate returns; its handlers use views that
        // initViews binds.
        super.onCreate(bundle);
        requestStrategyTitle();
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        mLanguage = LanguageUtil.getInstance().getLanguage(mContext).getParam();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getBundleExtra("bundle");
            if (bundleExtra != null) {
                if (bundleExtra.containsKey(PARAMS_NAME)) {
                    name = bundleExtra.getString(PARAMS_NAME);
                }
                if (bundleExtra.containsKey(PARAMS_CODE)) {
                    code = bundleExtra.getString(PARAMS_CODE);
                }
                if (bundleExtra.containsKey(PARAMS_CODE_TYPE)) {
                    codeType = bundleExtra.getShort(PARAMS_CODE_TYPE);
                }
                if (bundleExtra.containsKey(PARAM_STRATEGYID)) {
                    mStrategyId = bundleExtra.getString(PARAM_STRATEGYID);
                }
            }
        }
    }


    /**
     * Fetches the list of strategies for this stock. robotType "2" and byzd "1" are fixed request
     * values. marketParam is not declared in this class.
     */
    private void requestStrategyTitle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("market", marketParam);
        params.put("robotType", "2");
        params.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        params.put("code", code);
        params.put("version", AppInformation.getVersionName(RobotBeeStockActivity.this));
        params.put("byzd", "1");
        BeeDataManager.getInstance().requestStrategyTitle(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String jsonResult) {
                parseTitle(jsonResult);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Turns each strategy entry into a tab, in data order, so a tab's position indexes mInfo's
     * data in onTabSelected. Only the tab whose id equals mStrategyId is added selected, and that
     * selection fires onTabSelected, which sends the first info request. If no id matches, every
     * tab is added unselected and nothing loads until the user taps one. A non-200 code or an
     * empty list shows the no-data panel instead.
     */
    private void parseTitle(String jsonResult) {
        Gson gson = new Gson();
        mInfo = gson.fromJson(jsonResult, new TypeToken<BEETitle>() {
        }.getType());
        if (mInfo.getCode() == 200 && mInfo.getData().size() > 0) {
            mIvNodata.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < mInfo.getData().size(); i++) {
                BEEData beeData = mInfo.getData().get(i);
                TabLayout.Tab mTab = mTlLabel.newTab().setText(beeData.getStrategyName());
                if (beeData.getStrategyId().equals(mStrategyId)) {
                    mTlLabel.addTab(mTab, true);
                } else {
                    mTlLabel.addTab(mTab, false);
                }
            }
        } else {
            mIvNodata.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one strategy's trade info behind a loading indicator. The indicator is stopped in
     * onError and in onComplete.
     */
    private void requestStrategyInfo(String strategyId) {
        Map<String, String> params = new HashMap<>();
        params.put("market", marketParam);
        params.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        params.put("code", code);
        params.put("strategyId", strategyId);
        RobotLoadingView.create(this).showLoading();
        CommonDataManager.getInstance().getTradeInfo(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String jsonResult) {
                try {
                    parseResultInfo(jsonResult);
                } catch (Exception e) {
                    // Any parse failure, such as a missing key or a non-numeric string, is routed
                    // to onError. onError hides the loader and shows the no-data panel.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                RobotLoadingView.create(RobotBeeStockActivity.this).stopLoading();
                showNoStrategyData();
            }

            @Override
            public void onComplete() {
                RobotLoadingView.create(RobotBeeStockActivity.this).stopLoading();
            }
        });
    }

    private void parseResultInfo(String jsonResult) {
        // The local code here is the response status and hides the stock-code field for the rest
        // of this method.
        JSONObject object = JSON.parseObject(jsonResult);
        int code = object.getIntValue("code");
        if (code == 200) {
            JSONObject data = object.getJSONObject("data");
            JSONObject mProfitSyqx = data.getJSONObject("profit_syqx");
            // An empty profit_syqx object counts as no data, the same as a non-200 status.
            if (mProfitSyqx.keySet().size() != 0) {
                mIvNodata.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                String jycs = mProfitSyqx.getString("jycsYx");
                mRecentNum.setText(jycs);
                String holdYx = mProfitSyqx.getString("holdYx");
                mHoldYxL = holdYx;
                // holdYx "1" always shows the recent-operation box. "0" shows it only when jycsYx
                // is above zero, e.g. "3" shows it and "0" hides it. Any other value hides it.
                if ("1".equals(holdYx)) {
                    mRecentContainer.setVisibility(View.VISIBLE);
                } else if ("0".equals(holdYx)) {
                    if (Integer.parseInt(jycs) > 0) {
                        mRecentContainer.setVisibility(View.VISIBLE);
                    } else {
                        mRecentContainer.setVisibility(View.GONE);
                    }
                } else {
                    mRecentContainer.setVisibility(View.GONE);
                }
                mShowCode = mProfitSyqx.getString("code");
                // successRate and oneYearProfit arrive as fractions, e.g. "0.625" becomes 62.5 and
                // prints "62.50%".
                Float jycgv = Float.parseFloat(mProfitSyqx.getString("successRate")) * 100;
                String jycgvS = fmt.format(jycgv) + "%";
                mTvJycgv.setText(jycgvS);
                Float ljnsy = Float.parseFloat(mProfitSyqx.getString("oneYearProfit")) * 100;
                String ljnsyS = fmt.format(ljnsy) + "%";
                mTvLjnsy.setText(ljnsyS);
                ArrayList<StockProfitItem> mProfitItems = new ArrayList<>();
                // update_time is treated as a yyyyMMdd integer. A missing value fails when unboxed
                // to int and ends in onError.
                int updateTime = mProfitSyqx.getInteger("update_time");
                // Both dpDetail and bsDetail feed the same item list. Each call appends one series
                // and redraws the chart with the whole list. When both details are present, the
                // second call's advice and rows replace the first's.
                JSONObject mdpDetail = mProfitSyqx.getJSONObject("dpDetail");
                if (mdpDetail != null) {
                    parseTradeDetail(mProfitItems, mdpDetail, updateTime);
                }
                JSONObject mbsDetail = mProfitSyqx.getJSONObject("bsDetail");
                if (mbsDetail != null) {
                    parseTradeDetail(mProfitItems, mbsDetail, updateTime);
                }
                // Runs after both details are handled, so it speaks the advice from the last one
                // processed. startSpeech skips a null text.
                if (ConfigService.getBeeVoice(this) && !"".equals(mSpeechContent)) {
                    startSpeech(mSpeechContent);
                }
                //近期操作胜率
                int jycsInt = Integer.parseInt(mProfitSyqx.getString("jycsYx"));
                int ylcsInt = Integer.parseInt(mProfitSyqx.getString("cgcsYx"));
                // Losses are trades minus wins, e.g. 10 trades with 6 wins gives 4 losses for the
                // win-percentage view.
                int kscsInt = jycsInt - ylcsInt;
                mVpv.setData(ylcsInt, kscsInt);
                String unit = getResources().getString(R.string.times);
                String jycsS = getResources().getString(R.string.deestock_jycs) + jycsInt + unit;
                String ylcsS = getResources().getString(R.string.deestock_ylcs) + ylcsInt + unit;
                String kscsS = getResources().getString(R.string.deestock_kscs) + kscsInt + unit;
                mTvJycs.setText(jycsS);
                mTvYlcs.setText(ylcsS);
                mTvKscs.setText(kscsS);
            } else {
                showNoStrategyData();
            }
        } else {
            showNoStrategyData();
        }
    }

    /**
     * Clears the trade rows, switches to the no-data panel and empties the speech text.
     */
    private void showNoStrategyData() {
        mContainer.removeAllViews();
        mIvNodata.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mSpeechContent = "";
    }

    /**
     * Builds one profit-curve series from the date list and the profit list and adds it to the
     * chart. Profits are scaled by 100 through getNewList. The trade list is then filtered by
     * month, derives the current advice and renders the trade rows. When no trades remain, it
     * shows the no-data panel and clears the speech text.
     */
    private void parseTradeDetail(ArrayList<StockProfitItem> mProfitItems, JSONObject mdpDetail, int updateTime) {
        String tradeInfo = mdpDetail.getString("tradeinfo");
        String yposInfo = mdpDetail.getString("ypos");
        List<TradeInfo> mTradeInfos = JSON.parseArray(tradeInfo, TradeInfo.class);
        String dateInfo = mdpDetail.getString("date");
        ArrayList<Integer> dateList = (ArrayList<Integer>) JSON.parseArray(dateInfo, Integer.class);
        String sylInfo = mdpDetail.getString("syl");
        List<Float> sylList = JSON.parseArray(sylInfo, Float.class);
        BSDetialInfo bsDetialInfo = new BSDetialInfo();
        bsDetialInfo.setDateList(dateList);
        bsDetialInfo.setProfitList(sylList);
        bsDetialInfo.setYearPositon(yposInfo);
        bsDetialInfo.intercept(yposInfo);
        StockProfitItem item = new StockProfitItem();
        String ta = getResources().getString(R.string.robot_market_analyse_ta);
        item.setTitle(ta);
        item.setColor("#66000000");
        item.setValues(getNewList(bsDetialInfo.getProfitList()));
        item.setDates(bsDetialInfo.getDateList());
        mProfitItems.add(item);
        mIncomeRisk.setData(mProfitItems);
        if (mTradeInfos != null) {
            // The month filter runs only when updateTime has exactly eight digits; otherwise every
            // trade is kept.
            if (String.valueOf(updateTime).length() == 8) {
                mTradeInfos = handleTradeData(mTradeInfos, updateTime + "");
            }
        }
        if (mTradeInfos != null && mTradeInfos.size() != 0) {
            mIvNodata.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            // The advice comes from the first trade carrying the largest date.
            String mMaxDate = getMaxDate(mTradeInfos);
            TradeInfo maxTradeInfo = getMaxTradeInfo(mTradeInfos, mMaxDate);
            int maxDate = Integer.parseInt(maxTradeInfo.getDate());
            String state = maxTradeInfo.getState();
            String mRecommend_buy = getResources().getString(R.string.state_buy);
            String mRecommend_sell = getResources().getString(R.string.state_sell);
            String mRecommend_hold = getResources().getString(R.string.state_chigu);
            String mRecommend_empty = getResources().getString(R.string.state_chiBi);
            List<TradeInfo> mSortList = new ArrayList<>();
            int i = 0;
            // Swaps each consecutive pair so the second entry of a pair comes first, e.g.
            // [A,B,C,D] becomes [B,A,D,C]. An unpaired last element is dropped.
            while (i < mTradeInfos.size() - 1) {
                TradeInfo buyInfos = mTradeInfos.get(i);
                TradeInfo sellInfos = mTradeInfos.get(i + 1);
                mSortList.add(sellInfos);
                mSortList.add(buyInfos);
                i += 2;
            }
            //显示最近的操作
            if (state.equals("3")) {
                // For state "3", the advice is buy when the first two sorted entries share a date
                // and hold otherwise. With fewer than two entries it is hold.
                if (mSortList.size() > 1) {
                    if (mSortList.get(0).getDate().equals(mSortList.get(1).getDate())) {
                        mOperationSuggesst.setData(mRecommend_buy);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(code), mStrategyName, mRecommend_buy);
                    } else {
                        mOperationSuggesst.setData(mRecommend_hold);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(code), mStrategyName, mRecommend_hold);
                    }
                } else {
                    mOperationSuggesst.setData(mRecommend_hold);
                    mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(code), mStrategyName, mRecommend_hold);
                }
            } else {
                // For other states, a latest trade dated on the update day gives buy for "1" and
                // sell for "2". An older one gives hold for "1" and the empty-position text for
                // "2". Any other state leaves the previous advice and speech text in place.
                if (maxDate == updateTime) {
                    if (state.equals("1")) {
                        mOperationSuggesst.setData(mRecommend_buy);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(code), mStrategyName, mRecommend_buy);
                    } else if (state.equals("2")) {
                        mOperationSuggesst.setData(mRecommend_sell);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(code), mStrategyName, mRecommend_sell);
                    }
                } else {
                    if (state.equals("1")) {
                        mOperationSuggesst.setData(mRecommend_hold);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(code), mStrategyName, mRecommend_hold);
                    } else if (state.equals("2")) {
                        mOperationSuggesst.setData(mRecommend_empty);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(code), mStrategyName, mRecommend_empty);
                    }
                }
            }
            addTradeInfoView(mSortList);
        } else {
            mIvNodata.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mSpeechContent = "";
        }
    }

    /**
     * Keeps a pair (i, i+1) when its second entry falls in the update month, the month before, or
     * later. Older pairs are kept only when their second entry's newflag is "0". Pairs whose
     * second date is null or not eight characters are dropped. Months are counted as
     * year*12+month, so an update in month 3 and a trade in month 1 of the same year differ by 2,
     * and the pair is kept only for newflag "0". December to January across a year boundary
     * differs by 1.
     */
    private List<TradeInfo> handleTradeData(List<TradeInfo> list, String date) {
        List<TradeInfo> mTradeList = new ArrayList<>();
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int monthIn = year * 12 + month;
        if (list != null) {
            for (int i = 0; i < list.size() - 1; i += 2) {
                TradeInfo tradeInfo = list.get(i + 1);
                String tdate = tradeInfo.getDate();
                if (tdate != null && tdate.length() == 8) {
                    int tyear = Integer.parseInt(tdate.substring(0, 4));
                    int tmonth = Integer.parseInt(tdate.substring(4, 6));
                    int YMIn = tyear * 12 + tmonth;
                    int monthIndex = monthIn - YMIn;
                    if (monthIndex <= 1) {
                        mTradeList.add(list.get(i));
                        mTradeList.add(list.get(i + 1));
                    } else {
                        String newflag = tradeInfo.getNewflag();
                        if ("0".equals(newflag)) {
                            mTradeList.add(list.get(i));
                            mTradeList.add(list.get(i + 1));
                        }
                    }
                }
            }
        }
        return mTradeList;
    }

    private void startSpeech(String speechContent) {
        // Null or empty text is not spoken.
        if (TextUtils.isEmpty(speechContent)) {
            return;
        }
        SpeechUtils.speakText(mLanguage, speechContent, this);
    }


    /**
     * Returns a new list with each value times 100, e.g. 0.05 becomes 5.0. A null list is returned
     * as null.
     */
    private List<Float> getNewList(List<Float> sourceList) {
        if (sourceList == null) return null;
        ArrayList<Float> resultList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            Float aFloat = sourceList.get(i);
            float mFloat = aFloat * 100;
            resultList.add(mFloat);
        }
        return resultList;
    }

    /**
     * Rebuilds the trade rows in sorted order. Row 0 is skipped when it shares a date with row 1.
     * Index 0 reads index 1, so a non-empty list needs at least two entries, which the pairing in
     * parseTradeDetail provides.
     */
    private void addTradeInfoView(List<TradeInfo> mSortList) {
        mContainer.removeAllViews();
        for (int i = 0; i < mSortList.size(); i++) {
            if (i == 0) {
                TradeInfo buyInfos = mSortList.get(i);
                TradeInfo sellInfos = mSortList.get(i + 1);
                String bdate = buyInfos.getDate();
                String sdate = sellInfos.getDate();
                if (bdate.equals(sdate)) {
                    //最新一对记录在同一天时，不显示第一条
                    continue;
                }
            }

            TradeInfo tradeInfo = mSortList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_market_analyse, null);
            TextView mTvType = view.findViewById(R.id.tv_analyse_type);
            TextView mTvName = view.findViewById(R.id.tv_analyse_name);
            TextView mTvPrice = view.findViewById(R.id.tv_analyse_price);
            TextView mTvSyl = view.findViewById(R.id.tv_analyse_syl);
            TextView mTvDate = view.findViewById(R.id.tv_analyse_date);
            TextView mTvWrc = view.findViewById(R.id.tv_analyse_wrc);
            String state = tradeInfo.getState();
            switch (state) {
                case "1":
                    mTvType.setTextColor(getResources().getColor(R.color.textColor_DarkGreen));
                    mTvType.setText(getString(R.string.all_imitate_buy));
                    mTvSyl.setText("");
                    break;
                // Profit is measured against the next row's price, which after the pair swap is
                // that pair's other entry. For example, 11 against 10 gives (11-10)/10*100 =
                // 10.00, labelled as profit. Zero or below is labelled as stop-loss.
                case "2":
                    mTvType.setTextColor(getResources().getColor(R.color.textColor_StockRed));
                    TradeInfo preTradeInfo = mSortList.get(i + 1);
                    Float sylT = (Float.parseFloat(tradeInfo.getPrice()) - Float.parseFloat(preTradeInfo.getPrice())) / (Float.parseFloat(preTradeInfo.getPrice())) * 100;
                    if (sylT > 0) {
                        String newSyl = fmt.format(sylT);
                        mTvSyl.setText(getString(R.string.all_profit) + " " + newSyl +"%");
                        mTvSyl.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        String newSyl = fmt.format(sylT);
                        mTvSyl.setText(getString(R.string.all_stoploss) + " " + newSyl +"%");
                        mTvSyl.setTextColor(getResources().getColor(R.color.black));
                    }

                    mTvType.setText(getString(R.string.all_imitate_sell));
                    break;
                // Hold rows use the same price comparison as sell rows but keep black type text.
                case "3":
                    mTvType.setTextColor(getResources().getColor(R.color.black));
                    TradeInfo preTradeInfo1 = mSortList.get(i + 1);
                    Float sylT1 = (Float.parseFloat(tradeInfo.getPrice()) - Float.parseFloat(preTradeInfo1.getPrice())) / (Float.parseFloat(preTradeInfo1.getPrice())) * 100;
                    if (sylT1 > 0) {
                        String newSyl = fmt.format(sylT1);
                        mTvSyl.setText(getString(R.string.all_profit) + " " + newSyl +"%");
                        mTvSyl.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        String newSyl = fmt.format(sylT1);
                        mTvSyl.setText(getString(R.string.all_stoploss) + " " + newSyl +"%");
                        mTvSyl.setTextColor(getResources().getColor(R.color.black));
                    }
                    mTvType.setText(getString(R.string.robot_market_analyse_hold));
                    break;
            }

            String newflag = tradeInfo.getNewflag();
            // A newflag "1" shows the extra label. On rows 0 and 1 with holdYx "2" it gets a fixed
            // text. Otherwise tapping it opens an explanatory dialog.
            if ("1".equals(newflag)) {
                mTvWrc.setVisibility(View.VISIBLE);
                if ("2".equals(mHoldYxL) && (i == 0 || i == 1)) {
                    mTvWrc.setText(getString(R.string.bee_strategy_drc));
                } else {
                    mTvWrc.setOnClickListener(view1 -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RobotBeeStockActivity.this);
                        AlertDialog alertDialog = builder.setMessage(getString(R.string.bee_strategy_notify))
                                .setPositiveButton(getString(R.string.all_confirm), (dialog, which) -> dialog.dismiss())
                                .create();
                        alertDialog.show();
                    });
                }
            } else {
                mTvWrc.setVisibility(View.GONE);
            }
            mTvName.setText(mShowCode);
            mTvPrice.setText(tradeInfo.getPrice());
            mTvDate.setText(tradeInfo.getDate());

            mContainer.addView(view);
        }
    }

    /**
     * Returns the first trade whose date string equals maxDate, or null when none does.
     */
    private TradeInfo getMaxTradeInfo(List<TradeInfo> mTradeInfos, String maxDate) {
        for (int i = 0; i < mTradeInfos.size(); i++) {
            TradeInfo tradeInfo = mTradeInfos.get(i);
            String date = tradeInfo.getDate();
            if (maxDate.equals(date)) {
                return tradeInfo;
            }
        }
        return null;
    }

    /**
     * Compares dates as integers starting from 0 and returns the largest as a string. A
     * non-numeric date throws, which reaches onError through requestStrategyInfo's try.
     */
    private String getMaxDate(List<TradeInfo> mTradeInfos) {
        int maxDate = 0;
        for (int i = 0; i < mTradeInfos.size(); i++) {
            TradeInfo tradeInfo = mTradeInfos.get(i);
            if (maxDate < Integer.parseInt(tradeInfo.getDate())) {
                maxDate = Integer.parseInt(tradeInfo.getDate());
            }
        }
        return "" + (maxDate);
    }

    /**
     * Lets content draw behind the system bars and colours the status bar from the skin, only on
     * API levels above LOLLIPOP.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        }
    }

    @Override
    protected void initViews() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.hlrobotlib_ic_back);
            supportActionBar.setDisplayShowHomeEnabled(false);
            supportActionBar.setDisplayUseLogoEnabled(false);
            supportActionBar.setTitle(name);
            supportActionBar.setSubtitle(code);
        }

        mScrollView = findViewById(R.id.scrollView);
        mIvNodata = findViewById(R.id.iv_nodata);
        mTlLabel = findViewById(R.id.tl_label);
        mTlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTlLabel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SpeechUtils.stop();
                int position = tab.getPosition();//现在是第几个子类
                BEEData tagString = mInfo.getData().get(position);
                String strategyId = tagString.getStrategyId();
                mStrategyName =tagString.getStrategyName();
                requestStrategyInfo(strategyId);
                mScrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mRecentContainer = findViewById(R.id.recentContainer);
        mRecentNum = findViewById(R.id.recentNum);
        mContainer = findViewById(R.id.viewContainer);
        ImageView suggestInfo = findViewById(R.id.suggest_info);
        mOperationSuggesst = findViewById(R.id.operation_suggesst);
        // Tapping the advice replays the current speech text, only while bee voice is enabled.
        mOperationSuggesst.setOnClickListener(view -> {
            if (ConfigService.getBeeVoice(this)) {
                startSpeech(mSpeechContent);
            }
        });

        mTvJycgv = findViewById(R.id.tv_jycgv);
        mTvLjnsy = findViewById(R.id.tv_ljnsy);
        mIncomeRisk = findViewById(R.id.incomeRisk);
        mVpv = findViewById(R.id.winningPercentage);
        mTvJycs = findViewById(R.id.jycs);
        mTvYlcs = findViewById(R.id.ylcs);
        mTvKscs = findViewById(R.id.kscs);

        // Only the "cn" language gets the Chinese suggestion image; every other language gets the
        // English one.
        if (mLanguage.equals("cn")) {
            suggestInfo.setImageResource(R.drawable.suggest_zh);
        } else {
            suggestInfo.setImageResource(R.drawable.suggest_en);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.robot_bee_dee, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Looks up the stock by code and code type and opens the K-line screen. Nothing opens when
        // the lookup returns null, and the event still passes to super.
        if (id == R.id.action_kline) {
            Server mServer = Server.getInstance(mContext);
            Stock temp = mServer.find(code, codeType);
            if (temp != null) {
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock", temp)
                        .navigation();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Stops speech whenever the screen leaves the foreground.
        super.onPause();
        SpeechUtils.stop();
    }
}
