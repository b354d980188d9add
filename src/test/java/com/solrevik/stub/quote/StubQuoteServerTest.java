package com.solrevik.stub.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

/** Drives the stand-in quote server with frames as the quote client sends them. */
public class StubQuoteServerTest {
    private static StubQuoteServer server;
    private static int port;
    private static QuoteData data;

    @BeforeClass
    public static void start() throws Exception {
        server = new StubQuoteServer();
        port = server.start(0);
        data = QuoteData.load();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static QuoteClient client() throws IOException {
        QuoteClient c = new QuoteClient(port);
        assertTrue(c.login("demo"));
        return c;
    }

    private static ByteBuffer code(int type, String code) {
        ByteBuffer b = QuoteClient.buf(8);
        QuoteClient.code(b, type, code);
        return b;
    }

    @Test
    public void loginChecksTheAccountAndFramesTheirCheckByte() throws Exception {
        try (QuoteClient c = new QuoteClient(port)) {
            assertFalse(c.login("stranger"));
            c.send(0xA219, 0, 0, 261, 24368, code(24369, "D05"));
            c.send(0x0000, 0, QuoteClient.buf(0));
            c.read();
            assertEquals("no answer to quotes before a login", 0x9004, c.type);
        }
        try (QuoteClient c = client()) {
            ByteBuffer body = code(24369, "D05");
            body.flip();
            byte[] bad = new byte[8 + 18 + 8];
            ByteBuffer f = ByteBuffer.wrap(bad).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            f.putInt(858796082).putInt(26).putShort((short) 0xA219).put(new byte[7]).putShort((short) 261)
                    .putShort((short) 24368).putInt(0).put((byte) 0x7F).put(body);
            c.raw(bad);
            c.send(0x0000, 0, QuoteClient.buf(0));
            c.read();
            assertEquals("a frame with a wrong check byte gets no answer", 0x9004, c.type);

            c.token = 12345;
            c.send(0xA219, 0, 0, 261, 24368, code(24369, "D05"));
            c.read();
            assertEquals("a stale table token gets feedback to reload the table", 0xA206, c.type);
            assertEquals(2, c.mainDef);
            assertEquals(24368, c.subDef);
        }
    }

    @Test
    public void stockListSendsCodesAndTimesUntilTheClientHoldsThem() throws Exception {
        try (QuoteClient c = client()) {
            c.send(0xA209, 24368, QuoteClient.buf(0));
            ByteBuffer r = c.read();
            assertEquals(0xA20A, c.type);
            assertEquals('0', r.get());
            int len = r.getInt();
            r.position(r.position() + 20);
            assertEquals(20261214, r.getInt());
            r.position(r.position() + 16 + 20);
            assertEquals(24368, r.getShort());
            r.position(r.position() + 4);
            assertEquals(1000, r.getShort());
            r.position(r.position() + 4);
            assertEquals(540, r.getShort());
            assertEquals(720, r.getShort());
            r.position(5 + 18 + 4900);
            List<int[]> heads = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            while (r.hasRemaining()) {
                int[] h = {r.getInt(), r.getInt(), r.getInt(), r.getInt()};
                heads.add(h);
                byte[] z = new byte[h[1]];
                r.get(z);
                Inflater inf = new Inflater();
                inf.setInput(z);
                byte[] raw = new byte[h[2]];
                inf.inflate(raw);
                text.append(new String(raw, QuoteClient.GBK));
            }
            assertEquals(len, 4900 + 16 * heads.size() + heads.stream().mapToInt(h -> h[1]).sum());
            assertTrue(text.toString(), text.toString().contains("D05,24369,,DBS,星展银行,bank;"));
            assertEquals(data.inMarket((short) 24368).size(), text.toString().split(";").length);

            ByteBuffer held = QuoteClient.buf(16 * heads.size());
            for (int[] h : heads) for (int v : h) held.putInt(v);
            c.send(0xA209, 24368, held);
            r = c.read();
            r.get();
            assertEquals("nothing new for a client holding the table", 0, r.getInt());
        }
    }

    @Test
    public void quotesAreComputedFromTheDaysMinutes() throws Exception {
        QuoteData.Sec dbs = data.find((short) 24369, "D05");
        int n = dbs.minPrice.length;
        double vol = 0;
        for (double v : dbs.minVol) vol += v;
        try (QuoteClient c = client()) {
            c.send(0xA20B, 0, 0, 263, 24368, code(24369, "D05"));
            ByteBuffer r = c.read();
            assertEquals(0xA20C, c.type);
            r.position(r.position() + 5 + 8);
            assertEquals(n - 1, r.getShort());
            r.position(r.position() + 6);
            int open = r.getInt(), high = r.getInt(), low = r.getInt(), last = r.getInt();
            assertEquals(Math.round(dbs.minPrice[0] * 1000), open);
            assertEquals(Math.round(dbs.minPrice[n - 1] * 1000), last);
            assertTrue(low <= open && open <= high);
            assertEquals(vol, r.getFloat(), vol * 1e-6);
            r.position(r.position() + 112 - 20 + 16);
            assertEquals(Math.round(dbs.preClose() * 1000), r.getInt());
            r.position(r.position() + 51);
            assertEquals(12 * n, r.remaining());
            r.position(r.position() + 12 * (n - 1));
            assertEquals(last, r.getInt());
            assertEquals(vol, r.getFloat(), vol * 1e-6);

            c.send(0xA202, 0, 0, 39, 24368, code(24369, "D05"));
            r = c.read();
            assertEquals(0xA203, c.type);
            r.position(r.position() + 8 + 8 + 112 + 16 + 4);
            assertEquals("the push ends with the last tick", last, r.getInt());
            c.send(0xA20D, 0, 0, 1, 24368, code(24369, "D05"));
            r = c.read();
            r.position(r.position() + 5 + 8);
            assertEquals("a tick a minute", 32 * n, r.remaining());

            c.send(0xA219, 0, 0, 263, 4352, code(4353, "600036"));
            r = c.read();
            r.position(r.position() + 5 + 8 + 8 + 12);
            int price = r.getInt();
            r.position(r.position() + 8);
            assertTrue("best bid below the last price", r.getInt() < price);
            r.position(r.position() + 36);
            assertTrue("best ask above it", r.getInt() > price);
            r.position(r.position() + 36 + 8 + 16 + 12);
            QuoteData.Sec cmb = data.find((short) 4353, "600036");
            assertEquals(Math.round(cmb.preClose() * 110) / 100.0, r.getFloat(), 1e-3);

            QuoteData.Sec sti = data.find((short) 24368, "888888");
            int rise = 0, fall = 0;
            for (QuoteData.Sec m : data.members(sti)) {
                if (m.last() > m.preClose()) rise++;
                if (m.last() < m.preClose()) fall++;
            }
            c.send(0xA219, 0, 0, 2, 24368, code(24368, "888888"));
            r = c.read();
            r.position(r.position() + 5 + 8 + 24);
            assertEquals(rise, r.getShort());
            assertEquals(fall, r.getShort());
            assertEquals(data.members(sti).size(), r.getInt());
        }
    }

    private static ByteBuffer klineReq(int type, String code, int style, int cycle, int start, int count) {
        ByteBuffer b = QuoteClient.buf(26);
        QuoteClient.code(b, type, code);
        b.put((byte) style).put((byte) cycle).putInt(start).putInt(0).putInt(0).putInt(count);
        return b;
    }

    private static List<long[]> bars(ByteBuffer r) {
        r.position(r.position() + 5 + 26);
        List<long[]> bars = new ArrayList<>();
        while (r.remaining() >= 40) {
            bars.add(new long[]{r.getInt() & 0xFFFFFFFFL, r.getInt(), r.getInt(), r.getInt(), r.getInt(),
                    (long) r.getFloat(), (long) r.getFloat()});
            r.position(r.position() + 12);
        }
        return bars;
    }

    @Test
    public void klinesFollowCycleCountAndExRights() throws Exception {
        QuoteData.Sec dbs = data.find((short) 24369, "D05");
        float[] ex = dbs.exrights.get(0);
        try (QuoteClient c = client()) {
            c.send(0xA250, 7, 0, 0, 24368, klineReq(24369, "D05", 1, 6, 0, 10));
            List<long[]> days = bars(c.read());
            assertEquals(0xA251, c.type);
            assertEquals(7, c.index);
            assertEquals(10, days.size());
            assertEquals(20261214, days.get(9)[0]);
            assertEquals(Math.round(dbs.last() * 1000), days.get(9)[4]);

            c.send(0xA250, 8, 0, 0, 24368, klineReq(24369, "D05", 1, 7, 0, 0));
            List<long[]> weeks = bars(c.read());
            Set<Long> seen = new HashSet<>();
            for (long[] w : weeks) assertTrue(seen.add(w[0]));
            assertEquals(20261214, weeks.get(weeks.size() - 1)[0]);
            assertTrue(weeks.size() >= 12 && weeks.size() <= 14);

            c.send(0xA250, 9, 0, 0, 24368, klineReq(24369, "D05", 3, 6, 0, 0));
            List<long[]> fwd = bars(c.read());
            QuoteData.Bar first = dbs.days.get(0);
            double m = 1 + ex[1] + ex[2], a = ex[2] * ex[3] - ex[4];
            assertEquals(Math.round(((first.close + a) / m) * 1000), fwd.get(0)[4]);
            assertEquals(Math.round(dbs.last() * 1000), fwd.get(fwd.size() - 1)[4]);

            c.send(0xA221, 10, 0, 0, 24368, klineReq(24369, "D05", 1, 2, 0, 0));
            List<long[]> fives = bars(c.read());
            assertEquals(0xA222, c.type);
            assertEquals((dbs.minPrice.length + 4) / 5, fives.size());
            assertEquals(2612140905L, fives.get(0)[0]);
        }
    }

    private static ByteBuffer listReq(int sortType, int sortColumn, int begin, int count, int union, String block, int[] ids, String... codes) {
        ByteBuffer b = QuoteClient.buf(53 + 8 * ids.length + 8 * codes.length);
        b.put((byte) sortType);
        if (block != null) {
            b.putShort((short) 0x1100);
            QuoteClient.chars(b, block, 20);
        } else {
            b.putShort((short) union).put(new byte[20]);
        }
        b.put((byte) (block != null ? 1 : 0)).put((byte) 0).putInt(0).putInt(0).putShort((short) 0)
                .putShort((short) sortColumn).putInt(begin).putInt(0).putInt(count).putShort((short) ids.length).putShort((short) 0);
        int offset = 0;
        for (int id : ids) {
            int len = id == 3 ? 20 : id == 1 ? 6 : 4;
            b.put((byte) (id == 1 || id == 3 ? 2 : id == 2 ? 0 : 1)).put((byte) len).putShort((short) id).putInt(offset);
            offset += len;
        }
        for (String code : codes) QuoteClient.code(b, 24369, code);
        return b;
    }

    private static List<String> rows(ByteBuffer r) {
        r.position(r.position() + 5 + 53);
        int cols = r.getInt();
        r.position(r.position() + 8 * cols);
        List<String> codes = new ArrayList<>();
        while (r.remaining() >= 6 + 4) {
            codes.add(QuoteClient.chars(r, 6));
            r.getFloat();
        }
        return codes;
    }

    @Test
    public void listsSelectSortAndPage() throws Exception {
        List<QuoteData.Sec> market = data.inMarket((short) 24368);
        market.sort((x, y) -> Double.compare(y.changeRate(), x.changeRate()));
        int[] ids = {1, 12};
        try (QuoteClient c = client()) {
            c.send(0xA21D, 3, 0, 1, 24368, listReq(2, 12, 1, 3, 24368, null, ids));
            List<String> page = rows(c.read());
            assertEquals(0xA21E, c.type);
            assertEquals(3, c.index);
            assertEquals(3, page.size());
            for (int i = 0; i < 3; i++) assertEquals(market.get(i + 1).code, page.get(i));

            c.send(0xA21D, 4, 0, 1, 24368, listReq(0, 0, 0, 10, 0, null, ids, "U11", "D05"));
            assertEquals(java.util.Arrays.asList("U11", "D05"), rows(c.read()));

            c.send(0xA21D, 5, 0, 1, 0x1100, listReq(1, 1, 0, 50, 0, "Bank", ids));
            List<String> banks = rows(c.read());
            assertEquals(data.inBlock("Bank").size(), banks.size());
            assertEquals("codes ascend", "1155", banks.get(0));

            ByteBuffer head = QuoteClient.buf(57);
            c.send(0xA22E, 24368, head);
            ByteBuffer r = c.read();
            r.get();
            QuoteClient.chars(r, 16);
            assertTrue(r.getInt() > 0);
            r.getInt();
            String md5 = QuoteClient.chars(r, 32);
            head = QuoteClient.buf(57);
            head.put((byte) '1');
            QuoteClient.chars(head, "TABLECOLUMEFLG", 16);
            head.putInt(0).putInt(0);
            QuoteClient.chars(head, md5, 32);
            c.send(0xA22E, 24368, head);
            r = c.read();
            r.position(r.position() + 17);
            assertEquals("the client holds the columns already", 0, r.getInt());
        }
    }

    @Test
    public void blockRightsFinanceAndWarningRequests() throws Exception {
        try (QuoteClient c = client()) {
            c.send(0xA273, 0, 77, 0, 4352, code(24369, "D05"));
            ByteBuffer r = c.read();
            assertEquals(77, c.key);
            r.getInt();
            r.get();
            assertEquals("D05|Bank:BK0101:hy|Singapore:BK9001:dy\n", StandardCharsets.ISO_8859_1.decode(r).toString());

            ByteBuffer blk = QuoteClient.buf(22);
            blk.putShort((short) 0x1100);
            QuoteClient.chars(blk, "Bank", 20);
            c.send(0xA271, 0, 78, 0, 4352, blk);
            r = c.read();
            r.position(r.position() + 5 + 22 + 2);
            QuoteData.Sec best = null;
            for (QuoteData.Sec s : data.inBlock("Bank")) if (best == null || s.changeRate() > best.changeRate()) best = s;
            assertEquals(best.code, QuoteClient.chars(r, 6));

            c.send(0xA26D, 24368, code(24369, "D05"));
            r = c.read();
            r.position(r.position() + 5);
            assertEquals((int) data.find((short) 24369, "D05").exrights.get(0)[0], r.getInt());

            c.send(0xA275, 24368, code(24369, "D05"));
            r = c.read();
            r.position(r.position() + 5 + 8 + 4);
            assertEquals(30, r.getInt());
            r.position(r.position() + 8);
            assertEquals(data.find((short) 24369, "D05").cw[2], r.getFloat(), 1f);

            ByteBuffer pre = QuoteClient.buf(20);
            QuoteClient.code(pre, 24369, "D05");
            pre.putInt(0).putInt(5).putInt(0);
            c.send(0xA27B, 24368, pre);
            r = c.read();
            r.position(r.position() + 5 + 8);
            assertEquals(420 / 5, r.getInt());
            r.position(r.position() + 8);
            assertEquals(420 / 5, r.remaining() / 4);

            c.send(0xA234, 4352, pkg("HYD"));
            r = c.read();
            r.position(r.position() + 17);
            int len = r.getInt();
            assertEquals(data.find((short) 4353, "600036").allDays().size() - 1, len / 52);

            c.send(0xA234, 24368, pkg("SYSBLOCK"));
            r = c.read();
            r.position(r.position() + 17);
            byte[] zip = new byte[r.getInt()];
            r.position(r.position() + 4 + 32);
            r.get(zip);
            Set<String> entries = new HashSet<>();
            try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) entries.add(e.getName());
            }
            assertTrue(entries.toString(), entries.contains("BK0101") && entries.contains("blockname.txt"));

            JSONObject added = warning(c, "{\"cmd\":0,\"add\":[{\"id\":5,\"code\":\"D05\",\"type\":1}]}");
            assertEquals(0, added.getIntValue("cmd"));
            assertEquals("D05", added.getJSONArray("add").getJSONObject(0).getString("code"));
            assertEquals(1, warning(c, "{\"cmd\":1}").getJSONArray("all").size());
            warning(c, "{\"cmd\":0,\"del\":[{\"id\":5}]}");
            assertEquals(0, warning(c, "{\"cmd\":1}").getJSONArray("all").size());
        }
    }

    private static ByteBuffer pkg(String name) {
        ByteBuffer b = QuoteClient.buf(57);
        b.put((byte) 0);
        QuoteClient.chars(b, name, 16);
        return b;
    }

    private static JSONObject warning(QuoteClient c, String json) throws IOException {
        byte[] j = json.getBytes(QuoteClient.GBK);
        ByteBuffer b = QuoteClient.buf(22 + j.length);
        QuoteClient.chars(b, "demo", 16);
        b.putShort((short) 1).putInt(j.length).put(j);
        c.send(0xA501, 0, 9, 0, 4352, b);
        ByteBuffer r = c.read();
        assertEquals(0xA502, c.type);
        r.position(r.position() + 18);
        byte[] a = new byte[r.getInt()];
        r.get(a);
        return JSONObject.parseObject(new String(a, StandardCharsets.UTF_8));
    }
}
