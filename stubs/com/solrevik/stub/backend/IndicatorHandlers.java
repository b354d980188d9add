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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the indicator server the quote screens call (hwquoteinterface IndicatorApi): the
 * indicator list and its order per account (index/getAll/v2, index/updateSort), one indicator's
 * (or every one's) parameters, colours and shown lines per account and skin (index/getByIndexId/v2,
 * index/updateIndex), its introduction (index/introduce), the indicator licences (hc/zb/getPermis), the robot rights
 * (lzw_getRobOp) and the five-star strategy's trade points (l_dpfx.robot). The indicators come
 * from data/indicators.txt; what a user saves is kept in memory (each new backend starts without it). Licences are refused: the paid
 * indicators come back as not usable and no robot is open, unless a test grants them with
 * {@link #grant(String)}.
 */
public class IndicatorHandlers {

    static final String DEFAULT_FILE = "stubs/com/solrevik/stub/backend/data/indicators.txt";
    static class Item {
        String group;
        int id;
        String name;
        boolean paid;
        String params;
        String display;
        String introduce;
    }

    private static final List<Item> ITEMS = new ArrayList<>();
    /** Per account (the jwcode sent encrypted with a time stamp; "" a guest): the order saved with updateSort, as sent. */
    private static final Map<String, JSONArray> ORDERS = new HashMap<>();
    /** Per jwcode + indicatorId + skin: the setting saved with updateIndex. */
    private static final Map<String, JSONObject> SETTINGS = new HashMap<>();
    /** Indicator ids (and robot ids) granted by a test. */
    private static final Set<String> GRANTED = new HashSet<>();

    static void register(StubBackend backend) {
        load();
        GRANTED.clear(); // a new backend starts with nothing paid for
        SETTINGS.clear(); // and with no one's saved settings
        backend.handle("index/getAll/v2", e -> StubBackend.reply(e, 200, all(body(e))));
        backend.handle("index/updateSort", e -> StubBackend.reply(e, 200, updateSort(body(e))));
        backend.handle("index/getByIndexId/v2", e -> StubBackend.reply(e, 200, detail(body(e))));
        backend.handle("index/updateIndex", e -> StubBackend.reply(e, 200, updateIndex(body(e))));
        backend.handle("index/introduce", e -> StubBackend.reply(e, 200, introduce(body(e))));
        backend.handle("hc/zb/getPermis", e -> StubBackend.reply(e, 200, permissions()));
        backend.handle("lzw_getRobOp", e -> StubBackend.reply(e, 200, robots()));
        backend.handle("l_dpfx.robot", e -> StubBackend.reply(e, 200, tradeInfo(query(e))));
    }

    /** A test's own call: the indicator (or robot indicator) with this id counts as paid for. */
    public static synchronized void grant(String id) {
        GRANTED.add(id);
    }

    static synchronized void load() {
        if (!ITEMS.isEmpty()) return;
        File f = new File(DEFAULT_FILE);
        try (InputStream in = f.exists() ? new FileInputStream(f)
                : IndicatorHandlers.class.getResourceAsStream("data/indicators.txt")) {
            if (in == null) throw new IOException("indicator data not found: " + f.getAbsolutePath());
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] p = line.split("\\|", -1);
                Item item = new Item();
                item.group = p[0];
                item.id = Integer.parseInt(p[1]);
                item.name = p[2];
                item.paid = "paid".equals(p[3]);
                item.params = p[4];
                item.display = p[5];
                item.introduce = p[6];
                ITEMS.add(item);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) return new JSONObject();
        try {
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        if (q == null) return map;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Item find(String id) {
        for (Item item : ITEMS) {
            if (String.valueOf(item.id).equals(id)) return item;
        }
        return null;
    }

    private static String error(String code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o.toJSONString();
    }

    /** The groups in the data file's order, or the order the account (or a guest) saved. */
    static synchronized String all(JSONObject req) {
        JSONArray data = ORDERS.get(FavoriteHandlers.jwcode(req.getString("jwcode")));
        if (data == null) {
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (Item item : ITEMS) {
                JSONArray list = groups.computeIfAbsent(item.group, g -> new JSONArray());
                JSONObject info = new JSONObject(true);
                info.put("index", String.valueOf(list.size()));
                info.put("indicatorId", item.id);
                info.put("indicatorName", item.name);
                info.put("modifiable", item.params.isEmpty() && item.display.isEmpty() ? "0" : "1");
                list.add(info);
            }
            data = new JSONArray();
            for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
                JSONObject entity = new JSONObject(true);
                entity.put("title", g.getKey());
                entity.put("indicatorList", g.getValue());
                data.add(entity);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("data", data);
        return o.toJSONString();
    }

    /** Saves the order sent in "data" (the groups as getAll hands them) for the account. */
    static synchronized String updateSort(JSONObject req) {
        String jwcode = FavoriteHandlers.jwcode(req.getString("jwcode"));
        JSONArray data;
        try {
            data = JSON.parseArray(req.getString("data"));
        } catch (RuntimeException e) {
            return error("400", "data is not a list");
        }
        if (data == null) return error("400", "data missing");
        for (int i = 0; i < data.size(); i++) {
            JSONObject group = data.getJSONObject(i);
            JSONArray list = group.getJSONArray("indicatorList");
            if (group.getString("title") == null || list == null) return error("400", "group without title or list");
            for (int k = 0; k < list.size(); k++) {
                if (find(list.getJSONObject(k).getString("indicatorId")) == null)
                    return error("400", "unknown indicator " + list.getJSONObject(k).getString("indicatorId"));
            }
        }
        ORDERS.put(jwcode, data);
        return error("200", "success");
    }

    private static JSONArray defaultParams(Item item) {
        JSONArray list = new JSONArray();
        if (item.params.isEmpty()) return list;
        for (String p : item.params.split(",")) {
            String name = p.substring(0, p.indexOf('='));
            String[] v = p.substring(p.indexOf('=') + 1).split(":");
            JSONObject o = new JSONObject(true);
            o.put("index", String.valueOf(list.size()));
            o.put("introduce", name);
            o.put("defaultValue", v[0]);
            o.put("value", v[0]);
            o.put("minValue", v[1]);
            o.put("maxValue", v[2]);
            o.put("paramsCanSet", true);
            list.add(o);
        }
        return list;
    }

    private static JSONArray defaultDisplay(Item item) {
        JSONArray list = new JSONArray();
        if (item.display.isEmpty()) return list;
        for (String p : item.display.split(",")) {
            String[] v = p.split("[=:]");
            // a line marked ":0" is hidden until the user shows it
            boolean shown = v.length < 3 || !"0".equals(v[2]);
            JSONObject o = new JSONObject(true);
            o.put("index", String.valueOf(list.size()));
            o.put("itemTip", v[0]);
            o.put("color", v[1]);
            o.put("defaultColor", v[1]);
            o.put("display", shown);
            o.put("defaultDisplay", shown);
            o.put("displayCanSet", true);
            o.put("colorCanSet", true);
            list.add(o);
        }
        return list;
    }

    /**
     * The account's saved setting for the indicator in this skin, else its defaults; with no
     * indexId (the home screen's call) every indicator's, each with its id and name.
     */
    static synchronized String detail(JSONObject req) {
        String indexId = req.getString("indexId");
        Object data;
        if (indexId == null || indexId.isEmpty()) {
            JSONArray list = new JSONArray();
            for (Item item : ITEMS) {
                JSONObject one = new JSONObject(true);
                one.put("id", String.valueOf(item.id));
                one.put("name", item.name);
                one.putAll(setting(req, item));
                list.add(one);
            }
            data = list;
        } else {
            Item item = find(indexId);
            if (item == null) return error("404", "unknown indicator");
            data = setting(req, item);
        }
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("data", data);
        return o.toJSONString();
    }

    private static JSONObject setting(JSONObject req, Item item) {
        JSONObject data = SETTINGS.get(FavoriteHandlers.jwcode(req.getString("jwcode")) + "/" + item.id + "/" + req.getString("skin"));
        if (data == null) {
            data = new JSONObject(true);
            data.put("indicatorParams", defaultParams(item).toJSONString());
            data.put("indicatorDisplay", defaultDisplay(item).toJSONString());
        }
        return data;
    }

    /**
     * Keeps the setting sent ({indicatorParams, indicatorDisplay}, each a JSON list as text) for
     * the account, indicator and skin. A parameter outside its range is refused.
     */
    static synchronized String updateIndex(JSONObject req) {
        Item item = find(req.getString("indicatorId"));
        String jwcode = FavoriteHandlers.jwcode(req.getString("jwcode"));
        if (item == null) return error("404", "unknown indicator");
        JSONObject setting;
        JSONArray params;
        try {
            setting = JSON.parseObject(req.getString("indicatorSetting"));
            params = JSON.parseArray(setting.getString("indicatorParams"));
            JSON.parseArray(setting.getString("indicatorDisplay"));
        } catch (RuntimeException e) {
            return error("400", "indicatorSetting unreadable");
        }
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                JSONObject p = params.getJSONObject(i);
                try {
                    double value = Double.parseDouble(p.getString("value"));
                    if (p.getString("minValue") != null && value < Double.parseDouble(p.getString("minValue"))
                            || p.getString("maxValue") != null && value > Double.parseDouble(p.getString("maxValue")))
                        return error("400", "parameter out of range");
                } catch (RuntimeException e) {
                    return error("400", "parameter not a number");
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("indicatorParams", setting.getString("indicatorParams"));
        data.put("indicatorDisplay", setting.getString("indicatorDisplay"));
        SETTINGS.put(jwcode + "/" + item.id + "/" + req.getString("skin"), data);
        return error("200", "success");
    }

    static synchronized String introduce(JSONObject req) {
        Item item = find(req.getString("indexId"));
        JSONObject o = new JSONObject(true);
        o.put("code", item == null ? "404" : "200");
        o.put("data", item == null ? "" : item.introduce);
        return o.toJSONString();
    }

    /**
     * Every paid indicator in the app's "shown, not usable" state, unless granted; free ones usable
     * (an indicator missing from the list reads as gone). IndicatorStateControlUtil reads type "2" with state and show
     * "1" as shown but not usable (greyed, "no permission"), type "1" with state "1" as usable.
     */
    static synchronized String permissions() {
        JSONArray data = new JSONArray();
        // The candles themselves (the K-line, hwid 0), open to everyone as the free indicators are.
        JSONObject kline = new JSONObject(true);
        kline.put("id", "0");
        kline.put("show", "1");
        kline.put("state", "1");
        kline.put("type", "1");
        data.add(kline);
        for (Item item : ITEMS) {
            boolean usable = !item.paid || GRANTED.contains(String.valueOf(item.id));
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(item.id));
            o.put("show", "1");
            o.put("state", "1");
            o.put("type", usable ? "1" : "2");
            data.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("data", data);
        return o.toJSONString();
    }

    /** The robot indicators open to the account: only those a test granted. */
    static synchronized String robots() {
        JSONArray data = new JSONArray();
        for (String id : GRANTED) {
            JSONObject o = new JSONObject(true);
            o.put("zbid", id);
            o.put("open", "1");
            data.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("data", data);
        return o.toJSONString();
    }

    /** The five-star strategy's trade points for a stock, as Iron's strategies trade it (RobotHandlers). */
    static String tradeInfo(Map<String, String> query) {
        JSONObject o = new JSONObject(true);
        if (query.get("code") == null || query.get("strategyId") == null) {
            o.put("code", 400);
            o.put("msg", "code and strategyId wanted");
            return o.toJSONString();
        }
        return RobotHandlers.ironTradePoints(query);
    }
}
