/*
 * Record holding a char state, int start and end dates and an int count.
 */
package com.dradetro.quoteserver.struct;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class DbtjSelStock extends Struct implements Serializable{
    public char _0_cState;
    public int _1_startdate;
    public int _2_enddate;
    public int _3_num;
}
