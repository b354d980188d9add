/*
 * Holds just a one-character state and an int package length.
 */
package com.dradetro.quoteserver.struct.init;

import com.dradetro.quoteserver.struct.Struct;

import java.io.Serializable;

public class PkgRetHead extends Struct implements Serializable {
    public char _0_cState;
    public int _1_pkgLen;
}
