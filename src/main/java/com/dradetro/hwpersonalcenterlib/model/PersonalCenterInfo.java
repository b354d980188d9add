/*
 * Profile record that SettingApi.getUserInfo delivers: seven String fields plus a nested Gold
 * object, with one constructor for setter-based filling, one taking every value, and toString for
 * logging.
 */
package com.dradetro.hwpersonalcenterlib.model;

public class PersonalCenterInfo {
  private String points;
  private String avatar;
  private String sign;
  private String nick;
  private String fans;
  private String store;
  private String follows;
  private Gold gold;

  /**
   * Leaves every field null, including gold, so code that reads getGold() must allow for a missing
   * Gold.
   */
  public PersonalCenterInfo() {

  }

  /**
   * Seven of the eight parameters are Strings in a fixed order, so swapping two of them still
   * compiles and silently stores values in the wrong fields.
   */
  public PersonalCenterInfo(String points, String avatar, String sign, String nick,
                            String fans, String store, String follows, Gold gold) {
    this.points = points;
    this.avatar = avatar;
    this.sign = sign;
    this.nick = nick;
    this.fans = fans;
    this.store = store;
    this.follows = follows;
    this.gold = gold;
  }

  /**
   * Unlike the String fields, gold is not quoted: Gold.toString output is inlined, or gold=null
   * when it is absent.
   */
  @Override
  public String toString() {
    return "PersonalCenterInfo{" +
        "points='" + points + '\'' +
        ", avatar='" + avatar + '\'' +
        ", sign='" + sign + '\'' +
        ", nick='" + nick + '\'' +
        ", fans='" + fans + '\'' +
        ", store='" + store + '\'' +
        ", follows='" + follows + '\'' +
        ", gold=" + gold +
        '}';
  }

  public String getAvatar() {
    return avatar;
  }

  public String getFans() {
    return fans;
  }

  public String getFollows() {
    return follows;
  }

  public Gold getGold() {
    return gold;
  }

  public String getNick() {
    return nick;
  }

  public String getPoints() {
    return points;
  }

  public String getSign() {
    return sign;
  }

  public String getStore() {
    return store;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setFans(String fans) {
    this.fans = fans;
  }

  public void setFollows(String follows) {
    this.follows = follows;
  }

  public void setGold(Gold gold) {
    this.gold = gold;
  }

  public void setNick(String nick) {
    this.nick = nick;
  }

  public void setPoints(String points) {
    this.points = points;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public void setStore(String store) {
    this.store = store;
  }
}
