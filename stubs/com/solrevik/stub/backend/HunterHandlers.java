package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the hunter server (hwhunter HunterApi): the banker indicator groups with each
 * module's right (lzw_getQx) and the dragon-tiger pages (chooseStockData by type, version 1;
 * lzw_chooseStockDataV2.shop by indicator id, version 2), from data/hunter.txt. A page's rows are
 * worked out from the stand-in quote server's daily bars: per market, the stocks that rose (or
 * fell) most over the page's days, with the price at selection and now. No account has a right:
 * every module's limit is "0" and every page's state "2" (no right), unless a test grants it with
 * {@link #grant}.
 */
public class HunterHandlers {

    static final String DATA_FILE = "stubs/com/solrevik/stub/backend/data/hunter.txt";
    static final String QUOTES_FILE = "stubs/com/solrevik/stub/quote/data/quotes.txt";
    static final int ROWS = 5;

    static class Stock {
        String type, code, name, market;
        final List<String[]> days = new ArrayList<>();  // yyyymmdd, close
    }

    private static final List<String[]> GROUPS = new ArrayList<>();
    private static final List<String[]> MODULES = new ArrayList<>();
    private static final List<String[]> LISTS = new ArrayList<>();
    private static final List<Stock> STOCKS = new ArrayList<>();
    private static final Set<String> GRANTED = new HashSet<>();

    static void register(StubBackend backend) {
        load();
        backend.handle("lzw_getQx", e -> answer(e, rights(jw(e))));
        backend.handle("chooseStockData", e -> answer(e, pages(jw(e), q(e, "type"), true)));
        backend.handle("lzw_chooseStockDataV2.shop", e -> answer(e, pages(jw(e), q(e, "id"), false)));
    }

    /** A test's own call: the account has the right to this module (or page). */
    public static synchronized void grant(String jwcode, String zbid) {
        GRANTED.add(jwcode + "/" + zbid);
    }

    public static synchronized void reset() {
        GRANTED.clear();
    }

    static synchronized void load() {
        if (!GROUPS.isEmpty()) return;
        for (String[] p : lines(DATA_FILE, "data/hunter.txt")) {
            if (p[0].equals("group")) GROUPS.add(p);
            else if (p[0].equals("module")) MODULES.add(p);
            else if (p[0].equals("list")) LISTS.add(p);
        }
        Map<String, String> markets = new HashMap<>();
        Map<String, Stock> byCode = new LinkedHashMap<>();
        for (String[] p : lines(QUOTES_FILE, "../quote/data/quotes.txt")) {
            if (p[0].equals("market")) {
                markets.put(p[1], p[2]);
            } else if (p[0].equals("stock") && !"index".equals(p[5])) {
                Stock s = new Stock();
                s.type = p[1];
                s.code = p[2];
                s.name = p[3];
                s.market = markets.get(String.valueOf(Integer.parseInt(p[1]) & ~0xF));
                byCode.put(s.code, s);
            } else if (p[0].equals("day") && byCode.containsKey(p[1])) {
                for (String bar : p[2].split(";")) {
                    String[] f = bar.split(",");
                    byCode.get(p[1]).days.add(new String[]{f[0], f[4]});
                }
            }
        }
        for (Stock s : byCode.values()) if (s.days.size() > 1 && s.market != null) STOCKS.add(s);
    }

    static List<String[]> lines(String path, String resource) {
        List<String[]> out = new ArrayList<>();
        File f = new File(path);
        try (InputStream in = f.exists() ? new FileInputStream(f) : HunterHandlers.class.getResourceAsStream(resource)) {
            if (in == null) throw new IOException("data not found: " + f.getAbsolutePath());
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) out.add(line.split("\\|", -1));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void answer(HttpExchange e, Object body) throws IOException {
        StubBackend.reply(e, 200, JSON.toJSONString(body));
    }

    private static String q(HttpExchange e, String name) {
        return IndicatorHandlers.query(e).get(name);
    }

    private static String jw(HttpExchange e) {
        return FavoriteHandlers.jwcode(q(e, "jwcode"));
    }

    private static boolean granted(String jwcode, String zbid) {
        return !jwcode.isEmpty() && GRANTED.contains(jwcode + "/" + zbid);
    }

    /** The groups with their modules; a module's limit is "1" only when the account has its right. */
    static synchronized JSONArray rights(String jwcode) {
        JSONArray list = new JSONArray();
        for (String[] g : GROUPS) {
            JSONObject group = new JSONObject();
            group.put("id", g[1]);
            group.put("zbid", g[2]);
            group.put("Name", g[3]);
            JSONArray child = new JSONArray();
            for (String[] m : MODULES) {
                if (!m[1].equals(g[1])) continue;
                JSONObject o = new JSONObject();
                o.put("Name", m[3]);
                o.put("zbid", m[2]);
                o.put("versionId", m[4]);
                o.put("type", m[5]);
                o.put("storeZbid", m[6]);
                o.put("content", m[7]);
                o.put("IOC", "");
                o.put("grayIOC", "");
                o.put("limit", granted(jwcode, m[2]) ? "1" : "0");
                child.add(o);
            }
            group.put("child", child);
            list.add(group);
        }
        return list;
    }

    /**
     * The pages of a type (version 1) or the page of an indicator id (version 2). A page without
     * the right has state "2" and no rows.
     */
    static synchronized JSONArray pages(String jwcode, String key, boolean byType) {
        JSONArray out = new JSONArray();
        if (key == null) return out;
        for (String[] l : LISTS) {
            if (!(byType ? l[1].equals(key) || l[2].equals(key) : l[2].equals(key))) continue;
            boolean right = granted(jwcode, l[2]) || granted(jwcode, l[1]);
            JSONObject page = new JSONObject();
            page.put("storeZbid", l[2]);
            page.put("zbName", l[3]);
            page.put("zbJJ", l[4]);
            page.put("state", right ? "1" : "2");
            page.put("data", right ? rows(l[5].equals("down"), Integer.parseInt(l[6])) : new JSONArray());
            out.add(page);
        }
        return out;
    }

    private static double change(Stock s, int days) {
        int n = s.days.size();
        double then = Double.parseDouble(s.days.get(Math.max(0, n - 1 - days))[1]);
        return (Double.parseDouble(s.days.get(n - 1)[1]) - then) * 100 / then;
    }

    private static String percent(double v) {
        return String.format(Locale.US, "%+.2f%%", v);
    }

    /** Per market, the ROWS stocks with the biggest change over the days (falls first for "down"). */
    private static JSONArray rows(boolean down, int days) {
        Map<String, List<Stock>> byMarket = new LinkedHashMap<>();
        for (Stock s : STOCKS) byMarket.computeIfAbsent(s.market, k -> new ArrayList<>()).add(s);
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, List<Stock>> m : byMarket.entrySet()) {
            List<Stock> sorted = new ArrayList<>(m.getValue());
            Comparator<Stock> byChange = Comparator.comparingDouble(s -> change(s, days));
            sorted.sort(down ? byChange : byChange.reversed());
            JSONArray children = new JSONArray();
            for (Stock s : sorted.subList(0, Math.min(ROWS, sorted.size()))) {
                int n = s.days.size();
                String[] picked = s.days.get(Math.max(0, n - 1 - days));
                String[] last = s.days.get(n - 1);
                JSONObject c = new JSONObject();
                c.put("id", s.code);
                c.put("code", s.code);
                c.put("codeType", s.type);
                c.put("stockName", s.name);
                c.put("marketType", m.getKey());
                c.put("days", String.valueOf(days));
                c.put("time", picked[0]);
                c.put("price", picked[1]);
                c.put("lasttime", last[0]);
                c.put("lastprice", last[1]);
                c.put("newprice", last[1]);
                c.put("rose", percent(change(s, days)));
                c.put("hrose", percent(change(s, 1)));
                children.add(c);
            }
            JSONObject g = new JSONObject();
            g.put("stockType", m.getKey());
            g.put("dataChild", children);
            groups.add(g);
        }
        return groups;
    }
}
