/*
 * Holds one marquee entry as an int icon value and a description string. Both can be changed
 * through setters and are printed by toString; nothing is checked or computed.
 */
package com.dradetro.hwrobot.model.marquee;

public class DisplayMarqueeInfo {
    private int icon;
    private String desc;

    public DisplayMarqueeInfo(int icon, String desc) {
        this.icon = icon;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "DisplayMarqueeInfo{" +
                "icon=" + icon +
                ", desc='" + desc + '\'' +
                '}';
    }

    public String getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
