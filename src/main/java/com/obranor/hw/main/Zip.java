/*
 * Compresses and inflates zlib data held in byte arrays. compress and uncompress each reuse one
 * static Deflater or Inflater, resetting it at the start of every call, so a call must finish
 * before the next one on the same object begins. uncompress returns an empty array on any failure.
 * decompress instead streams the whole array through jzlib and returns whatever it inflated before
 * any error.
 */
package com.obranor.hw.main;

import com.jcraft.jzlib.InflaterInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class Zip {
    private static int cachesize = 1024;
    /**
     * These two objects keep their state across calls; the reset at the start of each method
     * clears what the previous call left behind.
     */
    private static Inflater decompresser = new Inflater();
    private static Deflater compresser = new Deflater();

    /**
     * 压缩
     */
    public static byte[] compress(byte[] data, int offset, int size) {
        compresser.reset();
        compresser.setInput(data, offset, size);
        compresser.finish();
        // The input length is only the starting capacity; the stream grows as deflate fills the
        // 1024-byte buffer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[cachesize];
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            data = bos.toByteArray();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 解压
     */
    public static byte[] uncompress(byte[] data, int offset, int len) {
        byte[] output;
        // Starts empty so that any failure inside the loop leaves an empty array as the result.
        output = new byte[0];
        decompresser.reset();
        decompresser.setInput(data, offset, len);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            try {
                byte[] buf = new byte[cachesize];
                while (!decompresser.finished()) {
                    int i = decompresser.inflate(buf);
                    // If inflate produces nothing while it is still waiting for input or a
                    // dictionary, the loop would never end. Truncated data therefore throws here
                    // and yields the empty array.
                    if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) throw new IOException("incomplete compressed data");
                    bos.write(buf, 0, i);
                }
                output = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return output;
    }

    public static byte[] decompress(byte[] byteArray, int length) {
        ByteArrayOutputStream BAOutputStream = new ByteArrayOutputStream();

        ByteArrayInputStream BAInputStream = new ByteArrayInputStream(
                byteArray);
        try {
            // This reads byteArray from its start, and length only sizes the read buffer. Errors
            // are swallowed, so partial output is returned.
            InflaterInputStream in = new InflaterInputStream(BAInputStream);
            byte[] buf = new byte[length];
            int len;

            while ((len = in.read(buf)) != -1) {
                BAOutputStream.write(buf, 0, len);
            }
        } catch (Exception e) {
        }
        return BAOutputStream.toByteArray();
    }
}
