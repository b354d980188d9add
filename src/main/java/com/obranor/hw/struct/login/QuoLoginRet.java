/*
 * Holds a login state and account type, fixed-size char buffers for user ID, name, short name and
 * _5_sJwCode, and ints for expiry date, _7_lastDays, ID, product type, plus the authority data
 * length.
 */
package com.obranor.hw.struct.login;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class QuoLoginRet extends Struct implements Serializable {

    public char[] _2_sUsrID = new char[32];
    public char[] _3_sUsrName = new char[16];
    public char[] _4_sUsrShortName = new char[16];
    public char[] _5_sJwCode = new char[12];
    public int _6_expireDate;
    public int _7_lastDays;
    public int _8_id;
    public int _9_typProduct;
    public char _0_cState;         // 登录状态
    public short _10_nAuthorityLen; // 权限数据长度
    public short _1_dAccountType;
}
