/*
 * Shows, for one stock passed in through the launching intent, a row of strategy tabs fetched from
 * the server, and for the selected tab a strategy's trade statistics, a profit curve, an operation
 * suggestion and a list of trade rows, with an optional spoken summary. onCreate calls
 * requestStrategyTitle, whose response parseTitle turns into tabs. Selecting a tab calls
 * requestStrategyInfo. Its response flows through parseResultInfo into parseTradeDetail, which
 * filters and reorders the trades, picks the suggestion and calls addTradeInfoView. The parse
 * methods leave mStrategyName, mSpeechContent, mHoldYxL and mShowCode set for the row builder and
 * the speech click handler to read.
 */
package hc.com.robot.ui.robotbee.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obranor.hw.Server;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.bee.BeeDataManager;
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.BEEData;
import hc.com.robot.model.BEETitle;
import hc.com.robot.model.StockProfitItem;
import hc.com.robot.model.TradeInfo;
import hc.com.robot.model.robot.BSDetialInfo;
import hc.com.robot.util.SpeechUtils;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.robot.view.CircleRippleView;
import hc.com.robot.view.StockProfitView;
import hc.com.robot.view.WinningPercentageView;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.util.DeviceInfoUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobotBeeStockActivity extends BaseActivity {

    private static final String TAG = RobotBeeStockActivity.class.getSimpleName();
    /**
     * Public key names for the extras. initParamsAndValues reads the same key strings as literals
     * from the nested "bundle" extra, so a change here must be made there too.
     */
    public static final String PARAMS_CODE = "code";
    public static final String PARAMS_NAME = "name";
    public static final String PARAMS_CODE_TYPE = "code_type";
    public static final String PARAM_STRATEGYID = "strategyId";
    private TabLayout mTlLabel;
    private TextView mRecentNum;
    private RelativeLayout mRecentContainer;
    private LinearLayout mContainer;
    private CircleRippleView mOperationSuggesst;
    private TextView  mTvJycgv;
    private TextView  mTvLjnsy;
    private StockProfitView mIncomeRisk;
    private WinningPercentageView mVpv;
    private TextView mTvJycs;
    private TextView mTvYlcs;
    private TextView mTvKscs;
    /**
     * Two fixed decimals, so 0.1234f * 100 is shown as "12.34".
     */
    private DecimalFormat fmt = new DecimalFormat("0.00");
    private ScrollView mScrollView;
    private LinearLayout mIvNodata;
    /**
     * Last strategy-title response. onTabSelected uses a tab's position as an index into its data
     * list, so tabs must be added in the same order as that list.
     */
    private BEETitle mInfo;
    private String name;
    private String code;
    private String mLanguage;
    /**
     * Passed with code to the server lookup behind the k-line menu item. It stays 0 when the extra
     * is absent.
     */
    private short codeType;
    /**
     * Text spoken for the current suggestion. It is built in parseTradeDetail and reset to ""
     * whenever no data is shown, so a click on the suggestion never speaks an outdated advice.
     */
    private String mSpeechContent;
    /**
     * holdYx from the latest trade-info response. addTradeInfoView compares it with "2" to label
     * the first two rows.
     */
    private String mHoldYxL;

    /**
     * Compared with each strategy id in parseTitle to pick the tab that starts selected.
     */
    private String mStrategyId;//传过来的，默认显示
    private String marketParam;
    /**
     * Code string from the response, written on every trade row as its name.
     */
    private String mShowCode;
    private String mStrategyName;//策略名称
    private Context mContext;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_deestock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads code and marketParam and writes to views when the response arrives, so it needs
        // the parameters and views to be set up by then.
        requestStrategyTitle();
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        marketParam = StockMarket.getMarketParam();
        mLanguage = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        Intent intent = getIntent();
        if (intent != null) {
            // All parameters travel inside one Bundle stored under "bundle". A missing key leaves
            // the field at its default, null for strings and 0 for codeType.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                if (bundle.containsKey("name")) {
                    name = bundle.getString("name");
                }
                if (bundle.containsKey("code")) {
                    code = bundle.getString("code");
                }
                if (bundle.containsKey("code_type")) {
                    codeType = bundle.getShort("code_type");
                }
                if (bundle.containsKey("strategyId")) {
                    mStrategyId = bundle.getString("strategyId");
                }

            }
        }

    }

    /**
     * 请求实时的策略标题
     */
    private void requestStrategyTitle() {
        // Title request parameters. robotType and byzd are sent as fixed values, and version is
        // the installed app version.
        HashMap<String, String> map = new HashMap<>();
        map.put("market", marketParam);
        map.put("robotType", "2");
        map.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map.put("code", code);
        map.put("version", DeviceInfoUtil.getVersionName(this));
        map.put("byzd", "1");
        // Errors are ignored, so on failure no tabs are added and the screen keeps whatever
        // visibility the layout gave it.
        BeeDataManager.getInstance().requestStrategyTitle(map)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        parseTitle(s);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    private void parseTitle(String s) {
        // mInfo is replaced by the parsed title list. Only a code of 200 with a non-empty list
        // shows the content. Every other case shows the no-data view.
        mInfo = new Gson().fromJson(s, new TypeToken<BEETitle>() {
        }.getType());
        if (mInfo.getCode() == 200) {
            if (mInfo.getData().size() > 0) {
                mIvNodata.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                for (int i = 0; i < mInfo.getData().size(); i++) {
                    BEEData beeData = mInfo.getData().get(i);
                    TabLayout.Tab tabAt = mTlLabel.newTab().setText(beeData.getStrategyName());
                    // Only a tab whose strategy id equals the passed id is added as selected.
                    // Selecting it fires onTabSelected, which loads that strategy's trade info.
                    if (beeData.getStrategyId().equals(mStrategyId)) {
                        mTlLabel.addTab(tabAt, true);
                    } else {
                        mTlLabel.addTab(tabAt, false);
                    }
                }

            } else {
                mIvNodata.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
            }

        } else {
            mIvNodata.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * @param code :策略ID
     */
    private void requestStrategyInfo(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("market", marketParam);
        map.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map.put("code", RobotBeeStockActivity.this.code);
        map.put("strategyId", code);

        // The loading view shown here is stopped by either onError or onComplete. An error also
        // switches to the no-data view.
        RobotLoadingView.create(this).showLoading();
        CommonDataManager.getInstance().getTradeInfo(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                parseResultInfo(s);
            }

            @Override
            public void onError(Throwable e) {
                RobotLoadingView.create(RobotBeeStockActivity.this).stopLoading();
                showNoStrategyData();
            }

            @Override
            public void onComplete() {
                // The loading view is stopped here and in onError.
                RobotLoadingView.create(RobotBeeStockActivity.this).stopLoading();
            }
        });
    }

    /**
     * Local code is the response status and shadows the stock code field. Only status 200 with a
     * non-empty profit_syqx object fills the screen. Otherwise the no-data view is shown.
     */
    private void parseResultInfo(String s) {
        JSONObject jsonObject = JSON.parseObject(s);
        int code = jsonObject.getIntValue("code");
        if (code == 200) {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject profit_syqx = data.getJSONObject("profit_syqx");
            if (profit_syqx.keySet().size() == 0) {
                showNoStrategyData();
            } else {
                mIvNodata.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                String jycsYx = profit_syqx.getString("jycsYx");//最近一年交易次数
                mRecentNum.setText(jycsYx);
                String holdYx = profit_syqx.getString("holdYx");
                mHoldYxL = holdYx;
                // Decides whether the recent-trades box is visible. holdYx "1" always shows it,
                // and "0" shows it only when jycsYx is above zero. For example, "0" with "0"
                // trades hides it. Any other value hides it.
                if ("1".equals(holdYx)) {
                    mRecentContainer.setVisibility(View.VISIBLE);
                }else if ("0".equals(holdYx)) {
                    if (Integer.parseInt(jycsYx) > 0 ){
                        mRecentContainer.setVisibility(View.VISIBLE);
                    }else {
                        mRecentContainer.setVisibility(View.GONE);
                    }


                } else{
                    mRecentContainer.setVisibility(View.GONE);
                }
                mShowCode = profit_syqx.getString("code");


                String jycgv = profit_syqx.getString("successRate");//成功率
                // successRate arrives as a fraction, so "0.6" becomes 60.0 and is displayed as
                // "60.00%". oneYearProfit below is converted the same way.
                String stringA = fmt.format(Float.parseFloat(jycgv) * 100) + "%";
                mTvJycgv.setText(stringA);
                String ljnsy = profit_syqx.getString("oneYearProfit");//近一年收益
                String stringB = fmt.format(Float.parseFloat(ljnsy) * 100) + "%";
                mTvLjnsy.setText(stringB);
                ArrayList<StockProfitItem> itemList = new ArrayList<>();
                // update_time is expected as an eight-digit yyyyMMdd number. parseTradeDetail only
                // filters trades when it has exactly eight digits.
                int update_time = profit_syqx.getInteger("update_time");
                JSONObject dpDetail = profit_syqx.getJSONObject("dpDetail");
                // dpDetail and bsDetail each append one series to the same itemList and redraw the
                // chart, so the chart ends with up to two curves. Because bsDetail is parsed last,
                // its trades decide the final suggestion, the speech text and the row list.
                if (dpDetail != null) {
                    parseTradeDetail(itemList, dpDetail, update_time);
                }
                JSONObject bsDetail = profit_syqx.getJSONObject("bsDetail");
                if (bsDetail != null) {
                    parseTradeDetail(itemList, bsDetail, update_time);
                }
                // Speaks once the details are parsed, if voice is enabled in settings. startSpeech
                // itself also returns on null or empty text, which covers the first run, when
                // mSpeechContent is still null.
                if (ConfigService.getBeeVoice(RobotBeeStockActivity.this) && !"".equals(mSpeechContent))
                    startSpeech(mSpeechContent);
                int jycs = Integer.parseInt(profit_syqx.getString("jycsYx"));
                int ylcs = Integer.parseInt(profit_syqx.getString("cgcsYx"));
                // Passes wins and losses, so 10 trades with 6 successes become 6 and 4. The same
                // numbers fill the three count labels below.
                mVpv.setData(ylcs, jycs - ylcs);

                String times = getResources().getString(R.string.times);
                String jy = getResources().getString(R.string.deestock_jycs) + jycs + times;
                String yl = getResources().getString(R.string.deestock_ylcs) + ylcs + times;
                String ks = getResources().getString(R.string.deestock_kscs) + (jycs - ylcs) + times;
                mTvJycs.setText(jy);
                mTvYlcs.setText(yl);
                mTvKscs.setText(ks);
            }
        } else {
            showNoStrategyData();
        }
    }

    /**
     * Clears the trade rows and the speech text along with switching to the no-data view, so
     * nothing from an earlier tab remains visible or can be spoken.
     */
    private void showNoStrategyData() {
        mContainer.removeAllViews();
        mIvNodata.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mSpeechContent = "";
    }

    /**
     * Turns one detail object into a chart series and, if trades remain after filtering, into a
     * suggestion and trade rows. tradeinfo, date and syl are JSON array strings parsed with
     * fastjson.
     */
    private void parseTradeDetail(ArrayList<StockProfitItem> itemList, JSONObject detailJsonObj, int update_time) {
        String tradeinfo = detailJsonObj.getString("tradeinfo");
        String ypos = detailJsonObj.getString("ypos");//坐标

        List<TradeInfo> tradeInfo = JSON.parseArray(tradeinfo, TradeInfo.class);//交易详情

        String date = detailJsonObj.getString("date");
        ArrayList<Integer> dateList = (ArrayList<Integer>) JSON.parseArray(date, Integer.class);//日期集合
        String syl = detailJsonObj.getString("syl");
        List<Float> floats = JSON.parseArray(syl, Float.class);

        BSDetialInfo bsDetailInfo = new BSDetialInfo();
        bsDetailInfo.setDateList(dateList);
        bsDetailInfo.setProfitList(floats);
        bsDetailInfo.setYearPositon(ypos);//年盈利坐标
        bsDetailInfo.intercept(ypos);

        StockProfitItem item = new StockProfitItem();
        item.setTitle(RobotBeeStockActivity.this.getResources().getString(R.string.robot_market_analyse_ta));
        // ARGB colour: 0x66 alpha over black gives a translucent dark curve.
        item.setColor("#66000000");
        // Profit values are scaled by 100 to percent, so 0.05 plots as 5.0.
        item.setValues(getNewList(bsDetailInfo.getProfitList()));
        item.setDates(bsDetailInfo.getDateList());
        itemList.add(item);
        mIncomeRisk.setData(itemList);

        // The month filter runs only when update_time has exactly eight digits. Otherwise all
        // parsed trades are kept.
        if (tradeInfo != null && String.valueOf(update_time).length() == 8) {
            tradeInfo = handleTradeData(tradeInfo, update_time + "");
        }

        // An empty or missing trade list switches the whole screen to the no-data view, even when
        // the summary fields above were filled.
        if (tradeInfo == null || tradeInfo.size() == 0) {
            mIvNodata.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mSpeechContent = "";
        } else {
            mIvNodata.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            // The suggestion comes from the first trade carrying the latest date.
            TradeInfo maxTrade = getMaxTradeInfo(tradeInfo, getMaxDate(tradeInfo));
            int maxdate = Integer.parseInt(maxTrade.getDate());
            String state = maxTrade.getState();
            String Buy = getResources().getString(R.string.state_buy);
            String Sell = getResources().getString(R.string.state_sell);
            String chigu = getResources().getString(R.string.state_chigu);
            String chiBi = getResources().getString(R.string.state_chiBi);
            List<TradeInfo> tradeList = new ArrayList<>(); //用于存放 交易详情

            // Trades come in pairs, and each pair is stored in reverse, with element i+1 before
            // element i. With an odd count the last trade has no partner and is dropped. For
            // example, five trades yield the pairs (0,1) and (2,3), and trade 4 is left out.
            for (int i = 0; i < tradeInfo.size() - 1; i += 2) {
                TradeInfo tradeInfo1 = tradeInfo.get(i);
                tradeList.add(tradeInfo.get(i + 1));
                tradeList.add(tradeInfo1);
            }

            // For state "3", the suggestion is buy when the first two reordered rows share a date,
            // and hold otherwise.
            if (state.equals("3")) {
                if (tradeList.size() > 1 && tradeList.get(0).getDate().equals(tradeList.get(1).getDate())) {
                    mOperationSuggesst.setData(Buy);
                    mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(RobotBeeStockActivity.this.code), mStrategyName, Buy);
                } else {
                    //保持
                    mOperationSuggesst.setData(chigu);
                    mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(RobotBeeStockActivity.this.code), mStrategyName, chigu);
                }

            } else {
                // A latest trade dated on the update day gives an action (state 1 is buy, state 2
                // is sell). An older one gives a position (state 1 is holding stock, state 2 is
                // holding cash). Any other state leaves the previous suggestion and speech text in
                // place.
                if (maxdate == update_time) {
                    if (state.equals("1")) {
                        //    买
                        mOperationSuggesst.setData(Buy);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(RobotBeeStockActivity.this.code), mStrategyName, Buy);
                    } else if (state.equals("2")) {
                        //    卖出
                        mOperationSuggesst.setData(Sell);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(RobotBeeStockActivity.this.code), mStrategyName, Sell);
                    }
                } else {
                    if (state.equals("1")) {
                        //    持股
                        mOperationSuggesst.setData(chigu);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(RobotBeeStockActivity.this.code), mStrategyName, chigu);
                    } else if (state.equals("2")) {
                        //持币
                        mOperationSuggesst.setData(chiBi);
                        mSpeechContent = getString(R.string.robot_all_strategy_advice, StockDisplayUtils.optStockCodeForSpeech(RobotBeeStockActivity.this.code), mStrategyName, chiBi);
                    }
                }
            }
            addTradeInfoView(tradeList); //交易详情
        }
    }

    /**
     * 处理交易详情：只保留最近一个月内的交易，以及 newflag 为 "0" 的交易。
     */

    private List<TradeInfo> handleTradeData(List<TradeInfo> tradeInfo, String updateTime) {
        // Works on the same (i, i+1) pairs as the caller. The date of the second element decides
        // whether the pair is kept, and both elements are always kept or dropped together. A pair
        // whose second date is null or not eight characters long is dropped.
        List<TradeInfo> tradeList = new ArrayList<>();

        int year = Integer.parseInt(updateTime.substring(0, 4));//年
        int month = Integer.parseInt(updateTime.substring(4, 6));//月

        // Counts months since year zero so that a difference across a year boundary still works.
        // An update in January and a trade in the previous December differ by (Y*12+1) -
        // ((Y-1)*12+12) = 1.
        int updateMonth = year * 12 + month; //真正的月份

        if (tradeInfo != null) {
            for (int i = 0; i < tradeInfo.size() - 1; i += 2) {
                TradeInfo tradeInfo1 = tradeInfo.get(i + 1);
                String date = tradeInfo1.getDate();

                if (date == null || date.length() != 8)
                    continue;
                int yearDate = Integer.parseInt(date.substring(0, 4));//年
                int monthDate = Integer.parseInt(date.substring(4, 6));//月
                int dateMonth = yearDate * 12 + monthDate; //真正的月份
                // 如果时间差大于一个月就不要显示了
                if ((updateMonth - dateMonth) <= 1) {
                    tradeList.add(tradeInfo.get(i));
                    tradeList.add(tradeInfo.get(i + 1));
                } else {
                    // 时间差大于一个月时，只保留 newflag 为 "0" 的交易
                    String newFlag = tradeInfo1.getNewflag();
                    if ("0".equals(newFlag)) {
                        tradeList.add(tradeInfo.get(i));
                        tradeList.add(tradeInfo.get(i + 1));
                    }
                }
            }
        }

        return tradeList;
    }

    /**
     * Uses the language captured at start-up, not the current one.
     */
    private void startSpeech(String content) {
        if (TextUtils.isEmpty(content))
            return;
        SpeechUtils.speakText(mLanguage, content, this);
    }


    /**
     * Returns null for null input. Otherwise returns a new list with each value times 100.
     */
    private List<Float> getNewList(List<Float> oldList) {
        List<Float> newList = null;
        if (oldList == null) {
            return null;
        }
        newList = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            newList.add(oldList.get(i) * 100);
        }
        return newList;
    }

    //  添加交易详情
    private void addTradeInfoView(List<TradeInfo> tradeInfo) {
        mContainer.removeAllViews();  //清除之前的
        for (int i = 0; i < tradeInfo.size(); i++) {
            if (i == 0) {
                TradeInfo data = tradeInfo.get(i);
                String date = data.getDate();
                TradeInfo data1 = tradeInfo.get(i + 1);
                String date1 = data1.getDate();
                if (date.equals(date1)) {
                    continue;
                }
            }

            TradeInfo data = tradeInfo.get(i);
            View view = LayoutInflater.from(RobotBeeStockActivity.this).inflate(R.layout.item_market_analyse, null);
            TextView mTvAnalyseType = (TextView) view.findViewById(R.id.tv_analyse_type);
            TextView mTvAnalyseName = (TextView) view.findViewById(R.id.tv_analyse_name);
            TextView mTvAnalysePrice = (TextView) view.findViewById(R.id.tv_analyse_price);
            TextView mTvAnalyseSyl = (TextView) view.findViewById(R.id.tv_analyse_syl);
            TextView mTvAnalyseDate = (TextView) view.findViewById(R.id.tv_analyse_date);
            TextView mTvWrc = (TextView) view.findViewById(R.id.tv_analyse_wrc);
            switch (data.getState()) {
                case "1":
                    //买入
                    mTvAnalyseType.setTextColor(getResources().getColor(R.color.textColor_DarkGreen));
                    mTvAnalyseType.setText(getString(R.string.all_imitate_buy));
                    mTvAnalyseSyl.setText("");
                    break;
                case "2":
                    //卖出
                    mTvAnalyseType.setTextColor(getResources().getColor(R.color.textColor_StockRed));
                    TradeInfo trade = tradeInfo.get(i + 1);
                    // Return against the next row's price: (sell - buy) / buy * 100, so 11 after
                    // 10 gives 10.00. A return of exactly zero falls into the stop-loss label and
                    // shows "0.00%".
                    Float state_sale = (Float.parseFloat(data.getPrice()) - Float.parseFloat(trade.getPrice())) / Float.parseFloat(trade.getPrice()) * 100;
                    if (state_sale > 0) {
                        String s = fmt.format(state_sale);
                        mTvAnalyseSyl.setText(getString(R.string.all_profit) + " " + s + "%");
                        mTvAnalyseSyl.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        String s = fmt.format(state_sale);
                        mTvAnalyseSyl.setText(getString(R.string.all_stoploss) + " " + s + "%");
                        mTvAnalyseSyl.setTextColor(getResources().getColor(R.color.black));
                    }

                    mTvAnalyseType.setText(getString(R.string.all_imitate_sell));
                    break;
                case "3":
                    //持股
                    mTvAnalyseType.setTextColor(getResources().getColor(R.color.black));
                    TradeInfo tradee = tradeInfo.get(i + 1);
                    // Hold rows compute their return against the next row's price in the same way
                    // as sell rows. A state outside "1" to "3" leaves the type and return texts as
                    // the layout defines them.
                    Float state_sale1 = (Float.parseFloat(data.getPrice()) - Float.parseFloat(tradee.getPrice())) / Float.parseFloat(tradee.getPrice()) * 100;
                    if (state_sale1 > 0) {
                        String s = fmt.format(state_sale1);
                        mTvAnalyseSyl.setText(getString(R.string.all_profit) + " " + s + "%");
                        mTvAnalyseSyl.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        String s = fmt.format(state_sale1);
                        mTvAnalyseSyl.setText(getString(R.string.all_stoploss) + " " + s + "%");
                        mTvAnalyseSyl.setTextColor(getResources().getColor(R.color.black));
                    }
                    mTvAnalyseType.setText(getString(R.string.robot_market_analyse_hold));
                    break;
            }
            String newflag = data.getNewflag();
            // Rows flagged "1" show an extra marker. When holdYx was "2", the first two rows get a
            // fixed label. Any other flagged row keeps the layout text, and a tap on it opens an
            // explanatory dialog.
            if ("1".equals(newflag)) {
                mTvWrc.setVisibility(View.VISIBLE);
                if ("2".equals(mHoldYxL) && (i == 0 || i ==1))  {
                    mTvWrc.setText(getString(R.string.bee_strategy_drc));
                } else {
                    mTvWrc.setOnClickListener((v) ->
                            new AlertDialog.Builder(RobotBeeStockActivity.this).setMessage(getString(R.string.bee_strategy_notify)).setPositiveButton(getString(R.string.all_confirm), (dialog, which) -> {
                                dialog.dismiss();
                            }).create().show()
                    );
                }
            } else {
                mTvWrc.setVisibility(View.GONE);
            }
            // Every row shows the same code string from the response, not a per-trade name.
            mTvAnalyseName.setText(mShowCode);
            mTvAnalysePrice.setText(data.getPrice());//价格
            mTvAnalyseDate.setText(data.getDate()); //日期
            mContainer.addView(view);
        }
    }

    /**
     * Returns the first trade whose date matches, or null when none does.
     */
    private TradeInfo getMaxTradeInfo(List<TradeInfo> tradeInfo, String maxDate) {
        for (int i = 0; i < tradeInfo.size(); i++) {
            if (maxDate.equals(tradeInfo.get(i).getDate())) {
                return tradeInfo.get(i);
            }
        }
        return null;
    }


    /**
     * Dates are compared as integers, which gives date order for yyyyMMdd values. An empty list
     * returns "0", and a non-numeric date throws NumberFormatException.
     */
    private String getMaxDate(List<TradeInfo> tradeInfo) {
        int maxData = 0;
        for (int i = 0; i < tradeInfo.size(); i++) {
            TradeInfo data = tradeInfo.get(i);
            if (maxData < Integer.parseInt(data.getDate())) {
                maxData = Integer.parseInt(data.getDate());
            }
        }
        return maxData + "";
    }


    @Override
    protected void initViews() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Fixed dark grey toolbar. The title and subtitle show the name and code read in
        // initParamsAndValues.
        mToolbar.setBackgroundColor(Color.parseColor("#434343"));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle(name);
            actionBar.setSubtitle(code);
        }

        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mIvNodata = (LinearLayout) findViewById(R.id.iv_nodata);

        mTlLabel = (TabLayout) findViewById(R.id.tl_label);
        mTlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Each selection stops any speech in progress, stores the strategy name for the speech
        // text, reloads the trade info and scrolls back to the top. Reselecting the current tab
        // does nothing, so tapping it again does not reload.
        mTlLabel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SpeechUtils.stop();
                int position = tab.getPosition();
                BEEData beeData = mInfo.getData().get(position);
                String strategyId = beeData.getStrategyId();
                mStrategyName = beeData.getStrategyName();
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

        mRecentContainer = (RelativeLayout) findViewById(R.id.recentContainer);
        mRecentNum = (TextView) findViewById(R.id.recentNum);
        mContainer = (LinearLayout) findViewById(R.id.viewContainer);
        ImageView suggestInfo = (ImageView) findViewById(R.id.suggest_info);
        mOperationSuggesst = (CircleRippleView) findViewById(R.id.operation_suggesst);
        // Tapping the suggestion repeats the current speech text when voice is enabled.
        mOperationSuggesst.setOnClickListener((v) -> {
            if (ConfigService.getBeeVoice(RobotBeeStockActivity.this))
                startSpeech(mSpeechContent);
        });
        mTvJycgv = (TextView) findViewById(R.id.tv_jycgv);
        mTvLjnsy = (TextView) findViewById(R.id.tv_ljnsy);
        mIncomeRisk = (StockProfitView) findViewById(R.id.incomeRisk);
        mVpv = (WinningPercentageView) findViewById(R.id.winningPercentage);
        mTvJycs = (TextView) findViewById(R.id.jycs);
        mTvYlcs = (TextView) findViewById(R.id.ylcs);
        mTvKscs = (TextView) findViewById(R.id.kscs);
        // Only the language parameter "cn" gets the Chinese suggestion image. All other languages
        // get the English one.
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
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        // Looks the stock up by code and codeType and opens the "/app/stock" route with it, or
        // does nothing if it is not found. Both cases still fall through to the superclass.
        if (itemId == R.id.action_kline) {
            Stock stock = Server.getInstance(mContext).find(code, codeType);

            if (stock != null) {
                ARouter.getInstance().build("/app/stock").withSerializable("stock", stock).navigation();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Stops speech when the screen leaves the foreground, so advice does not keep playing
        // behind another screen.
        super.onPause();
        SpeechUtils.stop();
    }


}
