/*
 * Plain record of one purchase, with every value, including price and both times, kept as a
 * string. Only star and content have setters, so a rating and comment can be written into a record
 * that already exists.
 */
package com.dradetro.shopmain.modal;

/**
 * A bought indicator (l_buylog_v2.shop): when it was bought and until when it runs, and the
 * user's own rating and comment on it (star "0" or none: not yet commented).
 */
public class ShopHistory {

    private String id;
    private String name;
    private String image;
    private String price;
    private String star;
    private String content;
    /**
     * buytime and endtime are stored exactly as received; nothing here parses them.
     */
    private String buytime;
    private String endtime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBuytime() {
        return buytime;
    }

    public String getEndtime() {
        return endtime;
    }
}
