/*
 * Session open and close times.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class HSTypeTime extends Struct implements Serializable{
    public short _0_m_nOpenTime;
    public short _1_m_nCloseTime;// 当day_cross为零时，m_nCloseTime应大于m_nOpenTime，否则为无效值，例如：不存在固定时间开休市或者是暂停交易。
// 当m_nOpenTime和m_nCloseTime相等时，也属于无效值，不过不再是属于暂停性质的无效值。对于date_cross为零的交易值，上面两个均为无效值的时候，停公告会自动过滤这个值，不显示停市信息。

    public int GetDist()
    {
        // Gap from close forward to open, wrapped modulo 1440: open 570 and close 690 give
        // (570-690+1440)%1440 = 1320, and equal times give 0.
        return (_0_m_nOpenTime - _1_m_nCloseTime + 1440) % 1440;
    }
}
