/*
 * Holds one order-book snapshot of five bid levels and five ask levels in public double fields,
 * each of which is 0 until set.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

/**
 * The five best bid and ask levels (买一..买五, 卖一..卖五) of a stock: price and quantity each.
 */
public class StockOrder implements Serializable {
    public double buyPrice1, buyPrice2, buyPrice3, buyPrice4, buyPrice5;
    public double buyCount1, buyCount2, buyCount3, buyCount4, buyCount5;
    public double sellPrice1, sellPrice2, sellPrice3, sellPrice4, sellPrice5;
    public double sellCount1, sellCount2, sellCount3, sellCount4, sellCount5;
}
