/*
 * Binds a chat reply that lists stocks under a titled indicator into a recycler row. onBind sets
 * the title, time and follow-up question from a ChatLhbModel, keeps the model in a field, and
 * rebuilds up to five stock rows through addView. The follow-up posts a QuestionEvent on the
 * default EventBus. The details link opens ChatLhbDetailsActivity with the whole model. Tapping a
 * stock's name, price or change opens the K-line page through ARouter.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.activity.ChatLhbDetailsActivity;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatLhbModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.util.ColorUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatLhbHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_lhb;
    private TextView ask, title, date;
    private LinearLayout container;
    private TextView details;
    String zbType;
    private ChatLhbModel chatModel;

    public ChatLhbHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        container = view.findViewById(R.id.ll_cd_container);
        ask = view.findViewById(R.id.tv_cd_ask);
        details = view.findViewById(R.id.tv_cd_more);
        title = view.findViewById(R.id.tv_cd_title);
        date = view.findViewById(R.id.tv_cd_time);
    }

    @Override
    public void onBind(RecyclerBaseModel recyclerBaseModel, int position) {
        final ChatLhbModel model = (ChatLhbModel) recyclerBaseModel;
        // The details listener reads this field when it is tapped, so it always sends the model
        // from the latest bind.
        chatModel = model;
        title.setText(model.getZbName());
        date.setText(model.getDatetime());
        zbType = model.getZbType();
        addView(model.getListdata());
        String ask_ = model.getAsk();
        // Only the empty string hides the prompt; a null question is not equal to "" and is shown
        // with the prefix.
        if ("".equals(ask_)) {
            ask.setVisibility(View.GONE);
        } else {
            ask.setVisibility(View.VISIBLE);
            ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask_);
            ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask_, "2");
                EventBus.getDefault().post(event);
            });
        }
        // The model goes in as a Serializable extra, with its indicator name as the title, both
        // put directly into the intent's extras rather than in a nested bundle.
        details.setOnClickListener(view -> {
            Intent intent = new Intent(context, ChatLhbDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", chatModel);
            bundle.putString("title", model.getZbName());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

    }

    /**
     * Clears the rows left from the previous bind before adding new ones. An empty list shows the
     * no-data placeholder and hides the details link. A longer list is cut to its first five
     * entries: seven entries give five rows.
     */
    private void addView(List<ChatLhbModel.ListData> data) {
        container.removeAllViews();
        if (data.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(view);
            details.setVisibility(View.GONE);
        } else {
            details.setVisibility(View.VISIBLE);
            List<ChatLhbModel.ListData> sub = data;
            if (data.size() > 5) {
                sub = data.subList(0, 5);
            }
            for (ChatLhbModel.ListData listData : sub) {
                // All three tappable views share this listener and open the same K-line page.
                // Short.parseShort throws NumberFormatException if the stock type is not a
                // short-range number.
                View.OnClickListener listener = view -> {
                    Stock stock = new Stock();
                    stock.setCode(listData.getStockCode());
                    stock.setName(listData.getStockName());
                    stock.setType(Short.parseShort(listData.getStockType()));
                    stock.setInnerCode(listData.getStockCode());
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                            .withSerializable("stock", stock).navigation();
                };
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_tjxg_item, null);
                LinearLayout name = view.findViewById(R.id.nameContainer);
                name.setOnClickListener(listener);
                LinearLayout price = view.findViewById(R.id.priceContainer);
                price.setOnClickListener(listener);
                TextView stockName = view.findViewById(R.id.tv_cd_name);
                TextView stockNo = view.findViewById(R.id.tv_cd_code);
                TextView stockPrice = view.findViewById(R.id.tv_cd_price);
                TextView stockRaise = view.findViewById(R.id.tv_cd_raise);
                TextView stockDate = view.findViewById(R.id.tv_cd_date);
                stockName.setText(listData.getStockName());
                stockNo.setText(listData.getStockCode());
                stockPrice.setText(listData.getPrice());
                // The change is shown as given, with no percent sign added, and it also picks the
                // colour for price and change.
                stockRaise.setText(listData.getRose());
                stockPrice.setTextColor(ColorUtil.getStockColor(context, listData.getRose()));
                stockRaise.setTextColor(ColorUtil.getStockColor(context, listData.getRose()));
                stockDate.setText(listData.getTime());
                stockRaise.setOnClickListener(listener);
                container.addView(view);
            }
        }
    }
}
