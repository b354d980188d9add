/*
 * Identifies an instrument by a short type and a code of up to six chars, each held in its own
 * char field. setCode spreads a string over those fields and getCode joins them back into a
 * string.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class CodeInfo extends Struct implements Serializable{
    public short _0_m_cCodeType;// 商品类型
    public char _1_c1;// 股票代码
    public char _2_c2;// 股票代码
    public char _3_c3;// 股票代码
    public char _4_c4;// 股票代码
    public char _5_c5;// 股票代码
    public char _6_c6;// 股票代码

    @Override
    public String toString() {
        return "股票类型" + _0_m_cCodeType + ", 股票代码" + _1_c1 + _2_c2
                + _3_c3 + _4_c4 + _5_c5 + _6_c6;
    }

    public String getCode()
    {
        // trim drops leading and trailing chars at or below a space, including the '\0' of unset
        // slots. After setCode("600") on a new object, c4..c6 are '\0' and the result is "600".
        return (""+ _1_c1 + _2_c2
                + _3_c3 + _4_c4 + _5_c5 + _6_c6).trim();
    }



    public void setCode(String code)
    {
        // Lengths 1 to 6 fill the first n fields. Any other length, including empty, changes
        // nothing, and fields past n keep their previous values.
        if( 6 == code.length() )
        {
            _1_c1 = code.charAt(0);// 股票代码
            _2_c2 = code.charAt(1);// 股票代码
            _3_c3 = code.charAt(2);// 股票代码
            _4_c4 = code.charAt(3);// 股票代码
            _5_c5 = code.charAt(4);// 股票代码
            _6_c6 = code.charAt(5);// 股票代码
        }
        else if( 5 == code.length() )
        {
            _1_c1 = code.charAt(0);// 股票代码
            _2_c2 = code.charAt(1);// 股票代码
            _3_c3 = code.charAt(2);// 股票代码
            _4_c4 = code.charAt(3);// 股票代码
            _5_c5 = code.charAt(4);// 股票代码
        }
        else if( 4 == code.length() )
        {
            _1_c1 = code.charAt(0);// 股票代码
            _2_c2 = code.charAt(1);// 股票代码
            _3_c3 = code.charAt(2);// 股票代码
            _4_c4 = code.charAt(3);// 股票代码
        }
        else if( 3 == code.length() )
        {
            _1_c1 = code.charAt(0);// 股票代码
            _2_c2 = code.charAt(1);// 股票代码
            _3_c3 = code.charAt(2);// 股票代码
        }
        else if( 2 == code.length() )
        {
            _1_c1 = code.charAt(0);// 股票代码
            _2_c2 = code.charAt(1);// 股票代码
        }
        else if( 1 == code.length() )
        {
            _1_c1 = code.charAt(0);// 股票代码
        }
    }


    public short getCodeType() {
        return _0_m_cCodeType;
    }

    public void setCodeType(short _m_cCodeType) {
        this._0_m_cCodeType = _m_cCodeType;
    }
}
