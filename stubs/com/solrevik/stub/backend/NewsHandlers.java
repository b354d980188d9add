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
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the news servers (hwnews NewsApi and PersonalPublicNewsApi): the classes
 * (index.php) with each class's page (served here, at the address the app reached) and each account's
 * personal and public messages (others/message/listAll, update, delete, queryState), from data/news.txt; the information list and the activities are the older
 * app's same servers, OldAccountHandlers. Every account gets the messages unread; reading and deleting are kept per
 * account. Lists are paged as the app asks.
 */
public class NewsHandlers {

    static final String DATA_FILE = "stubs/com/solrevik/stub/backend/data/news.txt";

    private static final List<String[]> CLASSES = new ArrayList<>();
    private static final List<String[]> MESSAGES = new ArrayList<>();
    /** Per account: the ids read, and the ids deleted. */
    private static final Map<String, Set<String>> READ = new HashMap<>();
    private static final Map<String, Set<String>> DELETED = new HashMap<>();

    static void register(StubBackend backend) {
        load();
        backend.handle("index.php", e -> answer(e, classes(PersonalCenterHandlers.base(e), q(e, "pageNo"), q(e, "pageSize"))));
        for (String[] c : CLASSES) backend.handle(c[7], e -> classPage(e, c));
        backend.handle("others/message/listAll", e -> answer(e, messages(PersonalCenterHandlers.base(e), IndicatorHandlers.body(e))));
        backend.handle("others/message/update", e -> answer(e, read(IndicatorHandlers.body(e))));
        backend.handle("others/message/delete", e -> answer(e, delete(IndicatorHandlers.body(e))));
        backend.handle("others/message/queryState", e -> answer(e, unread(IndicatorHandlers.body(e))));
    }

    public static synchronized void reset() {
        READ.clear();
        DELETED.clear();
    }

    static synchronized void load() {
        if (!MESSAGES.isEmpty()) return;
        File f = new File(DATA_FILE);
        try (InputStream in = f.exists() ? new FileInputStream(f) : NewsHandlers.class.getResourceAsStream("data/news.txt")) {
            if (in == null) throw new IOException("news data not found: " + f.getAbsolutePath());
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] p = line.split("\\|", -1);
                switch (p[0]) {
                    case "class": CLASSES.add(p); break;
                    case "message": MESSAGES.add(p); break;
                    default: break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange e, Object body) throws IOException {
        StubBackend.reply(e, 200, JSON.toJSONString(body));
    }

    private static String q(HttpExchange e, String name) {
        return IndicatorHandlers.query(e).get(name);
    }

    private static int number(Object s, int otherwise) {
        try {
            return Integer.parseInt(String.valueOf(s));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static <T> List<T> page(List<T> all, Object page, Object size) {
        int n = Math.max(1, number(size, 10));
        int from = (Math.max(1, number(page, 1)) - 1) * n;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** A class's page: its teacher, title, time and introduction. */
    private static void classPage(HttpExchange e, String[] c) throws IOException {
        byte[] html = ("<html><body><h1>" + c[3] + "</h1><p>" + c[2] + "</p><p>" + c[4] + "</p><p>" + c[6] + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        e.sendResponseHeaders(200, html.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(html);
        }
    }

    static JSONObject classes(String host, String pageNo, String size) {
        JSONArray list = new JSONArray();
        for (String[] c : page(CLASSES, pageNo, size)) {
            JSONObject o = new JSONObject();
            o.put("id", c[1]);
            o.put("teacherid", c[1]);
            o.put("teacher", c[2]);
            o.put("bookname", c[3]);
            o.put("startTime", c[4]);
            o.put("lesson_type", c[5]);
            o.put("descript", c[6]);
            o.put("link", host + c[7]);
            o.put("images", "");
            list.add(o);
        }
        JSONObject o = new JSONObject();
        o.put("state", "1");
        o.put("msg", "ok");
        o.put("pageNo", pageNo);
        o.put("pageSize", size);
        o.put("totalCount", String.valueOf(CLASSES.size()));
        o.put("list", list);
        return o;
    }

    private static String account(JSONObject req) {
        return FavoriteHandlers.jwcode(req.getString("jwcode"));
    }

    private static JSONObject code(int code) {
        JSONObject o = new JSONObject();
        o.put("code", String.valueOf(code));
        return o;
    }

    /** The account's messages of the type, newest first, without the deleted ones; state 1 unread. */
    private static List<String[]> kept(String jwcode, String type) {
        List<String[]> out = new ArrayList<>();
        Set<String> deleted = DELETED.getOrDefault(jwcode, new HashSet<>());
        for (String[] m : MESSAGES) {
            if ((type == null || m[2].equals(type)) && !deleted.contains(m[1])) out.add(m);
        }
        return out;
    }

    static synchronized JSONObject messages(String host, JSONObject req) {
        String jwcode = account(req);
        if (jwcode.isEmpty()) return code(500);
        Set<String> read = READ.getOrDefault(jwcode, new HashSet<>());
        JSONArray list = new JSONArray();
        for (String[] m : page(kept(jwcode, req.getString("type")), req.get("pageNo"), req.get("pageSize"))) {
            JSONObject o = new JSONObject();
            o.put("id", m[1]);
            o.put("time", m[3]);
            o.put("title", m[4]);
            o.put("summary", m[5]);
            o.put("content", m[7].equals("1") ? host + m[6] : m[6]);
            o.put("isUrl", Integer.parseInt(m[7]));
            o.put("contentType", 0);
            o.put("imgUrl", "");
            o.put("state", read.contains(m[1]) ? 0 : 1);
            list.add(o);
        }
        JSONObject data = new JSONObject();
        data.put("pages", new JSONObject());
        data.put("messageList", list);
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("data", data);
        return o;
    }

    /** Marks one message read, or with an empty id every message of the type. */
    static synchronized JSONObject read(JSONObject req) {
        String jwcode = account(req);
        if (jwcode.isEmpty()) return code(500);
        String id = req.getString("id");
        Set<String> read = READ.computeIfAbsent(jwcode, k -> new HashSet<>());
        for (String[] m : kept(jwcode, req.getString("type"))) {
            if (id == null || id.isEmpty() || m[1].equals(id)) read.add(m[1]);
        }
        return code(200);
    }

    /** Deletes the comma-joined ids of the account's messages of the type. */
    static synchronized JSONObject delete(JSONObject req) {
        String jwcode = account(req);
        String ids = req.getString("messageIds");
        if (jwcode.isEmpty() || ids == null || ids.isEmpty()) return code(500);
        Set<String> deleted = DELETED.computeIfAbsent(jwcode, k -> new HashSet<>());
        for (String id : ids.split(",")) {
            for (String[] m : kept(jwcode, req.getString("type"))) {
                if (m[1].equals(id.trim())) deleted.add(m[1]);
            }
        }
        return code(200);
    }

    /** The number of unread messages the account has kept. */
    static synchronized JSONObject unread(JSONObject req) {
        String jwcode = account(req);
        if (jwcode.isEmpty()) return code(500);
        Set<String> read = READ.getOrDefault(jwcode, new HashSet<>());
        int n = 0;
        for (String[] m : kept(jwcode, null)) if (!read.contains(m[1])) n++;
        JSONObject o = code(200);
        o.put("data", n);
        return o;
    }
}
