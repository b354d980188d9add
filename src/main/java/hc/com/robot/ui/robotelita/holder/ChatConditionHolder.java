/*
 * Shows a condition-screening answer card in the chat, with a date, up to five matching stocks, an
 * optional follow-up question and a link to the full result. onBind stores the model and rebuilds
 * the stock rows through addView. It makes the follow-up text post a QuestionEvent on EventBus and
 * the details text open OptionChooseActivity with the whole model. In each stock row, taps on the
 * name or price open the stock route through ARouter, and taps on the rate open
 * RobotBeeStockActivity.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvino.android.common.model.Stock;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotbee.activity.RobotBeeStockActivity;
import hc.com.robot.ui.robotelita.activity.OptionChooseActivity;
import hc.com.robot.ui.robotelita.model.chat.ChatConditionModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.util.ColorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatConditionHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_tjxg;

    private TextView time;
    private TextView ask;
    private LinearLayout container;
    private TextView details;

    private ChatConditionModel chatModel;

    public ChatConditionHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        container = view.findViewById(R.id.ll_cd_container);
        time = view.findViewById(R.id.tv_cd_time);
        ask = view.findViewById(R.id.tv_cd_ask);
        details = view.findViewById(R.id.tv_cd_more);
    }

    @Override
    public void onBind(RecyclerBaseModel baseModel, int pos) {
        ChatConditionModel chatModel = (ChatConditionModel) baseModel;
        this.chatModel = chatModel;
        time.setText(chatModel.getDatatime());
        chatModel.getStrategyId();
        addView(chatModel.getListdata());

        String ask = chatModel.getAsk();
        // An empty follow-up hides the row. The else branch sets VISIBLE again because a recycled
        // holder may still be hidden from a previous item.
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more)  + ask);
            this.ask.setOnClickListener(v -> {
                // Posts the raw question, without the prefix shown on screen, together with the
                // tag "2".
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }

        details.setOnClickListener(v -> {
            Intent intent = new Intent(context, OptionChooseActivity.class);
            Bundle bundle = new Bundle();
            // The whole ChatConditionModel goes into the extras as a Serializable, so the model
            // and its list items must stay serializable for this launch to work.
            bundle.putSerializable("model", chatModel);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    private void addView(List<ChatConditionModel.ListData> list) {
        // Rows are rebuilt from scratch on each bind, so rows left over from a recycled holder are
        // removed first.
        container.removeAllViews();

        // An empty list shows a single no-data row, hides the details link and returns before the
        // loop.
        if (list.size() == 0) {
            View item = LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(item);
            details.setVisibility(View.GONE);
            return;
        } else {
            details.setVisibility(View.VISIBLE);
        }

        int count = 5;

        // At most five rows are shown. A list of 8 becomes subList(0, 5), a view of its first five
        // entries; a list of 3 is used as is.
        if (list.size() > count) {
            list = list.subList(0, count);
        }

        for (ChatConditionModel.ListData data : list) {
            // One listener per row serves all three tap targets and branches on the tapped view's
            // id. Name or price open the stock route; anything else, here the rate text, opens
            // RobotBeeStockActivity with the current model's strategy id.
            View.OnClickListener click = v -> {
                if (v.getId() == R.id.nameContainer || v.getId() == R.id.priceContainer) {
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    // The stock type arrives as a string, and Short.parseShort throws
                    // NumberFormatException at tap time if it is not numeric.
                    stock.setType(Short.parseShort(data.getStockType()));
                    stock.setInnerCode(data.getStockCode());
                    ARouter.getInstance().build("/app/stock")
                            .withSerializable("stock", stock)
                            .navigation();
                } else {
                    Intent intent = new Intent(context, RobotBeeStockActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", data.getStockCode());
                    bundle.putString("name", data.getStockName());
                    bundle.putShort("code_type", Short.parseShort(data.getStockType()));
                    bundle.putString("strategyId", chatModel.getStrategyId());
                    // The extras are nested under the key "bundle" rather than put directly on the
                    // intent, so the receiving activity has to read that bundle first.
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            };
            // Inflating with a null parent drops the root layout parameters of the item layout;
            // the container applies its own defaults on addView.
            View item = LayoutInflater.from(context).inflate(R.layout.item_chat_tjxg_item, null);
            LinearLayout nameContainer = item.findViewById(R.id.nameContainer);
            nameContainer.setOnClickListener(click);
            LinearLayout priceContainer = item.findViewById(R.id.priceContainer);
            priceContainer.setOnClickListener(click);

            TextView name = item.findViewById(R.id.tv_cd_name);
            TextView code = item.findViewById(R.id.tv_cd_code);
            TextView price = item.findViewById(R.id.tv_cd_price);
            TextView rise = item.findViewById(R.id.tv_cd_raise);
            TextView date = item.findViewById(R.id.tv_cd_date);

            name.setText(data.getStockName());
            code.setText(data.getStockCode());
            price.setText(data.getBuyprice());
            // The rate is shown with a percent sign appended, and the same rate picks the colour
            // of both the price and the rate text.
            rise.setText(data.getRate() + "%");
            price.setTextColor(ColorUtil.getStockColor(context, data.getRate()));
            rise.setTextColor(ColorUtil.getStockColor(context, data.getRate()));
            date.setText(data.getBuytime());

            rise.setOnClickListener(click);

            container.addView(item);
        }

    }

}
