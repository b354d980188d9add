/*
 * Two-int record, eight bytes when written through Struct.
 */
package com.dradetro.quoteserver.struct;

public class Head extends Struct {
	public int _0_m_flag;
	public int _1_m_size;
}
