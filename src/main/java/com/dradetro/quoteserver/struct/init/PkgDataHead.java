/*
 * Describes one named data package with a 16-char name, a compression flag, compressed and
 * original lengths, and a 32-char MD5 field.
 */
package com.dradetro.quoteserver.struct.init;

import com.dradetro.quoteserver.struct.Struct;

import java.io.Serializable;

public class PkgDataHead extends Struct implements Serializable {
    public char[] _1_pkgName = new char[16];   // 包名
    public char _0_czip;    // 是否压缩
    public int _2_len; // 压缩后数据长度
    public int _3_orignallen;  // 压缩前数据长度
    public char[] _4_md5 = new char[32];       // MD5校验
}
