/*
 * Serializable Struct subtype holding four public long fields, each name prefixed with its
 * declaration index.
 */
package com.obranor.hw.struct.real;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class HSStockTodayOtherSSData extends Struct implements Serializable{
    public long _0_m_lCurrent;
    public long _1_m_lOutside;
    public long _2_m_lInside;
    public long _3_m_lTickCount;
}
