/*
 * Holds the header payload. The adapter puts introduce into the introduce view and zbName into the
 * title view, and skips binding when the Title is null.
 */
package hc.com.robot.ui.robotmirage.modal;

public class Title {

    private String introduce;
    private String zbName;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getZbName() {
        return zbName;
    }

    public void setZbName(String zbName) {
        this.zbName = zbName;
    }
}
