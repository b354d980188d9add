/*
 * Pairs a 32-char file-name buffer with an int total length, both public fields.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/*!< 综合资讯 存储所有综合性资讯文件*/
public class ComprehensiveFileSt extends Struct implements Serializable {
    public char[] _0_sfilename = new char[32];    /*!< 文件名*/
    public int _1_len;                            /*!< 文件总长度*/
}
