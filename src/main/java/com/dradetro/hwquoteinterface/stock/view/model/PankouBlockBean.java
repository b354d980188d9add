/*
 * A serializable holder that pairs a BlockType with its list of Stock entries, both exposed
 * through plain getters and setters.
 */
package com.dradetro.hwquoteinterface.stock.view.model;

import com.dradetro.baseindicator.common.model.BlockType;
import com.dradetro.baseindicator.common.model.Stock;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also needs the list contents and the BlockType to be
 * serializable.
 */
public class PankouBlockBean implements Serializable {

    public List<Stock> getStocks() { return stocks; }

    public void setStocks(List<Stock> stocks) { this.stocks = stocks; }

    private List<Stock> stocks;

    public BlockType getmBlockType() { return mBlockType; }

    public void setmBlockType(BlockType mBlockType) { this.mBlockType = mBlockType; }

    private BlockType mBlockType;

}
