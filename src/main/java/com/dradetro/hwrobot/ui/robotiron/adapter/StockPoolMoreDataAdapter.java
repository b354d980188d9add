/*
 * Binds the "more data" list of a five-star strategy pool, where each stock row can expand an
 * IronKlineCanvasView chart. Expanding a row sends a trade-info request through CommonDataManager
 * and starts a KlineAsk thread. The thread's K-line callback posts a Message to mHandler, whose
 * callback draws the data. Both results reach the chart only if its tag still holds the requested
 * code, since the view may have been rebound to another stock meanwhile. Tapping the chart opens
 * the K-line page with datas as the shared stock list.
 */
package com.dradetro.hwrobot.ui.robotiron.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.model.StockInfos;
import com.dradetro.hwrobot.ui.robotiron.model.StockInfosItem;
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
 * 五星策略更多数据页面adapter
 */
public class StockPoolMoreDataAdapter extends BaseMultiItemQuickAdapter<StockInfosItem, BaseViewHolder> {
    private Resources mResources;
    private Context mContext;
    /**
     * strategyId chooses the strategy id and trade-info type the chart requests; "17" is the only
     * value tested.
     */
    private final String strategyId;//策略号

    /**
     * Field initializers run before this body, so the empty list given to datas at its declaration
     * is replaced by the list passed in here.
     */
    public StockPoolMoreDataAdapter(Context context, List<StockInfosItem> data, String strategyId,List<Stock> datas ) {
        super(data);
        this.strategyId = strategyId;
        mResources = context.getResources();
        // Only MOREDATA rows are bound in convert. DANGROUS rows show R.layout.dangrous as
        // inflated.
        addItemType(StockInfosItem.MOREDATA, R.layout.adapter_five_star_stockpool);
        addItemType(StockInfosItem.DANGROUS, R.layout.dangrous);
        this.datas = datas;
        this.mContext = context;
    }

    /**
     * Runs for each K-line message: it reads the chart view, stock and K-line data from the bundle
     * and draws only if the code in the message equals the view's current tag. Any exception is
     * printed and dropped. Returning false lets the Handler go on to its own handleMessage.
     */
    private Handler.Callback mCallBack = (msg) -> {
        try {
            Bundle mBundle = msg.getData();
            IronKlineCanvasView mIronKlineCanvasView = (IronKlineCanvasView) mBundle.getSerializable("view");
            Stock stockMidBsdetail = (Stock) mBundle.getSerializable("stock");
            KlineData klineData = (KlineData) mBundle.getSerializable("klineData");
            if (mIronKlineCanvasView != null
                    && mBundle.getString("code", "").equals(mIronKlineCanvasView.getTag(R.id.klinecancas_view))) {
                mIronKlineCanvasView.setData(stockMidBsdetail, klineData);
                mIronKlineCanvasView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    };

    /**
     * Created with no Looper argument, so the Handler uses the looper of the thread that
     * constructs the adapter, and messages from KlineAsk threads are handled on that thread.
     */
    private Handler mHandler = new Handler(mCallBack);
    private List<Stock> datas = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, final StockInfosItem item) {
        switch (helper.getItemViewType()) {
            case StockInfosItem.MOREDATA:
                // Inside the anonymous click listener below, this names the listener, so the
                // adapter is held in a local.
                StockPoolMoreDataAdapter adapter = this;
                // Rows without more-data return before any text or listener is set.
                if (item.getMoreData() == null)
                    return;
                final StockInfos stockInfos = item.getMoreData();
                helper.setText(R.id.name, stockInfos.getName())
                        .setText(R.id.code, stockInfos.getCode())
                        .setText(R.id.chooseprice, stockInfos.getOldPrice())
                        .setText(R.id.accountrise, stockInfos.getAccumulated())
                        .setText(R.id.todayrise, stockInfos.getAmount())
                        .setText(R.id.time, stockInfos.getTime());
                StockDisplayUtils.setPercentValueTextAndColor(mResources, (TextView) helper.getView(R.id.accountrise), stockInfos.getAccumulated());
                StockDisplayUtils.setPercentValueTextAndColor(mResources, (TextView) helper.getView(R.id.todayrise), stockInfos.getAmount());
                final IronKlineCanvasView view = (IronKlineCanvasView) helper.getView(R.id.klinecancas_view);
                // The code tag marks which stock this recycled chart currently belongs to; both
                // asynchronous paths compare against it before writing.
                view.setTag(R.id.klinecancas_view, stockInfos.getCode());
                helper.getView(R.id.itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The opened state lives on the StockInfos model, so it survives recycling
                        // and is reapplied when the row is bound again below.
                        stockInfos.setOpened(!stockInfos.isOpened());
                        if (stockInfos.isOpened()) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        // Every tap, including one that closes the chart, requests trade info and
                        // starts a K-line thread. Strategy "17" uses TYPE_MID_STAR; any other
                        // strategy asks for "18" with TYPE_MID_SHORT_STAR.
                        if (strategyId.equals("17"))
                        adapter.requestMidTradeInfo(stockInfos.getCode(),view,"17", TradeInfoEntity.TYPE_MID_STAR);
                        else
                            adapter.requestMidTradeInfo(stockInfos.getCode(),view,"18", TradeInfoEntity.TYPE_MID_SHORT_STAR);
                        new KlineAsk(stockInfos.getCode(), stockInfos.getCodeType(), view).start();
                    }
                });
                // Binding an already opened row repeats both requests, so the chart is refilled
                // after recycling; a closed row just hides the chart.
                if (stockInfos.isOpened()) {
                    view.setVisibility(View.VISIBLE);
                    if (strategyId.equals("17"))
                        adapter.requestMidTradeInfo(stockInfos.getCode(),view,"17", TradeInfoEntity.TYPE_MID_STAR);
                    else
                        adapter.requestMidTradeInfo(stockInfos.getCode(),view,"18", TradeInfoEntity.TYPE_MID_SHORT_STAR);
                    new KlineAsk(stockInfos.getCode(), stockInfos.getCodeType(), view).start();
                } else
                    view.setVisibility(View.GONE);
                // Tapping the chart resolves the stock again and navigates only if Server finds
                // it.
                helper.getView(R.id.klinecancas_view).setOnClickListener((v) -> {
                    Stock sStock = Server.getInstance(mContext).find(stockInfos.getCode(), Short.parseShort(stockInfos.getCodeType()));
                    // 指标类型
                    ArrayList<Integer> mTypeArray = new ArrayList<>();
                    mTypeArray.add(1);
                    mTypeArray.add(45);
                    mTypeArray.add(47);
                    if (null != sStock) {
                        // index becomes the position of the last datas entry whose code matches,
                        // or 0 if none does; with datas codes [A, B, A] and stock A it is 2.
                        int index = 0;
                        for (int i=0; i < datas.size();i++){
                            if(sStock.getCode().equals(datas.get(i).getCode()))
                                index= i;                     }
                        StockListDataUtil.getInstance().setStockList(datas);
                        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", sStock)
                                .withInt("klineCycle", 6).withIntegerArrayList("indicators", mTypeArray).
                                withInt("switch_index", index).navigation();
                    }
                });
                break;
        }
    }
    private String marketParam;
    /**
     * Each call builds a fresh query of market, language, code and strategy id and a fresh list
     * for the parsed entries, so results from different calls never share a list.
     */
    private void requestMidTradeInfo(String Code, IronKlineCanvasView klineCanvasView,String strategyId, int Type) {
        Map<String, String> hashMap = new HashMap<>();
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        hashMap.put("market", marketParam);
        hashMap.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        hashMap.put("code", Code);
        hashMap.put("strategyId", strategyId);
        List<TradeInfoEntity> mDatas = new ArrayList<TradeInfoEntity>();
        // onError does nothing, so a failed request leaves the chart's trade info as it was.
        CommonDataManager.getInstance().getTradeInfo(hashMap).subscribe(new Subscriber<String>() {

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                try {
                    // The response must hold data.profit_syqx.bsDetail.tradeinfo, and each array
                    // element must carry state, date, price and newflag; any missing key throws
                    // JSONException, which is printed, and no trade info is set. Every entity gets
                    // the type passed in.
                    JSONObject jsonObjectSource = new JSONObject(s);
                    JSONObject jsonObjectData = jsonObjectSource.getJSONObject("data");
                    JSONObject jsonObjectProfit = jsonObjectData.getJSONObject("profit_syqx");
                    JSONObject jsonObjectBsDetail = jsonObjectProfit.getJSONObject("bsDetail");
                    JSONArray jsonObjectTradeInfo = jsonObjectBsDetail.getJSONArray("tradeinfo");
                    for (int i = 0; i < jsonObjectTradeInfo.length(); i++) {
                        JSONObject object = jsonObjectTradeInfo.getJSONObject(i);
                        String state = object.getString("state");
                        String date = object.getString("date");
                        String price = object.getString("price");
                        String newflag = object.getString("newflag");
                        TradeInfoEntity info = new TradeInfoEntity(Type, state, date, price, newflag);
                        mDatas.add(info);
                    }
                    if (Code.equals(klineCanvasView.getTag(R.id.klinecancas_view)))
                        klineCanvasView.setTradeInfo(mDatas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One thread per request: it resolves the stock, asks Server for K-line data with the
     * arguments 6, forward exright, 0 and 60, and hands the result to mHandler in a Message
     * instead of touching the view from the callback.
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
            Stock stock = Server.getInstance(mContext).find(code, Short.parseShort(codeType));
            Server.getInstance(mContext).getKline(stock, 6, Exright.Style.FORWARD, 0, 60, (klineData) -> {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // The code travels with the view so the handler callback can check that the view
                // still shows this stock.
                bundle.putSerializable("view", canvasView);
                bundle.putString("code", code);
                bundle.putSerializable("stock", stock);
                bundle.putSerializable("klineData", klineData);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            });
        }
    }
}
