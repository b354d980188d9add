/*
 * Binds a list of stock-pool rows of several kinds: an animated header, a tab strip whose
 * visibility follows a data-manager stream, two section blocks that each list stocks, and a block
 * with no binding. Each stock row expands on tap into a k-line view. The tap flips the row's
 * opened flag on its StockInfos model and starts two independent loads. One is a trade-info
 * request parsed straight into the view. The other is a KlineAsk thread whose result reaches the
 * view through mHandler. Tapping the expanded chart routes to the k-line detail screen with the
 * section's resolved stock list and the row's index in it.
 */
package com.dradetro.hwrobot.ui.robotiron.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.iron.IronDataManger;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.model.StockInfos;
import com.dradetro.hwrobot.ui.robotiron.model.StockPoolItem;
import com.dradetro.hwrobot.ui.robotiron.view.IronKlineCanvasView;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each StockPoolItem's item type selects one of the layouts registered in the constructor, and
 * convert fills that layout by switching on the same type constants.
 */
public class FiveStarStockPoolAdapter extends BaseMultiItemQuickAdapter<StockPoolItem, BaseViewHolder> {

    /**
     * Used to inflate rows, load animations, look up stocks in Server and read the market and
     * language for trade-info requests.
     */
    private Context context;
    private Resources mResources;
    private String strategyId ;
    /**
     * Overwritten with the selected market at the start of every trade-info request and read only
     * inside that request.
     */
    private String marketParam;

    public FiveStarStockPoolAdapter(Context context, List<StockPoolItem> items) {
        super(items);
        this.context = context;
        this.mResources = context.getResources();
        // Five type constants map to five layouts. DANGROUS is inflated from its layout, but
        // convert leaves it untouched.
        addItemType(StockPoolItem.TOP, R.layout.topview);
        addItemType(StockPoolItem.TAB, R.layout.five_star_pool_tab);
        addItemType(StockPoolItem.THREETITLE, R.layout.threetitleview);
        addItemType(StockPoolItem.WEEKTITLE, R.layout.weektitleview);
        addItemType(StockPoolItem.DANGROUS, R.layout.dangrous);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StockPoolItem item) {
        // Row views come from a recycled holder, so every branch must fully reset what it shows
        // rather than rely on an earlier bind.
        switch (helper.getItemViewType()) {

            case StockPoolItem.TOP:
                ImageView TwoBg = helper.getView(R.id.five_star_twobg);
                ImageView ThreeBg = helper.getView(R.id.five_star_threebg);
                ImageView FourBg = helper.getView(R.id.five_star_fourbg);
                ImageView CenterBg = helper.getView(R.id.five_star_centerbg);
                // Each of the four rings gets its own rotate animation. The linear interpolator
                // keeps each spin at constant speed instead of easing in and out. The animations
                // restart every time the header row is bound.
                Animation twoAnim = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate);
                twoAnim.setInterpolator(new LinearInterpolator());
                TwoBg.startAnimation(twoAnim);
                Animation threeAnim = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate1);
                threeAnim.setInterpolator(new LinearInterpolator());
                ThreeBg.startAnimation(threeAnim);
                Animation fourAnim = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate2);
                fourAnim.setInterpolator(new LinearInterpolator());
                FourBg.startAnimation(fourAnim);
                Animation CenterAnim = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate3);
                CenterAnim.setInterpolator(new LinearInterpolator());
                CenterBg.startAnimation(CenterAnim);
                break;
            case StockPoolItem.TAB: {
                // The tab strip is shown only when the emitted value, after trimming, is exactly
                // "2". Any other value hides it.
                IronDataManger.getInstance().getTabState().subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        LinearLayout tabView = helper.getView(R.id.five_star_pool_tab);
                        if (s.trim().equals("2")) {
                            tabView.setVisibility(View.VISIBLE);
                        } else {
                            tabView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the strip keeps whatever visibility it last
                        // had.
                        Log.e("xai", ".................");
                    }
                });
            }
            break;

            case StockPoolItem.WEEKTITLE: {

                final LinearLayout lvStock = helper.getView(R.id.linerlayout);
                // A null or empty week list falls to the else branch. That branch clears old rows
                // and shows the no-data text instead.
                if (item.getmWeekData() != null && item.getmWeekData().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
                    // Rows are rebuilt from scratch on each bind. Removing the old ones first
                    // keeps a recycled holder from stacking duplicates.
                    lvStock.removeAllViews();
                    List<Stock> stocks = new ArrayList<>();
                    // One slot per data entry, including entries that Server cannot resolve.
                    int[] switchIndex = new int[item.getmWeekData().size()];
                    for (int i = 0; i < item.getmWeekData().size(); i++) {
                        // getCodeType must parse as a short, or Short.parseShort throws
                        // NumberFormatException during binding.
                        final Stock stock = Server.getInstance(context).find(item.getmWeekData().get(i).getCode(), Short.parseShort(item.getmWeekData().get(i).getCodeType()));
                        // Records how many stocks were resolved before this entry. For example,
                        // with three entries where the second is not found, switchIndex becomes
                        // [0, 1, 1], and the third entry's stock sits at index 1 of stocks.
                        switchIndex[i] = stocks.size();
                        if (stock != null) {
                            stocks.add(stock);
                        }
                    }
                    for (int i = 0; i < item.getmWeekData().size(); i++) {
                        // Every entry gets a row, even one whose stock was not found. Its text
                        // still shows, but tapping its chart does nothing because the lookup there
                        // returns null.
                        LinearLayout itemLine = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_five_star_stockpool, null);
                        LinearLayout itemView = itemLine.findViewById(R.id.itemview);
                        final IronKlineCanvasView stockView = itemLine.findViewById(R.id.klinecancas_view);
                        final StockInfos stockInfos = item.getmWeekData().get(i);
                        itemView.setOnClickListener(v -> {
                            // The opened flag lives on the model, not the view. A later rebind
                            // therefore restores the same expanded or collapsed state below.
                            stockInfos.setOpened(!stockInfos.isOpened());
                            if (stockInfos.isOpened()) {
                                stockView.setVisibility(View.VISIBLE);
                            }else {
                                stockView.setVisibility(View.GONE);
                            }
                            // setStrategyId must have been called before a row is tapped;
                            // strategyId "17" selects TYPE_MID_STAR, and every other value sends
                            // "18" with TYPE_MID_SHORT_STAR.
                            if(strategyId.equals("17")){
                                requestMidTradeInfo(stockInfos.getCode(), stockView,"17",TradeInfoEntity.TYPE_MID_STAR);
                            }else{
                                requestMidTradeInfo(stockInfos.getCode(), stockView,"18",TradeInfoEntity.TYPE_MID_SHORT_STAR);
                            }
                            // Each tap, whether it opens or closes the row, issues a new
                            // trade-info request and starts a new KlineAsk thread.
                            new KlineAsk(stockInfos.getCode(), stockInfos.getCodeType(), stockView).start();
                        });
                        if (stockInfos.isOpened()) {
                            stockView.setVisibility(View.VISIBLE);
                        }else {
                            stockView.setVisibility(View.GONE);
                        }
                        // switch_index is the stock's position in the stocks list.
                        final int finalI = switchIndex[i];
                        stockView.setOnClickListener(v -> {
                            // The stock is looked up again at click time. If it is still not
                            // found, no navigation happens.
                            Stock stock = Server.getInstance(context).find(stockInfos.getCode(), Short.parseShort(stockInfos.getCodeType()));
                            // Indicator ids are handed to the detail screen as-is, in this order.
                            ArrayList<Integer> indicators = new ArrayList<>();
                            indicators.add(1);
                            indicators.add(45);
                            indicators.add(47);
                            if (stock != null) {
                                // The whole resolved section list is stored in the shared util
                                // before navigating. The detail screen opens at switch_index
                                // within that list.
                                StockListDataUtil.getInstance().setStockList(stocks);
                                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                                        .withSerializable("stock", stock)
                                        .withInt("klineCycle", 6)
                                        .withIntegerArrayList("indicators",indicators)
                                        .withInt("switch_index", finalI).navigation();
                            }

                        });
                        TextView mName = (TextView) itemLine.findViewById(R.id.name);
                        TextView mCode = (TextView) itemLine.findViewById(R.id.code);
                        TextView mPrice = (TextView) itemLine.findViewById(R.id.chooseprice);
                        TextView mTime = (TextView) itemLine.findViewById(R.id.time);
                        TextView mAccountRise = (TextView) itemLine.findViewById(R.id.accountrise);
                        // Accumulated and amount go through the percent helper, which sets both
                        // the text and its color from the value.
                        StockDisplayUtils.setPercentValueTextAndColor(mResources, mAccountRise, item.getmWeekData().get(i).getAccumulated());
                        TextView mToDayRise = (TextView) itemLine.findViewById(R.id.todayrise);
                        StockDisplayUtils.setPercentValueTextAndColor(mResources, mToDayRise, item.getmWeekData().get(i).getAmount());
                        mName.setText(item.getmWeekData().get(i).getName());
                        mCode.setText(item.getmWeekData().get(i).getCode());
                        // Price and time are shown exactly as the model supplies them, with no
                        // formatting.
                        mPrice.setText(item.getmWeekData().get(i).getOldPrice());
                        mTime.setText(item.getmWeekData().get(i).getTime());
                        lvStock.addView(itemLine);
                    }
                } else {
                    lvStock.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
            }
            break;

            // Mirrors the week branch but reads getmThreeData and differs in two ways. The stock
            // for the chart tap is resolved when the listener is created, not when it is clicked.
            // The indicator order is 47, 1, 45 instead of 1, 45, 47.
            case StockPoolItem.THREETITLE: {
                LinearLayout lvStock = helper.getView(R.id.linerlayout);
                if (item.getmThreeData() != null && item.getmThreeData().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
                    lvStock.removeAllViews();
                    List<Stock> datas = new ArrayList<>();
                    int[] switchIndex = new int[item.getmThreeData().size()];
                    for (int i1 = 0; i1 < item.getmThreeData().size(); i1++) {
                        final Stock stock1 = Server.getInstance(context).find(item.getmThreeData().get(i1).getCode(), Short.parseShort(item.getmThreeData().get(i1).getCodeType()));
                        // Same running count as in the week branch. Each entry stores the index
                        // its stock would take in datas.
                        switchIndex[i1] = datas.size();
                        if (stock1 != null) {
                            datas.add(stock1);
                        }
                    }
                    for (int i = 0; i < item.getmThreeData().size(); i++) {
                        LinearLayout itemLine = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_five_star_stockpool, null);
                        LinearLayout itemView = itemLine.findViewById(R.id.itemview);
                        final IronKlineCanvasView stockView = itemLine.findViewById(R.id.klinecancas_view);

                        final StockInfos stockInfos = item.getmThreeData().get(i);
                        itemView.setOnClickListener(v -> {
                            stockInfos.setOpened(!stockInfos.isOpened());
                            if (stockInfos.isOpened()) {
                                stockView.setVisibility(View.VISIBLE);
                            }else {
                                stockView.setVisibility(View.GONE);
                            }
                            if(strategyId.equals("17")){
                                requestMidTradeInfo(stockInfos.getCode(), stockView,"17",TradeInfoEntity.TYPE_MID_STAR);
                            }else{
                                requestMidTradeInfo(stockInfos.getCode(), stockView,"18",TradeInfoEntity.TYPE_MID_SHORT_STAR);
                            }
                            new KlineAsk(stockInfos.getCode(), stockInfos.getCodeType(), stockView).start();
                        });
                        if (stockInfos.isOpened()) {
                            stockView.setVisibility(View.VISIBLE);
                        }else {
                            stockView.setVisibility(View.GONE);
                        }

                        final int finalI1 = switchIndex[i];
                        stockView.setOnClickListener(new View.OnClickListener() {
                            // Resolved once per bind. A stock that only becomes findable later
                            // stays null for this listener until the row is bound again.
                            final Stock stock = Server.getInstance(context).find(stockInfos.getCode(), Short.parseShort(stockInfos.getCodeType()));

                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> indicators = new ArrayList<>();
                                indicators.add(47);
                                indicators.add(1);
                                indicators.add(45);
                                if (stock != null) {
                                    // The whole resolved section list is stored before navigating,
                                    // the same way the week branch stores stocks.
                                    StockListDataUtil.getInstance().setStockList(datas);
                                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                                            .withSerializable("stock", stock)
                                            .withInt("klineCycle", 6)
                                            .withIntegerArrayList("indicators", indicators)
                                            .withInt("switch_index", finalI1).navigation();

                                }

                            }
                        });
                        TextView mName = (TextView) itemLine.findViewById(R.id.name);
                        TextView mCode = (TextView) itemLine.findViewById(R.id.code);
                        TextView mPrice = (TextView) itemLine.findViewById(R.id.chooseprice);
                        TextView mTime = (TextView) itemLine.findViewById(R.id.time);
                        TextView mAccountRise = (TextView) itemLine.findViewById(R.id.accountrise);
                        StockDisplayUtils.setPercentValueTextAndColor(mResources, mAccountRise, item.getmThreeData().get(i).getAccumulated());
                        TextView mToDayRise = (TextView) itemLine.findViewById(R.id.todayrise);
                        StockDisplayUtils.setPercentValueTextAndColor(mResources, mToDayRise, item.getmThreeData().get(i).getAmount());
                        mName.setText(item.getmThreeData().get(i).getName());
                        mCode.setText(item.getmThreeData().get(i).getCode());
                        mPrice.setText(item.getmThreeData().get(i).getOldPrice());
                        mTime.setText(item.getmThreeData().get(i).getTime());
                        lvStock.addView(itemLine);
                    }
                } else {
                    // Clearing old rows matters here too: a recycled holder could otherwise keep
                    // rows from a previous non-empty bind.
                    lvStock.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
            }

            break;

            case StockPoolItem.DANGROUS:
            // DANGROUS shows only its static layout and has no data to bind.
            default:
                break;
        }
    }

    /**
     * Loads k-line data off the calling thread for one expanded row. It sends the result back
     * through mHandler, together with the view that must receive it.
     */
    private class KlineAsk extends Thread {

        private String code;
        private String codeType;
        private IronKlineCanvasView canvasView;

        /**
         * Holds the view that made the request, so the result goes to that row's chart even if
         * other rows start their own loads.
         */
        private KlineAsk(String code, String codeType, IronKlineCanvasView canvasView) {
            this.code = code;
            this.codeType = codeType;
            this.canvasView = canvasView;
        }

        public void run() {
            // Like the row binding, this requires codeType to parse as a short.
            final Stock stock = Server.getInstance(context).find(code, Short.parseShort(codeType));
            // Requests cycle 6 with forward exright adjustment. The callback may run on a thread
            // other than the one that owns the view.
            Server.getInstance(context).getKline(stock,
                    6,
                    Exright.Style.FORWARD,
                    0, 60, klineData -> {
                        // The view, stock and data travel together in one Bundle, so the handler
                        // needs no other state to match a result to its chart.
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("view", canvasView);
                        bundle.putSerializable("stock", stock);
                        bundle.putSerializable("klineData", klineData);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    });
        }
    }

    /**
     * Runs on mHandler's thread. It unpacks the Bundle and hands stock and data to the chart. Any
     * exception while unpacking or drawing is printed and swallowed, so one bad result does not
     * stop later messages.
     */
    private Handler.Callback mCallBack = message -> {
        try {
            Bundle bundle = message.getData();
            IronKlineCanvasView canvasView = (IronKlineCanvasView) bundle.getSerializable("view");
            Stock stock = (Stock) bundle.getSerializable("stock");
            KlineData klineData = (KlineData) bundle.getSerializable("klineData");
            if (canvasView != null) {
                canvasView.setData(stock, klineData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false lets Handler.handleMessage run afterwards. A plain Handler's
        // handleMessage does nothing.
        return false;
    };
    /**
     * Handler(Callback) binds to the Looper of the thread that builds the adapter, so canvas
     * updates from KlineAsk are delivered on that thread.
     */
    private Handler mHandler = new Handler(mCallBack);

    /**
     * Builds market, language, code and strategyId parameters and subscribes to the trade-info
     * request. It parses the response straight into the given chart and never touches the
     * strategyId field, because the parameter shadows it.
     */
    private void requestMidTradeInfo(String code,IronKlineCanvasView klineCanvasView, String strategyId, int type) {
        Map<String, String> mParams = new HashMap<>();
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(context);
        mParams.put("market", marketParam);
        mParams.put("language", LanguageUtil.getInstance().getLanguage(context).getParam());
        mParams.put("code", code);
        mParams.put("strategyId", strategyId);
        // A fresh list per request, so each chart receives only the entries from its own response.
        List<TradeInfoEntity> mDatas = new ArrayList<>();
        CommonDataManager.getInstance().getTradeInfo(mParams).subscribe(new Subscriber<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Expects the entries under data, profit_syqx, bsDetail, tradeinfo. Any
                    // missing level throws JSONException, which skips setTradeInfo entirely.
                    JSONObject jsonObject = object.getJSONObject("data").getJSONObject("profit_syqx").getJSONObject("bsDetail");
                    JSONArray jsonArray = jsonObject.getJSONArray("tradeinfo");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String state = jsonObject1.getString("state");
                        String date = jsonObject1.getString("date");
                        String price = jsonObject1.getString("price");
                        String newflag = jsonObject1.getString("newflag");
                        // Each entry is tagged with the type chosen by the caller, TYPE_MID_STAR
                        // for strategy "17" and TYPE_MID_SHORT_STAR otherwise. Its four string
                        // fields are copied as given.
                        TradeInfoEntity entity = new TradeInfoEntity(type, state, date, price, newflag);
                        mDatas.add(entity);
                    }
                    // Called once, after every entry has parsed. An empty tradeinfo array hands
                    // the chart an empty list.
                    klineCanvasView.setTradeInfo(mDatas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Replaces the strategy used for every later row tap. Rows already bound pick up the new value
     * on their next tap, because the listeners read the field when clicked.
     */
    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;

    }

}
