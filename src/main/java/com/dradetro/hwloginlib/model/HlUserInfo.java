/*
 * Holds the user profile fields available after login as plain values, with a getter and setter
 * for each. It implements Serializable so an instance can be stored or passed as a whole, and
 * InitUserInfoEntity nests it. No validation or conversion is done: every field except isWy is a
 * String, including the times and the bind and registration states.
 */
package com.dradetro.hwloginlib.model;

import java.io.Serializable;

/**
 * 登录成功后获取的用户信息类。
 */
public class HlUserInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field makes previously serialized instances unreadable.
     */
    private String jnName;
    private String gender;
    private String iconUrl;
    private String pImgUrl;
    /**
     * The only int field; it reads 0 until set, while the String fields read null.
     */
    private int isWy;
    private String tel;
    private String email;
    private String market;
    private String dialingCode;
    /**
     * Kept as the given text; nothing here parses it, and the same holds for endTime.
     */
    private String startTime;
    private String endTime;
    private String jwcode;
    private String name;
    /**
     * This flag and the two bind states are Strings, so callers compare text, not booleans.
     */
    private String newRegister;
    private String wxBindState;
    private String qqBindState;
    /**
     * Stored exactly as given; the setter does no encoding.
     */
    private String password;

    /**
     * The accessor names keep the field's lowercase p, so the getter is getpImgUrl rather than
     * getPImgUrl.
     */
    public String getpImgUrl() {
        return pImgUrl;
    }

    public void setpImgUrl(String pImgUrl) {
        this.pImgUrl = pImgUrl;
    }

    public String getWxBindState() {
        return wxBindState;
    }

    public void setWxBindState(String wxBindState) {
        this.wxBindState = wxBindState;
    }

    public String getQqBindState() {
        return qqBindState;
    }

    public void setQqBindState(String qqBindState) {
        this.qqBindState = qqBindState;
    }

    public String getNewRegister() {
        return newRegister;
    }

    public void setNewRegister(String newRegister) {
        this.newRegister = newRegister;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getJwcode() {
        return jwcode;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    public String getJnName() {
        return jnName;
    }

    /**
     * The parameter name differs only in case; it writes jnName.
     */
    public void setJnName(String jnname) {
        this.jnName = jnname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsWy() {
        return isWy;
    }

    public void setIsWy(int isWy) {
        this.isWy = isWy;
    }

}
