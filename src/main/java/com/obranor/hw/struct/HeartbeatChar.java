/*
 * Twelve char fields whose initializers fix every value, so a new instance already holds its
 * complete content with nothing to set.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class HeartbeatChar extends Struct implements Serializable{
	public char _0_c1 = 0x32;//2
	public char _1_c2 = 0x30;//0
	public char _2_c3 = 0x30;//0
	public char _3_c4 = 0x33;//3
	
	
	public char _4_c5 = 0x04;
	public char _5_c6 = 0x00;
	public char _6_c7 = 0x00;
	public char _7_c8 = 0x00;
	public char _8_c9 = 0x00;
	public char _9_c10 = 0x00;
	public char _10_c11 = 0x00;
	public char _11_c12 = 0x00;
	
}
