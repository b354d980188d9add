/*
 * Binds a chat card that lists up to five stock entries with buy price, buy time and accumulated
 * change, plus an optional follow-up question and a link to a details screen. onBind sets the date
 * and the question, and addView rebuilds the list of rows from scratch on every bind. An empty
 * list shows a placeholder and hides the details link. Each row shares one listener that opens
 * either a K-line screen or a market analysis screen, chosen by which part of the row was tapped.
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
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotelita.activity.ChatPrimeDetailsActivity;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatQtzModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.util.ColorUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatQtzHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_qtz;

    private ChatQtzModel chatModel;
    private TextView ask;
    private TextView details;
    private TextView date;
    private LinearLayout container;


    public ChatQtzHolder(Context context, View view) {
        super(context, view);
    }


    @Override
    public void createView(View view) {
        container = (LinearLayout) view.findViewById(R.id.ll_cd_container);
        ask = (TextView) view.findViewById(R.id.tv_cd_ask);
        details = (TextView) view.findViewById(R.id.tv_cd_more);
        date = (TextView) view.findViewById(R.id.tv_cd_time);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatQtzModel chatModel = (ChatQtzModel) model;
        this.chatModel = chatModel;
        date.setText(chatModel.getDatatime());
        addView(chatModel.getListdata());


        final String ask = chatModel.getAsk();
        // The empty-string check is written with the constant first, so only a non-empty question
        // shows the line. A tap on that line posts the question as a QuestionEvent tagged "2".
        if ("".equals(ask)) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        // The details screen receives the whole model as the serializable "model" extra, not just
        // the five rows shown.
        details.setOnClickListener(view -> {
            Intent intent = new Intent(context, ChatPrimeDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", chatModel);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    private void addView(List<ChatQtzModel.ListData> listData) {
        //清除上次绑定时添加的子布局
        container.removeAllViews();
        // With zero entries, one placeholder row replaces the list and the details link is hidden.
        if (listData.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(view);
            details.setVisibility(View.GONE);
            return;
        }
        // The link is made visible again because an earlier empty bind on this recycled holder may
        // have hidden it.
        details.setVisibility(View.VISIBLE);
        // Only the first five entries are shown; e.g. eight entries give rows for indices 0
        // through 4.
        if (listData.size() > 5) {
            listData = listData.subList(0, 5);
        }
        for (final ChatQtzModel.ListData data : listData) {
            // The listener tells taps apart by view id. A name or price tap builds a Stock that
            // uses the code as its inner code too, then opens the K-line route. A raise tap builds
            // a StockInfo and opens the market analysis screen with cycle "4" inside a nested
            // "bundle" extra. The stock type goes through Short.parseShort, so it must be a
            // decimal string within short range or the tap throws NumberFormatException.
            View.OnClickListener listener = v -> {
                if (v.getId() == R.id.nameContainer || v.getId() == R.id.priceContainer) {
                    Stock stockInfo = new Stock();
                    stockInfo.setCode(data.getStockCode());
                    stockInfo.setName(data.getStockName());
                    stockInfo.setType(Short.parseShort(data.getStockType()));
                    stockInfo.setInnerCode(data.getStockCode());
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", stockInfo).navigation();
                } else {
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.setCode(data.getStockCode());
                    stockInfo.setName(data.getStockName());
                    stockInfo.setType(Short.parseShort(data.getStockType()));
                    Intent intent = new Intent(context, RobotMarketAnalyseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stock", stockInfo);
                    bundle.putString("cycle", "4");
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            };

            // The row is inflated with a null parent, so the XML root's layout attributes are not
            // resolved against the container.
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_tjxg_item, null);
            LinearLayout nameContainer = (LinearLayout) view.findViewById(R.id.nameContainer);
            LinearLayout priceContainer = (LinearLayout) view.findViewById(R.id.priceContainer);
            nameContainer.setOnClickListener(listener);
            priceContainer.setOnClickListener(listener);
            TextView name = (TextView) view.findViewById(R.id.tv_cd_name);
            TextView code = (TextView) view.findViewById(R.id.tv_cd_code);
            TextView price = (TextView) view.findViewById(R.id.tv_cd_price);
            TextView raise = (TextView) view.findViewById(R.id.tv_cd_raise);
            // This local date view belongs to the row and shadows the holder's date field.
            TextView date = (TextView) view.findViewById(R.id.tv_cd_date);
            name.setText(data.getStockName());
            code.setText(data.getStockCode());
            price.setText(data.getBuyprice());
            // Raise shows the accumulated value with "%" appended, e.g. "12.5" becomes "12.5%".
            // Price and raise take the same color, computed from that value.
            raise.setText(data.getAccumulated() + "%");
            price.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
            raise.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
            date.setText(data.getBuytime());
            raise.setOnClickListener(listener);
            container.addView(view);
        }
    }

}
