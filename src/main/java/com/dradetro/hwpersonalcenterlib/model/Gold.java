/*
 * Plain mutable holder for thirteen text values that PersonalCenterInfo nests under its gold
 * field. Every field is a String, including ones named like amounts or levels, so any numeric or
 * date parsing is left to whoever reads it. There is no declared constructor: an instance starts
 * with every field null and is filled only through the setters, which store whatever they are
 * given without checks. toString is the one member with logic, and PersonalCenterInfo.toString
 * embeds its output.
 */
package com.dradetro.hwpersonalcenterlib.model;

public class Gold {
    private String bmexpiretime;
    private String bmstarttime;
    private String dialingCode;
    private String diamond;
    private String email;
    private String expiretime;
    private String ispay;
    private String level;
    private String normal;
    private String phone;
    private String present;
    private String starttime;
    private String total;

    /**
     * Fields appear here in a different order from their declarations, starting with total. Each
     * value is wrapped in single quotes, so a null field prints as 'null' and looks the same as
     * the text null.
     */
    @Override
    public String toString() {
        return "Gold{" +
                "total='" + total + '\'' +
                ", normal='" + normal + '\'' +
                ", present='" + present + '\'' +
                ", starttime='" + starttime + '\'' +
                ", expiretime='" + expiretime + '\'' +
                ", ispay='" + ispay + '\'' +
                ", level='" + level + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", diamond='" + diamond + '\'' +
                ", dialingCode='" + dialingCode + '\'' +
                ", bmstarttime='" + bmstarttime + '\'' +
                ", bmexpiretime='" + bmexpiretime + '\'' +
                '}';
    }

    /**
     * Getters hand back the stored String as is; a field that was never set returns null.
     */
    public String getBmexpiretime() {
        return bmexpiretime;
    }

    public String getBmstarttime() {
        return bmstarttime;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getEmail() {
        return email;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getIspay() {
        return ispay;
    }

    public String getLevel() {
        return level;
    }

    public String getNormal() {
        return normal;
    }

    public String getPhone() {
        return phone;
    }

    public String getPresent() {
        return present;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Setters accept null and empty strings alike; nothing is validated or trimmed.
     */
    public void setBmexpiretime(String bmexpiretime) {
        this.bmexpiretime = bmexpiretime;
    }

    public void setBmstarttime(String bmstarttime) {
        this.bmstarttime = bmstarttime;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
