/*
 * Binds one chat row that lists up to five stock picks, each with name, code, buy price,
 * accumulated percentage and buy time, under a header with a timestamp, an optional follow-up
 * question and a more link. onBind fills the time, rebuilds the list through addView, then wires
 * the question to post a QuestionEvent on EventBus and the more link to open
 * FiveStarStockPoolActivity. Inside each list row, the name and price parts open the stock page
 * through ARouter, while the percentage opens the market analysis screen.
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
import hc.com.robot.ui.robotelita.model.chat.ChatIronModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.ui.robotiron.activity.FiveStarStockPoolActivity;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.util.ColorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatIronHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_iron;
    private LinearLayout container;
    private TextView ask, details, date;

    public ChatIronHolder(Context context, View view) {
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
        final ChatIronModel model1 = (ChatIronModel) model;
        date.setText(model1.getDatatime());
        addView(model1.getListdata());
        final String ask = model1.getAsk();
        // Visibility is set in both branches because holders are recycled, so a previous bind
        // cannot leave the question line shown or hidden by mistake.
        if ("".equals(ask)) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            // A tap posts a QuestionEvent carrying the question text and the tag "2" on the
            // default EventBus.
            this.ask.setOnClickListener(v -> {
                QuestionEvent questionEvent = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(questionEvent);
            });
        }

        // Rewired on every bind, and it opens the same pool screen whatever the bound model holds.
        details.setOnClickListener(v -> context.startActivity(new Intent(context, FiveStarStockPoolActivity.class)));
    }

    /**
     * Clears the container first so rows from a previously bound model do not pile up in a
     * recycled holder. An empty list shows the no-data layout and hides the more link.
     */
    private void addView(List<ChatIronModel.ListData> listData) {
        container.removeAllViews();
        if (listData.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(view);
            details.setVisibility(View.GONE);
        } else {
            details.setVisibility(View.VISIBLE);
            // Only the first five entries are shown: with eight entries subList(0, 5) yields
            // entries 0 to 4, while a list of three is used whole.
            for (final ChatIronModel.ListData data : listData.size() > 5 ? listData.subList(0, 5) : listData) {
                // One listener per row captures that row's data and branches on the clicked view's
                // id. The name and price containers match and open the stock page; the percentage
                // text matches neither id and so opens the analysis screen.
                View.OnClickListener onClickListener = v -> {
                    if (v.getId() == R.id.nameContainer || v.getId() == R.id.priceContainer) {
                        Stock stock = new Stock();
                        stock.setCode(data.getStockCode());
                        stock.setName(data.getStockName());
                        // The stock type string must parse as a short, or Short.parseShort throws
                        // NumberFormatException when the row is tapped, not when it is bound.
                        stock.setType(Short.parseShort(data.getStockType()));
                        stock.setInnerCode(data.getStockCode());
                        ARouter.getInstance().build("/app/stock").withSerializable("stock", stock).navigation();
                    } else {
                        StockInfo stockInfo = new StockInfo();
                        stockInfo.setCode(data.getStockCode());
                        stockInfo.setName(data.getStockName());
                        stockInfo.setType(Short.parseShort(data.getStockType()));

                        // The StockInfo and a cycle value of "4" go into a Bundle nested under the
                        // "bundle" extra, not into the intent's top-level extras.
                        Intent intent1 = new Intent(context, RobotMarketAnalyseActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("stock", stockInfo);
                        bundle1.putString("cycle", "4");
                        intent1.putExtra("bundle", bundle1);
                        context.startActivity(intent1);

                    }
                };
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_tjxg_item, null);
                ((LinearLayout) view.findViewById(R.id.nameContainer)).setOnClickListener(onClickListener);
                ((LinearLayout) view.findViewById(R.id.priceContainer)).setOnClickListener(onClickListener);
                TextView name = (TextView) view.findViewById(R.id.tv_cd_name);
                TextView code = (TextView) view.findViewById(R.id.tv_cd_code);
                TextView price = (TextView) view.findViewById(R.id.tv_cd_price);
                TextView rose = (TextView) view.findViewById(R.id.tv_cd_raise);
                // This local date is the row's own time view and shadows the holder's header date
                // field.
                TextView date = (TextView) view.findViewById(R.id.tv_cd_date);
                name.setText(data.getStockName());
                code.setText(data.getStockCode());
                price.setText(data.getBuyprice());
                // A percent sign is appended to the accumulated value, and that same value picks
                // one colour for both price and percentage through ColorUtil.
                rose.setText(data.getAccumulated() + "%");
                price.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
                rose.setTextColor(ColorUtil.getStockColor(context, data.getAccumulated()));
                date.setText(data.getBuytime());
                rose.setOnClickListener(onClickListener);
                container.addView(view);

            }
        }
    }
}
