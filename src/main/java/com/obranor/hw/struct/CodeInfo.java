/*
 * Holds a short code type plus a code of up to six chars, stored one per field. setCode fills only
 * as many leading fields as the string has characters, and getCode joins all six and trims the
 * result.
 */
package com.obranor.hw.struct;

public class CodeInfo extends Struct {

	public short _0_m_cCodeType; // 个股类型
	public char _1_c1;
	public char _2_c2;
	public char _3_c3;
	public char _4_c4;
	public char _5_c5;
	public char _6_c6;

	public CodeInfo() {
	}

	@Override
	public String toString() {
		// Unlike getCode this does not trim, so unset fields appear as zero chars.
		return "股票类型" + _0_m_cCodeType + ", 股票代码" + _1_c1 + _2_c2 + _3_c3 + _4_c4 + _5_c5 + _6_c6;
	}

	public void setCodeType(short codeType) {
		this._0_m_cCodeType = codeType;
	}

	public short getCodeType(){
	    return _0_m_cCodeType;
    }

	public String getCode() {
        // trim removes trailing zero chars and spaces left in unset fields.
        return ("" + _1_c1 + _2_c2 + _3_c3 + _4_c4 + _5_c5+_6_c6).trim();
	}

    public void setCode(String code) {
        // A length of 0 or above 6 changes nothing, and a shorter code leaves the trailing fields
        // as they were. For example, setCode("600") on a new object gives '6','0','0' then three
        // zero chars, which getCode trims back to "600". A null code throws.
        if(code.length() == 6) {
            this._1_c1 = code.charAt(0);
            this._2_c2 = code.charAt(1);
            this._3_c3 = code.charAt(2);
            this._4_c4 = code.charAt(3);
            this._5_c5 = code.charAt(4);
            this._6_c6 = code.charAt(5);

        }
        else if(code.length() == 5) {
            this._1_c1 = code.charAt(0);
            this._2_c2 = code.charAt(1);
            this._3_c3 = code.charAt(2);
            this._4_c4 = code.charAt(3);
            this._5_c5 = code.charAt(4);
        }
        else if(code.length() == 4) {
            this._1_c1 = code.charAt(0);
            this._2_c2 = code.charAt(1);
            this._3_c3 = code.charAt(2);
            this._4_c4 = code.charAt(3);
        }
        else if(code.length() == 3) {
            this._1_c1 = code.charAt(0);
            this._2_c2 = code.charAt(1);
            this._3_c3 = code.charAt(2);
        }
        else if(code.length() == 2) {
            this._1_c1 = code.charAt(0);
            this._2_c2 = code.charAt(1);
        }
        else if(code.length() == 1) {
            this._1_c1 = code.charAt(0);
        }
    }
}
