/*
 * Groups a count string with a list of GoldPayEntity currency and money pairs, held as plain bean
 * fields.
 */
package com.dradetro.shopmain.modal;

import java.util.List;

public class GoldRechargeEntity {

    private String count;
    private List<GoldPayEntity> pay;

    public GoldRechargeEntity() {
    }

    public GoldRechargeEntity(String count, List<GoldPayEntity> pay) {
        this.count = count;
        this.pay = pay;
    }

    public String getCount() {
        return count;
    }

    public List<GoldPayEntity> getPay() {
        return pay;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getPay.
     */
    public void setPay(List<GoldPayEntity> pay) {
        this.pay = pay;
    }
}
