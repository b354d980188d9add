package com.solrevik.stub.quote;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** Test client: sends frames laid out as com.obranor.hw's QuoteApi builds them and reads answers. */
class QuoteClient implements AutoCloseable {
    static final Charset GBK = Charset.forName("GBK");
    private final Socket socket;
    private final DataInputStream in;

    QuoteClient(int port) throws IOException {
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(3000);
        in = new DataInputStream(socket.getInputStream());
    }

    static ByteBuffer buf(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static void chars(ByteBuffer b, String s, int n) {
        byte[] a = s.getBytes(GBK);
        for (int i = 0; i < n; i++) b.put(i < a.length ? a[i] : 0);
    }

    static String chars(ByteBuffer b, int n) {
        byte[] a = new byte[n];
        b.get(a);
        return new String(a, GBK).replace("\0", "").trim();
    }

    static void code(ByteBuffer b, int type, String code) {
        b.putShort((short) type);
        chars(b, code, 6);
    }

    /** DataHead (type, index, key, main and sub definition) plus body, check byte as setCheckCode sets it. */
    void send(int type, int index, int key, int mainDef, int subDef, ByteBuffer body) throws IOException {
        body.clear();
        int len = 18 + body.remaining();
        ByteBuffer f = buf(8 + len);
        f.putInt(858796082).putInt(len);
        f.putShort((short) type).put((byte) index).put((byte) 0).put((byte) 0).putInt(key)
                .putShort((short) mainDef).putShort((short) subDef).putInt(token)
                .put((byte) (((type & 0xFFFF) + len) % 0x80));
        f.put(body);
        socket.getOutputStream().write(f.array());
    }

    void raw(byte[] frame) throws IOException {
        socket.getOutputStream().write(frame);
    }

    void send(int type, int subDef, ByteBuffer body) throws IOException {
        send(type, 0, 0, 0, subDef, body);
    }

    /** The next answer, positioned after its DataHead; the head's fields are kept. */
    ByteBuffer read() throws IOException {
        byte[] h = new byte[8];
        in.readFully(h);
        ByteBuffer head = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
        if (head.getInt() != 858796082) throw new IOException("bad flag");
        byte[] body = new byte[head.getInt()];
        in.readFully(body);
        ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        type = b.getShort() & 0xFFFF;
        index = b.get() & 0xFF;
        b.get();
        b.get();
        key = b.getInt();
        mainDef = b.getShort();
        subDef = b.getShort();
        b.getInt();
        b.get();
        return b;
    }

    int type, index, key, mainDef, subDef;
    /** The market token sent in the DataHead. */
    int token;

    boolean login(String user) throws IOException {
        ByteBuffer b = buf(160);
        b.putShort((short) 0);
        chars(b, user, 32);
        chars(b, "PASSWORD", 70);
        chars(b, "", 48);
        b.putInt(0x16).putInt(2);
        send(0xA204, 0, b);
        ByteBuffer r = read();
        return r.get() == '0';
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
