/*
 * Serializable holder for the signed-in user's account data: login name, password and time, phone
 * and dialing code, social and mail bind states, icon, jwcode, a login style code and a logged-in
 * flag. UserInfoService writes it to storage as fastjson JSON built from its getters and reads it
 * back through its setters. Because of that, each get/set pair decides which values survive a
 * save. UserManager reads logined and jwcode to decide whether a user counts as signed in. Two
 * inner tables give the integer codes for login_style.
 */
package com.dradetro.generaltools.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String login_password;
    private String login_time;
    private String tel;
    private String gender;
    private String wxName;
    private String login_username;
    private String dialingCode;
    private String wxBindState;
    private String market;
    private String qqBindState;
    private String mailbox;
    private String emailBindState;
    private String iconUrl;
    /**
     * UserManager copies this value into its own stored key. isLogined returns false when it is
     * empty.
     */
    private String jwcode;

    /**
     * Holds a code from LoginStyle or HwLoginStyle. Nothing here records which table it belongs
     * to.
     */
    private int login_style; // 登录方式
    /**
     * logout sets this to false but keeps the rest of the record in storage.
     */
    private boolean logined; //是否登录
    private boolean iswy;
    private String randomNumber;
    private String widget;

    public String getDialingCode() {
        return dialingCode;
    }

    public String getEmailBindState() {
        return emailBindState;
    }

    public String getGender() {
        return gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJwcode() {
        return jwcode;
    }

    public String getLogin_password() {
        return login_password;
    }

    public int getLogin_style() {
        return login_style;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getLogin_username() {
        return login_username;
    }

    public String getMailbox() {
        return mailbox;
    }

    public String getMarket() {
        return market;
    }

    public String getQqBindState() {
        return qqBindState;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getTel() {
        return tel;
    }

    public String getWidget() {
        return widget;
    }

    public String getWxBindState() {
        return wxBindState;
    }

    public String getWxName() {
        return wxName;
    }

    /**
     * Because the getter uses the boolean "is" prefix, the JSON property name comes from "iswy".
     */
    public boolean isIswy() {
        return iswy;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public void setEmailBindState(String emailBindState) {
        this.emailBindState = emailBindState;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIswy(boolean iswy) {
        this.iswy = iswy;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
    }

    public void setLogin_style(int login_style) {
        this.login_style = login_style;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setLogin_username(String login_username) {
        this.login_username = login_username;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setQqBindState(String qqBindState) {
        this.qqBindState = qqBindState;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public void setWxBindState(String wxBindState) {
        this.wxBindState = wxBindState;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    /**
     * Login codes 1 to 6. SMS is 2 and MOBILE is 3 here, while HwLoginStyle swaps them, so a
     * stored login_style must be read against the same table that wrote it.
     */
    public class LoginStyle {
        public static final int ACCOUNT = 1;
        public static final int SMS = 2;
        public static final int MOBILE = 3;
        public static final int WX = 4;
        public static final int QQ = 5;
        public static final int WB = 6;
    }

    /**
     * A second code table, 1 to 5, adding MAILBOX and FACEBOOK. It reuses the same numbers as
     * LoginStyle with other meanings, so values from the two tables must not be compared directly.
     */
    public class HwLoginStyle {
        public static final int ACCOUNT = 1;
        public static final int MOBILE = 2;
        public static final int SMS = 3;
        public static final int MAILBOX = 4;
        public static final int FACEBOOK = 5;

    }
}
