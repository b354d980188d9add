/*
 * Fixed 20-byte name field, decoded as GB2312 text on request.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class StockTypeName extends Struct implements  Serializable {
	public byte[] _0_typeName = new byte[20];

	/**
	 * Decodes all 20 bytes, so trailing zero bytes stay as NUL characters.
	 */
	public String getTypeName() {
		try {
			return new String(_0_typeName, "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

}
