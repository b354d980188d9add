/*
 * Holds an image address and a direct address for one entry of the list that
 * ShoppingApi.getShopADinfo returns.
 */
package com.dradetro.shopmain.modal;

public class ShopAd {

    private String imgUrl;
    private String directUrl;

    public ShopAd(String imgUrl, String directUrl) {
        this.imgUrl = imgUrl;
        this.directUrl = directUrl;
    }

    public ShopAd() {
    }

    @Override
    public String toString() {
        // Prints directUrl before imgUrl, the reverse of the constructor's argument order, so read
        // the labels rather than the positions.
        return "ShopAd{"
            + "directUrl='" + directUrl + '\''
            + ", imgUrl='" + imgUrl + '\''
            + '}';
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
