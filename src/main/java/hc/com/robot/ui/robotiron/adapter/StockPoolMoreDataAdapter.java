/*
 * Binds stock-pool rows that show a stock's name, code, pick price, accumulated and daily change,
 * and time, and that expand on tap into a K-line chart. Expanding fetches trade points over the
 * network and K-line data on a worker thread. K-line results come back through a Handler to the
 * thread that created the adapter. Both results are applied only if the chart view's tag still
 * holds the requested code, so a recycled view does not show another stock's data. Tapping the
 * chart opens the stock detail screen with the shared stock list.
 */
package hc.com.robot.ui.robotiron.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.StockInfos;
import hc.com.robot.ui.robotiron.model.StockInfosItem;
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

public class StockPoolMoreDataAdapter extends BaseMultiItemQuickAdapter<StockInfosItem, BaseViewHolder> {

    /**
     * Stock list handed to the detail screen. The constructor replaces this initial empty list
     * with the caller's list.
     */
    private List<Stock> datas = new ArrayList<>();
    private final String strategyId;
    private Resources mResources;

    /**
     * Registers layouts for item types 1 and 3. convert binds only type 1, so type 3 rows keep
     * their layout as inflated.
     */
    public StockPoolMoreDataAdapter(Context context, List<StockInfosItem> data, String strategyId, List<Stock> list) {
        super(data);
        this.strategyId = strategyId;
        mResources = context.getResources();
        addItemType(1, R.layout.adapter_five_star_stockpool);
        addItemType(3, R.layout.dangrous);
        this.datas = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfosItem item) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 1:
                if (item.getMoreData() != null) {
                    StockInfos info = item.getMoreData();

                    helper.setText(R.id.name, info.getName())
                            .setText(R.id.code, info.getCode())
                            .setText(R.id.chooseprice, info.getOldPrice())
                            .setText(R.id.accountrise, info.getAccumulated())
                            .setText(R.id.todayrise, info.getAmount())
                            .setText(R.id.time, info.getTime());

                    StockDisplayUtils.setPercentValueTextAndColor(mResources, (TextView) helper.getView(R.id.accountrise), info.getAccumulated());
                    StockDisplayUtils.setPercentValueTextAndColor(mResources, (TextView) helper.getView(R.id.todayrise), info.getAmount());

                    IronKlineCanvasView klineCanvasView = helper.getView(R.id.klinecancas_view);
                    // Tagging the chart with the row's code lets the asynchronous results check
                    // that the view still belongs to this stock before they draw.
                    klineCanvasView.setTag(R.id.klinecancas_view, info.getCode());
                    helper.getView(R.id.itemview).setOnClickListener(v -> {
                        // The open flag lives on the StockInfos object rather than on the view, so
                        // expansion survives recycling and is restored by the check below. Both
                        // data requests are sent on every tap, whether it opens or closes the
                        // chart.
                        info.setOpened(!info.isOpened());

                        if (info.isOpened()) {
                            klineCanvasView.setVisibility(View.VISIBLE);
                        } else {
                            klineCanvasView.setVisibility(View.GONE);
                        }

                        // Strategy "17" requests trade info for strategy 17 with entity type 1.
                        // Any other strategy ID requests strategy 18 with type 2.
                        if (strategyId.equals("17")) {
                            requestMidTradeInfo(info.getCode(), klineCanvasView, "17", 1);
                        }else {
                            requestMidTradeInfo(info.getCode(), klineCanvasView, "18", 2);
                        }
                        new KlineAsk(info.getCode(), info.getCodeType(), klineCanvasView).start();
                    });
                    // A row bound while already open sends both requests again, so a recycled view
                    // gets this stock's chart.
                    if (info.isOpened()) {
                        klineCanvasView.setVisibility(View.VISIBLE);
                        if (strategyId.equals("17")) {
                            requestMidTradeInfo(info.getCode(), klineCanvasView, "17", 1);
                        } else {
                            requestMidTradeInfo(info.getCode(), klineCanvasView, "18", 2);
                        }
                        new KlineAsk(info.getCode(), info.getCodeType(), klineCanvasView).start();
                    } else {
                        klineCanvasView.setVisibility(View.GONE);
                    }

                    helper.getView(R.id.klinecancas_view).setOnClickListener(v -> {
                        Stock stock = Server.getInstance(mContext).find(info.getCode(),
                                Short.parseShort(info.getCodeType()));

                        ArrayList<Integer> indexList = new ArrayList<>();
                        indexList.add(1);

                        indexList.add(45);
                        indexList.add(47);
                        if (stock != null) {
                            // index ends at the last position in datas whose code matches, or 0 if
                            // none matches. For datas codes [X, Y, X] and stock X, it is 2.
                            int index = 0;
                            for (int i = 0; i < datas.size(); i++) {
                                if (stock.getCode().equals(datas.get(i).getCode()))
                                    index = i;
                            }
                            StockListInfo.getInstance().setStockList(datas);
                            ARouter.getInstance()
                                    .build("/app/stock")
                                    .withSerializable("stock", stock)
                                    .withInt("klineCycle", 6)
                                    .withIntegerArrayList("indicators", indexList)
                                    .withInt("switch_index", index)
                                    .navigation();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Runs on the Handler's thread and draws the K-line only if the chart is still tagged with the
     * requested code. Returning false lets the Handler's own handleMessage run as well. Any
     * exception, such as a failed cast, is printed and dropped.
     */
    private Handler.Callback mCallBack = msg -> {

        try {
            Bundle bundle = msg.getData();
            IronKlineCanvasView klineView = (IronKlineCanvasView) bundle.getSerializable("view");
            Stock stock = (Stock) bundle.getSerializable("stock");
            KlineData klineObject = (KlineData) bundle.getSerializable("klineData");
            String code = bundle.getString("code");
            if (klineView != null && code != null && code.equals(klineView.getTag(R.id.klinecancas_view))) {
                klineView.setData(stock, klineObject);
                klineView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    };
    /**
     * Created at field initialisation with no Looper argument, so it is bound to the looper of the
     * thread that constructs the adapter.
     */
    private Handler mHandler = new Handler(mCallBack);


    private String marketParam;

    /**
     * Fetches trade points for one code and strategy and hands them to the chart once parsed. Each
     * call builds a fresh list.
     */
    private void requestMidTradeInfo(String code, IronKlineCanvasView klineCanvasView, String strategyId, int type) {

        Map<String, String> params = new HashMap<>();
        marketParam = StockMarket.getMarketParam();
        params.put("market", marketParam);
        params.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        params.put("code", code);
        params.put("strategyId", strategyId);

        List<TradeInfoEntity> mDatas = new ArrayList<>();
        CommonDataManager.getInstance().getTradeInfo(params)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject object = new JSONObject(s);

                            // Parses data.profit_syqx.bsDetail.tradeinfo, and each entry's state,
                            // date, price and newflag become one TradeInfoEntity tagged with type.
                            // A missing key throws JSONException, which is printed. setTradeInfo
                            // is then not called, so entries parsed before the failure are
                            // dropped.
                            JSONObject jsonObject = object.getJSONObject("data");
                            JSONObject lmxsObject = jsonObject.getJSONObject("profit_syqx");
                            JSONObject bsDetailObject = lmxsObject.getJSONObject("bsDetail");
                            JSONArray tradeArray = bsDetailObject.getJSONArray("tradeinfo");

                            for (int i = 0; i < tradeArray.length(); i++) {
                                JSONObject tradeObject = tradeArray.getJSONObject(i);
                                String direction = tradeObject.getString("state");
                                String date = tradeObject.getString("date");
                                String price = tradeObject.getString("price");
                                String lxs = tradeObject.getString("newflag");
                                TradeInfoEntity entity = new TradeInfoEntity(type, direction, date, price, lxs);
                                mDatas.add(entity);
                            }
                            if (code.equals(klineCanvasView.getTag(R.id.klinecancas_view))) {
                                klineCanvasView.setTradeInfo(mDatas);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Request errors are ignored, and the chart's trade info is left untouched.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }


    /**
     * Worker thread that looks up the stock and requests its K-line. The callback packs the view,
     * stock, data and code into a Message, so drawing happens on the Handler's thread rather than
     * on this one.
     */
    private class KlineAsk extends Thread {

        private String code;
        private String codeType;
        private IronKlineCanvasView canvasView;

        private KlineAsk(String code, String codeType, IronKlineCanvasView canvasView) {
            this.code = code;
            this.codeType = codeType;
            this.canvasView = canvasView;
        }

        @Override
        public void run() {
            Stock stock = Server.getInstance(mContext).find(code, Short.parseShort(codeType));

            // Cycle 6 with forward ex-rights adjustment, the same cycle passed as klineCycle to
            // the detail screen.
            Server.getInstance(mContext).getKline(stock, 6, Exright.Style.FORWARD,
                    0, 60, klineData -> {
                        Message message = new Message();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("view", canvasView);
                        bundle.putSerializable("stock", stock);
                        bundle.putSerializable("klineData", klineData);
                        bundle.putString("code", code);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    });
        }
    }

}
