/*
 * Holds one section's payload: a label shown as the section's stock type and its child rows. The
 * adapter treats a null or empty child list as no data.
 */
package hc.com.robot.ui.robotmirage.modal;

import java.util.List;

public class Data {

    public List<DataChild> getDataChild() {
        return dataChild;
    }

    public void setDataChild(List<DataChild> dataChild) {
        this.dataChild = dataChild;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    private List<DataChild> dataChild;
    private String stockType;
}
