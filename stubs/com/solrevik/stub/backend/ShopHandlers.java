package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the indicator shop's servers (shopmain ShoppingApi, bases A and B): the banners
 * (plain colour squares), the indicator groups and one indicator's details from data/shop.txt with
 * its introduction page (served here, at the address the app reached), its comments (seeded from
 * the file, new ones kept), each account's cart, purchases and balance. Accounts have paid for
 * nothing: the balance is 0 gold and 0 diamonds, so a buy answers "not enough" (state 3, or 4 for
 * a diamond indicator), a top-up gives no payment page, and the purchase history is empty. Only a
 * test's own call ({@link #grant}) gives an account an indicator.
 * The jwcode arrives DES-encrypted, as the app sends it.
 */
public class ShopHandlers {

    static final String DATA_FILE = "stubs/com/solrevik/stub/backend/data/shop.txt";
    static final long DAY = 24L * 3600 * 1000;

    static class Item {
        String id, group, name, star, buy, intro;
        int price, days;
        boolean forever;
    }

    static class Comment {
        String jwcode, star, time, content;
    }

    static class Purchase {
        long buyTime, endTime;
    }

    static class CartEntry {
        String carid, zbid;
        long addTime;
    }

    static class Account {
        int gold;
        int diamond;
        final Map<String, Purchase> bought = new LinkedHashMap<>();
        final List<CartEntry> cart = new ArrayList<>();
    }

    private static final List<String[]> BANNERS = new ArrayList<>();
    private static final Map<String, Item> ITEMS = new LinkedHashMap<>();
    private static final Map<String, List<Comment>> COMMENTS = new HashMap<>();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static int nextCarId = 1;

    static void register(StubBackend backend) {
        load();
        backend.handle("w_storeImage.shop", e -> answer(e, banners(e)));
        backend.handle("l_newStoreList_v2.shop", e -> answer(e, storeList(jw(e))));
        backend.handle("c_zbInfo.shop", e -> answer(e, details(introPage(e, q(e, "id")), jw(e), q(e, "id"))));
        backend.handle("c_plList.shop", e -> answer(e, comments(q(e, "id"), q(e, "page"), q(e, "pageCount"))));
        backend.handle("c_fbpl.shop", e -> answer(e, comment(jw(e), q(e, "id"), q(e, "content"), q(e, "myd"))));
        backend.handle("l_addShopCar.shop", e -> answer(e, addToCart(jw(e), q(e, "zbid"))));
        backend.handle("l_shopCar.shop", e -> answer(e, cart(jw(e), q(e, "page"), q(e, "pagecount"))));
        backend.handle("l_deleteCar.shop", e -> answer(e, deleteFromCart(q(e, "id"))));
        backend.handle("l_newbuy_v2.shop", e -> answer(e, buy(jw(e), q(e, "id"))));
        backend.handle("l_buylog_v2.shop", e -> answer(e, history(jw(e), q(e, "page"), q(e, "pagecount"))));
        backend.handle("c_goldInfoBasic.action", e -> answer(e, balance(jw(e))));
        backend.handle("w_goldAnd.shop", e -> answer(e, topUpList()));
        backend.handle("x_store_cz.gbms", e -> answer(e, topUp(jw(e), q(e, "count"))));
        backend.handle("shop/intro", ShopHandlers::intro);
    }

    /** A test's own call: the account owns the indicator from now for its days of service. */
    public static synchronized void grant(String jwcode, String zbid) {
        load();
        Item item = ITEMS.get(zbid);
        long now = System.currentTimeMillis();
        Purchase p = new Purchase();
        p.buyTime = now;
        p.endTime = item == null || item.forever ? 0 : now + item.days * DAY;
        account(jwcode).bought.put(zbid, p);
    }

    /** Forgets every account (tests start from unpaid accounts with empty carts). */
    public static synchronized void reset() {
        ACCOUNTS.clear();
        COMMENTS.clear();
        ITEMS.clear();
        BANNERS.clear();
        load();
    }

    static synchronized void load() {
        if (!ITEMS.isEmpty()) return;
        File f = new File(DATA_FILE);
        try (InputStream in = f.exists() ? new FileInputStream(f) : ShopHandlers.class.getResourceAsStream("data/shop.txt")) {
            if (in == null) throw new IOException("shop data not found: " + f.getAbsolutePath());
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] p = line.split("\\|", -1);
                if (p[0].equals("banner")) {
                    BANNERS.add(new String[]{p[1], p[2]});
                } else if (p[0].equals("item")) {
                    Item item = new Item();
                    item.id = p[1];
                    item.group = p[2];
                    item.name = p[3];
                    item.price = Integer.parseInt(p[4]);
                    item.star = p[5];
                    item.buy = p[6];
                    item.forever = p[7].equals("1");
                    item.days = Integer.parseInt(p[8]);
                    item.intro = p[9];
                    ITEMS.put(item.id, item);
                } else if (p[0].equals("comment")) {
                    Comment c = new Comment();
                    c.jwcode = p[2];
                    c.star = p[3];
                    c.time = p[4];
                    c.content = p[5];
                    COMMENTS.computeIfAbsent(p[1], k -> new ArrayList<>()).add(c);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange e, Object body) throws IOException {
        StubBackend.reply(e, 200, body instanceof String ? (String) body : com.alibaba.fastjson.JSON.toJSONString(body));
    }

    private static String q(HttpExchange e, String name) {
        return IndicatorHandlers.query(e).get(name);
    }

    private static String jw(HttpExchange e) {
        return FavoriteHandlers.jwcode(q(e, "jwcode"));
    }

    private static Account account(String jwcode) {
        return ACCOUNTS.computeIfAbsent(jwcode, k -> new Account());
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static <T> List<T> page(List<T> all, String page, String count) {
        int size = Math.max(1, number(count, 20));
        int from = (Math.max(1, number(page, 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static JSONObject state(String state) {
        JSONObject o = new JSONObject();
        o.put("state", state);
        return o;
    }

    /** The purchase of an indicator that still runs (a bought-for-good one never ends). */
    private static Purchase owned(Account a, String zbid) {
        Purchase p = a.bought.get(zbid);
        return p != null && (p.endTime == 0 || p.endTime > System.currentTimeMillis()) ? p : null;
    }

    private static Comment ownComment(String jwcode, String zbid) {
        for (Comment c : COMMENTS.getOrDefault(zbid, new ArrayList<>())) {
            if (c.jwcode.equals(jwcode)) return c;
        }
        return null;
    }

    /** Each banner's picture is a square of its colour; it leads to its indicator's introduction, if any. */
    static JSONArray banners(HttpExchange e) {
        JSONArray list = new JSONArray();
        for (String[] b : BANNERS) {
            JSONObject o = new JSONObject();
            o.put("imgUrl", HomeHandlers.picture(e, b[0]));
            o.put("directUrl", b[1].isEmpty() ? "" : introPage(e, b[1]));
            list.add(o);
        }
        return list;
    }

    /** The address of an indicator's introduction on this stand-in, as the app reached it. */
    static String introPage(HttpExchange e, String zbid) {
        return "http://" + e.getRequestHeaders().getFirst("Host") + "/shop/intro?id=" + zbid;
    }

    /** shop/intro?id=: a plain page with the indicator's name and introduction. */
    static void intro(HttpExchange e) throws IOException {
        Item item;
        synchronized (ShopHandlers.class) {
            item = ITEMS.get(q(e, "id"));
        }
        if (item == null) {
            StubBackend.reply(e, 404, "no such indicator");
            return;
        }
        byte[] html = ("<html><body><h1>" + item.name + "</h1><p>" + item.intro + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        e.sendResponseHeaders(200, html.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(html);
        }
    }

    /** The groups in the file's order; an item's state: "1" owned for good, "2" owned by time (renew), "0" to buy. */
    static synchronized JSONArray storeList(String jwcode) {
        Account a = account(jwcode);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Item item : ITEMS.values()) {
            JSONObject g = groups.computeIfAbsent(item.group, k -> {
                JSONObject o = new JSONObject();
                o.put("type", k);
                o.put("items", new JSONArray());
                return o;
            });
            JSONObject o = new JSONObject();
            o.put("id", item.id);
            o.put("name", item.name);
            o.put("price", String.valueOf(item.price));
            o.put("star", item.star);
            o.put("buy", item.buy);
            o.put("state", owned(a, item.id) == null ? "0" : item.forever ? "1" : "2");
            o.put("commentCounts", String.valueOf(COMMENTS.getOrDefault(item.id, new ArrayList<>()).size()));
            g.getJSONArray("items").add(o);
        }
        return new JSONArray(new ArrayList<>(groups.values()));
    }

    /** state "1" owned; isforever "1" bought for good; isPl "1" already commented; addCart "1" in the cart, "2" can't be added. */
    static synchronized Object details(String introPage, String jwcode, String zbid) {
        Item item = ITEMS.get(zbid);
        if (item == null) return new JSONObject();
        Account a = account(jwcode);
        Purchase p = owned(a, zbid);
        boolean inCart = false;
        for (CartEntry c : a.cart) inCart |= c.zbid.equals(zbid);
        JSONObject o = new JSONObject();
        o.put("name", item.name);
        o.put("price", String.valueOf(item.price));
        o.put("star", item.star);
        o.put("buy", item.buy);
        o.put("image", "");
        o.put("intro", introPage);
        o.put("isforever", item.forever ? "1" : "0");
        o.put("state", p == null ? "0" : "1");
        o.put("serviceTime", p == null ? (item.forever ? "" : item.days + "d") : p.endTime == 0 ? "" : time(p.endTime));
        o.put("isPl", ownComment(jwcode, zbid) == null ? "0" : "1");
        o.put("addCart", p != null && item.forever ? "2" : inCart ? "1" : "0");
        o.put("commentCounts", String.valueOf(COMMENTS.getOrDefault(zbid, new ArrayList<>()).size()));
        return o;
    }

    /** Newest first. */
    static synchronized JSONArray comments(String zbid, String page, String count) {
        List<Comment> all = new ArrayList<>(COMMENTS.getOrDefault(zbid, new ArrayList<>()));
        java.util.Collections.reverse(all);
        JSONArray list = new JSONArray();
        for (Comment c : page(all, page, count)) {
            JSONObject o = new JSONObject();
            o.put("avatar", "");
            o.put("content", c.content);
            o.put("jwcode", c.jwcode);
            o.put("star", c.star);
            o.put("time", c.time);
            list.add(o);
        }
        return list;
    }

    /** Only an owner may comment, once, with some text and 1 to 5 stars: state "1", else "0". */
    static synchronized JSONObject comment(String jwcode, String zbid, String content, String rate) {
        int stars = number(rate, 0);
        if (jwcode.isEmpty() || owned(account(jwcode), zbid) == null || ownComment(jwcode, zbid) != null
                || content == null || content.trim().isEmpty() || stars < 1 || stars > 5) {
            return state("0");
        }
        Comment c = new Comment();
        c.jwcode = jwcode;
        c.star = String.valueOf(stars);
        c.time = time(System.currentTimeMillis());
        c.content = content.trim();
        COMMENTS.computeIfAbsent(zbid, k -> new ArrayList<>()).add(c);
        return state("1");
    }

    /** "1" added; "0" unknown indicator, no account, already in the cart, or owned for good. */
    static synchronized JSONObject addToCart(String jwcode, String zbid) {
        Item item = ITEMS.get(zbid);
        if (item == null || jwcode.isEmpty()) return state("0");
        Account a = account(jwcode);
        for (CartEntry c : a.cart) if (c.zbid.equals(zbid)) return state("0");
        if (item.forever && owned(a, zbid) != null) return state("0");
        CartEntry c = new CartEntry();
        c.carid = String.valueOf(nextCarId++);
        c.zbid = zbid;
        c.addTime = System.currentTimeMillis();
        a.cart.add(c);
        return state("1");
    }

    static synchronized JSONArray cart(String jwcode, String page, String count) {
        JSONArray list = new JSONArray();
        if (jwcode.isEmpty()) return list;
        for (CartEntry c : page(account(jwcode).cart, page, count)) {
            Item item = ITEMS.get(c.zbid);
            JSONObject o = new JSONObject();
            o.put("addTime", time(c.addTime));
            o.put("carid", c.carid);
            o.put("price", String.valueOf(item.price));
            o.put("priceShow", item.price + ("4".equals(item.buy) ? " diamonds" : " gold"));
            o.put("zbid", c.zbid);
            o.put("zbname", item.name);
            list.add(o);
        }
        return list;
    }

    /** The cart ids, comma-joined: "1" when every one was in a cart and is gone, else "0". */
    static synchronized JSONObject deleteFromCart(String ids) {
        if (ids == null || ids.isEmpty()) return state("0");
        boolean all = true;
        for (String id : ids.split(",")) {
            boolean found = false;
            for (Account a : ACCOUNTS.values()) found |= a.cart.removeIf(c -> c.carid.equals(id.trim()));
            all &= found;
        }
        return state(all ? "1" : "0");
    }

    /**
     * The indicator ids, comma-joined, bought together: "2" an unknown id or no account, "-2"
     * one is already owned for good, "3" not enough gold, "4" not enough diamonds, "1" bought
     * (the balance pays, the purchases run from now or are extended, they leave the cart).
     */
    static synchronized JSONObject buy(String jwcode, String ids) {
        if (jwcode.isEmpty() || ids == null || ids.isEmpty()) return state("2");
        Account a = account(jwcode);
        List<Item> items = new ArrayList<>();
        int gold = 0;
        int diamond = 0;
        for (String id : ids.split(",")) {
            Item item = ITEMS.get(id.trim());
            if (item == null) return state("2");
            if (item.forever && owned(a, item.id) != null) return state("-2");
            items.add(item);
            if ("4".equals(item.buy)) diamond += item.price;
            else gold += item.price;
        }
        if (gold > a.gold) return state("3");
        if (diamond > a.diamond) return state("4");
        a.gold -= gold;
        a.diamond -= diamond;
        long now = System.currentTimeMillis();
        for (Item item : items) {
            Purchase p = owned(a, item.id);
            if (p == null) {
                p = new Purchase();
                p.buyTime = now;
                p.endTime = now;
                a.bought.put(item.id, p);
            }
            p.endTime = item.forever ? 0 : p.endTime + item.days * DAY;
            a.cart.removeIf(c -> c.zbid.equals(item.id));
        }
        return state("1");
    }

    /** The account's purchases, each with its own comment's stars and text ("0" and "" before one). */
    static synchronized JSONArray history(String jwcode, String page, String count) {
        List<JSONObject> all = new ArrayList<>();
        if (!jwcode.isEmpty()) {
            for (Map.Entry<String, Purchase> e : account(jwcode).bought.entrySet()) {
                Item item = ITEMS.get(e.getKey());
                if (item == null) continue;
                Comment c = ownComment(jwcode, item.id);
                JSONObject o = new JSONObject();
                o.put("id", item.id);
                o.put("name", item.name);
                o.put("image", "");
                o.put("price", String.valueOf(item.price));
                o.put("star", c == null ? "0" : c.star);
                o.put("content", c == null ? "" : c.content);
                o.put("buytime", time(e.getValue().buyTime));
                o.put("endtime", e.getValue().endTime == 0 ? "" : time(e.getValue().endTime));
                all.add(o);
            }
        }
        return new JSONArray(new ArrayList<>(page(all, page, count)));
    }

    static synchronized JSONObject balance(String jwcode) {
        Account a = account(jwcode);
        JSONObject gold = new JSONObject();
        gold.put("total", a.gold);
        gold.put("normal", a.gold);
        gold.put("present", 0);
        gold.put("diamond", a.diamond);
        JSONObject o = new JSONObject();
        o.put("points", 0);
        o.put("avatar", "");
        o.put("gold", gold);
        return o;
    }

    /** The gold packages a top-up offers. */
    static JSONArray topUpList() {
        JSONArray list = new JSONArray();
        // the shape the gold top-up screen reads: each amount with its price in each currency
        for (int count : new int[]{100, 500, 1000}) {
            JSONObject o = new JSONObject();
            o.put("count", String.valueOf(count));
            JSONArray pay = new JSONArray();
            for (String[] c : new String[][]{{"SGD", "10"}, {"MYR", "33"}}) {
                JSONObject price = new JSONObject();
                price.put("currency", c[0]);
                price.put("money", String.valueOf(count / 100 * Integer.parseInt(c[1])));
                pay.add(price);
            }
            o.put("pay", pay);
            list.add(o);
        }
        return list;
    }

    /** No payment service stands behind the stand-in: a top-up is never opened ("0", no url). */
    static JSONObject topUp(String jwcode, String count) {
        return state("0");
    }
}
