/*
 * Groups the callback interfaces through which quote results come back to screens. Many deliver a
 * list of Stock with an isSort flag: sectors, rankings, indices, currencies and the like. Others
 * carry K-line, trend, tick, financial, ex-right, alignment or MaxUpRateStock data. The outer
 * class holds no state and no methods; it only namespaces the nested interfaces. Most of them
 * declare a single method. TrendListener adds default tick overloads, and IndicatorListener adapts
 * the base indicator callback to onIndicator.
 */
package com.obranor.hw.listener;

import com.obranor.hw.modal.StockTick;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;

import java.util.List;
import java.util.Map;

public class QuoteListener {

    public interface HeartListener {
        void onHeart();
    }

    public interface ReconnectSuccessListener {
        void reconnectSuccess();
    }

    public interface AutoPushDataListener {
        void onAutoPush(List<Stock> list); // 实时推送
    }

    public interface ListDataListener {
        void onListData(List<Stock> list, boolean isSort);
    }

    public interface KlineListener {
        void onKlineComplete(KlineData data);
    }

    /**
     * This interface and KlineSizeChangeListener declare the same no-argument method. A class
     * implementing both therefore has one onKlineSizeChange serving both notifications.
     */
    public interface KlineIndexSizeChangeListener {
        void onKlineSizeChange();
    }

    public interface KlineSizeChangeListener {
        void onKlineSizeChange();
    }

    public interface TrendListener {
        void onTrend(Trend data);

        /** The older screens take the ticks alone. */
        default void onTick(List<StockTick> data) {
        }

        /** The newer screens take them with the stock's code, to drop those of another stock. */
        default void onTick(String code, List<StockTick> data) {
            // Forwarding lets a screen that overrides only the one-argument onTick still receive
            // ticks when the caller uses this form. If a screen overrides neither, ticks reach the
            // empty default and are dropped. If it overrides this form, the one-argument version
            // is no longer reached from here.
            onTick(data);
        }
    }

    /**
     * Unlike TrendListener, this declares no defaults, so implementers must provide all three
     * methods, including onTick, even when they ignore ticks.
     */
    public interface IndexAndStockTrendListener {
        void onTrend(Trend data);
        void onIndexTrend(Trend data);
        void onTick(List<StockTick> data);
    }

    public interface RealtimeListener {
        void getRealtime(List<Stock> list);
    }

    public interface IndexListener {
        void getIndexData(List<Stock> list, boolean isSort);
    }

    public interface StockSearchListener {
        void onSearchComplete(List<Stock> list);
    }

    public interface StockListListener {
        void onStockListComplete(List<Stock> list);
    }

    public interface SectorListener {
        void getSector(List<Stock> list, boolean isSort);
    }

    public interface SectorSampleListener {
        void getSectorSamples(List<Stock> list, boolean isSort);
    }

    public interface RankingListener {
        void getRanking(List<Stock> list, boolean isSort);
    }

    public interface GlobalIndexListener {
        void getGlobalIndex(List<Stock> list, boolean isSort);
    }

    public interface GlobalIndexHomeListener {
        /**
         * Unlike the other list callbacks, results arrive grouped in a map of lists keyed by
         * string, with one isSort flag for the whole map.
         */
        void getGlobalIndexHome(Map<String, List<Stock>> list, boolean isSort);
    }

    public interface CommonCurrencyListener {
        void getCommonCurrency(List<Stock> list, boolean isSort);
    }

    public interface ExchageListener {
        void getExchage(List<Stock> list, boolean isSort);
    }

    public interface PreciousQuoteListener {
        void getPreciousQuote(List<Stock> list, boolean isSort);
    }

    public interface CWDataListener {

        void onCWData(CWData cwData);

    }

    public interface ExRightDataListener {

        void onExRightData(List<FxjChuQuanData> fxjChuQuanDataList);

    }

    public interface StockAlignListener {

        void onStockAlign(List<StockAlignBlock> stockAlignBlockList);

    }

    public interface MaxUprateStockListener {

        void onMaxUprateStock(List<MaxUpRateStock> stockList);


    }

    /**
     * The indicator computed by Server.getIndicator(int, Trend, BaseIndicator.IndicatorListener),
     * handed on as onIndicator (one method of Server serves both, so a lambda there is not ambiguous).
     */
    public interface IndicatorListener extends BaseIndicator.IndicatorListener {
        void onIndicator(BaseIndicator indicator);

        /**
         * Implementers supply only onIndicator. This default satisfies the inherited getIndicator
         * by passing each indicator to it unchanged.
         */
        @Override
        default void getIndicator(BaseIndicator indicator) {
            onIndicator(indicator);
        }
    }
}
