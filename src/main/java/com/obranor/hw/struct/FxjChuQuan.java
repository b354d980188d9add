/*
 * Public fixed-length arrays of 8 chars, 2 ints, 1 char and 3 alignment chars, with no methods.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class FxjChuQuan extends Struct  implements Serializable {
    public char[] cCode = new char[8];
    public int[] nUnknow = new int[2];
    public char[] cNext = new char[1];

    // 对齐字节
    public char[] duiqi = new char[3];

}
