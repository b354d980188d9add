/*
 * Serializable holder of three parallel groups of status values, each made of a state, a count of
 * remaining days and a message: one group is unsuffixed, one ends in _index and one ends in
 * _futures. The accessors only read and write fields, with no checks.
 */
package hc.com.server.user.model;

import java.io.Serializable;

public class FuturesEntity implements Serializable {
    private int state;//状态
    /**
     * The explicit 0 matches Java's default for int, so the state fields, which are declared
     * without one, also start at 0.
     */
    private int remaindays = 0;//穿仓大宝贝剩余天数
    private int remaindays_index = 0;//系统大宝贝剩余天数
    private int remaindays_futures = 0;//期货账户剩余天数
    /**
     * The message fields start as null until they are set.
     */
    private String tsmsg;//提示信息
    private String tsmsg_index;//系统大宝贝提示信息
    private String tsmsg_futures;//期货账户提示信息
    private int state_index;  //系统大宝贝状态
    private int state_futures;//期货账户状态


    /**
     * The accessors keep the underscored field names, so fastjson, which works from accessor
     * names, writes keys such as state_futures when this object is saved inside UserInfo.
     */
    public int getState_futures() {
        return state_futures;
    }

    public void setState_futures(int state_futures) {
        this.state_futures = state_futures;
    }

    public int getRemaindays_futures() {
        return remaindays_futures;
    }

    public void setRemaindays_futures(int remaindays_futures) {
        this.remaindays_futures = remaindays_futures;
    }

    public String getTsmsg_futures() {
        return tsmsg_futures;
    }

    public void setTsmsg_futures(String tsmsg_futures) {
        this.tsmsg_futures = tsmsg_futures;
    }

    public int getState_index() {
        return state_index;
    }

    public void setState_index(int state_index) {
        this.state_index = state_index;
    }

    public int getRemaindays_index() {
        return remaindays_index;
    }

    public void setRemaindays_index(int remaindays_index) {
        this.remaindays_index = remaindays_index;
    }

    public String getTsmsg_index() {
        return tsmsg_index;
    }

    public void setTsmsg_index(String tsmsg_index) {
        this.tsmsg_index = tsmsg_index;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRemaindays() {
        return remaindays;
    }

    public void setRemaindays(int remaindays) {
        this.remaindays = remaindays;
    }

    public String getTsmsg() {
        return tsmsg;
    }

    public void setTsmsg(String tsmsg) {
        this.tsmsg = tsmsg;
    }
}
