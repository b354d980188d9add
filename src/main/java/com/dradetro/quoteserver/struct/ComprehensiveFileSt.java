/*
 * Record holding a 32-char file name and an int length.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class ComprehensiveFileSt extends Struct implements Serializable{
    public char[] _0_sfilename = new char[32];
    public int _1_len;

}
