/*
 * Plain public-field record of a stock code string, a long ntime and six floats, with no
 * behaviour.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class FxjChuQuanDataItem extends Struct  implements Serializable {
    public String StockCode;
    public long ntime;
    public float fGive;
    public float fpg;
    public float fAdd;
    public float fpgPrice;
    public float fMulit;
    public float fsg;
}
