/*
 * Holds an int time and four float values that describe one adjustment entry.
 */
package com.obranor.hw.struct.kline;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class FxjChuQuanDataItem extends Struct implements Serializable {
    public int _0_nTime;
    public float _1_fSg; //送股比例
    public float _2_fPg; //配股比例
    public float _3_fPgPrice; //配股价
    public float _4_fGive; //分红，每股派现
}
