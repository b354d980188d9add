/*
 * Describes one security type entry: a 20-byte gb2312 name, then six 2-byte shorts, then the
 * _7_m_union object. Struct serializes them in the order of the number after each field's first
 * underscore.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class StockType extends  Struct implements Serializable {
    public StockTypeName _0_m_stTypeName = new StockTypeName();  //类型名称
    public short _1_m_nStockType;		//类型(如指数/股票/权证/板块指数)
    public short _2_m_nTotal;				//商品总数(本地更新)
    public short _3_m_nOffset;			//商品偏移(本地更新)
    public short _4_m_nPriceUnit;		//此幅图内价位单位（此幅图的Y分度的大小），Y分度=此幅图高度/(m_nPriceUnit*3)
    public short _5_m_nTotalTime;		//此幅图内时间单位（此幅图的X分度的大小），X分度=（此幅图宽度*5/m_nTotalTime）/2
    public short _6_m_nCurTime;			//最后有效时间（指功能动态时间）
    public HSTypeTime_Unoin _7_m_union = new HSTypeTime_Unoin();

}
