/*
 * Record of four ints then four doubles, ordered by the prefixes 1 to 9; it extends the explicitly
 * imported Struct, not this package's.
 */
package com.dradetro.quoteserver.struct;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class HYD_Send extends Struct implements Serializable {
	public int _1_lDate;
	public int _2_iUP;
	public int _3_iDown;
	public int _4_iTop;
	public int _5_iBottom;
	public double _6_fshvol;
	public double _7_fszvol;
	public double _8_fshhyvol;
	public double _9_fszhyvol;
}
