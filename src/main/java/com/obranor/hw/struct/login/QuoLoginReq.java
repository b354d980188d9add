/*
 * Holds fixed-size char buffers for user ID, password and two machine strings, plus an account
 * type and the _5_m_typProduct and _6_m_typSource ints.
 */
package com.obranor.hw.struct.login;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class QuoLoginReq extends Struct implements Serializable {
    public char[] _1_m_sUsrID = new char[32]; //用户名
    public char[] _2_m_sPsw = new char[70];  //密码
    public char[] _3_m_sMachine = new char[16];
    public char[] _4_m_sMachineEx = new char[32];
    public short _0_m_dAccountType;
    public int _5_m_typProduct;
    public int _6_m_typSource;
}
