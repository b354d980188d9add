/*
 * Item display modes, plain text or stock chart, each holding a label and a numeric code.
 */
package com.solrevik.hwstockdisplayoldtype.other;

public enum EnumItemType {
    /**
     * text模式
     */
    ONLY_TEXT("文本模式", 0),

    /***
     * 股票的时图模式
     */
    STOCK_CHART("时图模式", 1),

    ;

    final int code;

    final String typeName;

    EnumItemType(String typeName, int code) {
        this.typeName = typeName;
        this.code = code;
    }
}
