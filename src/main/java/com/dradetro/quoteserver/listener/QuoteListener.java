/*
 * Declares the callback interfaces through which quote results reach the caller. Each nested
 * interface stands for one kind of result, such as k-lines, trends, ticks, stock lists, sectors,
 * options or price warnings, and its method receives that result as arguments. Every interface
 * here has exactly one method except TrendListener, which has two, so all the others can be
 * implemented with a lambda. Nothing here holds state or fixes an order of calls; that rests with
 * the code that invokes these methods.
 */
package com.dradetro.quoteserver.listener;

import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.Option;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.quoteserver.model.StockPriceWarningInfo;
import com.dradetro.quoteserver.model.StockPriceWarningInfoContent;
import com.dradetro.quoteserver.model.StockTick;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.PriceVolItem;
import com.dradetro.quoteserver.struct.StockDay;
import com.dradetro.quoteserver.struct.StockLeadData;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.struct.trend.TickData;

import java.util.List;
import java.util.Map;

public class QuoteListener {


    /**
     * Carries no data; the call itself is the whole signal.
     */
    public interface HeartListener {
        void onHeart();
    }

    public interface KlineListener {
        void onKlineComplete(KlineData klineData);
    }

    public interface KlineListListener {
        void onKlineComplete(List<KlineData> dataList);
    }

    /**
     * Has two abstract methods, so it cannot be a lambda target; implement it with a class or an
     * anonymous class that defines both onTrend and onTick.
     */
    public interface TrendListener {
        void onTrend(Trend trend);

        /**
         * Takes the code as a plain String and the ticks as StockTick, unlike
         * TickDataListener.onTick, which takes a CodeInfo and TickData.
         */
        void onTick(String code, List<StockTick> tickList);
    }

    public interface TrendListListener {
        void onTrend(List<Trend> trendList);
    }

    public interface KlineSizeChangeListener {
        void onKlineSizeChange();
    }

    public interface ListListener {
        void onListData(List<Stock> stockList);
    }

    /**
     * Hands over a list together with a boolean, the same argument types as FavoriteListListener,
     * though the two are separate types and cannot stand in for each other.
     */
    public interface AutoPushListListener {

        void onListData(List<Stock> list, boolean isFinished);

    }


    public interface TrendPreViewListener {

        void onTrendPreView(Map<String, Trend> trendPreview);

    }

    public interface TrendPreviewDataListener {

        void onTrendPreview(Trend trendPreview);
    }




    public interface AutoPushDataListener {

        void onAutoPush(TickData tickData, Stock stock);

    }

    public interface ListAutoPushListener {

        void onListAutoPush(List<Stock> list);

    }

    public interface TrendDataListener {

        void onTrend(Stock stock, List<PriceVolItem> list);

    }

    public interface LeadDataListener {

        void onLead(Stock stock, List<StockLeadData> stockLeadDataList);

    }

    public interface TickDataListener {

        void onTick(CodeInfo requestCode, List<TickData> tickList);

    }

    /**
     * Has the same method signature as KlineDataListListener, as the two TodayMinute interfaces
     * share one too; one class can implement both with a single onKline, while a lambda belongs
     * only to the interface it is assigned to.
     */
    public interface KlineDataListener {

        void onKline(HistoryQuoDataReq requestStock, List<StockDay> stockDayList);

    }

    public interface KlineDataListListener {

        void onKline(HistoryQuoDataReq requestStock, List<StockDay> stockDayList);

    }

    public interface TodayMinuteKlineDataListListener {

        void onKline(HistoryQuoDataReq requestHistoryData, List<StockDay> list);

    }

    public interface TodayMinuteKlineDataListener{

        void onKline(HistoryQuoDataReq requestHistoryData, List<StockDay> list);
    }

    public interface RealDataListener {

        void onRealData(Stock stock);

    }

    public interface SectorListener {

        /**
         * Returns void; the sector list arrives as the argument, as in getSectorSamples and
         * getOptionQuote.
         */
        void getSector(List<Stock> list);

    }

    public interface SectorSampleListener {

        void getSectorSamples(List<Stock> list);

    }

    public interface OptionListener {

        void getOptionQuote(List<Option> list);

    }

    public interface TOptionListener {
        /**
         * Call and put options come as two separate lists rather than one mixed list.
         */
        void getTOptions(List<Option> callOptionList, List<Option> putOptionList);
    }

    public interface StockPriceWarningListener{
        void onStockPriceWarning();
    }

    public interface StockPriceWarningDataListener{
        void onStockPriceWarningData(List<StockPriceWarningInfo> list);
    }

    public interface AllStockPriceWarningDataListener{
        void onStockPriceWarningData(List<StockPriceWarningInfoContent> list);
    }

    public interface FavoriteListListener {

        void onListData(List<Stock> list,boolean isFinish);

    }

    public interface BottomSelectionListener{
        void onBottomSelectionData(List<Stock> list);
    }




}
