/*
 * Renders a chat card for one stock with quote figures and three extra text rows (hold, press,
 * suggest) from ChatHoldModel. The details link opens "/cloud/brain" with the stock code. The
 * title opens the quote route with a Stock found by code and the model's numeric type. The
 * follow-up question is posted to EventBus. All listeners are replaced on each bind and capture
 * that bind's model.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatHoldModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.util.ColorUtil;
import com.obranor.hw.Server;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import org.greenrobot.eventbus.EventBus;

public class ChatHoldHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_zcyl;

    private TextView stock;
    private TextView time;
    private TextView price;
    private TextView rise;
    private TextView raise;
    private TextView hold;
    private TextView press;
    private TextView suggest;
    private TextView ask;

    private TextView details;

    private LinearLayout mHolderTitle;

    public ChatHoldHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        stock = (TextView) view.findViewById(R.id.tv_hold_stock);
        time = (TextView) view.findViewById(R.id.tv_hold_time);
        price = (TextView) view.findViewById(R.id.tv_hold_price);
        rise = (TextView) view.findViewById(R.id.tv_hold_rise);
        raise = (TextView) view.findViewById(R.id.tv_hold_raise);
        hold = (TextView) view.findViewById(R.id.tv_hold_hold);
        press = (TextView) view.findViewById(R.id.tv_hold_press);
        suggest = (TextView) view.findViewById(R.id.tv_hold_suggest);
        ask = (TextView) view.findViewById(R.id.tv_hold_ask);
        details = (TextView) view.findViewById(R.id.tv_hold_more);
        mHolderTitle = view.findViewById(R.id.ll_holder_title);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatHoldModel chatZcyl = (ChatHoldModel) model;
        String stockCode = chatZcyl.getStockCode();
        stock.setText(chatZcyl.getStockName() + "(" + stockCode + ")");
        time.setText(chatZcyl.getTime());
        price.setText(chatZcyl.getPrice());
        rise.setText(chatZcyl.getRise());
        raise.setText(chatZcyl.getRaise()+"%");
        hold.setText(chatZcyl.getHold());
        press.setText(chatZcyl.getPress());
        suggest.setText(chatZcyl.getSuggest());
        // Price, change and percentage are all coloured from raise, so they always share one
        // colour.
        price.setTextColor(ColorUtil.getStockColor(context, chatZcyl.getRaise()));
        rise.setTextColor(ColorUtil.getStockColor(context, chatZcyl.getRaise()));
        raise.setTextColor(ColorUtil.getStockColor(context, chatZcyl.getRaise()));

        //设置问一问
        final String ask = chatZcyl.getAsk();
        // A null ask would throw here, so the model must supply an empty string when there is no
        // follow-up question.
        if(ask.equals("")){
            this.ask.setVisibility(View.GONE);
        }else{
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more)+ask);
            this.ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        // Only the stock code is passed, under the key "elita_stock_code"; the other model fields
        // are not sent to that route.
        details.setOnClickListener(view -> ARouter.getInstance().build("/cloud/brain")
                .withString("elita_stock_code", chatZcyl.getStockCode())
                .navigation());

        mHolderTitle.setOnClickListener(v -> {
                    // The stock type is parsed at click time. A value such as "1" becomes 1, while
                    // a non-numeric or out-of-range type throws NumberFormatException when the
                    // title is tapped, not when the row is bound.
                    Stock stock = Server.getInstance(context).find(chatZcyl.getStockCode(), Short.parseShort(chatZcyl.getStockType()));
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                            .withSerializable("stock", stock)
                            .navigation();

                }
        );
    }
}
