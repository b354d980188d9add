/*
 * Plain holder for one page of comments; reviews stays null until set, so DetailContentAcitivity
 * checks it before copying.
 */
package com.solrevik.xjp.ui.stock.modal;

import java.util.List;

/**
 * The answer of a post's comments request (hfzt.gb): the comments of one page.
 */
public class ReviewList {
    private List<Reviews> reviews;

    public List<Reviews> getReviews() {
        return reviews;
    }

    public void setReviews(List<Reviews> reviews) {
        this.reviews = reviews;
    }
}
