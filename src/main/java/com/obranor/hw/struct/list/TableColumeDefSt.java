/*
 * Pairs a 32-char column flag array with one TableHeadItem.
 */
package com.obranor.hw.struct.list;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class TableColumeDefSt extends Struct implements Serializable {
    public char[] _0_columeFlg = new char[32];
    public TableHeadItem _1_item = new TableHeadItem();
}
