/*
 * Renders a chat answer that lists stocks. onBind sets the timestamp, rebuilds the rows through
 * addView, and wires the optional follow-up question and the details link. addView inflates at
 * most five rows. A tap on a row opens either the quote route or RobotBeeStockActivity. Follow-up
 * taps are posted to EventBus as a QuestionEvent and are not handled here. The bound model is also
 * stored in chatModel, which the click listeners read when they fire.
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
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeStockActivity;
import com.dradetro.hwrobot.ui.robotelita.activity.OptionChooseActivity;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatConditionModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.util.ColorUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatConditionHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_tjxg;

    private TextView time;
    private TextView ask, details;
    private LinearLayout container;

    /**
     * Reassigned on every onBind. Listeners read this field when clicked, so they use the model
     * bound at click time, not the one bound when they were created.
     */
    private ChatConditionModel chatModel;

    public ChatConditionHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        container = (LinearLayout) view.findViewById(R.id.ll_cd_container);
        time = (TextView) view.findViewById(R.id.tv_cd_time);
        ask = (TextView) view.findViewById(R.id.tv_cd_ask);
        details = (TextView) view.findViewById(R.id.tv_cd_more);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatConditionModel condition = (ChatConditionModel) model;
        chatModel = condition;
        time.setText(condition.getDatatime());
        String strategyId = condition.getStrategyId();
        addView(condition.getListdata());
        //设置问一问
        final String ask = condition.getAsk();
        // A null ask would throw here, so the model must supply an empty string when there is no
        // follow-up question. An empty string hides the label.
        if(ask.equals("")){
            this.ask.setVisibility(View.GONE);
        }else{
            this.ask.setVisibility(View.VISIBLE);
            // The label shows the localized prefix followed by the question. The listener posts
            // only the question text with the tag "2", not the prefixed label.
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        // The whole model is passed as a Serializable extra under the key "model".
        // OptionChooseActivity therefore receives a copy of the list and the strategy id, not just
        // the rows shown here.
        details.setOnClickListener(v -> {
            Intent intent = new Intent(context, OptionChooseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", chatModel);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    private void addView(List<ChatConditionModel.ListData> listData){
        // Clearing comes first because the holder is recycled. Without it, the previous item's
        // rows would stay and the new rows would be appended below them.
        container.removeAllViews();
        // An empty list shows a single placeholder view and hides the details link, since there is
        // nothing more to open. listData itself must not be null.
        if(listData.size() == 0){
            View noDataView=LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(noDataView);
            details.setVisibility(View.GONE);
            return;
        }else{
            details.setVisibility(View.VISIBLE);
        }
        // Caps the display at five rows. For example, 8 entries show indices 0–4 through a subList
        // view, and 3 entries are shown unchanged. The full list stays available through the
        // details screen.
        List<ChatConditionModel.ListData> datas = listData.size() > 5 ? listData.subList(0, 5) : listData;
        for(final ChatConditionModel.ListData temp:datas){
            // One listener is shared by the name, price and rate areas of a row, and it branches
            // on the id of the clicked view.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name or price area opens the quote route with a Stock built from the
                    // row, using the code as the inner code too. Any other clicked view, which
                    // here can only be the rate text, opens RobotBeeStockActivity. That activity
                    // gets code, name, type and strategy id in a nested bundle under the key
                    // "bundle".
                    if(v.getId() == R.id.nameContainer || v.getId() == R.id.priceContainer) {
                        Stock stock = new Stock();
                        stock.setCode(temp.getStockCode());
                        stock.setName(temp.getStockName());
                        // parseShort runs at click time. A stock type such as "1" becomes 1, while
                        // an empty or non-numeric string throws NumberFormatException when the row
                        // is tapped, not when it is bound.
                        stock.setType(Short.parseShort(temp.getStockType()));
                        stock.setInnerCode(temp.getStockCode());
                        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                                .withSerializable("stock", stock)
                                .navigation();
                    }else{
                        Intent intent = new Intent(context, RobotBeeStockActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code", temp.getStockCode());
                        bundle.putString("name", temp.getStockName());
                        bundle.putShort("code_type", Short.parseShort(temp.getStockType()));
                        bundle.putString("strategyId", chatModel.getStrategyId());
                        intent.putExtra("bundle", bundle);
                        context.startActivity(intent);
                    }
                }
            };
            // With a null parent, the layout_ attributes on the row layout's root are not applied
            // when it is inflated; the container's defaults apply instead.
            View view=LayoutInflater.from(context).inflate(R.layout.item_chat_tjxg_item, null);
            LinearLayout nameContainer = (LinearLayout) view.findViewById(R.id.nameContainer);
            nameContainer.setOnClickListener(listener);
            LinearLayout priceContainer = (LinearLayout) view.findViewById(R.id.priceContainer);
            priceContainer.setOnClickListener(listener);
            TextView name = (TextView) view.findViewById(R.id.tv_cd_name);
            TextView code = (TextView) view.findViewById(R.id.tv_cd_code);
            TextView buyprice = (TextView) view.findViewById(R.id.tv_cd_price);
            TextView rate = (TextView) view.findViewById(R.id.tv_cd_raise);
            TextView buytime = (TextView) view.findViewById(R.id.tv_cd_date);
            name.setText(temp.getStockName());
            code.setText(temp.getStockCode());
            buyprice.setText(temp.getBuyprice());
            rate.setText(temp.getRate() + "%");
            // Both the price and the rate are coloured from the rate, so they always share one
            // colour.
            buyprice.setTextColor(ColorUtil.getStockColor(context, temp.getRate()));
            rate.setTextColor(ColorUtil.getStockColor(context, temp.getRate()));
            buytime.setText(temp.getBuytime());
            rate.setOnClickListener(listener);
            container.addView(view);
        }
    }
}
