/*
 * Serializable Struct for a block: a short union type and a fixed 20-byte name buffer that
 * getBlkName decodes as GBK text.
 */
package com.obranor.hw.struct.list;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class SysBlockSt extends Struct implements Serializable{
    public short _0_unionType;
    public byte []_1_blkName = new byte[20];

    /**
     * trim() drops the zero bytes and spaces that pad the fixed buffer; if the charset cannot be
     * used, the result is an empty string.
     */
    public String getBlkName() {
        try {
            return new String(_1_blkName, "gbk").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
