/*
 * Serializable holder pairing a code with a list of BlockInfo. Both fields start null, and the
 * getter returns the stored list itself, so callers share it.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;
import java.util.List;

public class StockAlignBlock
        implements Serializable
{
    private List<BlockInfo> mBlockInfos;
    private String code;

    public List<BlockInfo> getBlockInfos()
    {
        return this.mBlockInfos;
    }

    public String getCode()
    {
        return this.code;
    }

    public void setBlockInfos(List<BlockInfo> blockInfos)
    {
        this.mBlockInfos = blockInfos;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}
