/*
 * Command header holding a 16-char user id, a short parameter type and an int parameter length.
 * The user id setter throws on strings longer than 16 chars.
 */
package com.dradetro.quoteserver.struct;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class CCMDHead extends Struct implements Serializable{
    public char[] _0_sUserID = new char[16];
    public short _1_paramType;
    public int _2_paramLen;


    public void set_0_sUserID(String tid)
    {
        char[] tids = tid.toCharArray();
        System.arraycopy(tids, 0, this._0_sUserID, 0, tids.length );
    }

}
