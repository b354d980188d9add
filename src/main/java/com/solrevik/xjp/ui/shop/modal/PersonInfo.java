/*
 * Plain data for a user's points, avatar and ShopGold balance, filled either by the full
 * constructor or by the no-argument one followed by setters.
 */
package com.solrevik.xjp.ui.shop.modal;

public class PersonInfo  {
    @Override
    public String toString() {
        // Built by string concatenation, so a missing avatar or gold prints as null rather than
        // throwing; a no-argument instance prints points=0.
        return "PersonInfo{" +
                "points=" + points +
                ", avatar='" + avatar + '\'' +
                ", gold=" + gold +
                '}';
    }

    private int points;
    private String avatar;
    private ShopGold gold;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ShopGold getGold() {
        return gold;
    }

    public void setGold(ShopGold gold) {
        this.gold = gold;
    }

    public PersonInfo(int points, String avatar, ShopGold gold) {
        this.points = points;
        this.avatar = avatar;
        this.gold = gold;
    }

    public PersonInfo() {
    }
}
