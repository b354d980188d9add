/*
 * Record row returned in a list by getBigWheelRecord and, by extending RecyclerBaseModel, usable
 * as a list item model. Each record holds one Coin, a list of Stock entries and several
 * descriptive strings. The nested classes are plain holders, so any shaping of this data happens
 * where records are built or displayed.
 */
package com.dradetro.hwhunter.hunter.modal;

import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

public class BigWheelRecordModel extends RecyclerBaseModel {
    /**
     * Starts null and is filled only by setCoin, so readers must check it before reading name or
     * num.
     */
    private Coin coin;
    private String condition;
    private String time;
    private String type;
    private String zbtype;

    /**
     * Can be null as well as empty; code showing the stocks should treat both as nothing to show.
     */
    private List<Stock> stock;

    public Coin getCoin() {
        return coin;
    }

    public void setCoin(Coin coin) {
        this.coin = coin;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public List<Stock> getStock() {
        return stock;
    }

    public void setStock(List<Stock> stock) {
        this.stock = stock;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZbtype() {
        return zbtype;
    }

    public void setZbtype(String zbtype) {
        this.zbtype = zbtype;
    }

    /**
     * Non-static inner class, so a Coin needs an enclosing record instance; num is a String, not a
     * number.
     */
    public class Coin {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Also a non-static inner class; code, codename, inner_code and codetype are independent
     * strings with no link kept between them.
     */
    public class Stock {
        private String code;
        private String codename;
        private String inner_code;
        private String codetype;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodename() {
            return codename;
        }

        public void setCodename(String codename) {
            this.codename = codename;
        }

        public String getInner_code() {
            return inner_code;
        }

        public void setInner_code(String inner_code) {
            this.inner_code = inner_code;
        }

        public String getCodetype() {
            return codetype;
        }

        public void setCodetype(String codetype) {
            this.codetype = codetype;
        }
    }
}
