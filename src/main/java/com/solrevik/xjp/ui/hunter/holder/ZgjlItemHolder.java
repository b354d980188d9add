/*
 * Binds one BigWheelRecordModel record to a card showing its condition as the title, its time, and
 * a container of prize rows. Type "1" adds a single coin row, and type "2" adds one tappable row
 * per stock; tapping a stock row opens StockActivity with a Stock built from that entry. The
 * zbtype then picks the card colour and icon. createView caches the child views that onBind fills
 * again on every bind.
 */
package com.solrevik.xjp.ui.hunter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.hunter.modal.BigWheelRecordModel;
import com.solrevik.xjp.ui.stock.activity.StockActivity;
import com.ixvino.android.common.model.Stock;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

/**
 * @FileName:com.solrevik.xjp.ui.hunter.holder.ZgjlItemHolder.java
 */
public class ZgjlItemHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.bigwheelitem_layout;
    private TextView title;
    private TextView time;
    private LinearLayout container;
    private ImageView icon;
    private CardView cardView;

    public ZgjlItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        title = view.findViewById(R.id.tv_zgjl_title);
        time = view.findViewById(R.id.tv_zgjl_time);
        container = view.findViewById(R.id.tv_zgjl_container);
        icon = view.findViewById(R.id.iv_zgjl_icon);
        cardView = view.findViewById(R.id.cv_zgjl_item);

    }

    @Override
    public void onBind(RecyclerBaseModel base, int position) {
        BigWheelRecordModel model = (BigWheelRecordModel) base;
        String type = model.getType();
        String zbid = model.getZbtype();

        // Rows from the previously bound record are cleared first. A type other than "1" or "2"
        // leaves the container empty.
        container.removeAllViews();
        if(type.equals("1")){
            BigWheelRecordModel.Coin coin = model.getCoin();
            TextView text = new TextView(getContext());
            // Zero height with weight 1 gives each added row an equal share of the container's
            // height when the container lays out vertically.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            params.weight = 1;
            // A coin named Gold with num 5 shows as "Gold:5".
            text.setText(coin.getName()+":"+coin.getNum());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setTextColor(Color.BLACK);
            text.setLayoutParams(params);
            container.addView(text);
        }else if(type.equals("2")){
            List<BigWheelRecordModel.Stock> stocks = model.getStock();
            addStocks(stocks);
        }
        // Time and title are set after the container, so every record type shows them.
        time.setText(model.getTime());
        title.setText(model.getCondition());

        // With no zbtype, the card gets the same styling as an unknown zbtype.
        if(zbid == null)
            zbid = "";
        // Only zbids 76, 77 and 78 get their own colour and icon; every other value gets a white
        // card with the 76 icon.
        switch (zbid){
            case "76":
                cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.card_ndxs));
                icon.setImageResource(R.drawable.icon_zgjl_ndxs);
                break;
            case "77":
                cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.card_dnyx));
                icon.setImageResource(R.drawable.icon_zgjl_dnyx);
                break;
            case "78":
                cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.card_jnsf));
                icon.setImageResource(R.drawable.icon_zgjl_jnsf);
                break;
                default:
                    cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
                    icon.setImageResource(R.drawable.icon_zgjl_ndxs);
        }
    }

    /**
     * Adds one row per stock in list order, sized like the coin row but with a smaller text size.
     */
    private void addStocks(List<BigWheelRecordModel.Stock> stocks){
        for(int i=0; i<stocks.size(); i++){
            BigWheelRecordModel.Stock stock = stocks.get(i);
            TextView text = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            params.weight = 1;
            text.setText(stocks.get(i).getCodename());
            text.setTextSize(16);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.BLACK);
            text.setLayoutParams(params);
            // The lambda captures this iteration's stock, so each row opens its own entry.
            text.setOnClickListener((view)->{
                Intent intent = new Intent(getContext(), StockActivity.class);
                Bundle bundle = new Bundle();
                Stock share = new Stock();
                share.setCode(stock.getCode());
                share.setInnerCode(stock.getInner_code());
                share.setName(stock.getCodename());
                // Codetype must parse as a short; a non-numeric or out-of-range value throws
                // NumberFormatException when the row is tapped.
                share.setType(Short.parseShort(stock.getCodetype()));
                // StockActivity receives the built Stock as a Serializable extra under the key
                // "stock".
                bundle.putSerializable("stock", share);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            });
            container.addView(text);
        }
    }
}
