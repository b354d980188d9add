/*
 * Chat list item holding an ask, a data time and a list of ListData rows. Each row gives a stock's
 * name, code, type, buy time, buy price and accumulated value as strings. getListdata creates the
 * list lazily, so a fresh model can receive rows without setListdata being called first.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatIronModel extends RecyclerBaseModel {

    private String ask;
    private String datatime;

    private List<ListData> listdata;

    /**
     * When the field is null, an empty ArrayList is stored before it is returned, so two calls
     * return the same list and rows added through it are kept. setListdata(null) makes the next
     * call create another list.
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

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public void setListdata(List<ListData> listdata) {
        this.listdata = listdata;
    }

    /**
     * This is a non-static inner class, so each row needs an enclosing model and is created as
     * model.new ListData().
     */
    public class ListData implements Serializable {
        private String stockName;
        private String stockCode;
        private String buytime;
        private String buyprice;
        private String stockType;

        public String getAccumulated() {
            return accumulated;
        }

        public void setAccumulated(String accumulated) {
            this.accumulated = accumulated;
        }

        /**
         * accumulated is declared after its accessors but is an ordinary field, null until
         * setAccumulated runs.
         */
        private String accumulated;

        public String getBuyprice() {
            return buyprice;
        }

        public String getBuytime() {
            return buytime;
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
