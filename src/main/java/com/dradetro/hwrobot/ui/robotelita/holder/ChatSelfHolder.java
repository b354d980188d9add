/*
 * Binds a chat card that shows up to five stocks from the model's Stock list, each with name,
 * code, close price and change rate. addView rebuilds the rows on every bind. A row tap opens the
 * K-line route with that Stock, and the details link opens the route "/obranor/zixuan". An empty
 * list leaves the container empty, with no placeholder row.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatSelfModel;
import com.dradetro.hwrobot.util.ColorUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.text.DecimalFormat;
import java.util.List;

public class ChatSelfHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_self;

    private LinearLayout container;
    private TextView details;


    public ChatSelfHolder(Context context, View view) {
        super(context, view);
    }


    @Override
    public void createView(View view) {
        container = (LinearLayout) view.findViewById(R.id.ll_sf_container);
        details = (TextView) view.findViewById(R.id.tv_sf_more);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatSelfModel chatModel = (ChatSelfModel) model;
        addView(chatModel.getZxList());
        details.setOnClickListener(view -> {
            ARouter.getInstance().build("/obranor/zixuan").navigation();
        });
    }

    private void addView(List<Stock> listData) {
        //清除上次绑定时添加的子布局
        container.removeAllViews();
        // Only the first five stocks are kept; e.g. seven stocks give rows for indices 0 to 4.
        if (listData.size() > 5) {
            listData = listData.subList(0, 5);
        }
        for (final Stock data : listData) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_self_item, null);
            TextView name = (TextView) view.findViewById(R.id.tv_self_name);
            TextView code = (TextView) view.findViewById(R.id.tv_self_code);
            TextView price = (TextView) view.findViewById(R.id.tv_self_price);
            TextView raise = (TextView) view.findViewById(R.id.tv_self_raise);
            name.setText(data.getName());
            code.setText(data.getCode());
            // The close value is turned into text by string concatenation, so it has no fixed
            // number of decimals.
            price.setText(data.getStockInfo().close + "");
            // The rate is cast to float and shown with three decimals. The color comes from the
            // unformatted rate text.
            raise.setText(getRate((float) data.getStockInfo().getRate()) + "%");
            price.setTextColor(ColorUtil.getStockColor(context, data.getStockInfo().getRate() + ""));
            raise.setTextColor(ColorUtil.getStockColor(context, data.getStockInfo().getRate() + ""));
            // The row passes the model's own Stock object as the serializable "stock" extra.
            view.setOnClickListener(view1 -> ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", data).navigation());
            container.addView(view);
        }
    }

    /**
     * The result always has exactly three decimals, e.g. 2.1 becomes "2.100" and -0.5 becomes
     * "-0.500". Extra digits are rounded with DecimalFormat's default half-even mode.
     */
    private String getRate(float rate) {
        DecimalFormat df = new DecimalFormat("0.000");//格式化小数，不足的补0
        return df.format(rate);
    }
}
