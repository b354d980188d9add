/*
 * Market clock record: minutes and seconds as shorts, a char status and a three-char def array.
 */
package com.obranor.hw.struct.real;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class HSMarketTimeData extends Struct implements Serializable{
    public short _0_minutes;		// 从 0:00 到交易日开始的时间
    public short _1_seconds;
    public char _2_status;
    public char[] _3_def = new char[3];

}
