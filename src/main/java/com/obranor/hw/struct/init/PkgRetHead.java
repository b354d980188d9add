/*
 * Reply header: a one-byte state then a 4-byte length, 5 bytes unpadded.
 */
package com.obranor.hw.struct.init;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class PkgRetHead extends Struct implements Serializable {
    public char _0_cState;//0 代表异常状态 1代表正常数据 2 代表异常状态
    public int _1_pkgLen;//这个数据长度
}
