/*
 * Renders up to five Stock entries from ChatSelfModel as rows with name, code, last close and a
 * colored rate, plus a details link to a fixed route. addView rebuilds the row container on each
 * bind, and each row's tap opens the stock page with its own Stock object through ARouter.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvino.android.common.model.Stock;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatSelfModel;
import hc.com.robot.util.ColorUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 自选股票信息
 */
public class ChatSelfHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_self;

    private LinearLayout container;
    private TextView details;

    public ChatSelfHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View itemView) {
        container = (LinearLayout) itemView.findViewById(R.id.ll_sf_container);
        details = (TextView) itemView.findViewById(R.id.tv_sf_more);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {

        final ChatSelfModel sfModel = (ChatSelfModel) model;
        List<Stock> list = sfModel.getZxList();

        addView(list);

        details.setOnClickListener(view -> ARouter.getInstance().build("/obranor/zixuan").navigation());
    }

    // 股票列表
    private void addView(List<Stock> list) {
        // Clears the rows from the previous bind; unlike ChatQtzHolder there is no placeholder, so
        // an empty list leaves the container empty.
        container.removeAllViews();
        // At most five rows are shown, e.g. a list of 7 shows indices 0 to 4.
        final List<Stock> shows = (list.size() > 5) ? list.subList(0, 5) : list;
        for (final Stock stock : shows) {

            View childView = LayoutInflater.from(context).inflate(R.layout.item_chat_self_item, null);
            TextView name = (TextView) childView.findViewById(R.id.tv_self_name);
            TextView code = (TextView) childView.findViewById(R.id.tv_self_code);
            TextView price = (TextView) childView.findViewById(R.id.tv_self_price);
            TextView raise = (TextView) childView.findViewById(R.id.tv_self_raise);

            name.setText(stock.getName());
            code.setText(stock.getCode());
            // close is turned into text by appending it to an empty string, while the rate is cast
            // to float and shown with three decimals, e.g. 1.23456 shows as "1.235%".
            price.setText(stock.getStockInfo().close + "");
            raise.setText(getRate((float) stock.getStockInfo().getRate()) + "%");
            // Color is chosen from the raw, unformatted rate string, so it follows the sign of the
            // rate rather than the rounded text.
            price.setTextColor(ColorUtil.getStockColor(context, stock.getStockInfo().getRate() + ""));
            raise.setTextColor(ColorUtil.getStockColor(context, stock.getStockInfo().getRate() + ""));


            childView.setOnClickListener(v ->
                    ARouter.getInstance().build("/app/stock")
                            .withSerializable("stock", stock)
                            .navigation());

            container.addView(childView);
        }
    }

    /**
     * 格式化涨跌幅
     */
    private String getRate(float rate) {
        // The pattern always gives three decimals and at least one integer digit: 0.5 gives
        // "0.500" and -2 gives "-2.000"; DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("0.000");
        return df.format(rate);
    }
}
