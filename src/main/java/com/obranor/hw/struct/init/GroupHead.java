/*
 * Group header of four 4-byte little-endian ints, 16 bytes on the wire.
 */
package com.obranor.hw.struct.init;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class GroupHead extends Struct implements Serializable {
    public int _0_id;// 组id
    public int _1_len;// 整组的大小
    public int _2_orignallen;// 整组压缩前的大小(未压缩时这个变量设为-1)
    public int _3_checkcode;// 整组校验码
}
