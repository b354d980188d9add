/*
 * Binds one BigWheelRecordModel into a record card. onBind fills the container with generated text
 * lines chosen by the record type, sets the time and condition text, then picks the card colour
 * and icon from zbtype. Type "1" adds a single coin line; type "2" adds one clickable line per
 * stock, and a tap opens the daily K-line screen for that stock through ARouter.
 */
package com.dradetro.hwhunter.hunter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.hunter.modal.BigWheelRecordModel;
import com.obranor.hw.util.StockListDataUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

public class ZgjlItemHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.bigwheelitem_layout;
    private TextView title;
    private TextView time;
    private LinearLayout container;
    private ImageView icon;
    private CardView cardView;


    public ZgjlItemHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void createView(View rootView) {

        title = rootView.findViewById(R.id.tv_zgjl_title);
        time = rootView.findViewById(R.id.tv_zgjl_time);
        container = rootView.findViewById(R.id.tv_zgjl_container);
        icon = rootView.findViewById(R.id.iv_zgjl_icon);
        cardView = rootView.findViewById(R.id.cv_zgjl_item);

    }

    @Override
    public void onBind(RecyclerBaseModel rBaseModel, int position) {
        BigWheelRecordModel model = (BigWheelRecordModel) rBaseModel;

        String type = model.getType();

        String zbtype = model.getZbtype();

        // Holders are recycled, so lines added by an earlier bind are removed first; without this,
        // lines from previous records would pile up.
        container.removeAllViews();

        // A type other than "1" or "2" leaves the container empty; type must not be null, since
        // equals is called on it.
        if (type.equals("1")) {

            BigWheelRecordModel.Coin coin = model.getCoin();

            TextView textView = new TextView(getContext());

            // Height 0 with weight 1 gives each generated line an equal share of a vertical
            // container's height; with three stocks, each gets a third.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;

            // Name and count joined by a colon, e.g. name "Gold" with num 20 shows "Gold:20".
            textView.setText(coin.getName() + ":" + coin.getNum());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            textView.setTextColor(Color.BLACK);

            textView.setLayoutParams(layoutParams);
            container.addView(textView);

        } else if (type.equals("2")) {

            List<BigWheelRecordModel.Stock> stockList = model.getStock();
            addStocks(stockList);
        }

        time.setText(model.getTime());
        title.setText(model.getCondition());

        // Without a zbtype, the card gets the same styling as an unknown zbtype.
        if (zbtype == null)
            zbtype = "";
        // "76", "77" and "78" each get their own colour and icon; any other value gets the neutral
        // colour with the "76" icon.
        switch (zbtype) {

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
                cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.text_color_unchanged_FF));
                icon.setImageResource(R.drawable.icon_zgjl_ndxs);
        }

    }

    //添加股票集
    private void addStocks(List<BigWheelRecordModel.Stock> stockList) {

        // Adds one line per stock in list order; an empty list adds none.
        for (int i = 0; i < stockList.size(); i++) {
            // Held in a final local so each line's click handler builds its Stock from its own
            // entry.
            final BigWheelRecordModel.Stock stock = stockList.get(i);
            TextView textView = new TextView(getContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;

            textView.setText(stockList.get(i).getCodename());
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);

            textView.setLayoutParams(layoutParams);

            textView.setOnClickListener(v -> {

                Stock stock1 = new Stock();
                stock1.setCode(stock.getCode());
                stock1.setInnerCode(stock.getInner_code());
                stock1.setName(stock.getCodename());
                // Short.parseShort throws NumberFormatException when codetype is not a whole
                // number in short range, and the tap then fails.
                stock1.setType(Short.parseShort(stock.getCodetype()));

                // Clears the list held by StockListDataUtil, then opens the K-line route with the
                // built Stock under "stock" and the daily cycle id under "klineCycle".
                StockListDataUtil.getInstance().setStockList(null);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", stock1).
                        withInt("klineCycle", KlineCycle.DAY.getCycleId()).navigation();
            });

            container.addView(textView);
        }


    }
}
