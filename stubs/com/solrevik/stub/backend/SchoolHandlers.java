/*
 * Serves the school paths from seeded records: register loads the file named by the system
 * property, or the default path, falling back to the classpath copy, and then routes each path to
 * a handler. load splits every line on '|' and dispatches on the first field. A booked line must
 * come after the kc line it names, or the lookup fails and loading aborts with an
 * IllegalStateException. Handlers read query parameters through LoginHandlers.query and answer as
 * XML built with tag and esc, or as fastjson text. booking and like first check that the account
 * exists. booking makes its whole decision inside synchronized(this), so the check for a seat and
 * the put that takes it cannot interleave with another booking.
 */
package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the older school server (SchoolApi under apiC/, XML answers, and the article
 * paths): countries, the schools and classes of a country, a class's seat map, booking and
 * dropping a seat, the user's bookings, articles and their likes, and the product page the
 * school's menu opens. Seeded from data/school.txt;
 * bookings and likes are kept in memory. Booking answers: 1 booked; 8 dropped (the user's own
 * seat asked again); 5 seat taken; 4 class over; -1 no such user; 0 refused (no such class or
 * seat, or the user already holds another seat of the class).
 */
public class SchoolHandlers {
    static final String DEFAULT_FILE = "stubs/com/solrevik/stub/backend/data/school.txt";

    static class Kc {
        String shopId, kcId, topic, typeName, teacherName, datetime, weektime, kstime, jstime, language, member;
        int total, col;
        List<Integer> blanks = new ArrayList<>();
        /** seat number to account */
        final Map<Integer, String> booked = new ConcurrentHashMap<>();
    }

    private final LoginHandlers login;
    private final List<String[]> countries = new ArrayList<>();
    private final List<String[]> shops = new ArrayList<>();
    private final Map<String, Kc> kcs = new LinkedHashMap<>();
    private final Map<String, String[]> articles = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final List<String[]> products = new ArrayList<>();

    private SchoolHandlers(LoginHandlers login) {
        this.login = login;
    }

    public static void register(StubBackend backend) {
        SchoolHandlers h = new SchoolHandlers(LoginHandlers.of(backend));
        h.load(System.getProperty("xjp.backend.school", DEFAULT_FILE));
        backend.handle("countrys2.action", h::countries);
        backend.handle("Kcs2.action", h::classes);
        backend.handle("getSeat.action", h::seats);
        backend.handle("apiC/Booking", h::booking);
        backend.handle("myCountrys.action", h::myCountries);
        backend.handle("myBooking.action", h::myBookings);
        backend.handle("article.hlt", h::article);
        backend.handle("retop.hlt", h::articleState);
        backend.handle("apiC/top.hlt", h::like);
        backend.handle("news.hlt", h::news);
        backend.handle("product/getProducts", h::products);
    }

    private void load(String path) {
        File f = new File(path);
        try (InputStream in = f.exists() ? new FileInputStream(f) : SchoolHandlers.class.getResourceAsStream("data/school.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] p = line.trim().split("\\|", -1);
                switch (p[0]) {
                    case "country": countries.add(p); break;
                    case "shop": shops.add(p); break;
                    case "kc": {
                        Kc k = new Kc();
                        k.shopId = p[1]; k.kcId = p[2]; k.topic = p[3]; k.typeName = p[4]; k.teacherName = p[5];
                        k.datetime = p[6]; k.weektime = p[7]; k.kstime = p[8]; k.jstime = p[9]; k.language = p[10];
                        k.member = p[11]; k.total = Integer.parseInt(p[12]); k.col = Integer.parseInt(p[13]);
                        for (String b : p[14].split(",")) if (!b.trim().isEmpty()) k.blanks.add(Integer.parseInt(b.trim()));
                        kcs.put(k.kcId, k);
                        break;
                    }
                    case "booked": kcs.get(p[1]).booked.put(Integer.parseInt(p[2]), p[3]); break;
                    case "article": articles.put(p[1], p); likes.put(p[1], ConcurrentHashMap.newKeySet()); break;
                    case "product": products.add(p); break;
                    default: break;
                }
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("school file " + path, e);
        }
    }

    // ---- XML ----

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void tag(StringBuilder b, String name, Object value) {
        b.append('<').append(name).append('>').append(esc(String.valueOf(value))).append("</").append(name).append('>');
    }

    private static void xml(HttpExchange exchange, StringBuilder body) throws IOException {
        StubBackend.reply(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body);
    }

    private void country(StringBuilder b, String[] c) {
        b.append("<country>");
        tag(b, "id", c[1]); tag(b, "name", c[2]); tag(b, "icon", c[3]); tag(b, "serverFlag", c[4]); tag(b, "hasCourse", c[5]);
        b.append("</country>");
    }

    /** The schools of a country with the classes that pass the filter; the user's seat as seatId when booked. */
    private StringBuilder shops(String countryId, String user, boolean onlyBooked) {
        StringBuilder b = new StringBuilder("<shops>");
        for (String[] s : shops) {
            if (!s[1].equals(countryId)) continue;
            StringBuilder k = new StringBuilder();
            for (Kc kc : kcs.values()) {
                if (!kc.shopId.equals(s[2])) continue;
                Integer mine = seatOf(kc, user);
                if (onlyBooked && mine == null) continue;
                k.append("<kc>");
                tag(k, "kcId", kc.kcId); tag(k, "topic", kc.topic); tag(k, "typeName", kc.typeName);
                tag(k, "teacherId", ""); tag(k, "teacherName", kc.teacherName); tag(k, "teacherPic", "");
                tag(k, "datetime", kc.datetime); tag(k, "weektime", kc.weektime); tag(k, "kstime", kc.kstime);
                tag(k, "jstime", kc.jstime); tag(k, "language", kc.language); tag(k, "member", kc.member);
                if (mine != null) tag(k, "seatId", mine);
                k.append("</kc>");
            }
            if (onlyBooked && k.length() == 0) continue;
            b.append("<shop>");
            tag(b, "shopId", s[2]); tag(b, "name", s[3]); tag(b, "setCount", ""); tag(b, "telephone", s[4]); tag(b, "address", s[5]);
            b.append("<kcs>").append(k).append("</kcs></shop>");
        }
        return b.append("</shops>");
    }

    private static Integer seatOf(Kc kc, String user) {
        if (user == null || user.isEmpty()) return null;
        for (Map.Entry<Integer, String> e : kc.booked.entrySet()) if (e.getValue().equals(user)) return e.getKey();
        return null;
    }

    private boolean hasBookingIn(String countryId, String user) {
        for (String[] s : shops) {
            if (!s[1].equals(countryId)) continue;
            for (Kc kc : kcs.values()) if (kc.shopId.equals(s[2]) && seatOf(kc, user) != null) return true;
        }
        return false;
    }

    // ---- handlers ----

    void countries(HttpExchange exchange) throws IOException {
        StringBuilder b = new StringBuilder("<countrys>");
        for (String[] c : countries) country(b, c);
        xml(exchange, b.append("</countrys>"));
    }

    void classes(HttpExchange exchange) throws IOException {
        xml(exchange, shops(LoginHandlers.query(exchange).get("countryId"), null, false));
    }

    void seats(HttpExchange exchange) throws IOException {
        Map<String, String> q = LoginHandlers.query(exchange);
        Kc kc = kcs.get(q.get("kcid"));
        if (kc == null) {
            xml(exchange, new StringBuilder("<course></course>"));
            return;
        }
        Integer mine = seatOf(kc, q.get("userName"));
        StringBuilder b = new StringBuilder("<course>");
        tag(b, "total", kc.total);
        tag(b, "col", kc.col);
        if (!kc.blanks.isEmpty()) {
            StringBuilder blanks = new StringBuilder();
            for (Integer i : kc.blanks) blanks.append(blanks.length() == 0 ? "" : ",").append(i);
            tag(b, "blanks", blanks);
        }
        tag(b, "mine", mine == null ? 0 : mine);
        b.append("<seats>");
        int n = 0;
        for (Map.Entry<Integer, String> e : kc.booked.entrySet()) {
            b.append("<seat>");
            tag(b, "id", ++n); tag(b, "seatId", e.getKey()); tag(b, "userName", e.getValue());
            b.append("</seat>");
        }
        xml(exchange, b.append("</seats></course>"));
    }

    void booking(HttpExchange exchange) throws IOException {
        Map<String, String> q = LoginHandlers.query(exchange);
        String user = q.get("userName");
        if (login == null || login.account(user) == null) {
            StubBackend.reply(exchange, 200, "-1");
            return;
        }
        Kc kc = kcs.get(q.get("Kcid"));
        int seat;
        try {
            seat = Integer.parseInt(q.get("setid"));
        } catch (NumberFormatException | NullPointerException e) {
            seat = 0;
        }
        String answer;
        synchronized (this) {
            Integer mine = kc == null ? null : seatOf(kc, user);
            if (kc == null || seat < 1 || seat > kc.total - kc.blanks.size()) answer = "0";
            else if (mine != null && mine == seat) {
                kc.booked.remove(seat);
                answer = "8";
            } else if (LocalDate.parse(kc.datetime).isBefore(LocalDate.now())) answer = "4";
            else if (kc.booked.containsKey(seat)) answer = "5";
            else if (mine != null) answer = "0";
            else {
                kc.booked.put(seat, user);
                answer = "1";
            }
        }
        StubBackend.reply(exchange, 200, answer);
    }

    void myCountries(HttpExchange exchange) throws IOException {
        String user = LoginHandlers.query(exchange).get("userName");
        StringBuilder b = new StringBuilder("<countrys>");
        for (String[] c : countries) if (hasBookingIn(c[1], user)) country(b, c);
        xml(exchange, b.append("</countrys>"));
    }

    void myBookings(HttpExchange exchange) throws IOException {
        Map<String, String> q = LoginHandlers.query(exchange);
        xml(exchange, shops(q.get("countryId"), q.get("userName"), true));
    }

    private JSONObject articleJson(String[] a, boolean contents) {
        JSONObject o = new JSONObject(true);
        o.put("mark", "1");
        o.put("ID", a[1]);
        o.put("title", a[3]);
        o.put("time", a[6]);
        o.put("teacherName", a[4]);
        o.put("teacherPost", a[5]);
        o.put("isTop", "0");
        o.put("summary", a[8].replaceAll("<[^>]*>", ""));
        o.put("imgUrl", "");
        if (contents) {
            o.put("likeNum", String.valueOf(Integer.parseInt(a[7]) + likes.get(a[1]).size()));
            o.put("contents", a[8]);
        }
        return o;
    }

    void article(HttpExchange exchange) throws IOException {
        String[] a = articles.get(LoginHandlers.query(exchange).get("id"));
        StubBackend.reply(exchange, 200, a == null ? "{}" : articleJson(a, true).toJSONString());
    }

    /** "liked,likes": the request names no user, so "liked" is 0. */
    void articleState(HttpExchange exchange) throws IOException {
        String[] a = articles.get(LoginHandlers.query(exchange).get("id"));
        StubBackend.reply(exchange, 200, a == null ? "0,0" : "0," + (Integer.parseInt(a[7]) + likes.get(a[1]).size()));
    }

    /** 1 liked, 0 liked before, -1 no such user or article. */
    void like(HttpExchange exchange) throws IOException {
        Map<String, String> q = LoginHandlers.query(exchange);
        Set<String> by = likes.get(q.get("id"));
        String user = q.get("userid");
        if (by == null || login == null || login.account(user) == null) StubBackend.reply(exchange, 200, "-1");
        else StubBackend.reply(exchange, 200, by.add(user) ? "1" : "0");
    }

    /** The articles of a country, as ArticleVideoInfo's fields (Gson). */
    void news(HttpExchange exchange) throws IOException {
        String country = LoginHandlers.query(exchange).get("country");
        JSONArray list = new JSONArray();
        for (String[] a : articles.values()) {
            if (!a[2].equals(country)) continue;
            JSONObject o = new JSONObject(true);
            o.put("mark", "1");
            o.put("id", a[1]);
            o.put("title", a[3]);
            o.put("time", a[6]);
            o.put("teacherName", a[4]);
            list.add(o);
        }
        StubBackend.reply(exchange, 200, list.toJSONString());
    }

    /** The product page: {"products":[{name, overview, icon}]}. */
    void products(HttpExchange exchange) throws IOException {
        JSONArray list = new JSONArray();
        for (String[] p : products) {
            JSONObject o = new JSONObject(true);
            o.put("name", p[1]);
            o.put("overview", p[2]);
            o.put("icon", p[3]);
            list.add(o);
        }
        JSONObject r = new JSONObject();
        r.put("products", list);
        StubBackend.reply(exchange, 200, r.toJSONString());
    }
}
