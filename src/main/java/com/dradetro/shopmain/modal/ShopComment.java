/*
 * Holds one comment as five strings, including star and time, matching the list items that
 * ShoppingApi.getIndicatorDetailsBottom returns.
 */
package com.dradetro.shopmain.modal;

public class ShopComment {

    private String avatar;
    private String content;
    private String jwcode;
    private String star;
    private String time;


    public ShopComment() {
    }

    /**
     * All five parameters are String, so passing them out of the order avatar, content, jwcode,
     * star, time still compiles. Star and time arrive as text, and any numeric or date use must
     * parse them first.
     */
    public ShopComment(String avatar, String content, String jwcode, String star,
        String time) {
        this.avatar = avatar;
        this.content = content;
        this.jwcode = jwcode;
        this.star = star;
        this.time = time;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getJwcode() {
        return jwcode;
    }

    public String getStar() {
        return star;
    }

    public String getTime() {
        return time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
