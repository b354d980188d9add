/*
 * Renders a chat card for one stock, showing its quote figures and a chart drawn on a StockCanvas.
 * onBind fills the text, looks up a Stock through Server and calls loadTrend. The loadTrend
 * callback sizes the chart and then calls loadIndicator, which fetches and installs a drawer. Both
 * async callbacks compare against currentStock, so results that arrive after the holder was
 * rebound are dropped. Taps on the title, details or chart open the quote route. Follow-up
 * questions are posted to EventBus.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatFenShiModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.util.ColorUtil;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.StockTick;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatFenShiHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_fenshi;

    private TextView stock;
    private TextView time;
    private TextView price;
    private TextView rise;
    private TextView raise;
    private TextView ask;

    private TextView details;

    private LinearLayout fenshiTitle;

    private StockCanvas fenshiView;
    private StockCanvasLayout mStockCanvasLayout;

    /**
     * The stock requested by the latest loadTrend. It is replaced on every bind and compared by
     * reference in both callbacks.
     */
    private Stock currentStock;

    public ChatFenShiHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        stock = (TextView) view.findViewById(R.id.tv_fenshi_stock);
        time = (TextView) view.findViewById(R.id.tv_fenshi_time);
        price = (TextView) view.findViewById(R.id.tv_fenshi_price);
        rise = (TextView) view.findViewById(R.id.tv_fenshi_rise);
        raise = (TextView) view.findViewById(R.id.tv_fenshi_raise);
        ask = (TextView) view.findViewById(R.id.tv_fenshi_ask);
        fenshiView = (StockCanvas) view.findViewById(R.id.canvas_trend);
        mStockCanvasLayout = (StockCanvasLayout) view.findViewById(R.id.fv_fenshi);
        details = (TextView) view.findViewById(R.id.tv_fenshi_details);
        fenshiTitle = (LinearLayout) view.findViewById(R.id.ll_fenshi_title);

        // Done once per holder, not on every bind. The same value 42 is passed to loadIndicator,
        // so the layout binding and the requested indicator use one number.
        mStockCanvasLayout.bind(42, fenshiView);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatFenShiModel fenShi = (ChatFenShiModel) model;
        stock.setText(fenShi.getStockName() + "(" + fenShi.getStockCode() + ")");
        time.setText(fenShi.getTime());
        price.setText(fenShi.getPrice());
        rise.setText(fenShi.getRise());
        raise.setText(fenShi.getRaise()+"%");
        // All three figures take their colour from raise, so they always match.
        price.setTextColor(ColorUtil.getStockColor(context, fenShi.getRaise()));
        rise.setTextColor(ColorUtil.getStockColor(context, fenShi.getRaise()));
        raise.setTextColor(ColorUtil.getStockColor(context, fenShi.getRaise()));

        // This looked-up Stock is the one loadTrend requests and the callbacks compare. It is not
        // the Stock the click listener builds.
        Stock data = Server.getInstance(context).find(fenShi.getStockCode(), fenShi.getStockType());
        loadTrend(data);

        //设置问一问
        final String ask = fenShi.getAsk();
        // A null ask would throw here, so the model must supply an empty string when there is no
        // follow-up.
        if(ask.equals("")){
            this.ask.setVisibility(View.GONE);
        }else{
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more)+ask);
            this.ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        // One listener serves the details link, the title and the chart. It builds a fresh Stock
        // from the model, with the code reused as the inner code.
        View.OnClickListener listener = view -> {
            Stock stock = new Stock();
            stock.setCode(fenShi.getStockCode());
            stock.setType(fenShi.getStockType());
            stock.setName(fenShi.getStockName());
            stock.setInnerCode(fenShi.getStockCode());
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock)
                    .navigation();
        };
        details.setOnClickListener(listener);
        fenshiTitle.setOnClickListener(listener);
        fenshiView.setOnClickListener(listener);
    }

    private void loadTrend(Stock stock){
        currentStock = stock;
        Server.getInstance(context).getTrend(stock, 0, new QuoteListener.TrendListener() {
            @Override
            public void onTick(String s, List<StockTick> list) {

            }

            @Override
            public void onTrend(Trend trend) {
                // For example, the holder is bound to stock A and its request is sent, then the
                // holder is recycled to stock B. When A's trend arrives, A is no longer
                // currentStock, so it is discarded instead of being drawn on B's card.
                if (stock != currentStock) {
                    return;
                }
                // A null trend or null data leaves the chart as it was, and no indicator is
                // requested.
                if (trend != null && trend.data != null) {
                    mStockCanvasLayout.showAll(trend.data.totalMinute);
                    loadIndicator(42, trend);
                }
            }
        });
    }

    //加载公式
    private void loadIndicator(int indicatorType, Trend trend) {
        // Captured before the request so the callback can tell whether a later bind replaced
        // currentStock while the indicator was loading.
        final Stock requested = currentStock;
        Server.getInstance(context).getIndicator(indicatorType, trend, indicator -> {
            if (requested != currentStock) {
                return;
            }
            // The drawer is chosen by the index in the indicator's annotation, and toggleDrawer
            // installs it on the layout.
            BaseDrawer drawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
            mStockCanvasLayout.toggleDrawer(drawer);
        });
    }
}
