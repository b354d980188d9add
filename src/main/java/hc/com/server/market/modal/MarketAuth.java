/*
 * Plain one-field holder; market stays null until set and is kept as the raw comma-separated text,
 * split by whoever reads it.
 */
package hc.com.server.market.modal;

/**
 * The user's market permissions as the server sends them: market holds the comma-separated codes
 * that StockMarket.initMarketAuth and updateMarketAuth map to market types.
 */
public class MarketAuth {
    private String market;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
