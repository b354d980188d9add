/*
 * Bean describing a sector by code, name and BlockType, read and written only through plain
 * getters and setters. Every field starts null.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

/**
 * Java serializes enums by constant name, so mBlockType comes back as the same constant, and a
 * label changed through BlockType.setName does not travel with it.
 */
public class BlockInfo implements Serializable {

    /**
     * 板块代码
     */
    private String mBlockCode;

    /**
     * 板块名称
     */
    private String mBlockName;

    /**
     * 板块类型
     */
    private BlockType mBlockType;

    public String getBlockCode() {
        return mBlockCode;
    }

    public String getBlockName() {
        return mBlockName;
    }

    public BlockType getBlockType() {
        return mBlockType;
    }

    public void setBlockCode(String aBlockCode) {
        mBlockCode = aBlockCode;
    }

    public void setBlockName(String aBlockName) {
        mBlockName = aBlockName;
    }

    public void setBlockType(BlockType aBlockType) {
        mBlockType = aBlockType;
    }
}
