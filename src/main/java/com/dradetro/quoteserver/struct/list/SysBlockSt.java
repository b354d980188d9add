/*
 * Holds a union type and a fixed 20-byte block name that getBlkName turns into text.
 */
package com.dradetro.quoteserver.struct.list;

import com.dradetro.quoteserver.struct.Struct;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class SysBlockSt extends Struct implements Serializable {
    public short _0_unionType;
    public byte[] _1_blkName = new byte[20];

    public String getBlkName(){
        String result = "";
        try {
            // All 20 bytes are decoded as GBK, and trim then drops spaces and zero-byte padding at
            // both ends; if GBK is unavailable the result stays empty.
            result = new String(_1_blkName,"gbk");
            result= result.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
