/*
 * Holds one currency and money pair as two strings, set through the two-argument constructor or
 * the setters; GoldRechargeEntity keeps a list of these.
 */
package com.dradetro.shopmain.modal;

public class GoldPayEntity {

    private String currency;
    private String money;

    public GoldPayEntity() {
    }

    public GoldPayEntity(String currency, String money) {
        this.currency = currency;
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMoney() {
        return money;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
