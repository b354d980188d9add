/*
 * Binds one chat reply that lists stock picks into a recycler row. createView looks up the views
 * once, and each onBind fills them from a ChatIronModel and rebuilds the stock rows through
 * addView. Tapping the follow-up question posts a QuestionEvent on the default EventBus, and the
 * details link opens the five-star stock pool screen. Each stock row opens either the K-line page
 * through ARouter or the market analysis screen, depending on the part tapped.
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
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatIronModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.ui.robotiron.activity.FiveStarStockPoolActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.util.ColorUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatIronHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_iron;
    private LinearLayout container;
    private TextView ask;
    private TextView details;
    private TextView date;

    public ChatIronHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        container = view.findViewById(R.id.ll_cd_container);
        ask = view.findViewById(R.id.tv_cd_ask);
        details = view.findViewById(R.id.tv_cd_more);
        date = view.findViewById(R.id.tv_cd_time);
    }

    @Override
    public void onBind(RecyclerBaseModel recyclerBaseModel, int position) {
        // The cast assumes the adapter binds only ChatIronModel items to this holder; any other
        // model type throws ClassCastException.
        final ChatIronModel model = (ChatIronModel) recyclerBaseModel;
        date.setText(model.getDatatime());
        addView(model.getListdata());
        String ask_ = model.getAsk();
        // Only the empty string hides the prompt; "".equals(null) is false, so a null question
        // takes the visible branch. Otherwise the localized prefix is joined directly to the
        // question text.
        if ("".equals(ask_)) {
            ask.setVisibility(View.GONE);
        } else {
            ask.setVisibility(View.VISIBLE);
            ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask_);
            // The listener is reset on every bind, so a recycled row posts the question of the
            // model it now shows.
            ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask_,"2");
                EventBus.getDefault().post(event);
            });
        }

        // Set on every bind, but it can only be tapped when addView left the link visible, that
        // is, when there is at least one stock.
        details.setOnClickListener(view -> context.startActivity(new Intent(context, FiveStarStockPoolActivity.class)));
    }

    /**
     * Recycled holders keep the rows added for the previous model, so the container is cleared
     * first. An empty list shows one no-data placeholder and hides the details link. Otherwise
     * only the first five entries get a row: eight entries give five rows.
     */
    private void addView(List<ChatIronModel.ListData> data) {
        container.removeAllViews();
        if (data.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(view);
            details.setVisibility(View.GONE);
        } else {
            details.setVisibility(View.VISIBLE);
            List<ChatIronModel.ListData> sub = data;
            if (data.size() > 5) {
                sub = data.subList(0, 5);
            }
            for (ChatIronModel.ListData listData : sub) {
                // One listener per row is shared by the name, price and change views and tells
                // them apart by view id. The name and price views open the K-line page with the
                // code as both code and inner code. The change view opens market analysis with
                // cycle "4". Short.parseShort throws NumberFormatException if the type is not a
                // short-range number.
                View.OnClickListener listener = view -> {
                    if (view.getId() == R.id.nameContainer || view.getId() == R.id.priceContainer){
                        Stock stock = new Stock();
                        stock.setCode(listData.getStockCode());
                        stock.setName(listData.getStockName());
                        stock.setType(Short.parseShort(listData.getStockType()));
                        stock.setInnerCode(listData.getStockCode());
                        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                                .withSerializable("stock", stock).navigation();
                    } else {
                        StockInfo stockInfo = new StockInfo();
                        stockInfo.setCode(listData.getStockCode());
                        stockInfo.setName(listData.getStockName());
                        stockInfo.setType(Short.parseShort(listData.getStockType()));
                        Intent intent = new Intent(context, RobotMarketAnalyseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("stock", stockInfo);
                        bundle.putString("cycle", "4");
                        intent.putExtra("bundle", bundle);
                        context.startActivity(intent);
                    }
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
                stockPrice.setText(listData.getBuyprice());
                // Appends a percent sign, so "3.25" shows as "3.25%". Price and change take the
                // colour ColorUtil picks from that same value.
                stockRaise.setText(String.format("%s%%", listData.getAccumulated()));
                stockPrice.setTextColor(ColorUtil.getStockColor(context,listData.getAccumulated()));
                stockRaise.setTextColor(ColorUtil.getStockColor(context,listData.getAccumulated()));
                stockDate.setText(listData.getBuytime());
                stockRaise.setOnClickListener(listener);
                container.addView(view);
            }
        }
    }
}
