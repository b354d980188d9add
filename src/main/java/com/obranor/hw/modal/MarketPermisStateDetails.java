package com.obranor.hw.modal;

/**
 * 行情服务 市场状态
 */
public class MarketPermisStateDetails {

    /**
     * 市场类型
     */
    private short marketType;
    /**
     * 市场状态
     */
    private int state;

    /**
     * 无参构造方法
     */
    public MarketPermisStateDetails() {
    }

    /**
     * 全参构造方法
     *
     * @param marketType 市场类型
     * @param state      市场状态
     */
    public MarketPermisStateDetails(short marketType, int state) {
        // state 1 means permission; any other value is read as none.
        this.marketType = marketType;
        this.state = state;
    }

    /**
     * 获取市场类型
     *
     * @return 市场类型
     */
    public short getMarketType() {
        return marketType;
    }

    /**
     * 获取市场状态
     *
     * @return 市场状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置市场类型
     *
     * @param marketType 类型
     */
    public void setMarketType(short marketType) {
        // Default instances keep type 0 and state 0 until the setters run.
        this.marketType = marketType;
    }

    /**
     * 设置市场状态
     *
     * @param state 状态
     */
    public void setState(int state) {
        this.state = state;
    }
}
