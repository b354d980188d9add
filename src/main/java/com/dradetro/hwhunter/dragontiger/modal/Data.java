/*
 * Describes a two-level group of stock rows for a multi-item list. Data is the group node, with a
 * stockType label and a list of DataChild rows. getItemType returns 1 for a group and 2 for a row,
 * and ListItem uses 0, so one adapter can tell all three levels apart. Every row value, including
 * prices, is kept as a String; nothing here parses or checks it. Both classes are Serializable so
 * they can travel in a Bundle.
 */
package com.dradetro.hwhunter.dragontiger.modal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class Data implements MultiItemEntity ,Serializable{

    private String stockType;

    /**
     * Rows under this group. The field stays null until setDataChild is called, and the getter
     * returns the same list object that is stored.
     */
    private List<DataChild> dataChild;

    /**
     * Fixed at 1 for every group. It must stay different from DataChild's 2 and ListItem's 0, or
     * group and row views get mixed up.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Non-static inner class, so each DataChild holds a reference to an enclosing Data.
     * Serializing a DataChild therefore writes that Data as well.
     */
    public class DataChild implements MultiItemEntity ,Serializable{
        /**
         * All quote fields are raw text as received; callers must parse them if they need numbers.
         */
        private String newprice;
        private String rose;
        private String hrose;
        private String lasttime;
        private String lastprice;
        private String time;
        private String price;
        private String id;
        private String code;
        private String codeType;
        private String days;
        private String stockName;//股票名称

        private String marketType;//市场类型（分类）

        /**
         * Fixed at 2 for every row, the level below Data's 1.
         */
        @Override
        public int getItemType() {
            return 2;
        }

        public String getNewprice() {
            return newprice;
        }

        public String getRose() {
            return rose;
        }

        public String getHrose() {
            return hrose;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getLastprice() {
            return lastprice;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getCodeType() {
            return codeType;
        }

        public String getDays() {
            return days;
        }

        public String getStockName() {
            return stockName;
        }

        public String getMarketType() {
            return marketType;
        }

        public void setNewprice(String newprice) {
            this.newprice = newprice;
        }

        public void setRose(String rose) {
            this.rose = rose;
        }

        public void setHrose(String hrose) {
            this.hrose = hrose;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public void setLastprice(String lastprice) {
            this.lastprice = lastprice;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCodeType(String codeType) {
            this.codeType = codeType;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }
    }

    public String getStockType() {
        return stockType;
    }

    public List<DataChild> getDataChild() {
        return dataChild;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setDataChild(List<DataChild> dataChild) {
        this.dataChild = dataChild;
    }
}
