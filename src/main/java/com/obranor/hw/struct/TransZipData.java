/*
 * Compression header of two shorts then two ints, 12 bytes little-endian, numbered from _1 upward.
 */
package com.obranor.hw.struct;

public class TransZipData extends Struct {
    public short _1_m_nType;          //数据的类型：如是0则表示是原始数据，不压缩的数据，此时接收到的如果有m_postData则表示已经解压过数据，可以使用
    public short _2_m_nAlignment;     //字节对齐保留字节
    public int _3_m_lZipLen;          //压缩后的数据长度
    public int _4_m_lOrigLen;         //原始数据长度
}
