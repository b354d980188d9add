/*
 * Plain Serializable holder for one booked seat, set and read through accessors.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;

/**
 * A seat of a class: its record id, its seat number and the user who booked it.
 */
public class Seat implements Serializable {
    private int id;
    /**
     * Two ints that are easy to mix up: id is the record, seatId the seat's number.
     */
    private int seatId;
    private String userName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
