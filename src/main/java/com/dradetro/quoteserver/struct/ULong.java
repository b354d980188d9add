/*
 * Holds an unsigned 32-bit wire value; Struct reads it back in the range 0 to 4294967295.
 */
package com.dradetro.quoteserver.struct;

/**
 * 适用@{link Struct#write(ByteBuf)} 或@{link Struct#read(ByteBuf)}
 *
 */
public class ULong {
	public long value;

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
