package com.obranor.hw;

import com.obranor.hw.struct.CodeInfo;
import com.obranor.hw.struct.DataHead;
import com.obranor.hw.struct.HSQHRealTime;
import com.obranor.hw.struct.Head;
import com.obranor.hw.struct.PriceVolItem;
import com.obranor.hw.struct.StockDay;
import com.obranor.hw.struct.Struct;
import com.obranor.hw.struct.init.DiskBourseInfo;
import com.obranor.hw.struct.init.GroupHead;
import com.obranor.hw.struct.init.PkgDataHead;
import com.obranor.hw.struct.init.PkgRetHead;
import com.obranor.hw.struct.kline.HistoryQuoDataReq;
import com.obranor.hw.struct.list.TableColumeDefSt;
import com.obranor.hw.struct.list.TableDataReqHead;
import com.obranor.hw.struct.list.TableHeadItem;
import com.obranor.hw.struct.login.QuoLoginRet;
import com.obranor.hw.struct.trend.TickData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * A quote server peer on 127.0.0.1 for the tests: reads the client's frames ("2003" + size, then
 * DataHead) and answers login, heartbeat, stock list, block file, list head, list data, trend,
 * tick and K-line requests
 * from the stocks it holds, built with the client's own structs.
 */
class QuotePeer implements AutoCloseable {
    static final short MARKET = 24368;
    static final short STOCK_TYPE = 24369;
    /** code, name, close and previous close (prices in thousandths, price unit 1000) */
    static final String BLOCK = "BK001";
    static final Object[][] STOCKS = {{"D05", "DBS", 35120, 34980}, {"O39", "OCBC", 12450, 12500}};
    /** column flag, value type, length, value id */
    private static final Object[][] COLUMNS = {{"COLUME_CODE", 2, 8, 1}, {"COLUME_TYPE", 0, 4, 2},
            {"COLUME_NAME", 2, 16, 3}, {"COLUME_CLOSE", 1, 4, 7}, {"COLUME_PRECLOSE", 1, 4, 10}};

    final List<Short> requests = new CopyOnWriteArrayList<>();
    volatile char loginState = '0';
    private final ServerSocket server;
    private volatile Socket client;

    QuotePeer() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "quote-peer");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    int count(int type) {
        int n = 0;
        for (short s : requests) if (s == type) n++;
        return n;
    }

    /** Drops the client's connection, as a server that goes away does. */
    void drop() throws IOException {
        if (client != null) client.close();
    }

    @Override
    public void close() throws IOException {
        drop();
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                byte[] head = new byte[8];
                while (true) {
                    in.readFully(head);
                    int size = (head[4] & 0xFF) | (head[5] & 0xFF) << 8 | (head[6] & 0xFF) << 16 | (head[7] & 0xFF) << 24;
                    byte[] body = new byte[size];
                    in.readFully(body);
                    ByteBuf req = Unpooled.wrappedBuffer(body);
                    DataHead dh = new DataHead();
                    dh.read(req);
                    requests.add(dh._0_m_nType);
                    ByteBuf reply = answer(dh, req);
                    if (reply != null) {
                        Head h = new Head();
                        h._0_m_flag = 858796082;
                        h._1_m_size = reply.readableBytes();
                        ByteBuf frame = Unpooled.buffer();
                        h.write(frame);
                        frame.writeBytes(reply);
                        byte[] b = new byte[frame.readableBytes()];
                        frame.readBytes(b);
                        out.write(b);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // client gone or peer closed
            }
        }
    }

    private static DataHead reply(DataHead req, int type) {
        DataHead h = new DataHead();
        h._0_m_nType = (short) type;
        h._1_m_nIndex = req._1_m_nIndex;
        h._4_m_lKey = req._4_m_lKey;
        h._6_m_nSubDefType = req._6_m_nSubDefType;
        return h;
    }

    private static byte[] zip(byte[] raw) {
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        byte[] out = new byte[n];
        System.arraycopy(buf, 0, out, 0, n);
        return out;
    }

    private static ByteBuf write(Struct... structs) {
        ByteBuf b = Unpooled.buffer();
        for (Struct s : structs) s.write(b);
        return b;
    }

    private ByteBuf answer(DataHead req, ByteBuf body) {
        switch (req._0_m_nType) {
            case -24060: { // login
                QuoLoginRet ret = new QuoLoginRet();
                ret._0_cState = loginState;
                return write(reply(req, -24059), ret);
            }
            case 0: // heartbeat
                return write(reply(req, -28668));
            case -24055: { // stock list of a market
                StringBuilder codes = new StringBuilder();
                for (Object[] s : STOCKS) codes.append(s[0]).append(',').append(STOCK_TYPE).append(",,").append(s[1]).append(",,stock;");
                byte[] raw = codes.toString().getBytes(StandardCharsets.US_ASCII);
                byte[] zipped = zip(raw);
                DiskBourseInfo info = new DiskBourseInfo();
                info._1_m_lDate = 20261214;
                info._6_m_stNewType[0] = new com.obranor.hw.struct.StockType();
                info._6_m_stNewType[0]._1_m_nStockType = STOCK_TYPE;
                info._6_m_stNewType[0]._4_m_nPriceUnit = 1000;
                com.obranor.hw.struct.HSTypeTime_Unoin times = info._6_m_stNewType[0]._7_m_union;
                times._0_m_nAheadOpenTime = 540;   // 9:00
                times._1_m_nAheadCloseTime = 720;  // 12:00
                times._2_m_nAfterOpenTime = 780;   // 13:00
                times._3_m_nAfterCloseTime = 1020; // 17:00
                times._4_m_nTimes1._0_m_nOpenTime = times._4_m_nTimes1._1_m_nCloseTime = -1;
                times._5_m_nTimes2._0_m_nOpenTime = times._5_m_nTimes2._1_m_nCloseTime = -1;
                GroupHead group = new GroupHead();
                group._0_id = 1;
                group._1_len = zipped.length;
                group._2_orignallen = raw.length;
                PkgRetHead ret = new PkgRetHead();
                ret._0_cState = '0';
                ret._1_pkgLen = info.sizeof() + group.sizeof() + zipped.length;
                ByteBuf b = write(reply(req, -24054), ret, info, group);
                b.writeBytes(zipped);
                return b;
            }
            case -24012: { // block file package: a zip of one block file listing both stocks
                java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
                    z.putNextEntry(new java.util.zip.ZipEntry(BLOCK));
                    for (Object[] st : STOCKS) z.write((STOCK_TYPE + "," + st[0] + "\n").getBytes(StandardCharsets.US_ASCII));
                    z.closeEntry();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                PkgDataHead pkg = new PkgDataHead();
                pkg._0_czip = '0';
                System.arraycopy("SYSBLOCK".toCharArray(), 0, pkg._1_pkgName, 0, 8);
                pkg._2_len = zip.size();
                pkg._3_orignallen = zip.size();
                ByteBuf b = write(reply(req, -24011), pkg);
                b.writeBytes(zip.toByteArray());
                return b;
            }
            case -24018: { // list head package
                ByteBuf raw = Unpooled.buffer();
                int offset = 0;
                for (Object[] c : COLUMNS) {
                    TableColumeDefSt def = new TableColumeDefSt();
                    char[] flag = ((String) c[0]).toCharArray();
                    System.arraycopy(flag, 0, def._0_columeFlg, 0, flag.length);
                    def._1_item = item(c, offset);
                    offset += (Integer) c[2];
                    def.write(raw);
                }
                byte[] r = new byte[raw.readableBytes()];
                raw.readBytes(r);
                byte[] zipped = zip(r);
                PkgDataHead pkg = new PkgDataHead();
                pkg._0_czip = '1';
                pkg._2_len = zipped.length;
                pkg._3_orignallen = r.length;
                ByteBuf b = write(reply(req, -24017), pkg);
                b.writeBytes(zipped);
                return b;
            }
            case -24035: { // list data: the stocks asked for, or all of the asked type
                TableDataReqHead tdr = new TableDataReqHead();
                tdr.read(body);
                List<TableHeadItem> items = new ArrayList<>();
                for (int i = 0; i < tdr._11_nColumnCount; i++) {
                    TableHeadItem it = new TableHeadItem();
                    it.read(body);
                    items.add(it);
                }
                List<String> asked = new ArrayList<>();
                while (body.readableBytes() >= 8) {
                    CodeInfo ci = new CodeInfo();
                    ci.read(body);
                    asked.add(ci.getCode());
                }
                ByteBuf b = write(reply(req, -24034), new PkgRetHead(), tdr);
                b.writeIntLE(items.size());
                for (TableHeadItem it : items) it.write(b);
                for (Object[] s : STOCKS) {
                    if (!asked.isEmpty() && !asked.contains(s[0])) continue;
                    for (TableHeadItem it : items) row(b, it, s);
                }
                return b;
            }
            case -23984: { // history K-lines
                HistoryQuoDataReq k = new HistoryQuoDataReq();
                k.read(body);
                ByteBuf days = write(k);
                for (int i = 0; i < 3; i++) {
                    StockDay d = new StockDay();
                    d._0_m_lDate.value = 20261210 + i;
                    d._1_m_lOpen = 35000 + i * 100;
                    d._2_m_lMaxPrice = 35500 + i * 100;
                    d._3_m_lMinPrice = 34800 + i * 100;
                    d._4_m_lClosePrice = 35200 + i * 100;
                    d._6_m_lTotal = 1000 + i;
                    d.write(days);
                }
                PkgRetHead ret = new PkgRetHead();
                ret._0_cState = '0';
                ret._1_pkgLen = days.readableBytes();
                ByteBuf b = write(reply(req, -23983), ret);
                b.writeBytes(days);
                return b;
            }
            case -24053: { // time-share trend: real-time data and the minute prices so far
                CodeInfo code = new CodeInfo();
                code.read(body);
                DataHead h = reply(req, -24052);
                h._5_m_nMainDefType = 2;
                HSQHRealTime real = new HSQHRealTime();
                real._0_m_lOpen = 35000;
                real._1_m_lMaxPrice = 35300;
                real._2_m_lMinPrice = 34900;
                real._3_m_lNewPrice = 35120;
                real._4_m_lTotal = 400;
                ByteBuf b = write(h, new PkgRetHead(), code, real);
                b.writeZero(112 - real.sizeof());
                long[][] minutes = {{35000, 100}, {35100, 250}, {35120, 400}};
                for (long[] m : minutes) {
                    PriceVolItem item = new PriceVolItem();
                    item._0_m_lNewPrice = m[0];
                    item._1_m_fTotal = m[1];
                    item.write(b);
                }
                return b;
            }
            case -24051: { // ticks
                CodeInfo code = new CodeInfo();
                code.read(body);
                ByteBuf b = write(reply(req, -24050), new PkgRetHead(), code);
                long[][] ticks = {{0, 35000, 100}, {1, 35100, 150}, {2, 35120, 150}};
                for (long[] t : ticks) {
                    TickData tick = new TickData();
                    tick._0_m_nTime = (short) t[0];
                    tick._3_m_lNewPrice = t[1];
                    tick._4_m_lCurrent = t[2];
                    tick._6_m_lBuyPrice = t[1] - 10;
                    tick._7_m_lSellPrice = t[1] + 10;
                    tick.write(b);
                }
                return b;
            }
            default:
                return null;
        }
    }

    private static TableHeadItem item(Object[] c, int offset) {
        TableHeadItem it = new TableHeadItem();
        it._0_valueType = (byte) (int) (Integer) c[1];
        it._1_valueLen = (byte) (int) (Integer) c[2];
        it._2_valueID = (short) (int) (Integer) c[3];
        it._3_ioffset = offset;
        return it;
    }

    private static void row(ByteBuf b, TableHeadItem it, Object[] s) {
        switch (it._2_valueID) {
            case 1: text(b, (String) s[0], it._1_valueLen); break;
            case 2: b.writeFloatLE(STOCK_TYPE); break;
            case 3: text(b, (String) s[1], it._1_valueLen); break;
            case 7: b.writeFloatLE((Integer) s[2]); break;
            case 10: b.writeFloatLE((Integer) s[3]); break;
            default: b.writeZero(it._1_valueLen);
        }
    }

    private static void text(ByteBuf b, String s, int len) {
        byte[] t = new byte[len];
        byte[] v = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(v, 0, t, 0, Math.min(v.length, len));
        b.writeBytes(t);
    }
}
