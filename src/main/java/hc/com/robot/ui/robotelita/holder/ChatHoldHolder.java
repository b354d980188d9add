/*
 * Shows a stock card with the model's hold, press and suggest texts next to the quote. onBind
 * fills the text and wires the follow-up question to EventBus. The details link goes to a routed
 * page with the stock code. The title row looks the stock up through Server and opens the stock
 * route.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatHoldModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.util.ColorUtil;

import org.greenrobot.eventbus.EventBus;

public class ChatHoldHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_zcyl;

    private TextView stock;
    private TextView time;
    private TextView price;
    private TextView rise;
    private TextView raise;
    private TextView hold;
    private TextView press;
    private TextView suggest;
    private TextView ask;
    private TextView details;
    private LinearLayout mHolderTitle;


    public ChatHoldHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        stock = view.findViewById(R.id.tv_hold_stock);
        time = view.findViewById(R.id.tv_hold_time);
        price = view.findViewById(R.id.tv_hold_price);
        rise = view.findViewById(R.id.tv_hold_rise);
        raise = view.findViewById(R.id.tv_hold_raise);
        hold = view.findViewById(R.id.tv_hold_hold);
        press = view.findViewById(R.id.tv_hold_press);
        suggest = view.findViewById(R.id.tv_hold_suggest);
        ask = view.findViewById(R.id.tv_hold_ask);
        details = view.findViewById(R.id.tv_hold_more);
        mHolderTitle = view.findViewById(R.id.ll_holder_title);
    }

    @Override
    public void onBind(RecyclerBaseModel baseModel, int pos) {
        ChatHoldModel chatModel = (ChatHoldModel) baseModel;
        stock.setText(chatModel.getStockName() + "(" + chatModel.getStockCode() +")");
        time.setText(chatModel.getTime());
        price.setText(chatModel.getPrice());
        rise.setText(chatModel.getRise());
        // The raise value is shown with a percent sign and also colours the price, change and
        // percentage.
        raise.setText(chatModel.getRaise() + "%");
        hold.setText(chatModel.getHold());
        press.setText(chatModel.getPress());
        suggest.setText(chatModel.getSuggest());
        price.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        rise.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        raise.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        String ask = chatModel.getAsk();
        // An empty ask hides the row; the else branch restores visibility for a recycled holder.
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more)  + ask);
            this.ask.setOnClickListener(v -> {
                // Posts the unprefixed question tagged "2".
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        details.setOnClickListener(v -> {
            // The details link sends only the stock code, under the key elita_stock_code; ARouter
            // resolves the receiving page from the route path.
            ARouter.getInstance()
                    .build("/obranor/brain")
                    .withString("elita_stock_code", chatModel.getStockCode())
                    .navigation();
        });
        mHolderTitle.setOnClickListener(v -> {
            // The stock type comes from the model as a string and is parsed with Short.parseShort
            // at tap time, so a non-numeric type throws NumberFormatException there.
            Stock stock = Server.getInstance(context)
                    .find(chatModel.getStockCode(), Short.parseShort(chatModel.getStockType()));
            // The looked-up Stock goes to the stock route as the Serializable extra "stock".
            ARouter.getInstance().build("/app/stock")
                    .withSerializable("stock", stock)
                    .navigation();
        });
    }

}
