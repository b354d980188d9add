/*
 * Mutable holder pairing a count string with a list of GoldPayEntity items; the no-argument
 * constructor leaves both null, and the list is stored and returned by reference without copying.
 */
package com.solrevik.xjp.ui.shop.modal;

import java.util.List;

public class GoldRechargeEntity {

    private String count;
    private List<GoldPayEntity> pay;

    public GoldRechargeEntity() {
    }

    public GoldRechargeEntity(String count, List<GoldPayEntity> pay) {
      this.count =count ;
      this.pay =pay ;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<GoldPayEntity> getPay() {
        return pay;
    }

    public void setPay(List<GoldPayEntity> pay) {
        this.pay = pay;
    }
}
