package com.obranor.hw.struct;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class StockTypeName extends Struct implements Serializable {
    public byte[] _0_typeName = new byte[20];

    /**
     * Decodes all 20 bytes, so trailing zero bytes stay in the string as U+0000 characters.
     * Returns "" only if GB2312 is unavailable.
     */
    public String getTypeName() {
        try {
            return  new String(_0_typeName, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
