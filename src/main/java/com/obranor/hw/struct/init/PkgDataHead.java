package com.obranor.hw.struct.init;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

/**
 * _0_czip goes first on the wire despite being declared second. The total is 1 + 16 + 4 + 4 + 32 =
 * 57 bytes.
 */
public class PkgDataHead extends Struct implements Serializable {
    public char _1_pkgName[] = new char[16];//包名称
    public char _0_czip;//压缩标志 0无压缩 1压缩
    public int _2_len;//数据长度
    public int _3_orignallen;//压缩包原始大小
    public char _4_md5[]=new char[32];//md5校验码
}
