package com.solrevik.stub.quote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * Stand-in for the outside quote server that the quote client com.obranor.hw (QuoteApi) connects
 * to; that server belongs to another company and can't be had. It speaks the client's frames
 * (see {@link Wire}) on 127.0.0.1, port from system property xjp.quote.port (default 18090), and
 * answers each request (answer type = request type + 1) from the data in {@link QuoteData}.
 * Start: {@code java -cp target/classes:<deps> com.solrevik.stub.quote.StubQuoteServer}.
 */
public class StubQuoteServer {

    public static final int DEFAULT_PORT = 18090;

    private final QuoteData data;
    private EventLoopGroup boss, workers;
    private Channel channel;
    /** Price warnings of each user, by warning id. */
    private final Map<String, Map<Integer, JSONObject>> warnings = new ConcurrentHashMap<>();

    public StubQuoteServer() throws IOException {
        this.data = QuoteData.load();
    }

    public static void main(String[] args) throws Exception {
        StubQuoteServer server = new StubQuoteServer();
        int port = server.start(Integer.getInteger("xjp.quote.port", DEFAULT_PORT));
        System.out.println("StubQuoteServer listening on 127.0.0.1:" + port);
        server.channel.closeFuture().sync();
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public int start(int port) throws InterruptedException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup();
        channel = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN,
                                1 << 20, 4, 4, 0, 0, true));
                        ch.pipeline().addLast(new Session());
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return ((java.net.InetSocketAddress) channel.localAddress()).getPort();
    }

    public void stop() {
        if (channel != null) channel.close().syncUninterruptibly();
        if (boss != null) boss.shutdownGracefully();
        if (workers != null) workers.shutdownGracefully();
    }

    /** One client connection and the account logged in on it. */
    private class Session extends SimpleChannelInboundHandler<ByteBuf> {
        private String user;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) {
            if (in.readIntLE() != Wire.FLAG) {
                ctx.close();
                return;
            }
            int size = in.readIntLE();
            Wire.DataHead h = Wire.DataHead.read(in);
            if (h.check != Wire.checkCode(h.type, size)) return;
            int type = h.type & 0xFFFF;
            if (user == null && type != 0xA204 && type != 0x0000) return;
            ByteBuf out = Unpooled.buffer();
            Wire.DataHead a = h.answer();
            QuoteData.Market market = data.market((short) (h.subDef & 0xFFF0));
            if (type != 0xA204 && type != 0x0000 && type != 0xA209 && h.token != 0 && market != null
                    && h.token != tableCrc(market)) {
                // The client's code table (its token is the table's CRC) is not the one held:
                // feedback "token invalid", upon which it loads the table again.
                a.type = (short) 0xA206;
                a.mainDef = 2;
                a.subDef = market.type;
                ctx.writeAndFlush(Wire.frame(a, out));
                return;
            }
            switch (type) {
                case 0xA204: login(in, out, a); break;
                case 0x0000: a.type = (short) 0x9004; break;
                case 0xA209: stockList(in, out, a); break;
                case 0xA234: pkgFile(in, out, a); break;
                case 0xA219: case 0xA20B: case 0xA211: quote(in, out, a, type); break;
                case 0xA202:
                    if (!autoPush(in, out, a)) return;
                    break;
                case 0xA227: break;
                case 0xA20D: ticks(in, out, a); break;
                case 0xA22E: listHead(in, out, a); break;
                case 0xA21D: listData(in, out, a); break;
                case 0xA250: case 0xA269: case 0xA221: kline(in, out, a, type == 0xA221); break;
                case 0xA26D: exright(in, out); break;
                case 0xA275: finance(in, out); break;
                case 0xA273: stockAlign(in, out); break;
                case 0xA271: maxUpRate(in, out); break;
                case 0xA27B: trendPreview(in, out); break;
                case 0xA295: bottomSelection(in, out); break;
                case 0xA501: priceWarning(in, out); break;
                default: return;
            }
            ctx.writeAndFlush(Wire.frame(a, out));
        }

        /** QuoLoginRet: state '0' for an account the data holds, '1' otherwise; no expiry is held. */
        private void login(ByteBuf in, ByteBuf out, Wire.DataHead a) {
            in.skipBytes(2);
            String name = Wire.readChars(in, 32);
            boolean ok = data.accounts.contains(name);
            user = ok ? name : null;
            out.writeByte(ok ? '0' : '1');
            out.writeShortLE(0);
            Wire.writeChars(out, name, 32);
            Wire.writeChars(out, name, 16);
            Wire.writeChars(out, name, 16);
            Wire.writeChars(out, "", 12);
            out.writeIntLE(0);
            out.writeIntLE(0);
            out.writeIntLE(ok ? 1 + new ArrayList<>(data.accounts).indexOf(name) : 0);
            out.writeIntLE(0x16);
            out.writeShortLE(0);
        }

        private String readCodeKey(ByteBuf in) {
            short type = in.readShortLE();
            return QuoteData.key(type, Wire.readChars(in, 6));
        }

        private QuoteData.Sec readSec(ByteBuf in) {
            return data.secs.get(readCodeKey(in));
        }

        /** Groups of a market's code table, one a stock type: GBK "code,type,,name,nameCN,category;...". */
        private Map<Short, byte[]> codeTable(QuoteData.Market m) {
            Map<Short, StringBuilder> groups = new LinkedHashMap<>();
            for (QuoteData.Sec s : data.secs.values()) {
                if (m == null || s.market != m) continue;
                groups.computeIfAbsent(s.type, k -> new StringBuilder()).append(s.code).append(',').append(s.type)
                        .append(",,").append(s.name).append(',').append(s.nameCN).append(',').append(s.category).append(';');
            }
            Map<Short, byte[]> out = new LinkedHashMap<>();
            for (Map.Entry<Short, StringBuilder> g : groups.entrySet()) out.put(g.getKey(), g.getValue().toString().getBytes(Wire.GBK));
            return out;
        }

        /** The table's CRC, which the client keeps as the market's token. */
        private int tableCrc(QuoteData.Market m) {
            CRC32 crc = new CRC32();
            for (byte[] g : codeTable(m).values()) crc.update(g);
            return (int) crc.getValue();
        }

        /**
         * Code table of a market: the trading times of each stock type, then one group a stock
         * type (deflated GBK "code,type,,name,nameCN,category;..."). Groups whose check code the
         * client already holds are left out, and none at all when it holds them all.
         */
        private void stockList(ByteBuf in, ByteBuf out, Wire.DataHead a) {
            QuoteData.Market m = data.market(a.subDef);
            Map<Integer, Integer> held = new LinkedHashMap<>();
            while (in.readableBytes() >= 16) {
                int id = in.readIntLE();
                in.skipBytes(8);
                held.put(id, in.readIntLE());
            }
            Map<Short, byte[]> groups = codeTable(m);
            ByteBuf body = Unpooled.buffer();
            boolean changed = held.size() != groups.size();
            for (Map.Entry<Short, byte[]> g : groups.entrySet()) {
                byte[] text = g.getValue();
                CRC32 crc = new CRC32();
                crc.update(text);
                int check = (int) crc.getValue();
                if (Integer.valueOf(check).equals(held.get((int) g.getKey()))) {
                    continue;
                }
                changed = true;
                byte[] zipped = Wire.deflate(text);
                body.writeIntLE(g.getKey());
                body.writeIntLE(zipped.length);
                body.writeIntLE(text.length);
                body.writeIntLE(check);
                body.writeBytes(zipped);
            }
            if (m != null && !changed) {
                Wire.writeRet(out, '0', 0);
                return;
            }
            List<Short> types = new ArrayList<>(groups.keySet());
            ByteBuf info = Unpooled.buffer();
            Wire.writeChars(info, m == null ? "" : m.name, 20);
            info.writeIntLE(m == null ? 0 : m.today);
            info.writeIntLE(a.subDef);
            int count = 0;
            for (QuoteData.Sec s : data.secs.values()) if (s.market != null && s.market == m) count++;
            info.writeIntLE(count);
            info.writeIntLE(0);
            info.writeIntLE(m == null ? 0 : tableCrc(m));
            int offset = 0;
            for (int i = 0; i < 60; i++) {
                if (i >= types.size()) {
                    info.writeZero(80);
                    continue;
                }
                short t = types.get(i);
                int total = 0;
                for (QuoteData.Sec s : data.secs.values()) if (s.type == t) total++;
                Wire.writeChars(info, m.name, 20);
                info.writeShortLE(t);
                info.writeShortLE(total);
                info.writeShortLE(offset);
                info.writeShortLE(QuoteData.UNIT);
                info.writeShortLE(m.sessionMinutes());
                info.writeShortLE(m.sessionMinutes());
                offset += total;
                info.writeShortLE(m.amOpen);
                info.writeShortLE(m.amClose);
                info.writeShortLE(m.pmOpen);
                info.writeShortLE(m.pmClose);
                for (int k = 0; k < 9; k++) {
                    info.writeShortLE(-1);
                    info.writeShortLE(-1);
                }
                info.writeShortLE(3);
                info.writeShortLE(0);
            }
            for (int i = 0; i < 60; i++) info.writeByte(0);
            Wire.writeRet(out, '0', info.readableBytes() + body.readableBytes());
            out.writeBytes(info);
            out.writeBytes(body);
        }

        /**
         * A named package: SYSBLOCK, a zip of block files (one "codeType,code" a line, named by
         * block code, and blockname.txt of "code|name|name|group" lines, the group the block's kind
         * and "block", a concept block's "hkblock"); HYD, the market activity of
         * each held day. Unknown names and packages the client already holds (same md5) come back
         * with length 0.
         */
        private void pkgFile(ByteBuf in, ByteBuf out, Wire.DataHead a) {
            in.skipBytes(1);
            String name = Wire.readChars(in, 16);
            in.skipBytes(8);
            String md5 = Wire.readChars(in, 32);
            // a package asked for under Hong Kong's delayed sign comes back as Hong Kong's
            a.subDef = QuoteData.unsign(a.subDef);
            byte[] pkg = null;
            if ("SYSBLOCK".equals(name)) pkg = blockZip(a.subDef);
            else if ("HYD".equals(name)) pkg = activity(a.subDef);
            String sum = pkg == null ? "" : md5(pkg);
            if (pkg == null || sum.equals(md5)) {
                Wire.writePkg(out, name, '0', 0, 0, sum);
                return;
            }
            Wire.writePkg(out, name, '0', pkg.length, pkg.length, sum);
            out.writeBytes(pkg);
        }

        private byte[] blockZip(short market) {
            Map<String, List<QuoteData.Sec>> blocks = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (QuoteData.Sec s : data.inMarket(market)) {
                for (QuoteData.Block b : s.blocks) {
                    blocks.computeIfAbsent(b.code, k -> new ArrayList<>()).add(s);
                    names.put(b.code, b.name + '|' + b.name + '|' + ("gn".equals(b.kind) ? "hk" : b.kind) + "block");
                }
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    StringBuilder nameFile = new StringBuilder();
                    for (Map.Entry<String, List<QuoteData.Sec>> b : blocks.entrySet()) {
                        zip.putNextEntry(new ZipEntry(b.getKey()));
                        StringBuilder sb = new StringBuilder();
                        for (QuoteData.Sec s : b.getValue()) sb.append(s.type).append(',').append(s.code).append('\n');
                        zip.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                        nameFile.append(b.getKey()).append('|').append(names.get(b.getKey())).append('\n');
                    }
                    zip.putNextEntry(new ZipEntry("blockname.txt"));
                    zip.write(nameFile.toString().getBytes(StandardCharsets.UTF_8));
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** HYD_Send of each day: date, up, down, limit-up and limit-down counts, then volumes. */
        private byte[] activity(short market) {
            List<QuoteData.Sec> list = data.inMarket(market);
            list.removeIf(QuoteData.Sec::isIndex);
            if (list.isEmpty()) return null;
            ByteBuf b = Unpooled.buffer();
            List<QuoteData.Bar> first = list.get(0).allDays();
            for (int d = 1; d < first.size(); d++) {
                int up = 0, down = 0, top = 0, bottom = 0;
                double vol = 0;
                for (QuoteData.Sec s : list) {
                    List<QuoteData.Bar> days = s.allDays();
                    double pre = days.get(d - 1).close, close = days.get(d).close;
                    if (close > pre) up++;
                    if (close < pre) down++;
                    if (close >= pre * 1.099) top++;
                    if (close <= pre * 0.901) bottom++;
                    vol += days.get(d).vol;
                }
                b.writeIntLE((int) first.get(d).date);
                b.writeIntLE(up);
                b.writeIntLE(down);
                b.writeIntLE(top);
                b.writeIntLE(bottom);
                b.writeDoubleLE(vol);
                b.writeDoubleLE(0);
                b.writeDoubleLE(vol);
                b.writeDoubleLE(0);
            }
            byte[] out = new byte[b.readableBytes()];
            b.readBytes(out);
            return out;
        }

        /**
         * Real-time (0xA219), trend (0xA20B) and lead (0xA211): PkgRetHead, CodeInfo, the parts
         * the main definition's bits ask for, then the trend's price/volume/money items or the
         * lead's price/volume/lead items (com.obranor.hw's StockLeadData), a minute each, volume
         * and money summed up.
         */
        private void quote(ByteBuf in, ByteBuf out, Wire.DataHead a, int type) {
            QuoteData.Sec s = readSec(in);
            if (s == null) {
                Wire.writeRet(out, '1', 0);
                return;
            }
            ByteBuf body = Unpooled.buffer();
            Wire.writeCode(body, s.type, s.code);
            parts(body, s, a.mainDef);
            double vol = 0, money = 0;
            for (int i = 0; type != 0xA219 && i < s.minPrice.length; i++) {
                vol += s.minVol[i];
                money += s.minVol[i] * s.minPrice[i];
                body.writeIntLE(Wire.price(s.minPrice[i]));
                body.writeFloatLE((float) vol);
                if (type == 0xA211) {
                    int[] lead = lead(s, i);
                    body.writeShortLE(lead[0]);
                    body.writeShortLE(lead[1]);
                    body.writeShortLE(lead[2]);
                    body.writeShortLE(0);
                } else {
                    body.writeFloatLE((float) money);
                }
            }
            Wire.writeRet(out, '0', body.readableBytes());
            out.writeBytes(body);
        }

        /**
         * Lead of an index at a minute: its members' mean change less the index's change, in
         * hundredths of a percent, with the counts of members above and below their last close.
         */
        private int[] lead(QuoteData.Sec index, int minute) {
            int rise = 0, fall = 0;
            double sum = 0;
            List<QuoteData.Sec> members = index.isIndex() ? data.members(index) : new ArrayList<>();
            for (QuoteData.Sec m : members) {
                double p = m.minPrice[Math.min(minute, m.minPrice.length - 1)];
                sum += (p - m.preClose()) / m.preClose();
                if (p > m.preClose()) rise++;
                if (p < m.preClose()) fall++;
            }
            double own = (index.minPrice[minute] - index.preClose()) / index.preClose();
            int lead = members.isEmpty() ? 0 : (int) Math.round((sum / members.size() - own) * 10000);
            return new int[]{lead, rise, fall};
        }

        /** The parts of a quote by the bits of the main definition: 1 time, 2 real-time, 4 trade sums, 0x20 last tick, 0x100 day base. */
        private void parts(ByteBuf b, QuoteData.Sec s, int bits) {
            QuoteData.Bar t = s.today();
            int n = s.minPrice.length;
            if ((bits & 1) != 0) {
                b.writeShortLE(n - 1);
                b.writeShortLE(0);
                b.writeByte(0);
                b.writeZero(3);
            }
            if ((bits & 2) != 0) {
                ByteBuf r = Unpooled.buffer(112);
                r.writeIntLE(Wire.price(t.open));
                r.writeIntLE(Wire.price(t.high));
                r.writeIntLE(Wire.price(t.low));
                r.writeIntLE(Wire.price(t.close));
                if (s.isIndex()) indexRealTime(r, s, t);
                else if ((s.type & 0xF000) == 0x5000) overseasRealTime(r, s, t);
                else stockRealTime(r, s, t);
                b.writeBytes(r);
                b.writeZero(112 - r.writerIndex());
            }
            if ((bits & 4) != 0) {
                double outside = 0, inside = 0;
                for (int i = 1; i < n; i++) {
                    if (s.minPrice[i] >= s.minPrice[i - 1]) outside += s.minVol[i];
                    else inside += s.minVol[i];
                }
                b.writeIntLE((int) s.minVol[n - 1]);
                b.writeIntLE((int) outside);
                b.writeIntLE((int) inside);
                b.writeIntLE(n);
            }
            if ((bits & 0x20) != 0) tick(b, s, n - 1);
            if ((bits & 0x100) != 0) {
                List<QuoteData.Bar> days = s.allDays();
                double vol5 = 0;
                for (int i = Math.max(0, days.size() - 6); i < days.size() - 1; i++) vol5 += days.get(i).vol / 5;
                b.writeIntLE(Wire.price(s.preClose()));
                b.writeIntLE((int) vol5);
                b.writeFloatLE(s.cw[3]);
                boolean limits = (s.type & 0xF000) == 0x1000 && !s.isIndex();
                b.writeFloatLE(limits ? (float) (Math.round(s.preClose() * 110) / 100.0) : 0);
                b.writeFloatLE(limits ? (float) (Math.round(s.preClose() * 90) / 100.0) : 0);
                b.writeZero(3);
                b.writeIntLE(Wire.price(mean(days, 10)));
                b.writeIntLE(Wire.price(mean(days, 20)));
                b.writeIntLE(Wire.price(mean(days, 50)));
                double[] month = range(days, 22), year = range(days, days.size());
                b.writeIntLE(Wire.price(month[1]));
                b.writeIntLE(Wire.price(month[0]));
                b.writeIntLE(Wire.price(year[1]));
                b.writeIntLE(Wire.price(year[0]));
                b.writeIntLE((int) Math.round((year[1] - year[0]) * 10000 / year[0]));
            }
        }

        /** HSStockRealTime: volume, amount, five bids and asks around the last price, hand. */
        private void stockRealTime(ByteBuf r, QuoteData.Sec s, QuoteData.Bar t) {
            r.writeIntLE((int) t.vol);
            r.writeFloatLE((float) t.amount);
            double last = s.minVol[s.minVol.length - 1];
            for (int side = -1; side <= 1; side += 2) {
                for (int k = 1; k <= 5; k++) {
                    r.writeIntLE(Wire.price(t.close + side * k * tickSize(t.close)));
                    r.writeIntLE((int) (last * (6 - k) / 10));
                }
            }
            r.writeIntLE(100);
            r.writeIntLE(0);
        }

        /** HSQHRealTime, the layout the client reads for overseas markets. */
        private void overseasRealTime(ByteBuf r, QuoteData.Sec s, QuoteData.Bar t) {
            double last = s.minVol[s.minVol.length - 1], tick = tickSize(t.close);
            r.writeFloatLE((float) t.vol);
            r.writeFloatLE((float) t.amount);
            r.writeIntLE(Wire.price(t.close - tick));
            r.writeFloatLE((float) (last / 2));
            r.writeIntLE(Wire.price(t.close + tick));
            r.writeFloatLE((float) (last / 2));
            r.writeIntLE(Wire.price(s.preClose()));
            r.writeIntLE(Wire.price(t.close));
            r.writeIntLE(Wire.price(t.close));
            r.writeIntLE(Wire.price(t.amount / t.vol));
            r.writeIntLE(Wire.price(t.low));
            r.writeIntLE(0);
            r.writeIntLE(0);
            r.writeIntLE(100);
            r.writeIntLE(Wire.price(s.preClose()));
            r.writeZero(16);
            r.writeIntLE(Wire.price(s.preClose()));
        }

        /** HSIndexRealTime: members rising and falling, bid and ask totals, lead at the last minute. */
        private void indexRealTime(ByteBuf r, QuoteData.Sec s, QuoteData.Bar t) {
            List<QuoteData.Sec> members = data.members(s);
            int[] lead = lead(s, s.minPrice.length - 1);
            double bids = 0, asks = 0;
            for (QuoteData.Sec m : members) {
                double last = m.minVol[m.minVol.length - 1];
                bids += last * 1.5;
                asks += last * 1.5;
            }
            r.writeFloatLE((float) t.vol);
            r.writeFloatLE((float) t.amount);
            r.writeShortLE(lead[1]);
            r.writeShortLE(lead[2]);
            r.writeIntLE(members.size());
            r.writeFloatLE((float) bids);
            r.writeFloatLE((float) asks);
            r.writeShortLE(0);
            r.writeShortLE(lead[0]);
            r.writeShortLE(lead[1]);
            r.writeShortLE(lead[2]);
            r.writeZero(10);
            r.writeShortLE(members.size());
            r.writeIntLE(lead[1] - lead[2]);
            r.writeZero(12);
            r.writeIntLE(1);
        }

        /** TickData of a minute: time as minutes into the session, buy or sell, price, volume, money, best bid and ask. */
        private void tick(ByteBuf b, QuoteData.Sec s, int i) {
            double p = s.minPrice[i], pre = i == 0 ? s.preClose() : s.minPrice[i - 1];
            b.writeShortLE(i);
            b.writeByte(p >= pre ? 0 : 1);
            b.writeByte(0);
            b.writeIntLE(Wire.price(p));
            b.writeIntLE((int) s.minVol[i]);
            b.writeFloatLE((float) (p * s.minVol[i]));
            b.writeIntLE(Wire.price(p - tickSize(p)));
            b.writeIntLE(Wire.price(p + tickSize(p)));
            b.writeFloatLE(0);
            b.writeIntLE(i + 1);
        }

        /**
         * Auto-push: the code and the parts asked for, as they stand now. The held day doesn't
         * change while the server runs, so no later pushes follow, and clearing a push (0xA227)
         * is only acknowledged.
         */
        private boolean autoPush(ByteBuf in, ByteBuf out, Wire.DataHead a) {
            QuoteData.Sec s = readSec(in);
            if (s == null) return false;
            Wire.writeCode(out, s.type, s.code);
            parts(out, s, a.mainDef);
            return true;
        }

        /** Ticks of the day, one a minute. */
        private void ticks(ByteBuf in, ByteBuf out, Wire.DataHead a) {
            QuoteData.Sec s = readSec(in);
            if (s == null) {
                Wire.writeRet(out, '1', 0);
                return;
            }
            ByteBuf body = Unpooled.buffer();
            Wire.writeCode(body, s.type, s.code);
            for (int i = 0; i < s.minPrice.length; i++) tick(body, s, i);
            Wire.writeRet(out, '0', body.readableBytes());
            out.writeBytes(body);
        }

        /** Column definitions of quote lists (32-char flag and TableHeadItem each), deflated. */
        private void listHead(ByteBuf in, ByteBuf out, Wire.DataHead a) {
            in.skipBytes(1 + 16 + 8);
            String md5 = Wire.readChars(in, 32);
            ByteBuf cols = Unpooled.buffer();
            int offset = 0;
            for (int id = 0; id < COLUMNS.length; id++) {
                int vt = isText(id) ? 2 : id == 2 ? 0 : 1;
                int len = id == 1 ? 6 : isText(id) ? 20 : 4;
                Wire.writeChars(cols, "COLUME_" + COLUMNS[id], 32);
                cols.writeByte(vt);
                cols.writeByte(len);
                cols.writeShortLE(id);
                cols.writeIntLE(offset);
                offset += len;
            }
            byte[] raw = new byte[cols.readableBytes()];
            cols.readBytes(raw);
            String sum = md5(raw);
            if (sum.equals(md5)) {
                Wire.writePkg(out, "TABLECOLUMEFLG", '1', 0, 0, sum);
                return;
            }
            byte[] zipped = Wire.deflate(raw);
            Wire.writePkg(out, "TABLECOLUMEFLG", '1', zipped.length, raw.length, sum);
            out.writeBytes(zipped);
        }

        /**
         * A page of a quote list: the stocks of the union types (or of the block named in a
         * block request, or the codes that follow the columns), sorted by the column
         * (sort type 1 ascending, 2 descending), each row the requested columns in order.
         */
        private void listData(ByteBuf in, ByteBuf out, Wire.DataHead a) {
            ByteBuf reqHead = in.readSlice(53);
            int sortType = reqHead.getUnsignedByte(0);
            int tbType = reqHead.getUnsignedByte(23);
            short sortColumn = reqHead.getShortLE(35);
            int begin = reqHead.getIntLE(37);
            int count = reqHead.getIntLE(45);
            int columns = reqHead.getShortLE(49);
            List<int[]> items = new ArrayList<>();
            for (int i = 0; i < columns; i++) {
                int vt = in.readUnsignedByte(), len = in.readUnsignedByte(), id = in.readShortLE();
                items.add(new int[]{vt, len, id, in.readIntLE()});
            }
            List<QuoteData.Sec> list = new ArrayList<>();
            if (in.readableBytes() >= 8) {
                while (in.readableBytes() >= 8) {
                    QuoteData.Sec s = readSec(in);
                    if (s != null) list.add(s);
                }
            } else if (tbType == 1) {
                byte[] name = new byte[20];
                reqHead.getBytes(3, name);
                list.addAll(data.inBlock(new String(name, Wire.GBK).trim()));
            } else {
                Set<QuoteData.Sec> set = new LinkedHashSet<>();
                for (int i = 0; i < 11; i++) {
                    short u = reqHead.getShortLE(1 + 2 * i);
                    if (u != 0) set.addAll(data.inMarket(u));
                }
                if (set.isEmpty()) set.addAll(data.inMarket(a.subDef));
                list.addAll(set);
            }
            if (sortType == 1 || sortType == 2) {
                Comparator<QuoteData.Sec> c = isText(sortColumn) ? Comparator.comparing(s -> text(s, sortColumn))
                        : Comparator.comparingDouble(s -> value(s, sortColumn));
                list.sort(sortType == 2 ? c.reversed() : c);
            }
            int from = Math.min(Math.max(0, begin), list.size());
            int to = count > 0 ? Math.min(list.size(), from + count) : list.size();
            ByteBuf body = Unpooled.buffer();
            body.writeBytes(reqHead, 0, 45);
            body.writeIntLE(to - from);
            body.writeBytes(reqHead, 49, 4);
            body.writeIntLE(items.size());
            int offset = 0;
            for (int[] it : items) { // the columns answered, each at its offset in the rows that follow
                body.writeByte(it[0]);
                body.writeByte(it[1]);
                body.writeShortLE(it[2]);
                body.writeIntLE(offset);
                offset += it[1];
            }
            for (int row = from; row < to; row++) {
                QuoteData.Sec s = list.get(row);
                for (int[] it : items) {
                    if (it[0] == 2) Wire.writeChars(body, text(s, it[2]), it[1]);
                    else {
                        ByteBuf v = Unpooled.buffer(4);
                        v.writeFloatLE((float) (it[2] == 0 ? row + 1 : value(s, it[2])));
                        body.writeBytes(v, 0, Math.min(4, it[1]));
                        body.writeZero(Math.max(0, it[1] - 4));
                    }
                }
            }
            Wire.writeRet(out, '0', body.readableBytes());
            out.writeBytes(body);
        }

        private String text(QuoteData.Sec s, int id) {
            if (id == 1) return s.code;
            if (id == 3) return s.name;
            for (QuoteData.Block b : s.blocks) if ("hy".equals(b.kind)) return b.name;
            return "";
        }

        /**
         * Value of a list column (see COLUMNS): prices and price changes in 1/UNIT as the client
         * divides them, rates in percent, the volume ratio in hundredths.
         */
        private double value(QuoteData.Sec s, int id) {
            if (s.minPrice.length == 0) return id == 2 ? s.type : 0; // no quote held for it today
            QuoteData.Bar t = s.today();
            List<QuoteData.Bar> days = s.allDays();
            int n = s.minPrice.length;
            double vol5 = 0, inside = 0, outside = 0;
            for (int i = Math.max(0, days.size() - 6); i < days.size() - 1; i++) vol5 += days.get(i).vol / 5;
            for (int i = 1; i < n; i++) {
                if (s.minPrice[i] >= s.minPrice[i - 1]) outside += s.minVol[i];
                else inside += s.minVol[i];
            }
            int rise = 0, fall = 0;
            if (s.isIndex()) {
                for (QuoteData.Sec m : data.members(s)) {
                    if (m.last() > m.preClose()) rise++;
                    if (m.last() < m.preClose()) fall++;
                }
            }
            switch (id) {
                case 2: return s.type;
                case 4: return Wire.price(t.open);
                case 5: return Wire.price(t.high);
                case 6: return Wire.price(t.low);
                case 7: return Wire.price(t.close);
                case 8: return t.vol;
                case 9: return t.amount;
                case 10: return Wire.price(s.preClose());
                case 11: return vol5;
                case 12: return s.changeRate();
                case 13: return Wire.price(t.close - s.preClose());
                case 14: return (t.high - t.low) * 100 / s.preClose();
                case 15: return s.minVol[n - 1];
                case 16: return Wire.price(t.close - tickSize(t.close));
                case 17: return Wire.price(t.close + tickSize(t.close));
                case 18: return t.amount / t.vol;
                case 19: return inside;
                case 20: return outside;
                case 21: case 22: return 0; // the book shown has equal bids and asks
                case 23: return (t.close - s.minPrice[Math.max(0, n - 6)]) * 100 / s.minPrice[Math.max(0, n - 6)];
                case 24: return s.cw[3] > 0 ? t.vol * 100 / s.cw[3] : 0;
                case 25: return vol5 > 0 ? t.vol / vol5 * 100 : 0;
                case 26: return rise;
                case 27: return fall;
                case 28: case 29: case 30: case 31: {
                    int back = id == 28 ? 5 : id == 29 ? 10 : id == 30 ? 20 : 60;
                    double then = days.get(Math.max(0, days.size() - 1 - back)).close;
                    return (t.close - then) * 100 / then;
                }
                case 32: return s.cw[10];
                case 33: return s.cw[2] * t.close;
                case 34: return s.cw[3] * t.close;
                case 35: return s.cw[12] > 0 ? t.close / s.cw[12] : 0;
                default: return 0;
            }
        }

        /** K-lines (0xA250, index 0xA269) or today's minute K-lines (0xA221): the request, then StockDay records. */
        private void kline(ByteBuf in, ByteBuf out, Wire.DataHead a, boolean today) {
            ByteBuf req = in.readSlice(26);
            QuoteData.Sec s = data.secs.get(QuoteData.key(req.getShortLE(0), Wire.readChars(req.slice(2, 6), 6)));
            int style = req.getUnsignedByte(8), cycle = req.getUnsignedByte(9);
            if (s == null) {
                Wire.writeRet(out, '1', 0);
                return;
            }
            List<QuoteData.Bar> bars = s.market == null ? new ArrayList<>() : data.kline(s, cycle, style);
            if (today) {
                if (cycle == 6 || cycle == 7 || cycle == 8) bars = new ArrayList<>();
            } else {
                bars = QuoteData.select(bars, req.getIntLE(10), req.getIntLE(22));
            }
            ByteBuf body = Unpooled.buffer();
            body.writeBytes(req, 0, 26);
            for (QuoteData.Bar b : bars) {
                body.writeIntLE((int) b.date);
                body.writeIntLE(Wire.price(b.open));
                body.writeIntLE(Wire.price(b.high));
                body.writeIntLE(Wire.price(b.low));
                body.writeIntLE(Wire.price(b.close));
                body.writeFloatLE((float) b.amount);
                body.writeFloatLE((float) b.vol);
                body.writeIntLE(0);
                body.writeFloatLE(0);
                body.writeFloatLE(0);
            }
            Wire.writeRet(out, '0', body.readableBytes());
            out.writeBytes(body);
        }

        private void exright(ByteBuf in, ByteBuf out) {
            QuoteData.Sec s = readSec(in);
            ByteBuf body = Unpooled.buffer();
            if (s != null) {
                for (double[] e : s.exrights) {
                    body.writeIntLE((int) e[0]);
                    for (int i = 1; i < 5; i++) body.writeFloatLE((float) e[i]);
                }
            }
            Wire.writeRet(out, s == null ? '1' : '0', body.readableBytes());
            out.writeBytes(body);
        }

        /** Finance record: CodeInfo, report date, count of figures, then the figures. */
        private void finance(ByteBuf in, ByteBuf out) {
            QuoteData.Sec s = readSec(in);
            if (s == null) {
                Wire.writeRet(out, '1', 0);
                return;
            }
            ByteBuf body = Unpooled.buffer();
            Wire.writeCode(body, s.type, s.code);
            body.writeIntLE((int) s.cw[9]);
            body.writeIntLE(s.cw.length);
            for (float f : s.cw) body.writeFloatLE(f);
            Wire.writeRet(out, '0', body.readableBytes());
            out.writeBytes(body);
        }

        /** GBK text "code|name:blockCode:kind|...;code|..." of the blocks each code belongs to. */
        private void stockAlign(ByteBuf in, ByteBuf out) {
            StringBuilder sb = new StringBuilder();
            while (in.readableBytes() >= 8) {
                short type = in.readShortLE();
                String code = Wire.readChars(in, 6);
                QuoteData.Sec s = data.find(type, code);
                if (sb.length() > 0) sb.append(';');
                sb.append(code);
                if (s != null) for (QuoteData.Block b : s.blocks) sb.append('|').append(b.name).append(':').append(b.code).append(':').append(b.kind);
            }
            byte[] text = sb.append('\n').toString().getBytes(Wire.GBK);
            Wire.writeRet(out, '0', text.length);
            out.writeBytes(text);
        }

        /** For each block asked (SysBlockSt), its stock with the highest change today. */
        private void maxUpRate(ByteBuf in, ByteBuf out) {
            ByteBuf body = Unpooled.buffer();
            while (in.readableBytes() >= 22) {
                short union = in.readShortLE();
                byte[] name = new byte[20];
                in.readBytes(name);
                QuoteData.Sec best = null;
                for (QuoteData.Sec s : data.inBlock(new String(name, Wire.GBK).trim())) {
                    if ((s.type & 0xFFF0) != (union & 0xFFF0)) continue; // the block's members in its market
                    if (best == null || s.changeRate() > best.changeRate()) best = s;
                }
                if (best == null) continue;
                body.writeShortLE(union);
                body.writeBytes(name);
                Wire.writeCode(body, best.type, best.code);
                body.writeFloatLE((float) best.last());
                body.writeFloatLE((float) best.changeRate());
            }
            Wire.writeRet(out, '0', body.readableBytes());
            out.writeBytes(body);
        }

        /** MultiPPriceHead (minutes of the session, period, last close) then a price every period minutes. */
        private void trendPreview(ByteBuf in, ByteBuf out) {
            QuoteData.Sec s = readSec(in);
            in.skipBytes(4);
            int period = Math.max(1, in.readIntLE());
            if (s == null) {
                Wire.writeRet(out, '1', 0);
                return;
            }
            ByteBuf body = Unpooled.buffer();
            Wire.writeCode(body, s.type, s.code);
            body.writeIntLE(s.market.sessionMinutes() / period);
            body.writeIntLE(period);
            body.writeIntLE(Wire.price(s.preClose()));
            for (int i = period - 1; i < s.minPrice.length; i += period) body.writeIntLE(Wire.price(s.minPrice[i]));
            Wire.writeRet(out, '0', body.readableBytes());
            out.writeBytes(body);
        }

        private void bottomSelection(ByteBuf in, ByteBuf out) {
            in.skipBytes(1);
            int start = in.readIntLE(), end = in.readIntLE();
            List<QuoteData.Sec> list = data.bottomSelection(start, end);
            out.writeByte('0');
            out.writeIntLE(start);
            out.writeIntLE(end);
            out.writeIntLE(list.size());
            for (QuoteData.Sec s : list) Wire.writeCode(out, s.type, s.code);
        }

        /**
         * Price warnings kept per user: cmd 0 adds ("add") and deletes ("del") and answers what it
         * did, cmd 1 answers all of the user's warnings ("all"), cmd 2 (receipts) answers nothing.
         */
        private void priceWarning(ByteBuf in, ByteBuf out) {
            String id = Wire.readChars(in, 16);
            in.skipBytes(2);
            int len = in.readIntLE();
            JSONObject req = JSONObject.parseObject(in.readCharSequence(Math.min(len, in.readableBytes()), Wire.GBK).toString());
            Map<Integer, JSONObject> mine = warnings.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
            JSONObject ans = new JSONObject();
            int cmd = req.getIntValue("cmd");
            if (cmd == 0) {
                ans.put("cmd", 0);
                JSONArray add = new JSONArray(), del = new JSONArray();
                JSONArray adds = req.getJSONArray("add"), dels = req.getJSONArray("del");
                for (int i = 0; adds != null && i < adds.size(); i++) {
                    JSONObject w = adds.getJSONObject(i);
                    mine.put(w.getIntValue("id"), w);
                    add.add(w);
                }
                for (int i = 0; dels != null && i < dels.size(); i++) {
                    if (mine.remove(dels.getJSONObject(i).getIntValue("id")) != null) del.add(dels.getJSONObject(i));
                }
                if (!add.isEmpty()) ans.put("add", add);
                if (!del.isEmpty()) ans.put("del", del);
            } else if (cmd == 1) {
                ans.put("cmd", 1);
                ans.put("all", new JSONArray(new ArrayList<>(mine.values())));
            }
            byte[] json = cmd == 0 || cmd == 1 ? ans.toJSONString().getBytes(StandardCharsets.UTF_8) : new byte[0];
            Wire.writeChars(out, id, 16);
            out.writeShortLE(1);
            out.writeIntLE(json.length);
            out.writeBytes(json);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            cause.printStackTrace();
            ctx.close();
        }
    }

    /** List columns by value id; their flags are "COLUME_" + name. */
    private static final String[] COLUMNS = {"ID", "CODE", "TYPE", "NAME", "OPEN", "HIGH", "LOW", "CLOSE", "VOL",
            "MONEY", "PRECLOSE", "5DAYVOL", "UP", "UPANDDOWN", "AMPLITUDE", "CURRENT", "BUYPRICE1", "SELLPRICE1",
            "AGVPRICE", "INSIDE", "OUTSIDE", "WB", "WC", "SPEED", "TURNOVER", "VRATIO", "UPCOUNT", "DOWNCOUNT",
            "INDEX5DZF", "INDEX10DZF", "INDEX20DZF", "INDEX60DZF", "FINANCE_YGANNUAL", "FINANCE_TOTALVALUE",
            "FINANCE_REALLTVALUE", "FINANCE_PDRATE", "STOCKHY"};

    private static boolean isText(int id) {
        return id == 1 || id == 3 || id == 36;
    }

    private static double tickSize(double p) {
        return p >= 100 ? 0.1 : p >= 1 ? 0.01 : 0.001;
    }

    private static double mean(List<QuoteData.Bar> days, int n) {
        double sum = 0;
        int from = Math.max(0, days.size() - n);
        for (int i = from; i < days.size(); i++) sum += days.get(i).close;
        return sum / (days.size() - from);
    }

    /** Lowest low and highest high of the last n days. */
    private static double[] range(List<QuoteData.Bar> days, int n) {
        double lo = Double.MAX_VALUE, hi = 0;
        for (int i = Math.max(0, days.size() - n); i < days.size(); i++) {
            lo = Math.min(lo, days.get(i).low);
            hi = Math.max(hi, days.get(i).high);
        }
        return new double[]{lo, hi};
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
