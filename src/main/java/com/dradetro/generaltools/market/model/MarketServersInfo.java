/*
 * Holds one selectable quote server entry: its id, its display name and whether it is the current
 * choice, as SelectMarketServersUtil builds it.
 */
package com.dradetro.generaltools.market.model;

public class MarketServersInfo {

    String name;
    int marketId;
    /**
     * The constructor does not set this field, so it stays null until setDomainName is called.
     */
    String domainName;//服务器名称
    boolean isSelected;

    public MarketServersInfo(int marketId, String name, boolean isSelected) {
        this.marketId = marketId;
        this.name = name;
        this.isSelected = isSelected;
    }

    public String getDomainName() {
        return domainName;
    }

    public int getMarketId() {
        return marketId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
