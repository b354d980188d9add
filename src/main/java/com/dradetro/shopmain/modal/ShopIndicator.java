/*
 * Read-only record of one indicator offer. Every field is a string, including price, star and
 * commentCounts, so state and buy carry their codes, such as "1" or "4", as text rather than
 * numbers.
 */
package com.dradetro.shopmain.modal;

/**
 * An indicator of a shop group (l_newStoreList_v2.shop items): state "1" owned, "2" to renew,
 * anything else to buy; buy "4" picks the other confirm text.
 */
public class ShopIndicator {

    private String id;
    private String name;
    private String price;
    private String star;
    /**
     * buy is kept apart from state and only chooses the confirm text.
     */
    private String buy;
    private String state;
    private String commentCounts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStar() {
        return star;
    }

    public String getBuy() {
        return buy;
    }

    public String getState() {
        return state;
    }

    public String getCommentCounts() {
        return commentCounts;
    }
}
