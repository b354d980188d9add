/*
 * Carries the point count, the avatar string and a nested ShopGold balance as returned by
 * ShoppingApi.getUserInfomation; its toString nests ShopGold's own toString.
 */
package com.dradetro.shopmain.modal;

public class PersonInfo {

    private int points;
    private String avatar;
    private ShopGold gold;

    public PersonInfo() {
    }

    @Override
    public String toString() {
        // With points 5, avatar "a" and no gold this yields PersonInfo{points=5, avatar='a',
        // gold=null}, since string concatenation prints a null reference as null.
        return "PersonInfo{"
            + "points=" + points
            + ", avatar='" + avatar + '\''
            + ", gold=" + gold
            + '}';
    }

    public PersonInfo(int points, String avatar, ShopGold gold) {
        this.points = points;
        this.avatar = avatar;
        this.gold = gold;
    }


    public String getAvatar() {
        return avatar;
    }

    public ShopGold getGold() {
        return gold;
    }

    public int getPoints() {
        return points;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGold(ShopGold gold) {
        this.gold = gold;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
