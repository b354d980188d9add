/*
 * Row model for PrimeRecyclerViewAdapter that carries a list of StockInfo entries and an
 * imitateTime string. Its row type is fixed, so the adapter always draws it with the same layout,
 * whatever list it holds.
 */
package hc.com.robot.model.robot;

import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.ui.robotprime.adapter.PrimeRecyclerViewAdapter;
import hc.com.robot.model.StockInfo;

import java.util.List;

public class PrimeImtateInfo implements BaseMultiItem {

    private List<StockInfo> dataList;
    private String imitateTime;

    public PrimeImtateInfo() {
    }

    /**
     * Sets only the stock list; imitateTime stays null until setImitateTime is called.
     */
    public PrimeImtateInfo(List<StockInfo> dataList) {
        this.dataList = dataList;
    }

    public List<StockInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<StockInfo> dataList) {
        this.dataList = dataList;
    }

    public String getImitateTime() {
        return imitateTime;
    }

    public void setImitateTime(String imitateTime) {
        this.imitateTime = imitateTime;
    }

    /**
     * Prints the whole stock list, which may be long.
     */
    @Override
    public String toString() {
        return "PrimeImtateInfo{" +
                "dataList=" + dataList +
                ", imitateTime='" + imitateTime + '\'' +
                '}';
    }

    /**
     * Fixed PRIME_IMITATE; it must stay distinct from the other fixed item types, such as
     * PRIME_MARKET in PrimeMarketInfo.
     */
    @Override
    public int getItemType() {
        return PrimeRecyclerViewAdapter.PRIME_IMITATE;
    }
}
