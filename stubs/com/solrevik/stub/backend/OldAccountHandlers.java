package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the older account servers of com.solrevik.xjp (the {@code *.video} login server and
 * the apiA / apiC user, message and news paths), over the same accounts as {@link LoginHandlers}.
 * Coin records, news and messages are seeded from data/oldaccount.txt; feedback is kept. Licences
 * stay in force: the chart markets are the account's ticked ones (Hong Kong real time: HomeHandlers).
 * Login result codes the app handles: 102 logged in, -1 no account given, -3 no password given,
 * -13 no such account, -25 wrong password.
 */
public class OldAccountHandlers {
    static final String DEFAULT_FILE = "stubs/com/solrevik/stub/backend/data/oldaccount.txt";

    private final LoginHandlers accounts;
    final Map<String, List<JSONObject>> coins = new ConcurrentHashMap<>();
    final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    final List<JSONObject> news = new ArrayList<>();
    final Map<String, List<JSONObject>> posts = new ConcurrentHashMap<>();
    final Map<String, List<JSONObject>> reviews = new ConcurrentHashMap<>();
    final List<JSONObject> activities = new ArrayList<>();
    /** Feedback received, newest last (for tests). */
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();

    OldAccountHandlers(LoginHandlers accounts) {
        this.accounts = accounts;
    }

    public static void register(StubBackend backend) {
        OldAccountHandlers h = new OldAccountHandlers(LoginHandlers.of(backend));
        h.load(System.getProperty("xjp.backend.oldaccount", DEFAULT_FILE));
        backend.handle("c_hclogin.video", h::login);
        backend.handle("c_dxlogintmsg.video", h::toastMessage);
        backend.handle("f_editinfo.video", h::editNick);
        backend.handle("lzw_getChartMarket.action", h::chartMarket);
        backend.handle("userjbloginfo.gbms", h::coins);
        backend.handle("mobileHz/h_mdPassFb", h::setPassword);
        backend.handle("mobile/feedback", h::feedback);
        backend.handle("userMessage.gb", h::messages);
        backend.handle("zxinfo/list", h::news);
        backend.handle("userNews.gb", h::posts);
        backend.handle("hfzt.gb", h::reviews);
        backend.handle("activityMessage.gb", h::activities);
    }

    private void load(String path) {
        File f = new File(path);
        try (InputStream in = f.exists() ? new FileInputStream(f) : OldAccountHandlers.class.getResourceAsStream("data/oldaccount.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] p = line.trim().split("\\|", -1);
                JSONObject o = new JSONObject();
                if (p[0].equals("coins") && p.length >= 6) {
                    o.put("typeinfo", p[2]);
                    o.put("time", p[3]);
                    o.put("state", p[4]);
                    o.put("count", p[5]);
                    coins.computeIfAbsent(p[1], k -> new CopyOnWriteArrayList<>()).add(o);
                } else if (p[0].equals("news") && p.length >= 5) {
                    o.put("title", p[1]);
                    o.put("dateTime", p[2]);
                    o.put("type", Integer.parseInt(p[3]));
                    o.put(p[3].equals("2") ? "url" : "content", p[4]);
                    news.add(o);
                } else if (p[0].equals("message") && p.length >= 6) {
                    o.put("title", p[2]);
                    o.put("pushtime", p[3]);
                    o.put("type", p[4]);
                    o.put("contenttype", "other");
                    o.put("content", p[5]);
                    o.put("imgurl", "");
                    messages.computeIfAbsent(p[1], k -> new CopyOnWriteArrayList<>()).add(o);
                } else if (p[0].equals("post") && p.length >= 7) {
                    o.put("id", p[2]);
                    o.put("type", p[3]);
                    o.put("title", p[4]);
                    o.put("time", p[5]);
                    o.put("content", p[6]);
                    o.put("from", "1");
                    posts.computeIfAbsent(p[1], k -> new CopyOnWriteArrayList<>()).add(o);
                } else if (p[0].equals("review") && p.length >= 5) {
                    o.put("nick", p[2]);
                    o.put("time", p[3]);
                    o.put("content", p[4]);
                    reviews.computeIfAbsent(p[1], k -> new CopyOnWriteArrayList<>()).add(o);
                } else if (p[0].equals("activity") && p.length >= 5) {
                    o.put("title", p[1]);
                    o.put("pushtime", p[2]);
                    o.put("type", p[3]);
                    o.put("contenttype", "other");
                    o.put("content", p[4]);
                    o.put("img", "");
                    activities.add(o);
                }
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("old account file " + path, e);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> m = LoginHandlers.query(exchange);
        JSONObject body = LoginHandlers.body(exchange);
        for (String k : body.keySet()) m.put(k, body.getString(k));
        return m;
    }

    private static String plain(String v) {
        return v == null || v.isEmpty() ? "" : DESPlusUtil.decryptString(v);
    }

    /** The account whose DES-encrypted jwcode the request carries, or null. */
    private LoginHandlers.Account user(Map<String, String> p) {
        return accounts.account(plain(p.get("jwcode")));
    }

    private static void send(HttpExchange exchange, Object body) throws IOException {
        StubBackend.reply(exchange, 200, JSON.toJSONString(body));
    }

    private static int page(Map<String, String> p, String key) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault(key, "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** c_hclogin.video: by jwcode, or by phone with the dialing code; the Token JSON. */
    void login(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String username = plain(p.get("username"));
        String password = plain(p.get("password"));
        JSONObject r = new JSONObject();
        LoginHandlers.Account a = accounts.account(username);
        if (a == null) {
            for (LoginHandlers.Account b : accounts.accounts.values()) {
                if (!username.isEmpty() && username.equals(b.tel)
                        && LoginHandlers.digits(p.get("dialingCode")).equals(LoginHandlers.digits(b.dialingCode))) a = b;
            }
        }
        if (username.isEmpty()) r.put("resultcode", -1);
        else if (password.isEmpty()) r.put("resultcode", -3);
        else if (a == null) r.put("resultcode", -13);
        else if (!a.password.equals(password)) r.put("resultcode", -25);
        else {
            r.put("resultcode", 102);
            r.put("jwcode", DESPlusUtil.encryptString(a.jwcode, true));
            r.put("username", a.jwcode);
            r.put("nick", a.name);
            r.put("email", a.email);
            r.put("isValidMobile", a.tel == null || a.tel.isEmpty() ? "0" : "1");
        }
        send(exchange, r);
    }

    void toastMessage(HttpExchange exchange) throws IOException {
        JSONObject r = new JSONObject();
        r.put("msg", "A verification code will be sent to your phone");
        send(exchange, r);
    }

    /** f_editinfo.video: the account's new nickname; state 1 done, 0 refused. */
    void editNick(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        LoginHandlers.Account a = user(p);
        String nick = p.getOrDefault("nick", "").trim();
        JSONObject r = new JSONObject();
        if (a == null || nick.isEmpty()) r.put("state", "0");
        else {
            a.name = nick;
            r.put("state", "1");
        }
        send(exchange, r);
    }

    /** The chart markets are the markets the account has ticked (none for a paid-for-nothing account). */
    void chartMarket(HttpExchange exchange) throws IOException {
        LoginHandlers.Account a = user(params(exchange));
        if (a == null) {
            StubBackend.reply(exchange, 401, "no such account");
            return;
        }
        JSONObject r = new JSONObject();
        r.put("market", a.market == null ? "" : a.market);
        send(exchange, r);
    }

    /** userjbloginfo.gbms: one page of the account's coin records. */
    void coins(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        LoginHandlers.Account a = user(p);
        if (a == null) {
            StubBackend.reply(exchange, 401, "no such account");
            return;
        }
        int size = page(p, "pageCount") > 1 ? page(p, "pageCount") : 20;
        send(exchange, slice(coins.getOrDefault(a.jwcode, new ArrayList<>()), page(p, "page"), size));
    }

    /** mobileHz/h_mdPassFb: sets the password when both entries agree; status 102 done. */
    void setPassword(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        LoginHandlers.Account a = user(p);
        String password = plain(p.get("password"));
        JSONObject r = new JSONObject();
        if (a == null) r.put("status", "101");
        else if (password.isEmpty() || !password.equals(plain(p.get("repassword")))) r.put("status", "103");
        else {
            a.password = password;
            r.put("status", "102");
        }
        send(exchange, r);
    }

    void feedback(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        JSONObject r = new JSONObject();
        if (p.getOrDefault("fbcontent", "").trim().isEmpty()) {
            r.put("status", "0");
        } else {
            feedback.add(new JSONObject(new java.util.HashMap<>(p)));
            r.put("status", "1");
        }
        send(exchange, r);
    }

    /** userMessage.gb: one page of the account's messages. */
    void messages(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        LoginHandlers.Account a = user(p);
        List<JSONObject> all = a == null ? new ArrayList<>() : messages.getOrDefault(a.jwcode, new ArrayList<>());
        send(exchange, slice(all, page(p, "page"), page(p, "pageCount") > 1 ? page(p, "pageCount") : 10));
    }

    /** zxinfo/list: one page of the news, with the page's item count. */
    void news(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        int size = page(p, "pageSize") > 1 ? page(p, "pageSize") : 15;
        List<JSONObject> items = slice(news, page(p, "pageNumber"), size);
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("countNum", items.size());
        JSONObject r = new JSONObject();
        r.put("code", 200);
        r.put("msg", "success");
        r.put("data", new JSONArray(new ArrayList<>(items)));
        r.put("page", pageInfo);
        send(exchange, r);
    }

    /** userNews.gb: one page of the account's latest posts, each with its comment count. */
    void posts(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        LoginHandlers.Account a = user(p);
        if (a == null) {
            StubBackend.reply(exchange, 401, "no such account");
            return;
        }
        List<JSONObject> page = slice(posts.getOrDefault(a.jwcode, new ArrayList<>()), page(p, "page"),
                page(p, "pageCount") > 1 ? page(p, "pageCount") : 10);
        for (JSONObject post : page) {
            post.put("reviews_count", reviews.getOrDefault(post.getString("id"), new ArrayList<>()).size());
        }
        send(exchange, page);
    }

    /** hfzt.gb: one page of a post's comments. */
    void reviews(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        JSONObject r = new JSONObject();
        r.put("reviews", slice(reviews.getOrDefault(p.getOrDefault("id", ""), new ArrayList<>()), page(p, "page"),
                page(p, "pageCount") > 1 ? page(p, "pageCount") : 20));
        send(exchange, r);
    }

    /** activityMessage.gb: one page of the activity messages, for a logged-in account. */
    void activities(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        if (user(p) == null) {
            StubBackend.reply(exchange, 401, "no such account");
            return;
        }
        send(exchange, slice(activities, page(p, "page"), page(p, "pageCount") > 1 ? page(p, "pageCount") : 10));
    }
}
