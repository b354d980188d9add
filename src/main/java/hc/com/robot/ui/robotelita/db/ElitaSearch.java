/*
 * Plain holder for one searched stock, with a no-argument constructor and one that sets everything
 * but id; set and read through accessors.
 */
package hc.com.robot.ui.robotelita.db;

/**
 * A stock searched on the Elita screens, kept in the "elita_search" ObjectBox store. Field names
 * match the property names in ElitaSearch_ and MyObjectBox.
 */
public class ElitaSearch {
    /**
     * 0 until stored: ObjectBox treats an id of 0 as new and assigns one on put, writing it back
     * here.
     */
    private long id;
    private String stockCode;
    private short stockType;
    private String stockMarket;
    private String stockName;

    /**
     * Left for the store, which builds objects without arguments when reading them back.
     */
    public ElitaSearch() {
    }

    /**
     * Leaves id at 0, so putting the result adds a new row rather than replacing one.
     */
    public ElitaSearch(String stockCode, short stockType, String stockMarket, String stockName) {
        this.stockCode = stockCode;
        this.stockType = stockType;
        this.stockMarket = stockMarket;
        this.stockName = stockName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public short getStockType() {
        return stockType;
    }

    public void setStockType(short stockType) {
        this.stockType = stockType;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
