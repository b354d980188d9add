/*
 * Binds a chat row that shows a titled list of up to five stocks with price, change and time, plus
 * an optional follow-up question and a more link. onBind stores the model, fills the title and
 * time, rebuilds the list through addView and wires the question to post a QuestionEvent on
 * EventBus. The more link opens ChatLhbDetailsActivity with the whole model and its name, and
 * every clickable part of a list row opens the stock page through ARouter.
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
import hc.com.robot.ui.robotelita.activity.ChatLhbDetailsActivity;
import hc.com.robot.ui.robotelita.model.chat.ChatLhbModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.util.ColorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatLhbHolder extends RecyclerBaseHolder{
    public static final int ID = R.layout.item_chat_lhb;
    private LinearLayout container;
    private TextView ask, details, title, date;
    String id;
    /**
     * The model from the latest bind; the more link reads it at tap time to hand it to the details
     * screen.
     */
    private ChatLhbModel chatModel;

    public ChatLhbHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        container = (LinearLayout) view.findViewById(R.id.ll_cd_container);
        ask = (TextView) view.findViewById(R.id.tv_cd_ask);
        details = (TextView) view.findViewById(R.id.tv_cd_more);
        title = (TextView) view.findViewById(R.id.tv_cd_title);
        date = (TextView) view.findViewById(R.id.tv_cd_time);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatLhbModel model1 = (ChatLhbModel) model;
        // Stored and rewired on each bind, so a recycled holder always sends the model it
        // currently shows.
        chatModel = model1;
        title.setText(model1.getZbName());
        date.setText(model1.getDatetime());
        id = model1.getZbType();
        addView(model1.getListdata());
        final String ask = model1.getAsk();
        // Visibility is set in both branches so a recycled holder does not keep the question line
        // of its previous model.
        if ("".equals(ask)) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(v -> {
                // Posts the question text with the tag "2" on the default EventBus.
                QuestionEvent questionEvent = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(questionEvent);
            });
        }

        details.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatLhbDetailsActivity.class);
            Bundle bundle = new Bundle();
            // Bundle.putSerializable accepts this only because ChatLhbModel is Serializable; the
            // whole model goes into top-level extras beside its name under "title".
            bundle.putSerializable("model",chatModel);
            bundle.putString("title",model1.getZbName());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    /**
     * Clears the container first so a prior model's rows do not remain. An empty list shows the
     * no-data layout and hides the more link; otherwise at most five rows are built.
     */
    private void addView(List<ChatLhbModel.ListData> listData) {
        container.removeAllViews();
        if (listData.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data_item, null);
            container.addView(view);
            details.setVisibility(View.GONE);
        } else {
            details.setVisibility(View.VISIBLE);
            // With twelve entries subList(0, 5) keeps entries 0 to 4; with three, the list is used
            // as is.
            for (final ChatLhbModel.ListData data : listData.size() > 5 ? listData.subList(0, 5) : listData) {
                // The name, price and change views share this one listener, so all three open the
                // stock page for this row's captured data.
                View.OnClickListener onClickListener = v -> {
                    Stock stock = new Stock();
                    stock.setCode(data.getStockCode());
                    stock.setName(data.getStockName());
                    // A stock type that does not parse as a short makes Short.parseShort throw
                    // NumberFormatException at tap time.
                    stock.setType(Short.parseShort(data.getStockType()));
                    stock.setInnerCode(data.getStockCode());
                    ARouter.getInstance().build("/app/stock").withSerializable("stock", stock).navigation();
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
                price.setText(data.getPrice());
                // The change value is shown exactly as given, with no percent sign added, and it
                // also selects the colour of both price and change through ColorUtil.
                rose.setText(data.getRose());
                price.setTextColor(ColorUtil.getStockColor(context, data.getRose()));
                rose.setTextColor(ColorUtil.getStockColor(context, data.getRose()));
                date.setText(data.getTime());
                rose.setOnClickListener(onClickListener);
                container.addView(view);
            }
        }
    }
}
