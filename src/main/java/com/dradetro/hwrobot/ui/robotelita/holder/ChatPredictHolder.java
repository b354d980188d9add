/*
 * Binds a chat card that shows a stock prediction: a heading with name and code, a time, an
 * embedded web page, an optional follow-up question and two navigation links. onBind reapplies the
 * WebView settings and client on every bind. It then loads the model's URL only when that URL
 * differs from the one this holder last loaded, so rebinding the same card keeps the page. Taps
 * either post a QuestionEvent on the default EventBus or navigate through ARouter routes.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatPredictModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.obranor.hw.Server;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import org.greenrobot.eventbus.EventBus;

public class ChatPredictHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_predict;

    private WebView web;
    private TextView ask;
    private TextView details;
    private TextView stock, time;
    /**
     * URL this holder last handed to the WebView. It starts empty, so the first non-null model URL
     * always loads, and a recycled holder bound to a card with a different URL reloads.
     */
    private String webUrl = "";

    private LinearLayout mPredictTitle;


    public ChatPredictHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        stock = (TextView) view.findViewById(R.id.tv_predict_stock);
        time = (TextView) view.findViewById(R.id.tv_predict_time);
        web = (WebView) view.findViewById(R.id.wv_predict_web);
        ask = (TextView) view.findViewById(R.id.tv_predict_ask);
        details = (TextView) view.findViewById(R.id.tv_predict_more);
        mPredictTitle = (LinearLayout) view.findViewById(R.id.ll_predict_title);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatPredictModel chatModel = (ChatPredictModel) model;
        // The heading is the name followed by the code in parentheses, e.g. name "Foo" and code
        // "600000" give "Foo(600000)".
        stock.setText(chatModel.getStockName() + "(" + chatModel.getStockCode() + ")");
        time.setText(chatModel.getTime());
        // Settings are set again on each bind; they enable JavaScript and DOM storage, allow
        // network images and turn caching off, so the page is fetched fresh.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setBlockNetworkImage(false);
        web.getSettings().setSupportMultipleWindows(false);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setDomStorageEnabled(true);// 开启Dom storage缓存
        //重定向回自己
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // A null URL leaves whatever page is already shown. An unchanged URL skips the reload, and
        // webUrl is updated only after a load is started.
        if (chatModel.getUrl() != null && !webUrl.equals(chatModel.getUrl())) {
            web.loadUrl(chatModel.getUrl());
            webUrl = chatModel.getUrl();
        }

        final String ask = chatModel.getAsk();
        // An empty question hides the follow-up line. Otherwise the line shows the localized
        // prefix plus the question, and a tap posts the question as a QuestionEvent tagged "2".
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }

        details.setOnClickListener(view -> {
            // The details link passes only the stock code, under the key "elita_stock_code".
            ARouter.getInstance().build("/cloud/brain").withString("elita_stock_code", chatModel.getStockCode()).navigation();
        });

        // Tapping the title looks up a Stock by the code within the currently selected market
        // type. It then opens the K-line route with that lookup result as the serializable "stock"
        // extra.
        mPredictTitle.setOnClickListener(view -> {
            Stock stock = Server.getInstance(context).findByMarket(chatModel.getStockCode(), MarketConfigServiceManager.getSelectedMarketType(context));
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", stock).navigation();
        });
    }
}
