/*
 * Stand-in for the jdbf library's DbfRecord (net.iryndin:jdbf, not served): one record of a dBase
 * table, its fields read as text.
 */
package net.iryndin.jdbf.core;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Map;

public class DbfRecord {
    private final byte[] bytes;
    private final Map<String, int[]> fields;

    public DbfRecord(byte[] bytes, Map<String, int[]> fields) {
        this.bytes = bytes;
        this.fields = fields;
    }

    public String getString(String name) {
        int[] f = fields.get(name);
        if (f == null) return null;
        String s = new String(bytes, f[0], f[1], Charset.forName("GBK")).trim();
        return s.isEmpty() ? null : s;
    }

    public BigDecimal getBigDecimal(String name) {
        String s = getString(name);
        return s == null ? null : new BigDecimal(s);
    }
}
