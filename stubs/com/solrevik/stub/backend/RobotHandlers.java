package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the robot servers (hlRobot, hlRobotPC) of the robot screens: the robot rights
 * (l_jqrLimit_v2.robot) and Elita's chat rights (c_getallright.robot), both licences and refused
 * unless a test grants them; Elita's answers (c_eltdata.robot): a stock code or name of the
 * stand-in quote server's stocks gets its time-share card (answer type 2), any other question the
 * "not understood" answer (400) with questions Elita can answer; each account's questions come
 * back as its history (d_historyAsk.robot); a batch of such questions, another on each call
 * (w_huanyihuanData.robot); and the stock alerts: their types (lxl_getWarnTypeList), adding
 * (lxl_addWarn), listing (WRANLxl_warnStockList, lxl_warnList) and deleting (lxl_delWarn) per
 * account, and whether the alerts may be used (lxl_powerpd, a licence too: refused, and each add
 * with it, unless a test grants "warn"). The stocks come from the stand-in quote server's data file; what an account
 * does is kept in memory. Bee's strategies (the four tests of Mirage, each holding a pick five
 * days) give its detail, strategy pages, a stock's trade points, the favourites' picks and the AI
 * stock pool; Prime's buys give its lists.
 */
public class RobotHandlers {

    static final String QUOTES_FILE = "stubs/com/solrevik/stub/quote/data/quotes.txt";

    /** The alert types: price above, price below, rise above, fall above (a value each), limit up (a flag). */
    static final String[][] WARN_TYPES = {{"1", "Price above"}, {"2", "Price below"},
            {"3", "Rise above (%)"}, {"4", "Fall above (%)"}, {"5", "Limit up"}};
    /** Elita's chat rights, as c_getallright.robot names them. */
    static final String[] CHAT_RIGHTS = {"hqqx", "dhfqx", "qtzqx", "hyqx", "tpqx", "lhbdnyxqx", "lhbjnsfqx", "lhbndxsqx"};
    /** The robot types of l_jqrLimit_v2.robot: 1 Prime, 2 Bee, 3 Elita, 4 Iron, 5 Mirage. */
    static final String[] ROBOT_TYPES = {"1", "2", "3", "4", "5"};
    static final int BATCH = 4;

    static class Stock {
        String type, code, name, nameCN, category;
        /** Daily bars, oldest first: yyyymmdd, close, volume. */
        final List<int[]> dates = new ArrayList<>();
        final List<double[]> bars = new ArrayList<>();
    }

    static class Warn {
        int id;
        String type, value;
    }

    static class StockWarns {
        String code, name, type;
        final List<Warn> warns = new ArrayList<>();
    }

    static class Asked {
        String question, asktime, content, language;
        int answerType;
    }

    private static final List<Stock> STOCKS = new ArrayList<>();
    private static final Set<String> GRANTED = new HashSet<>();
    /** Per jwcode: stock key (type:code) to its alerts, in the order added. */
    private static final Map<String, Map<String, StockWarns>> WARNS = new HashMap<>();
    /** Per jwcode: the questions asked, oldest first. */
    private static final Map<String, List<Asked>> HISTORY = new HashMap<>();
    private static final Map<String, Integer> BATCHES = new HashMap<>();
    private static int nextWarnId = 1;

    void register(StubBackend backend) {
        load();
        // Iron's favourites, strategy groups and update time (part robotsiron)
        backend.handle("l_userStock.robot", e -> reply(e, ironFavourites(IndicatorHandlers.query(e))));
        backend.handle("group.txt", e -> reply(e, String.valueOf(IRON.length)));
        backend.handle("l_lastTime.robot", e -> reply(e, ironLastTime()));
        backend.handle("l_jqrLimit_v2.robot", e -> reply(e, robotRights()));
        backend.handle("c_getallright.robot", e -> reply(e, chatRights()));
        backend.handle("c_eltdata.robot", e -> reply(e, answer(IndicatorHandlers.query(e))));
        backend.handle("d_historyAsk.robot", e -> reply(e, history(IndicatorHandlers.query(e))));
        backend.handle("w_huanyihuanData.robot", e -> reply(e, batch(IndicatorHandlers.query(e))));
        backend.handle("lxl_getWarnTypeList.robot", e -> reply(e, warnTypes()));
        backend.handle("lxl_addWarn.robot", e -> reply(e, addWarn(IndicatorHandlers.query(e))));
        backend.handle("WRANLxl_warnStockList.robot", e -> reply(e, warnStocks(IndicatorHandlers.query(e))));
        backend.handle("lxl_warnList.robot", e -> reply(e, warnList(IndicatorHandlers.query(e))));
        backend.handle("lxl_delWarn.robot", e -> reply(e, deleteWarns(IndicatorHandlers.query(e))));
        backend.handle("lxl_powerpd.robot", e -> reply(e, warnPower()));
        backend.handle("l_robotProfit.robot", e -> reply(e, robotProfit(IndicatorHandlers.query(e))));
        backend.handle("d_hyStockData.robot", e -> reply(e, mirageStocks(IndicatorHandlers.query(e))));
        backend.handle("l_chooseStock.robot", e -> reply(e, chooseStock(IndicatorHandlers.query(e))));
        backend.handle("l_code_v2.robot", e -> reply(e, strategiesOf(IndicatorHandlers.query(e))));
        backend.handle("l_primeProfit.robot", e -> reply(e, primeProfit()));
        // Bee and Prime's lists (part robotsbee)
        backend.handle("l_beeProfit_v2.robot", e -> reply(e, beeProfit()));
        backend.handle("l_beeDetail.robot", e -> reply(e, beeDetail(IndicatorHandlers.query(e))));
        backend.handle("l_dpfx.robot", e -> reply(e, stockTrades(IndicatorHandlers.query(e))));
        backend.handle("l_userStock_v2.robot", e -> reply(e, beeFavourites(IndicatorHandlers.query(e))));
        backend.handle("requestRobotStrategyTitle", e -> reply(e, poolStrategies()));
        backend.handle("requestRobotStrategyResult", e -> reply(e, poolStocks(queryAndHeaders(e))));
    }

    /** A test's own call: the robot type (1..5), chat right (hqqx, ...) or the alerts ("warn") count as paid for. */
    public static synchronized void grant(String right) {
        GRANTED.add(right);
    }

    /** A test's own call: every right granted by a test is withdrawn again. */
    public static synchronized void revokeAll() {
        GRANTED.clear();
    }

    static synchronized void load() {
        if (!STOCKS.isEmpty()) return;
        File file = new File(System.getProperty("xjp.quote.data", QUOTES_FILE));
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            Map<String, Stock> byCode = new HashMap<>();
            while ((line = r.readLine()) != null) {
                String[] p = line.split("\\|", -1);
                if (line.startsWith("stock|")) {
                    Stock s = new Stock();
                    s.type = p[1];
                    s.code = p[2];
                    s.name = p[3];
                    s.nameCN = p[4];
                    s.category = p.length > 5 ? p[5] : "";
                    STOCKS.add(s);
                    byCode.put(s.code, s);
                } else if (line.startsWith("day|") && byCode.containsKey(p[1])) {
                    Stock s = byCode.get(p[1]);
                    for (String bar : p[2].split(";")) {
                        String[] v = bar.split(",");
                        s.dates.add(new int[]{Integer.parseInt(v[0])});
                        s.bars.add(new double[]{Double.parseDouble(v[4]), Double.parseDouble(v[5])});
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in quote data not found: " + file, e);
        }
    }

    static void reply(HttpExchange e, String body) throws IOException {
        StubBackend.reply(e, 200, body);
    }

    static synchronized String robotRights() {
        JSONArray data = new JSONArray();
        for (String type : ROBOT_TYPES) {
            JSONObject o = new JSONObject(true);
            o.put("robotType", type);
            o.put("state", GRANTED.contains(type) ? "1" : "0");
            data.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("data", data);
        return o.toJSONString();
    }

    static synchronized String chatRights() {
        JSONObject o = new JSONObject(true);
        for (String right : CHAT_RIGHTS) o.put(right, GRANTED.contains(right) ? "1" : "0");
        return o.toJSONString();
    }

    /** The stock whose code or name (either language) the question is, ignoring case and spaces. */
    static Stock findStock(String question) {
        if (question == null) return null;
        String q = question.trim();
        for (Stock s : STOCKS) {
            if (s.code.equalsIgnoreCase(q) || s.name.equalsIgnoreCase(q) || s.nameCN.equals(q)) return s;
        }
        return null;
    }

    static Stock findStock(String code, String type) {
        for (Stock s : STOCKS) {
            if (s.code.equals(code) && (type == null || s.type.equals(type))) return s;
        }
        return null;
    }

    static synchronized String answer(Map<String, String> q) {
        String question = q.get("question");
        JSONObject o = new JSONObject(true);
        if (question == null || question.trim().isEmpty()) {
            o.put("code", 400);
            o.put("message", "question wanted");
            o.put("data", notUnderstood(q));
            return o.toJSONString();
        }
        String language = q.getOrDefault("language", "en");
        Stock s = findStock(question);
        JSONObject data = new JSONObject(true);
        if (s != null) {
            JSONObject content = new JSONObject(true);
            content.put("stockCode", s.code);
            content.put("stockName", "cn".equals(language) || "tw".equals(language) ? s.nameCN : s.name);
            content.put("stockType", Short.parseShort(s.type));
            content.put("ask", s.code);
            data.put("answerType", 2);
            data.put("content", content.toJSONString());
            data.put("language", language);
            data.put("wttype", "0");
            o.put("code", 200);
            o.put("message", "ok");
        } else {
            data = notUnderstood(q);
            o.put("code", 400);
            o.put("message", "not understood");
        }
        o.put("data", data);
        Asked asked = new Asked();
        asked.question = question;
        asked.asktime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        asked.answerType = data.getIntValue("answerType");
        asked.content = data.getString("content");
        asked.language = language;
        HISTORY.computeIfAbsent(account(q), k -> new ArrayList<>()).add(asked);
        return o.toJSONString();
    }

    /** The "not understood" answer: questions Elita can answer, of the asker's market first. */
    private static JSONObject notUnderstood(Map<String, String> q) {
        JSONObject content = new JSONObject(true);
        content.put("listdata", questions(0));
        JSONObject data = new JSONObject(true);
        data.put("answerType", 400);
        data.put("content", content.toJSONString());
        data.put("wttype", "1");
        return data;
    }

    /** BATCH questions Elita can answer (stock codes of the stand-in's stocks), from the n-th batch on. */
    private static List<String> questions(int n) {
        List<String> list = new ArrayList<>();
        if (STOCKS.isEmpty()) return list;
        for (int i = 0; i < BATCH; i++) list.add(STOCKS.get((n * BATCH + i) % STOCKS.size()).code);
        return list;
    }

    /** The account's question asked last before asktime (all when none is given), with its answer. */
    static synchronized String history(Map<String, String> q) {
        List<Asked> asked = HISTORY.getOrDefault(account(q), new ArrayList<>());
        String before = q.get("asktime");
        JSONArray data = new JSONArray();
        for (int i = asked.size() - 1; i >= 0; i--) {
            Asked a = asked.get(i);
            if (before != null && !before.isEmpty() && a.asktime.compareTo(before) >= 0) continue;
            JSONObject o = new JSONObject(true);
            o.put("question", a.question);
            o.put("asktime", a.asktime);
            o.put("answerType", a.answerType);
            o.put("content", a.content);
            o.put("language", a.language);
            data.add(o);
            break;
        }
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("message", data.isEmpty() ? "no history" : "ok");
        o.put("data", data);
        return o.toJSONString();
    }

    /** "Change a batch": the next questions for the account each time. */
    static synchronized String batch(Map<String, String> q) {
        String account = account(q);
        int n = BATCHES.getOrDefault(account, 0);
        BATCHES.put(account, n + 1);
        return ok(JSON.toJSONString(questions(n)));
    }

    static String warnTypes() {
        JSONArray data = new JSONArray();
        for (String[] t : WARN_TYPES) {
            JSONObject o = new JSONObject(true);
            o.put("warnTypeId", t[0]);
            o.put("warnTypeName", t[1]);
            o.put("warnValue", "");
            data.add(o);
        }
        return data.toJSONString();
    }

    private static JSONObject state(int state, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("state", state);
        o.put("msg", msg);
        return o;
    }

    /**
     * Adds the alerts of warningData ([{warnTypeId, warnValue}]) for a stock of the stand-in; an
     * alert of a type the stock already has replaces it. Refused (state 0) without the alerts' authority
     * (as warnPower), for an unknown stock, type or a value that is no number, and when nothing is given.
     */
    static synchronized String addWarn(Map<String, String> q) {
        String account = account(q);
        if (account.isEmpty()) return state(0, "not logged in").toJSONString();
        if (!GRANTED.contains("warn")) return state(0, "no right to the alerts").toJSONString();
        Stock s = findStock(q.get("stockCode"), q.get("stockType"));
        if (s == null) return state(0, "unknown stock").toJSONString();
        JSONArray list;
        try {
            list = JSON.parseArray(q.get("warningData"));
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null || list.isEmpty()) return state(0, "no alert given").toJSONString();
        List<Warn> added = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            String type = item.getString("warnTypeId");
            String value = item.getString("warnValue");
            boolean known = false;
            for (String[] t : WARN_TYPES) known |= t[0].equals(type);
            if (!known) return state(0, "unknown alert type " + type).toJSONString();
            try {
                Double.parseDouble(value);
            } catch (RuntimeException e) {
                return state(0, "not a number: " + value).toJSONString();
            }
            Warn w = new Warn();
            w.type = type;
            w.value = value;
            added.add(w);
        }
        StockWarns sw = WARNS.computeIfAbsent(account, k -> new LinkedHashMap<>())
                .computeIfAbsent(s.type + ":" + s.code, k -> new StockWarns());
        sw.code = s.code;
        sw.type = s.type;
        sw.name = q.getOrDefault("stockName", s.name);
        for (Warn w : added) {
            sw.warns.removeIf(old -> old.type.equals(w.type));
            w.id = nextWarnId++;
            sw.warns.add(w);
        }
        return state(1, "added").toJSONString();
    }

    private static JSONArray warnArray(StockWarns sw) {
        JSONArray data = new JSONArray();
        for (Warn w : sw.warns) {
            JSONObject o = new JSONObject(true);
            o.put("warningId", String.valueOf(w.id));
            o.put("warningType", w.type);
            o.put("warningValue", w.value);
            data.add(o);
        }
        return data;
    }

    /** The account's stocks with alerts, each with its alerts. */
    static synchronized String warnStocks(Map<String, String> q) {
        JSONArray data = new JSONArray();
        for (StockWarns sw : WARNS.getOrDefault(account(q), new LinkedHashMap<>()).values()) {
            if (sw.warns.isEmpty()) continue;
            JSONObject o = new JSONObject(true);
            o.put("stockCode", sw.code);
            o.put("stockName", sw.name);
            o.put("stockType", sw.type);
            o.put("stockWarnNumber", String.valueOf(sw.warns.size()));
            o.put("data", warnArray(sw));
            data.add(o);
        }
        return data.toJSONString();
    }

    /** The account's alerts of one stock. */
    static synchronized String warnList(Map<String, String> q) {
        StockWarns sw = WARNS.getOrDefault(account(q), new LinkedHashMap<>())
                .get(q.get("stockType") + ":" + q.get("stockCode"));
        return sw == null ? "[]" : warnArray(sw).toJSONString();
    }

    /** Deletes the account's alerts of warningIds (comma-joined); refused when none of them is the account's. */
    static synchronized String deleteWarns(Map<String, String> q) {
        String ids = q.get("warningIds");
        if (ids == null || ids.isEmpty()) return state(0, "no alert given").toJSONString();
        Set<String> wanted = new HashSet<>();
        for (String id : ids.split(",")) wanted.add(id.trim());
        int removed = 0;
        for (StockWarns sw : WARNS.getOrDefault(account(q), new LinkedHashMap<>()).values()) {
            int before = sw.warns.size();
            sw.warns.removeIf(w -> wanted.contains(String.valueOf(w.id)));
            removed += before - sw.warns.size();
        }
        return removed == 0 ? state(0, "no such alert").toJSONString() : state(1, "deleted").toJSONString();
    }

    /** The alerts' authority, a licence: state "1" once a test grants "warn", else "0". */
    static synchronized String warnPower() {
        boolean granted = GRANTED.contains("warn");
        JSONObject o = new JSONObject(true);
        o.put("state", granted ? "1" : "0");
        o.put("msg", granted ? "ok" : "no right to the alerts");
        o.put("content", "");
        return o.toJSONString();
    }

    private static String account(Map<String, String> q) {
        return FavoriteHandlers.jwcode(q.get("jwcode"));
    }

    // ---- Iron (100): the five-star strategies (part robotsiron) ----

    /** Iron's five-star strategies: id, the favourites' mark for it, and the days of the mean its close crosses. */
    static final int[][] IRON = {{17, 1, 20}, {18, 2, 5}};

    private static double ironMean(Stock s, int back, int days) {
        double sum = 0;
        for (int i = 0; i < days; i++) sum += close(s, back + i);
        return sum / days;
    }

    /**
     * A five-star strategy's trades on a share, oldest first: {buy day back, sell day back (-1:
     * still held)}. It buys at the close that crosses above its mean of "days" closes and sells at
     * the close that crosses back under it.
     */
    static List<int[]> ironTrades(Stock s, int days) {
        List<int[]> list = new ArrayList<>();
        int[] open = null;
        for (int back = s.bars.size() - 1 - days; back >= 0; back--) {
            boolean above = close(s, back) > ironMean(s, back, days), was = close(s, back + 1) > ironMean(s, back + 1, days);
            if (open == null && above && !was) {
                open = new int[]{back, -1};
                list.add(open);
            } else if (open != null && !above && was) {
                open[1] = back;
                open = null;
            }
        }
        return list;
    }

    private static int[] ironStrategy(String id) {
        for (int[] strategy : IRON) if (String.valueOf(strategy[0]).equals(id)) return strategy;
        return null;
    }

    /**
     * A share's trade points under a five-star strategy (l_dpfx.robot with "strategyId" 17 or 18):
     * profit_syqx.bsDetail.tradeinfo, a buy (state 1) and its sale (2) each, the latest marked
     * new. An unknown share or strategy has none.
     */
    static synchronized String ironTradePoints(Map<String, String> q) {
        int[] strategy = ironStrategy(q.get("strategyId"));
        JSONObject syqx = new JSONObject(true);
        for (Stock s : shares()) {
            if (strategy == null || !s.code.equals(q.get("code"))) continue;
            JSONArray points = new JSONArray();
            for (int[] t : ironTrades(s, strategy[2])) {
                for (int i = 0; i < 2 && t[i] >= 0; i++) {
                    JSONObject o = new JSONObject(true);
                    o.put("price", String.format(Locale.US, "%.3f", close(s, t[i])));
                    o.put("date", String.valueOf(s.dates.get(s.dates.size() - 1 - t[i])[0]));
                    o.put("state", String.valueOf(i + 1));
                    o.put("newflag", "0");
                    points.add(o);
                }
            }
            if (!points.isEmpty()) points.getJSONObject(points.size() - 1).put("newflag", "1");
            JSONObject bs = new JSONObject(true);
            bs.put("tradeinfo", points);
            syqx.put("bsDetail", bs);
        }
        JSONObject data = new JSONObject(true);
        data.put("profit_syqx", syqx);
        return data(data);
    }

    /**
     * Iron's view of the account's favourites (l_userStock.robot): each favourite share with the
     * latest buy of a strategy that still holds it (strategyName 1 or 2, the price then and the
     * gain since as a fraction), else its last close and day's change (strategyName 0); a
     * favourite without bars shows "--".
     */
    static synchronized String ironFavourites(Map<String, String> q) {
        JSONArray data = new JSONArray();
        FavoriteHandlers favourites = FavoriteHandlers.running;
        List<String> entries = new ArrayList<>();
        if (favourites != null) {
            for (FavoriteHandlers.Group g : favourites.account(account(q)).groups) {
                for (String entry : g.codes) if (!entries.contains(entry)) entries.add(entry);
            }
        }
        for (String entry : entries) {
            String[] p = entry.split("-", 2);
            Stock s = p.length == 2 ? findStock(p[1], p[0]) : null;
            if (s == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("code", s.code);
            o.put("codeType", s.type);
            o.put("name", s.name);
            o.put("time", "--");
            o.put("profit", "");
            o.put("price", "");
            o.put("strategyName", "0");
            if (shares().contains(s)) {
                int buy = -1;
                for (int[] strategy : IRON) {
                    List<int[]> trades = ironTrades(s, strategy[2]);
                    int[] last = trades.isEmpty() ? null : trades.get(trades.size() - 1);
                    if (last != null && last[1] < 0 && (buy < 0 || last[0] < buy)) {
                        buy = last[0];
                        o.put("strategyName", String.valueOf(strategy[1]));
                    }
                }
                int from = buy < 0 ? 1 : buy;
                o.put("time", String.valueOf(s.dates.get(s.dates.size() - 1 - (buy < 0 ? 0 : buy))[0]));
                o.put("price", String.format(Locale.US, "%.3f", close(s, buy < 0 ? 0 : buy)));
                o.put("profit", String.format(Locale.US, "%.4f", close(s, 0) / close(s, from) - 1));
            }
            data.add(o);
        }
        return data(data);
    }

    /** The day of the stand-in's latest bar, as Iron's detail shows its update time (l_lastTime.robot). */
    static synchronized String ironLastTime() {
        int last = 0;
        for (Stock s : shares()) last = Math.max(last, s.dates.get(s.dates.size() - 1)[0]);
        JSONObject data = new JSONObject(true);
        data.put("tiepi_lastTime", String.format(Locale.US, "%04d-%02d-%02d", last / 10000, last / 100 % 100, last % 100));
        return data(data);
    }

    /** Whether the share trades in the market the app names by its parameter (sh, sg, ...); any when none is named. */
    static boolean inMarket(Stock s, String market) {
        return market == null || market.isEmpty()
                || market.equals(com.obranor.hw.modal.MarketType.getMarketNameParam((short) (Integer.parseInt(s.type) & ~0xF)));
    }

    // ---- end Iron ----


    /** The stocks the robots trade: the stand-in's shares (a sector, in lower case) with bars. */
    private static List<Stock> shares() {
        List<Stock> list = new ArrayList<>();
        for (Stock s : STOCKS) {
            boolean share = !s.category.isEmpty() && s.category.equals(s.category.toLowerCase(Locale.ROOT))
                    && !"index".equals(s.category) && !"block".equals(s.category) && !"bond".equals(s.category)
                    && !"cbbc".equals(s.category) && !"category".equals(s.category);
            if (share && s.bars.size() > 21) list.add(s);
        }
        return list;
    }

    private static double close(Stock s, int back) {
        return s.bars.get(s.bars.size() - 1 - back)[0];
    }

    private static String millis(int yyyymmdd) {
        return String.valueOf(java.time.LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100)
                .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    /**
     * A robot's follow card (l_robotProfit.robot): what following it would have gained, from the
     * stand-in's bars. Each robot holds for its own number of days (Prime 5, Bee 10, the others
     * 20) the three shares that rose most over that time; the cards are those trades, the rate
     * their mean gain as a fraction.
     */
    static synchronized String robotProfit(Map<String, String> q) {
        String robotType = q.getOrDefault("robotType", "2");
        int days = "1".equals(robotType) ? 5 : "2".equals(robotType) ? 10 : 20;
        List<Stock> shares = shares();
        shares.sort((a, b) -> Double.compare(close(b, 0) / close(b, days), close(a, 0) / close(a, days)));
        JSONArray cards = new JSONArray();
        double sum = 0;
        int n = Math.min(3, shares.size());
        for (int i = 0; i < n; i++) {
            Stock s = shares.get(i);
            double gain = close(s, 0) / close(s, days) - 1;
            sum += gain;
            JSONObject card = new JSONObject(true);
            card.put("name", s.name);
            card.put("dealTime", millis(s.dates.get(s.dates.size() - 1 - days)[0]));
            card.put("increaseTotal", String.format(Locale.US, "%.4f", gain * 100));
            card.put("robotType", robotType);
            cards.add(card);
        }
        JSONObject data = new JSONObject(true);
        data.put("robotType", robotType);
        data.put("name", "robot " + robotType);
        data.put("rate", String.format(Locale.US, "%.4f", n == 0 ? 0 : sum / n));
        data.put("increaseTotal", String.format(Locale.US, "%.4f", n == 0 ? 0 : sum / n * 100));
        data.put("robotCard", cards);
        return ok(data);
    }

    /** Mirage's four strategies: their names, what they look for, and the test on a share's bars at a day back. */
    static final String[][] MIRAGE = {
            {"Three up days", "Closed higher three days in a row."},
            {"Breakout", "Closed above its highest close of the twenty days before."},
            {"Volume surge", "Traded over twice its mean volume of the twenty days before."},
            {"Pullback", "Closed under its five-day mean but over its twenty-day mean."}};

    static boolean mirageHit(int type, Stock s, int back) {
        switch (type) {
            case 1:
                return close(s, back) > close(s, back + 1) && close(s, back + 1) > close(s, back + 2) && close(s, back + 2) > close(s, back + 3);
            case 2: {
                double max = 0;
                for (int i = 1; i <= 20; i++) max = Math.max(max, close(s, back + i));
                return close(s, back) > max;
            }
            case 3: {
                double mean = 0;
                for (int i = 1; i <= 20; i++) mean += s.bars.get(s.bars.size() - 1 - back - i)[1] / 20;
                return s.bars.get(s.bars.size() - 1 - back)[1] > 2 * mean;
            }
            default: {
                double m5 = 0, m20 = 0;
                for (int i = 0; i < 20; i++) {
                    if (i < 5) m5 += close(s, back + i) / 5;
                    m20 += close(s, back + i) / 20;
                }
                return close(s, back) < m5 && close(s, back) > m20;
            }
        }
    }

    /**
     * Mirage's stocks of one strategy (d_hyStockData.robot, "type" 1 to 4): the shares it picks on
     * the last day, and those it picked in the last twenty days (the latest pick each), with the
     * price then, the last price and the change since.
     */
    static synchronized String mirageStocks(Map<String, String> q) {
        int type;
        try {
            type = Integer.parseInt(q.getOrDefault("type", ""));
        } catch (NumberFormatException e) {
            type = 0;
        }
        JSONObject o = new JSONObject(true);
        if (type < 1 || type > 4) {
            o.put("code", 400);
            o.put("message", "type 1 to 4 wanted");
            return o.toJSONString();
        }
        JSONArray day = new JSONArray(), month = new JSONArray();
        int lastDate = 0;
        for (Stock s : shares()) {
            if (s.bars.size() < 45) continue;
            lastDate = Math.max(lastDate, s.dates.get(s.dates.size() - 1)[0]);
            for (int back = 0; back < 20; back++) {
                if (!mirageHit(type, s, back)) continue;
                JSONObject row = new JSONObject(true);
                row.put("id", s.code + "-" + back);
                row.put("code", s.code);
                row.put("codeType", s.type);
                row.put("stockName", s.name);
                row.put("time", String.valueOf(s.dates.get(s.dates.size() - 1 - back)[0]));
                row.put("price", String.format(Locale.US, "%.3f", close(s, back)));
                row.put("lastprice", String.format(Locale.US, "%.3f", close(s, 0)));
                row.put("lasttime", String.valueOf(s.dates.get(s.dates.size() - 1)[0]));
                row.put("days", String.valueOf(back));
                row.put("rose", String.format(Locale.US, "%.2f%%", (close(s, 0) / close(s, back) - 1) * 100));
                row.put("state", 1);
                if (back == 0) day.add(row);
                month.add(row);
                break;
            }
        }
        JSONArray lists = new JSONArray();
        JSONObject d = new JSONObject(true);
        d.put("stockType", "Today");
        d.put("dataChild", day);
        lists.add(d);
        JSONObject m = new JSONObject(true);
        m.put("stockType", "Last 20 days");
        m.put("dataChild", month);
        lists.add(m);
        JSONObject data = new JSONObject(true);
        data.put("zbName", MIRAGE[type - 1][0]);
        data.put("zbJJ", MIRAGE[type - 1][1]);
        data.put("data", lists);
        data.put("updateTime", String.valueOf(lastDate));
        o.put("code", 200);
        o.put("message", "ok");
        o.put("data", data);
        return o.toJSONString();
    }

    /**
     * Iron's five-star pool and record (l_chooseStock.robot) under a five-star strategy
     * ("strategyId" 17 or 18, else 17), of the asked market's shares, a page at a time. The pool
     * ("type" 5: bought in the last three days, 3: in the last twenty) holds what the strategy
     * still holds, best gain first; the record ("type" 6: sold in the last twenty days, 4: every
     * sale) its closed trades, latest sale first. A row: bought at price on time, oldPrice the
     * last (or selling) close, accumulated the gain as a fraction, amount the last day's change.
     */
    static synchronized String chooseStock(Map<String, String> q) {
        if (q.containsKey("strategy")) return primeStocks(q);
        int[] strategy = ironStrategy(q.get("strategyId"));
        int days = strategy == null ? IRON[0][2] : strategy[2];
        String type = q.getOrDefault("type", "");
        boolean record = "6".equals(type) || "4".equals(type);
        int within = "5".equals(type) ? 3 : "4".equals(type) ? Integer.MAX_VALUE : 20;
        int page = Math.max(1, parse(q.get("page"), 1));
        int size = Math.max(1, parse(q.get("pageSize"), 10));
        List<Stock> shares = new ArrayList<>();
        List<int[]> trades = new ArrayList<>();
        for (Stock s : shares()) {
            if (!inMarket(s, q.get("market"))) continue;
            for (int[] t : ironTrades(s, days)) {
                if ((t[1] < 0) != record && (record ? t[1] : t[0]) < within) {
                    shares.add(s);
                    trades.add(t);
                }
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < trades.size(); i++) order.add(i);
        order.sort((a, b) -> record ? Integer.compare(trades.get(a)[1], trades.get(b)[1])
                : Double.compare(close(shares.get(b), 0) / close(shares.get(b), trades.get(b)[0]),
                close(shares.get(a), 0) / close(shares.get(a), trades.get(a)[0])));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(order.size(), page * size); i++) {
            Stock s = shares.get(order.get(i));
            int[] t = trades.get(order.get(i));
            int end = Math.max(t[1], 0);
            JSONObject o = new JSONObject(true);
            o.put("name", s.name);
            o.put("code", s.code);
            o.put("codeType", s.type);
            o.put("price", String.format(Locale.US, "%.3f", close(s, t[0])));
            o.put("oldPrice", String.format(Locale.US, "%.3f", close(s, end)));
            o.put("accumulated", String.format(Locale.US, "%.4f", close(s, end) / close(s, t[0]) - 1));
            o.put("amount", String.format(Locale.US, "%.4f", close(s, 0) / close(s, 1) - 1));
            o.put("isRise", close(s, 0) >= close(s, 1) ? "1" : "0");
            o.put("time", String.valueOf(s.dates.get(s.dates.size() - 1 - t[0])[0]));
            o.put("row", String.valueOf(i + 1));
            o.put("cycle", String.valueOf(t[0] - end));
            data.add(o);
        }
        return data(data);
    }

    /**
     * A stock's strategies (l_code_v2.robot, "code"): those of the four (ids 1 to 4, as Mirage's)
     * that picked the share in the last twenty days; none for an unknown code or a share with
     * too few bars.
     */
    static synchronized String strategiesOf(Map<String, String> q) {
        JSONArray data = new JSONArray();
        for (Stock s : shares()) {
            if (!s.code.equals(q.get("code")) || s.bars.size() < 45) continue;
            for (int type = 1; type <= 4; type++) {
                for (int back = 0; back < 20; back++) {
                    if (!mirageHit(type, s, back)) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("strategyName", MIRAGE[type - 1][0]);
                    o.put("strategyId", String.valueOf(type));
                    data.add(o);
                    break;
                }
            }
        }
        return data(data);
    }

    /** A share's row in a robot's lists: bought "back" days ago, held to the last close. */
    private static JSONObject row(Stock s, int back, int rank) {
        JSONObject o = new JSONObject(true);
        o.put("name", s.name);
        o.put("code", s.code);
        o.put("codeType", s.type);
        o.put("price", String.format(Locale.US, "%.3f", close(s, back)));
        o.put("oldPrice", String.format(Locale.US, "%.3f", close(s, 0)));
        o.put("accumulated", String.format(Locale.US, "%.4f", close(s, 0) / close(s, back) - 1));
        o.put("amount", String.format(Locale.US, "%.4f", close(s, 0) / close(s, 1) - 1));
        o.put("isRise", close(s, 0) >= close(s, 1) ? "1" : "0");
        o.put("time", String.valueOf(s.dates.get(s.dates.size() - 1 - back)[0]));
        o.put("row", String.valueOf(rank));
        o.put("cycle", String.valueOf(back));
        return o;
    }

    /** The shares that rose most over the "days" closes ending "back" days ago, best first. */
    private static List<Stock> risers(int days, int back) {
        List<Stock> shares = new ArrayList<>();
        for (Stock s : shares()) if (s.bars.size() > days + back) shares.add(s);
        shares.sort((a, b) -> Double.compare(close(b, back) / close(b, back + days), close(a, back) / close(a, back + days)));
        return shares;
    }

    /**
     * Prime's detail (l_primeProfit.robot). Prime buys, every five days, the three shares that
     * rose most over the five days before and holds them five days. profit_week: this week's
     * three; profit_buy: those it bought in the last twenty days; profit_syqx: its growth curve
     * over the bars (syl, fractions, dated) and its whole gain (the bars hold under a year, so
     * the one- and three-year figures are that gain).
     */
    static synchronized String primeProfit() {
        JSONArray week = new JSONArray(), bought = new JSONArray(), dates = new JSONArray(), syl = new JSONArray();
        List<Stock> now = risers(5, 0);
        for (int i = 0; i < Math.min(3, now.size()); i++) week.add(row(now.get(i), 5, i + 1));
        for (int back = 5; back <= 20; back += 5) {
            List<Stock> then = risers(5, back);
            for (int i = 0; i < Math.min(3, then.size()); i++) bought.add(row(then.get(i), back, bought.size() + 1));
        }
        int bars = Integer.MAX_VALUE;
        for (Stock s : shares()) bars = Math.min(bars, s.bars.size());
        double worth = 1;
        Stock any = shares().get(0);
        for (int back = bars - 11; back >= 0; back -= 5) {
            List<Stock> held = risers(5, back + 5);
            int n = Math.min(3, held.size());
            double gain = 0;
            for (int i = 0; i < n; i++) gain += (close(held.get(i), back) / close(held.get(i), back + 5) - 1) / n;
            worth *= 1 + gain;
            dates.add(any.dates.get(any.dates.size() - 1 - back)[0]);
            syl.add(String.format(Locale.US, "%.4f", worth - 1));
        }
        JSONObject dp = new JSONObject(true);
        dp.put("date", dates);
        dp.put("syl", syl);
        dp.put("wpos", "0");
        dp.put("mpos", "0");
        dp.put("ypos", "0");
        JSONObject syqx = new JSONObject(true);
        syqx.put("threeYearProfit", String.format(Locale.US, "%.4f", worth - 1));
        syqx.put("oneYearProfit", String.format(Locale.US, "%.4f", worth - 1));
        syqx.put("dpDetail", dp);
        JSONObject intro = new JSONObject(true);
        intro.put("introduce", "Buys every five days the three shares that rose most over the five days before, and holds them five days.");
        JSONObject data = new JSONObject(true);
        data.put("profit_introduce", intro);
        data.put("profit_week", week);
        data.put("profit_buy", bought);
        data.put("profit_buy_time", String.valueOf(any.dates.get(any.dates.size() - 1)[0]));
        data.put("profit_zxg", new JSONArray());
        data.put("profit_syqx", syqx);
        return ok(data);
    }

    // ---- Bee (87), Prime's lists and a stock's trade points (part robotsbee) ----

    /** Days a Bee strategy holds a share it picked. */
    static final int BEE_HOLD = 5;
    /** Bee's three groups (detail screen: trend, shock pull, time) and the strategies (1 to 4, as MIRAGE) in each. */
    static final String[][] BEE_GROUPS = {
            {"Trend", "Follows shares that keep rising.", "1", "2"},
            {"Shock pull", "Buys shares that dip inside a rise.", "4"},
            {"Time", "Buys when trading swells.", "3"}};
    static final String[] BEE_COLORS = {"#E53935", "#1E88E5", "#43A047", "#8E24AA"};
    /** The AI stock pool's windows (second-level codes 1 to 4): a pick counts for this many days. */
    static final int[] POOL_DAYS = {1, 5, 10, 20};

    /** The shares a strategy can test on every day it trades (enough bars before its first day). */
    private static List<Stock> beeShares() {
        List<Stock> list = new ArrayList<>();
        for (Stock s : shares()) if (s.bars.size() >= 45) list.add(s);
        return list;
    }

    /** The first day back a strategy trades on a share: the tests look up to 21 closes further back. */
    private static int firstDay(Stock s) {
        return s.bars.size() - 22;
    }

    /**
     * A strategy's trades on one share, oldest first: {buy day back, sell day back}, bought at the
     * close of a day its test holds and sold BEE_HOLD days later (-1: still held), one at a time.
     */
    static List<int[]> trades(int type, Stock s) {
        List<int[]> list = new ArrayList<>();
        int back = firstDay(s);
        while (back >= 0) {
            if (!mirageHit(type, s, back)) {
                back--;
                continue;
            }
            int sell = back - BEE_HOLD;
            list.add(new int[]{back, Math.max(sell, -1)});
            back = sell - 1;
        }
        return list;
    }

    private static boolean held(List<int[]> trades, int back) {
        for (int[] t : trades) if (t[0] > back && back >= Math.max(t[1], 0)) return true;
        return false;
    }

    private static double gain(Stock s, int[] t) {
        return close(s, Math.max(t[1], 0)) / close(s, t[0]) - 1;
    }

    private static String date(Stock s, int back) {
        return String.valueOf(s.dates.get(s.dates.size() - 1 - back)[0]);
    }

    /** A growth curve: dates (yyyymmdd) and syl (fractions), the whole span shown (ypos before the first date). */
    private static JSONObject curve(List<Integer> dates, List<Double> worth) {
        JSONArray d = new JSONArray(), syl = new JSONArray();
        for (int i = 0; i < dates.size(); i++) {
            d.add(dates.get(i));
            syl.add(String.format(Locale.US, "%.4f", worth.get(i) - 1));
        }
        JSONObject o = new JSONObject(true);
        o.put("date", d);
        o.put("syl", syl);
        o.put("wpos", "0");
        o.put("mpos", "0");
        o.put("ypos", "0");
        return o;
    }

    /** What following a strategy on every share would have made: each day the mean change of the shares it holds. */
    static JSONObject strategyCurve(int type) {
        List<Stock> shares = beeShares();
        List<List<int[]>> trades = new ArrayList<>();
        int start = Integer.MAX_VALUE;
        for (Stock s : shares) {
            trades.add(trades(type, s));
            start = Math.min(start, firstDay(s));
        }
        List<Integer> dates = new ArrayList<>();
        List<Double> worth = new ArrayList<>();
        double w = 1;
        for (int back = start - 1; back >= 0; back--) {
            double sum = 0;
            int n = 0;
            for (int i = 0; i < shares.size(); i++) {
                if (!held(trades.get(i), back)) continue;
                sum += close(shares.get(i), back) / close(shares.get(i), back + 1) - 1;
                n++;
            }
            w *= 1 + (n == 0 ? 0 : sum / n);
            dates.add(Integer.parseInt(date(shares.get(0), back)));
            worth.add(w);
        }
        return curve(dates, worth);
    }

    /** A strategy's closed and open trades on every share: {trades, those that gained}. */
    private static int[] record(int type) {
        int[] r = new int[2];
        for (Stock s : beeShares()) {
            for (int[] t : trades(type, s)) {
                r[0]++;
                if (gain(s, t) > 0) r[1]++;
            }
        }
        return r;
    }

    private static String lastGrowth(JSONObject curve) {
        JSONArray syl = curve.getJSONArray("syl");
        return syl.isEmpty() ? "0" : syl.getString(syl.size() - 1);
    }

    /** The names of the shares a strategy picks on the last day, joined. */
    private static String pickedToday(int type) {
        StringBuilder b = new StringBuilder();
        for (Stock s : beeShares()) {
            if (mirageHit(type, s, 0)) b.append(b.length() == 0 ? "" : ", ").append(s.name);
        }
        return b.toString();
    }

    /**
     * Bee's detail (l_beeProfit_v2.robot): its three groups of strategies (profit_child) and
     * each group's growth curves, one per strategy, with the group's best strategy's gain as its
     * one- and three-year figures (the bars hold under a year) (profit_detail).
     */
    static synchronized String beeProfit() {
        JSONArray detail = new JSONArray(), child = new JSONArray();
        for (int g = 0; g < BEE_GROUPS.length; g++) {
            JSONArray children = new JSONArray(), curves = new JSONArray();
            double best = -1;
            for (int i = 2; i < BEE_GROUPS[g].length; i++) {
                int type = Integer.parseInt(BEE_GROUPS[g][i]);
                JSONObject c = new JSONObject(true);
                c.put("strategyName", MIRAGE[type - 1][0]);
                c.put("strategyId", String.valueOf(type));
                c.put("ico", "");
                c.put("introduce", MIRAGE[type - 1][1]);
                c.put("trait", "Holds " + BEE_HOLD + " days");
                c.put("chooseStock", pickedToday(type));
                children.add(c);
                JSONObject curve = strategyCurve(type);
                best = Math.max(best, Double.parseDouble(lastGrowth(curve)));
                JSONObject line = new JSONObject(true);
                line.put("title", MIRAGE[type - 1][0]);
                line.put("bsDetail", curve);
                curves.add(line);
            }
            JSONObject group = new JSONObject(true);
            group.put("strategyName", BEE_GROUPS[g][0]);
            group.put("strategyId", "g" + (g + 1));
            group.put("children", children);
            child.add(group);
            JSONObject d = new JSONObject(true);
            d.put("strategyName", BEE_GROUPS[g][0]);
            d.put("strategyId", "g" + (g + 1));
            d.put("introduce", BEE_GROUPS[g][1]);
            d.put("oneYearProfit", String.format(Locale.US, "%.4f", best));
            d.put("threeYearProfit", String.format(Locale.US, "%.4f", best));
            d.put("bsDetail", curves);
            detail.add(d);
        }
        JSONObject data = new JSONObject(true);
        data.put("profit_detail", detail);
        data.put("profit_child", child);
        data.put("profit_buy_time", date(beeShares().get(0), 0));
        return ok(data);
    }

    private static int strategy(String id) {
        int type = parse(id, 0);
        return type >= 1 && type <= 4 ? type : 0;
    }

    /**
     * One Bee strategy (l_beeDetail.robot, "strategy" 1 to 4): its gain, success rate (a
     * percentage) and growth curve, the shares it picks on the last day (profit_day) and its
     * buys of the last twenty days with their gain since (profit_month).
     */
    static synchronized String beeDetail(Map<String, String> q) {
        int type = strategy(q.get("strategy"));
        if (type == 0) return error("strategy 1 to 4 wanted");
        JSONObject curve = strategyCurve(type);
        int[] record = record(type);
        JSONArray day = new JSONArray(), month = new JSONArray();
        for (Stock s : beeShares()) {
            List<int[]> trades = trades(type, s);
            for (int[] t : trades) {
                if (t[0] >= 20) continue;
                JSONObject row = row(s, t[0], month.size() + 1);
                row.put("jycsYx", String.valueOf(trades.size()));
                month.add(row);
            }
            if (mirageHit(type, s, 0)) {
                JSONObject row = row(s, 0, day.size() + 1);
                row.put("jycsYx", String.valueOf(trades.size()));
                day.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("strategyName", MIRAGE[type - 1][0]);
        data.put("strategyId", String.valueOf(type));
        data.put("introduce", MIRAGE[type - 1][1]);
        data.put("oneYearProfit", lastGrowth(curve));
        data.put("threeYearProfit", lastGrowth(curve));
        data.put("successRate", String.format(Locale.US, "%.2f", record[0] == 0 ? 0 : 100.0 * record[1] / record[0]));
        data.put("bsDetail", curve);
        data.put("profit_day", day);
        data.put("profit_month", month);
        return ok(data);
    }

    /** One share's trades as l_dpfx.robot lists them, newest first: buy (1), then sell (2) or still held (3). */
    private static JSONArray tradeInfo(Stock s, List<int[]> trades) {
        JSONArray list = new JSONArray();
        for (int i = trades.size() - 1; i >= 0; i--) {
            int[] t = trades.get(i);
            list.add(point(s, t[0], "1"));
            list.add(point(s, Math.max(t[1], 0), t[1] < 0 ? "3" : "2"));
        }
        return list;
    }

    private static JSONObject point(Stock s, int back, String state) {
        JSONObject o = new JSONObject(true);
        o.put("price", String.format(Locale.US, "%.3f", close(s, back)));
        o.put("date", date(s, back));
        o.put("state", state);
        o.put("newflag", "0");
        return o;
    }

    /**
     * A stock's trade points (l_dpfx.robot, "code"). With a Bee strategy ("strategyId" 1 to 4):
     * its trades on the share, their count, wins, success rate and the share's growth under it
     * (profit_syqx). Without one (the market analysis): Prime's trades on it, bought when it is
     * among Prime's five-day picks and sold five days later, or for an index, held while it
     * closes over its five-day mean (dpDetail). Other strategies (the five-star ones) are the
     * indicator server's.
     */
    static synchronized String stockTrades(Map<String, String> q) {
        String id = q.get("strategyId");
        if (id != null && strategy(id) == 0) return IndicatorHandlers.tradeInfo(q);
        Stock s = null;
        for (Stock share : STOCKS) if (share.code.equals(q.get("code")) && share.bars.size() >= 45) s = share;
        if (s == null || (id != null && !beeShares().contains(s))) return error("unknown stock");
        JSONObject data = new JSONObject(true);
        if (id == null) {
            List<int[]> trades = new ArrayList<>();
            if ("index".equals(s.category)) {
                int buy = -1;
                for (int back = firstDay(s); back >= 0; back--) {
                    double m5 = 0;
                    for (int i = 0; i < 5; i++) m5 += close(s, back + i) / 5;
                    if (buy < 0 && close(s, back) > m5) buy = back;
                    else if (buy >= 0 && close(s, back) < m5) {
                        trades.add(new int[]{buy, back});
                        buy = -1;
                    }
                }
                if (buy >= 0) trades.add(new int[]{buy, -1});
            } else {
                for (int back = firstDay(s) - (firstDay(s) % 5); back >= 0; back -= 5) {
                    List<Stock> picks = risers(5, back);
                    if (picks.subList(0, Math.min(3, picks.size())).contains(s)) trades.add(new int[]{back, back - 5});
                }
            }
            JSONObject dp = new JSONObject(true);
            dp.put("tradeinfo", tradeInfo(s, trades).toJSONString());
            dp.put("update_time", date(s, 0));
            data.put("dpDetail", dp);
            return ok(data);
        }
        int type = strategy(id);
        List<int[]> trades = trades(type, s);
        List<Integer> dates = new ArrayList<>();
        List<Double> worth = new ArrayList<>();
        double w = 1;
        for (int back = firstDay(s) - 1; back >= 0; back--) {
            if (held(trades, back)) w *= close(s, back) / close(s, back + 1);
            dates.add(Integer.parseInt(date(s, back)));
            worth.add(w);
        }
        int wins = 0;
        for (int[] t : trades) if (gain(s, t) > 0) wins++;
        JSONObject dp = curve(dates, worth);
        dp.put("tradeinfo", tradeInfo(s, trades).toJSONString());
        JSONObject syqx = new JSONObject(true);
        syqx.put("code", s.code);
        syqx.put("jycsYx", String.valueOf(trades.size()));
        syqx.put("cgcsYx", String.valueOf(wins));
        syqx.put("holdYx", !trades.isEmpty() && trades.get(trades.size() - 1)[1] < 0 ? "1" : "0");
        syqx.put("successRate", String.format(Locale.US, "%.4f", trades.isEmpty() ? 0 : (double) wins / trades.size()));
        syqx.put("oneYearProfit", String.format(Locale.US, "%.4f", w - 1));
        syqx.put("update_time", Integer.parseInt(date(s, 0)));
        syqx.put("dpDetail", dp);
        data.put("profit_syqx", syqx);
        return ok(data);
    }

    /** The account's favourite shares of the stand-in ("type-code" as the favourites server keeps them). */
    private static List<Stock> favourites(Map<String, String> q) {
        List<Stock> list = new ArrayList<>();
        FavoriteHandlers favourites = FavoriteHandlers.running;
        if (favourites == null) return list;
        String account = account(q);
        for (FavoriteHandlers.Group g : favourites.account(account).groups) {
            for (String entry : g.codes) {
                String[] p = entry.split("-", 2);
                for (Stock s : beeShares()) {
                    if (p.length == 2 && s.type.equals(p[0]) && s.code.equals(p[1]) && !list.contains(s)) list.add(s);
                }
            }
        }
        return list;
    }

    private static JSONArray page(JSONArray rows, Map<String, String> q) {
        int page = Math.max(1, parse(q.get("page"), 1));
        int size = Math.max(1, parse(q.get("pageSize"), 20));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
        return out;
    }

    /**
     * Bee's favourites (l_userStock_v2.robot): each of the account's favourite shares that a Bee
     * strategy bought in the last twenty days, with the strategy, the buy and the gain since.
     */
    static synchronized String beeFavourites(Map<String, String> q) {
        JSONArray rows = new JSONArray();
        for (Stock s : favourites(q)) {
            for (int type = 1; type <= 4; type++) {
                List<int[]> trades = trades(type, s);
                if (trades.isEmpty() || trades.get(trades.size() - 1)[0] >= 20) continue;
                int buy = trades.get(trades.size() - 1)[0];
                JSONObject o = new JSONObject(true);
                o.put("code", s.code);
                o.put("codeType", s.type);
                o.put("name", s.name);
                o.put("price", String.format(Locale.US, "%.3f", close(s, 0)));
                o.put("profit", String.format(Locale.US, "%.4f", close(s, 0) / close(s, buy) - 1));
                o.put("time", date(s, buy));
                o.put("strategyId", String.valueOf(type));
                o.put("strategyName", MIRAGE[type - 1][0]);
                o.put("color", BEE_COLORS[type - 1]);
                o.put("jycsYx", String.valueOf(trades.size()));
                rows.add(o);
            }
        }
        return ok(page(rows, q));
    }

    /**
     * The AI stock pool's strategies (requestRobotStrategyTitle): one tab per Bee strategy (code
     * "2" and its number), each with the windows its pick counts for (second level, codes 1 to 4)
     * and two filters (1: risen since the pick, 2: all).
     */
    static String poolStrategies() {
        JSONArray data = new JSONArray();
        for (int type = 1; type <= 4; type++) {
            JSONArray windows = new JSONArray();
            for (int w = 0; w < POOL_DAYS.length; w++) {
                JSONArray filters = new JSONArray();
                filters.add(info("1", "Risen since", "Only the picks that rose since.", null));
                filters.add(info("2", "All", "Every pick.", null));
                windows.add(info(String.valueOf(w + 1), POOL_DAYS[w] == 1 ? "Today" : POOL_DAYS[w] + " days",
                        "Picked in the last " + POOL_DAYS[w] + " trading day(s).", filters));
            }
            data.add(info("2" + type, MIRAGE[type - 1][0], MIRAGE[type - 1][1], windows));
        }
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("data", data);
        return o.toJSONString();
    }

    private static JSONObject info(String code, String name, String content, JSONArray list) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("name", name);
        o.put("content", content);
        o.put("list", list == null ? new JSONArray() : list);
        return o;
    }

    /**
     * The stocks of a pool code (requestRobotStrategyResult, "code" = "2", strategy, window,
     * filter; a code cut short means the last window and all): the latest pick of each share in
     * the window, with its price then, the last price, the change since and the highest close since.
     */
    static synchronized String poolStocks(Map<String, String> q) {
        String code = q.getOrDefault("code", "");
        int type = code.length() > 1 ? strategy(code.substring(1, 2)) : 0;
        if (!code.startsWith("2") || type == 0) return error("pool code wanted");
        int days = code.length() > 2 ? POOL_DAYS[Math.max(0, Math.min(3, code.charAt(2) - '1'))] : 20;
        boolean risen = code.length() > 3 && code.charAt(3) == '1';
        JSONArray data = new JSONArray();
        for (Stock s : beeShares()) {
            for (int back = 0; back < days; back++) {
                if (!mirageHit(type, s, back)) continue;
                double high = 0;
                for (int i = 0; i <= back; i++) high = Math.max(high, close(s, i));
                if (!risen || close(s, 0) > close(s, back)) {
                    JSONObject o = new JSONObject(true);
                    o.put("code", s.code);
                    o.put("codeType", s.type);
                    o.put("stockName", s.name);
                    o.put("time", date(s, back));
                    o.put("price", String.format(Locale.US, "%.3f", close(s, back)));
                    o.put("newprice", String.format(Locale.US, "%.3f", close(s, 0)));
                    o.put("rose", String.format(Locale.US, "%.2f%%", (close(s, 0) / close(s, back) - 1) * 100));
                    o.put("hrose", String.format(Locale.US, "%.2f%%", (high / close(s, back) - 1) * 100));
                    data.add(o);
                }
                break;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("data", data);
        return o.toJSONString();
    }

    /**
     * Prime's lists (l_chooseStock.robot with "strategy"): "type" 1, its buys of the last twenty
     * days (those of the last buy day with cycle "day"); 4, 3 and 2, its buys of the last week,
     * month and all the bars, best gain first; "userzxg" 1 (the self analysis): the account's
     * favourite shares instead, each held over that span.
     */
    static synchronized String primeStocks(Map<String, String> q) {
        String type = q.getOrDefault("type", "1");
        int span = "1".equals(type) ? 15 : "4".equals(type) ? 5 : "3".equals(type) ? 20 : 55;
        boolean own = "1".equals(q.get("userzxg"));
        List<JSONObject> rows = new ArrayList<>();
        if (own) for (Stock s : favourites(q)) rows.add(row(s, Math.min(span, s.bars.size() - 1), 0));
        for (int back = 0; back <= span && !own; back += 5) {
            List<Stock> picks = risers(5, back);
            for (int i = 0; i < Math.min(3, picks.size()); i++) {
                JSONObject row = row(picks.get(i), back, 0);
                if ("1".equals(type)) row.put("cycle", back == 0 ? "day" : String.valueOf(back));
                rows.add(row);
            }
        }
        if (!"1".equals(type)) rows.sort((a, b) -> Double.compare(b.getDoubleValue("accumulated"), a.getDoubleValue("accumulated")));
        JSONArray all = new JSONArray();
        for (JSONObject row : rows) {
            row.put("row", String.valueOf(all.size() + 1));
            all.add(row);
        }
        return ok(page(all, q));
    }

    /** The request's query with its headers (lower-cased names) where the query lacks them. */
    static Map<String, String> queryAndHeaders(HttpExchange e) {
        Map<String, String> q = IndicatorHandlers.query(e);
        e.getRequestHeaders().forEach((k, v) -> q.putIfAbsent(k.toLowerCase(Locale.ROOT), v.get(0)));
        return q;
    }

    /** {code 200, data}. */
    private static String data(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("data", data);
        return o.toJSONString();
    }

    private static String ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("message", "ok");
        o.put("data", data);
        return o.toJSONString();
    }

    private static String error(String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", 400);
        o.put("message", message);
        return o.toJSONString();
    }

    // ---- end Bee ----

    private static int parse(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
