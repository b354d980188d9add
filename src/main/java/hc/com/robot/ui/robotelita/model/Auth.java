/*
 * Serializable holder of membership permission flags. Each flag is kept as a string that defaults
 * to "0" and is read or replaced through a plain getter and setter.
 */
package hc.com.robot.ui.robotelita.model;

import java.io.Serializable;

/**
 * 会员类型的权限
 */
public class Auth implements Serializable {

    /**
     * Every flag starts as "0", so an Auth whose fields were never set still returns a non-null
     * value. The setters accept any string, including null, and the getters return it unchanged.
     */
    private String dhfqx = "0";//导航是否权限
    private String hqqx = "0";//黑牌是否权限
    private String lhbdnyxqx = "0";//龙虎榜等牛牛排行的权限
    private String lhbjnsfqx = "0";//本金牛收费的
    private String lhbndxsqx = "0";//龙虎榜牛点
    private String qtzqx = "0";//其他所有的当前会员类型
    private String hyqx = "0";//提交会员类型的权限
    private String tpqx = "0";//调片提交的

    public String getHyqx() {
        return hyqx;
    }

    public void setHyqx(String hyqx) {
        this.hyqx = hyqx;
    }

    public String getTpqx() {
        return tpqx;
    }

    public void setTpqx(String tpqx) {
        this.tpqx = tpqx;
    }

    public String getDhfqx() {
        return dhfqx;
    }

    public void setDhfqx(String dhfqx) {
        this.dhfqx = dhfqx;
    }

    public String getHqqx() {
        return hqqx;
    }

    public void setHqqx(String hqqx) {
        this.hqqx = hqqx;
    }

    public String getLhbdnyxqx() {
        return lhbdnyxqx;
    }

    public void setLhbdnyxqx(String lhbdnyxqx) {
        this.lhbdnyxqx = lhbdnyxqx;
    }

    public String getLhbjnsfqx() {
        return lhbjnsfqx;
    }

    public void setLhbjnsfqx(String lhbjnsfqx) {
        this.lhbjnsfqx = lhbjnsfqx;
    }

    public String getLhbndxsqx() {
        return lhbndxsqx;
    }

    public void setLhbndxsqx(String lhbndxsqx) {
        this.lhbndxsqx = lhbndxsqx;
    }

    public String getQtzqx() {
        return qtzqx;
    }

    public void setQtzqx(String qtzqx) {
        this.qtzqx = qtzqx;
    }
}
