/*
 * A single count with a getter and a setter; being an int, it starts at 0 until set.
 */
package com.dradetro.hwnews.model;

/**
 * The paging block of the information list's answer (NewsInfoEntity.page): the number of items
 * on the page answered (the older news list stops loading more below a full page).
 */
public class NewsInfoPageMode {
    private int countNum;

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }
}
