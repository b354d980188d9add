/*
 * Plain Serializable holder for one school and its classes, set and read through accessors; every
 * value but the list is text.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;
import java.util.List;

/**
 * A school (shop) of a country with its classes (Kcs2.action, myBooking.action).
 */
public class Shop implements Serializable {
    private String shopId;
    private String name;
    /**
     * A count kept as text; parse it before doing arithmetic.
     */
    private String setCount;
    private String telephone;
    private String address;
    /**
     * Serializing a Shop writes this list and each element too, so every element must be
     * Serializable or writing throws NotSerializableException.
     */
    private List<Kc> kcs;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSetCount() {
        return setCount;
    }

    public void setSetCount(String setCount) {
        this.setCount = setCount;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Kc> getKcs() {
        return kcs;
    }

    public void setKcs(List<Kc> kcs) {
        this.kcs = kcs;
    }
}
