/*
 * Shows a stock quote card whose suggestion line holds the model's fund text. onBind writes the
 * name and code, time, price, change and percentage. It makes the follow-up question post through
 * EventBus when tapped, and the title row open the stock route.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatFundsModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.util.ColorUtil;
import hc.com.server.market.StockMarket;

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


    public ChatFundsHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        stock = view.findViewById(R.id.tv_fund_stock);
        time = view.findViewById(R.id.tv_fund_time);
        price = view.findViewById(R.id.tv_fund_price);
        rise = view.findViewById(R.id.tv_fund_rise);
        raise = view.findViewById(R.id.tv_fund_raise);
        suggest = view.findViewById(R.id.tv_fund_suggest);
        ask = view.findViewById(R.id.tv_fund_ask);
        mFundsTitle = view.findViewById(R.id.ll_fund_title);
    }

    @Override
    public void onBind(RecyclerBaseModel baseModel, int pos) {
        ChatFundsModel chatModel = (ChatFundsModel) baseModel;
        stock.setText(chatModel.getStockName() + "(" + chatModel.getStockCode() +")");
        time.setText(chatModel.getTime());
        price.setText(chatModel.getPrice());
        rise.setText(chatModel.getRise());
        // The raise value gets a percent sign appended and also sets the colour of the price,
        // change and percentage.
        raise.setText(chatModel.getRaise() + "%");
        suggest.setText(chatModel.getFund());
        price.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        rise.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        raise.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        // When ask is non-empty, the text set here is replaced below by the prefixed question;
        // when it is empty, the view is hidden.
        ask.setText(chatModel.getAsk());
        String ask = chatModel.getAsk();
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more)  + ask);
            this.ask.setOnClickListener(v -> {
                // Posts the question without the on-screen prefix, tagged "2".
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        mFundsTitle.setOnClickListener(v -> {
            // The stock is looked up only when the title is tapped. It uses the market type from
            // StockMarket rather than a type carried by the model.
            Stock stock = Server.getInstance(context)
                    .find(chatModel.getStockCode(), StockMarket.getMarketType());
            // The found stock is passed to the stock route as the Serializable extra "stock".
            ARouter.getInstance().build("/app/stock")
                    .withSerializable("stock", stock)
                    .navigation();
        });
    }

}
