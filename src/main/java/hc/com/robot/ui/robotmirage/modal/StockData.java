/*
 * A plain holder of a list of section Data plus two strings, zbName and zbJJ, with a getter and
 * setter for each and no logic.
 */
package hc.com.robot.ui.robotmirage.modal;

import java.util.List;

public class StockData {

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getZbName() {
        return zbName;
    }

    public void setZbName(String zbName) {
        this.zbName = zbName;
    }

    public String getZbJJ() {
        return zbJJ;
    }

    public void setZbJJ(String zbJJ) {
        this.zbJJ = zbJJ;
    }

    private List<Data> data;
    private String zbName,zbJJ;
}
