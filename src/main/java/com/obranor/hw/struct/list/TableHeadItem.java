/*
 * Holds a short field ID, a type byte, a length byte and an int offset.
 */
package com.obranor.hw.struct.list;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class TableHeadItem extends Struct implements Serializable {
    public short _2_valueID;  // 要取的字段ID
    public byte _0_valueType;           //这是属于什么类型
    public byte _1_valueLen;
    public int _3_ioffset;  // 要取的字段，在记录中的偏移
}
