/*
 * Binds a multi-type list of stock-pool sections: a header of four spinning images, a tab bar
 * whose visibility follows a tab-state stream, and two list sections (week and three-day) that
 * each inflate one row per stock into a LinearLayout. Tapping a row toggles its chart and starts
 * two loads: trade points through requestMidTradeInfo, and K-line data through a KlineAsk thread
 * that posts back through mHandler. Tapping the chart opens the stock screen. Before navigating,
 * it stores the section's resolved stocks in StockListInfo and passes the row's index in that
 * list. setStrategyId is expected before any row tap, because the row click compares strategyId
 * directly.
 */
package hc.com.robot.ui.robotiron.adapter;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.hw.Server;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Exright;
import com.ixvino.android.common.model.KlineData;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.iron.IronDataManger;
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.StockInfos;
import hc.com.robot.ui.robotiron.model.StockPoolItem;
import hc.com.robot.ui.robotiron.view.IronKlineCanvasView;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.server.market.StockMarket;
import hc.com.server.util.StockListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FiveStarStockPoolAdapter extends BaseMultiItemQuickAdapter<StockPoolItem, BaseViewHolder> {

    private Context context;
    private Resources mResources;
    /**
     * Picks which strategy's trade info a row tap requests. It is written only by setStrategyId.
     */
    private String strategyId;
    /**
     * Overwritten at the start of every requestMidTradeInfo call and read right after, so it holds
     * only the most recent market parameter.
     */
    private String marketParam;


    /**
     * Registers one layout per item type so the base adapter inflates the matching layout for each
     * item's type before convert binds it.
     */
    public FiveStarStockPoolAdapter(Context context, List<StockPoolItem> data) {
        super(data);

        this.context = context;
        mResources = context.getResources();

        // item types: 0 header, 5 tab bar, 1 three-day pool, 2 week pool, 3 risk notice
        addItemType(StockPoolItem.TOP, R.layout.topview);
        addItemType(StockPoolItem.TAB, R.layout.five_star_pool_tab);
        addItemType(StockPoolItem.THREETITLE, R.layout.threetitleview);
        addItemType(StockPoolItem.WEEKTITLE, R.layout.weektitleview);
        addItemType(StockPoolItem.DANGROUS, R.layout.dangrous);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockPoolItem item) {
        // Each type registered in the constructor gets its own case except DANGROUS. Rows of that
        // type keep their layout exactly as inflated, with nothing bound.
        switch (helper.getItemViewType()) {
            case StockPoolItem.TOP: {
                ImageView imageView1 = helper.getView(R.id.five_star_twobg);
                ImageView imageView2 = helper.getView(R.id.five_star_threebg);
                ImageView imageView3 = helper.getView(R.id.five_star_fourbg);
                ImageView imageView4 = helper.getView(R.id.five_star_centerbg);


                // Each image gets its own rotation resource with a linear interpolator, so it
                // spins at a constant rate with no easing. Rebinding the header restarts all four
                // animations.
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                imageView1.startAnimation(operatingAnim);

                Animation operatingAnim1 = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate1);
                LinearInterpolator lin1 = new LinearInterpolator();
                operatingAnim1.setInterpolator(lin1);
                imageView2.startAnimation(operatingAnim1);


                Animation operatingAnim2 = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate2);
                LinearInterpolator lin2 = new LinearInterpolator();
                operatingAnim2.setInterpolator(lin2);
                imageView3.startAnimation(operatingAnim2);

                Animation operatingAnim3 = AnimationUtils.loadAnimation(context, R.anim.hljn_rotate3);
                LinearInterpolator lin3 = new LinearInterpolator();
                operatingAnim3.setInterpolator(lin3);
                imageView4.startAnimation(operatingAnim3);
                break;
            }
            case StockPoolItem.TAB: {

                // convert subscribes again each time this row is bound. A value of "2", after
                // trimming whitespace, shows the tab layout, and any other value hides it with
                // GONE, so it takes no space.
                IronDataManger.getInstance().getTabState().subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.five_star_pool_tab);
                        if (s.trim().equals("2")) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("xai", ".................");
                    }
                });
                // These two buttons report through the adapter's child-click listener, so the
                // screen that owns the adapter decides what a tab change does.
                helper.addOnClickListener(R.id.mid_term)
                        .addOnClickListener(R.id.middle_short_term);
                break;
            }

            case StockPoolItem.WEEKTITLE: {
                LinearLayout linearLayout = helper.getView(R.id.linerlayout);
                // A null or empty list clears any old rows and shows tv_no_data instead.
                if (item.getmWeekData() != null && item.getmWeekData().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);

                    helper.addOnClickListener(R.id.more_mouth_data);
                    // The holder may be recycled, so the rows it built earlier are removed before
                    // new ones are inflated; without this, rows would pile up on each bind.
                    linearLayout.removeAllViews();
                    List<Stock> stocList = new ArrayList<>();
                    // switchIndex maps each row to its place in stocList, which holds only stocks
                    // that Server could resolve. For rows A, B and C where B is not found,
                    // stocList is [A, C] and switchIndex is [0, 1, 1], so C still points at index
                    // 1.
                    int[] switchIndex = new int[item.getmWeekData().size()];
                    for (int j = 0; j < item.getmWeekData().size(); j++) {

                        // Short.parseShort throws NumberFormatException if a codeType is not a
                        // number, which would abort binding of the whole section.
                        Stock stock = Server.getInstance(mContext).find(item.getmWeekData().get(j).getCode(), Short.parseShort(item.getmWeekData().get(j).getCodeType()));
                        switchIndex[j] = stocList.size();
                        if(stock != null){
                            stocList.add(stock);
                        }
                    }

                    for (int i = 0; i < item.getmWeekData().size(); i++) {
                        // The row's place in stocList, copied into a final so the click lambda can
                        // pass it as switch_index.
                        final int POSITION = switchIndex[i];
                        // Each row is inflated without a parent and then appended to linearLayout,
                        // so the section grows with its data instead of recycling its rows.
                        LinearLayout itemview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_five_star_stockpool, null);
                        LinearLayout klineitemview = itemview.findViewById(R.id.itemview);
                        IronKlineCanvasView canvasView = itemview.findViewById(R.id.klinecancas_view);

                        final StockInfos stockInfos = item.getmWeekData().get(i);
                        // The opened flag lives on the StockInfos item rather than the view, so it
                        // survives rebinding; the check after this listener re-applies it. Both
                        // loads start on every tap, collapsing included.
                        klineitemview.setOnClickListener(view -> {
                            stockInfos.setOpened(!stockInfos.isOpened());
                            if (stockInfos.isOpened()) {
                                canvasView.setVisibility(View.VISIBLE);
                            } else {
                                canvasView.setVisibility(View.GONE);
                            }
                            // Strategy "17" asks for trade type 1, and any other id asks for "18"
                            // with type 2. strategyId comes from setStrategyId.
                            if (strategyId.equals("17")) {
                                requestMidTradeInfo(stockInfos.getCode(), canvasView, "17", 1);
                            } else {
                                requestMidTradeInfo(stockInfos.getCode(), canvasView, "18", 2);
                            }

                            // The stock lookup and K-line request run on a new thread. The result
                            // comes back through mHandler's callback, which fills this canvas.
                            KlineAsk klineAsk = new KlineAsk(stockInfos.getCode(), stockInfos.getCodeType(), canvasView);
                            klineAsk.start();
                        });
                        if (stockInfos.isOpened()) {
                            canvasView.setVisibility(View.VISIBLE);
                        } else {
                            canvasView.setVisibility(View.GONE);
                        }
                        // The stock is looked up again at tap time, so a code that fails to
                        // resolve leads to no navigation. stocList is published before navigating
                        // so the stock screen receives this section's list together with POSITION.
                        canvasView.setOnClickListener(view -> {
                            Stock stock = Server.getInstance(mContext).find(stockInfos.getCode(), Short.parseShort(stockInfos.getCodeType()));
                            ArrayList<Integer> indicators = new ArrayList<>();
                            indicators.add(1);
                            indicators.add(45);
                            indicators.add(47);
                            if(stock != null){
                                StockListInfo.getInstance().setStockList(stocList);

                                ARouter.getInstance().build("/app/stock").withSerializable("stock",stock).withInt("klineCycle",6).withIntegerArrayList("indicators",indicators).withInt("switch_index",POSITION).navigation();
                            }

                        });

                        TextView nametv = itemview.findViewById(R.id.name);
                        TextView codetv = itemview.findViewById(R.id.code);
                        TextView todayprofit = itemview.findViewById(R.id.chooseprice);
                        TextView hodingtime = itemview.findViewById(R.id.time);


                        TextView broadcasttv = itemview.findViewById(R.id.accountrise);
                        // Accumulated and amount values are both shown as percentages, with text
                        // and color set by StockDisplayUtils.
                        StockDisplayUtils.setPercentValueTextAndColor(mResources, broadcasttv, item.getmWeekData().get(i).getAccumulated());
                        TextView todayprofittv = itemview.findViewById(R.id.todayrise);

                        StockDisplayUtils.setPercentValueTextAndColor(mResources, todayprofittv, item.getmWeekData().get(i).getAmount());

                        nametv.setText(item.getmWeekData().get(i).getName());
                        codetv.setText(item.getmWeekData().get(i).getCode());
                        todayprofit.setText(item.getmWeekData().get(i).getOldPrice());
                        hodingtime.setText(item.getmWeekData().get(i).getTime());

                        linearLayout.addView(itemview);
                    }
                } else {
                    linearLayout.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
                break;
            }

            case StockPoolItem.THREETITLE: {

                // Mirrors the week section, but reads getmThreeData, forwards clicks from
                // more_three_data and sends indicators in the order 47, 1, 45.
                final LinearLayout linearLayout = helper.getView(R.id.linerlayout);
                if (item.getmThreeData() != null && item.getmThreeData().size() > 0) {
                    helper.getView(R.id.tv_no_data).setVisibility(View.GONE);

                    helper.addOnClickListener(R.id.more_three_data);
                    linearLayout.removeAllViews();
                    final List<Stock> stockList = new ArrayList<>();
                    int[] switchIndex = new int[item.getmThreeData().size()];
                    for (int i = 0; i < item.getmThreeData().size(); i++) {
                        Stock stock = Server.getInstance(mContext).find(item.getmThreeData().get(i).getCode(), Short.parseShort(item.getmThreeData().get(i).getCodeType()));
                        switchIndex[i] = stockList.size();
                        if(stock != null){
                            stockList.add(stock);
                        }
                    }
                    for (int i = 0; i < item.getmThreeData().size(); i++) {
                        final int POSITION = switchIndex[i];
                        LinearLayout itemview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_five_star_stockpool, null);
                        LinearLayout klineitemview = itemview.findViewById(R.id.itemview);
                        IronKlineCanvasView canvasView = itemview.findViewById(R.id.klinecancas_view);

                        // Captured as final so the tap handlers below toggle and read this row's
                        // own item.
                        final  StockInfos stockInfo = item.getmThreeData().get(i);
                        klineitemview.setOnClickListener(view -> {
                            stockInfo.setOpened(!stockInfo.isOpened());
                            if (stockInfo.isOpened()) {
                                canvasView.setVisibility(View.VISIBLE);
                            } else {
                                canvasView.setVisibility(View.GONE);
                            }
                            if (strategyId.equals("17")) {
                                requestMidTradeInfo(stockInfo.getCode(), canvasView, "17", 1);
                            } else {
                                requestMidTradeInfo(stockInfo.getCode(), canvasView, "18", 2);
                            }

                            KlineAsk klineAsk = new KlineAsk(stockInfo.getCode(), stockInfo.getCodeType(), canvasView);
                            klineAsk.start();
                        });
                        if (stockInfo.isOpened()) {
                            canvasView.setVisibility(View.VISIBLE);
                        } else {
                            canvasView.setVisibility(View.GONE);
                        }
                        canvasView.setOnClickListener(new View.OnClickListener() {
                            // This field initializer runs once, when the listener is built during
                            // binding, so the stock is resolved at bind time, unlike the week
                            // section's lookup at tap time.
                            final Stock stock = Server.getInstance(mContext).find(stockInfo.getCode(),Short.parseShort(stockInfo.getCodeType()));
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> indicators = new ArrayList<>();
                                indicators.add(47);
                                indicators.add(1);
                                indicators.add(45);
                                if(stock != null){
                                    StockListInfo.getInstance().setStockList(stockList);

                                    ARouter.getInstance().build("/app/stock").withSerializable("stock",stock).withInt("klineCycle",6).withIntegerArrayList("indicators",indicators).withInt("switch_index", POSITION).navigation();
                                }
                            }
                        });
                        TextView nametv = itemview.findViewById(R.id.name);
                        TextView codetv = itemview.findViewById(R.id.code);
                        TextView todayprofit = itemview.findViewById(R.id.chooseprice);
                        TextView hodingtime = itemview.findViewById(R.id.time);

                        nametv.setText(item.getmThreeData().get(i).getName());
                        codetv.setText(item.getmThreeData().get(i).getCode());

                        TextView broadcasttv = itemview.findViewById(R.id.accountrise);
                        StockDisplayUtils.setPercentValueTextAndColor(mResources, broadcasttv, item.getmThreeData().get(i).getAccumulated());
                        TextView todayprofittv = itemview.findViewById(R.id.todayrise);
                        StockDisplayUtils.setPercentValueTextAndColor(mResources, todayprofittv, item.getmThreeData().get(i).getAmount());
                        todayprofit.setText(item.getmThreeData().get(i).getOldPrice());
                        hodingtime.setText(item.getmThreeData().get(i).getTime());

                        linearLayout.addView(itemview);
                    }
                } else {
                    linearLayout.removeAllViews();
                    helper.getView(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Must run before rows are tapped. The value "17" requests trade type 1; any other value
     * requests strategy "18" with type 2.
     */
    public void setStrategyId(String data) {
        strategyId = data;
    }

    /**
     * Unpacks the canvas, stock and K-line data that KlineAsk put in the bundle and hands them to
     * that canvas. Any exception is printed and dropped. Returning false lets the Handler's own
     * handleMessage run after this callback.
     */
    private Handler.Callback mCallBack = msg -> {
        try {
            Bundle data = msg.getData();
            IronKlineCanvasView view = (IronKlineCanvasView) data.getSerializable("view");
            Stock stock = (Stock) data.getSerializable("stock");
            KlineData kdata = (KlineData) data.getSerializable("klineData");
            if (view != null) {
                view.setData(stock, kdata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    };

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the adapter, since this
     * field is set during construction. Building the adapter on the main thread therefore makes
     * view.setData run on the main thread.
     */
    private Handler mHandler = new Handler(mCallBack);

    /**
     * A one-shot thread per row tap. It carries the row's code, codeType and canvas to the K-line
     * callback, so parallel taps on different rows each fill their own canvas.
     */
    private class KlineAsk extends Thread {
        private String code;
        private String codeType;
        private IronKlineCanvasView canvasView;

        private KlineAsk(String code, String codeType, IronKlineCanvasView view) {
            this.code = code;
            this.codeType = codeType;
            this.canvasView = view;

        }

        @Override
        public void run() {
            // As in convert, a codeType that is not a number throws NumberFormatException, here on
            // this worker thread.
            final Stock stock = Server.getInstance(mContext).find(code, Short.parseShort(codeType));
            // Requests the K-line with cycle 6, the same value the chart taps pass as klineCycle,
            // with forward exright and the numeric arguments 0 and 60.
            Server.getInstance(mContext).getKline(stock, 6, Exright.Style.FORWARD, 0, 60, data -> {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // The canvas travels in the message so the single shared handler knows which row's
                // chart to fill.
                bundle.putSerializable("view", canvasView);
                bundle.putSerializable("stock", stock);
                bundle.putSerializable("klineData", data);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            });
        }
    }

    /**
     * Builds a query from market, language, code and strategy, then reads
     * data.profit_syqx.bsDetail.tradeinfo from the response. Each entry becomes a TradeInfoEntity
     * tagged with the caller's type, and the finished list goes to the canvas. Errors from the
     * request are ignored.
     */
    private void requestMidTradeInfo(String code, IronKlineCanvasView canvas, String strategy, int type) {
        Map<String, String> map = new HashMap<>();

        // The market is read again on every call, so a market switch takes effect on the next row
        // tap.
        marketParam = StockMarket.getMarketParam();
        map.put("market", marketParam);
        map.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map.put("code", code);
        map.put("strategyId", strategy);
        // A new list per call, so each response replaces the canvas's trade points instead of
        // adding to them.
        List<TradeInfoEntity> mDatas = new ArrayList<>();
        CommonDataManager.getInstance().getTradeInfo(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    JSONObject rank = result.getJSONObject("data");
                    JSONArray array = rank.getJSONObject("profit_syqx").getJSONObject("bsDetail").getJSONArray("tradeinfo");
                    JSONObject object;
                    // getString throws JSONException when an entry lacks any of the four keys.
                    // That one entry stops the whole loop, and the catch below skips setTradeInfo.
                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        String state = object.getString("state");
                        String date = object.getString("date");
                        String price = object.getString("price");
                        String newflag = object.getString("newflag");
                        TradeInfoEntity tradeData = new TradeInfoEntity(type, state, date, price, newflag);
                        mDatas.add(tradeData);
                    }

                    // Runs only after every entry parsed, so the canvas never gets a partial list;
                    // on a parse failure it keeps whatever it showed before.
                    canvas.setTradeInfo(mDatas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
