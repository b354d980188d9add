/*
 * Binds a chat message listing stocks from a ChatQtzModel: the data time, at most five stock rows,
 * an optional follow-up question and a details link. onBind stores the model in the chatModel
 * field so the details listener can send the whole model to ChatPrimeDetailsActivity, and addView
 * rebuilds the row container from scratch on each bind. Each row has two kinds of tap target: its
 * name and price areas open the stock page through ARouter, while the raise figure opens
 * RobotMarketAnalyseActivity with a StockInfo built from the same row.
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
import hc.com.robot.model.StockInfo;
import hc.com.robot.ui.robotelita.activity.ChatPrimeDetailsActivity;
import hc.com.robot.ui.robotelita.model.chat.ChatQtzModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.util.ColorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatQtzHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_qtz;

    /**
     * Model from the latest bind; the details listener reads this field at tap time, so it sends
     * the model currently shown.
     */
    private ChatQtzModel chatModel;
    private LinearLayout container;
    private TextView ask;
    private TextView date;
    private TextView details;

    public ChatQtzHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View itemView) {
        container = (LinearLayout) itemView.findViewById(R.id.ll_cd_container);
        ask = (TextView) itemView.findViewById(R.id.tv_cd_ask);
        details = (TextView) itemView.findViewById(R.id.tv_cd_more);
        date = (TextView) itemView.findViewById(R.id.tv_cd_time);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {

        final ChatQtzModel tjxgModel = (ChatQtzModel) model;
        chatModel = tjxgModel;

        date.setText(tjxgModel.getDatatime());
        addView(tjxgModel.getListdata());

        final String ask = tjxgModel.getAsk();
        // An empty ask hides the follow-up row; any other value shows the localized prefix plus
        // the question, and a tap posts it as a QuestionEvent with type "2".
        if ("".equals(ask)) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(v -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        details.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatPrimeDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The whole bound model goes to the detail screen as extra "model", so it gets the
            // full list and not only the five rows shown here.
            bundle.putSerializable("model", chatModel);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    // 股票列表
    private void addView(List<ChatQtzModel.ListData> list) {
        // The holder is reused by the recycler, so rows from the previous bind must be removed or
        // they would pile up under the new ones.
        container.removeAllViews();

        // An empty list shows one no-data placeholder, hides details and returns before any row is
        // built.
        if (list.size() == 0) {
            View childView = LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(childView);
            details.setVisibility(View.GONE);
            return;
        }
        details.setVisibility(View.VISIBLE);

        // Caps the display at five rows: a list of 8 shows indices 0 to 4; subList is a view over
        // the same list, not a copy.
        final List<ChatQtzModel.ListData> shows = (list.size() > 5) ? list.subList(0, 5) : list;
        for (final ChatQtzModel.ListData data : shows) {
            // One listener per row serves the name, price and raise views and tells them apart by
            // view id; any id other than the two containers, which here means the raise view,
            // takes the analysis path.
            View.OnClickListener lis = v -> {
                if (v.getId() == R.id.nameContainer || v.getId() == R.id.priceContainer){
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    // getStockType must hold a number that fits a short, or Short.parseShort
                    // throws NumberFormatException when the row is tapped.
                    stock.setType(Short.parseShort(data.getStockType()));
                    // The inner code is filled with the same stock code as the code field.
                    stock.setInnerCode(data.getStockCode());  // 内部编号
                    ARouter.getInstance().build("/app/stock").withSerializable("stock", stock).navigation();
                }else{
                    StockInfo stockNkInfo = new StockInfo();
                    stockNkInfo.setCode(data.getStockCode());
                    stockNkInfo.setName(data.getStockName());
                    stockNkInfo.setType(Short.parseShort(data.getStockType()));
                    Intent intent = new Intent(context, RobotMarketAnalyseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stock", stockNkInfo);
                    // The analysis screen receives the StockInfo as "stock" and cycle "4" inside a
                    // Bundle stored under the extra "bundle", not as top-level intent extras.
                    bundle.putString("cycle", "4");
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            };

            View childView = LayoutInflater.from(context).inflate(R.layout.item_chat_tjxg_item, null);
            childView.findViewById(R.id.nameContainer).setOnClickListener(lis);
            childView.findViewById(R.id.priceContainer).setOnClickListener(lis);

            TextView name = (TextView) childView.findViewById(R.id.tv_cd_name);
            TextView code = (TextView) childView.findViewById(R.id.tv_cd_code);
            TextView price = (TextView) childView.findViewById(R.id.tv_cd_price);
            TextView raise = (TextView) childView.findViewById(R.id.tv_cd_raise);
            TextView date = (TextView) childView.findViewById(R.id.tv_cd_date);

            name.setText(data.getStockName());
            code.setText(data.getStockCode());
            price.setText(data.getBuyprice());
            // The accumulated value drives both text and color: "3.2" shows "3.2%", and ColorUtil
            // picks the color for price and raise from that same string.
            raise.setText(data.getAccumulated() + "%");
            price.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
            raise.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
            date.setText(data.getBuytime());
            raise.setOnClickListener(lis);

            container.addView(childView);
        }
    }
}
