package com.solrevik.stub.quote;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the quote server's market data (part of StubQuoteServer, which stands in for the
 * outside quote server that com.obranor.hw connects to). It loads stubs/com/solrevik/stub/quote/data/quotes.txt:
 * markets with their session times, stocks, daily bars up to yesterday, today's minutes, ex-rights,
 * finance figures, blocks and accounts. Everything the server answers is computed from it.
 */
final class QuoteData {

    /** Prices go on the wire as integers of 1/UNIT, the price unit each stock type announces. */
    static final int UNIT = 1000;
    static final String DEFAULT_FILE = "stubs/com/solrevik/stub/quote/data/quotes.txt";

    static final class Market {
        short type;
        String name;
        int amOpen, amClose, pmOpen, pmClose, today;

        int sessionMinutes() {
            return (amClose - amOpen) + (pmClose - pmOpen);
        }

        /** Clock minute (from 0:00) of the index-th minute of the session. */
        int clockMinute(int index) {
            return index < amClose - amOpen ? amOpen + index + 1 : pmOpen + index - (amClose - amOpen) + 1;
        }
    }

    static final class Bar {
        long date;
        double open, high, low, close, vol, amount;

        Bar(long date, double open, double high, double low, double close, double vol, double amount) {
            this.date = date;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.vol = vol;
            this.amount = amount;
        }
    }

    static final class Block {
        final String name, code, kind;

        Block(String name, String code, String kind) {
            this.name = name;
            this.code = code;
            this.kind = kind;
        }
    }

    static final class Sec {
        short type;
        String code, name, nameCN, category;
        Market market;
        final List<Bar> days = new ArrayList<>();
        double[] minPrice = new double[0];
        double[] minVol = new double[0];
        final List<double[]> exrights = new ArrayList<>();
        float[] cw = new float[30];
        final List<Block> blocks = new ArrayList<>();

        boolean isIndex() {
            return "index".equals(category);
        }

        double preClose() {
            return days.isEmpty() ? minPrice[0] : days.get(days.size() - 1).close;
        }

        double last() {
            return minPrice.length == 0 ? preClose() : minPrice[minPrice.length - 1];
        }

        double changeRate() {
            return (last() - preClose()) * 100 / preClose();
        }

        /** Today's bar, made of all minutes of the session. */
        Bar today() {
            return minuteBars(minPrice.length, market.today).get(0);
        }

        /** Today's minutes merged into bars of the given size, dated yyMMddHHmm (or the day for a whole-day bar). */
        List<Bar> minuteBars(int size, long dayDate) {
            List<Bar> bars = new ArrayList<>();
            for (int i = 0; i < minPrice.length; i += size) {
                int end = Math.min(minPrice.length, i + size);
                Bar b = new Bar(0, minPrice[i], minPrice[i], minPrice[i], minPrice[i], 0, 0);
                for (int k = i; k < end; k++) {
                    b.high = Math.max(b.high, minPrice[k]);
                    b.low = Math.min(b.low, minPrice[k]);
                    b.vol += minVol[k];
                    b.amount += minVol[k] * minPrice[k];
                }
                b.close = minPrice[end - 1];
                int clock = market.clockMinute(end - 1);
                b.date = size >= minPrice.length ? dayDate
                        : (dayDate % 1000000) * 10000 + (clock / 60) * 100 + clock % 60;
                bars.add(b);
            }
            return bars;
        }

        /** Daily bars with today's appended. */
        List<Bar> allDays() {
            List<Bar> all = new ArrayList<>(days);
            if (minPrice.length > 0) all.add(today());
            return all;
        }
    }

    final List<Market> markets = new ArrayList<>();
    final Map<String, Sec> secs = new LinkedHashMap<>();
    final Set<String> accounts = new LinkedHashSet<>();

    static QuoteData load() throws IOException {
        String path = System.getProperty("xjp.quote.data", DEFAULT_FILE);
        File f = new File(path);
        try (InputStream in = f.exists() ? new FileInputStream(f)
                : QuoteData.class.getResourceAsStream("data/quotes.txt")) {
            if (in == null) throw new IOException("quote data not found: " + f.getAbsolutePath());
            return parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
    }

    static QuoteData parse(BufferedReader r) throws IOException {
        QuoteData d = new QuoteData();
        Map<String, Sec> byCode = new LinkedHashMap<>();
        for (String line; (line = r.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] p = line.split("\\|", -1);
            switch (p[0]) {
                case "market": {
                    Market m = new Market();
                    m.type = Short.parseShort(p[1]);
                    m.name = p[2];
                    m.amOpen = Integer.parseInt(p[3]);
                    m.amClose = Integer.parseInt(p[4]);
                    m.pmOpen = Integer.parseInt(p[5]);
                    m.pmClose = Integer.parseInt(p[6]);
                    m.today = Integer.parseInt(p[7]);
                    d.markets.add(m);
                    break;
                }
                case "stock": {
                    Sec s = new Sec();
                    s.type = Short.parseShort(p[1]);
                    s.code = p[2];
                    s.name = p[3];
                    s.nameCN = p[4];
                    s.category = p[5];
                    s.market = d.market((short) (s.type & 0xFFF0));
                    byCode.put(s.code, s);
                    d.secs.put(key(s.type, s.code), s);
                    break;
                }
                case "day":
                    for (String b : p[2].split(";")) {
                        String[] v = b.split(",");
                        byCode.get(p[1]).days.add(new Bar(Long.parseLong(v[0]), Double.parseDouble(v[1]),
                                Double.parseDouble(v[2]), Double.parseDouble(v[3]), Double.parseDouble(v[4]),
                                Double.parseDouble(v[5]), Double.parseDouble(v[6])));
                    }
                    break;
                case "min": {
                    String[] v = p[2].split(";");
                    Sec s = byCode.get(p[1]);
                    s.minPrice = new double[v.length];
                    s.minVol = new double[v.length];
                    for (int i = 0; i < v.length; i++) {
                        String[] pv = v[i].split("/");
                        s.minPrice[i] = Double.parseDouble(pv[0]);
                        s.minVol[i] = Double.parseDouble(pv[1]);
                    }
                    break;
                }
                case "exright": {
                    String[] v = p[2].split(",");
                    double[] e = new double[v.length];
                    for (int i = 0; i < v.length; i++) e[i] = Double.parseDouble(v[i]);
                    byCode.get(p[1]).exrights.add(e);
                    break;
                }
                case "cw": {
                    String[] v = p[2].split(",");
                    Sec s = byCode.get(p[1]);
                    for (int i = 0; i < v.length && i < s.cw.length; i++) s.cw[i] = Float.parseFloat(v[i]);
                    break;
                }
                case "block":
                    for (int i = 2; i < p.length; i++) {
                        String[] v = p[i].split(":");
                        byCode.get(p[1]).blocks.add(new Block(v[0], v[1], v[2]));
                    }
                    break;
                case "account":
                    d.accounts.add(p[1]);
                    break;
                default:
                    break;
            }
        }
        return d;
    }

    static String key(short type, String code) {
        return type + ":" + code;
    }

    /** Hong Kong without real-time rights is asked for as its delayed sign 0x6F60; the data is the same. */
    static short unsign(short type) {
        return (type & 0xF000) == 0x6000 ? (short) (type & 0x0FFF | 0x5000) : type;
    }

    Market market(short type) {
        type = unsign(type);
        for (Market m : markets) if (m.type == type) return m;
        return null;
    }

    Sec find(short type, String code) {
        return secs.get(key(type, code));
    }

    /** The stocks (no indexes) of the market an index belongs to. */
    List<Sec> members(Sec index) {
        List<Sec> list = new ArrayList<>();
        for (Sec s : secs.values()) if (s.market == index.market && !s.isIndex()) list.add(s);
        return list;
    }

    List<Sec> inMarket(short type) {
        type = unsign(type);
        List<Sec> list = new ArrayList<>();
        for (Sec s : secs.values()) {
            if (s.type == type || ((type & 0xF) == 0 && (s.type & 0xFFF0) == type)) list.add(s);
        }
        return list;
    }

    List<Sec> inBlock(String blockName) {
        List<Sec> list = new ArrayList<>();
        for (Sec s : secs.values()) {
            for (Block b : s.blocks) if (b.name.equals(blockName) || b.code.equals(blockName)) list.add(s);
        }
        return list;
    }

    /**
     * K-line bars of a cycle (1 one minute, 2 five, 3 fifteen, 4 thirty, 5 sixty minutes, 6 day,
     * 7 week, 8 month, 11 one minute), adjusted for ex-rights (style 3 forward, 4 backward, else none).
     */
    List<Bar> kline(Sec s, int cycle, int style) {
        List<Bar> bars;
        switch (cycle) {
            case 1: case 11: bars = s.minuteBars(1, s.market.today); break;
            case 2: bars = s.minuteBars(5, s.market.today); break;
            case 3: bars = s.minuteBars(15, s.market.today); break;
            case 4: bars = s.minuteBars(30, s.market.today); break;
            case 5: bars = s.minuteBars(60, s.market.today); break;
            case 7: bars = merge(s.allDays(), Calendar.WEEK_OF_YEAR); break;
            case 8: bars = merge(s.allDays(), Calendar.MONTH); break;
            default: bars = s.allDays(); break;
        }
        if (style == 3 || style == 4) bars = adjust(s, bars, style == 3);
        return bars;
    }

    private static List<Bar> merge(List<Bar> days, int field) {
        List<Bar> out = new ArrayList<>();
        int lastKey = Integer.MIN_VALUE;
        Calendar c = Calendar.getInstance();
        for (Bar d : days) {
            int day = (int) d.date;
            c.clear();
            c.set(day / 10000, day / 100 % 100 - 1, day % 100);
            int key = field == Calendar.MONTH ? day / 100
                    : c.getWeekYear() * 100 + c.get(Calendar.WEEK_OF_YEAR);
            if (key != lastKey || out.isEmpty()) {
                out.add(new Bar(d.date, d.open, d.high, d.low, d.close, d.vol, d.amount));
                lastKey = key;
            } else {
                Bar b = out.get(out.size() - 1);
                b.date = d.date;
                b.high = Math.max(b.high, d.high);
                b.low = Math.min(b.low, d.low);
                b.close = d.close;
                b.vol += d.vol;
                b.amount += d.amount;
            }
        }
        return out;
    }

    /** Forward: bars before an ex-date are brought to today's basis; backward: bars from it on to the first day's. */
    private static List<Bar> adjust(Sec s, List<Bar> bars, boolean forward) {
        List<Bar> out = new ArrayList<>();
        for (Bar b : bars) {
            long day = b.date > 99999999L ? 20000000L + b.date / 10000 : b.date;
            double mul = 1, add = 0;
            for (double[] e : s.exrights) {
                double m = 1 + e[1] + e[2], a = e[2] * e[3] - e[4];
                if (forward && day < (long) e[0]) {
                    mul /= m;
                    add = (add + a) / m;
                } else if (!forward && day >= (long) e[0]) {
                    add = add * m - a;
                    mul *= m;
                }
            }
            out.add(new Bar(b.date, b.open * mul + add, b.high * mul + add, b.low * mul + add,
                    b.close * mul + add, b.vol, b.amount));
        }
        return out;
    }

    /** Bars of the request: count bars ending at a date (yyyyMMdd) or that many bars back from the newest. */
    static List<Bar> select(List<Bar> bars, int dateStart, int count) {
        int end = bars.size();
        if (dateStart > 19000000) {
            while (end > 0 && bars.get(end - 1).date > dateStart) end--;
        } else if (dateStart > 0) {
            end = Math.max(0, end - dateStart);
        }
        int begin = count > 0 ? Math.max(0, end - count) : 0;
        return new ArrayList<>(bars.subList(begin, end));
    }

    /**
     * Stocks that made the lowest close of the held history between the two dates and closed above
     * that low on the last day of the range.
     */
    List<Sec> bottomSelection(int start, int end) {
        List<Sec> out = new ArrayList<>();
        for (Sec s : secs.values()) {
            if (s.isIndex()) continue;
            List<Bar> all = s.allDays();
            Bar low = null, lastInRange = null;
            for (Bar b : all) {
                if (b.date > end) break;
                if (low == null || b.close < low.close) low = b;
                if (b.date >= start) lastInRange = b;
            }
            if (low != null && lastInRange != null && low.date >= start && lastInRange.close > low.close) out.add(s);
        }
        return out;
    }
}
