/*
 * A chat row for stocks a strategy picked, shared by two answer kinds that isQtzOrTp tells apart.
 * The row and each stock are Serializable, so the whole row can be passed to another screen in an
 * Intent. datatime holds the row's time, and each ListData carries one stock's code, name, type,
 * buy price, buy time and accumulated gain, all as text exactly as received.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Elita's answer types 14 (qtz) and 17 (tp): stocks a strategy picked, with buy price, time and gain; isQtzOrTp 0 for qtz, 1 for tp.
 */
public class ChatQtzModel extends RecyclerBaseModel implements Serializable {

    private String ask;
    private String datatime;
    private List<ListData> listdata;
    /**
     * An int that defaults to 0, so a row whose flag was never set reads as the qtz kind; set it
     * to 1 for tp.
     */
    private int isQtzOrTp;

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public List<ListData> getListdata() {
        return listdata;
    }

    public void setListdata(List<ListData> listdata) {
        this.listdata = listdata;
    }

    public int getIsQtzOrTp() {
        return isQtzOrTp;
    }

    public void setIsQtzOrTp(int isQtzOrTp) {
        this.isQtzOrTp = isQtzOrTp;
    }

    /**
     * Every field is a string, so the buy price and gain must be parsed before any arithmetic, and
     * the caller handles any parse failure. If buytime holds milliseconds,
     * RobotTimeUtil.formatTime can turn it into a date.
     */
    public static class ListData implements Serializable {

        private String stockCode;
        private String stockName;
        private String stockType;
        private String buyprice;
        private String buytime;
        private String accumulated;

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockType() {
            return stockType;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }

        public String getBuyprice() {
            return buyprice;
        }

        public void setBuyprice(String buyprice) {
            this.buyprice = buyprice;
        }

        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }

        public String getAccumulated() {
            return accumulated;
        }

        public void setAccumulated(String accumulated) {
            this.accumulated = accumulated;
        }
    }
}
