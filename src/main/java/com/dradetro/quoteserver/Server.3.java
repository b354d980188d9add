package com.dradetro.quoteserver;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.UIUtils;
import java.util.List;

public class Server implements QuoteListener.HeartListener {

    /**
     * 获取财务数据
     * @param stock
     */
    public void getCWData(final Stock stock, final QuoteListener.CWDataListener lsn){
        if(lsn == null){
            return;
        }
        // A null stock gets null at once on the caller's thread, without going through UIUtils.
        if(stock == null){
            lsn.onCWData(null);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo ci = new CodeInfo();
                ci.setCode(stock.getInnerCode());
                ci._0_m_cCodeType = stock.getType();
                QuoteApi.getInstance().cwDataAsk(ci, new QuoteListener.CWDataListener() {
                    @Override
                    public void onCWData(final CWData cwData) {
                        // The result goes to lsn through UIUtils.get().execute, not from the
                        // QuoteApi callback itself.
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                lsn.onCWData(cwData);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 获取除权数据
     * @param stock
     * @param lsn
     */
    public void getExRightData(final Stock stock, final QuoteListener.ExRightDataListener lsn){
        if(lsn == null){
            return;
        }
        // Same as getCWData: null is answered at once, on the caller's thread.
        if(stock == null){
            lsn.onExRightData(null);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo ci = new CodeInfo();
                ci.setCode(stock.getInnerCode());
                ci._0_m_cCodeType = stock.getType();
                QuoteApi.getInstance().exRightDataAsk(ci, new QuoteListener.ExRightDataListener() {
                    @Override
                    public void onExRightData(final List<FxjChuQuanData> fxjChuQuanDataList) {
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                lsn.onExRightData(fxjChuQuanDataList);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Turns the market code into a date through the main market's time. Passing an int picks the
     * other overload, which takes the value as the date itself.
     */
    public synchronized void computeBackWard(short cMarket, StockInfo stockInfo, List<FxjChuQuanData> exRightDatas){
        int t_date = StockMap.getInstance().getMarketTimeInt(IndexUtil.MakeMainMarket(cMarket)+"");
        computeBackWard(t_date, stockInfo, exRightDatas);
    }

    /**
     * Applies each ex-right record dated on or before cMarket and overwrites stockInfo in place.
     * Each price p becomes p*m_fMulit - m_fPGBL*m_fPGJ + m_fXJHL, e.g. 10*1.1 - 0.1*5 + 0.2 =
     * 11.7; vol and amount are only divided by m_fMulit.
     */
    public synchronized void computeBackWard(int cMarket, StockInfo stockInfo, List<FxjChuQuanData> exRightDatas) {
        // A cMarket of 0 means no date, so nothing is adjusted.
        if(cMarket == 0||stockInfo == null||exRightDatas == null){
            return ;
        }
        double open = stockInfo.open;
        double high = stockInfo.high;
        double low = stockInfo.low;
        double preClose = stockInfo.preClose;
        double close = stockInfo.close;
        double vol = stockInfo.vol;
        double amount = stockInfo.amount;

        // Records run from the last index to the first; the steps do not commute, so reversing the
        // loop changes the result when several records apply.
        for (int i = exRightDatas.size() - 1; i >= 0; i--) {
            FxjChuQuanData exRightData = exRightDatas.get(i);
            if (exRightData.m_lDate <= cMarket) {  //若除权股权登记日在现价日之后则不作前权处理
                open = open * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                high = high * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                low = low * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                close = close * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                preClose = preClose * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                vol /= exRightData.m_fMulit;
                amount /= exRightData.m_fMulit;
            }
        }

        // Fields are written only after all records are applied, so an early return leaves
        // stockInfo unchanged.
        stockInfo.open = open;
        stockInfo.high = high;
        stockInfo.preClose = preClose;
        stockInfo.low = low;
        stockInfo.close = close;
        stockInfo.vol = vol;
        stockInfo.amount = amount;
    }
}
