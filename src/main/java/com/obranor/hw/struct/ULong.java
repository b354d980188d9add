/*
 * Holds a 4-byte unsigned value in a long, range 0..4294967295.
 */
package com.obranor.hw.struct;

/**
 * 无符号4字节整数
 */
public class ULong {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
