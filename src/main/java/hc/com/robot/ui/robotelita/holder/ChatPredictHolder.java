/*
 * Binds one chat message that shows a stock prediction: a title row with the stock name and code,
 * a time, a WebView that loads the model's URL, an optional follow-up question and a details link.
 * createView caches the child views once, and onBind refills them each time the recycler reuses
 * this holder, so the webUrl field carries the last loaded address from one bind to the next. Each
 * tap either posts a QuestionEvent on the default EventBus or navigates through ARouter, using the
 * model's stock code as the key.
 */
package hc.com.robot.ui.robotelita.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatPredictModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.server.market.StockMarket;

import org.greenrobot.eventbus.EventBus;

public class ChatPredictHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_predict;
    /**
     * 股票名称和代码
     */
    private TextView stock;
    /**
     * 时间
     */
    private TextView time;
    /**
     * WebView
     * 预测图
     */
    private WebView web;
    /**
     * 了解更多的问题
     */
    private TextView ask;
    /**
     * 进入详情
     */
    private TextView details;
    /**
     * 预测标题
     */
    private LinearLayout mPredictTitle;
    /**
     * Last URL loaded into web; it lives across binds so an unchanged URL is not reloaded, and
     * because it starts empty the first non-null, non-empty URL always loads.
     */
    private String webUrl = "";

    public ChatPredictHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View itemView) {
        stock = (TextView) itemView.findViewById(R.id.tv_predict_stock);
        time = (TextView) itemView.findViewById(R.id.tv_predict_time);
        web = (WebView) itemView.findViewById(R.id.wv_predict_web);
        ask = (TextView) itemView.findViewById(R.id.tv_predict_ask);
        details = (TextView) itemView.findViewById(R.id.tv_predict_more);
        mPredictTitle = (LinearLayout) itemView.findViewById(R.id.ll_predict_title);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onBind(RecyclerBaseModel model, int position) {

        final ChatPredictModel chatModel = (ChatPredictModel) model;
        // Shows the name followed by the code in parentheses, e.g. name "A" and code "600000" give
        // "A(600000)".
        stock.setText(chatModel.getStockName() + "(" + chatModel.getStockCode() + ")");
        time.setText(chatModel.getTime());

        // Settings and clients are set again on every bind; they take effect for the loads that
        // follow, including the conditional load below.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setBlockNetworkImage(false);
        web.getSettings().setSupportMultipleWindows(false);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setCacheMode(2);
        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setDomStorageEnabled(true);
        // Clicked links are loaded into this same WebView by calling loadUrl on it, so page
        // navigation stays inside the chat item.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // 仅在地址变化时重新加载
        if (chatModel.getUrl() != null && !webUrl.equals(chatModel.getUrl())) {
            web.loadUrl(chatModel.getUrl());
            webUrl = chatModel.getUrl();
        }

        // An empty ask hides the follow-up row; otherwise the row shows the localized prefix plus
        // the question, and a tap posts that question with type "2" to any EventBus subscriber for
        // QuestionEvent.
        final String ask = chatModel.getAsk();
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(v -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }

        // Details navigates to a fixed route and passes the model's stock code under
        // "elita_stock_code".
        details.setOnClickListener(view -> ARouter.getInstance().build("/obranor/brain").withString("elita_stock_code", chatModel.getStockCode()).navigation());
        mPredictTitle.setOnClickListener(v -> {
            // The lookup runs at tap time from the stock code and the current market type, and its
            // result goes to the stock page as the serializable extra "stock".
            Stock stock = Server.getInstance(context).find(chatModel.getStockCode(), StockMarket.getMarketType());
            ARouter.getInstance().build("/app/stock").withSerializable("stock", stock).navigation();
        });
    }
}
