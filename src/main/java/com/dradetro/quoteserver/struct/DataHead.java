package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class DataHead extends Struct implements Serializable{
    public short _0_m_nType;
    public char _1_m_nIndex;
    public char _2_m_nVersion;
    public char _3_m_nPkgType;
    public int _4_m_lKey;
    public short _5_m_nMainDefType;			// 对OnRecvComprehensive用来保存head.type_32,selstock里面,保存head.m_main_script_type
    public short _6_m_nSubDefType;
    /**
     * The meaning depends on the market, as the notes below say: a byte-sum token for Shanghai and
     * Shenzhen, and a kind code from 1 to 4 for Hong Kong.
     */
    public int _7_m_dToken;
    // 对上证,深证来说这个是token(返回请求包的字节总和)
    // 对香港来说:1表示  是用户选股的 st_select_stock
    // 2 表示 是条件选到的 st_selstock_count
    // 3 表示 selstock的参数
    // 4 表示 sortstock
    public char _8_m_dCheck;
}
