/*
 * Renders a chat card for one stock with price, change, percentage, a suggestion line from
 * ChatFundsModel and an optional follow-up question. Tapping the title looks up a Stock by code
 * within the market type selected at that moment and opens the quote route with it. Follow-up taps
 * are posted to EventBus as a QuestionEvent.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatFundsModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.util.ColorUtil;
import com.obranor.hw.Server;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import org.greenrobot.eventbus.EventBus;

public class ChatFundsHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_fund;

    private TextView stock;
    private TextView time;
    private TextView price;
    private TextView rise;
    private TextView raise;
    private TextView suggest;
    private TextView ask;

    private LinearLayout mFundsTitle;

    public ChatFundsHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        stock = (TextView) view.findViewById(R.id.tv_fund_stock);
        time = (TextView) view.findViewById(R.id.tv_fund_time);
        price = (TextView) view.findViewById(R.id.tv_fund_price);
        rise = (TextView) view.findViewById(R.id.tv_fund_rise);
        raise = (TextView) view.findViewById(R.id.tv_fund_raise);
        suggest = (TextView) view.findViewById(R.id.tv_fund_suggest);
        ask = (TextView) view.findViewById(R.id.tv_fund_ask);

        mFundsTitle = view.findViewById(R.id.ll_fund_title);

    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatFundsModel chatFunds = (ChatFundsModel) model;
        String stockCode = chatFunds.getStockCode();
        stock.setText(chatFunds.getStockName() + "(" + stockCode + ")");
        time.setText(chatFunds.getTime());
        price.setText(chatFunds.getPrice());
        rise.setText(chatFunds.getRise());
        raise.setText(chatFunds.getRaise()+"%");
        suggest.setText(chatFunds.getFund());
        // Price, change and percentage are all coloured from raise, so they always match.
        price.setTextColor(ColorUtil.getStockColor(context, chatFunds.getRaise()));
        rise.setTextColor(ColorUtil.getStockColor(context, chatFunds.getRaise()));
        raise.setTextColor(ColorUtil.getStockColor(context, chatFunds.getRaise()));
        this.ask.setText(chatFunds.getAsk());

        //设置问一问
        final String ask = chatFunds.getAsk();
        // A null ask would throw here, so the model must supply an empty string when there is no
        // follow-up. Both branches set the label, because the recycled view may still hold the
        // previous item's state.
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

        // A new listener is set on every bind and captures this bind's model.
        mFundsTitle.setOnClickListener(v -> {
            // The lookup runs at click time with the market type selected then, not at bind time.
            // If the user changes market between binding and tapping, the newer selection is used.
            Stock stock = Server.getInstance(context).findByMarket(chatFunds.getStockCode(), MarketConfigServiceManager.getSelectedMarketType(context));
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock)
                    .navigation();
        });
    }
}
