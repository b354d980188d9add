/*
 * Holds a pair of strings, zbid and open, set through the constructor and changeable through plain
 * getters and setters, with no validation.
 */
package hc.com.robot.ui.home.model;

public class RobotOpenEntity {
    private String zbid;
    private String open;

    public RobotOpenEntity(String zbid, String open) {
        this.zbid = zbid;
        this.open = open;
    }

    public String getZbid() {
        return zbid;
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
