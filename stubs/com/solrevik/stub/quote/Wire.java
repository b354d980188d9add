package com.solrevik.stub.quote;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.Deflater;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Byte layouts of the quote protocol as com.obranor.hw.struct reads and writes them (part of
 * StubQuoteServer, the stand-in quote server): little-endian, packed, a char is one byte, and a
 * Java long or ULong field takes 4 bytes. Each frame is the 8-byte head (int 858796082, which is
 * "2003" on the wire, and the body size), then an 18-byte DataHead, then the body.
 */
final class Wire {

    static final int FLAG = 858796082;
    static final int HEAD_SIZE = 8;
    static final int DATA_HEAD_SIZE = 18;
    static final Charset GBK = Charset.forName("GBK");

    private Wire() {
    }

    /** The 18-byte DataHead. */
    static final class DataHead {
        short type;
        int index, version, pkgType;
        int key;
        short mainDef, subDef;
        int token;
        int check;

        static DataHead read(ByteBuf b) {
            DataHead h = new DataHead();
            h.type = b.readShortLE();
            h.index = b.readUnsignedByte();
            h.version = b.readUnsignedByte();
            h.pkgType = b.readUnsignedByte();
            h.key = b.readIntLE();
            h.mainDef = b.readShortLE();
            h.subDef = b.readShortLE();
            h.token = b.readIntLE();
            h.check = b.readUnsignedByte();
            return h;
        }

        /** The answer's head: type + 1, the request's index, key, definitions and token. */
        DataHead answer() {
            DataHead a = new DataHead();
            a.type = (short) (type + 1);
            a.index = index;
            a.version = version;
            a.key = key;
            a.mainDef = mainDef;
            a.subDef = subDef;
            a.token = token;
            return a;
        }

        void write(ByteBuf b) {
            b.writeShortLE(type);
            b.writeByte(index);
            b.writeByte(version);
            b.writeByte(pkgType);
            b.writeIntLE(key);
            b.writeShortLE(mainDef);
            b.writeShortLE(subDef);
            b.writeIntLE(token);
            b.writeByte(check);
        }
    }

    /** The check byte the client puts in the DataHead: (frame body length + type) mod 0x80. */
    static int checkCode(int type, int length) {
        return ((type & 0xFFFF) + length) % 0x80;
    }

    /** A frame of one DataHead and its body, with the check byte set. */
    static ByteBuf frame(DataHead head, ByteBuf body) {
        int len = DATA_HEAD_SIZE + body.readableBytes();
        head.check = checkCode(head.type, len);
        ByteBuf out = Unpooled.buffer(HEAD_SIZE + len);
        out.writeIntLE(FLAG);
        out.writeIntLE(len);
        head.write(out);
        out.writeBytes(body);
        return out;
    }

    /** CodeInfo: short code type and six one-byte chars, padded with zeros. */
    static void writeCode(ByteBuf b, short type, String code) {
        b.writeShortLE(type);
        writeChars(b, code, 6);
    }

    static String readChars(ByteBuf b, int n) {
        byte[] a = new byte[n];
        b.readBytes(a);
        int len = 0;
        while (len < n && a[len] != 0) len++;
        return new String(a, 0, len, GBK).trim();
    }

    static void writeChars(ByteBuf b, String s, int n) {
        byte[] a = s.getBytes(GBK);
        for (int i = 0; i < n; i++) b.writeByte(i < a.length ? a[i] : 0);
    }

    /** PkgRetHead: state char and an int length. */
    static void writeRet(ByteBuf b, char state, int len) {
        b.writeByte(state);
        b.writeIntLE(len);
    }

    /** PkgDataHead: zip flag char, 16-char name, length, original length, 32-char md5. */
    static void writePkg(ByteBuf b, String name, char zip, int len, int orignal, String md5) {
        b.writeByte(zip);
        writeChars(b, name, 16);
        b.writeIntLE(len);
        b.writeIntLE(orignal);
        writeChars(b, md5, 32);
    }

    static int price(double p) {
        return (int) Math.round(p * QuoteData.UNIT);
    }

    static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }
}
