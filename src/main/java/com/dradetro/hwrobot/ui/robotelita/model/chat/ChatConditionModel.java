/*
 * Chat list item holding an info text, the ask, a data time, a strategy id and name, a time, and a
 * list of ListData rows. Each row gives one stock's code, name, type, rate, buy price and buy time
 * as strings. getListdata creates the list lazily, so callers can add rows without first calling
 * setListdata.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatConditionModel extends RecyclerBaseModel {
    private String info;
    private String ask;

    private List<ListData> listdata;

    /**
     * On the first call with no list set, an empty ArrayList is stored and returned, so rows added
     * through the returned list stay in this model. After setListdata(null), the next call starts
     * a new empty list.
     */
    public List<ListData> getListdata() {
        if (listdata == null) {
            listdata = new ArrayList<>();
        }
        return listdata;
    }

    public String getAsk() {
        return ask;
    }

    public String getDatatime() {
        return datatime;
    }

    public String getInfo() {
        return info;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getTime() {
        return time;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getListdata.
     */
    public void setListdata(List<ListData> listdata) {
        this.listdata = listdata;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String datatime;

    private String strategyId;

    private String strategyName;

    private String time;

    /**
     * This is a non-static inner class, so a row is created from an existing model instance, as
     * model.new ListData(), and keeps a reference to that model.
     */
    public class ListData implements Serializable {
        private String rate;
        private String buyprice;
        private String stockName;
        private String stockType;
        private String stockCode;
        private String buytime;

        public String getBuyprice() {
            return buyprice;
        }

        public String getBuytime() {
            return buytime;
        }

        public String getRate() {
            return rate;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockType() {
            return stockType;
        }

        public void setBuyprice(String buyprice) {
            this.buyprice = buyprice;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }
    }
}
