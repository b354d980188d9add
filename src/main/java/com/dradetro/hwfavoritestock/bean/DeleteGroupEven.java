/*
 * Carries the result of a group deletion as the SUCCESS or FAILED string, along with a favorite
 * count stored as text.
 */
package com.dradetro.hwfavoritestock.bean;

public class DeleteGroupEven {
    public static String SUCCESS = "success";
    public static String FAILED = "failed";
    private String state;//删除后的状态， 成功或失败

    /**
     * Held as a string; nothing here parses or checks it.
     */
    private String favoriteNum;

    public String getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(String favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DeleteGroupEven(String state) {
        this.state = state;
    }
}
