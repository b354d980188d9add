/*
 * Stand-in for the jdbf library's DbfReader (net.iryndin:jdbf, not served): reads the records of a
 * dBase III table (header, field descriptors, fixed-length records) from a stream.
 */
package net.iryndin.jdbf.reader;

import net.iryndin.jdbf.core.DbfRecord;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class DbfReader implements Closeable {
    private final DataInputStream in;
    private final Map<String, int[]> fields = new LinkedHashMap<>(); // name -> {offset, length}
    private int recordsLeft;
    private int recordLength;

    public DbfReader(InputStream in) throws IOException {
        this.in = new DataInputStream(in);
        byte[] head = new byte[32];
        this.in.readFully(head);
        recordsLeft = le(head, 4, 4);
        int headerLength = le(head, 8, 2);
        recordLength = le(head, 10, 2);
        int read = 32, offset = 1;
        byte[] d = new byte[32];
        while (read + 32 < headerLength) {
            this.in.readFully(d);
            read += 32;
            if (d[0] == 0x0D) break;
            int n = 0;
            while (n < 11 && d[n] != 0) n++;
            // Only the name and length of each descriptor are kept; jdbf's reader also records
            // each field's type.
            int len = d[16] & 0xFF;
            fields.put(new String(d, 0, n, Charset.forName("US-ASCII")).trim(), new int[]{offset, len});
            offset += len;
        }
        this.in.skipBytes(headerLength - read);
    }

    private static int le(byte[] b, int off, int len) {
        int v = 0;
        for (int i = len - 1; i >= 0; i--) v = (v << 8) | (b[off + i] & 0xFF);
        return v;
    }

    /**
     * The next record that is not marked deleted, or null at the end of the table.
     */
    public DbfRecord read() throws IOException {
        while (recordsLeft-- > 0) {
            byte[] rec = new byte[recordLength];
            in.readFully(rec);
            if (rec[0] != '*') return new DbfRecord(rec, fields);
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
