/*
 * Serializable holder of five string values, with plain accessors and no logic. Values such as
 * price and day counts are kept as strings, so callers have to parse them themselves.
 */
package hc.com.server.user.model;

import java.io.Serializable;

public class DradetroKitsEntity implements Serializable {
    private String  tsmsg;//提示信息
    private String showstate;//信号筛选器可见状态
    private String price;//可换购账户价格
    private String remaindays;//可换购账户之天数
    /**
     * Kept as a String rather than a boolean, so callers must compare its text.
     */
    private String iswy;//是否可换购账户
    public String getShowstate() {
        return showstate;
    }

    public void setShowstate(String showstate) {
        this.showstate = showstate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemaindays() {
        return remaindays;
    }

    public void setRemaindays(String remaindays) {
        this.remaindays = remaindays;
    }

    public String getTsmsg() {
        return tsmsg;
    }

    public void setTsmsg(String tsmsg) {
        this.tsmsg = tsmsg;
    }

    public String getIswy() {
        return iswy;
    }

    public void setIswy(String iswy) {
        this.iswy = iswy;
    }
}
