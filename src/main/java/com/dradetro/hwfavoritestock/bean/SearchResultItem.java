/*
 * A list row for one stock in a favorite group, with its code, market type, position, and check
 * and hide flags. transStock2SearchResultItem builds one from a Stock and takes its category from
 * StockDB. SearchResultAdapter.setMarkVisible later splits that category into tags. Setters return
 * this so the factory can chain them.
 */
package com.dradetro.hwfavoritestock.bean;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;

public class SearchResultItem {
    String orignStock;//发行人
    Boolean orignStockVisible;//表示是否显示发行人标签
    String name;//名字
    String groupId;//分组id
    String stockCode;//股票代码
    short type;//股票市场
    int location;//排序位置 从0开始
    /**
     * Both flags start false; when hide is set, the adapter collapses the row to zero height.
     */
    boolean checked = false;
    boolean hide = false;
    /**
     * '|'-separated codes, or empty when StockDB has no record for the stock.
     */
    private String category;

    /**
     * Returns null for a null stock. The stock's inner code becomes stockCode, a null name becomes
     * empty, and location starts at 0 for the caller to renumber.
     */
    public static SearchResultItem transStock2SearchResultItem(String groupId, Stock stock) {
        if (stock == null) {
            return null;
        }
        SearchResultItem item = new SearchResultItem();
        item.setHide(false).setChecked(false).setLocation(0);
        item.setName(stock.getName() != null ? stock.getName() : "").setType(stock.getType()).setStockCode(stock.getInnerCode()).setGroupId(groupId);
        // Without an inner code the category stays null, which setMarkVisible treats as having no
        // tags.
        if (stock!=null&&stock.getInnerCode()!=null) {
            if (StockDB.getInstance().find(stock.getInnerCode())==null){
                item.setCategory("");
            }else{
                item.setCategory(StockDB.getInstance().find(stock.getInnerCode()).getCategory());
            }
        }
        return item;
    }

    public String getCategory() {
        return category;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getOrignStock() {
        return orignStock;
    }

    public Boolean getOrignStockVisible() {
        return orignStockVisible;
    }

    public String getStockCode() {
        return stockCode;
    }

    public short getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHide() {
        return hide;
    }

    public SearchResultItem setCategory(String category) {
        this.category = category;
        return this;
    }

    public SearchResultItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public SearchResultItem setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public SearchResultItem setHide(boolean hide) {
        this.hide = hide;
        return this;
    }

    public SearchResultItem setLocation(int location) {
        this.location = location;
        return this;
    }

    public SearchResultItem setName(String name) {
        this.name = name;
        return this;
    }

    public SearchResultItem setOrignStock(String orignStock) {
        this.orignStock = orignStock;
        return this;
    }

    public SearchResultItem setOrignStockVisible(Boolean orignStockVisible) {
        this.orignStockVisible = orignStockVisible;
        return this;
    }

    public SearchResultItem setStockCode(String stockCode) {
        this.stockCode = stockCode;
        return this;
    }

    public SearchResultItem setType(short type) {
        this.type = type;
        return this;
    }
}
