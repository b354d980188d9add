/*
 * Mutable record of how loading went for one market: a short market type, separate success flags
 * for the market data and for the block file, and an int last. Values arrive through the
 * four-argument constructor or the setters, with no validation or link between fields.
 */
package com.obranor.hw.modal;

/**
 * 市场加载细节类
 */
public class MarketDataDetails {
    private short marketType;
    private boolean dataLoadSuccess;
    private boolean blockFileLoadSuccess;
    private int last;

    /**
     * Leaves marketType and last at 0 and both flags false until the setters run.
     */
    public MarketDataDetails(){};
    public MarketDataDetails(short marketType, boolean dataLoadSuccess, boolean blockFileLoadSuccess, int last){
        this.marketType = marketType;
        this.dataLoadSuccess = dataLoadSuccess;
        this.blockFileLoadSuccess = blockFileLoadSuccess;
        this.last = last;
    }

    public boolean isBlockFileLoadSuccess() {
        return blockFileLoadSuccess;
    }

    public void setBlockFileLoadSuccess(boolean blockFileLoadSuccess) {
        this.blockFileLoadSuccess = blockFileLoadSuccess;
    }

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public boolean isDataLoadSuccess() {
        return dataLoadSuccess;
    }

    public void setDataLoadSuccess(boolean dataLoadSuccess) {
        this.dataLoadSuccess = dataLoadSuccess;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }
}
