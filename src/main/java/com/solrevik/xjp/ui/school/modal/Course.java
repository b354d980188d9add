/*
 * Plain holder for one class's seat map, set and read through accessors; unlike the other school
 * holders it isn't Serializable, so it can't go into an intent extra as is.
 */
package com.solrevik.xjp.ui.school.modal;

import java.util.List;

/**
 * A class's seat map (getSeat.action): seats in all, columns, the blank places, the user's own
 * seat (0: none) and the seats booked.
 */
public class Course {
    private int total;
    private int col;
    /**
     * An int, so an unset value reads 0, the same as having no seat.
     */
    private int mine;
    private List<Integer> blanks;
    private List<Seat> seats;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getMine() {
        return mine;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public List<Integer> getBlanks() {
        return blanks;
    }

    public void setBlanks(List<Integer> blanks) {
        this.blanks = blanks;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }
}
