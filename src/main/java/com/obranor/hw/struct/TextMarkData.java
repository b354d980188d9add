/*
 * Describes a downloadable file record: four 4-byte ints, then three char arrays written one byte
 * per char, 16 + 128 + 64 + 192 = 400 bytes.
 */
package com.obranor.hw.struct;

public class TextMarkData extends Struct {
    /**
     * Struct skips static final fields, so these constants add no bytes.
     */
    public static final int FILE_TYPE_ALL = 1;
    public static final int FILE_TYPE_INCRESE = 2;

    public int	_0_m_lCRC;               //文件的校验码
    public int	_1_m_lBeginPos;          //文件的开始位置
    public int	_2_m_lEndPos;            //文件的结束位置
    public int  _3_m_lCheckCRC;          //文件读过的校验值，和m_lCRC不能加到一起相等才是正确的
    public char	_4_m_szInfoCfg [] = new char[128];          //此文件的信息配置    格式:11101=>CRC,CRCCHECK,BEGIN,END    第一位文件是否有效 0 表示有效 1 表示无效
    public char	_5_m_cTitle [] = new char[64];              //文件名称数据
    public char  _6_m_cFilePath [] = new char[192];          //文件的下载路径
}
