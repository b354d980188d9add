/*
 * Flat record of price fields, a ULong, a CodeInfo and sixteen single-byte fields, _8_c8 through
 * _23_c23. getCode and getName both reassemble those bytes, in field order, into one 16-byte
 * buffer.
 */
package com.obranor.hw.struct;

import java.io.UnsupportedEncodingException;

public class DataHaiWaiDownList extends Struct {

    public int	_0_m_preClose;
    public int	_1_m_Open;
    public int	_2_m_High;
    public int	_3_m_Low;
    public int	_4_m_Close;
    public float	_5_m_fAvgPrice;
    public ULong _6_m_lTotal = new ULong();
    public CodeInfo _7_m_codeinfo = new CodeInfo();
    public byte	_8_c8;
    public byte	_9_c9;
    public byte	_10_c10;
    public byte	_11_c11;
    public byte	_12_c12;
    public byte	_13_c13;
    public byte	_14_c14;
    public byte	_15_c15;
    public byte	_16_c16;
    public byte	_17_c17;
    public byte	_18_c18;
    public byte	_19_c19;
    public byte	_20_c20;
    public byte	_21_c21;
    public byte	_22_c22;
    public byte	_23_c23;


    public String getCode(){
        byte[] code = new byte[16];
        code[0] = _8_c8;
        code[1] = _9_c9;
        code[2] = _10_c10;
        code[3] = _11_c11;
        code[4] = _12_c12;
        code[5] = _13_c13;
        code[6] = _14_c14;
        code[7] = _15_c15;
        code[8] = _16_c16;
        code[9] = _17_c17;
        code[10] = _18_c18;
        code[11] = _19_c19;
        code[12] = _20_c20;
        code[13] = _21_c21;
        code[14] = _22_c22;
        code[15] = _23_c23;
        String s = "";
        // Stops at the first zero byte and maps each byte to a char 0–255 through & 0xFF. For
        // example, bytes 'A','B',0 give "AB", and a zero first byte gives an empty string.
        for(int i = 0; i < code.length; ++i) {
            if(code[i] != 0) {
                s += (char) (code[i] & 0xFF);
            } else {
                break;
            }
        }
        return s;
    }

    public String getName(){
        byte[] code = new byte[16];
        code[0] = _8_c8;
        code[1] = _9_c9;
        code[2] = _10_c10;
        code[3] = _11_c11;
        code[4] = _12_c12;
        code[5] = _13_c13;
        code[6] = _14_c14;
        code[7] = _15_c15;
        code[8] = _16_c16;
        code[9] = _17_c17;
        code[10] = _18_c18;
        code[11] = _19_c19;
        code[12] = _20_c20;
        code[13] = _21_c21;
        code[14] = _22_c22;
        code[15] = _23_c23;
        try {
            // Decodes all 16 bytes as gb2312 without stopping at a zero byte, so trailing zero
            // bytes come through as NUL chars. An unsupported charset prints the stack trace and
            // falls back to an empty string.
            String s = new String( code, "gb2312" );
            return s;
        }
        catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return "";
    }
}
