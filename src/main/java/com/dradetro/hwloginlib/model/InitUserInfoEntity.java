/*
 * Groups the HlUserInfo profile with a token and several further String values, using plain
 * getters and setters with no logic.
 */
package com.dradetro.hwloginlib.model;

/**
 * Unlike HlUserInfo, it does not implement Serializable, so Java serialization of an instance
 * fails.
 */
public class InitUserInfoEntity {
    /**
     * Null until setHluser is called.
     */
    private HlUserInfo hluser;
    private String token;
    private String yunnao;
    private String longhu;
    private String rob;
    private String jwd;

    public HlUserInfo getHluser() {
        return hluser;
    }

    public void setHluser(HlUserInfo hluser) {
        this.hluser = hluser;
    }

    public String getToken() {
        return token;
    }

    public String getYunnao() {
        return yunnao;
    }

    public void setYunnao(String yunnao) {
        this.yunnao = yunnao;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLonghu() {
        return longhu;
    }

    public void setLonghu(String longhu) {
        this.longhu = longhu;
    }

    public String getRob() {
        return rob;
    }

    public void setRob(String rob) {
        this.rob = rob;
    }

    public String getJwd() {
        return jwd;
    }

    public void setJwd(String jwd) {
        this.jwd = jwd;
    }
}
