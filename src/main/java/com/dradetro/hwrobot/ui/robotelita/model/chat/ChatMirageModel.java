/*
 * Chat list item with the same fields as ChatLhbModel: ask, datetime, zbType, zbName, zbYzType and
 * a list of ListData rows. Each row holds a name, code, type, time, price and rose as strings.
 * Rows can be added through getListdata at once, because it creates the list when none is set;
 * setListdata instead installs the caller's list object.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMirageModel extends RecyclerBaseModel {

    private String ask;
    private String datetime;
    private String zbType;
    private String zbName;
    private String zbYzType;


    private List<ListData> listdata;

    /**
     * When the field is null, an empty ArrayList is created, stored and returned, and later calls
     * return that same list. For example, adding two rows and then calling again gives a list of
     * size 2.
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
     * Keeps the given list by reference. Passing null clears it, and the next getListdata call
     * then makes a new empty list.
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
     * Because this is a non-static inner class, a row is created through an enclosing model as
     * model.new ListData() and holds a reference to that model.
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
