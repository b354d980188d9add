/*
 * Holds the twelve string fields of one indicator's details as ShoppingApi.getIndicatorDetailsTop
 * returns them, and an IndicatorItem can carry one. With no constructor declared, the implicit
 * no-argument one leaves every field null until its setter runs.
 */
package com.dradetro.shopmain.modal;

public class ShopIndicatorDetails {

    /**
     * addCart and buy are plain strings as well; the class attaches no meaning to their values and
     * leaves any check to the code that reads them.
     */
    private String addCart;
    private String buy;
    private String commentCounts;
    private String image;
    private String intro;
    private String isPl;
    private String isforever;
    private String name;
    /**
     * Price, star and commentCounts are text like the other fields. Any sum, comparison or rating
     * display must parse them first and decide what to do when one is null.
     */
    private String price;
    private String serviceTime;
    private String star;
    private String state;

    public String getAddCart() {
        return addCart;
    }

    public String getBuy() {
        return buy;
    }

    public String getCommentCounts() {
        return commentCounts;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getIsPl() {
        return isPl;
    }

    public String getIsforever() {
        return isforever;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getStar() {
        return star;
    }

    public String getState() {
        return state;
    }

    public void setAddCart(String addCart) {
        this.addCart = addCart;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setCommentCounts(String commentCounts) {
        this.commentCounts = commentCounts;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsPl(String isPl) {
        this.isPl = isPl;
    }

    public void setIsforever(String isforever) {
        this.isforever = isforever;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setState(String state) {
        this.state = state;
    }
}
