/*
 * Shows a stock quote card with an intraday trend chart in the chat. createView binds the chart
 * view into its StockCanvasLayout once. onBind fills the quote text, looks the stock up through
 * Server and starts loadTrend. When the trend arrives, loadTrend sizes the layout and chains to
 * loadIndicator, which adds an indicator drawer. The follow-up text posts a QuestionEvent, and the
 * details text, title row and chart all open the stock route.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.StockTick;
import com.ixvino.android.common.model.Stock;
import com.ixvino.android.common.model.Trend;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatFenShiModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.util.ColorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatFenShiHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_fenshi;
    private StockCanvas fenshiView;
    private StockCanvasLayout mStockCanvasLayout;
    private TextView stock;
    private TextView time;
    private TextView price;
    private TextView rise;
    private TextView raise;
    private TextView ask;
    private TextView details;
    private LinearLayout fenshiTitle;


    public ChatFenShiHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        stock = view.findViewById(R.id.tv_fenshi_stock);
        time = view.findViewById(R.id.tv_fenshi_time);
        price = view.findViewById(R.id.tv_fenshi_price);
        rise = view.findViewById(R.id.tv_fenshi_rise);
        raise = view.findViewById(R.id.tv_fenshi_raise);
        ask = view.findViewById(R.id.tv_fenshi_ask);
        fenshiView = view.findViewById(R.id.canvas_trend);
        mStockCanvasLayout = view.findViewById(R.id.fv_fenshi);
        details = view.findViewById(R.id.tv_fenshi_details);
        fenshiTitle = view.findViewById(R.id.ll_fenshi_title);

        // The canvas is bound to its layout once per holder, not once per bind, with the same
        // constant 42 that loadTrend passes to loadIndicator.
        mStockCanvasLayout.bind(42, fenshiView);
    }

    @Override
    public void onBind(RecyclerBaseModel baseModel, int pos) {
        ChatFenShiModel chatModel = (ChatFenShiModel) baseModel;
        stock.setText(chatModel.getStockName() + "(" + chatModel.getStockCode() +")");
        time.setText(chatModel.getTime());
        price.setText(chatModel.getPrice());
        rise.setText(chatModel.getRise());
        raise.setText(chatModel.getRaise() + "%");
        // The raise value picks the colour for the price, change and percentage alike.
        price.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        rise.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        raise.setTextColor(ColorUtil.getStockColor(context, chatModel.getRaise()));
        // Looks up a Stock from Server by code and type and uses it only to request the trend. The
        // stock passed on by the click handler is built separately below.
        Stock stock = Server.getInstance(context)
                .find(chatModel.getStockCode(), chatModel.getStockType());
        loadTrend(stock);
        String ask = chatModel.getAsk();
        // An empty ask hides the row; both branches reset visibility because the holder is
        // recycled.
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more)  + ask);
            this.ask.setOnClickListener(v -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        View.OnClickListener click = v -> {
            // A fresh Stock is built from the model fields on each tap, with the inner code set
            // equal to the stock code.
            Stock stock1 = new Stock();
            stock1.setCode(chatModel.getStockCode());
            stock1.setType(chatModel.getStockType());
            stock1.setName(chatModel.getStockName());
            stock1.setInnerCode(chatModel.getStockCode());
            ARouter.getInstance().build("/app/stock")
                    .withSerializable("stock", stock1)
                    .navigation();
        };
        details.setOnClickListener(click);
        fenshiTitle.setOnClickListener(click);
        fenshiView.setOnClickListener(click);
    }

    private void loadTrend(Stock stock){
        // Server.getTrend is called with false and this listener. Only onTrend is handled; tick
        // updates are ignored.
        Server.getInstance(context).getTrend(stock, false, new QuoteListener.TrendListener() {
            @Override
            public void onTrend(Trend trend) {
                // A null trend, or a trend without data, leaves the chart as it was. Otherwise the
                // layout is set to show all trend.data.totalMinute points before the indicator is
                // requested.
                if (trend != null && trend.data != null) {
                    mStockCanvasLayout.showAll(trend.data.totalMinute);
                    loadIndicator(42, trend);
                }
            }

            @Override
            public void onTick(List<StockTick> list) {

            }
        });
    }

    private void loadIndicator(int stockCode, Trend trend) {
        // The indicator callback maps the indicator's annotated index to a drawer through
        // IndicatorDrawerFactory and passes that drawer to toggleDrawer on the layout.
        Server.getInstance(context).getIndicator(stockCode, trend,
                indicator -> {
                    BaseDrawer drawer =
                            IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                    mStockCanvasLayout.toggleDrawer(drawer);
                });
    }

}
