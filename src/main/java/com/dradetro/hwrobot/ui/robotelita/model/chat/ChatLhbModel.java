/*
 * Chat list item holding an ask, a date time, zbType, zbName, zbYzType and a list of ListData
 * rows. Each row gives a stock's name, code, type, time, price and rose as strings. getListdata
 * creates and stores an empty list on first use, so callers can add rows straight away;
 * setListdata replaces it with the caller's own list object.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatLhbModel extends RecyclerBaseModel {
    private String ask;
    private String datetime;
    private String zbType;
    private String zbName;
    private String zbYzType;

    private List<ListData> listdata;

    /**
     * A first call with a null field stores a new empty ArrayList and returns it, so a second call
     * returns that same list. After setListdata(null), the next call starts with an empty list
     * again.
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

    public String getDatetime() {
        return datetime;
    }

    public String getZbName() {
        return zbName;
    }

    public String getZbType() {
        return zbType;
    }

    public String getZbYzType() {
        return zbYzType;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * The list passed in is kept by reference, so later edits by the caller appear in getListdata.
     */
    public void setListdata(List<ListData> listdata) {
        this.listdata = listdata;
    }

    public void setZbName(String zbName) {
        this.zbName = zbName;
    }

    public void setZbType(String zbType) {
        this.zbType = zbType;
    }

    public void setZbYzType(String zbYzType) {
        this.zbYzType = zbYzType;
    }

    /**
     * This is a non-static inner class, so each row is built from a model instance, as model.new
     * ListData(), and keeps a reference to that model.
     */
    public class ListData implements Serializable {
        private String stockName;
        private String stockCode;
        private String time;
        private String price;
        private String rose;
        private String stockType;

        public String getPrice() {
            return price;
        }

        public String getRose() {
            return rose;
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

        public String getTime() {
            return time;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRose(String rose) {
            this.rose = rose;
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

        public void setTime(String time) {
            this.time = time;
        }
    }
}
